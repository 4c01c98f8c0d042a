/*
 * Shows the fair-play page as web content inside a WebView, with a back button that finishes the
 * activity.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class FairplayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fairplay);
        ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.title);
        title.setText("Fairplay");
        WebView fairplay;
        fairplay = (WebView) findViewById(R.id.web);
        // Cache and history are cleared before loading, so the page is fetched again and back
        // navigation inside the view starts empty.
        fairplay.clearCache(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        fairplay.setWebViewClient(new WebViewClient());
        fairplay.clearHistory();
        // The page's scripts are allowed to run and to open windows without a user gesture.
        fairplay.getSettings().setJavaScriptEnabled(true);
        fairplay
                .getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        fairplay.loadUrl("https://www.fantasyleague.example/fairplay1.html");
    }
}
