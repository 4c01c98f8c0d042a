/*
 * Shows the static fair-play rules page with its title set in a Roboto font loaded from the app's
 * assets. Back only finishes this activity, returning to whichever screen started it.
 */
package com.telbevex.app.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class FairPlay_stattic_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_play_stattic_);
        TextView title=(TextView)findViewById(R.id.title);
        title.setText("Rules of FairPlay");
        // The font is loaded from assets on every creation; the file must exist under
        // assets/fonts, or createFromAsset throws.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(font);
        ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
