/*
 * Shows a bounty screen where ten cards each open a hidden bottom sheet and load a matching
 * bundled HTML page into its WebView, while three buttons hand a referral message to the Android
 * share system. onCreate binds every view, applies asset typefaces, builds the message from the
 * session's referral code, and starts the sheet hidden with the Facebook page preloaded. The card
 * handlers share the sheetBehavior and webView fields, so onCreate must run before any of them,
 * and three handlers also record a platform key in whichTxt. Each share method builds a plain-text
 * ACTION_SEND intent, scans the installed text/plain handlers by package name, and starts a
 * chooser.
 */
package com.telbevex.app.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and stays null until onCreate has called setContentView and looked up its
 * view, so no handler may run earlier.
 */
public class BountyActivity extends AppCompatActivity {
    public UserSessionManager sessionManager;
    public ScrollView scrollView;
    public BottomSheetBehavior sheetBehavior;
    public CardView facebookCard, twitterCard, whatsappCard, instagramCard, youtubeCard, blogCard, friendsCard, organizationCard, videoCard, mobileCard;
    public TextView hd1, hd2, hd3, hd4, hd5, hd6, hd7, hd8, hd9, hd10, label1, label2, label1Data, label2Data, label3, bountyText;
    public WebView webView;
    public Button shareFbButton,shareTwitterButton,shareWhatsappButton;
    /**
     * Starts empty and is filled once in onCreate; the three share methods read it as the message
     * text.
     */
    public String shareText="";
    /**
     * Defaults to "facebook", which matches the page onCreate preloads into the WebView; only the
     * Facebook, Twitter and WhatsApp card handlers change it.
     */
    public String whichTxt="facebook";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bounty);
        // The session manager supplies the referral code that is spliced into both bountyText and
        // shareText.
        sessionManager = new UserSessionManager(getApplicationContext());
        TextView title = findViewById(R.id.title);
        title.setText("Bounty");
        // createFromAsset throws if the font file is missing from assets, so a bad path fails here
        // at screen start.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(myFont);

        ImageView backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(v -> BountyActivity.this.goBack(v));

        scrollView = findViewById(R.id.sv);

        facebookCard = findViewById(R.id.facebookCC);
        twitterCard = findViewById(R.id.twitterCC);
        whatsappCard = findViewById(R.id.whatsappCC);
        instagramCard = findViewById(R.id.instagramCC);
        youtubeCard = findViewById(R.id.youtubeCC);
        blogCard = findViewById(R.id.blogCC);
        friendsCard = findViewById(R.id.friendsCC);
        organizationCard = findViewById(R.id.organizationCC);
        videoCard = findViewById(R.id.videoCC);
        mobileCard = findViewById(R.id.mobileCC);

        label1 = findViewById(R.id.t1);
        label2 = findViewById(R.id.t2);
        label1Data = findViewById(R.id.t1data);
        label2Data = findViewById(R.id.t2data);
        label3 = findViewById(R.id.t3);


        Typeface myFont1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        label1.setTypeface(myFont1);
        label2.setTypeface(myFont1);
        label1Data.setTypeface(myFont1);
        label2Data.setTypeface(myFont1);
        label3.setTypeface(myFont1);


        bountyText=findViewById(R.id.bountyText);
        Typeface myFont12 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        bountyText.setTypeface(myFont12);
        // The on-screen text has no download link, while shareText below adds one, so wording
        // changes must be made in both strings.
        bountyText.setText("I Love ScoreLeague! Ultimate Cricket fantasy App. Use this referral code "+sessionManager.getReferalCode()+" to Sign Up on http://www.scoreleague.example/register and get Rs. 51 Instant FREE CASH BONUS!");

        hd1 = findViewById(R.id.hd1);
        hd2 = findViewById(R.id.hd2);
        hd3 = findViewById(R.id.hd3);
        hd4 = findViewById(R.id.hd4);
        hd5 = findViewById(R.id.hd5);
        hd6 = findViewById(R.id.hd6);
        hd7 = findViewById(R.id.hd7);
        hd8 = findViewById(R.id.hd8);
        hd9 = findViewById(R.id.hd9);
        hd10 = findViewById(R.id.hd10);

        // Each call loads the same icon-font asset again, giving ten separate Typeface objects;
        // loading it once and reusing it would render the same.
        hd1.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd2.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd3.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd4.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd5.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd6.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd7.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd8.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd9.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        hd10.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));

        shareText="I Love ScoreLeague! Ultimate Cricket fantasy App. Use this referral code "+sessionManager.getReferalCode()+" to Sign Up on http://www.scoreleague.example/register and get Rs. 51 Instant FREE CASH BONUS! download app from https://www.scoreleague.example/apk/scoreleague.apk";
        View bottomSheet = findViewById(R.id.bottom_sheet1);
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior, as under a CoordinatorLayout.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Hideable must be set before the hidden state so the sheet can start fully off screen and
        // the close button can send it back there.
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        ImageView imgClose = findViewById(R.id.close);
        imgClose.setOnClickListener(v -> BountyActivity.this.collapseSheet(v));

        webView = findViewById(R.id.webView);
        // Preloading the Facebook page means the sheet already has content that matches the
        // default whichTxt on its first expand.
        webView.loadUrl("file:///android_asset/Bounty/facebook.html");
        facebookCard.setOnClickListener(v -> BountyActivity.this.showFacebook(v));
        twitterCard.setOnClickListener(v -> BountyActivity.this.showTwitter(v));
        whatsappCard.setOnClickListener(v -> BountyActivity.this.showWhatsapp(v));
        instagramCard.setOnClickListener(v -> BountyActivity.this.showInstagram(v));

        youtubeCard.setOnClickListener(v -> BountyActivity.this.showYoutube(v));
        blogCard.setOnClickListener(v -> BountyActivity.this.showBlog(v));
        friendsCard.setOnClickListener(v -> BountyActivity.this.showFriends(v));
        organizationCard.setOnClickListener(v -> BountyActivity.this.showOrganization(v));
        videoCard.setOnClickListener(v -> BountyActivity.this.showVideo(v));
        mobileCard.setOnClickListener(v -> BountyActivity.this.showMobile(v));
        shareFbButton=findViewById(R.id.shareFB);
        shareFbButton.setOnClickListener(v -> onShareFbClicked(v));
        shareTwitterButton=findViewById(R.id.shareTwitter);
        shareTwitterButton.setOnClickListener(v -> onShareTwitterClicked(v));
        shareWhatsappButton=findViewById(R.id.shareWP);
        shareWhatsappButton.setOnClickListener(v -> onShareWhatsappClicked(v));
    }

    private void goBack(View v) {
        finish();
    }

    /**
     * Despite the name, this moves the sheet to STATE_HIDDEN, the same state onCreate starts in,
     * and the next card tap expands it again.
     */
    private void collapseSheet(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Each card handler expands the sheet first and then swaps the page, so the sheet opens
     * showing the chosen card's file.
     */
    private void showFacebook(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/facebook.html");
        whichTxt="facebook";
    }

    private void showTwitter(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/twitter.html");
        whichTxt="twitter";
    }

    private void showWhatsapp(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/whatsapp.html");
        whichTxt="whatsapp";
    }

    /**
     * This handler and the ones after it leave whichTxt alone, so it keeps its last value; tapping
     * Twitter and then Instagram leaves whichTxt as "twitter".
     */
    private void showInstagram(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/instagram.html");
    }

    private void showYoutube(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/youtube.html");
    }

    private void showBlog(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/blog.html");
    }

    private void showFriends(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/griend.html");
    }

    private void showOrganization(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/organization.html");
    }

    private void showVideo(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/video.html");
    }

    private void showMobile(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        webView.loadUrl("file:///android_asset/Bounty/mobile.html");
    }

    /**
     * These wrappers adapt the click listener's View argument to the no-argument share methods.
     */
    private void onShareFbClicked(View v){
        ShareOnFB();
    }
    private void onShareTwitterClicked(View v){
      ShareOnTwitter();
    }
    private void onShareWhatsappClicked(View v){
        ShareOnWhatsapp();
    }

    // Sends the share text straight to the Facebook app when installed, otherwise through a chooser.
    public void ShareOnFB() {
        // sendIntent is the intent that carries shareText and is wrapped by the chooser started at
        // the end.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent chooseFile = Intent.createChooser(sendIntent,"Facebook Share");

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_TEXT,shareText);
        // EXTRA_REPLACEMENT_EXTRAS maps a package name to a bundle whose extras replace the
        // intent's own when that package is picked; here the bundle only repeats shareText.
        Bundle b2 = new Bundle();
        b2.putBundle("com.facebook.katana",b);
        chooseFile.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,b2);
        chooseFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = this.getPackageManager();

        // wpIntent has no extras and serves only as the query asking PackageManager which
        // activities accept a text/plain send.
        Intent wpIntent = new Intent(Intent.ACTION_SEND);
        wpIntent.setType("text/plain");
        // The chooser is built from sendIntent before the loop below calls setPackage on it.
        Intent Shareintent = Intent.createChooser(sendIntent, "Share on FB");
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(wpIntent, 0);
        List wpIntents = new ArrayList();
        for (int i = 0; i < resInfoList.size(); i++) {
            ResolveInfo ri = resInfoList.get(i);
            String packageName = ri.activityInfo.packageName;
            // contains is a substring test, so "com.facebook.katana" matches while a package such
            // as "com.facebook.lite" does not.
            if (packageName.contains("facebook.katana")) {
                // Restricts sendIntent to the matched package; if several packages matched, the
                // last one in the query order would be the one kept.
                sendIntent.setPackage(packageName);
            } else if (packageName.contains("facebook.katana")) {
                Intent targetedShareIntent = new Intent();
                targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetedShareIntent.setAction(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                if (packageName.contains("facebook")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "Share on FB");

                }

                // LabeledIntent makes the chooser show the app's own label and icon for this
                // targeted entry.
                wpIntents.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // The list is raw, so toArray(T[]) is typed as Object[] and needs the cast; an empty list
        // yields a zero-length array and the chooser adds no extra entries.
        Shareintent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (LabeledIntent[]) wpIntents.toArray(new LabeledIntent[wpIntents.size()]));
        startActivity(Shareintent);
    }

    /**
     * Follows the same steps as ShareOnFB, with "com.twitter.android" as the replacement-extras
     * key and "twitter.android" as the package match.
     */
    public void ShareOnTwitter() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent chooseFile = Intent.createChooser(sendIntent,"Twitter Share");

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_TEXT,shareText);
        Bundle b2 = new Bundle();
        b2.putBundle("com.twitter.android",b);
        chooseFile.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,b2);
        chooseFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = this.getPackageManager();

        Intent wpIntent = new Intent(Intent.ACTION_SEND);
        wpIntent.setType("text/plain");
        Intent Shareintent = Intent.createChooser(sendIntent, "Share on Twitter");
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(wpIntent, 0);
        List wpIntents = new ArrayList();
        for (int i = 0; i < resInfoList.size(); i++) {
            ResolveInfo ri = resInfoList.get(i);
            String packageName = ri.activityInfo.packageName;
            // As a substring match, any package name containing "twitter.android" is pinned here,
            // not just one exact package.
            if (packageName.contains("twitter.android")) {
                sendIntent.setPackage(packageName);
            } else if (packageName.contains("twitter.android")) {
                Intent targetedShareIntent = new Intent();
                targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetedShareIntent.setAction(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");

                }

                wpIntents.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // Same conversion as in ShareOnFB; the cast is needed because the list is raw.
        Shareintent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (LabeledIntent[]) wpIntents.toArray(new LabeledIntent[wpIntents.size()]));
        startActivity(Shareintent);
    }

    /**
     * Follows the same steps as ShareOnFB, with "com.whatsapp" as both the replacement-extras key
     * and the package match.
     */
    public void ShareOnWhatsapp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent chooseFile = Intent.createChooser(sendIntent,"Whatsapp Share");

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_TEXT,shareText);
        Bundle b2 = new Bundle();
        b2.putBundle("com.whatsapp",b);
        chooseFile.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,b2);
        chooseFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = this.getPackageManager();

        Intent wpIntent = new Intent(Intent.ACTION_SEND);
        wpIntent.setType("text/plain");
        Intent Shareintent = Intent.createChooser(sendIntent, "Share on Whatsapp");
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(wpIntent, 0);
        List wpIntents = new ArrayList();
        for (int i = 0; i < resInfoList.size(); i++) {
            ResolveInfo ri = resInfoList.get(i);
            String packageName = ri.activityInfo.packageName;
            // The substring test also matches longer names that start with the key, such as
            // "com.whatsapp.w4b", so the last such package found is the one kept.
            if (packageName.contains("com.whatsapp")) {
                sendIntent.setPackage(packageName);
            } else if (packageName.contains("com.whatsapp")) {
                Intent targetedShareIntent = new Intent();
                targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetedShareIntent.setAction(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                if (packageName.contains("whatsapp")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "Share on Whatsapp");

                }

                wpIntents.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        Shareintent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (LabeledIntent[]) wpIntents.toArray(new LabeledIntent[wpIntents.size()]));
        // Starting from this activity's context, the chooser opens in the current task; shareText
        // must already be set by onCreate or an empty message is sent.
        startActivity(Shareintent);
    }
}
