/*
 * Shows a screen titled "Community Of Sports Inning" with a back arrow that finishes it, and loads
 * a bundled HTML page into a WebView.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class CommunityME11Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_me11);

        ImageView back =findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title=(TextView)findViewById(R.id.title);
        title.setText("Community Of Sports Inning");

        WebView web=findViewById(R.id.web);
        web.loadUrl("file:///android_asset/community-pade.html");

    }
}
