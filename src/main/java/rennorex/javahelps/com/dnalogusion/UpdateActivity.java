/*
 * Lets the user edit one song's lyric and writes it to lirik_mst after a confirmation dialog.
 * LyricActivity supplies the number, title and lyric as extras; the number is both shown in the
 * header and used to pick the row to update. Any edit enables the save button. Closing with back
 * returns to LyricActivity, whose onRestart re-reads the row.
 */
package rennorex.javahelps.com.dnalogusion;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class UpdateActivity extends AppCompatActivity {
    Button btn_bk,btnsave;
    TextView jdl;
    EditText elirik;
    DatabaseOpenHelper dbhelper;
    private SQLiteDatabase dbx;
    /**
     * get_sno is the song number as a string, used in the header and in the update condition; ul
     * holds the text being saved.
     */
    String get_jdl,get_lrk,get_sno,ul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);
        jdl = findViewById(R.id.vtitle);
        btn_bk = findViewById(R.id.btn_back);
        btnsave = findViewById(R.id.btn_save);
        elirik  = findViewById(R.id.edit_lyric);
        dbhelper = new DatabaseOpenHelper(this);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        get_sno=b.getString("parse_no");
        get_jdl=b.getString("parse_title");
        get_lrk=b.getString("parse_lyric");
        // The header reads as "number. title".
        jdl.setText(get_sno + ". " + get_jdl);
        elirik.setText(get_lrk);

        // The watcher is added after setText, so filling the editor with the passed lyric does not
        // count as an edit.
        elirik.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once enabled, save stays enabled for the rest of this activity.
                btnsave.setEnabled(true);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        } );

        //Kembali Ke Screen Lyric
        btn_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to LyricActivity, which reloads the song in onRestart.
                finish();
            }
        });

        //Klik tombol SIMPAN
        btnsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new
                                AlertDialog.Builder(UpdateActivity.this);
                        builder.setTitle("Logu Sion");
                        // Not cancelable, so the dialog closes only through its two buttons.
                        builder.setMessage("Sippanon do ende naung pinadengganon / Save the lyric ?")
                                .setCancelable(false)
                                .setPositiveButton("Olo / Yes",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                      // LyricActivity hands over the lyric without the two
                                      // trailing newlines it adds for display, so the editor
                                      // text is saved as it stands.
                                      ul=elirik.getText().toString();
                                      // A writable database is fetched on each confirmed save.
                                      dbx = dbhelper.getWritableDatabase();
                                      ContentValues values = new ContentValues();
                                      // Updates only the row whose nomor matches the passed
                                      // number; the activity stays open after saving and only a
                                      // toast confirms it.
                                      values.put("lirik", ul);dbx.update("lirik_mst", values, "nomor = " + get_sno, null);
                                      Toast.makeText(getApplicationContext(), "Lyric updated",
                                    Toast.LENGTH_LONG).show();
                                     }
                                })
                        .setNegativeButton("Daong / No",new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                                                // Closes the dialog without writing anything.
                                                dialog.cancel();
                                           }
                                     });
                                           AlertDialog alert = builder.create();
                                           alert.show();
                        }
                 });

    }
}
