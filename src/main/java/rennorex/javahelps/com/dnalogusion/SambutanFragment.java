/*
 * Shows the bundled sambutan.html asset in a WebView, with JavaScript and built-in zoom controls
 * enabled.
 */
package rennorex.javahelps.com.dnalogusion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class SambutanFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sambutan, container, false);
       return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout inflated in onCreateView is in place by now, so getView() returns it and the
        // WebView can be found.
        View view = getView();

        WebView webView=view.findViewById(R.id.webstr);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/sambutan.html");
     }

}
