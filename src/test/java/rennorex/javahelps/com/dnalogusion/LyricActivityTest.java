/*
 * Drives LyricActivity and UpdateActivity under Robolectric against the four seeded songs,
 * starting each lyric screen with the song number in the "parse_s" extra as the song list does.
 * Checks go through the views and, via read, straight to the database, so what a screen saved is
 * seen apart from what it shows. heart and pinch build the readings and inputs that the view API
 * gives no direct way to compare or send.
 */
package rennorex.javahelps.com.dnalogusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LyricActivityTest {

    /** Opens a song as SongFragment's tap does. */
    static ActivityController<LyricActivity> open(String nomor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricActivity.class).putExtra("parse_s", nomor);
        // setup runs create, start and resume and makes the activity visible, so the views are
        // filled before get returns.
        return Robolectric.buildActivity(LyricActivity.class, intent).setup();
    }

    static String read(String sql) {
        Cursor cursor = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        // Takes the first column of the first row; each query here selects one column by primary
        // key, so at most one row comes back.
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    static int heart(LyricActivity lyric) {
        // Index 0 of getCompoundDrawables is the left drawable; the resource id it was created
        // from tells heart_w from like.
        return shadowOf(lyric.btn_fav.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    static MotionEvent pinch(int action, float gap) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = 100;
        coords[1].x = 100 + gap;
        // Both pointers sit at y 0 and pointer 1 lies gap pixels right of pointer 0, so only the
        // spread differs between events; the time, meta and device arguments are zero and the
        // precisions one.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void nextAndPreviousStepThroughTheSongs() {
        LyricActivity lyric = open("1").get();
        // Song 1 is first, so previous starts disabled; three steps on from song 2 reach song 4,
        // the last, where next disables.
        assertFalse(lyric.btn_p.isEnabled());
        lyric.btn_n.performClick();
        assertEquals("Shelter of the Valley", lyric.txTitle.getText().toString());
        assertTrue(lyric.btn_p.isEnabled());
        lyric.btn_n.performClick();
        lyric.btn_n.performClick();
        lyric.btn_n.performClick();
        assertEquals("4", lyric.txNo.getText().toString());
        assertFalse(lyric.btn_n.isEnabled());
        lyric.btn_p.performClick();
        assertEquals("River of Peace", lyric.txTitle.getText().toString());
        assertTrue(lyric.btn_n.isEnabled());
        lyric.btn_p.performClick();
        lyric.btn_p.performClick();
        assertEquals("1", lyric.txNo.getText().toString());
        assertFalse(lyric.btn_p.isEnabled());
    }

    @Test
    public void favouriteTogglesAndIsKeptOnReopening() {
        LyricActivity lyric = open("3").get();
        assertEquals(R.drawable.heart_w, heart(lyric));
        lyric.btn_fav.performClick();
        assertEquals("Y", read("SELECT favorit FROM judul_mst WHERE nomor = 3"));
        // Song 2 stays "", so the flag is written only for the shown number.
        assertEquals("", read("SELECT favorit FROM judul_mst WHERE nomor = 2"));
        assertEquals(R.drawable.like, heart(lyric));

        // A fresh activity for song 3 has to read the flag back from the database to show like.
        LyricActivity reopened = open("3").get();
        assertEquals(R.drawable.like, heart(reopened));
        reopened.btn_fav.performClick();
        assertEquals("", read("SELECT favorit FROM judul_mst WHERE nomor = 3"));
        assertEquals(R.drawable.heart_w, heart(reopened));
    }

    @Test
    public void shareSendsTheTitleAndLyric() {
        LyricActivity lyric = open("2").get();
        lyric.btn_shr.performClick();
        Intent chooser = shadowOf(lyric).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Shelter of the Valley\n\n" + lyric.txLr.getText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pinchZoomsTheLyric() {
        LyricActivity lyric = open("1").get();
        float size = lyric.txLr.getTextSize();
        // The pointer index 1 shifted into the action marks the second finger landing 100 pixels
        // away; moving it to 300 triples the spread and 50 then shrinks it.
        lyric.txLr.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        lyric.txLr.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        assertTrue(lyric.txLr.getTextSize() > size);
        size = lyric.txLr.getTextSize();
        lyric.txLr.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 50));
        assertTrue(lyric.txLr.getTextSize() < size);
    }

    @Test
    public void homeClosesTheLyricScreen() {
        LyricActivity lyric = open("1").get();
        lyric.btn_hm.performClick();
        assertTrue(lyric.isFinishing());
    }

    @Test
    public void editSavesTheLyricOnlyAfterYes() {
        ActivityController<LyricActivity> controller = open("1");
        LyricActivity lyric = controller.get();
        String before = read("SELECT lirik FROM lirik_mst WHERE nomor = 1");
        lyric.btn_edt.performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(lyric).getNextStartedActivity()).setup().get();
        EditText editor = update.findViewById(R.id.edit_lyric);
        // The title is shown as the number, a dot and the song title.
        assertEquals("1. Morning Light", update.jdl.getText().toString());
        assertEquals(before, editor.getText().toString());
        assertFalse(update.btnsave.isEnabled());

        editor.setText("New words for the morning");
        assertTrue(update.btnsave.isEnabled());
        update.btnsave.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, read("SELECT lirik FROM lirik_mst WHERE nomor = 1"));

        update.btnsave.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lyric updated", ShadowToast.getTextOfLatestToast());
        assertEquals("New words for the morning", read("SELECT lirik FROM lirik_mst WHERE nomor = 1"));
        // Song 2's lyric keeps its seed text, so the update touches only number 1.
        assertTrue(read("SELECT lirik FROM lirik_mst WHERE nomor = 2").startsWith("When storms"));

        update.btn_bk.performClick();
        assertTrue(update.isFinishing());
        controller.pause().stop().restart();
        // Restarting the lyric screen reloads the stored lyric, which it shows followed by two
        // newlines.
        assertEquals("New words for the morning\n\n", lyric.txLr.getText().toString());
    }
}
