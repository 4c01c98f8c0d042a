/*
 * Shows an invite code taken from the launching intent, plus an optional entry fee. The user can
 * copy the code to the clipboard or share a text message containing it through the system chooser.
 * Both click handlers read the code and shareText fields that onCreate sets before it attaches
 * them.
 */
package com.telbevex.app.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.R;

public class MakeContestInviteActivity extends GeneralActivity {

    public TextView codeText, entryFeeText, copyText;
    public Button shareButton;
    public String code, entryFee, shareText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_contest_invite);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Invite Friends");

        code = getIntent().getStringExtra("code");
        // The fee comes from the extra keyed exactly "joinnigB". When that extra is absent, the
        // fee line is hidden instead of showing a rupee sign with no amount.
        entryFee = getIntent().getStringExtra("joinnigB");

        codeText = findViewById(R.id.code);
        codeText.setText(code);
        entryFeeText = findViewById(R.id.entryFee);
        if (entryFee != null)
            entryFeeText.setText("Entry \u20B9" + entryFee);
        else
            entryFeeText.setVisibility(View.GONE);

        shareText = "Join my contest with the invite code: " + code;

        copyText = findViewById(R.id.copy);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only the bare code is copied, not the full share message. "label" is the clip's
                // description.
                clipboard.setPrimaryClip(ClipData.newPlainText("label", code));
                Toast.makeText(MakeContestInviteActivity.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // createChooser lets the user pick any app that accepts plain text, every time,
                // instead of using a remembered default.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
    }
}
