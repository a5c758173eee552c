/*
 * Starts the app through the manifest's launch intent and checks the song list and welcome page
 * that MainActivity swaps in, the search box that narrows the list, and the tap that opens a
 * lyric. Fragment changes land only after the main looper runs, so click idles it before any view
 * is looked up.
 */
package rennorex.javahelps.com.dnalogusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher, as Android does. */
    static MainActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast throws ClassCastException if the launcher activity is anything other than
        // MainActivity, so this also checks the manifest.
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // commit only schedules the transaction, so without idling the old fragment would still be
        // in the view tree.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> entries(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lv_find);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item's toString is the "title #number" text the list holds.
            entries.add(list.getItemAtPosition(i).toString());
        }
        return entries;
    }

    @Test
    public void startsOnTheSongListAndSwitchesToTheWelcomePageAndBack() throws Exception {
        MainActivity activity = start();
        System.out.println("MainActivity shows the song list: " + entries(activity));
        assertEquals(4, entries(activity).size());

        click(activity, R.id.btn_welcome);
        // The welcome page replaces the list, so lv_find is no longer in the view tree.
        assertTrue(activity.findViewById(R.id.webstr) != null && activity.findViewById(R.id.lv_find) == null);

        click(activity, R.id.btn_songs);
        assertEquals(4, entries(activity).size());
    }

    @Test
    public void listsEverySongAsTitleAndNumber() throws Exception {
        assertEquals(Arrays.asList("Morning Light #1", "Shelter of the Valley #2", "River of Peace #3", "Evening Song #4"),
                entries(start()));
    }

    @Test
    public void searchRefiltersByNumberTitleOrLyric() throws Exception {
        MainActivity activity = start();
        EditText find = activity.findViewById(R.id.txtfind);
        // "4" appears only in song 4's number, "peace" matches "Peace" despite case, and "storm"
        // occurs only in song 2's lyric, so number, title and lyric are each searched; setting the
        // text filters with no idle.
        find.setText("4");
        assertEquals(Arrays.asList("Evening Song #4"), entries(activity));
        find.setText("peace");
        assertEquals(Arrays.asList("River of Peace #3"), entries(activity));
        find.setText("storm");
        assertEquals(Arrays.asList("Shelter of the Valley #2"), entries(activity));
        find.setText("no such words");
        assertEquals(0, entries(activity).size());
        find.setText("");
        assertEquals(4, entries(activity).size());
    }

    @Test
    public void tappingAnEntryOpensItsLyric() throws Exception {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_find);
        // Position 1 is the second entry; the toast repeats its text and the started intent
        // carries its number.
        list.performItemClick(null, 1, 1);
        assertEquals("Shelter of the Valley #2", ShadowToast.getTextOfLatestToast());

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricActivity.class.getName(), opened.getComponent().getClassName());
        LyricActivity lyric = Robolectric.buildActivity(LyricActivity.class, opened).setup().get();
        assertEquals("2", lyric.txNo.getText().toString());
        assertEquals("Shelter of the Valley", lyric.txTitle.getText().toString());
        // The key label joins key and beat with two spaces.
        assertEquals("Do = D  3/4", lyric.txKey.getText().toString());
        assertTrue(lyric.txLr.getText().toString().startsWith("When storms are loud along the shore,\n"));
    }

    @Test
    public void welcomePageShowsTheBundledAsset() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.btn_welcome);
        WebView web = activity.findViewById(R.id.webstr);
        assertEquals("file:///android_asset/sambutan.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getBuiltInZoomControls());
        // read returns -1 only at end of stream, so getting a byte proves the asset is bundled and
        // not empty.
        assertTrue(activity.getAssets().open("sambutan.html").read() >= 0);
    }
}
