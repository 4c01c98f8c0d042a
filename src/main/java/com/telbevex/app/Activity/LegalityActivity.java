/*
 * Displays the legality page in a WebView under the title Legality and closes on the back button.
 * The page address is fixed in code.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class LegalityActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legality);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("Legality");

        WebView webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();

        // JavaScript is turned on before the load so that scripts on the page run when it opens.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://www.contest-site.example/legality-2.html");
    }
}
