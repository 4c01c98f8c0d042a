/*
 * Shows the privacy policy as a web page inside a WebView under a titled bar, with a back arrow
 * that closes the screen.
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

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Privacy Policy");
        WebView webView =(WebView) findViewById(R.id.web);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Passing true clears the disk cache as well as memory, so the policy page is fetched
        // fresh each time the screen opens.
        webView.clearCache(true);
        webView.clearHistory();
        // JavaScript is enabled, and scripts may open windows without a user gesture, for the
        // hosted page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("https://www.fantasy-app.example/privacy1.html");
    }
}
