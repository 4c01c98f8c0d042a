/*
 * Shows the rewards page in a WebView, reusing the fantasy point system layout with its title
 * changed to Rewards. The back control closes the screen. The page is loaded with JavaScript
 * allowed, after the WebView's cache and history are cleared.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telbevex.app.R;
import com.telbevex.app.model.Rewards;

import java.util.ArrayList;
import java.util.List;

public class AffiliateRewardsActivity extends GeneralActivity implements View.OnClickListener {
    public List<Rewards> rewards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_point_system);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView idTitle   = (TextView) this.findViewById(R.id.title);
        idTitle.setText("Rewards");

        WebView webView = (WebView) findViewById ( R.id.web );
        //clear old web cache
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient ( new WebViewClient (  ) );
        WebSettings webview_settings = webView.getSettings ();
        webview_settings.setJavaScriptEnabled ( true );
        webview_settings.setJavaScriptCanOpenWindowsAutomatically ( true );
        webView.loadUrl("https://www.fantasyplay.example/reward.html");
    }

    @Override
    public void onClick(View v) {

    }

}
