/*
 * Subclasses pass a title and an asset file name. onCreate reuses the fantasy point system layout,
 * makes the back button finish the activity, sets the title and loads the file from android_asset
 * into the WebView.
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

/**
 * An information page bundled in the assets, shown like FantasyPointSystemActivity's page: a back
 * button, a title and the page in a WebView.
 */
public abstract class InfoPageActivity extends AppCompatActivity {
    private final String pageTitle;
    private final String page;

    /**
     * Android creates activities through no-argument constructors, so each subclass supplies these
     * values from its own constructor.
     */
    protected InfoPageActivity(String pageTitle, String page) {
        this.pageTitle = pageTitle;
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_point_system);

        ImageView btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText(pageTitle);

        WebView webView = findViewById(R.id.web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/" + page);
    }
}
