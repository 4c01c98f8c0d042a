/*
 * Shows a static About Us page: it sets the shared header title, wires the back control to close
 * the screen, and loads a remote page into the layout's WebView with JavaScript allowed.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class AboutUsActivity extends AppCompatActivity  {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        //Back press
        findViewById(R.id.back).setOnClickListener (v -> onBackClicked(v));

        TextView idTitle   = (TextView) this.findViewById(R.id.title);
        idTitle.setText ( "About Us" );

        //about page
        WebView webView = (WebView) findViewById ( R.id.web );
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient ( new WebViewClient (  ) );
        WebSettings webSettings = webView.getSettings ();
        webSettings.setJavaScriptEnabled ( true );
        webSettings.setJavaScriptCanOpenWindowsAutomatically ( true );

        webView.loadUrl ( "https://www.fantasyplay.example/about1.html" );



    }

    //Back button click
    private void onBackClicked (View v) {
        finish ();
    }

}
