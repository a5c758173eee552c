/*
 * Lists songs and filters them as the user types, searching number, title and lyric text; tapping
 * an entry opens LyricActivity for that song. The list starts from DatabaseAccess.getSongs and is
 * replaced by a fresh adapter on every text change. Entries are read back by taking the text after
 * '#', so each entry must carry its number in that form.
 */
package rennorex.javahelps.com.dnalogusion;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SongFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
       return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        ListView lv = view.findViewById(R.id.lv_find);
        final EditText txt = view.findViewById(R.id.txtfind);
        // The access object is opened only while the initial song list is fetched, then closed.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext(),null);
        databaseAccess.open();
        List<String> songs = databaseAccess.getSongs();
        databaseAccess.close();

        final ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.list_item, R.id.song_list, songs);
        lv.setAdapter(arrayAdapter);
        // One helper is created here and reused by every keystroke query below.
        final DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(getContext());

        txt.addTextChangedListener(new TextWatcher() {

            // Runs one query per text change and swaps in a new adapter. An empty box gives the
            // pattern "%%", which matches every row whose fields are not null. Example: typing
            // "12" matches nomor 12, 112 or 120 (compared as text) and any title or lyric
            // containing "12".
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final SQLiteDatabase db = dbhelper.getReadableDatabase();

                List<String> dbSong = new ArrayList<>();
                ArrayAdapter dbarrayAdapter;
                View view = getView();
                ListView lv = view.findViewById(R.id.lv_find);
                // search text is passed as a bound argument, not spliced into the SQL
                String pattern = "%" + s + "%";
                Cursor reader = db.rawQuery("SELECT A.judul,A.nomor,B.lirik FROM judul_mst A,lirik_mst B Where A.nomor=B.nomor AND (A.nomor LIKE ? OR A.judul LIKE ? OR B.lirik LIKE ? )", new String[]{pattern, pattern, pattern});
                reader.moveToFirst();
                // With no matches moveToFirst leaves the cursor after the last row, so the loop is
                // skipped and the list is empty.
                while(!reader.isAfterLast()) {
                    // Builds the "title #number" form that the click handler splits on.
                    dbSong.add(reader.getString(0) + " #" + reader.getString(1));
                    reader.moveToNext();
                }
                reader.close();
                dbarrayAdapter = new ArrayAdapter(getContext(), R.layout.list_item, R.id.song_list, dbSong);
                lv.setAdapter(dbarrayAdapter);
              }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
             }

            public void afterTextChanged(Editable s) {
            }

        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                View vw = getView();
                ListView lv = vw.findViewById(R.id.lv_find);
                String s = lv.getItemAtPosition(i).toString();
                Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getContext(), LyricActivity.class);
                // Example: "Some title #12" gives "12", which is passed as parse_s and parsed to
                // an Integer by LyricActivity.
                String intStr = s.substring(s.indexOf("#")+1);
                Bundle b = new Bundle();b.putString("parse_s", intStr);
                intent.putExtras(b);startActivity(intent);
            }
        });


    }

}
