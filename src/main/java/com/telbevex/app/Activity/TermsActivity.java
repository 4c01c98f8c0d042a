/*
 * Shows the terms and conditions screen: a back arrow that closes the activity, a fixed title, and
 * a WebView that loads a remote page with JavaScript turned on.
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

public class TermsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsActivity.this.finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("Terms & Conditions");


        WebView wbVw = findViewById(R.id.web);
        // Passing true also drops disk-cached files, so each visit fetches the page again instead
        // of showing a stored copy.
        wbVw.clearCache(true);
        wbVw.clearHistory();
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        wbVw.setWebViewClient(new WebViewClient());
        wbVw.getSettings().setJavaScriptEnabled(true);
        wbVw.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbVw.loadUrl("https://www.contest-site.example/terms-and-conditions1.html");


    }
}
