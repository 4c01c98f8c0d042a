/*
 * Displays the signed-in user's contests in a two-tab pager, alongside a bottom navigation bar, a
 * side drawer and a wallet total shown in the drawer. onCreate binds the views, fills the drawer
 * header and wires both menus. If the device is online, it shows a progress dialog and calls
 * MatchList. MatchList's response sorts the contests into two lists, builds the pager adapter and
 * then runs setupTabs through refreshTabs. Each onResume clears the drawer's checked items and
 * starts WalletDetailsAsyncTask, which stores the fetched amounts in the session and shows their
 * sum beside the balance entry. Static helpers give inner classes and listeners access to the
 * drawer and navigation view.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.CustomViewPager;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Fragments.QuizFragment;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContestsActivity extends GeneralActivity {

    /**
     * Static, so the value is shared by every instance and survives this activity. Only the
     * drawer's item handler writes it, recording the last item picked.
     */
    public static int navItemIndex = 0;
    public NavigationView navigationView;
    public DrawerLayout drawer;
    public String TAG = "MyContestsActivity";
    public TabLayout tabLayout;
    public GlobalVariables cd;
    /**
     * Holds the raw response body from MatchList, not a filtered subset. The two lists below are
     * rebuilt from it on every successful response.
     */
    public ArrayList<ContestMatchListGetSet> incompleteMatchListGetSets;
    public ArrayList<ContestMatchListGetSet> completeMatchListGetSets;
    public ArrayList<ContestMatchListGetSet> resultMatchListGetSets;
    public ConnectionDetector cd1;
    public CustomViewPager viewPager;
    /**
     * Created in onCreate only when a connection is detected. The MatchList callbacks dismiss it,
     * so it must exist before MatchList runs.
     */
    public Dialog progress;
    /**
     * Keeps the pager's current page across adapter replacement, so a reload leaves the user on
     * the same tab.
     */
    public int selected_tab = 0;
    public LinearLayout homeLL, contestLL, moreLL, meLL;
    public TextView home, contest, more, me;
    public Toolbar toolbar;
    /*Nav header*/
    public CircularImageView img_profile;
    public ArrayList<WalletGetSet> walletGetSets;
    public CircularImageView hamburgerImage;
    public TextView userName, userBalance;
    public View headerLayout;
    /**
     * Home, More and My Profile clear the task with finishAffinity, so Back cannot return here.
     * Refer-and-earn keeps this activity on the stack. Returning true marks the tapped item as
     * selected. Unknown ids return false and leave the selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                // Reselecting My Contests returns true without starting anything, because this is
                // already that screen.
                case R.id.menuHome:
                    startActivity(new Intent(MyContestsActivity.this, MatchListActivity.class));
                    finishAffinity();
                    return true;

                case R.id.menuMyContest:

                    return true;

                case R.id.menuMore:
                    startActivity(new Intent(MyContestsActivity.this, MoreActivity.class));
                    finishAffinity();
                    return true;
                case R.id.menuReferAndEarn:
                    startActivity(new Intent(MyContestsActivity.this, InviteFriendOnly.class));
                    return true;


                case R.id.menuMyProfile:
                    startActivity(new Intent(MyContestsActivity.this, MyAccountActivity.class));
                    finishAffinity();
                    return true;

            }
            return false;
        }
    };

    /**
     * The call is enqueued and returns at once. Retrofit on Android delivers the callbacks on the
     * main thread, so they can touch views, the pager and the progress dialog directly.
     */
    public void MatchList() {

        apiImplementor.ContestsmatchList().enqueue(new Callback<ArrayList<ContestMatchListGetSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ContestMatchListGetSet>> call, @NonNull Response<ArrayList<ContestMatchListGetSet>> response) {

                if (response.code() == 200) {
                    incompleteMatchListGetSets = response.body();

                    resultMatchListGetSets = new ArrayList<>();
                    completeMatchListGetSets = new ArrayList<>();
                    // Sorting runs only when the list is non-empty and its first element's
                    // available status is nonzero. Otherwise both lists stay empty, and the first
                    // tab's fragment receives empty lists rather than null.
                    if (incompleteMatchListGetSets != null && incompleteMatchListGetSets.size() > 0 && incompleteMatchListGetSets.get(0).getAvailable_status() != 0) {
                        //if status is equal to open
                        for (ContestMatchListGetSet mlgs : incompleteMatchListGetSets) {
                            // Status strings must match exactly and by case. For example, a body
                            // of [opened, closed/pending, closed/other] puts one item in
                            // resultMatchListGetSets and one in completeMatchListGetSets. The
                            // third item is dropped.
                            if (mlgs.getStatus().equals("opened")) {
                                resultMatchListGetSets.add(mlgs);
                            } else if (mlgs.getStatus().equals("closed") && (mlgs.getFinal_status().equals("pending")
                                    || mlgs.getFinal_status().equals("IsReviewed"))) {
                                completeMatchListGetSets.add(mlgs);
                            }
                        }

                    }


                    // The current page is read before the adapter is replaced, then restored after
                    // setAdapter. setupWithViewPager registers for adapter changes, so the tabs
                    // are rebuilt when the new adapter is set.
                    selected_tab = viewPager.getCurrentItem();
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    viewPager.setCurrentItem(selected_tab);
                    // Must run after setAdapter: setupTabs calls getTabAt(0) and getTabAt(1),
                    // which exist only once the two-page adapter has populated the tab layout.
                    refreshTabs(MyContestsActivity.this);
                    // The 200 path dismisses the progress dialog here. On an error response the
                    // dialog below is shown on top of it, and its Cancel dismisses it.
                    progress.dismiss();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyContestsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry calls MatchList again without dismissing the progress dialog. The
                    // dialog stays up until a later response or failure dismisses it.
                    builder.setPositiveButton("Retry", (dialog, which) -> retryMatchList(dialog, which));

                    // Cancel only closes the progress dialog. The pager then has no adapter and
                    // the tabs stay empty.
                    builder.setNegativeButton("Cancel", (dialog, which) -> ignoreDialogClick(dialog, which));
                    builder.show();
                }
            }

            private void retryMatchList(DialogInterface dialog, int which) {
                MatchList();
            }

            private void ignoreDialogClick(DialogInterface dialog, int which) {
                progress.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ContestMatchListGetSet>> call, @NonNull Throwable t) {
                // A network failure is logged and the progress dialog closed; no dialog is shown.
                Log.i(TAG, t.toString());
                progress.dismiss();
            }
        });
    }

    /**
     * Fills the drawer header with the session's name and profile picture, and makes the picture
     * open the profile screen.
     */
    public final void setupHeader() {

        userName.setText(session.getName());
        // The balance text view shows a fixed label; the wallet amount is shown on the drawer's
        // balance item by WalletDetailsAsyncTask instead.
        userBalance.setText("Game Expert");
        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyContestsActivity.this, UserProfileActivity.class));
            }
        });
        if (session.getImage() != "") {
            Log.d("Userimg", session.getImage());

            // Picasso loads the image asynchronously and shows the placeholder drawable until the
            // download finishes.
            Picasso.get()
                    .load(session.getImage())
                    .placeholder(R.drawable.me11_user)
                    .into(img_profile);

        }

    }

    /**
     * Every drawer item closes the drawer before starting its screen, and none of them finishes
     * this activity, so Back returns here. The same profile image is also loaded into the
     * toolbar's round hamburger button.
     */
    public final void setupNavigationDrawer() {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_profile:
                        navItemIndex = 0;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, UserProfileActivity.class));

                        break;
                    // This case and nav_points_system return true immediately, so they skip the
                    // checked-state handling at the end of the listener.
                    case R.id.nav_verify_acc:
                        navItemIndex = 11;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, VerifyAccountActivity.class));
                        return true;

                    case R.id.nav_refer:
                        navItemIndex = 1;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, InviteFriendOnly.class));

                        break;
                    case R.id.nav_my_balance:

                        navItemIndex = 2;

                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, MyAccountActivity.class));

                        break;

                    case R.id.nav_help_desk:
                        navItemIndex = 3;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, SafePlayActivity.class));
                        break;
                    case R.id.nav_promo_tools:
                        navItemIndex = 4;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, PromoOffersActivity.class));
                        break;
                    case R.id.nav_feedback:
                        navItemIndex = 5;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, FeedbackActivity.class));
                        break;
                    case R.id.nav_follow_us:
                        navItemIndex = 6;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, FollowusActivity.class));
                        break;
                    case R.id.nav_quick_support:
                        navItemIndex = 7;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        // Both the try and catch branches fire the same ACTION_VIEW intent for the
                        // support link, which the system resolves to a browser or a matching app.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_support"));
                            startActivity(i);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://t.me/example_support")));
                        }

                        break;
                    case R.id.nav_my_info_and_settings:
                        navItemIndex = 8;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, PersonalDetailsActivity.class));
                        break;
                    case R.id.nav_points_system:
                        navItemIndex = 9;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        startActivity(new Intent(MyContestsActivity.this, FantasyPointSystemActivity.class));
                        return true;

                    // Unrecognised items only close the drawer and reset navItemIndex to 0.
                    default:
                        navItemIndex = 0;
                        getDrawerLayout(MyContestsActivity.this).closeDrawers();
                        break;


                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });

        if (session.getImage() != "") {
            Log.d("Userimg", session.getImage());

            Picasso.get()
                    .load(session.getImage())
                    .placeholder(R.drawable.me11_user)
                    .into(hamburgerImage);

        }
        hamburgerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which is left in left-to-right layouts and
                // right in right-to-left ones.
                getDrawerLayout(MyContestsActivity.this).openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Puts an inflated text-and-icon view into the first two tabs, then adds a listener that
     * recolors both labels when the selection changes. The labels are final locals captured by the
     * listener, so each call creates a new pair.
     */
    public final void setupTabs() {


        final TextView tabCricket = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabCricket.setText("Cricket");
        tabCricket.setTextSize(15);
        tabCricket.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_blue, 0, 0);

        tabLayout.getTabAt(0).setCustomView(tabCricket);


        final TextView tabFootball = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFootball.setText("Football");
        tabFootball.setTextSize(15);
        tabFootball.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soccer, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabFootball);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The listener checks tab 0 rather than the tab it receives, so any selection
                // recolors both labels. For example, selecting Football leaves tab 0 unselected,
                // so Football turns dark blue and Cricket turns light gray.
                if (Objects.requireNonNull(tabLayout.getTabAt(0)).isSelected()) {

                    tabCricket.setTextColor(MyContestsActivity.this.getResources().getColor(R.color.veryDarkBlue));
                    tabFootball.setTextColor(MyContestsActivity.this.getResources().getColor(R.color.lightGray));

                } else {

                    tabFootball.setTextColor(MyContestsActivity.this.getResources().getColor(R.color.veryDarkBlue));
                    tabCricket.setTextColor(MyContestsActivity.this.getResources().getColor(R.color.lightGray));

                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Back always goes to the match list and clears the task. It never simply pops this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MatchListActivity.class));
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contests);

        cd1 = new ConnectionDetector(getApplicationContext());

        TextView title = (TextView) findViewById(R.id.title);
        ImageView centerLogo = (ImageView) findViewById(R.id.centerLogo);
        centerLogo.setVisibility(View.VISIBLE);
        // The title view is hidden in favour of the centre logo. Its text and font are still set,
        // so the view stays ready if it is made visible.
        title.setVisibility(View.GONE);
        title.setText("My Contests");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


        homeLL = findViewById(R.id.homeLL);
        contestLL = findViewById(R.id.contestLL);
        meLL = findViewById(R.id.meLL);
        moreLL = findViewById(R.id.moreLL);
        home = findViewById(R.id.home);
        contest = findViewById(R.id.contest);
        me = findViewById(R.id.me);
        more = findViewById(R.id.more);
        // navigation drawerlayout
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The header must be taken from the NavigationView before setupHeader runs, because that
        // method writes into these header views.
        headerLayout = navigationView.getHeaderView(0);
        /*find view from header*/
        userName = (TextView) headerLayout.findViewById(R.id.name);
        userBalance = (TextView) headerLayout.findViewById(R.id.website);
        img_profile = (CircularImageView) headerLayout.findViewById(R.id.img_profile);
        toolbar = findViewById(R.id.toolbar);
        hamburgerImage = findViewById(R.id.hamburgerImage);
        setSupportActionBar(toolbar);
        setupHeader();
        setupNavigationDrawer();

        BottomNavigationView navigation = findViewById(R.id.bottomNavigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks this screen's entry as selected in the bottom bar. Setting the check directly does
        // not call the selection listener.
        navigation.getMenu().findItem(R.id.menuMyContest).setChecked(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button highlights My Profile, then opens the account screen and
                // clears the task, as the bottom bar's profile entry does.
                navigation.getMenu().findItem(R.id.menuMyProfile).setChecked(true);
                startActivity(new Intent(MyContestsActivity.this, MyAccountActivity.class));
                finishAffinity();
            }
        });

        // The cast requires the application class to be GlobalVariables; any other application
        // class throws ClassCastException here.
        cd = (GlobalVariables) getApplicationContext();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        viewPager.setPagingEnabled(false);

        // When offline, no dialog is shown and no request is made, so the pager has no adapter and
        // the tabs get no custom views.
        if (cd1.isConnectingToInternet()) {
            progress = new Dialog(this);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progress.setContentView(R.layout.progress_bg);
            progress.show();
            // The dialog cannot be closed by the user; a response handler dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);

            MatchList();
        }

    }

    /**
     * Clearing every drawer check undoes the highlight left by the item handler. The wallet task
     * runs on each resume, so the balance refreshes whenever the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);

        }
        WalletDetailsAsyncTask walletDetailsAsyncTask = new MyContestsActivity.WalletDetailsAsyncTask();
        walletDetailsAsyncTask.execute();

    }

    /**
     * Built only inside MatchList's success path, after the contest lists have been assigned.
     * getCount reports 2, so getItem is asked only for positions 0 and 1.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {


            if (position == 0) {
                // Passes the lists by reference as they are at the moment the page's fragment is
                // created.
                return CricketFragment.newInstance(session, resultMatchListGetSets, completeMatchListGetSets);
            } else if (position == 1) {
                return new FootballFragment();
            } else {
                return QuizFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Exceptions thrown while restoring saved fragment state are logged and swallowed, so a
         * failed restore does not crash the activity.
         */
        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the drawer field so the drawer listener and other callers can close or open it.
     */
    public static DrawerLayout getDrawerLayout(MyContestsActivity homeScreenActivity) {
        return homeScreenActivity.drawer;
    }

    /**
     * Wraps setupTabs in a static call that takes the activity explicitly.
     */
    public static void refreshTabs(MyContestsActivity tabActivity) {
        tabActivity.setupTabs();
    }

    /**
     * Used by the wallet task to reach the drawer menu's balance entry.
     */
    public static NavigationView getNavigationView(MyContestsActivity homeScreenActivity) {
        return homeScreenActivity.navigationView;
    }

    /**
     * doInBackground only enqueues the wallet call and returns at once. onPostExecute reads the
     * amounts saved in the session; a successful response stores the new amounts and runs it again.
     */
    public class WalletDetailsAsyncTask extends AsyncTask<Integer, Void, String> {
        /**
         * Each amount starts at 0 and stays 0 when its session value is empty, so a missing amount
         * does not block the total.
         */
        public double balance = 0, winning = 0, commissionAmount = 0;

        @Override
        public String doInBackground(Integer... arg0) {

            // enqueue returns at once, so doInBackground returns "OK" before the response arrives.
            // The framework then runs onPostExecute with the old session values, and the callback
            // calls it again on the main thread.
            apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<WalletGetSet>> call, @NonNull Response<ArrayList<WalletGetSet>> response) {

                    // Only a 200 response updates the session. Other codes and failures leave the
                    // previously stored amounts in place.
                    if (response.code() == 200) {
                        walletGetSets = response.body();

                        // Only the first element of the body is read. Its total is stored as the
                        // wallet amount, which onPostExecute does not read. Its balance is stored
                        // as the unutilized amount, which onPostExecute does read.
                        session.setWallet_amount(String.valueOf(walletGetSets.get(0).getTotalamount()));
                        session.setWinningAmount(String.valueOf(walletGetSets.get(0).getWinning()));
                        session.setUnutilizedAmount(String.valueOf(walletGetSets.get(0).getBalance()));
                        onPostExecute("OK");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<WalletGetSet>> call, @NonNull Throwable t) {
                    Log.i(TAG, "Wallet : " + t.toString());
                }

            });

            return "OK";
        }

        @Override
        public void onPostExecute(String result) {
            // Requires the drawer's balance item to have an action view that contains both the
            // addCashNav and showCash views.
            View view = getNavigationView(MyContestsActivity.this).getMenu().findItem(R.id.nav_my_balance).getActionView();
            TextView addCash = (TextView) view.findViewById(R.id.addCashNav);
            /* Un utilised amount added on balance*/
            try {
                if (StringUtils.isNotEmpty(session.getUnutilizedAmount())) {
                    balance = Double.parseDouble(session.getUnutilizedAmount());
                }
                if (StringUtils.isNotEmpty(session.getWinningAmount())) {
                    winning = Double.parseDouble(session.getWinningAmount());
                }

                // The commission amount comes only from the session; the wallet response above
                // never updates it.
                if (StringUtils.isNotEmpty(session.getCommissionAmount())) {
                    commissionAmount = Double.parseDouble(session.getCommissionAmount());

                }

            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }


            // Locale.US forces a dot as the decimal separator, so Double.parseDouble can read the
            // string back. For example, balance 100.5, winning 20 and commission 0 give "120.50",
            // which is above zero, so the cash view shows it.
            String walletAmount = String.format(Locale.US, "%.2f", (balance + winning + commissionAmount));
            if (StringUtils.isNotEmpty(walletAmount)) {

                // A total of exactly 0.00, or a negative total, takes the else branch and shows
                // the add-cash prompt instead of an amount.
                if (Double.parseDouble(walletAmount) > 0) {

                    addCash.setVisibility(View.GONE);
                    TextView showCash = (TextView) view.findViewById(R.id.showCash);
                    showCash.setVisibility(View.VISIBLE);
                    // The formatted total is shown after the currency sign and a space.
                    showCash.setText("\u20B9 " + walletAmount);
                } else {
                    addCash.setVisibility(View.VISIBLE);
                    addCash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping the prompt opens the add-balance screen without finishing
                            // this activity, so Back returns here and onResume refreshes the
                            // amount.
                            startActivity(new Intent(MyContestsActivity.this, AddBalanceActivity.class));
                        }
                    });
                }
            }

        }
    }


}
