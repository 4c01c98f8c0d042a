/*
 * Runs the home screen: a navigation drawer, a bottom navigation bar, a timed banner slider and a
 * two-tab pager whose first tab lists open matches fetched from the server. onCreate wires the
 * views and starts two repeating jobs, a banner timer and a once-per-second connectivity check;
 * onRestart replaces these jobs and onDestroy stops them. onStart loads matches through MatchList,
 * which sorts them into lists that SectionPagerAdapter hands to the fragments, and onResume
 * refreshes the wallet total shown in the drawer. A state-list request made first in onCreate
 * opens a dialog asking for team name, country, state and birth date when the session has no team
 * name, and its submit posts the profile and can lead on to account verification. Most failed
 * requests show a retry dialog tracked in errorDialog.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Adapter.SpinnerAdapter;
import com.telbevex.app.Extras.CircleIndicator;
import com.telbevex.app.Extras.Constants;
import com.telbevex.app.Extras.CustomViewPager;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.ViewPageAdapter;
import com.telbevex.app.Fragments.QuizFragment;
import com.telbevex.app.Fragments.UpcomingMatchFragment;
import com.telbevex.app.GetSet.BannersGetSet;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.GetSet.PopupBannersGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.MatchDetailsNew;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchListActivity extends GeneralActivity {
    /**
     * Static, so it is shared by every instance; the drawer handler writes one index per item,
     * with 0 used both for the profile item and for any unknown item.
     */
    public static int navItemIndex;
    public int[] bannerImages = {R.drawable.banner0,R.drawable.banner1,R.drawable.banner2, R.drawable.banner3};
    public TextView contestText,home,meText,moreText;
    public CustomViewPager pagerTab;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    public ArrayList<MatchListGetSet> matches;
    public DrawerLayout nav_drawer;
    public CircularImageView hamburgerImage;
    public NavigationView navigationView;
    public CircularImageView profileImage;
    public LinearLayout ll1,homeLL,contestLL,meLL,ml;
    public TextView header_name,website,head1;
    /**
     * Written by the country and state spinners in TeamNameDialog. Both start empty, and
     * validateTeamName treats an empty value as not chosen.
     */
    public String country="";
    public String state = "";
    public View header1;
    /**
     * Filled only by a 200 response in loadStateList. TeamNameDialog turns it into the state
     * spinner entries, so it must be loaded before that dialog is built.
     */
    public ArrayList<String> states;
    public TabLayout tabLayout;
    public statusGetSet logoutStatus;
    /**
     * Holds the most recent retry dialog shown by any request. Each Cancel handler dismisses
     * whatever this field points to when the button is pressed.
     */
    public Dialog errorDialog;
    public  ArrayList<MatchListGetSet> open,past,completed;
    public ArrayList<captainListGetSet> captains;
    public ArrayList<msgStatusGetSet> messages;
    /**
     * Set by setDateText as month/day/year without zero padding, for example "1/5/1990".
     * UpdateTeamName sends it unchanged, and while it is empty submit is blocked.
     */
    public String dateOfBirth="";
    public Dialog team_name_dialog;
    public AlertDialog alert;
    public GlobalVariables globals;
    public ViewPager bannerslider;
    public CircleIndicator indicator;
    public ArrayList<WalletGetSet> wallets;
    /**
     * True between onPostResume and onStop. showToast checks it, so the once-per-second
     * connectivity warning stays silent while the screen is hidden.
     */
    public boolean isActivityVisible;
    /**
     * Read by onStart to decide whether to fetch matches. onNewIntent can set it to false through
     * an intent extra, so the list is not fetched again when the screen is brought back.
     */
    public boolean loadMatchList = true;

    public String logTag = "team name";

    public ImageView notification;
    public SwipeRefreshLayout swipe_refresh;

    /**
     * Remembers the pager tab while MatchList swaps in a new adapter, so a reload leaves the user
     * on the same tab.
     */
    public int currentpage = 0;

    /**
     * Kept so onRestart and onDestroy can stop the banner timer and the connectivity loop that
     * onCreate started.
     */
    private Timer bannerTimer;
    private Handler connectivityHandler;
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one, because every
     * successful MatchList response calls setupTabs again.
     */
    private TabLayout.OnTabSelectedListener tabStyleListener;

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: an open drawer is closed first, then the pager
        // returns to the first tab. Only on the first tab with the drawer closed does
        // finishAffinity run, which also finishes the activities below this one in the task.
        if (nav_drawer.isDrawerOpen(GravityCompat.START)) {
            nav_drawer.closeDrawers();
        } else {
                if(pagerTab.getCurrentItem() != 0){
                    pagerTab.setCurrentItem(0);
                }else{
                    finishAffinity();
                }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);

        // Started before any view is looked up. Retrofit delivers the response later on the main
        // thread, after onCreate has returned, so TeamNameDialog can rely on the views and fields
        // set up below.
        loadStateList();

        // Created once and kept in alert; it cannot be dismissed by back or an outside tap, and
        // this method never shows it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please check your internet connection!")
                .setTitle("It seems we are lost \uD83D\uDE22")
                .setCancelable(false);
        alert = builder.create();


        homeLL = findViewById(R.id.homeLL);
        contestLL = findViewById(R.id.contestLL);
        meLL = findViewById(R.id.meLL);
        ml = findViewById(R.id.moreLL);
        head1 = findViewById(R.id.head1);
        home = findViewById(R.id.home);
        contestText = findViewById(R.id.contest);
        meText = findViewById(R.id.me);
        moreText = findViewById(R.id.more);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The name, subtitle and photo are looked up inside the drawer's first header view, not in
        // the activity layout.
        header1 = navigationView.getHeaderView(0);
        header_name = header1.findViewById(R.id.name);
        website = header1.findViewById(R.id.website);
        profileImage = header1.findViewById(R.id.img_profile);
        toolbar = findViewById(R.id.toolbar);
        hamburgerImage = findViewById(R.id.hamburgerImage);


        setSupportActionBar(toolbar);
        setupNavHeader();
        setupNavDrawer();


        // The gradient runs horizontally from x 0 to x 90 pixels between the two colors. CLAMP
        // repeats the end color past 90 pixels, so a wider heading shows the blend only at its
        // start.
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{Color.parseColor("#880065"),Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        head1.getPaint().setShader(textShader);
        // With a shader on the paint, the fill comes from the shader and this color adds only its
        // alpha.
        head1.setTextColor(getResources().getColor(R.color.grad1));

        BottomNavigationView bottomNav = findViewById(R.id.bottomNavigation);
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        // The home item is marked because this screen is home; selecting it again does nothing
        // else in bottomNavListener.
        bottomNav.getMenu().findItem(R.id.menuHome).setChecked(true);

        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setBackgroundColor(getResources().getColor(R.color.lightGray));
        // Marks the profile item, opens the account screen and ends this task with finishAffinity,
        // so back from the account screen does not return here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomNav.getMenu().findItem(R.id.menuMyProfile).setChecked(true);
                Intent intent = new Intent(MatchListActivity.this, MyAccountActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        });
        TextView banner_text = findViewById(R.id.homeText);

        // The Application object is cast to GlobalVariables. Its hc2 holds banner data shared by
        // all activities for the life of the process.
        globals = (GlobalVariables)getApplicationContext();
        // The promotional dialog appears only when a banner image is set and its position is
        // "home". Clearing the image on dismiss stops a later onCreate in the same process from
        // showing it again.
        if(!(globals.hc2.getBannerImage().equals(""))) {
            if(globals.hc2.getBannerPosition().equals("home")){
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.banner_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ImageView cancel = dialog.findViewById(R.id.cancel);
                // The cancel icon only closes the dialog; a tap on the image closes it and then
                // routes through onBannerClicked.
                cancel.setOnClickListener( v -> dismissDialog(dialog, v));
                ImageView banner_image  = dialog.findViewById(R.id.image);
                Glide.with(this).load(globals.hc2.getBannerImage()).into(banner_image);
                banner_image.setOnClickListener(v -> onBannerClicked(dialog, v));
                dialog.setOnDismissListener(dialog1 -> {
                    globals.hc2.setBannerImage("");
                });
                dialog.show();
            }

        }

        ll1 = findViewById(R.id.ll1);

        // Each creation of this screen hands HelpingClass a new, empty captain list.
        captains = new ArrayList<>();
        HelpingClass.setCaptainList(captains);

        indicator = findViewById(R.id.indicator);
        bannerslider =  findViewById(R.id.vpAdvertisments);
        // The slider is built from the banner list held in globals at this moment. The indicator
        // is bound after the adapter is set so it can count the pages.
        bannerslider.setAdapter(new ViewPageAdapter(MatchListActivity.this, globals.hc2.getBannersList()));
        indicator.setViewPager(bannerslider);
        // A one-element array lets the lambda change the page counter; every tick shares it.
        final int[] page = {0};
        final Handler handler = new Handler();
        final Runnable Update = () -> cycleBanner(page);

        // The TimerTask runs on a background thread, so it only posts Update to a Handler created
        // on the main thread, where the ViewPager may be changed. The first tick comes after 500
        // ms, then one every 10000 ms.
        Timer swipeTimer = new Timer();
        bannerTimer = swipeTimer;
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 10000);
        final Handler mHandler = new Handler();
        connectivityHandler = mHandler;
        // Re-posts itself after every run, giving a connectivity check about once per second
        // until onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkInternetOnTick(MatchListActivity.this);
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);

        // The lists start empty so the pager adapter and HelpingClass never get null before the
        // first response.
        matches = new ArrayList<>();
        open = new ArrayList<>();
        past = new ArrayList<>();
        completed = new ArrayList<>();
        swipe_refresh = findViewById(R.id.swipeRefreshLayout);
        // The refresh gesture is wired here but disabled on the next line, so it does nothing
        // until refreshing is enabled.
        swipe_refresh.setOnRefreshListener(() -> refreshMatches()
        );
        swipe_refresh.setEnabled(false);
        // Users who have a team name but no verified mobile are sent to verification at once.
        // Users without a team name go through the team-name dialog first, and its success dialog
        // leads to verification.
        if(!(session.isMobileVerified()) && !(session.getTeamName().equals(""))){
            final Intent i = new Intent(MatchListActivity.this,VerifyAccountActivity.class);
            startActivity(i);
        }

        tabLayout = findViewById(R.id.tabLayout);
        pagerTab = findViewById(R.id.vp);
        // Swiping between tabs is off, so tabs change only by tapping the tab bar or through
        // onBackPressed.
        pagerTab.setPagingEnabled(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        notification = findViewById(R.id.notification);
        notification.setOnClickListener(view -> openNotifications(view));

        nav_drawer = findViewById(R.id.drawer_layout);
        // Asks the server for an optional bottom-sheet banner each time the screen is created.
        getPopup();

    }

    /**
     * Fills the drawer header from the session: the user's name, a fixed subtitle and a photo that
     * opens UserProfileActivity when tapped. Picasso loads the photo only when the session image
     * is non-empty and shows the placeholder while loading; otherwise the layout's own image
     * stays.
     */
    public final void setupNavHeader() {
        header_name.setText(session.getName());
        website.setText("Game Expert");

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent in = new Intent(MatchListActivity.this, UserProfileActivity.class);
              startActivity(in);
            }
        });
        if (!"".equals(session.getImage())) {
            Log.d("Userimg",session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(profileImage);
        }
    }

    /**
     * Maps each drawer item to a screen, records its index in navItemIndex and closes the drawer;
     * no item uses index 3. The points-system and verify items return at once, while the others
     * fall through to the checked-state code. It also loads the session photo into the toolbar
     * avatar and makes a tap on it open the drawer from the start edge.
     */
    public final void setupNavDrawer() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_profile:
                        MatchListActivity.navItemIndex = 0;
                        nav_drawer.closeDrawers();
                        Intent in = new Intent(MatchListActivity.this,UserProfileActivity.class);
                        startActivity(in);
                        break;
                    case R.id.nav_refer:
                        MatchListActivity.navItemIndex = 1;
                        nav_drawer.closeDrawers();
                        Intent inv = new Intent(MatchListActivity.this,InviteFriendOnly.class);
                        startActivity(inv);
                        break;
                    case R.id.nav_my_balance:
                        MatchListActivity.navItemIndex = 2;
                        nav_drawer.closeDrawers();
                        Intent myaccount = new Intent(MatchListActivity.this,MyAccountActivity.class);
                        startActivity(myaccount);
                        break;
                    case R.id.nav_promo_tools:
                        MatchListActivity.navItemIndex = 4;
                        nav_drawer.closeDrawers();
                        Intent offer = new Intent(MatchListActivity.this,PromoOffersActivity.class);
                        startActivity(offer);
                        break;

                    case R.id.nav_feedback:
                        MatchListActivity.navItemIndex = 5;
                        nav_drawer.closeDrawers();
                        Intent feedback = new Intent(MatchListActivity.this,FeedbackActivity.class);
                        startActivity(feedback);
                        break;
                    case R.id.nav_follow_us:
                        MatchListActivity.navItemIndex = 6;
                        nav_drawer.closeDrawers();
                        Intent follow = new Intent(MatchListActivity.this,FollowusActivity.class);
                        startActivity(follow);
                        break;
                    case R.id.nav_quick_support:
                        MatchListActivity.navItemIndex = 7;
                        nav_drawer.closeDrawers();
                        // Opens the support channel link with a view intent in whichever app
                        // handles it; the catch branch starts the same link again.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel"));
                            startActivity(intent);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel")));
                        }
                        break;
                    case R.id.nav_my_info_and_settings:
                        MatchListActivity.navItemIndex = 8;
                        nav_drawer.closeDrawers();
                        Intent personal = new Intent(MatchListActivity.this,PersonalDetailsActivity.class);
                        startActivity(personal);
                        break;
                    case R.id.nav_help_desk:
                        MatchListActivity.navItemIndex = 9;
                        nav_drawer.closeDrawers();
                        Intent help_desk = new Intent(MatchListActivity.this,SafePlayActivity.class);
                        startActivity(help_desk);
                        break;
                    case R.id.nav_points_system:
                        MatchListActivity.navItemIndex = 10;
                        nav_drawer.closeDrawers();
                        Intent points_system = new Intent(MatchListActivity.this,FantasyPointSystemActivity.class);
                        startActivity(points_system);
                        return true;
                    case R.id.nav_verify_acc:
                        MatchListActivity.navItemIndex = 11;
                        nav_drawer.closeDrawers();
                        Intent verify_acc = new Intent(MatchListActivity.this,VerifyAccountActivity.class);
                        startActivity(verify_acc);
                        return true;
                    default:
                        nav_drawer.closeDrawers();
                        MatchListActivity.navItemIndex = 0;
                }
                // Whichever branch runs, the final setChecked(true) leaves the item checked;
                // onResume clears every item again.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                item.setChecked(true);
                return true;
            }
        });

        if (!"".equals(session.getImage())) {
            Log.d("Userimg",session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(hamburgerImage);
        }
        hamburgerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDrawerLayout returns the drawer field found in onCreate, which is the same
                // view as nav_drawer.
                getDrawerLayout(MatchListActivity.this).openDrawer(GravityCompat.START);

            }
        });
    }

    /**
     * Opens the notification screen; the tapped view is not used.
     */
    private void openNotifications(View view) {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra counts as true, so only intents that pass false on purpose skip the
        // reload in onStart.
        loadMatchList = intent.getBooleanExtra(Constants.EXTRA_LOAD_MATCH_LIST, true);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        isActivityVisible = true;
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Runs only while the shared banner list is null. The request runs in the background: a
        // 200 response stores the list in globals, any other code shows a dialog whose buttons
        // just close it, and a failure is only logged. The adapter below is built from the list as
        // it is when this line runs, before any response arrives.
        if(globals.hc2.getBannersList()==null)
        {
            apiImplementor.BannersNew().enqueue(new Callback<ArrayList<BannersGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<BannersGetSet>> call, Response<ArrayList<BannersGetSet>> response) {
                    Log.i(logTag,String.format("CommonDataLoader: loadAppSliderData: response=%s", response));
                    Log.i(logTag,String.format("CommonDataLoader: loadAppSliderData: response_status_code=%s", response.code()));
                    if (response.code() == 200) {
                        final ArrayList<BannersGetSet> bannerList = response.body();
                        Log.i(logTag,String.format("CommonDataLoader: loadAppSliderData: bannerList=%s", bannerList));
                        globals.hc2.setBannersList(bannerList);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                        builder.setTitle("Something went wrong");

                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");

                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }

                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<BannersGetSet>> call, Throwable t) {
                    Log.i(logTag,t.toString());
                }
            });

            // Logging only; the catch covers the list still being null here.
            try {
                if (globals.hc2.getBannersList().size() > 2) {
                    Log.v(logTag, globals.hc2.getBannersList().toString());
                } else {
                    Log.v(logTag, "No data in banner list");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            indicator = findViewById(R.id.indicator);
            bannerslider =  findViewById(R.id.vpAdvertisments);
            bannerslider.setAdapter(new ViewPageAdapter(MatchListActivity.this, globals.hc2.getBannersList()));
            indicator.setViewPager(bannerslider);
            final int[] page = {0};
            final Handler handler = new Handler();
            final Runnable Update = () -> advanceBanner(page);

            // The old timer and the old connectivity callbacks are stopped before new ones start,
            // so only one banner job and one once-per-second check run. Without this, each restart
            // would add another loop.
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            Timer swipeTimer = new Timer();
            bannerTimer = swipeTimer;
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 500, 10000);
            if (connectivityHandler != null) {
                connectivityHandler.removeCallbacksAndMessages(null);
            }
            final Handler mHandler = new Handler();
            connectivityHandler = mHandler;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInternetOnTick(MatchListActivity.this);
                    mHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Clears the checked mark on every drawer item, so the last item chosen is not highlighted
        // when the user comes back.
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }

        // A new task object is made on every resume, because an AsyncTask instance can be executed
        // only once.
        WalletDetailsAsyncTask walletDetailsAsyncTask = new WalletDetailsAsyncTask();
        walletDetailsAsyncTask.execute();
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.v("This is called", "On start");

        // onStart runs on first launch and each time the screen returns from being stopped, so the
        // list reloads each time it becomes visible unless onNewIntent cleared loadMatchList.
        if(loadMatchList){
            MatchList();
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        isActivityVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both jobs so no banner tick or connectivity check touches a destroyed activity.
        // The handler loop reposts itself and would otherwise never end.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        if (connectivityHandler != null) {
            connectivityHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Wraps at the number of pages in the slider's adapter. Post-increment shows the current
     * page and then moves on: pages 0, 1, 2, then back to 0 for three banners.
     */
    private void advanceBanner(int[] page) {
        if (page[0] >= bannerslider.getAdapter().getCount()) {
            page[0] = 0;
        }
        bannerslider.setCurrentItem(page[0]++, true);
    }

    /**
     * Wraps at the number of pages in the slider's adapter: the counter resets to 0 once it
     * reaches that count.
     */
    private void cycleBanner(int[] page) {
        if(page[0] >= bannerslider.getAdapter().getCount()){
            page[0] = 0;
        }
        // With four banners the ticks show pages 0, 1, 2, 3, then 0 again.
        bannerslider.setCurrentItem(page[0]++,true);
    }


    /**
     * Returning true marks the item as selected and false refuses it. Home and More reach the
     * shared return true. My Contests and More end this task with finishAffinity, Profile and
     * Refer open on top of this screen, and any other id returns false.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener =
            item -> {
              switch (item.getItemId()) {

                  case R.id.menuHome:

                      break;

                  case R.id.menuMyContest:

                      Intent intent = new Intent(MatchListActivity.this, MyContestsActivity.class);
                      startActivity(intent);
                      finishAffinity();
                      return true;

                  case R.id.menuMyProfile:
                        startActivity(new Intent(MatchListActivity.this, MyAccountActivity.class));
                        return true;

                  case R.id.menuReferAndEarn:
                        startActivity(new Intent(MatchListActivity.this, InviteFriendOnly.class));
                        return true;

                  case R.id.menuMore:
                      startActivity(new Intent(MatchListActivity.this,MoreActivity.class));
                      finishAffinity();
                      break;

                  default:
                      return false;

              }
              return true;
            };


    /**
     * Sends the device's notification token to the logout endpoint. Only a 200 response with
     * status "1" starts LoginActivity, clears the session and finishes the task. A 200 with any
     * other status changes nothing on screen, and a non-200 code or a failure shows a dialog whose
     * Retry calls LogOut again.
     */
    public void LogOut(){


        String udid = session.getNotificationToken();
        apiImplementor.Logout(udid).enqueue(new Callback<statusGetSet>() {
            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                if(response.code() == 200) {
                    logoutStatus = response.body();

                    if (logoutStatus.getStatus().equals("1")) {
                        Log.v(logTag, "Message " + logoutStatus.getMessage());
                        Intent logout = new Intent(MatchListActivity.this, LoginActivity.class);
                        startActivity(logout);
                        session.logoutUser("MatchListActivity");
                        finishAffinity();
                    }
                }else {
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                    builder.setTitle("Something went wrong");

                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LogOut();
                        }

                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorDialog.dismiss();
                        }
                    });
                    errorDialog = builder.show();


                }

            }

            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i(logTag,t.toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                builder.setTitle("Something went wrong");

                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");

                builder.setPositiveButton("Retry", (dialog, which) -> LogOut());
                builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                errorDialog = builder.show();

            }
        });

    }

    /**
     * Function to get all the matches from the server
     */
    public void MatchList(){
        apiImplementor.matchListOpen().enqueue(new Callback<MatchDetailsNew>() {
            @Override
            public void onResponse(Call<MatchDetailsNew> call, Response<MatchDetailsNew> response) {
                Log.i(logTag,"MatchListActivity: MatchList(): onResponse(): response="+response.toString());
                // The whole body is logged as JSON before the response code is checked.
                Gson gson = new Gson();
                Log.i(logTag,"Data = "+ gson.toJson(response.body()));
                if( response.code() == 200 ){
                    MatchDetailsNew mDetails = response.body();
                    matches = mDetails.getData();
                    Log.i(logTag,"MatchListActivity: MatchList(): onResponse():[statuscode=200]"+matches);
                    open = new ArrayList<>();
                    // Sorting runs only when the list is non-null, non-empty and its first entry
                    // has status "1"; that first entry's status decides for every entry.
                    if (matches != null) {
                        int size = matches.size();
                        if (size > 0) {
                            if (matches.get(0).getStatus().equals("1")) {
                                for (MatchListGetSet mDetail : matches) {
                                    // An "opened" match goes to open. A "closed" match goes to
                                    // past when its winner status is "pending" or "IsReviewed",
                                    // and to completed when it is "winnerdeclared", "IsAbandoned"
                                    // or "IsCanceled". A closed match with any other winner status
                                    // lands in none of the lists.
                                    if (mDetail.getMatchopenstatus().equals("opened"))
                                        open.add(mDetail);
                                    else if(mDetail.getMatchopenstatus().equals("closed")&&
                                            (mDetail.getWinnerstatus().equals("pending")||mDetail.getWinnerstatus().equals("IsReviewed")))
                                        past.add(mDetail);
                                    else if(mDetail.getMatchopenstatus().equals("closed")&&
                                            (mDetail.getWinnerstatus().equals("winnerdeclared")||mDetail.getWinnerstatus().equals("IsAbandoned")||mDetail.getWinnerstatus().equals("IsCanceled")))
                                        completed.add(mDetail);
                                }
                            }
                        }
                    }
                    // The current tab is saved, then TabLayout is linked to the pager and rebuilds
                    // its tabs from the new adapter, then the tab is restored. setupTabs runs last
                    // because it needs tabs 0 and 1, which exist only once the two-page adapter is
                    // set. The new adapter makes getItem run again, so the first tab gets the
                    // fresh open list.
                    currentpage = pagerTab.getCurrentItem();
                    tabLayout.setupWithViewPager(pagerTab);
                    pagerTab.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    pagerTab.setCurrentItem(currentpage);
                    refreshTabs(MatchListActivity.this);

                } else{
                    // A non-200 response shows a dialog whose Retry calls MatchList again and
                    // whose Cancel closes it through errorDialog.
                    Log.i(logTag,"Responce code " + response.code() );

                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                    builder.setTitle("Something went wrong");

                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", (dialog, which) -> MatchList());
                    builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                    errorDialog = builder.show();
                }
            }

            @Override
            public void onFailure(Call<MatchDetailsNew> call, Throwable t) {
                // A network failure gets the same retry dialog with a server-connection message.
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                builder.setTitle("Something went wrong");

                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");

                builder.setPositiveButton("Retry", (dialog, which) -> MatchList());
                builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                errorDialog = builder.show();
                Log.i(logTag,t.toString());
            }
        });
    }

    /**
     * Replaces tabs 0 and 1 with inflated text views carrying sport icons, so it must run after
     * the two-page adapter is set. The listener checks tabLayout for whether tab 0 is selected,
     * not the tab passed in: the selected tab becomes dark and bold, the other light gray and
     * normal. It reacts only to later selection changes, so the tab already selected keeps the
     * layout's styling until the user switches.
     */
    public final void setupTabs() {
        final TextView cricketTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        cricketTab.setText("Cricket");
        cricketTab.setTextSize(15);
        cricketTab.setPadding(0, 0, 0, 0);
        cricketTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_blue, 0, 0);
        tabLayout.getTabAt(0).setCustomView(cricketTab);
        final TextView footballTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        footballTab.setText("Football");
        footballTab.setTextSize(15);
        footballTab.setPadding(0, 0, 0, 0);
        footballTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soccer, 0, 0);
        tabLayout.getTabAt(1).setCustomView(footballTab);


        // New tab views are inflated on every call, so the old listener is removed first;
        // otherwise it would keep restyling views that are no longer shown.
        if (tabStyleListener != null) {
            tabLayout.removeOnTabSelectedListener(tabStyleListener);
        }
        tabStyleListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            if (Objects.requireNonNull(MatchListActivity.this.tabLayout.getTabAt(0)).isSelected()) {
                cricketTab.setTextColor(getResources().getColor(R.color.veryDarkBlue));
                cricketTab.setTypeface(cricketTab.getTypeface(), Typeface.BOLD);
                footballTab.setTypeface(footballTab.getTypeface(),Typeface.NORMAL);
                footballTab.setTextColor(getResources().getColor(R.color.lightGray));
            } else {
                footballTab.setTextColor(getResources().getColor(R.color.veryDarkBlue));
                footballTab.setTypeface(footballTab.getTypeface(), Typeface.BOLD);
                cricketTab.setTypeface(cricketTab.getTypeface(),Typeface.NORMAL);
                cricketTab.setTextColor(getResources().getColor(R.color.lightGray));
            }
        }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabStyleListener);
    }

    /**
     * Shows the dialog asking for team name, country, state and date of birth
     */

    public void TeamNameDialog(){

        // A new dialog is built on each call. The state spinner comes from the loaded states list,
        // and the country spinner from a string array resource.
        team_name_dialog = new Dialog(this);
        team_name_dialog.setContentView(R.layout.team_name_change_dialog);
        team_name_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        team_name_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final String[] stateNames = states.toArray(new String[0]);
        String[] countryList = getResources().getStringArray(R.array.country_spinner);
        final Spinner state = team_name_dialog.findViewById(R.id.stateSpinner);
        state.setAdapter(new SpinnerAdapter(this , stateNames));
        final Spinner country = team_name_dialog.findViewById(R.id.countrySpinner);
        country.setAdapter((new SpinnerAdapter(this , countryList)));

        final TextInputLayout teamName = team_name_dialog.findViewById(R.id.teamName);
        final TextView submit = team_name_dialog.findViewById(R.id.btnSubmit);
        final TextView logout = team_name_dialog.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               LogOut();
            }
        });
        final TextView dob = team_name_dialog.findViewById(R.id.dob);
        // Only the visible text is filled from the session. dateOfBirth stays empty until a date
        // is picked, and validateTeamName checks that field, not the text.
        if(!session.getDob().equals(""))
        {
            dob.setText(session.getDob());
        }
        // Each text field in the dialog gets the Roboto Regular font from the app's assets.
        dob.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        dob.setOnClickListener(v -> onDateFieldClicked(dob, v));
        teamName.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        submit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t1 = team_name_dialog.findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t2 = team_name_dialog.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t3 = team_name_dialog.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));



        // On each selection the position is stored, the spinner is set to that same position, and
        // the activity's state field takes the matching name from stateNames.
        final int []selectedValue = {0};
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedValue[0] = position;
                state.setSelection(position);
                MatchListActivity.this.state = stateNames[state.getSelectedItemPosition()];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 both mean India: the state spinner is shown, the current state
                // choice is copied, and the spinner is moved to position 1. Any other position
                // hides the state spinner, sets both fields to "Others" and moves the spinner to
                // position 2; picking position 4, for example, ends on position 2.
                if(position == 1 || position == 0){
                    state.setVisibility(View.VISIBLE);
                    if (state.getSelectedItemPosition() >= 0) {
                        MatchListActivity.this.state = stateNames[state.getSelectedItemPosition()];
                    }
                    country.setSelection(1);
                    MatchListActivity.this.country = "India";
                }
                else{
                    state.setVisibility(View.GONE);
                    MatchListActivity.this.state = "Others";
                    country.setSelection(2);
                    MatchListActivity.this.country = "Others";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // If nothing is selected, India is used as the country.
                MatchListActivity.this.country = "India";
            }

        });
        // Submit goes through validateTeamName. The dialog cannot be cancelled by back or an
        // outside tap, so the user must submit or log out.
        submit.setOnClickListener(v -> validateTeamName(teamName,v));
        team_name_dialog.setCanceledOnTouchOutside(false);
        team_name_dialog.setCancelable(false);
        team_name_dialog.show();
    }

    private void onDateFieldClicked(TextView dob, View v) {
        pickDate(dob);
    }

    /**
     * Opens a date picker that starts at today's date, with the latest selectable date moved into
     * the past; the picked date goes to setDateText.
     */
    public void pickDate(TextView dob) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datepickerdialog = new DatePickerDialog(this, (datePicker, year1, month1, day1) -> setDateText(dob,datePicker,year1,month1,day1), year, month, day);
        // latest selectable birth date lies about 18 years back
        datepickerdialog.getDatePicker().setMaxDate((long) (System.currentTimeMillis()-5.681E11));
        datepickerdialog.setTitle("Select Birth Date");
        datepickerdialog.setCancelable(false);
        datepickerdialog.setOnCancelListener(dialog -> onDatePickerCancelled(dialog));
        datepickerdialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        datepickerdialog.show();



    }

    /**
     * Does nothing; the picker is already set so back cannot cancel it.
     */
    public static void onDatePickerCancelled(DialogInterface dialog) {
    }
    /**
     * DatePicker months run from 0, hence the +1. Picking 5 January 1990 gives 0+1, so "1/5/1990"
     * is stored; it is parsed with MM/dd/yyyy and shown as "Date : 05-Jan-1990", with the month
     * abbreviation in the default locale.
     */
    private void setDateText(TextView dob, DatePicker view, int year, int month, int day ) {
        dateOfBirth = (month + 1) + "/" + day + "/" + year;
        String displayDate;
        try {
            Date newDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateOfBirth);
            displayDate = new SimpleDateFormat("dd-MMM-yyyy").format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            displayDate = null;
        }

        dob.setText("Date : "+displayDate);
    }

    /**
     * Checks run in order and stop at the first failure: a name shorter than 2 characters marks
     * the field with an error, then the country, state and birth date are each checked with a
     * toast. Here country and state are the activity's String fields, not the spinners. "A" fails
     * the first check whatever else is missing. On success the profile is posted and the dialog
     * dismissed; UpdateTeamName shows it again if the server refuses.
     */
    private void validateTeamName(TextInputLayout teamName , View view) {
        if (teamName.getEditText().getText().toString().length() < 2)
            teamName.setError("Team name should be of minimum 2 characters");
        else if (country.equals("") || country.equals("Select Country")) {
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.custom_toast1,
                    findViewById(R.id.toast_layout_root));
            TextView text = toastLayout.findViewById(R.id.text);
            text.setText("Please select a country");
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();

        }else if (state.equals("") || state.equals("Select State")) {
            LayoutInflater inflater = getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.custom_toast1,
                    findViewById(R.id.toast_layout_root));
            TextView text = toastLayout.findViewById(R.id.text);
            text.setText("Select state");
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();

        } else if(dateOfBirth.equals("")){
                LayoutInflater inflater = getLayoutInflater();
                View toastLayout = inflater.inflate(R.layout.custom_toast1,
                        findViewById(R.id.toast_layout_root));
                TextView text = toastLayout.findViewById(R.id.text);
                text.setText("Enter your date of birth");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastLayout);
                toast.show();

        } else {
            UpdateTeamName(teamName.getEditText().getText().toString(), state, country);
            team_name_dialog.dismiss();

        }
    }


    /**
     * Posts team name, state, birth date and country. On 200 the first message's text is shown as
     * a toast. Status "1" saves the name in the session and opens the success dialog; any other
     * status shows the same dialog object again with the user's input still in it. A non-200 code
     * or a failure offers Retry with the same arguments.
     */
    public void UpdateTeamName(final String team_name, final String state, final String country){
        Log.i("data",session.getUserId()+"  "+team_name+"  "+state+"  "+dateOfBirth);
        apiImplementor.UpdateTeamName(team_name,state,dateOfBirth,country).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if(response.code() == 200) {
                    messages = response.body();
                    LayoutInflater inflater = getLayoutInflater();
                    View toastLayout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.toast_layout_root));
                    TextView text = toastLayout.findViewById(R.id.text);
                    text.setText(messages.get(0).getMsg());
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();

                    if (messages.get(0).getStatus().equals("1")) {
                        session.setTeamName(team_name);
                        showteam_name_success_dialog();

                    } else {
                        team_name_dialog.show();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                    builder.setTitle("Something went wrong");

                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", (dialog, which) -> UpdateTeamName(team_name,state,country));
                    builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                    errorDialog = builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                builder.setTitle("Something went wrong");

                builder.setCancelable(false);
                builder.setMessage("Something went wrong, Please try again");

                builder.setPositiveButton("Retry", (dialog, which) -> UpdateTeamName(team_name,state,country));
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    errorDialog.dismiss();
                    errorDialog.dismiss();
                });
                errorDialog = builder.show();

            }
        });
    }


    /**
     * Fetches state names. A 200 response stores them in states and, only when the session has no
     * team name, opens TeamNameDialog, which needs that list. On failure nothing happens, so the
     * dialog does not open this time.
     */
    public final void loadStateList(){
        apiImplementor.stateList()
                .enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                        if (response.code() == 200) {
                            final ArrayList<String> statesList = response.body();
                            states = statesList;
                            Log.i("State list is:- ", statesList.toString());
                            if (session.getTeamName().equals("")) {
                                TeamNameDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * The Play button closes the dialog only if the mobile is verified; otherwise it opens
     * VerifyAccountActivity and leaves the dialog behind it.
     */
    public void showteam_name_success_dialog(){
        Dialog successDialog;
        successDialog = new Dialog(this);
        successDialog.setContentView(R.layout.team_name_success_dialog);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button playnow = successDialog.findViewById(R.id.btnPlay);

        playnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isMobileVerified()){
                    successDialog.dismiss();
                }else {
                    Intent i = new Intent(MatchListActivity.this,VerifyAccountActivity.class);
                    startActivity(i);
                }
            }
        });
        successDialog.show();
    }

    /**
     * MatchList returns before its response arrives, so the tab is set and the spinner stopped at
     * once; MatchList restores the tab again when the new list lands.
     */
    private void refreshMatches(){

        int index = pagerTab.getCurrentItem();
        MatchList();
        pagerTab.setCurrentItem(index);
        swipe_refresh.setRefreshing(false);
    }

    /**
     * Stores the first wallet entry's total, winnings, balance and commission in the session as
     * strings, then updates the drawer's balance item from the balance alone. A balance of 0 shows
     * the add-cash link, which opens AddBalanceActivity; a positive balance hides it and shows "₹
     * " followed by the stored string.
     */
    public void walletDetails(){
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if(response.code()==200){
                    wallets = response.body();


                    session.setWallet_amount(String.valueOf(wallets.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(wallets.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(wallets.get(0).getBalance()));
                    session.setCommissionAmount(String.valueOf(wallets.get(0).getCommission()));

                    View view = getNavView(MatchListActivity.this).getMenu().findItem(R.id.nav_my_balance).getActionView();

                    TextView tvAddCash = view.findViewById(R.id.addCashNav);

                    String cash = session.getUnutilizedAmount();
                    if(StringUtils.isNotEmpty(cash)){
                        double cashAmount = Double.parseDouble(cash);
                        if(cashAmount > 0){
                            tvAddCash.setVisibility(View.GONE);
                            TextView texView = view.findViewById(R.id.showCash);
                            texView.setVisibility(View.VISIBLE);
                            texView.setText("₹ "+ cash);
                        }
                        else{
                            tvAddCash.setVisibility(View.VISIBLE);
                            tvAddCash.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        Intent in4 = new Intent(MatchListActivity.this, AddBalanceActivity.class);
                                        startActivity(in4);

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(logTag,"Wallet : "+t.toString());
            }
        });
    }

    /**
     * Static entry point used by the handler loop; each tick hands over to showInternetStatus.
     */
    public static void checkInternetOnTick(MatchListActivity activity) {
        // check internet connection on tick

        activity.showInternetStatus();
    }

    /**
     * Shows the warning on every failed check, so while offline with the screen visible one toast
     * appears about every second.
     */
    public final void showInternetStatus() {
        if (!isNetworkAvailable()) {

            showToast("It seems you are not connected to internet. \uD83D\uDE25", "error");
        }
    }

    /**
     * Looks at every network entry and returns true if any WIFI or MOBILE entry is connected. A
     * device connected only through another network type gets false, which triggers the warning.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobileData = false;
        for (NetworkInfo type : netInfo) {
            if (type.getTypeName().equalsIgnoreCase("WIFI"))
                if (type.isConnected())
                    wifi = true;
            if (type.getTypeName().equalsIgnoreCase("MOBILE"))
                if (type.isConnected())
                    mobileData = true;
        }

        // check wifi and mobile data both
        return wifi || mobileData;

    }


    /**
     * Skipped while the screen is not visible. "error" and "success" each set a fixed background
     * color, and any other value keeps the layout's own background. The toast fills the width at
     * the bottom, raised 100 pixels.
     */
    public void showToast(String msg, String which) {

        if (!isActivityVisible) return;
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);

        if (which.equals("error")) {
            layout.setBackgroundColor(Color.parseColor("#992323"));
        } else if (which.equals("success")) {
            layout.setBackgroundColor(Color.parseColor("#239923"));
        }

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 100);
        toast.setMargin(0, 0);
        toast.show();
    }

    /**
     * Static access to the drawer found in onCreate, used by the avatar click handler.
     */
    public static DrawerLayout getDrawerLayout(MatchListActivity activity  ){
        return activity.drawer;
    }

    /**
     * Static entry point that restyles the tabs after MatchList sets a new adapter.
     */
    public static void refreshTabs(MatchListActivity activity) {
        activity.setupTabs();
    }

    /**
     * Static access to the navigation view, used by the wallet code to find the balance item.
     */
    public static NavigationView getNavView(MatchListActivity activity) {
        return activity.navigationView;
    }

    /**
     * Two pages: page 0 shows open matches and page 1 shows the quiz. getItem hands open to
     * HelpingClass just before building the match fragment, so the fragment gets the list as it is
     * when the page is created. saveState returns null, so the pager keeps no fragment state to
     * restore.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            switch (position){
                case 0:
                    HelpingClass.setMatchList(open);
                    Log.v("After Crash", "Data after crash" +open.toString());
                    return UpcomingMatchFragment.newInstance(HelpingClass.getMatchList());
                case 1:
                    return QuizFragment.newInstance();
                default:
                    return QuizFragment.newInstance();

            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * Sends the same request as MatchList but stores the full, unsorted list in HelpingClass and
     * leaves the tabs alone. doInBackground only enqueues the call and returns "ok" at once; the
     * data arrives later through the callback.
     */
    public class MatchListAsycTask extends AsyncTask<Integer, Void, String> {
        @Override
        public String doInBackground(Integer... params) {
            apiImplementor.matchListOpen().enqueue(new Callback<MatchDetailsNew>() {
                @Override
                public void onResponse(Call<MatchDetailsNew> call, Response<MatchDetailsNew> response) {
                    Log.i(logTag,"MatchListActivity: MatchList(): onResponse(): response="+response.toString());
                    Gson gson = new Gson();
                    Log.i(logTag,"Data = "+ gson.toJson(response.body()));
                    if( response.code() == 200 ){
                        MatchDetailsNew mDetails = response.body();
                        matches = mDetails.getData();
                        Log.i(logTag,"MatchListActivity: MatchList(): onResponse():[statuscode=200]"+matches);
                        HelpingClass.setMatchList(matches);

                    }
                }

                @Override
                public void onFailure(Call<MatchDetailsNew> call, Throwable t) {
                    Log.i(logTag,t.toString());
                }
            });
            return "ok";
        }
    }
    /**
     * The three balances start at 0.0, so a missing session value counts as zero. doInBackground
     * only enqueues and returns "OK" at once, so the framework's onPostExecute first shows a total
     * from the values already in the session. When a 200 arrives the session is updated and
     * onPostExecute is called again to redraw with the new values.
     */
    public class WalletDetailsAsyncTask extends AsyncTask<Integer, Void, String> {
        public double unutilizedBalance = 0.0;
        public double winningBalance = 0.0;
        public double commissionBalance = 0.0;
        @Override
        public synchronized  String doInBackground(Integer... params) {
            apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                    if(response.code()==200){
                        wallets = response.body();


                        session.setWallet_amount(String.valueOf(wallets.get(0).getTotalamount()));
                        session.setWinningAmount(String.valueOf(wallets.get(0).getWinning()));
                        session.setUnutilizedAmount(String.valueOf(wallets.get(0).getBalance()));
                        session.setCommissionAmount(String.valueOf(wallets.get(0).getCommission()));
                        onPostExecute("OK");
                    }
                }


                @Override
                public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                    Log.i(logTag,"Wallet : "+t.toString());
                }
            });
            return "OK";
        }
        @Override
        public synchronized  void onPostExecute(String result) {
            super.onPostExecute(result);
            // The balance text lives in the action view attached to the drawer's balance item.
            View view = getNavView(MatchListActivity.this).getMenu().findItem(R.id.nav_my_balance).getActionView();

            TextView tvAddCash = view.findViewById(R.id.addCashNav);


            // Each part is parsed only when its string is non-empty; StringUtils.isNotEmpty is
            // false for null as well, so that part keeps its earlier value.
            try
            {
                String cash1 = session.getUnutilizedAmount();
                if(StringUtils.isNotEmpty(cash1)){
                    unutilizedBalance = Double.parseDouble(cash1);
                }
                String win = session.getWinningAmount();
                if(StringUtils.isNotEmpty(win)){
                    winningBalance = Double.parseDouble(win);
                }
                String comm = session.getCommissionAmount();
                if(StringUtils.isNotEmpty(comm)){
                    commissionBalance = Double.parseDouble(comm);
                }
            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
            }
            // For example, 100.5 + 20 + 0 = 120.5 formats as "120.50" and shows "₹ 120.50".
            // Locale.US keeps the dot as decimal separator so parseDouble can read the string
            // back. A total of zero or less shows the add-cash link instead.
            double sum = unutilizedBalance + winningBalance + commissionBalance;
            String cash = String.format(Locale.US, "%.2f",sum);
            if(StringUtils.isNotEmpty(cash)){
                double cashAmount = Double.parseDouble(cash);
                if(cashAmount > 0){
                    tvAddCash.setVisibility(View.GONE);
                    TextView texView = view.findViewById(R.id.showCash);
                    texView.setVisibility(View.VISIBLE);
                    texView.setText("₹ "+ cash);
                }
                else{
                    tvAddCash.setVisibility(View.VISIBLE);
                    tvAddCash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in4 = new Intent(MatchListActivity.this, AddBalanceActivity.class);
                            startActivity(in4);

                        }
                    });
                }
            }
        }
    }
    /**
     * Static helper for the banner dialog's cancel icon; the view is not used.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Closes the dialog first, then routes by link type: "custom_url" opens the banner URL in a
     * viewer app, "invite_friend" opens the invite screen and "add_cash" opens the add-balance
     * screen. Any other value only closes.
     */
    private void onBannerClicked(final Dialog dialog, View v) {
        dialog.dismiss();
        if (globals.hc2.getBannerLink().equals("custom_url")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(globals.hc2.getBannerUrl()));
            startActivity(intent);
        } else if (globals.hc2.getBannerLink().equals("invite_friend")) {
            Intent in1 = new Intent(MatchListActivity.this, InviteFriendOnly.class);
            startActivity(in1);
        } else if (globals.hc2.getBannerLink().equals("add_cash")) {
            Intent intent = new Intent(MatchListActivity.this, AddBalanceActivity.class);
            startActivity(intent);
        }
    }


    /**
     * On a 200 response with success set and a non-empty URL, shows a bottom sheet with the image
     * loaded by Picasso and a close button. When success is false or the URL is empty, nothing is
     * shown. A non-200 code or a failure shows a retry dialog that calls getPopup again.
     */
    public void getPopup()
    {
        apiImplementor.getPopup().enqueue(new Callback<PopupBannersGetSet>() {
            @Override
            public void onResponse(Call<PopupBannersGetSet> call, Response<PopupBannersGetSet> response) {
                Log.i(logTag,"MatchListActivity: MatchList(): onResponse(): response="+response.toString());
                Gson gson = new Gson();
                Log.i(logTag,"Data = "+ gson.toJson(response.body()));
                if( response.code() == 200 ){
                    PopupBannersGetSet popups = response.body();
                    if (popups.isSuccess()) {
                        String url = popups.getData().getUrl();
                        if(!url.equals("")){
                            Dialog dialog = new BottomSheetDialog(MatchListActivity.this);
                            dialog.setContentView(R.layout.popup_banner);
                            ImageView imageView = dialog.findViewById(R.id.image);
                            Picasso.get().load(url).into(imageView);
                            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The window size and transparent background are set before show so
                            // the sheet first appears full width.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                        }
                    }

                } else{
                    Log.i(logTag,"Responce code " + response.code() );

                    AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                    builder.setTitle("Something went wrong");

                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry", (dialog, which) -> getPopup());
                    builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                    errorDialog = builder.show();

                }
            }

            @Override
            public void onFailure(Call<PopupBannersGetSet> call, Throwable t) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MatchListActivity.this);

                builder.setTitle("Something went wrong");

                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");

                builder.setPositiveButton("Retry", (dialog, which) -> getPopup());
                builder.setNegativeButton("Cancel", (dialog, which) -> errorDialog.dismiss());
                errorDialog = builder.show();
                Log.i(logTag,t.toString());
            }
        });
    }
}
