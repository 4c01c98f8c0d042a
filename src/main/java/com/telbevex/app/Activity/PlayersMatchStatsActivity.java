/*
 * Shows per-player match statistics in a swipeable ViewPager, opened on the player chosen by the
 * caller. onCreate reads team_id and player_id from the intent extras, shows a non-cancelable
 * progress dialog and calls PlayerStats. PlayerStats fetches that team's players for the match key
 * held by HelpingClass. On a 200 reply the pager gets its adapter and moves to the matching
 * player; a non-200 reply offers Retry, or Cancel, which closes the screen.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbevex.app.Adapter.PlayerInfoViewPageAdapter;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.playerMatchStatsGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.PlayerMatchStatus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayersMatchStatsActivity extends GeneralActivity {

    public ViewPager playerPager;
    public ArrayList<playerMatchStatsGetSet> players;
    public String teamId, playerId;
    public String logTag = "Player Match Stats";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_match_stats);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Player Stats");

        // Both ids are read as strings. A missing player_id leaves the pager on page 0, because no
        // player then matches.
        teamId = getIntent().getExtras().getString("team_id");
        playerId = getIntent().getExtras().getString("player_id");
        playerPager = findViewById(R.id.playerPager);

        progressDialog = new Dialog(PlayersMatchStatsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        PlayerStats();
    }

    public void PlayerStats() {
        // The match key comes from HelpingClass, not the intent, so it must already be set when
        // this screen opens.
        apiImplementor.getjointeamplayers(HelpingClass.getMatchKey(), teamId).enqueue(new Callback<PlayerMatchStatus>() {
            @Override
            public void onResponse(Call<PlayerMatchStatus> call, Response<PlayerMatchStatus> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    players = response.body().getData();
                    // The adapter is set first; setCurrentItem has no pages to move to without it.
                    playerPager.setAdapter(new PlayerInfoViewPageAdapter(PlayersMatchStatsActivity.this, players));
                    // getPlayerid is turned into a string for the comparison, so id 42 matches
                    // "42". The loop does not stop at a match, so with duplicates the last match
                    // wins, and with none the pager stays on page 0.
                    for (int i = 0; i < players.size(); i++) {
                        if (String.valueOf(players.get(i).getPlayerid()).equals(playerId))
                            playerPager.setCurrentItem(i);
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayersMatchStatsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            PlayerStats();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the activity, since the pager has no data to show.
                            finish();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<PlayerMatchStatus> call, Throwable t) {
                // A network failure only logs and closes the dialog. The pager stays empty, with
                // no retry prompt.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
