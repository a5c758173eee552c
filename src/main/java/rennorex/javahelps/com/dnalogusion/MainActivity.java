/*
 * Hosts one fragment at a time in R.id.container, starting with the song list; the two buttons
 * swap in a new SongFragment or SambutanFragment, so each switch builds the page afresh.
 */
package rennorex.javahelps.com.dnalogusion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opens on the song list. The two buttons above it show the song list or the welcome page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores whichever fragment was showing, so this
        // adds the list only on a first start.
        if (savedInstanceState == null) {
            show(new SongFragment());
        }
        findViewById(R.id.btn_songs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SongFragment());
            }
        });
        findViewById(R.id.btn_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SambutanFragment());
            }
        });
    }

    private void show(Fragment fragment) {
        // replace drops the current fragment, and commit applies the change later on the main
        // thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
