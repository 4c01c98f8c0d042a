/*
 * Runs the app's startup sequence. onCreate reads the installed versionCode and, when online,
 * calls CheckCode, which asks the server for the latest version. Based on the reply, CheckCode
 * either logs the user out, shows an update dialog, or continues through snack(). The update
 * dialog downloads the package with ApkDownloadTask and passes it to the system installer only if
 * its signatures match this app. snack() sends a logged-in, mobile-verified user through
 * CommonDataLoader, whose onProcessesCompleted callback runs Details to fill the session and open
 * the match list. Other users are logged out on the server or sent to login. CheckCode stores the
 * apiImplementor client and the versions list, which the later network methods and LogOut's dialog
 * reuse.
 */
package com.telbevex.app.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.CommonDataLoader;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.GetSet.extraBannersGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.GetSet.versionGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.VerifyDetails;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Splash screen: checks the app version and the session, then loads the user data
public class MainActivity extends GeneralActivity implements CommonDataLoader.OnCommonDataLoadListener {
    /**
     * Application object, cast in onCreate. The update dialog's cancel path writes the first
     * banner of the version reply into its hc2 holder.
     */
    public GlobalVariables globalVars;
    public ProfileGetSet profile;
    public statusGetSet status;
    public CoordinatorLayout coordinatorLayout;
    public ConnectionDetector connectionDetector;
    /**
     * Version reply from CheckCode; only element 0 is ever read. LogOut's dialog also reads it, so
     * CheckCode must have succeeded before LogOut's success branch runs.
     */
    public ArrayList<versionGetSet> versions;
    /**
     * Created only by showProgressDialog, so it can be null. LogOut and toLogout check for null
     * before dismissing it, but retryVerification and dismissProgressDialog do not.
     */
    public Dialog loadingDialog;
    /**
     * Installed versionCode, read in onCreate. CheckCode compares it with the status field of the
     * server's first version entry.
     */
    public int currentVersion;
    /**
     * Built by onCreateDialog for id 0.
     */
    public ProgressDialog updateProgressDialog;
    /**
     * Built in onCreate. snack() uses it to load slider data, and it reports back through
     * onProcessesCompleted or onCompleteWithError.
     */
    public CommonDataLoader commonDataLoader;

    //Method used to check current version of app with the latest version and if current version not matches with latest one shows dialog box
    //to update and also provides link to update. Also for a particular type of version maintainance it logout all users and also provides a banner
    public void CheckCode() {
        // The catch covers only building and enqueuing the call. Retrofit runs the callbacks later
        // on the main thread, so exceptions thrown inside them are not caught here.
        try {
            // Stores the client in the shared field, so CheckVerification, Details, LogOut and
            // toLogout depend on this method having run first.
            apiImplementor = ApiClient.getClient(this).create(ApiInterface.class);

            Call<ArrayList<versionGetSet>> call = apiImplementor.checkVersion();
            call.enqueue(new Callback<ArrayList<versionGetSet>>() {
                @Override
                public void onResponse(Call<ArrayList<versionGetSet>> call, Response<ArrayList<versionGetSet>> response) {
                    // Only 200 counts as success. Any other status code, including other 2xx
                    // codes, goes to the retry dialog in the else branch.
                    if (response.code() == 200) {
                        versions = response.body();
                        boolean toLogout;
                        // Only the first entry is used. An empty list throws
                        // IndexOutOfBoundsException inside this callback.
                        int onlineVersion = versions.get(0).getStatus();
                        toLogout = versions.get(0).isToLogout();

                        Log.i("Online Version", String.valueOf(onlineVersion));
                        Log.i("Current Version", String.valueOf(currentVersion));
                        Log.i("To Logout", String.valueOf(toLogout));


                        // The logout flag beats the update prompt. A logged-in user with toLogout
                        // set is logged out locally, and this method neither shows the dialog nor
                        // calls snack().
                        if (session.isUserLoggedIn() && toLogout) {
                            session.logoutUser("MainActivity");
                        } else if (session.isUserLoggedIn() && toLogout) {
                            session.logoutUser("MainActivity");
                        } else if (currentVersion < onlineVersion) {
                            final Dialog dialog = new Dialog(MainActivity.this);

                            // Full width with a transparent window background, so only the shape
                            // drawn by the update_dialog layout shows.
                            dialog.setContentView(R.layout.update_dialog);
                            dialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView title = dialog.findViewById(R.id.title);
                            TextView updationTextView = dialog.findViewById(R.id.updationText);
                            ImageView cancel = findViewById(R.id.cancelUpdate);


                            // The server's point text is HTML, rendered into styled text for the
                            // dialog body.
                            updationTextView.setText(Html.fromHtml(versions.get(0).getPoint()));

                            Button btnUpdate = dialog.findViewById(R.id.btnUpdate);

                            Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

                            btnUpdate.setTypeface(robotoBold);

                            // If all five permissions in requiredPermissions are granted, the
                            // download starts at once. Otherwise they are requested with code 2,
                            // and onRequestPermissionsResult starts the same download once storage
                            // is granted.
                            btnUpdate.setOnClickListener(view -> {
                                if (hasStoragePermission(MainActivity.this)) {
                                    dialog.dismiss();
                                    // The download address comes from the system property apk.url,
                                    // with a built-in default when it is unset.
                                    new ApkDownloadTask().execute(System.getProperty("apk.url", "https://updates.example/apk/si.apk"));
                                } else {
                                    Toast.makeText(MainActivity.this, "Please give storage permission to download the update!", Toast.LENGTH_SHORT).show();
                                    ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, 2);
                                }
                            });

                            // Declining closes every activity in the task, so the app cannot be
                            // used at this version without updating.
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Toast.makeText(MainActivity.this, "Please update your app in order to use it!", Toast.LENGTH_LONG).show();
                                    finishAffinity();
                                    dialog.dismiss();
                                }
                            });
                            // Outside touches cannot close the dialog, but the back key still
                            // cancels it. That fires onCancel, which copies banner data and
                            // continues the normal startup through snack().
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialog.dismiss();
                                    // Uses the first banner of version entry 0. An empty banner
                                    // list throws here.
                                    ArrayList<extraBannersGetSet> banner = versions.get(0).getBanner();
                                    globalVars.hc2.setBannerImage(banner.get(0).getImage());
                                    globalVars.hc2.setBannerLink(banner.get(0).getType());
                                    globalVars.hc2.setBannerPosition(banner.get(0).getWhere_to_show());
                                    globalVars.hc2.setBannerUrl(banner.get(0).getUrl());
                                    snack();
                                }
                            });

                            dialog.show();
                        } else {
                            snack();
                        }
                    } else {
                        // Non-cancelable error dialog. Retry runs the whole version check again.
                        // Cancel only closes the dialog, leaving the user on the splash screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage("Something went wrong, Please try again");
                        builder.setPositiveButton("Retry", (dialog, which) -> retryCheckCode(dialog, which));
                        builder.setNegativeButton("Cancel", (dialog, which) -> dismissCancel(dialog, which));
                        builder.show();
                    }
                }

                private void retryCheckCode(DialogInterface dialog, int which) {
                    CheckCode();
                }

                // Empty handler, so Cancel only closes the dialog.
                public static void dismissCancel(DialogInterface dialog, int which) {
                }

                @Override
                public void onFailure(Call<ArrayList<versionGetSet>> call, Throwable t) {
                    Log.i("MainActivity", t.toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("We are unable connect with servers.");
                    builder.setPositiveButton("Retry", (dialog, which) -> retryCheckCode(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dismissCancel(dialog, which));
                    builder.show();
                }
            });
        } catch (Exception e) {

        }
    }

    //Fetches the verification status of the user and stores it in the session
    public void CheckVerification() {
        // Relies on the apiImplementor stored by CheckCode.
        Call<VerifyDetails> call = apiImplementor.checkVerification();

        call.enqueue(new Callback<VerifyDetails>() {
            @Override

            public void onFailure(Call<VerifyDetails> call, Throwable t) {
                Log.i("MainActivity", t.toString());
            }

            @Override
            public void onResponse(Call<VerifyDetails> call, Response<VerifyDetails> response) {

                // Mobile and email flags are only ever raised here, never cleared. Bank and PAN
                // values -1, 0, 1 and 2 are copied as strings; any other value leaves the stored
                // value unchanged. Example: bank_verify 2 stores "2".
                if (response.code() == 200) {
                    VerifyDetails details = response.body();

                    if (details.getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }
                    if (details.getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }
                    if (details.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (details.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (details.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    } else if (details.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }

                    if (details.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (details.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (details.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    } else if (details.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retryVerification(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));
                    builder.show();
                }
            }

            // loadingDialog must already exist, created by showProgressDialog, before Retry is
            // pressed, because it is shown without a null check.
            private void retryVerification(DialogInterface dialog, int which) {
                loadingDialog.show();
                CheckVerification();
            }

            public static void dismissDialog(DialogInterface dialog, int which) {
            }
        });
    }

    //Downloads the profile details from backend and stores them in the session
    public void Details() {
        // Runs after CommonDataLoader reports completion through onProcessesCompleted. On success
        // it moves on to MatchListActivity.
        Call<ProfileGetSet> call = apiImplementor.profileNew();

        call.enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                Log.i("MainActivity", t.toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                builder.setPositiveButton("Retry", (dialog, which) -> Details());
                builder.setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));
                builder.show();
            }

            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {

                if (response.code() == 200) {

                    profile = response.body();

                    // The account status is compared case-insensitively with "activated". Any
                    // other status logs the user out and shows a blocking alert instead of opening
                    // the app.
                    if (profile.getUserstatus().equalsIgnoreCase("activated")) {
                        // An empty image value is stored as the marker "NoImage" rather than as an
                        // empty string.
                        if (!profile.getImage().equals("")) {
                            session.setImage(profile.getImage());
                        } else {
                            session.setImage("NoImage");
                        }

                        session.setTeamName(profile.getTeam());
                        session.setReferalCode(profile.getRefercode());
                        session.setName(profile.getUsername());
                        session.setDob(profile.getDob());
                        session.setEmail(profile.getEmail());
                        session.setMobile(profile.getMobile());
                        session.setReferelDownloadUrl(profile.getRefDownloadurl());
                        // The wallet amount is stored in the session as a string.
                        session.setWallet_amount(String.valueOf(profile.getWalletamaount()));
                        session.setReferData(profile.getTotalrefer(), profile.getTotalreferverified(), profile.getTotalreferuserdonetransaction());
                        session.setNetellerEmail(profile.getNetellerEmail());
                        session.setSkrillEmail(profile.getSkrillEmail());
                        // Unlike the email flag, the mobile flag is set both ways here: 1 sets
                        // true and 0 sets false.
                        if (profile.getMobile_verify() == 1) {
                            session.setMobileVerified(true);
                        }
                        if (profile.getMobile_verify() == 0) {
                            session.setMobileVerified(false);
                        }
                        if (profile.getEmail_verify() == 1) {

                            session.setEmailVerified(true);
                        }
                        // Same -1/0/1/2 string mapping as CheckVerification. Unlisted values keep
                        // whatever the session already held.
                        if (profile.getBank_verify() == 1) {
                            session.setBankVerified("1");
                        } else if (profile.getBank_verify() == 0) {
                            session.setBankVerified("0");
                        } else if (profile.getBank_verify() == -1) {
                            session.setBankVerified("-1");
                        } else if (profile.getBank_verify() == 2) {
                            session.setBankVerified("2");
                        }

                        if (profile.getPan_verify() == 1) {
                            session.setPANVerified("1");
                        } else if (profile.getPan_verify() == 0) {
                            session.setPANVerified("0");
                        } else if (profile.getPan_verify() == -1) {
                            session.setPANVerified("-1");
                        } else if (profile.getPan_verify() == 2) {
                            session.setPANVerified("2");
                        }

                        // Any nonzero value counts as verified. Example: 2 stores true.
                        if (profile.getVerified() == 0) {
                            session.setVerified(false);
                        } else {
                            session.setVerified(true);
                        }
                        session.setChallengesPlayed(String.valueOf(profile.getTotalchallenges()));
                        session.setAmountWon(String.valueOf(profile.getTotalwon()));
                        session.setPaytm_number(profile.getPaytm_number());

                        // The session is filled before the match list opens. finishAffinity then
                        // removes this splash and everything below it from the task, so back does
                        // not return here.
                        startActivity(new Intent(MainActivity.this, MatchListActivity.class));
                        finishAffinity();
                    } else {
                        // The session is cleared before the alert, so the next launch starts
                        // logged out even if the alert is never dismissed.
                        session.logoutUser("MainActivity");
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Alert-Code 024");
                        builder.setCancelable(false);
                        builder.setMessage("You cannot login at the moment. Please contact administrator for more details.");
                        builder.setNegativeButton("OK", (dialog, which) -> dismissDialog(dialog, which));
                        builder.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Details();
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

            public static void dismissDialog(DialogInterface dialog, int which) {
            }
        });
    }

    //Logs the user out on the server, opens the login screen and shows the update dialog
    public void LogOut() {
        // Sends the stored notification token with the logout request.
        Call<statusGetSet> call = apiImplementor.Logout(session.getNotificationToken());

        call.enqueue(new retrofit2.Callback<statusGetSet>() {
            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i("MainActivity", t.toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                // Retry repeats the whole logout. Cancel, and the failure path itself, close
                // loadingDialog when it exists.
                builder.setPositiveButton("Retry", (dialog, which) -> {
                    LogOut();
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    if (loadingDialog != null) loadingDialog.dismiss();
                });
                builder.show();
                if (loadingDialog != null) loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                if (response.code() == 200) {
                    status = response.body();

                    // Only status "1" acts. Any other status in a 200 reply is logged nowhere and
                    // leaves the screen unchanged.
                    if (status.getStatus().equals("1")) {
                        Log.v("MainActivity", "Message " + status.getMessage());

                        // Login opens before the local session is cleared and the task finished.
                        // The update dialog built after this reads versions, so CheckCode must
                        // have filled that list.
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        session.logoutUser("MainActivity");
                        finishAffinity();

                        final Dialog dialog = new Dialog(MainActivity.this);

                        dialog.setContentView(R.layout.update_dialog);
                        dialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView title = dialog.findViewById(R.id.title);
                        TextView updationTextView = dialog.findViewById(R.id.updationText);

                        updationTextView.setText(Html.fromHtml(versions.get(0).getPoint()));

                        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);

                        Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
                        btnUpdate.setTypeface(robotoBold);
                        // Unlike the dialog in CheckCode, this button starts the download without
                        // checking permissions first.
                        btnUpdate.setOnClickListener(view -> {
                            dialog.dismiss();
                            new ApkDownloadTask().execute(System.getProperty("apk.url", "https://updates.example/apk/si.apk"));
                        });

                        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(MainActivity.this, "Please update your app in order to use it!", Toast.LENGTH_LONG).show();
                                finishAffinity();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        // Cancelling with back continues startup through snack(). No banner is
                        // copied on this path.
                        dialog.setOnCancelListener(dialogInterface -> {
                            dialog.dismiss();
                            snack();
                        });
                        dialog.show();
                    }
                } else {
                    Log.i("MainActivity", "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOut();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    //Permissions needed to download and install updates
    public String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * After the default back handling, every activity in the task is finished, which closes the
     * app from the splash screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Static entry point used by the update button. It only delegates to the instance check.
     */
    public static boolean hasStoragePermission(MainActivity activity) {
        return activity.checkPermissions();
    }

    /**
     * True only when all five permissions return PERMISSION_GRANTED. For example, a denied
     * WRITE_EXTERNAL_STORAGE makes it false, so the update button requests permissions instead of
     * downloading.
     */
    public final boolean checkPermissions() {
        int internet = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        int network_state = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        int read_storage = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int write_storage = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int request_install_packages = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        return internet == PackageManager.PERMISSION_GRANTED && network_state == PackageManager.PERMISSION_GRANTED &&
                read_storage == PackageManager.PERMISSION_GRANTED && write_storage == PackageManager.PERMISSION_GRANTED
                && request_install_packages == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The loader receives whatever apiImplementor holds at this point, which is before
        // CheckCode assigns it below.
        commonDataLoader = new CommonDataLoader(this, apiImplementor, session);

        // Fetches the push token asynchronously. It is only logged, not stored.
        fetchFcmToken();

        coordinatorLayout = findViewById(R.id.coordinator);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The application class must be GlobalVariables, or this cast throws ClassCastException,
        // which the try below does not cover.
        globalVars = (GlobalVariables) getApplicationContext();

        ImageView logo = findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.in_out);
        logo.startAnimation(animation);

        try {
            // getPackageInfo can throw NameNotFoundException, which is why this runs inside the
            // try. Any exception here skips both the version check and the offline snackbar.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            // When offline, an indefinite snackbar offers Retry. Retry calls CheckCode directly
            // without re-testing the connection.
            if (connectionDetector.isConnectingToInternet()) {
                CheckCode();
            } else {
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", view -> onRetrySnackClicked(view));

                snackbar.setActionTextColor(Color.WHITE);
                View sbView = snackbar.getView();
                // snackbar_text is the text view inside the Material Snackbar layout, recolored so
                // it stays white.
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the warning is logged and nothing else happens. Startup does not
                // depend on the token.
                if (!task.isSuccessful()) {
                    Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                // Log the token
                String msg = getString(R.string.msg_token_fmt, token);
                // The token is formatted through the msg_token_fmt string resource for the debug
                // log.
                Log.d("MainActivity", msg);
            }
        });
    }

    private void onRetrySnackClicked(View view) {
        CheckCode();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog; any other id returns null. The dialog is shown inside the
        // factory and also kept in updateProgressDialog.
        switch (id) {
            case 0:
                updateProgressDialog = new ProgressDialog(this);
                updateProgressDialog.setMessage("Updating Playfield, please wait...");
                updateProgressDialog.setIndeterminate(true);
                updateProgressDialog.setMax(100);
                updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                updateProgressDialog.setCancelable(false);
                updateProgressDialog.show();
                return updateProgressDialog;
        }
        return null;
    }

    /**
     * Runs on a background thread and writes the download to a file. It returns the file path, or
     * the literal "Something went wrong" on error. Progress goes out as percentage strings, and
     * the installer is launched on the main thread when done.
     */
    public class ApkDownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String fileName;
        public String downloadDir;

        @Override
        public String doInBackground(String... strings) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(strings[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length, so 10 MiB is
                // assumed for percentages. Example: 5 MiB read of an unknown length shows 50; a
                // file over 10 MiB would push the value past 100.
                int fileLength = connection.getContentLength();

                if (fileLength == -1) {
                    fileLength = 1024 * 1024 * 10;
                }

                // Reads through an 8192-byte buffer.
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                // The file name is the text after the last slash of the address. Example: a path
                // ending "/dir/app.apk" gives "app.apk".
                fileName = strings[0].substring(strings[0].lastIndexOf('/') + 1, strings[0].length());
                downloadDir = Environment.getExternalStorageDirectory() + File.separator + "CB " + getResources().getString(R.string.app_name) + File.separator;

                // API 28 and below save into a public external folder named "CB " plus the app
                // name. Newer versions save into an app-specific Downloads subfolder named after
                // the app.
                File f = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? new File(downloadDir) : new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.app_name));
                if (!f.exists()) {
                    f.mkdirs();
                }

                // A file with the same name is overwritten.
                outputStream = new FileOutputStream(f.getAbsolutePath() + File.separator + fileName);

                byte data[] = new byte[1024];
                // total is a long so total * 100 cannot overflow. As an int, it would overflow
                // past about 21,474,836 bytes read.
                long total = 0;
                int count;

                // Copies in 1 KB chunks, publishing a percentage each time. Example: 2048 of 4096
                // bytes publishes "50".
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    Log.d("Downloading...", "Progress: " + (int) ((total * 100) / fileLength));
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Asks the media scanner to index the download folder.
                MediaScannerConnection.scanFile(MainActivity.this, new String[]{String.valueOf(f)}, new String[]{"image/jpeg"}, null);

                // The full path returned here becomes onPostExecute's argument and the file
                // install_apk opens.
                return f.getAbsolutePath() + File.separator + fileName;
            } catch (Exception e) {
                // Both streams are closed on any error, then execution falls through to the
                // sentinel return below.
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            // This error text is passed to onPostExecute, which shows an error instead of
            // installing.
            return "Something went wrong";
        }

        /**
         * Ignores a null stream, which happens when the error occurs before it was opened, and
         * swallows close errors.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void onPostExecute(String s) {
            // progressDialog was created by onPreExecute on this same task instance.
            progressDialog.dismiss();
            // The sentinel is matched by exact text, so a successful path can never be mistaken
            // for it.
            if ("Something went wrong".equals(s)) {
                Toast.makeText(MainActivity.this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(MainActivity.this, "Downloaded at: " + s, Toast.LENGTH_SHORT).show();

            String dir = Environment.getExternalStorageDirectory() + File.separator + "CB " + getResources().getString(R.string.app_name) + File.separator;

            // Hands the file to install_apk, which checks the extension and signatures before
            // starting the installer.
            install_apk(new File(s));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Turns the published percentage string back into the bar's progress value.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

    /**
     * The authority is the package name plus ".provider". It must match a FileProvider declared in
     * the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext()
                .getPackageName() + ".provider", file);
    }

    public void install_apk(File file) {
        Log.i("File", file.getAbsolutePath());
        try {
            if (file.exists()) {
                // The extension is the last dot-separated part, compared case-sensitively.
                // Example: "app.apk" gives "apk" and installs; "app.APK" is silently skipped.
                String fileNameArray[] = file.getName().split(Pattern.quote("."));
                String extension = fileNameArray[fileNameArray.length - 1];
                if (extension.equals("apk")) {
                    // Stops unless the archive is this app's package, signed with exactly the same
                    // certificates.
                    if (!isSignedLikeThisApp(file)) {
                        Log.e("Check", "Package signature does not match");
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri file1 = getFileUri(this, file);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(file1, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } else {
                        Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // Older versions accept a plain file URI. NEW_TASK opens the installer in
                        // its own task.
                        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(promptInstall);
                    }
                }
            } else {
                Log.e("Check", "Here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // Parses the downloaded archive's signatures and reads this app's signatures for
            // comparison.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns false if either side has no signatures, or if the archive declares a
            // different package name.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Compares the two signature sets, ignoring order. Example: an archive signed with the
            // same two certificates listed in reverse order still matches.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 2 is the one used by the update button. All five results must be present
        // before the storage grants are checked.
        if (requestCode == 2 && grantResults.length == requiredPermissions.length && isStorageGranted(permissions, grantResults)) {
            try {
                new ApkDownloadTask().execute(System.getProperty("apk.url", "https://updates.example/apk/si.apk"));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isStorageGranted(String[] permissions, int[] grantResults) {
        // Above API 28 the download goes to the app-specific folder chosen in doInBackground,
        // which needs no storage permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        // Only the two storage permissions are checked. Example: INTERNET denied with both storage
        // permissions granted still returns true.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if ((Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showProgressDialog(Context context) {
        // Creates the dialog that the loadingDialog null checks and retryVerification refer to.
        // Back cannot close it.
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.progress_bg);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        // Throws NullPointerException unless showProgressDialog ran first.
        loadingDialog.dismiss();
    }

    public void showToast(Context context, String message) {
        // context must be an Activity, because it is cast to one for the inflater and the root
        // lookup.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

        TextView toast_text = (TextView) layout.findViewById(R.id.text);
        toast_text.setText(message);

        Toast toast = new Toast(context.getApplicationContext());
        // Shown near the bottom, offset 150 pixels upward.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onProcessesCompleted() {
        // Completion callback from CommonDataLoader. It records the current time as the login
        // time, then loads the profile.
        long currentTimeInMillis = System.currentTimeMillis();
        long lastLoginTimeInMillis = session.getLoginTimeInMillis();
        session.setLoginTimeInMillis(currentTimeInMillis);

        Details();
    }

    @Override
    public void onCompleteWithError(CommonDataLoader.LoadDataType dataType, Throwable throwable) {

    }

    public void snack() {
        if (connectionDetector.isConnectingToInternet()) {
            // A logged-in, mobile-verified user loads slider data, which leads to Details. A
            // logged-in, unverified user is logged out on the server. Anyone else goes to login,
            // and only this activity is finished.
            if (session.isUserLoggedIn() && session.isMobileVerified()) {
                commonDataLoader.loadSliderDataOnly(this);
            } else if (session.isUserLoggedIn()) {
                toLogout();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else {
            // When offline, only a long custom toast is shown. It has no retry, so the splash
            // screen stays.
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));

            TextView toast_text = layout.findViewById(R.id.text);
            toast_text.setText(R.string.no_internet_conn);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    public void toLogout() {
        // Server logout used by snack(). It differs from LogOut by not showing the update dialog
        // on success. Its Retry buttons call LogOut, so a retried success does show that dialog.
        Call<statusGetSet> call = apiImplementor.Logout(session.getNotificationToken());

        call.enqueue(new retrofit2.Callback<statusGetSet>() {
            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i("MainActivity", t.toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                builder.setPositiveButton("Retry", (dialog, which) -> {
                    LogOut();
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    if (loadingDialog != null) loadingDialog.dismiss();
                });
                builder.show();
                // Unlike LogOut, the loader is dismissed here only if it is actually showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                if (response.code() == 200) {
                    status = response.body();

                    // Only status "1" moves to login and clears the session. Other statuses in a
                    // 200 reply leave the splash screen as it is.
                    if (status.getStatus().equals("1")) {
                        Log.v("MainActivity", "Message " + status.getMessage());

                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        session.logoutUser("MainActivity");
                        finishAffinity();
                    }
                } else {
                    Log.i("MainActivity", "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOut();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
