/*
 * Shows a static eligibility page with its title set in Roboto loaded from the app's assets, and a
 * back button that opens the match list.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class ELIGIBILITYactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibilityactivity);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Eligibility");
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(font);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts the match list and then finishAffinity closes this activity and
                // those beneath it in the task, so pressing back from the match list does not
                // return here or to earlier screens.
                startActivity(new Intent(ELIGIBILITYactivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });
    }
}
