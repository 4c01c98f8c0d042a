/*
 * Shows the user's wallet and referral-commission figures, and sends taps on to add-cash,
 * withdraw, transaction and drawer screens. Each onResume shows a blocking spinner and calls
 * MyWallet; when that succeeds, it fills the balance views, stores the amounts in the session and
 * then calls getRefAndCom to fill the commission and referral counts. WalletDetailsAsyncTask
 * separately updates the drawer's balance item from the amounts saved in the session. onClick maps
 * each card, arrow, layout and info icon to a screen, an expand or collapse toggle, or a tooltip.
 * A Handler loop started in onCreate checks connectivity every second, and showToast displays only
 * while isResumed is true, which is from onPostResume until onStop.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.Commission;
import com.telbevex.app.model.ReferralAndCommission;
import com.squareup.picasso.Picasso;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick switch handles every card, arrow, layout and
 * info icon registered in onCreate.
 */
public class MyAccountActivity extends GeneralActivity implements View.OnClickListener
{

    /**
     * Collapsible sections. Each one is switched between GONE and VISIBLE both by its card and by
     * its matching arrow button in onClick; for example, expandableContent1 is driven by cardView6
     * and arrowBtn.
     */
    public RelativeLayout expandableContent1, expandableContent2, expandableContent3, expandableContent4, expandableContent5,expandableContentRef;
    /**
     * Arrow buttons whose background is ic_up while their section is visible and ic_down while it
     * is gone. expandArrow6 belongs to expandableContentRef.
     */
    public Button expandArrow1, expandArrow2, expandArrow3, expandArrow4, expandArrow5, expandArrow6 , addCashButton;
    public GlobalVariables appGlobals;
    /**
     * onResume uses this to decide whether to show the spinner and call MyWallet.
     */
    public ConnectionDetector connectionDetector;
    public TextView balanceText, winningText, commissionText, bonusText, walletAmountText, level1CommissionText,
            level2CommissionText, level3CommissionText, totalCommissionText, level1TodayText,
            level2TodayText, level3TodayText, level1LastWeekText, level2LastWeekText,
            level3LastWeekText, activeUsersText, inactiveUsersText, activeRefLevel1Text,
            inactiveRefLevel1Text, activeRefLevel2Text, inactiveRefLevel2Text,
            activeRefLevel3Text, inactiveRefLevel3Text;
    public ImageView balanceInfoIcon, winningInfoIcon, commissionInfoIcon, bonusInfoIcon;
    /**
     * Holds the latest wallet response body. Both MyWallet and WalletDetailsAsyncTask overwrite
     * it, and only its first entry is ever read.
     */
    public ArrayList<WalletGetSet> walletList;
    public String logTag = "Wallet";
    public AlertDialog networkAlertDialog;
    public LinearLayout addCashLayout, withdrawWinningLayout, withdrawCommissionLayout;
    /**
     * A blocking spinner, built fresh on each connected onResume. MyWallet dismisses it on
     * failure, on success, or when its retry dialog is cancelled.
     */
    public Dialog progressDialog;
    /**
     * True from onPostResume until onStop. showToast drops messages while this is false, so the
     * one-second connectivity loop makes no toasts while the screen is hidden.
     */
    public boolean isResumed;
    /**
     * The referral lists are filled by getRefAndCom. Only element 0 of each list is shown, and it
     * carries the active and inactive counts for that level.
     */
    public ArrayList<ReferralAndCommission.myReferralfirstlevel> firstLevelReferrals;
    public ArrayList<ReferralAndCommission.myReferralsecondlevel> secondLevelReferrals;
    public ArrayList<ReferralAndCommission.myReferralthirdlevel> thirdLevelReferrals;
    /**
     * Comes from the same response; its first entry supplies the overall commission total.
     */
    public ArrayList<Commission> commissions;

    //bottomNavigation
    public LinearLayout homeLayout, contestLayout, meLayout, moreLayout;
    public TextView contestLabel, meLabel, moreLabel;
    public CircularImageView hamburgerButton;


    public DrawerLayout drawerLayout;
    /**
     * Static, so every instance of this activity shares the value. The drawer listener unchecks
     * the menu item at this position before it handles a new selection, then stores the new
     * position here.
     */
    public static int navItemIndex = 0;
    public View headerView;
    public TextView nameText, websiteText;
    public CircularImageView profileImage;
    public NavigationView navigationView;
    public Toolbar toolbar;
    /**
     * cardViewOne leads to adding cash, and cardViewTwo and cardViewThree lead to withdrawing
     * winnings and commission. transactionCard opens the transaction list, and each expandCard
     * view is the transition root for its section.
     */
    public CardView transactionCard, expandCard1, expandCardRef,expandCard2, expandCard3, expandCard4, expandCard5, cardViewOne, cardViewTwo, cardViewThree;
    public int[] bannerImages = {R.drawable.banner0, R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    /**
     * The whole referral response, kept after getRefAndCom succeeds. Per-level commission totals
     * for all time, for today and for last week are read from it.
     */
    public ReferralAndCommission referralData;
    /**
     * Kept so that onDestroy can remove the self-reposting connectivity check.
     */
    private Handler connectivityHandler;


    /**
     * Home, My Contests and More start their screen, and finishAffinity then closes this activity
     * and those below it in the task. Refer and Earn opens on top, so back returns here. My
     * Profile is the current screen, so it only reports the tap as handled. Returning false for
     * any other id leaves the selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menuHome:
                            startActivity(new Intent(MyAccountActivity.this, MatchListActivity.class));
                            finishAffinity();
                            return true;

                        case R.id.menuMyContest:
                            startActivity(new Intent(MyAccountActivity.this, MyContestsActivity.class));
                            finishAffinity();
                            return true;

                        case R.id.menuReferAndEarn:
                            startActivity(new Intent(MyAccountActivity.this, InviteFriendOnly.class));
                            return true;
                        case R.id.menuMore:
                            startActivity(new Intent(MyAccountActivity.this, MoreActivity.class));
                            finishAffinity();
                            return true;
                        case R.id.menuMyProfile:
                            return true;

                    }
                    return false;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_new);


        AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
        builder.setMessage("Please check your internet connection!")
                .setTitle("It seems we are lost 😢")
                .setCancelable(false);

        // Each card, arrow and layout registered here reaches the single onClick switch below,
        // which tells them apart by view id.
        cardViewOne = findViewById(R.id.cardView1);
        cardViewOne.setOnClickListener(this);
        cardViewTwo = findViewById(R.id.cardView2);
        cardViewTwo.setOnClickListener(this);
        cardViewThree = findViewById(R.id.cardView3);
        cardViewThree.setOnClickListener(this);
        expandCardRef = findViewById(R.id.cardViewRef);
        expandCardRef.setOnClickListener(this);
        expandCard2 = findViewById(R.id.cardView7);
        expandCard2.setOnClickListener(this);
        expandCard3 = findViewById(R.id.cardView8);
        expandCard3.setOnClickListener(this);
        expandCard4 = findViewById(R.id.cardView9);
        expandCard4.setOnClickListener(this);
        expandCard5 = findViewById(R.id.cardView10);
        expandCard5.setOnClickListener(this);
        // Targets for the wallet and referral figures written by MyWallet and getRefAndCom. Until
        // those responses arrive, they show the layout's default text.
        walletAmountText = findViewById(R.id.textViewAmount);
        totalCommissionText = findViewById(R.id.total_commission_amt);
        level3CommissionText = findViewById(R.id.level3_commission_amt);
        level1CommissionText = findViewById(R.id.level1_commission_amt);
        level2CommissionText = findViewById(R.id.level2_commission_amt);
        level1TodayText = findViewById(R.id.level1_today_comm);
        level2TodayText = findViewById(R.id.level2_commission_amt_today);
        level3TodayText = findViewById(R.id.level3_commission_amt_today);
        level1LastWeekText = findViewById(R.id.level1_commission_amtlw);
        level2LastWeekText = findViewById(R.id.level2_commission_amtlw);
        level3LastWeekText = findViewById(R.id.level3_commission_amtlw);
        activeUsersText = findViewById(R.id.activeNumberList);
        inactiveUsersText = findViewById(R.id.inActiveNoList);
        activeRefLevel1Text = findViewById(R.id.activeNumberListRef);
        inactiveRefLevel1Text = findViewById(R.id.inActiveNoListRef);
        activeRefLevel2Text = findViewById(R.id.activeNumberListRefLv2);
        inactiveRefLevel2Text = findViewById(R.id.inActiveNoListRefLv2);
        activeRefLevel3Text = findViewById(R.id.activeNumberListRefLv3);
        inactiveRefLevel3Text = findViewById(R.id.inActiveNoListRefLv3);
        balanceText = findViewById(R.id.amountInDigits);
        winningText = findViewById(R.id.amountInDigits2);
        commissionText = findViewById(R.id.amountInDigits3);
        bonusText = findViewById(R.id.amountInDigits4);


        balanceInfoIcon = findViewById(R.id.infoIcon1);
        winningInfoIcon = findViewById(R.id.infoIcon2);
        commissionInfoIcon = findViewById(R.id.infoIcon3);
        bonusInfoIcon = findViewById(R.id.infoIcon4);

        balanceInfoIcon.setOnClickListener(this);
        winningInfoIcon.setOnClickListener(this);
        commissionInfoIcon.setOnClickListener(this);
        bonusInfoIcon.setOnClickListener(this);

        // Each expandable section is paired with an arrow button and a card, and onClick toggles
        // the section through either one.
        expandableContent1 = (RelativeLayout) findViewById(R.id.expandableView);
        expandableContent2 = (RelativeLayout) findViewById(R.id.expandableView2);
        expandableContent3 = (RelativeLayout) findViewById(R.id.expandableView3);
        expandableContent4 = (RelativeLayout) findViewById(R.id.expandableView4);
        expandableContent5 = (RelativeLayout) findViewById(R.id.expandableView5);
        expandableContentRef = (RelativeLayout) findViewById(R.id.expandableViewRef);
        expandArrow1 = (Button) findViewById(R.id.arrowBtn);
        expandArrow2 = (Button) findViewById(R.id.arrowBtn2);
        expandArrow3 = (Button) findViewById(R.id.arrowBtn3);
        expandArrow4 = (Button) findViewById(R.id.arrowBtn4);
        expandArrow5 = (Button) findViewById(R.id.arrowBtn5);
        expandArrow6 = (Button) findViewById(R.id.arrowBtn6);

        expandArrow1.setOnClickListener(this);
        expandArrow2.setOnClickListener(this);
        expandArrow3.setOnClickListener(this);
        expandArrow4.setOnClickListener(this);
        expandArrow5.setOnClickListener(this);
        expandArrow6.setOnClickListener(this);

        addCashButton = findViewById(R.id.addCashHeadButton);
        transactionCard = findViewById(R.id.cardView5);
        expandCard1 = findViewById(R.id.cardView6);



        addCashButton.setOnClickListener(this);
        expandCard1.setOnClickListener(this);
        transactionCard.setOnClickListener(this);
        addCashLayout = findViewById(R.id.ll1addCash);
        addCashLayout.setOnClickListener(this);
        withdrawWinningLayout = findViewById(R.id.ll2withDrawCash);
        withdrawWinningLayout.setOnClickListener(this);
        withdrawCommissionLayout = findViewById(R.id.ll3withDrawCash);
        withdrawCommissionLayout.setOnClickListener(this);

        // The cast requires the application object to be a GlobalVariables instance; otherwise a
        // ClassCastException stops onCreate here.
        appGlobals = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        networkAlertDialog = builder.create();

        //bottom navigation
        homeLayout = findViewById(R.id.homeLL);
        contestLayout = findViewById(R.id.contestLL);
        meLayout = findViewById(R.id.meLL);
        moreLayout = findViewById(R.id.moreLL);
        contestLabel = findViewById(R.id.contest);
        meLabel = findViewById(R.id.me);
        moreLabel = findViewById(R.id.more);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Header index 0 is the drawer's first header. setupProfile fills the name, subtitle and
        // avatar inside it.
        headerView = navigationView.getHeaderView(0);
        nameText = headerView.findViewById(R.id.name);
        websiteText = headerView.findViewById(R.id.website);
        profileImage = headerView.findViewById(R.id.img_profile);

        toolbar = findViewById(R.id.toolbar);
        hamburgerButton = findViewById(R.id.hamburgerImage);
        // setupProfile and setupNavigation run after this, and they need nameText, profileImage,
        // navigationView, drawerLayout and hamburgerButton to be bound already.
        setSupportActionBar(toolbar);
        setupProfile();
        setupNavigation();

        // A horizontal gradient from x 0 to x 90 pixels. CLAMP keeps the end colour for any glyphs
        // drawn past 90 px, so most of a long amount such as ₹ 12345.67 shows in the second
        // colour. All four amount texts share this one shader object.
        LinearGradient amountGradient = new LinearGradient(
                0f, 0f, 90f, 0f,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP

        );
        balanceText.getPaint().setShader(amountGradient);
        winningText.getPaint().setShader(amountGradient);
        commissionText.getPaint().setShader(amountGradient);
        bonusText.getPaint().setShader(amountGradient);

        //bottomNavigation
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavListener);

        MenuItem profileItem = bottomNavigationView.getMenu().findItem(R.id.menuMyProfile);
        // Marks My Profile as selected in the bottom bar, because this screen is that tab.
        profileItem.setChecked(true);

        com.google.android.material.floatingactionbutton.FloatingActionButton fab;
        //Creating a variable for our Floating Action Button
        fab = findViewById(R.id.fab);
        fab.setBackgroundColor(getResources().getColor(R.color.lightGray));

        // Re-check connectivity every second
        final Handler handler = connectivityHandler = new Handler();
        // The runnable posts itself again every 1000 ms, so checks keep running until onDestroy
        // removes it. They run whether or not the screen is showing. showToast drops
        // the message unless isResumed is true.
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                runConnectivityCheck(MyAccountActivity.this);
                handler.postDelayed(this, 1000);
            }
        }, 1000);


    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Set only after the resume work is done, so showToast shows messages only once the screen
        // is fully resumed.
        isResumed = true;
    }

    /**
     * The Handler loop calls this every second through runConnectivityCheck. While the device is
     * offline and the screen is resumed, the error toast is shown again on each tick.
     */
    public final void checkInternet() {
        if (!isNetworkConnected()) {
            showToast("It seems you are not connected to internet. 😥", "error");
        }
    }


    /**
     * Scans every network the ConnectivityManager reports and returns true if any WIFI or MOBILE
     * entry is connected. Type names are matched ignoring case. A connected network of any other
     * type, such as ethernet, does not count, and an empty array gives false.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Fills the drawer header with the session name and a fixed subtitle, and makes a tap on the
     * avatar open the user profile.
     */
    public final void setupProfile() {
        nameText.setText(session.getName());
        websiteText.setText("Game Expert");
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MyAccountActivity.this, UserProfileActivity.class));

            }
        });

        // The avatar is loaded only when the stored image value is non-empty; otherwise the
        // layout's own image stays. Picasso shows the placeholder until the download finishes.
        if (!session.getImage().equals("")) {
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(profileImage);
        }

    }

    /**
     * Wires up taps on drawer items and makes the toolbar avatar open the drawer from the start
     * edge.
     */
    public final void setupNavigation() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Unchecks the item the shared index last pointed at, so that only the new
                // selection ends up checked.
                navigationView.getMenu().getItem(navItemIndex).setChecked(false);
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.nav_profile:
                        navItemIndex = 0;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, UserProfileActivity.class));
                        break;
                    case R.id.nav_refer:
                        navItemIndex = 1;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, InviteFriendOnly.class));
                        break;
                    // My Balance only closes the drawer, because the balance is already shown on
                    // this screen.
                    case R.id.nav_my_balance:
                        navItemIndex = 2;
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_help_desk:
                        navItemIndex = 3;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, SafePlayActivity.class));
                        break;
                    case R.id.nav_promo_tools:
                        navItemIndex = 4;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, PromoOffersActivity.class));
                        break;
                    case R.id.nav_feedback:
                        navItemIndex = 5;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, FeedbackActivity.class));
                        break;
                    case R.id.nav_follow_us:
                        navItemIndex = 6;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, FollowusActivity.class));
                        break;

                    // Opens the support chat address with a view intent, so the system chooses
                    // which app handles it.
                    case R.id.nav_quick_support:
                        navItemIndex = 7;
                        drawerLayout.closeDrawers();
                        try {
                            Intent telegramIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/examplesupport"));

                            startActivity(telegramIntent);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://t.me/examplesupport")));
                        }
                        break;
                    case R.id.nav_my_info_and_settings:
                        navItemIndex = 8;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, PersonalDetailsActivity.class));
                        break;

                    // This case and the next return early, which skips the check logic after the
                    // switch, so the tapped item is not marked checked.
                    case R.id.nav_points_system:
                        navItemIndex = 9;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, FantasyPointSystemActivity.class));
                        return true;

                    case R.id.nav_verify_acc:
                        navItemIndex = 11;
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MyAccountActivity.this, VerifyAccountActivity.class));
                        return true;

                    // Any id not listed only closes the drawer and resets the shared index to 0.
                    default:
                        drawerLayout.closeDrawers();
                        navItemIndex = 0;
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
        // The same avatar also fills the round toolbar button that opens the drawer. onResume
        // reloads it, so a changed picture shows on return.
        if (!session.getImage().equals("")) {
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(hamburgerButton);
        }
        hamburgerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }


    /**
     * Fetches the wallet and fills the summary views. The spinner created by onResume must exist
     * before this runs, because both callbacks dismiss it. Retrofit delivers these callbacks on
     * the main thread, so they touch views directly.
     */
    public void MyWallet() {
        Call<ArrayList<WalletGetSet>> call = apiImplementor.wallet();
        call.enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(logTag, "Wallet : " + t.toString());
                // A transport failure only logs and hides the spinner; the views keep their
                // previous text.
                progressDialog.dismiss();

            }

            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {

                int statusCode = response.code();
                if (statusCode == 200) {
                    // Relies on the body holding at least one entry, since only entry 0 is read.
                    walletList = response.body();

                    // The headline total is balance plus winning plus commission, with bonus left
                    // out. For example, balance 10.50, winning 20 and commission 4.25 give 34.75,
                    // shown as ₹ 34.75. The %.2f format rounds to two decimals using the device's
                    // default locale.
                    Double total = Double.valueOf(walletList.get(0).getBalance())+ Double.valueOf(walletList.get(0).getWinning())+ Double.valueOf(walletList.get(0).getCommission());
                    walletAmountText.setText("\u20B9 " + String.format("%.2f", total) );
                    balanceText.setText("\u20B9 " + (walletList.get(0).getBalance()));
                    winningText.setText("\u20B9 " + (walletList.get(0).getWinning()));
                    bonusText.setText("\u20B9 " + (walletList.get(0).getBonus()));
                    commissionText.setText("\u20B9"+String.valueOf(walletList.get(0).getCommission()));
                    // Saves amounts for other screens: HelpingClass gets winning and balance, and
                    // the session gets the server total, commission, winning and balance.
                    // WalletDetailsAsyncTask later adds up the session values for the drawer.
                    HelpingClass.setWinningAmount(walletList.get(0).getWinning());
                    HelpingClass.setBalance(walletList.get(0).getBalance());
                    session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                    session.setCommissionAmount(String.valueOf(walletList.get(0).getCommission()));
                    session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));
                    // The spinner is dismissed before the referral request starts. getRefAndCom
                    // runs with no spinner and only after a successful wallet load, so if the
                    // wallet call fails, the referral views stay as the layout left them.
                    progressDialog.dismiss();
                    getRefAndCom();
                } else {
                    // On a non-200 reply the spinner stays up behind a dialog that cannot be
                    // cancelled. Retry calls MyWallet again, and Cancel dismisses the spinner.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        MyWallet();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();
                }

            }
        });
    }

    /**
     * Loads referral counts and commission totals into the commission section. On a non-200 reply
     * or a failure, the views are left as they were and only the failure is logged.
     */
    public void getRefAndCom()
    {
        Call<ReferralAndCommission> call = apiImplementor.refAndCom();
        call.enqueue(new Callback<ReferralAndCommission>() {


            @Override
            public void onResponse(Call<ReferralAndCommission> call, Response<ReferralAndCommission> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    Log.i("Response of commission",response.body().toString());
                    referralData = response.body();
                    // Each list must hold at least one entry, because element 0 of each is read
                    // below.
                    firstLevelReferrals = referralData.getMyReferralfirstlevel();
                    secondLevelReferrals = referralData.getMyReferralsecondlevel();
                    thirdLevelReferrals = referralData.getMyReferralthirdlevel();
                    commissions = referralData.getTotalCommission();
                    // Commission amounts get a ₹ prefix with no space, unlike the wallet amounts
                    // above, which use ₹ followed by a space.
                    totalCommissionText.setText("\u20B9"+String.valueOf(commissions.get(0).getTotalCommission()));
                    level3CommissionText.setText("\u20B9"+String.valueOf(referralData.getThirdlevelcms()));
                    level1CommissionText.setText("\u20B9"+String.valueOf(referralData.getFstlevelcms()));
                    level2CommissionText.setText("\u20B9"+String.valueOf(referralData.getScndlevelcms()));

                    level1TodayText.setText("\u20B9"+String.valueOf(referralData.getFstlevelcmstoday()));
                    level2TodayText.setText("\u20B9"+String.valueOf(referralData.getScndlevelcmstoday()));
                    level3TodayText.setText("\u20B9"+String.valueOf(referralData.getThirdlevelcmstoday()));

                    level1LastWeekText.setText("\u20B9"+String.valueOf(referralData.getFstlevelcmsweek()));
                    level2LastWeekText.setText("\u20B9"+String.valueOf(referralData.getScndlevelcmsweek()));
                    level3LastWeekText.setText("\u20B9"+String.valueOf(referralData.getThirdlevelcmsweek()));

                    // Overall active and inactive user counts, followed by per-level counts taken
                    // from the first entry of each level list.
                    activeUsersText.setText(String.valueOf(referralData.getActiveuser()));
                    inactiveUsersText.setText(String.valueOf(referralData.getInactiveuser()));

                    activeRefLevel1Text.setText(String.valueOf(firstLevelReferrals.get(0).getFirstlevelactivereferal()));
                    inactiveRefLevel1Text.setText(String.valueOf(firstLevelReferrals.get(0).getFirstlevelinactivereferal()));
                    activeRefLevel2Text.setText(String.valueOf(secondLevelReferrals.get(0).getSecondlevelactivereferal()));
                    inactiveRefLevel2Text.setText(String.valueOf(secondLevelReferrals.get(0).getSecondlevelinactivereferal()));
                    activeRefLevel3Text.setText(String.valueOf(thirdLevelReferrals.get(0).getThirdlevelactivereferal()));
                    inactiveRefLevel3Text.setText(String.valueOf(thirdLevelReferrals.get(0).getThirdlevelinactivereferal()));

                }
            }

            @Override
            public void onFailure(Call<ReferralAndCommission> call, Throwable t) {
                Log.i(logTag, "Commission Error: " + t.toString());

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MatchListActivity.class));
    }

    /**
     * Routes every registered view by its id. Each expandable section has two triggers, its card
     * and its arrow, which run identical toggle code. Adding cash has three triggers, and each
     * withdraw source has two.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Tooltips are anchored below their info icon and are not kept in any field, so a new
            // one is built on every tap.
            case R.id.infoIcon1:
                // Show Balance Information
                new SimpleTooltip.Builder(this)
                        .anchorView(balanceInfoIcon)
                        .text("Money added by you that you can use to join contests,but can't withdraw.")
                        .gravity(Gravity.BOTTOM)
                        .animated(true)
                        .arrowColor(getResources().getColor(R.color.blue))
                        .textColor(getResources().getColor(R.color.white))
                        .backgroundColor(getResources().getColor(R.color.blue))
                        .transparentOverlay(true)
                        .dismissOnOutsideTouch(true)
                        .dismissOnInsideTouch(true)
                        .overlayOffset(0)
                        .build()
                        .show();
                break;
            case R.id.infoIcon2:
                // Show Winnings Information
                new SimpleTooltip.Builder(this)
                        .anchorView(winningInfoIcon)
                        .text("Money that you can withdraw or re-use to join any contests.")
                        .gravity(Gravity.BOTTOM)
                        .animated(true)
                        .arrowColor(getResources().getColor(R.color.blue))
                        .textColor(getResources().getColor(R.color.white))
                        .backgroundColor(getResources().getColor(R.color.blue))
                        .dismissOnOutsideTouch(true)
                        .dismissOnInsideTouch(true)
                        .transparentOverlay(true)
                        .overlayOffset(0)
                        .build()
                        .show();
                break;
            case R.id.infoIcon3:
                // Show Withdrawable Amount Tooltip
                new SimpleTooltip.Builder(this)
                        .anchorView(commissionInfoIcon)
                        .text("Money that you can withdraw or re-use to join any contests.")
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(getResources().getColor(R.color.blue))
                        .textColor(getResources().getColor(R.color.white))
                        .backgroundColor(getResources().getColor(R.color.blue))
                        .animated(true)
                        .dismissOnOutsideTouch(true)
                        .dismissOnInsideTouch(true)
                        .transparentOverlay(true)
                        .overlayOffset(0)
                        .build()
                        .show();
                break;
            case R.id.infoIcon4:
                // Show Bonus Information
                new SimpleTooltip.Builder(this)
                        .anchorView(bonusInfoIcon)
                        .text("Money that you can use to join any public contests where bonus is allowed.")
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(getResources().getColor(R.color.blue))
                        .textColor(getResources().getColor(R.color.white))
                        .backgroundColor(getResources().getColor(R.color.blue))
                        .animated(true)
                        .transparentOverlay(true)
                        .overlayOffset(0)                        .build()
                        .show();
                break;

            // addCashHeadButton, cardView1 and ll1addCash all open AddBalanceActivity.
            case R.id.addCashHeadButton:
                startActivity(new Intent(this, AddBalanceActivity.class));
                break;

            case R.id.cardView1:
                startActivity(new Intent(this, AddBalanceActivity.class));
                break;
            // If the section is GONE, it becomes VISIBLE with an up arrow; otherwise it is hidden
            // with a down arrow. beginDelayedTransition must come before the visibility change, so
            // that AutoTransition animates the card's resize.
            case R.id.cardViewRef:

                if (expandableContentRef.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCardRef, new AutoTransition());
                    expandableContentRef.setVisibility(View.VISIBLE);
                    expandArrow6.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCardRef, new AutoTransition());
                    expandableContentRef.setVisibility(View.GONE);
                    expandArrow6.setBackgroundResource(R.drawable.ic_down);

                }
                break;
            // The withdrawFrom extra tells WithdrawActivity which balance to withdraw from:
            // winning here, and commission for cardView3 and ll3withDrawCash.
            case R.id.cardView2:
            {
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "winning");
                startActivity(intent);
            }
            break;

            // Same toggle as cardViewRef, so tapping the arrow or the card gives the same result.
            case R.id.arrowBtn6:
                if (expandableContentRef.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCardRef, new AutoTransition());
                    expandableContentRef.setVisibility(View.VISIBLE);
                    expandArrow6.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCardRef, new AutoTransition());
                    expandableContentRef.setVisibility(View.GONE);
                    expandArrow6.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView3:
            {
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "commission");
                startActivity(intent);
            }
            break;

            // arrowBtn5 and cardView10 both drive section 5. The pairs below map arrowBtn4 and
            // cardView9 to section 4, arrowBtn3 and cardView8 to section 3, arrowBtn2 and
            // cardView7 to section 2, and cardView6 and arrowBtn to section 1.
            case R.id.arrowBtn5:
                if (expandableContent5.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard5, new AutoTransition());
                    expandableContent5.setVisibility(View.VISIBLE);
                    expandArrow5.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard5, new AutoTransition());
                    expandableContent5.setVisibility(View.GONE);
                    expandArrow5.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView10:
                if (expandableContent5.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard5, new AutoTransition());
                    expandableContent5.setVisibility(View.VISIBLE);
                    expandArrow5.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard5, new AutoTransition());
                    expandableContent5.setVisibility(View.GONE);
                    expandArrow5.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.arrowBtn4:
                if (expandableContent4.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard4, new AutoTransition());
                    expandableContent4.setVisibility(View.VISIBLE);
                    expandArrow4.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard4, new AutoTransition());
                    expandableContent4.setVisibility(View.GONE);
                    expandArrow4.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView9:
                if (expandableContent4.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard4, new AutoTransition());
                    expandableContent4.setVisibility(View.VISIBLE);
                    expandArrow4.setBackgroundResource(R.drawable.ic_up);
                } else {
                    TransitionManager.beginDelayedTransition(expandCard4, new AutoTransition());
                    expandableContent4.setVisibility(View.GONE);
                    expandArrow4.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.arrowBtn3:
                if (expandableContent3.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard3, new AutoTransition());
                    expandableContent3.setVisibility(View.VISIBLE);
                    expandArrow3.setBackgroundResource(R.drawable.ic_up);
                } else {
                    TransitionManager.beginDelayedTransition(expandCard3, new AutoTransition());
                    expandableContent3.setVisibility(View.GONE);
                    expandArrow3.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView8:
                if (expandableContent3.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard3, new AutoTransition());
                    expandableContent3.setVisibility(View.VISIBLE);
                    expandArrow3.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard3, new AutoTransition());
                    expandableContent3.setVisibility(View.GONE);
                    expandArrow3.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.arrowBtn2:
                if (expandableContent2.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard2, new AutoTransition());
                    expandableContent2.setVisibility(View.VISIBLE);
                    expandArrow2.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard2, new AutoTransition());
                    expandableContent2.setVisibility(View.GONE);
                    expandArrow2.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView7:
                if (expandableContent2.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard2, new AutoTransition());
                    expandableContent2.setVisibility(View.VISIBLE);
                    expandArrow2.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard2, new AutoTransition());
                    expandableContent2.setVisibility(View.GONE);
                    expandArrow2.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.cardView6:
                // A section in the INVISIBLE state counts as shown, because only GONE leads to the
                // expand branch; a tap then sets it to GONE.
                if (expandableContent1.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard1, new AutoTransition());
                    expandableContent1.setVisibility(View.VISIBLE);
                    expandArrow1.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard1, new AutoTransition());
                    expandableContent1.setVisibility(View.GONE);
                    expandArrow1.setBackgroundResource(R.drawable.ic_down);

                }
                break;

            case R.id.arrowBtn:
                if (expandableContent1.getVisibility() == View.GONE) {
                    TransitionManager.beginDelayedTransition(expandCard1, new AutoTransition());
                    expandableContent1.setVisibility(View.VISIBLE);
                    expandArrow1.setBackgroundResource(R.drawable.ic_up);

                } else {
                    TransitionManager.beginDelayedTransition(expandCard1, new AutoTransition());
                    expandableContent1.setVisibility(View.GONE);
                    expandArrow1.setBackgroundResource(R.drawable.ic_down);

                }
                break;
            // The transaction history card opens the transaction list screen.
            case R.id.cardView5:
                startActivity(new Intent(this, TransactionActivityNew.class));
                break;

            case R.id.ll1addCash:
                startActivity(new Intent(this, AddBalanceActivity.class));
                break;
            // Same destination and extra as cardView2.
            case R.id.ll2withDrawCash:
            {
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "winning");
                startActivity(intent);
            }
            break;
            case R.id.ll3withDrawCash:
            {
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "commission");
                startActivity(intent);
            }
            break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears every drawer check, so that no old selection remains after coming back from a
        // screen opened through the drawer.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
        if (!session.getImage().equals("")) {
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(hamburgerButton);
        }


        // The spinner and MyWallet run only when ConnectionDetector reports a connection. When
        // offline, the summary keeps its old values and no dialog blocks the screen.
        if (connectionDetector.isConnectingToInternet()) {
            // A dialog still showing from an earlier resume is dismissed before the field is
            // replaced. Otherwise it would stay on screen with no reference left to dismiss it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(MyAccountActivity.this);
            // The transparent window background leaves only the progress_bg layout visible.
            // Because the dialog cannot be cancelled, back cannot close it; only MyWallet's
            // callbacks or its Cancel button do.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            MyWallet();
        }

        // Runs whether or not there is a connection, so each resume starts a second wallet request
        // that updates the drawer's balance entry.
        new WalletDetailsAsyncTask().execute();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so toasts still show while the screen is only
        // partly covered.
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        // Removes the pending connectivity runnable before the activity goes away, which ends the
        // one-second loop. The null token clears every callback and message on this handler.
        connectivityHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Updates the drawer's My Balance item. The three amounts are fields, so when onPostExecute
     * runs a second time on the same instance, any amount whose session string is empty keeps the
     * value from the first run. A new instance starts them at 0.0.
     */
    public class WalletDetailsAsyncTask extends AsyncTask<Integer, Void, String> {
        public double unutilizedAmount, winningAmount, commissionAmount;

        @Override
        public String doInBackground(Integer... params) {
            // enqueue returns at once, and doInBackground does not wait for the response.
            // onPostExecute therefore reads whatever amounts were in the session when it runs,
            // which may predate this request. A successful response runs it again.
            Call<ArrayList<WalletGetSet>> call = apiImplementor.wallet();
            call.enqueue(new Callback<ArrayList<WalletGetSet>>() {
                @Override
                public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                    Log.i(logTag, "Wallet : " + t.toString());
                }

                @Override
                public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {

                    int statusCode = response.code();
                    if (statusCode == 200) {


                        walletList = response.body();

                        // Commission is not saved here, so the drawer sum uses the commission that
                        // MyWallet last stored in the session.
                        session.setWallet_amount(String.valueOf(walletList.get(0).getTotalamount()));
                        session.setWinningAmount(String.valueOf(walletList.get(0).getWinning()));
                        session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));
                        // Called directly, on the main thread where Retrofit delivers callbacks,
                        // so the drawer shows the fresh amounts.
                        onPostExecute("OK");
                    }

                }
            });

            // This return value only triggers the AsyncTask's own call to onPostExecute, which is
            // why onPostExecute can run twice for one execute.
            return "OK";
        }

        @Override
        public void onPostExecute(String result) {
            // Reaches the drawer through the static accessor. The balance item's action view must
            // contain both addCashNav and showCash.
            NavigationView navigationView = getNavigationView(MyAccountActivity.this);

            Menu nav_Menu = navigationView.getMenu();
            View balanceview = nav_Menu.findItem(R.id.nav_my_balance).getActionView();
            TextView wallet = (TextView) balanceview.findViewById(R.id.addCashNav);

            try {

                // A null or empty session string leaves that field unchanged. Only a
                // NullPointerException is caught here; non-numeric text makes parseDouble throw a
                // NumberFormatException that is not handled in this block.
                if (StringUtils.isNotEmpty(session.getUnutilizedAmount())) {
                    unutilizedAmount = Double.parseDouble(session.getUnutilizedAmount());
                }
                if (StringUtils.isNotEmpty(session.getWinningAmount())) {
                    winningAmount = Double.parseDouble(session.getWinningAmount());
                }
                if (StringUtils.isNotEmpty(session.getCommissionAmount())) {
                    commissionAmount = Double.parseDouble(session.getCommissionAmount());
                }

            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            // For example, unutilized 12.5, winning 0 and commission 3 add up to 15.5, which is
            // formatted as 15.50 and shown as ₹ 15.50. Locale.US keeps a dot as the decimal mark,
            // so parseDouble below can read the text back.
            double amount = unutilizedAmount + winningAmount + commissionAmount;
            String amountStr = String.format(Locale.US, "%.2f", amount);
            if (StringUtils.isNotEmpty(amountStr)) {

                // A sum of 0.00 or less shows the add-cash link instead of an amount, and tapping
                // the link opens AddBalanceActivity.
                if (Double.parseDouble(amountStr) > 0) {
                    wallet.setVisibility(View.GONE);

                    TextView accountBalance = balanceview.findViewById(R.id.showCash);
                    accountBalance.setVisibility(View.VISIBLE);
                    accountBalance.setText("\u20B9 " + amountStr);

                } else {
                    wallet.setVisibility(View.VISIBLE);
                    wallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(MyAccountActivity.this, AddBalanceActivity.class));

                        }
                    });
                }

            }

        }
    }


    /**
     * Shows a long custom toast across the full width near the bottom edge. It returns without
     * showing anything unless isResumed is true.
     */
    public void showToast(String message, String type) {
        if (!isResumed) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);

        // An error type gives a red background and a success type a green one; any other type
        // keeps the layout's background.
        if (type.equals("error")) {
            view.setBackgroundColor(Color.parseColor("#992323"));
        } else if (type.equals("success")) {
            view.setBackgroundColor(Color.parseColor("#239923"));
        }

        toast.setDuration(Toast.LENGTH_LONG);

        // FILL_HORIZONTAL stretches the toast across the screen, and the y offset lifts it 100
        // pixels above the bottom.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 100);
        toast.setMargin(0, 0);

        toast.show();
    }

    /**
     * Static entry point used by the Handler runnable in onCreate; it forwards to checkInternet on
     * the given instance.
     */
    public static void runConnectivityCheck (MyAccountActivity activity) {
        activity.checkInternet();
    }

    /**
     * Returns the instance's drawer view. WalletDetailsAsyncTask uses it to reach the balance menu
     * item.
     */
    public static NavigationView getNavigationView(MyAccountActivity activity) {
        return activity.navigationView;
    }

    /**
     * Returns the instance's drawer layout, which stays null until onCreate binds it.
     */
    public static DrawerLayout getDrawerLayout(MyAccountActivity activity) {
        return activity.drawerLayout;
    }
}
