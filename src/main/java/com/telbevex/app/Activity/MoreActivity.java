/*
 * Hosts the "more" screen, which has a list of information and policy pages, a side drawer whose
 * header shows the user's name and picture, and a bottom navigation bar that switches between the
 * main screens. onCreate binds the views and then wires the header, the drawer and the list. Each
 * onResume clears the drawer's checked items and starts WalletDetailsAsyncTask, which reads the
 * wallet amounts kept in the session, refreshes them from the wallet API and writes the combined
 * balance into the drawer's balance item. Most taps start another activity, and the back button
 * and three bottom-bar items also call finishAffinity so the old screens are closed.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Adapter.SidelistAdapter_more;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreActivity extends GeneralActivity {
    public GlobalVariables appGlobals;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public View headerView;
    public TextView nameText, websiteText;
    public CircularImageView profileImage,hamburgerImage;
    public Toolbar toolbar;
    /**
     * Used only as the log tag when the wallet request fails.
     */
    public String teamName = "team name";
    public LinearLayout homeLayout,contestLayout, meLayout,moreLayout;
    public TextView homeText,contestText, meText,moreText;
    public ListView sideList;
    /**
     * Static, so it is shared by every instance of this activity. The drawer listener records the
     * index of the last picked item here, and an unrecognised item resets it to 0.
     */
    public static int navItemIndex = 0;
    public LayoutInflater layoutInflater;
    /**
     * Holds the body of the last wallet reply that returned HTTP 200; only its first element is
     * read.
     */
    public ArrayList<WalletGetSet> walletList;
    /**
     * Fills the drawer header from the session. It must run after onCreate has bound nameText,
     * websiteText and profileImage, or those fields are still null. The picture is loaded only
     * when the session image is not the empty string, and the placeholder drawable shows while it
     * loads.
     */
    public final void setupHeader() {
        nameText.setText(session.getName());
        websiteText.setText("Game Expert");

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, UserProfileActivity.class));
            }
        });
        if (!"".equals(session.getImage())){
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(profileImage);
        }
    }

    /**
     * Each known drawer item stores its index in navItemIndex and opens its screen. The same
     * session picture is loaded into the toolbar's hamburger image, and tapping that image opens
     * the drawer.
     */
    public final void setupNavigationDrawer() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.nav_profile:
                        navItemIndex = 0;
                        startActivity(new Intent(MoreActivity.this, UserProfileActivity.class));
                        break;
                    case R.id.nav_refer:
                        navItemIndex = 1;
                        startActivity(new Intent(MoreActivity.this, InviteFriendOnly.class));
                        break;
                    case R.id.nav_my_balance:
                        navItemIndex = 2;
                        startActivity(new Intent(MoreActivity.this, MyAccountActivity.class));
                        break;
                    case R.id.nav_help_desk:   // for safe and secure
                        navItemIndex = 3;
                        startActivity(new Intent(MoreActivity.this, SafePlayActivity.class));
                        break;
                    case R.id.nav_promo_tools:
                        navItemIndex = 4;
                        startActivity(new Intent(MoreActivity.this, PromoOffersActivity.class));
                        break;
                    case R.id.nav_feedback:
                        navItemIndex = 5;
                        startActivity(new Intent(MoreActivity.this, FeedbackActivity.class));
                        break;
                    case R.id.nav_follow_us:
                        navItemIndex = 6;
                        startActivity(new Intent(MoreActivity.this, FollowusActivity.class));
                        break;
                    case R.id.nav_quick_support:
                        navItemIndex = 7;
                        // ACTION_VIEW lets the system choose an installed browser or app that can
                        // show the support link.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                            startActivity(i);
                        }catch(Exception ex){
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                            startActivity(i);
                        }
                        break;
                    case R.id.nav_my_info_and_settings:
                        navItemIndex = 8;
                        startActivity(new Intent(MoreActivity.this, PersonalDetailsActivity.class));
                        break;
                    case R.id.nav_points_system:
                        navItemIndex = 9;
                        startActivity(new Intent(MoreActivity.this, FantasyPointSystemActivity.class));
                        // These two cases return at once, so their items skip the check-state
                        // update below.
                        return true;
                    case R.id.nav_verify_acc:
                        navItemIndex = 10;
                        startActivity(new Intent(MoreActivity.this, VerifyAccountActivity.class));
                        return true;
                    default:
                        navItemIndex = 0;
                }

                // Whatever the toggle does, the next line leaves the item checked. Returning true
                // tells NavigationView to treat the item as selected.
                if(item.isChecked()){
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }
                item.setChecked(true);

                return true;
            }
        });

        if (!"".equals(session.getImage())){
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(hamburgerImage);
        }

        /************* Dashboard Hamburger Click ***************/
        hamburgerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GravityCompat.START opens the drawer from the start edge, which is the left edge
                // in left-to-right layouts.
                MoreActivity.getDrawerLayout(MoreActivity.this).openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Back does not return to earlier screens: it opens the match list, and finishAffinity closes
     * this activity together with those below it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MoreActivity.this, MatchListActivity.class));
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here: every view used by setupHeader and setupNavigationDrawer must be
        // found before those two calls.
        setContentView(R.layout.activity_more);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        headerView = navigationView.getHeaderView(0);
        nameText = (TextView) headerView.findViewById(R.id.name);
        websiteText = (TextView) headerView.findViewById(R.id.website);
        profileImage = (CircularImageView) headerView.findViewById(R.id.img_profile);
        hamburgerImage = (CircularImageView) findViewById(R.id.hamburgerImage);


        setupHeader();
        setupNavigationDrawer();

        TextView titleText = (TextView)findViewById(R.id.title);
        // The title is hidden, but its text and font are still set, so making it visible shows
        // "More" in Roboto.
        titleText.setVisibility(View.GONE);
        titleText.setText("More");
        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        titleText.setTypeface(titleTypeface);

        TextView subtitleText = (TextView)findViewById(R.id.moreText);

        // This cast requires the manifest to name GlobalVariables as the application class;
        // otherwise it throws ClassCastException.
        appGlobals = (GlobalVariables) getApplicationContext();
        homeLayout = (LinearLayout) findViewById(R.id.homeLL);
        contestLayout = (LinearLayout) findViewById(R.id.contestLL);
        meLayout = (LinearLayout) findViewById(R.id.meLL);
        moreLayout = (LinearLayout) findViewById(R.id.moreLL);

        homeText = (TextView) findViewById(R.id.home);
        contestText = (TextView) findViewById(R.id.contest);
        meText = (TextView) findViewById(R.id.me);
        moreText = (TextView) findViewById(R.id.more);

        //Initializing the bottomNavigationView
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navItemSelectedListener);
        // Marks More as the current tab. setChecked does not fire the listener, and picking More
        // again only returns true.
        bottomNavigationView.getMenu().findItem(R.id.menuMore).setChecked(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the profile tab before leaving. finishAffinity then closes this screen, so
                // the account screen replaces it.
                bottomNavigationView.getMenu().findItem(R.id.menuMyProfile).setChecked(true);
                startActivity(new Intent(MoreActivity.this, MyAccountActivity.class));
                finishAffinity();
            }
        });

        // Session class instance
        session = new UserSessionManager(getApplicationContext());

        sideList = (ListView) findViewById(R.id.sideList);
        layoutInflater = getLayoutInflater();
        // The click handler below maps positions 0 to 12 by index, so it must match the row order
        // of SidelistAdapter_more. A position outside that range does nothing.
        sideList.setAdapter(new SidelistAdapter_more(this));

        sideList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id)
            {
                switch(position) {
                    case 0:
                        startActivity(new Intent(MoreActivity.this, AboutUsActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MoreActivity.this, CarrierActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(MoreActivity.this, PromoOffersActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(MoreActivity.this, FantasyPointSystemActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MoreActivity.this, HowtoPlayActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MoreActivity.this, FAQActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MoreActivity.this, FairplayActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(MoreActivity.this, LegalityActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(MoreActivity.this, PrivacyPolicy.class));
                        break;
                    case 9:
                        startActivity(new Intent(MoreActivity.this, TermsActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(MoreActivity.this, ContactUsActivity.class));
                        break;
                    case 11:
                        // ACTION_SENDTO with a mailto URI limits the choice to email apps.
                        // resolveActivity returns null on a device with none, and that skips
                        // startActivity, which would otherwise throw ActivityNotFoundException.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setType("text/plain");
                        emailIntent.setData(Uri.parse("mailto:support@fantasyapp.example"));
                        if (emailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(emailIntent);
                        }
                        break;
                    case 12:
                        startActivity(new Intent(MoreActivity.this, SafePlayActivity.class));
                        break;
                }
            }
        });

    }

    /**
     * Home, My Contests and My Profile start their screen and call finishAffinity. Refer and Earn
     * opens on top of this screen, so back returns here. An unknown id returns false, so the bar
     * does not select that item.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()){
                case R.id.menuHome:
                    startActivity(new Intent(MoreActivity.this, MatchListActivity.class));
                    finishAffinity();
                    return true;
                case R.id.menuMyContest:
                    startActivity(new Intent(MoreActivity.this, MyContestsActivity.class));
                    finishAffinity();
                    return true;
                case R.id.menuMyProfile:
                    startActivity(new Intent(MoreActivity.this, MyAccountActivity.class));
                    finishAffinity();
                    return true;
                case R.id.menuMore:
                    return true;
                case R.id.menuReferAndEarn:
                    startActivity(new Intent(MoreActivity.this, InviteFriendOnly.class));
                    return true;
            }
            return false;
        }
    };

    /**
     * Adds up the balance, winnings and commission amounts stored as strings in the session, and
     * shows the total in the action view of the drawer's balance item. It runs again on each
     * onResume.
     */
    public class WalletDetailsAsyncTask extends AsyncTask<Integer, Void, String> {
        /**
         * These start at 0, and each keeps its value when the matching session string is empty.
         */
        public double unutilizedAmount = 0, winningAmount = 0, commissionAmount = 0;
        @Override
        public String doInBackground(Integer... params) {

            // enqueue returns at once, so this task finishes before the reply arrives and
            // onPostExecute shows the wallet values already in the session; this reply then
            // updates them and shows the fresh values.
            apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {

                    // Only HTTP 200 updates the session. Other codes and failures leave the values
                    // that were already shown. Retrofit on Android delivers this callback on the
                    // main thread, so calling onPostExecute from here may change views.
                    if (response.code() == 200) {
                        walletList = response.body();
                        // The first list element carries the totals. Its total amount, winnings
                        // and balance are stored as strings for onPostExecute to parse.
                        session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                        session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                        session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));
                        onPostExecute("OK");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {

                    Log.i(teamName, "Wallet : " + t.toString());
                }
            });
            return "OK";
        }

        @Override
        public void onPostExecute(String result) {
            // The balance menu item must have an action layout that contains both addCashNav and
            // showCash, or the lookups below return null.
            View listitem = MoreActivity.getNavigationView(MoreActivity.this).getMenu().findItem(R.id.nav_my_balance).getActionView();
            TextView credit = listitem.findViewById(R.id.addCashNav);
            try {
                // An empty or null string leaves the field unchanged. Only NullPointerException is
                // caught, so a non-numeric string makes parseDouble throw NumberFormatException.
                if (StringUtils.isNotEmpty(session.getUnutilizedAmount())) {
                    unutilizedAmount = Double.parseDouble(session.getUnutilizedAmount());
                }
                if (StringUtils.isNotEmpty(session.getWinningAmount())) {
                    winningAmount = Double.parseDouble(session.getWinningAmount());
                }
                if (StringUtils.isNotEmpty(session.getCommissionAmount())){
                    commissionAmount = Double.parseDouble(session.getCommissionAmount());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Formatted with a fixed locale so it can be parsed back below
            String finalBalance=String.format(Locale.US, "%.2f",unutilizedAmount + winningAmount + commissionAmount);
            if (StringUtils.isNotEmpty(finalBalance)){
                // For example, a balance of 50, winnings of 25.5 and commission of 0 format to
                // "75.50", which is shown as the rupee sign followed by 75.50 with the add-cash
                // link hidden. A total of 0.00 shows the add-cash link instead, and it opens
                // AddBalanceActivity.
                if (Double.parseDouble(finalBalance)> 0) {
                    credit.setVisibility(View.GONE);
                    TextView amount = listitem.findViewById(R.id.showCash);
                    amount.setVisibility(View.VISIBLE);
                    amount.setText("\u20B9" + " " + finalBalance);
                }
                else{
                    credit.setVisibility(View.VISIBLE);
                    credit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MoreActivity.this,  AddBalanceActivity.class));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecks every drawer item so that coming back from a drawer screen shows none selected,
        // and then starts a fresh balance refresh.
        for (int i = 0; i < MoreActivity.getNavigationView(this).getMenu().size(); i++) {
            MoreActivity.getNavigationView(this).getMenu().getItem(i).setChecked(false);
        }
        new WalletDetailsAsyncTask().execute();
    }

    /**
     * Returns the drawer bound in onCreate; it is null if called before setContentView and the
     * lookup run.
     */
    public static DrawerLayout getDrawerLayout(MoreActivity activity) {
        return activity.drawerLayout;
    }

    /**
     * Returns the navigation view bound in onCreate. The wallet task and onResume reach the drawer
     * menu through this accessor.
     */
    public static NavigationView getNavigationView(MoreActivity activity){
        return activity.navigationView;
    }
}
