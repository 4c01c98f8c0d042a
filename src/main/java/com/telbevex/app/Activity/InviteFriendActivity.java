/*
 * Renders the refer-and-earn screen: it shows the user's referral code, builds one share message
 * from session values, and hands it to the system share sheet, the clipboard or a chooser narrowed
 * to one app. It also hosts the app's side drawer and bottom bar, whose handlers start other
 * screens. Each onResume unchecks the drawer items and starts WalletDetailsAsyncTask. That task
 * first shows the spendable balance already stored in UserSessionManager, then refreshes it from
 * the wallet API. The session object is the shared state: it supplies the name, image, referral
 * code and download link, and it stores the wallet amounts the drawer badge reads.
 */
package com.telbevex.app.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriendActivity extends GeneralActivity {
    /**
     * Set to the wallet response body. Only the entry at index 0 is read, to copy its amounts into
     * the session.
     */
    public ArrayList<WalletGetSet> wallets;
    public TextView nameTv;
    public TextView websiteTv;
    public CircularImageView profileImg;
    public CircularImageView hamburgerImage;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public View header;
    /**
     * Static, so every instance of this screen shares it. The drawer handler overwrites it on each
     * click, and nothing in this class reads it back.
     */
    public static int navItemIndex;
    public UserSessionManager session;
    public TextView inviteFriend;
    public TextView Heading2;
    public TextView rules;
    public TextView moreedittext;
    public TextView hiw;
    /**
     * Stays empty until onCreate builds it. Every share path reads this one string, so the
     * referral code and link are fixed at creation time.
     */
    public String shareText = "";
    public ImageView facebookImg;
    public ImageView whatsappImg;
    public ImageView twitterImg;
    public ImageView mailImg;
    public ImageView copyImg;
    public TextView refcode;
    public LinearLayout copyLl;
    public TextView shareImg;
    /**
     * Points to the same DrawerLayout as drawerLayout. The verify-account drawer item uses it to
     * close the drawer before leaving.
     */
    public DrawerLayout sideDrawer;
    public Toolbar toolbar;
    public ImageView notificationImage,backimg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; otherwise each lookup returns null
        // and the first dereference throws.
        setContentView(R.layout.activity_invite_friend_affiliate);

        session = new UserSessionManager(getApplicationContext());

        // initializing navigation menu
        drawerLayout = findViewById(R.id.drawer_layout);
        sideDrawer = drawerLayout;
        // navigationView has to be assigned before getHeaderView and setupNavigation run, and
        // before onResume walks its menu.
        navigationView = findViewById(R.id.nav_view);

        // Index 0 is the first header view of the drawer, where the name, subtitle and avatar
        // views live.
        header = navigationView.getHeaderView(0);
        nameTv = header.findViewById(R.id.name);
        websiteTv = header.findViewById(R.id.website);
        profileImg = header.findViewById(R.id.img_profile);

        hamburgerImage = findViewById(R.id.hamburgerImage);
        shareImg = findViewById(R.id.Share);
        hamburgerImage.setVisibility(View.GONE);
        Heading2 = findViewById(R.id.h2);
        copyLl = findViewById(R.id.copy_ll);
        notificationImage = findViewById(R.id.notification);
        backimg = findViewById(R.id.back);
        notificationImage.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.webView);
        // Both calls must follow the lookups above, because bindProfile dereferences nameTv and
        // profileImg, and setupNavigation dereferences navigationView and hamburgerImage.
        bindProfile();
        setupNavigation();

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(bottomNavListener);
        // Highlights this screen's tab when it opens. The listener returns true for that id
        // without navigating, so reselecting it does nothing.
        bottomNavigation.getMenu().findItem(R.id.menuReferAndEarn).setChecked(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The button starts grey and turns red only on click, just before this screen finishes.
        fab.setBackgroundColor(getResources().getColor(R.color.lightGray));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.setBackgroundColor(getResources().getColor(R.color.cherryRed));
                bottomNavigation.getMenu().findItem(R.id.menuMyProfile).setChecked(true);
                startActivity(new Intent(InviteFriendActivity.this, MyAccountActivity.class));
                // finishAffinity closes this activity and the ones below it in the task, so
                // pressing back on the account screen does not return here.
                finishAffinity();
            }
        });
        // The text joins three fixed pieces with the session's download URL and referral code. If
        // either getter returns null, Java string concatenation inserts the word null.
        shareText = "Come, Play Fantasy Cricket With 0% Platform FEE Only On Fantasy Arena. Download The App: " +
                session.getReferelDownloadUrl() +
                " \nUse My Refer Code: " + session.getReferalCode() +
                " \nand Get Rs.100 Cash Bonus!";


        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);
        TextView tv = findViewById(R.id.titleStart);
        tv.setVisibility(View.VISIBLE);
        // The centred title is hidden and the left-aligned one is shown with this screen's own
        // label.
        tv.setText("Refer & Earn");
        backimg.setVisibility(View.VISIBLE);
        // The toolbar back arrow calls finish and returns to whichever screen started this one,
        // while the hardware back button goes to the match list instead.
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inviteFriend = findViewById(R.id.inviteFriend);
        inviteFriend.setVisibility(View.VISIBLE);
        TextView heading1 = findViewById(R.id.t1);
        TextView heading2 = findViewById(R.id.t2);
        TextView heading3 = findViewById(R.id.t3);
        hiw = findViewById(R.id.howitworks);
        rules = findViewById(R.id.rules);
        // The gradient runs horizontally from x=0 to x=90 pixels. With CLAMP, any glyph past 90 px
        // is drawn in the end colour. On a 200 px label, for example, the last 110 px are solid.
        // The same Shader object is set on both labels.
        Shader shader = new LinearGradient(0, 0, 90f, 0, new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        hiw.getPaint().setShader(shader);
        hiw.setTextColor(getResources().getColor(R.color.Head2));
        rules.getPaint().setShader(shader);
        rules.setTextColor(getResources().getColor(R.color.grad1));

        // The two gradient labels open static info screens. They do not finish this one, so back
        // returns here.
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteFriendActivity.this, FairPlay_stattic_Activity.class));

            }
        });
        hiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteFriendActivity.this, HowItWorksActivty.class));

            }
        });
        facebookImg = findViewById(R.id.facebook);
        twitterImg = findViewById(R.id.twitter);
        whatsappImg = findViewById(R.id.whatsappp);
        mailImg = findViewById(R.id.mail);
        copyImg = findViewById(R.id.copy);
        refcode = findViewById(R.id.code);
        moreedittext = findViewById(R.id.more);

        // Each of the three app icons delegates to a method that builds a chooser with the share
        // text and tries to pin it to one installed app.
        facebookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnFB();
            }
        });
        whatsappImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnWhatsapp();
            }
        });

        twitterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOnTwitter();
            }
        });


        // The message/rfc822 MIME type limits the chooser to apps that declare they handle email.
        // The subject is fixed, and the body is the same shareText used elsewhere.
        mailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_SUBJECT, "PlayArena11- Fantasy Application");
                email.putExtra(Intent.EXTRA_TEXT, shareText);
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Share PlayArena11"));
            }
        });
        // The code is shown as text. The copy actions read it again from the session rather than
        // from this view.
        refcode.setText(session.getReferalCode());
        // This listener and the two after it build the same plain-text ACTION_SEND intent, so all
        // three open the generic system share sheet with shareText.
        moreedittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        // Copies only the referral code, not the full share message, under the clip label "label".
        // The confirmation uses a custom toast layout instead of the default toast.
        copyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", session.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater inflater = getLayoutInflater();
                // findViewById searches the activity's own hierarchy for the toast root. If that
                // id is not in this layout, the inflate runs with a null parent.
                View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("copied to clipboard");
                Toast toast = new Toast(getApplicationContext());
                // Pins the toast to the bottom edge, raised 150 pixels on the y axis.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);
                toast.setView(layout);
                toast.show();
            }
        });
        // The whole copy row repeats the copy icon's behaviour, so a tap anywhere on it copies the
        // code.
        copyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", session.getReferalCode());
                clipboard.setPrimaryClip(clip);

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("copied to clipboard");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);
                toast.setView(layout);
                toast.show();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Passing true also clears the disk cache, so the page is fetched again each time this
        // screen is created.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript is on for this page, and it may open windows without a user gesture.
        webView.loadUrl("https://www.fantasyarena.example/affiliate1.html");
    }

    /**
     * A field, not a method, so it exists before onCreate registers it. Every branch that leaves
     * this screen calls finishAffinity, so the bottom bar acts as top-level navigation rather than
     * stacking screens.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuHome:
                    startActivity(new Intent(InviteFriendActivity.this, MatchListActivity.class));
                    finishAffinity();
                    return true;

                case R.id.menuMyContest:
                    startActivity(new Intent(InviteFriendActivity.this, MyContestsActivity.class));
                    finishAffinity();
                    return true;

                case R.id.menuReferAndEarn:
                    return true;

                case R.id.menuMyProfile:
                    startActivity(new Intent(InviteFriendActivity.this, MyAccountActivity.class));
                    finishAffinity();
                    return true;
                case R.id.menuMore:
                    startActivity(new Intent(InviteFriendActivity.this, MoreActivity.class));
                    finishAffinity();
                    return true;
            }
            // Returning false for an id not listed here tells the view not to select that item.
            return false;
        }
    };

    /**
     * Builds a text/plain ACTION_SEND intent carrying shareText and lists the installed activities
     * that accept that kind of send. When a package name contains the marker string, the method
     * sets that package on the same intent object that the chooser share wraps, then starts share.
     */
    public void ShareOnFB() {
        //Shared Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // This chooser carries the replacement-extras bundle keyed by package name and the
        // NEW_TASK flag.
        Intent in = Intent.createChooser(intent, "Facebook Share");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, shareText);
        Bundle target = new Bundle();
        //replacing text for facebook to sharing facebok app text.
        target.putBundle("com.facebook.katana", extras);
        in.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, target);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");


        Intent share = Intent.createChooser(intent, "Share on FB");
        // Queries with a fresh intent of the same action and type, so the results list every app
        // that can receive plain text.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();


        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;


            // The marker is a substring test, so any package name containing it matches. A later
            // match overwrites the package set by an earlier one.
            if (packageName.contains("facebook.katana")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("facebook.katana")) {
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent2.setAction(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                if (packageName.contains("facebook")) {
                    intent2.putExtra(Intent.EXTRA_TEXT, "Share on FB");
                }
                intentList.add(new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // The LabeledIntent array built from intentList is attached as extra initial entries of
        // the chooser.
        share.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(share);
    }

    /**
     * Follows the same steps as ShareOnFB, with the marker and the replacement-bundle key changed
     * to the twitter.android package names.
     */
    public void ShareOnTwitter() {
        //Shared Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent in = Intent.createChooser(intent, "Twitter Share");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, shareText);
        Bundle target = new Bundle();
        //replacing text for the twitter app.
        target.putBundle("com.twitter.android", extras);
        in.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, target);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");


        Intent share = Intent.createChooser(intent, "Share on Twitter");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();


        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;


            // The substring test picks the package that the intent, and so the chooser, is
            // narrowed to.
            if (packageName.contains("twitter.android")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("twitter.android")) {
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent2.setAction(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent2.putExtra(Intent.EXTRA_TEXT, "Share on Twitter");
                }
                intentList.add(new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        share.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(share);
    }

    /**
     * Follows the same steps as ShareOnFB, with com.whatsapp as both the marker and the
     * replacement-bundle key.
     */
    public void ShareOnWhatsapp() {
        //Shared Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent in = Intent.createChooser(intent, "Whatsapp Share");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, shareText);
        Bundle target = new Bundle();
        //replacing text for the whatsapp app.
        target.putBundle("com.whatsapp", extras);
        in.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, target);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");


        Intent share = Intent.createChooser(intent, "Share on Whatsapp");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();


        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;


            // Because this is a contains test on com.whatsapp, variant packages whose names start
            // with that prefix also match. The last one listed wins.
            if (packageName.contains("com.whatsapp")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("com.whatsapp")) {
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent2.setAction(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                if (packageName.contains("whatsapp")) {
                    intent2.putExtra(Intent.EXTRA_TEXT, "Share on Whatsapp");
                }
                intentList.add(new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        share.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(share);
    }

    /**
     * Fills the drawer header: the session name, a fixed subtitle, and an avatar that opens the
     * profile screen when tapped.
     */
    public final void bindProfile() {
        nameTv.setText(session.getName());
        websiteTv.setText("Game Expert");
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteFriendActivity.this, UserProfileActivity.class);
                startActivity(intent);
            }
        });
        // The image loads only when the session holds a non-empty URL. Otherwise the avatar keeps
        // the drawable from the layout. Picasso shows the placeholder until the download finishes.
        if (StringUtils.isNotEmpty(session.getImage())) {
            Log.d("Userimg", session.getImage());
            Picasso.get()
                    .load(session.getImage())
                    .placeholder(R.drawable.me11_user)
                    .into(profileImg);
        }

    }


    /**
     * Registers the drawer's click handler, loads the avatar into the toolbar image, and wires
     * that image to open the drawer.
     */
    public final void setupNavigation() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Each case records a fixed index in the static navItemIndex and starts a
                    // screen. Unlike the bottom bar, none of these cases finish this activity, so
                    // back returns here.
                    case R.id.nav_profile:
                        navItemIndex = 0;
                        startActivity(new Intent(InviteFriendActivity.this, UserProfileActivity.class));
                        break;
                    case R.id.nav_my_balance:
                        navItemIndex = 2;
                        startActivity(new Intent(InviteFriendActivity.this, MyAccountActivity.class));
                        break;
                    // Starts a new copy of this same screen on top of the current one.
                    case R.id.nav_refer:
                        navItemIndex = 1;
                        startActivity(new Intent(InviteFriendActivity.this, InviteFriendActivity.class));
                        break;
                    case R.id.nav_help_desk:
                        navItemIndex = 3;
                        startActivity(new Intent(InviteFriendActivity.this, SafePlayActivity.class));
                        break;
                    case R.id.nav_promo_tools:
                        navItemIndex = 4;
                        startActivity(new Intent(InviteFriendActivity.this, PromoOffersActivity.class));
                        break;
                    case R.id.nav_feedback:
                        navItemIndex = 5;
                        startActivity(new Intent(InviteFriendActivity.this, FeedbackActivity.class));
                        break;
                    case R.id.nav_follow_us:
                        navItemIndex = 6;
                        startActivity(new Intent(InviteFriendActivity.this, FollowusActivity.class));
                        break;
                    case R.id.nav_quick_support:
                        navItemIndex = 7;
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/fantasyarena_support"));
                            startActivity(i);
                        } catch (Exception e) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/fantasyarena_support"));
                            startActivity(i);
                        }
                        break;
                    case R.id.nav_my_info_and_settings:
                        navItemIndex = 8;
                        startActivity(new Intent(InviteFriendActivity.this, PersonalDetailsActivity.class));
                        break;
                    // These two cases return early and so skip the check-state code below. Only
                    // the verify case closes the drawer first.
                    case R.id.nav_points_system:
                        navItemIndex = 9;
                        startActivity(new Intent(InviteFriendActivity.this, FantasyPointSystemActivity.class));
                        return true;
                    case R.id.nav_verify_acc:
                        navItemIndex = 11;
                        sideDrawer.closeDrawers();
                        startActivity(new Intent(InviteFriendActivity.this, VerifyAccountActivity.class));
                        return true;
                    // An unknown id resets the index to 0 and still reaches the check-state code.
                    default:
                        navItemIndex = 0;
                }

                // Whichever branch runs, the next line sets the item checked, so the clicked item
                // always ends checked. onResume clears all marks again.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });

        // Uses the same non-empty test and placeholder as bindProfile, this time for the toolbar
        // image.
        if (StringUtils.isNotEmpty(session.getImage())) {
            Log.d("Userimg", session.getImage());
            Picasso.get()
                    .load(session.getImage())
                    .placeholder(R.drawable.me11_user)
                    .into(hamburgerImage);
        }


        hamburgerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which is the left in left-to-right
                // layouts, through the static accessor.
                getDrawerLayout(InviteFriendActivity.this).openDrawer(GravityCompat.START);

            }
        });
    }


    /**
     * Static accessors that return this instance's drawer views. The inner task and the click
     * listener reach the navigation menu and drawer through them.
     */
    public static NavigationView getNavigationView(InviteFriendActivity activity) {
        return activity.navigationView;
    }

    public static DrawerLayout getDrawerLayout(InviteFriendActivity activity) {
        return activity.drawerLayout;
    }


    /**
     * A new instance runs on each onResume, since an AsyncTask can execute only once. It is a
     * non-static inner class, so it reads session and writes wallets on the enclosing activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class WalletDetailsAsyncTask extends AsyncTask<Integer, Void, String> {

        @Override
        public String doInBackground(Integer... params) {

            // Retrofit's enqueue returns at once and delivers the response on a callback, so this
            // method returns "OK" before the wallet arrives. onPostExecute first shows the amount
            // already stored in the session, and runs again once the new values arrive.
            Call<ArrayList<WalletGetSet>> call2 = apiImplementor.wallet();
            call2.enqueue(new Callback<ArrayList<WalletGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {

                    // Only HTTP 200 updates the session. Any other status, or a failure, leaves
                    // the stored amounts and the badge as they were.
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        wallets = response.body();
                        // Reads index 0 of the body, so it needs a non-null list with at least one
                        // entry; an empty list would throw IndexOutOfBoundsException in the
                        // callback. Amounts are stored as strings via String.valueOf.
                        session.setWallet_amount(String.valueOf(wallets.get(0).getTotalamount()));
                        session.setWinningAmount(String.valueOf(wallets.get(0).getWinning()));
                        session.setUnutilizedAmount(String.valueOf(wallets.get(0).getBalance()));
                        onPostExecute("OK");
                    }
                }

                // Failures are ignored, so the badge keeps showing the last amount saved in the
                // session.
                @Override
                public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                }
            });
            // The value returned is not used. onPostExecute ignores its argument and reads only
            // the session.
            return "OK";
        }

        @Override
        public void onPostExecute(String s) {
            // The badge views live in the action view of the balance item in the drawer menu, not
            // in this activity's layout.
            View actionView = getNavigationView(InviteFriendActivity.this).getMenu().findItem(R.id.nav_my_balance).getActionView();
            TextView showCash = actionView.findViewById(R.id.addCashNav);
            String cashToDisplay = session.getUnutilizedAmount();
            // An empty or null amount leaves both badge views untouched. A value that is not
            // numeric makes parseDouble throw NumberFormatException.
            if (StringUtils.isNotEmpty(cashToDisplay)) {
                // For example, "150.5" is greater than 0, so the add-cash view is hidden and the
                // amount view shows "₹ 150.5". For "0" or "-5", the add-cash view is shown and
                // opens the add-balance screen.
                if (Double.parseDouble(cashToDisplay) > 0) {
                    showCash.setVisibility(View.GONE);
                    showCash = actionView.findViewById(R.id.showCash);
                    showCash.setVisibility(View.VISIBLE);
                    showCash.setText("₹ " + cashToDisplay);
                } else {
                    showCash.setVisibility(View.VISIBLE);
                    showCash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(InviteFriendActivity.this, AddBalanceActivity.class));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the checked mark on every drawer item, so the mark set by the last click is gone
        // when the user returns.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
        // Refreshes the drawer badge each time this screen returns to the foreground: it shows the
        // stored amount first, then the fetched one.
        WalletDetailsAsyncTask walletDetailsAsyncTask = new WalletDetailsAsyncTask();
        walletDetailsAsyncTask.execute();

    }

    /**
     * Back always goes to the match list, and finishAffinity clears this task's screens below it,
     * so back never returns to the screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MatchListActivity.class));
        finishAffinity();
    }
}
