/*
 * Shows one user's profile and playing stats for the user id passed in the launching intent.
 * onCreate binds the views and, when online, loads the intent's "image" extra into the avatar and
 * calls UserStats. The UserStats Retrofit callback fills the labels and the follow button text
 * from the first element of the returned list. The follow button calls FollowUser, which sends the
 * follow call and, on HTTP 200, calls UserStats again so the counts and the button label refresh.
 * Both methods show a non-cancelable spinner held in the shared progressDialog field and close it
 * on success, on failure, or when Retry or Cancel is pressed in the error dialog.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.userstatGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserStatsActivity extends GeneralActivity {

    /**
     * Each request method replaces this with a new Dialog, so dismiss() only reaches the spinner
     * created most recently.
     */
    public Dialog progressDialog;

    public String logTag = "Stats";

    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;

    public TextView teamName;
    public TextView state;
    public TextView followers;
    public TextView following;

    public TextView totalContests;
    public TextView totalMatches;
    public TextView totalSeries;
    public TextView totalWins;

    public CircleImageView userImage;

    /**
     * Read from the "UserId" extra and sent to both endpoints as a decimal string, e.g. 42 becomes
     * "42".
     */
    public int userId;

    public Button followButton;

    /**
     * Holds the last successful response body; only index 0 is ever read.
     */
    public ArrayList<userstatGetSet> userStats;

    // Sends the follow request, then reloads the user's stats
    public void FollowUser(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        // Not cancelable, so Back cannot hide the spinner; only a callback or the Retry or Cancel button
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The follow response is stored in userStats but not shown, because UserStats fetches and
        // displays fresh values straight after.
        Call<ArrayList<userstatGetSet>> call = apiImplementor.getfollower(String.valueOf(userId));

        call.enqueue(new Callback<ArrayList<userstatGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<userstatGetSet>> call, Response<ArrayList<userstatGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only exactly 200 counts as success; any other code, such as 201 or 500, leads to
                // the error dialog, with the spinner still showing behind it.
                if(response.code()==200){
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    userStats = response.body();
                    // The dismiss must come before UserStats(), because UserStats reassigns
                    // progressDialog and this spinner could no longer be reached.
                    progressDialog.dismiss();
                    UserStats();
                } else {
                    Log.i(logTag,"Responce code "+response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(UserStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The old spinner is closed first, since FollowUser shows a
                                    // new one and overwrites the field.
                                    progressDialog.dismiss();
                                    FollowUser();
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<userstatGetSet>> call, Throwable t) {
                // Covers network errors and failed body conversion; the spinner is closed and no
                // retry is offered.
                Log.i(logTag,t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Fetches the stats for userId and, on HTTP 200, writes them into the screen's views,
     * replacing whatever they showed before.
     */
    public void UserStats(){
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<ArrayList<userstatGetSet>> call = apiImplementor.userstat(String.valueOf(userId));

        call.enqueue(new Callback<ArrayList<userstatGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<userstatGetSet>> call, Response<ArrayList<userstatGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if(response.code()==200){
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    userStats = response.body();
                    // Assumes the body holds at least one element; every field comes from index 0.
                    totalContests.setText(userStats.get(0).getChallengesplayed());
                    totalMatches.setText(userStats.get(0).getMatchesplayed());
                    totalSeries.setText(userStats.get(0).getSeriesplayed());
                    totalWins.setText(userStats.get(0).getWonchallenges());
                    teamName.setText(userStats.get(0).getUserteam());
                    state.setText(userStats.get(0).getUserstate());
                    followers.setText(userStats.get(0).getUserfollower());
                    following.setText(userStats.get(0).getUserfollowing());

                    // "1" means the viewer already follows this user, so the button offers
                    // "Un-Follow"; any other value, such as "0", shows "Follow".
                    if(userStats.get(0).getIsfollow().equals("1")){
                        followButton.setText("Un-Follow");
                    } else {
                        followButton.setText("Follow");
                    }

                    // Replaces the avatar loaded in onCreate from the intent extra with the image
                    // URL from the response.
                    Picasso.get().load(userStats.get(0).getUserimage()).into(userImage);

                    // Closed only after all views are filled, so the user sees a complete screen
                    // once the spinner goes.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag,"Responce code "+response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(UserStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry closes this spinner before the new UserStats call
                                    // shows its own.
                                    progressDialog.dismiss();
                                    UserStats();
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<userstatGetSet>> call, Throwable t) {
                Log.i(logTag,t.toString());
                // Leaves the views as they were: the intent's avatar and the layout defaults on
                // first load, or the previous values after a follow.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_stats);

        // getExtras() must not be null here; if the key is missing, Bundle.getInt returns 0 and
        // that id is sent.
        userId = getIntent().getExtras().getInt("UserId");

        TextView title = findViewById(R.id.title);
        title.setText("User Details");
        // Loaded from the app's assets on every create; the path must match a file bundled under
        // assets/fonts.
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        title.setTypeface(typeFace);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast requires the application object to be a GlobalVariables instance.
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        teamName = findViewById(R.id.teamName);
        state = findViewById(R.id.state);
        followers = findViewById(R.id.followers);
        following = findViewById(R.id.following);

        totalContests = findViewById(R.id.totalContests);
        totalMatches = findViewById(R.id.totalmatches);
        totalSeries = findViewById(R.id.totalSeries);
        totalWins = findViewById(R.id.totalWins);

        userImage = findViewById(R.id.userImage);

        followButton = findViewById(R.id.btnFollow);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap, since the network can drop after the
                // screen opened.
                if(connectionDetector.isConnectingToInternet()){
                    FollowUser();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText("No Internet");

                    Toast toast = new Toast(getApplicationContext());
                    // Shown at the bottom, raised 150 pixels from the edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // Tapping follow while offline closes the whole screen after the toast.
                    finish();
                }
            }
        });

        if(connectionDetector.isConnectingToInternet()){

            // The avatar from the previous screen is shown at once, so it appears before the stats
            // request returns.
            String url = getIntent().getExtras().getString("image");

            Picasso.get().load(url).into(userImage);

            // Stats are requested only when online; otherwise the screen never issues a request.
            UserStats();
        } else {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1,
                    (ViewGroup) findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText("No Internet");

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            // Offline at launch, the screen closes right away, so none of the stats views are ever
            // filled.
            finish();
        }

    }
}
