/*
 * Shows a bundled responsible-play HTML page in a WebView beneath a title bar whose back button
 * simply finishes the activity. It reuses another screen's layout and only changes the title text.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class SafePlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the fantasy point system layout; only the title text set below distinguishes this
        // screen.
        setContentView(R.layout.activity_fantasy_point_system);

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Responsible Play");

        WebView myWebView = (WebView) findViewById(R.id.web);
        // Cache and history are cleared so the page is loaded afresh each time and back navigation
        // has no earlier pages.
        myWebView.clearCache(true);
        myWebView.clearHistory();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        myWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page comes from the app's assets folder; the path must match the bundled file name
        // exactly, including its doubled extension.
        myWebView.loadUrl("file:///android_asset/" + "Bounty/responsible_play.html.html");
    }
}
