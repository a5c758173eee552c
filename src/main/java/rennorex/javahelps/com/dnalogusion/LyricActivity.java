/*
 * Shows one song, found by the number passed in the "parse_s" extra, by joining judul_mst with
 * lirik_mst, and lets the user move through songs from 1 up to the largest nomor. The fields ino
 * (current number), mno (upper bound) and fv (favourite flag) are shared by the button handlers,
 * which reuse one cursor and one database handle. Edit hands the displayed text to UpdateActivity,
 * and onRestart re-reads the row so saved edits appear on return. Share sends the text to another
 * app, the favourite button flips the favorit column, and a two-finger pinch on the lyric rescales
 * its text.
 */
package rennorex.javahelps.com.dnalogusion;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class LyricActivity extends AppCompatActivity implements View.OnTouchListener {
    TextView txTitle;
    TextView txLr;
    TextView txNo;
    TextView txKey;
    Button   btn_hm,btn_n,btn_p,btn_shr,btn_edt,btn_fav;
    protected Cursor cursor;
    DatabaseOpenHelper dbhelper;
    private SQLiteDatabase db;
    /**
     * mno is the largest nomor, read once in onCreate, and bounds the next button; ino is the
     * current song number, used by navigation, the favourite update and onRestart.
     */
    Integer mno,ino;
    String var_no,var_title,var_lyric,get_no,sno;
    /**
     * Trimmed favorit value of the shown song: empty means not a favourite, anything else means
     * favourite.
     */
    String fv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lyric);
        txTitle=findViewById(R.id.textTitle);
        txLr=findViewById(R.id.textLyric);
        txNo=findViewById(R.id.textNomor);
        txKey=findViewById(R.id.text_key);
        btn_hm=findViewById(R.id.btn_home);
        btn_n=findViewById(R.id.btn_next);
        btn_p=findViewById(R.id.btn_prev);
        btn_shr=findViewById(R.id.btn_share);
        btn_edt=findViewById(R.id.btn_edit);
        btn_fav=findViewById(R.id.btn_fave);
        txLr.setTextSize(25);
        dbhelper = new DatabaseOpenHelper(this);
        db = dbhelper.getReadableDatabase();
        Intent intent= getIntent();
        Bundle b = intent.getExtras();
        // The number arrives as a string; new Integer throws NumberFormatException unless it is a
        // plain integer. SongFragment sends the text after '#' in a list entry.
        get_no = b.getString("parse_s");
        ino= new Integer(get_no);
        cursor = db.rawQuery("SELECT Max(nomor) FROM judul_mst", null);cursor.moveToFirst();sno=cursor.getString(0).toString();  mno = new Integer(sno);cursor.close();
        if(ino==1){btn_p.setEnabled(false);} //Tombol Preview tidak aktif jika ino=1
        // Column order is nomor, judul, skey, ketuk, favorit, lirik, and the getString indexes
        // below depend on it; the join yields a row only when both tables hold this nomor.
        cursor = db.rawQuery("SELECT A.nomor,A.judul,A.skey,A.ketuk,A.favorit,B.lirik FROM judul_mst A,lirik_mst B Where A.nomor = " +ino+ " AND A.nomor=B.nomor", null);
        cursor.moveToFirst();
        txNo.setText(cursor.getString(0).toString());
        txTitle.setText(cursor.getString(1).toString());
        txKey.setText(cursor.getString(2).toString()+"  " +cursor.getString(3).toString());
        // Two newlines are appended for display; the edit handler drops the last two characters
        // before passing the lyric on.
        txLr.setText(cursor.getString(5).toString()+"\n\n");
        fv = cursor.getString(4).toString(); fv=fv.trim();cursor.close();
        CheckFave(fv);
        // onTouch returns true, so the lyric view consumes every touch it receives.
        txLr.setOnTouchListener(this);
        //event klik tombol home
        btn_hm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //event klik tombol berikut
        btn_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ino = ino + 1;
                // Example with mno=5: from ino=4 this loads song 5; from ino=5 ino becomes 6,
                // fails the test and goes to the else branch.
                if(ino<=mno) {
                    cursor.close();cursor = db.rawQuery("SELECT A.nomor,A.judul,A.skey,A.ketuk,A.favorit,B.lirik FROM judul_mst A,lirik_mst B Where A.nomor = " + ino + " AND A.nomor=B.nomor", null);
                    cursor.moveToFirst();
                    txNo.setText(cursor.getString(0).toString());   txTitle.setText(cursor.getString(1).toString());
                    txKey.setText(cursor.getString(2).toString() +"  " + cursor.getString(3).toString());
                    txLr.setText(cursor.getString(5).toString()+"\n\n");
                    // Moving forward always leaves an earlier song, so previous is re-enabled.
                    btn_p.setEnabled(true); fv = cursor.getString(4).toString(); fv=fv.trim();cursor.close();
                    CheckFave(fv);
                }else{
                    // Resets ino to the last song, so the counter does not stay one past mno after
                    // the button is disabled.
                    btn_n.setEnabled(false); ino=mno;
                }
            }
        });
        //event klik tombol sebelum
        btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous is disabled whenever ino reaches 1, so this handler never runs from 1
                // and ino stays at 1 or above.
                ino = ino - 1;
                if(ino<=mno) {
                    cursor.close();cursor = db.rawQuery("SELECT A.nomor,A.judul,A.skey,A.ketuk,A.favorit,B.lirik FROM judul_mst A,lirik_mst B Where A.nomor = " + ino + " AND A.nomor=B.nomor", null);
                    cursor.moveToFirst();
                    txNo.setText(cursor.getString(0).toString());   txTitle.setText(cursor.getString(1).toString());
                    txKey.setText(cursor.getString(2).toString() +"  " + cursor.getString(3).toString());
                    txLr.setText(cursor.getString(5).toString()+"\n\n");
                    // Moving back always leaves a later song, so next is re-enabled.
                    btn_n.setEnabled(true);fv = cursor.getString(4).toString(); fv=fv.trim();cursor.close();
                    CheckFave(fv);
                    if(ino==1){btn_p.setEnabled(false);}
                }
            }
        });
        //Mengirim ende/lyric lewat aplikasi lain
        btn_shr.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Shares exactly what is displayed, title and lyric including its two trailing
                    // newlines.
                    String ende=txTitle.getText().toString()+"\n\n"+txLr.getText().toString();
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Buku Ende Advent Hata Batak");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, ende);
                    startActivity(Intent.createChooser(intent, "Pillit aplikasi laho makkirim / Select application for sharing"));
                }
            });
        //Klik tombol edit ende/lyric
        btn_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values go out as parse_no, parse_title and parse_lyric, the keys
                // UpdateActivity reads.
                var_no  = txNo.getText().toString();
                var_title = txTitle.getText().toString();
                // Without the two trailing newlines added for display, so they are not saved.
                var_lyric = txLr.getText().subSequence(0, txLr.length() - 2).toString();
                Intent i = new Intent(LyricActivity.this, UpdateActivity.class);
                 Bundle b = new Bundle(); b.putString("parse_no", var_no); b.putString("parse_title", var_title);b.putString("parse_lyric", var_lyric);
                 i.putExtras(b);
                 startActivity(i);
            }
        });
        //Klik tombol Favorit/The Most Loved
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Replaces db with a writable handle; later queries in this activity also use
                  // it.
                  db = dbhelper.getWritableDatabase();
                  ContentValues values = new ContentValues();

            // Toggles the flag: empty becomes "Y", any other value becomes empty, so fv again
            // matches what is stored.
            if(fv.equals("")){fv="Y";}else{fv="";}
                  values.put("favorit", fv);
                  // Writes only the row of the song currently shown, chosen by ino.
                  db.update("judul_mst", values, "nomor = " + ino, null);

                  CheckFave(fv);
            }
        });

    }
    /**
     * Sets the button's left icon from the flag: heart_w for empty, like otherwise. Called after
     * every load and toggle so the icon follows fv.
     */
    private void CheckFave(String fav){
        if(fav.equals("")){
            btn_fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_w, 0, 0, 0);//gambar hati kosong
        }else{
            btn_fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);//gambar hati terisi
        }
    }
    /**
     * Acts only while exactly two pointers are down. When the second finger lands, it records the
     * distance and the current ratio. Any later two-finger event scales the ratio by 2^((distance
     * - base)/STEP), clamped to 0.1..1024, and sets the text size to ratio + 20. Example: ratio 10
     * with the fingers 200 px further apart gives delta 1, ratio 20 and size 40; 200 px closer
     * gives ratio 5 and size 25.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() == 2) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                mBaseDist = getDistance(event);
                mBaseRatio = mRatio;
            } else {
                float delta = (getDistance(event) - mBaseDist) / STEP;
                float multi = (float) Math.pow(2, delta);
                mRatio = Math.min(1024.0f, Math.max(0.1f, mBaseRatio * multi));
                txLr.setTextSize(mRatio + 20);
             }
        }
        return true;
        }
        /**
         * Euclidean distance between pointers 0 and 1, with each axis difference and the result
         * truncated to int.
         */
        int getDistance(MotionEvent event) {
            int x = (int) (event.getX(0) - event.getX(1));
            int y = (int) (event.getY(0) - event.getY(1));
            return (int) Math.sqrt(x * x + y * y);
       }
        /**
         * mRatio carries over between gestures, so each pinch continues from the last scale. STEP
         * is the change in finger distance, in pixels, that doubles or halves the ratio.
         */
        int mBaseDist; float mBaseRatio; float mRatio = 10.0f;static final float STEP = 200; float fontsize = 13;
    @Override
    public void onRestart() {
        super.onRestart();
                cursor = db.rawQuery("SELECT A.nomor,A.judul,A.skey,A.ketuk,B.lirik FROM judul_mst A,lirik_mst B Where A.nomor = " +ino+ " AND A.nomor=B.nomor", null);
                cursor.moveToFirst();
                txNo.setText(cursor.getString(0).toString());
                txTitle.setText(cursor.getString(1).toString());
                txKey.setText(cursor.getString(2).toString()+"  " +cursor.getString(3).toString());
                txLr.setText(cursor.getString(4).toString()+"\n\n");cursor.close();

    }
}
