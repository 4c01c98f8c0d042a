/*
 * Shows the fantasy point-system web page inside a WebView, under a header whose back icon closes
 * the screen.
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

public class FantasyPointSystemActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_point_system);

        ImageView btnBack=findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title=findViewById(R.id.title);
        title.setText("Fantasy Point System");

        final WebView webView = (WebView)findViewById(R.id.web);
        // Clearing the cache and history on each create makes the page load fresh from the
        // network.
        webView.clearCache(true);
        webView.clearHistory();

        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl("https://www.fantasy-points.example/point-system1.html");
    }
}
