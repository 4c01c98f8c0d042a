/*
 * Runs the invite-a-friend screen. onCreate binds the views, hides or shows toolbar items, and
 * builds one share message from the session's download URL and referral code. It paints several
 * headings with a horizontal gradient and attaches click listeners. The generic share buttons and
 * the mail button send that message through a system chooser. The three ShareOn methods look up
 * installed text handlers first and try to pin the share to one named app. The copy buttons put
 * only the referral code on the clipboard. Every listener reads fields that onCreate fills before
 * any click can arrive.
 */
package com.telbevex.app.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for sharing the user's referral code; hardware back leads on to the match list, while the
 * toolbar back icon only closes this screen.
 */
public class InviteFriendOnly extends GeneralActivity {
    public TextView shareView, copyTextView, howItWorksView, rulesView, more;
    public Toolbar toolbar;
    public static int navItemIndex = 0;
    public LinearLayout $view;
    public TextView inviteFriendView;
    public ImageView backNavIcon, navSettingIcon;
    public ImageView facebookIcon, twitterIcon, whatsappIcon, mailIcon, copyIcon;
    public TextView referralCode;
    public TextView headingView, subTextView;
    public UserSessionManager sessionManager;
    /**
     * Starts empty and is filled once in onCreate; each share action reads it at click time, so it
     * is not rebuilt if the session values change while the screen is open.
     */
    public String shareText = "";
    public LinearLayout whatsappShareLayout;
    public CircularImageView hamburgerImage;

    /**
     * Calling super first finishes this screen, then MatchListActivity is started, so back moves
     * forward to the match list instead of returning to whatever opened this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(InviteFriendOnly.this, MatchListActivity.class);
        startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_only);
        // Must be created before shareText and the referral code view are filled below, since both
        // read from it.
        sessionManager = new UserSessionManager(getApplicationContext());

        hamburgerImage = (CircularImageView) findViewById(R.id.hamburgerImage);

        shareView = findViewById(R.id.Share);
        subTextView = findViewById(R.id.subText);


        copyTextView = findViewById(R.id.copy_txt);

        hamburgerImage.setVisibility(View.GONE);

        headingView = findViewById(R.id.h2);

        // The whole copy row is a copy target, alongside the copy icon and the copy text.
        $view = findViewById(R.id.copy_ll);
        // The view with id notification is kept hidden, and the view with id back is used as the
        // close button further down.
        backNavIcon = findViewById(R.id.notification);
        navSettingIcon = findViewById(R.id.back);
        whatsappShareLayout = findViewById(R.id.whatsappShare);
        backNavIcon.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Built once, after sessionManager exists. String concatenation turns a null URL or code
        // into the literal text "null" rather than failing.
        shareText = "Come, Play Fantasy Cricket With 0% Platform FEE Only On Pitchside. Download The App: " + sessionManager.getReferelDownloadUrl() + " \nUse My Refer Code: " + sessionManager.getReferalCode() + " \nand Get Rs.100 Cash Bonus!";

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setVisibility(View.GONE);

        TextView titleStartTextView = findViewById(R.id.titleStart);
        titleStartTextView.setVisibility(View.VISIBLE);
        titleStartTextView.setText("Invite Friend");

        // Made visible here because this icon is the only on-screen way to close the screen
        // without the hardware back routing.
        navSettingIcon.setVisibility(View.VISIBLE);

        navSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes, so unlike onBackPressed it does not open MatchListActivity.
                finish();

            }
        });

        inviteFriendView = findViewById(R.id.inviteFriend);
        inviteFriendView.setVisibility(View.VISIBLE);

        TextView t1 = findViewById(R.id.t1);
        TextView t2 = findViewById(R.id.t2);
        TextView t3 = findViewById(R.id.t3);
        TextView tv1 = findViewById(R.id.tv1);
        TextView whatis = findViewById(R.id.whySi);
        howItWorksView = (TextView) findViewById(R.id.howitworks);
        rulesView = (TextView) findViewById(R.id.rules);

        // The gradient runs from x=0 to x=90 pixels in the text's own coordinates, and CLAMP holds
        // the end colour beyond that. A glyph at x=45 gets roughly the midpoint blend, while
        // anything past x=90, such as x=200, is drawn fully in the second colour.
        Shader shader = new LinearGradient(0, 0, 90, 0, new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")}, new float[]{0, 1}, Shader.TileMode.CLAMP);


        howItWorksView.getPaint().setShader(shader);
        // While a shader is set on the paint, the shader supplies the drawn colour; the text
        // colour set here mainly contributes its alpha.
        howItWorksView.setTextColor(getResources().getColor(R.color.grad1));
        rulesView.getPaint().setShader(shader);
        rulesView.setTextColor(getResources().getColor(R.color.grad1));

        tv1.setTextColor(getResources().getColor(R.color.grad1));


        t2.getPaint().setShader(shader);
        tv1.getPaint().setShader(shader);

        whatis.getPaint().setShader(shader);


        // The rules link opens the fair-play screen.
        rulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteFriendOnly.this, FairPlay_stattic_Activity.class));
            }
        });

        //Show how it work layout
        howItWorksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteFriendOnly.this, HowItWorksActivty.class));
            }
        });


        facebookIcon = (ImageView) findViewById(R.id.facebook);
        twitterIcon = (ImageView) findViewById(R.id.twitter);
        whatsappIcon = findViewById(R.id.whatsappp);
        mailIcon = findViewById(R.id.mail);
        copyIcon = findViewById(R.id.copy);

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareOnFB();
            }
        });

        whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnWhatsapp();
            }
        });

        twitterIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareOnTwitter();
            }
        });

        // The message/rfc822 type narrows the chooser to apps that handle mail. The subject is
        // fixed, and the body is the same shareText the other buttons send.
        mailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pitchside- Fantasy Application");
                emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Share Pitchside"));
            }
        });

        // Show the user's referral code
        referralCode = (TextView) findViewById(R.id.code);
        // Displays the bare code; the copy actions below copy this same value, not the full share
        // message.
        referralCode.setText(sessionManager.getReferalCode());


        more = (TextView) findViewById(R.id.more);

        // These three share listeners behave the same: a plain-text ACTION_SEND of shareText
        // offered through a "Share via" chooser listing every app that accepts text.
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        inviteFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // The icon, the row and the text copy listeners all do the same thing: they place the
        // referral code alone on the clipboard and show a short confirmation toast.
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", sessionManager.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                Toast mToast = Toast.makeText(InviteFriendOnly.this, "Copied to Clipboard", Toast.LENGTH_SHORT);
                mToast.show();


            }
        });

        $view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", sessionManager.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                Toast mToast = Toast.makeText(InviteFriendOnly.this, "Copied to Clipboard", Toast.LENGTH_SHORT);
                mToast.show();

            }
        });

        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", sessionManager.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                Toast mToast = Toast.makeText(InviteFriendOnly.this, "Copied to Clipboard", Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Shares shareText and aims it at the Facebook app. EXTRA_REPLACEMENT_EXTRAS keyed by that
     * package asks the chooser to hand the app the text bundle instead of the original extras. The
     * package list then decides whether the intent shown in the chooser is pinned to that app.
     */
    public void ShareOnFB() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Facebook Share");

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle facebookAppBundle = new Bundle();
        facebookAppBundle.putString(Intent.EXTRA_TEXT, shareText);
        Bundle facebookParcelBundle = new Bundle();
        facebookParcelBundle.putBundle("com.facebook.katana", facebookAppBundle);
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, facebookParcelBundle);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        final PackageManager pm = getPackageManager();
        final Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.setType("text/plain");


        Intent intent = Intent.createChooser(shareIntent, "Share on FB");
        // Lists every installed activity that accepts a plain-text ACTION_SEND; flags 0 applies no
        // extra filtering.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(imageIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Substring match, so any package containing this name is picked. If several match,
            // the last one in the list wins. If none is installed, the intent stays unpinned and
            // the chooser offers all text handlers.
            if (packageName.contains("facebook.katana")) {
                shareIntent.setPackage(packageName);
            } else if (packageName.contains("facebook.katana")) {
                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                if (packageName.contains("facebook")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, "Share on FB");
                }
                intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // The chooser created above from shareIntent is launched here, with intentList attached as
        // extra initial targets.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(intent);
    }

    /**
     * Same flow as ShareOnFB, but keyed to the Twitter package name, and it supplies replacement
     * extras for that app.
     */
    public void ShareOnTwitter() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Twitter Share");

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle twitterAppBundle = new Bundle();
        twitterAppBundle.putString(Intent.EXTRA_TEXT, shareText);
        Bundle twitterParcelBundle = new Bundle();
        twitterParcelBundle.putBundle("com.twitter.android", twitterAppBundle);
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, twitterParcelBundle);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final PackageManager pm = getPackageManager();
        final Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.setType("text/plain");


        Intent intent = Intent.createChooser(shareIntent, "Share on Twitter");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(imageIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Any package containing this substring pins the intent; with no match, the chooser
            // shows every text handler.
            if (packageName.contains("twitter.android")) {
                shareIntent.setPackage(packageName);
            } else if (packageName.contains("twitter.android")) {
                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
                }
                intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(intent);
    }

    /**
     * Same flow as the other ShareOn methods, but keyed to the WhatsApp package name.
     */
    public void ShareOnWhatsapp() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Whatsapp Share");

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle whatsappAppBundle = new Bundle();
        whatsappAppBundle.putString(Intent.EXTRA_TEXT, shareText);
        Bundle whatsappParcelBundle = new Bundle();
        whatsappParcelBundle.putBundle("com.whatsapp", whatsappAppBundle);
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, whatsappParcelBundle);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        final PackageManager pm = getPackageManager();
        final Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.setType("text/plain");


        Intent intent = Intent.createChooser(shareIntent, "Share on Whatsapp");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(imageIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // The match is a substring test, so packages with a longer name that contains it also
            // qualify, and the last such entry in the list is the one used.
            if (packageName.contains("com.whatsapp")) {
                shareIntent.setPackage(packageName);
            } else if (packageName.contains("com.whatsapp")) {
                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                if (packageName.contains("whatsapp")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, "Come, Play Fantasy Cricket With 0% Platform FEE Only On Pitchside. Download The App: " + sessionManager.getReferelDownloadUrl() + " \nUse My Refer Code: " + sessionManager.getReferalCode() + " \nand Get Rs.100 Cash Bonus!");
                }
                intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // Launched even when no WhatsApp package is found, in which case the chooser falls back to
        // every app that accepts text.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(intent);
    }
}
