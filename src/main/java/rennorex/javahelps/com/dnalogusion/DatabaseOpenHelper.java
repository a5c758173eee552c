/*
 * Builds and seeds the songbook database the first time it is opened: onCreate makes judul_mst and
 * lirik_mst, both keyed by song number, then one loop over SONGS writes a title row and a lyric
 * row for each song. Nothing runs at construction; SQLiteOpenHelper calls onCreate only when the
 * first getReadableDatabase or getWritableDatabase call finds no database file.
 */
package rennorex.javahelps.com.dnalogusion;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the songbook database: judul_mst holds each song's number, title, key, beat and favourite
 * flag ("" or "Y"), lirik_mst its lyric. The songs below fill it when it is first created.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "songs.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the one stored in an
     * existing file.
     */
    private static final int DATABASE_VERSION = 1;
    // nomor, judul, skey, ketuk, lirik
    private static final String[][] SONGS = {
            {"1", "Morning Light", "Do = G", "4/4", "The morning light comes over the hill,\nwe lift our voices, calm and still.\nThe day is new, the fields are wide,\nwe walk together side by side."},
            {"2", "Shelter of the Valley", "Do = D", "3/4", "When storms are loud along the shore,\nwe find a shelter, an open door.\nThe valley holds us safe and warm,\nwe rest until the end of storm."},
            {"3", "River of Peace", "Do = F", "4/4", "A river runs through quiet land,\nit carries seeds from hand to hand.\nWe drink and rest beside its stream,\nand sing the songs of an old dream."},
            {"4", "Evening Song", "Do = C", "6/8", "The lamps are lit, the work is done,\nwe thank the day and setting sun.\nGood night to friends both near and far,\nwe sleep beneath the evening star."},
    };

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // favorit defaults to '' so the seed inserts, which leave it out, mark every song as not a
        // favourite.
        db.execSQL("CREATE TABLE judul_mst (nomor INTEGER PRIMARY KEY, judul TEXT NOT NULL, skey TEXT NOT NULL, ketuk TEXT NOT NULL, favorit TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE lirik_mst (nomor INTEGER PRIMARY KEY, lirik TEXT NOT NULL)");
        for (String[] song : SONGS) {
            // nomor arrives as a string such as "1" and the INTEGER column stores it as the number
            // 1, so ORDER BY nomor sorts 10 after 9, not after 1.
            db.execSQL("INSERT INTO judul_mst (nomor, judul, skey, ketuk) VALUES (?, ?, ?, ?)", new Object[]{song[0], song[1], song[2], song[3]});
            // The same nomor keys the lyric row, which is how a title row finds its lyric.
            db.execSQL("INSERT INTO lirik_mst (nomor, lirik) VALUES (?, ?)", new Object[]{song[0], song[4]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
