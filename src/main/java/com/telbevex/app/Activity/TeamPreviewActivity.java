/*
 * Loads one saved team from the server by its id and lays its players out in four role sections,
 * each split over two rows, with a points total in the header. onResume and pull-to-refresh show a
 * blocking progress dialog and call Preview. Preview's callback sorts the response into per-role
 * lists, applies captain and vice-captain multipliers while summing points, and then calls the
 * four render methods, which rebuild their rows from those lists. The lists and progressDialog are
 * fields shared by the network callback, the render methods and the tap listeners, so a successful
 * Preview must fill them before any rendering or tapping. An optional edit icon hands the full
 * player list to the team-creation screen.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.PreviewGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamPreviewActivity extends GeneralActivity {
    public TextView titleView, totalPointsView, pointsSystemView;
    /**
     * Each role has a first row and a second row of views. For bowlers the first row is balLayout2
     * and the second row is balLayout22.
     */
    public LinearLayout wkLayout, alLayout, batLayout, balLayout2, wkLayout2, batLayout2, alLayout2, balLayout22;
    /**
     * allPlayers holds the raw response in server order, including players whose role matches none
     * of the four known roles. The role lists hold the same objects, so the multiplied points
     * written in Preview are seen through both.
     */
    public ArrayList<PreviewGetSet> allPlayers, alPlayers, wkPlayers, batPlayers, balPlayers;
    /**
     * A new dialog is created in onResume and on refresh. Failure, success and Cancel each end by
     * dismissing it, while Retry leaves it showing during the next attempt.
     */
    public Dialog progressDialog;
    public ImageView backButton;
    /**
     * The role counts are set from the list sizes after each successful load. teamId and
     * teamNumber come from the launching intent in onCreate, and challengeId comes from
     * HelpingClass.
     */
    public int wkCount = 0, batCount = 0, balCount = 0, alCount = 0, challengeId, teamId, teamNumber;
    public String logTag = "Preview";
    public ConnectionDetector connectionDetector;
    public GlobalVariables globalVariables;
    /**
     * Reset to zero at the start of every successful load, so repeated loads do not add to an
     * earlier total.
     */
    public double totalPoints = 0;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Requests the players of team teamId asynchronously, with the id sent as a string. On
     * Android, Retrofit runs onResponse and onFailure on the main thread, which is what lets the
     * callback change views directly.
     */
    public void Preview() {
        apiImplementor.TeamPreview(String.valueOf(teamId)).enqueue(new Callback<ArrayList<PreviewGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<PreviewGetSet>> call, Throwable t) {
                // A transport or parsing failure only logs and removes the progress dialog. Any
                // rows rendered by an earlier load stay on screen.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<PreviewGetSet>> call, final Response<ArrayList<PreviewGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only status 200 counts as success. Every other code, including other 2xx codes,
                // goes to the retry dialog below.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    allPlayers = response.body();
                    totalPoints = 0;
                    // The role lists are created anew on each load rather than appended to, so a
                    // refresh never shows a player twice.
                    wkPlayers = new ArrayList<>();
                    alPlayers = new ArrayList<>();
                    batPlayers = new ArrayList<>();
                    balPlayers = new ArrayList<>();
                    // Roles are matched exactly and case-sensitively. A player with any other role
                    // is left out of every section and the total, yet stays in allPlayers for the
                    // edit screen.
                    for (PreviewGetSet previewGetSet : allPlayers) {

                        if (previewGetSet.getRole().equals("batsman")) {
                            batPlayers.add(previewGetSet);
                        } else if (previewGetSet.getRole().equals("bowler")) {
                            balPlayers.add(previewGetSet);
                        } else if (previewGetSet.getRole().equals("allrounder")) {
                            alPlayers.add(previewGetSet);
                        } else if (previewGetSet.getRole().equals("keeper")) {
                            wkPlayers.add(previewGetSet);
                        }
                    }

                    // The same multiplier rule is applied to each role list in turn. A captain's
                    // points count twice and a vice-captain's one and a half times, and the
                    // multiplied value is written back into the player so that its row shows it.
                    // For example, points "40" add 80 for a captain and display as "80.0", or add
                    // 60 for a vice-captain and display as "60.0". A player with null points adds
                    // nothing. The captain test comes first, so a player flagged as both is only
                    // doubled.
                    for (PreviewGetSet previewGetSet : alPlayers) {

                        if (previewGetSet.getPoints() != null) {
                            if (previewGetSet.getCaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 2);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 2));
                            } else if (previewGetSet.getVicecaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 1.5);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 1.5));
                            } else {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()));
                            }
                        }
                    }

                    // Keepers get the same captain and vice-captain multipliers as the
                    // all-rounders above.
                    for (PreviewGetSet previewGetSet : wkPlayers) {

                        if (previewGetSet.getPoints() != null) {
                            if (previewGetSet.getCaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 2);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 2));
                            } else if (previewGetSet.getVicecaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 1.5);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 1.5));
                            } else {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()));
                            }
                        }
                    }

                    // Bowlers get the same multiplier rule, and null points are skipped here too.
                    for (PreviewGetSet previewGetSet : balPlayers) {

                        if (previewGetSet.getPoints() != null) {
                            if (previewGetSet.getCaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 2);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 2));
                            } else if (previewGetSet.getVicecaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 1.5);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 1.5));
                            } else {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()));
                            }
                        }
                    }

                    // Batsmen get the same multiplier rule, which completes the total over all
                    // four known roles.
                    for (PreviewGetSet previewGetSet : batPlayers) {

                        if (previewGetSet.getPoints() != null) {
                            if (previewGetSet.getCaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 2);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 2));
                            } else if (previewGetSet.getVicecaptain() == 1) {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()) * 1.5);
                                previewGetSet.setPoints(String.valueOf(Double.parseDouble(previewGetSet.getPoints()) * 1.5));
                            } else {
                                totalPoints += (Double.parseDouble(previewGetSet.getPoints()));
                            }
                        }
                    }
                    // The counts are taken after sorting, so they match what the render methods
                    // are about to draw.
                    alCount = alPlayers.size();
                    balCount = balPlayers.size();
                    batCount = batPlayers.size();
                    wkCount = wkPlayers.size();
                    // Rendering must come after the loops above, because each render method reads
                    // the already multiplied point strings.
                    wkPlayer();
                    batPlayer();
                    alPlayer();
                    balPlayer();
                    // The total uses Java's default double-to-string form: points of 40, 80 and 60
                    // display as "180.0".
                    totalPointsView.setText(totalPoints + "");
                    progressDialog.dismiss();
                } else {
                    // The alert cannot be dismissed by tapping outside it. Retry calls Preview
                    // again while the progress dialog from the first attempt is still visible.
                    // Cancel dismisses that progress dialog and leaves whatever an earlier load
                    // had rendered.
                    Log.i(logTag, "Responce code " + response.code());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TeamPreviewActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Preview();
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

        });
    }

    /**
     * Rebuilds the all-rounder section from alPlayers. Both rows are emptied first, and then one
     * preview_layout view is inflated per player and filled with its image, name, points and
     * badges. Indices 0 to 3 go to the first row and index 4 onward to the second: with six
     * all-rounders, four go to alLayout and two to alLayout2.
     */
    public void alPlayer() {
        alLayout.removeAllViews();
        alLayout2.removeAllViews();
        // For an empty list the loop runs zero times, so both rows stay empty.
        for (int i = 0; i <= alPlayers.size() - 1; i++) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row gets its layout parameters from the
            // container when addView is called.
            View view = li.inflate(R.layout.preview_layout, null);
            ImageView playerImage;
            TextView playerName, playerCredits, cap, vc;
            playerImage = view.findViewById(R.id.swk);
            playerName = view.findViewById(R.id.swk_name);
            playerName.setTypeface(Typeface.DEFAULT_BOLD);
            playerCredits = view.findViewById(R.id.swk_credit);
            cap = view.findViewById(R.id.cap);
            vc = view.findViewById(R.id.vc);

            // Glide loads the image asynchronously through the application context and shows
            // player_default until the image arrives.
            Glide.with(getApplicationContext()).load(alPlayers.get(i).getImage()).placeholder(R.drawable.player_default).into(playerImage);
            playerName.setText(alPlayers.get(i).getName());
            // The points already include any captain or vice-captain multiplier applied in
            // Preview.
            playerCredits.setText(alPlayers.get(i).getPoints() + "  PTS");
            // The name strip is dark blue for players whose team value is "team1" and cherry red
            // for every other value.
            if (alPlayers.get(i).getTeam().equals("team1")) {
                playerName.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                playerName.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            // Each badge is shown or hidden explicitly on every view. A player carrying both flags
            // shows both badges.
            if (alPlayers.get(i).getCaptain() == 1) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (alPlayers.get(i).getVicecaptain() == 1) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            // The index is copied into a final local so the listener keeps this row's position.
            // The listener reads alPlayers only when tapped, so it sees the list from the latest
            // load.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(teamId));
                    intent.putExtra("player_id", alPlayers.get(position).getId());
                    // The stats screen opens only when the launching intent has no calledFrom
                    // extra, or an empty one. When calledFrom has text, tapping a player does
                    // nothing.
                    if (!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);

                }
            });
            if (i < 4) {
                alLayout.addView(view);
            } else {
                alLayout2.addView(view);
            }
        }
    }

    /**
     * Rebuilds the bowler section the same way as alPlayer. Here balLayout2 is the first row,
     * taking indices 0 to 3, and balLayout22 takes the rest.
     */
    public void balPlayer() {
        balLayout22.removeAllViews();
        balLayout2.removeAllViews();
        for (int i = 0; i <= balPlayers.size() - 1; i++) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.preview_layout, null);
            ImageView playerImage;
            TextView playerName, playerCredits, cap, vc;
            playerImage = view.findViewById(R.id.swk);
            playerName = view.findViewById(R.id.swk_name);
            playerName.setTypeface(Typeface.DEFAULT_BOLD);
            playerCredits = view.findViewById(R.id.swk_credit);
            cap = view.findViewById(R.id.cap);
            vc = view.findViewById(R.id.vc);

            Glide.with(getApplicationContext()).load(balPlayers.get(i).getImage()).placeholder(R.drawable.player_default).into(playerImage);
            playerName.setText(balPlayers.get(i).getName());
            playerCredits.setText(balPlayers.get(i).getPoints() + "  PTS");
            if (balPlayers.get(i).getTeam().equals("team1")) {
                playerName.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                playerName.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            if (balPlayers.get(i).getCaptain() == 1) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (balPlayers.get(i).getVicecaptain() == 1) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(teamId));
                    intent.putExtra("player_id", balPlayers.get(position).getId());
                    if (!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);

                }
            });
            if (i < 4) {
                balLayout2.addView(view);
            } else {
                balLayout22.addView(view);
            }
        }
    }

    /**
     * Rebuilds the batsman section the same way as alPlayer, with the first four in batLayout and
     * the rest in batLayout2.
     */
    public void batPlayer() {
        batLayout.removeAllViews();
        batLayout2.removeAllViews();
        for (int i = 0; i <= batPlayers.size() - 1; i++) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.preview_layout, null);
            ImageView playerImage;
            TextView playerName, playerCredits, cap, vc;
            playerImage = view.findViewById(R.id.swk);
            playerName = view.findViewById(R.id.swk_name);
            playerCredits = view.findViewById(R.id.swk_credit);
            cap = view.findViewById(R.id.cap);
            vc = view.findViewById(R.id.vc);
            Glide.with(getApplicationContext()).load(batPlayers.get(i).getImage()).placeholder(R.drawable.player_default).into(playerImage);
            playerName.setText(batPlayers.get(i).getName());
            playerName.setTypeface(Typeface.DEFAULT_BOLD);
            playerCredits.setText(batPlayers.get(i).getPoints() + "  PTS");
            if (batPlayers.get(i).getTeam().equals("team1")) {
                playerName.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                playerName.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            if (batPlayers.get(i).getCaptain() == 1) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (batPlayers.get(i).getVicecaptain() == 1) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A NullPointerException raised while building or starting the intent is
                    // printed and swallowed, so such a tap does nothing. The other sections have
                    // no such guard.
                    try {
                        Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                        intent.putExtra("team_id", String.valueOf(teamId));
                        intent.putExtra("player_id", batPlayers.get(position).getId());
                        if (!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                            startActivity(intent);
                    } catch (NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    }
                }
            });

            if (i < 4) {
                batLayout.addView(view);
            } else {
                batLayout2.addView(view);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reads TeamID, teamNumber, team_name and Editable from the launching intent's extras, so the
     * intent has to carry an extras bundle that includes an Editable value. No data is loaded
     * here; the first load happens in onResume, which always follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_preview);
        // The cast requires the app's Application class to be GlobalVariables.
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        challengeId = HelpingClass.getChallengeId();
        teamId = getIntent().getExtras().getInt("TeamID");
        teamNumber = getIntent().getExtras().getInt("teamNumber");
        titleView = (TextView) findViewById(R.id.title);
        // For example, team_name "Strikers" with teamNumber 2 gives the title "Strikers (T2)".
        titleView.setText(getIntent().getExtras().getString("team_name") + " (T" + teamNumber + ")");
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wkLayout = (LinearLayout) findViewById(R.id.sublayout);
        batLayout = (LinearLayout) findViewById(R.id.batlayout);
        alLayout = (LinearLayout) findViewById(R.id.allayout);
        balLayout2 = (LinearLayout) findViewById(R.id.ballayout);
        wkLayout2 = findViewById(R.id.sublayout2);
        batLayout2 = findViewById(R.id.batlayout2);
        alLayout2 = findViewById(R.id.allayout2);
        balLayout22 = findViewById(R.id.ballayout2);
        totalPointsView = findViewById(R.id.totalPoints);
        totalPointsView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        pointsSystemView = findViewById(R.id.pointsSystem);
        pointsSystemView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        pointsSystemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TeamPreviewActivity.this, FantasyPointSystemActivity.class));
            }
        });
        // The edit icon appears only when Editable is exactly "y". Because equals is called on the
        // extra itself, the extra must be present.
        if (getIntent().getExtras().getString("Editable").equals("y")) {
            ImageView notification = (ImageView) findViewById(R.id.notification);
            notification.setImageResource(R.drawable.ic_edit_white);
            notification.setVisibility(View.VISIBLE);
            notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts every loaded player, in server order and including any player of an
                    // unknown role, into a captainListGetSet. The id and the captain and
                    // vice-captain flags are stored as strings. This relies on allPlayers having
                    // been filled by a successful Preview. The list is passed through a static
                    // HelpingClass setter rather than as an intent extra.
                    ArrayList<captainListGetSet> captainlist = new ArrayList<>();
                    for (PreviewGetSet player : allPlayers) {
                        captainListGetSet captainListget = new captainListGetSet();
                        captainListget.setTeamcolor(player.getTeamname());
                        captainListget.setTeam(player.getTeam());
                        captainListget.setName(player.getName());
                        captainListget.setType(player.getRole());
                        captainListget.setId(String.valueOf(player.getId()));
                        captainListget.setCaptain(String.valueOf(player.getCaptain()));
                        captainListget.setVc(String.valueOf(player.getVicecaptain()));
                        captainlist.add(captainListget);
                    }
                    Intent intent = new Intent(TeamPreviewActivity.this, CreateTeamActivity.class);
                    HelpingClass.setCaptainList(captainlist);
                    // The creation screen receives only these three extras. The players come
                    // through the HelpingClass list set above.
                    intent.putExtra("from", "EditTeam");
                    intent.putExtra("edit", true);
                    intent.putExtra("teamNumber", teamNumber);
                    startActivity(intent);
                }
            });
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Each section is cleared through post, so the removals run on a later pass of the main
        // thread's queue after this listener returns. Preview then reloads, and the render methods
        // clear and refill the rows again when the response arrives.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        wkLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                wkLayout.removeAllViews();
                            }
                        });
                        wkLayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                wkLayout2.removeAllViews();
                            }
                        });
                        batLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                batLayout.removeAllViews();
                            }
                        });
                        batLayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                batLayout2.removeAllViews();
                            }
                        });
                        alLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                alLayout.removeAllViews();
                            }
                        });
                        alLayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                alLayout2.removeAllViews();
                            }
                        });
                        balLayout2.post(new Runnable() {
                            @Override
                            public void run() {
                                balLayout2.removeAllViews();
                            }
                        });
                        balLayout22.post(new Runnable() {
                            @Override
                            public void run() {
                                balLayout22.removeAllViews();
                            }
                        });
                        // Reload the team with a progress dialog; the refresh indicator is cleared right away.
                        progressDialog = new Dialog(TeamPreviewActivity.this);
                        progressDialog.setContentView(R.layout.progress_bg);
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        progressDialog.show();
                        Preview();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, for example
     * after editing the team or viewing player stats, so the team is reloaded every time. Without
     * a connection, no request is made, any earlier dialog is dismissed, and the previous rows
     * stay in place.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (connectionDetector.isConnectingToInternet()) {
            // The old dialog is dismissed before its reference is replaced, so that it cannot stay
            // on screen with nothing left that could dismiss it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
            Preview();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Rebuilds the keeper section the same way as alPlayer, with the first four in wkLayout and
     * the rest in wkLayout2.
     */
    public void wkPlayer() {
        wkLayout.removeAllViews();
        wkLayout2.removeAllViews();
        for (int i = 0; i <= wkPlayers.size() - 1; i++) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.preview_layout, null);
            ImageView playerImage;
            TextView playerName, playerCredits, cap, vc;
            playerImage = view.findViewById(R.id.swk);
            playerName = view.findViewById(R.id.swk_name);
            playerCredits = view.findViewById(R.id.swk_credit);
            cap = view.findViewById(R.id.cap);
            vc = view.findViewById(R.id.vc);
            Glide.with(getApplicationContext()).load(wkPlayers.get(i).getImage()).placeholder(R.drawable.player_default).into(playerImage);
            playerName.setText(wkPlayers.get(i).getName());
            playerName.setTypeface(Typeface.DEFAULT_BOLD);
            playerCredits.setText(wkPlayers.get(i).getPoints() + "  PTS");
            if (wkPlayers.get(i).getTeam().equals("team1")) {
                playerName.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                playerName.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            if (wkPlayers.get(i).getCaptain() == 1) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (wkPlayers.get(i).getVicecaptain() == 1) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(TeamPreviewActivity.this, PlayersMatchStatsActivity.class);
                    intent.putExtra("team_id", String.valueOf(teamId));
                    intent.putExtra("player_id", wkPlayers.get(position).getId());
                    if (!StringUtils.isNotEmpty(getIntent().getExtras().getString("calledFrom")))
                        startActivity(intent);

                }
            });
            if (i < 4) {
                wkLayout.addView(view);
            } else {
                wkLayout2.addView(view);
            }
        }
    }
}
