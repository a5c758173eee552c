package rennorex.javahelps.com.dnalogusion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the song list from the songbook database. Open it before getSongs and close it after.
 */
public class DatabaseAccess {
    private final DatabaseOpenHelper openHelper;
    private final SQLiteDatabase.CursorFactory factory;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context, SQLiteDatabase.CursorFactory factory) {
        this.openHelper = new DatabaseOpenHelper(context);
        this.factory = factory;
    }

    /**
     * factory makes the cursors of the queries here; null takes the default cursor.
     */
    public static DatabaseAccess getInstance(Context context, SQLiteDatabase.CursorFactory factory) {
        return new DatabaseAccess(context, factory);
    }

    public void open() {
        database = openHelper.getReadableDatabase();
    }

    public void close() {
        openHelper.close();
    }

    /**
     * Every song as "judul #nomor", by number. SongFragment's tap handler takes the number after "#".
     */
    public List<String> getSongs() {
        List<String> songs = new ArrayList<>();
        Cursor cursor = database.rawQueryWithFactory(factory, "SELECT judul, nomor FROM judul_mst ORDER BY nomor", null, null);
        while (cursor.moveToNext()) {
            songs.add(cursor.getString(0) + " #" + cursor.getString(1));
        }
        cursor.close();
        return songs;
    }
}
