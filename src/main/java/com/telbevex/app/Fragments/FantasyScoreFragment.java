/*
 * Fetches the fantasy scorecard of the current match and shows one row per player in a list, with
 * a bottom sheet that breaks down the tapped player's points. ScoreList sends the request for the
 * match key from HelpingClass and, on success, stores the body in scoreCards and rebuilds the list
 * adapter; onCreateView wires the views and calls it once when online, and again on
 * swipe-to-refresh or a dialog retry. The three sort headers reorder scoreCards in place and
 * rebuild the adapter, so list positions index scoreCards directly, which the item click handler
 * relies on. hostContext, saved in onAttach, is used for adapters and dialogs.
 */
package com.telbevex.app.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Adapter.fantasyScorecardAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.fantasyScorecardGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FantasyScoreFragment extends GeneralFragment {
    /**
     * Builds the fragment with a session and API interface passed through the GeneralFragment
     * setters, before the fragment is attached.
     */
    public static FantasyScoreFragment newInstance(UserSessionManager session, ApiInterface apiImplementor) {
        FantasyScoreFragment f = new FantasyScoreFragment();
        f.setSessionManager(session);
        f.setApiInterface(apiImplementor);
        return f;
    }
    public GlobalVariables global_var;
    public String logTag = "Challenge list";
    public ArrayList<fantasyScorecardGetSet> scoreCards;
    public Context hostContext;
    public SwipeRefreshLayout refreshLayout;
    public com.google.android.material.bottomsheet.BottomSheetBehavior scoreSheetBehavior;
    public TextView nameSortView;
    public TextView selectionSortView;
    public TextView pointsSortView;
    public ConnectionDetector cd;
    public ListView scoreCardList;
    public TextView closeButton;
    public ImageView playerImage;
    public TextView playerNameText;
    public TextView selectedByText;
    public TextView totalPointsText;
    public TextView startingPointsText;
    public TextView runPointsText;
    public TextView fourPointsText;
    public TextView sixPointsText;
    public TextView strikeRatePointsText;
    public TextView fiftyPointsText;
    public TextView duckPointsText;
    public TextView wicketPointsText;
    public TextView maidenPointsText;
    public TextView economyPointsText;
    public TextView bonusPointsText;
    public TextView catchPointsText;
    public TextView stumpingPointsText;
    public TextView lbwBowledText;

    /**
     * Static accessor the click handlers use to reach the sheet behaviour of the given instance;
     * it returns null until onCreateView has run.
     */
    public static BottomSheetBehavior getBottomSheetBehavior(FantasyScoreFragment fantasyScoreFragment) {
        return fantasyScoreFragment.scoreSheetBehavior;
    }

    /**
     * Sends the scorecard request asynchronously and returns at once; results arrive on the
     * Retrofit callback. Each call, including retries, enqueues a new request for the match key
     * read at that moment.
     */
    public void ScoreList() {
        String mid = HelpingClass.getMatchKey();
        Call<ArrayList<fantasyScorecardGetSet>> call = apiImplementor.fantasyscorecards(mid);
        call.enqueue(new Callback<ArrayList<fantasyScorecardGetSet>>()

        {

            public void onResponse(@NonNull Call<ArrayList<fantasyScorecardGetSet>> call,
                                   @NonNull Response<ArrayList<fantasyScorecardGetSet>> response) {
                Log.i("Response is", "Received");
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only code 200 counts as success; any other code, including other 2xx codes,
                // takes the dialog branch. On success the whole list is replaced, not merged.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    scoreCards = response.body();
                    scoreCardList.setAdapter(new fantasyScorecardAdapter(hostContext, scoreCards));
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(hostContext);
                    a_builder.setTitle("Something went wrong");
                    a_builder.setCancelable(false);
                    a_builder.setMessage("Something went wrong, Please try again");
                    // Retry calls ScoreList again, sending a fresh request; Cancel closes the
                    // dialog and leaves the list as it was.
                    a_builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScoreList();
                        }
                    });
                    a_builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    a_builder.show();
                }

            }

            public void onFailure(@NonNull Call<ArrayList<fantasyScorecardGetSet>> call, @NonNull Throwable t) {
                // Network or parse failures show a toast only while the fragment is attached,
                // since getContext() is null otherwise; the log line is written in both cases.
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.i(logTag, t.toString());
            }

        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_score, parent, false);

        // Casts the application object, so the app's Application class must be GlobalVariables or
        // this throws ClassCastException.
        global_var = (GlobalVariables) hostContext.getApplicationContext();
        cd = new ConnectionDetector(hostContext);
        View bottomSheet = view.findViewById(R.id.scoreSheet);
        scoreSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden; a row tap expands it and the close button hides it again.
        scoreSheetBehavior.setHideable(true);
        scoreSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        nameSortView = view.findViewById(R.id.name);
        selectionSortView = view.findViewById(R.id.selection);
        pointsSortView = view.findViewById(R.id.points);
        scoreCardList = view.findViewById(R.id.scoreCard);
        playerImage = view.findViewById(R.id.playerImage);
        playerNameText = view.findViewById(R.id.playerName);
        selectedByText = view.findViewById(R.id.selectper);
        totalPointsText = view.findViewById(R.id.playerPoints);
        startingPointsText = view.findViewById(R.id.startingPoint);
        runPointsText = view.findViewById(R.id.runPoints);
        fourPointsText = view.findViewById(R.id.fourPoints);
        sixPointsText = view.findViewById(R.id.sixPoints);
        strikeRatePointsText = view.findViewById(R.id.strikeRatePoints);
        fiftyPointsText = view.findViewById(R.id.points50);
        duckPointsText = view.findViewById(R.id.duckPoints);
        wicketPointsText = view.findViewById(R.id.wicketspoints);
        maidenPointsText = view.findViewById(R.id.maidenPoints);
        economyPointsText = view.findViewById(R.id.economypoints);
        bonusPointsText = view.findViewById(R.id.bonusPoints);
        catchPointsText = view.findViewById(R.id.catchPoints);
        stumpingPointsText = view.findViewById(R.id.stumpingPoints);
        lbwBowledText = view.findViewById(R.id.lbwBowled);
        scoreCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                playerNameText.setText(scoreCards.get(i).getPlayername());
                startingPointsText.setText(String.valueOf(scoreCards.get(i).getStartingpoints()));
                runPointsText.setText(String.valueOf(scoreCards.get(i).getRuns()));
                fourPointsText.setText(String.valueOf(scoreCards.get(i).getFours()));
                sixPointsText.setText(String.valueOf(scoreCards.get(i).getSixs()));
                strikeRatePointsText.setText(String.valueOf(scoreCards.get(i).getStrike_rate()));
                // The milestone cell shows one value: the thirty bonus if non-zero, else the
                // half-century value if it is not the string "0", else the century value. For
                // example, thirty 0 and halfcentury "8" shows 8, and with both zero the century
                // value is shown even if it is also zero.
                if (scoreCards.get(i).getThirty() != 0) {
                    fiftyPointsText.setText(String.valueOf(scoreCards.get(i).getThirty()));
                } else if (!scoreCards.get(i).getHalfcentury().equals("0")) {
                    fiftyPointsText.setText(String.valueOf(scoreCards.get(i).getHalfcentury()));
                } else {
                    fiftyPointsText.setText(String.valueOf(scoreCards.get(i).getCentury()));
                }
                duckPointsText.setText(String.valueOf(scoreCards.get(i).getDuck()));
                wicketPointsText.setText(String.valueOf(scoreCards.get(i).getWickets()));
                maidenPointsText.setText(String.valueOf(scoreCards.get(i).getMaidens()));
                economyPointsText.setText(String.valueOf(scoreCards.get(i).getEconomy_rate()));
                bonusPointsText.setText(String.valueOf(scoreCards.get(i).getBonus()));
                catchPointsText.setText(String.valueOf(scoreCards.get(i).getCatchpoints()));
                // Sums three string fields into one figure, e.g. stumping "12", thrower "6" and
                // hitter "0" give 18; each must parse as an integer or Integer.parseInt throws
                // NumberFormatException.
                int stumpings = Integer.parseInt(scoreCards.get(i).getStumping()) + Integer.parseInt(scoreCards.get(i).getThrower()) + Integer.parseInt(scoreCards.get(i).getHitter());
                stumpingPointsText.setText(String.valueOf(stumpings));
                totalPointsText.setText("Total Points : " + scoreCards.get(i).getTotal());
                selectedByText.setText("Selected by : " + scoreCards.get(i).getSelectper());
                lbwBowledText.setText(scoreCards.get(i).getLbwBowled());
                Picasso.get().load(scoreCards.get(i).getPlayerimage()).placeholder(R.drawable.player_default).into(playerImage);
                // Expands the sheet only after all of its fields have been filled for this player.
                FantasyScoreFragment.getBottomSheetBehavior(FantasyScoreFragment.this).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        pointsSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreCards == null) {
                    return;
                }
                // Sorts by total points, highest first, parsing totals as doubles so "9.5" ranks
                // below "10"; equal totals keep their previous order because Collections.sort is
                // stable.
                Collections.sort(scoreCards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet t1, fantasyScorecardGetSet t2) {
                        if (Double.parseDouble(t1.getTotal()) > Double.parseDouble(t2.getTotal())) {
                            return -1;
                        } else if (Double.parseDouble(t1.getTotal()) < Double.parseDouble(t2.getTotal())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // A new adapter over the re-sorted list makes the ListView redraw in the new
                // order.
                scoreCardList.setAdapter(new fantasyScorecardAdapter(hostContext, scoreCards));
            }
        });
        selectionSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreCards == null) {
                    return;
                }
                Collections.sort(scoreCards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet t1, fantasyScorecardGetSet t2) {
                        // Selection shares like "45.5%" lose the percent sign and parse to 45.5,
                        // so the most-picked players come first; a value that is not numeric after
                        // stripping makes parseDouble throw.
                        if (Double.parseDouble(t1.getSelectper().replace("%", "")) > Double.parseDouble(t2.getSelectper().replace("%", ""))) {
                            return -1;
                        } else if (Double.parseDouble(t1.getSelectper().replace("%", "")) < Double.parseDouble(t2.getSelectper().replace("%", ""))) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                scoreCardList.setAdapter(new fantasyScorecardAdapter(hostContext, scoreCards));
            }
        });
        nameSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreCards == null) {
                    return;
                }
                Collections.sort(scoreCards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet t1, fantasyScorecardGetSet t2) {
                        // Names are compared with the first letter upper-cased; a first character
                        // outside A to Z is shifted above 'Z' so such names sort after all letter
                        // names. For example '1' (49) becomes 90 + 49 = 139 while 'B' stays 66.
                        // The rest of each name keeps its case, and an empty name makes charAt(0)
                        // throw.
                        char ch1 = Character.toUpperCase(t1.getPlayername().charAt(0));
                        if (ch1 < 'A' || ch1 > 'Z') {
                            ch1 = (char) ('Z' + ch1);
                        }
                        char ch2 = Character.toUpperCase(t2.getPlayername().charAt(0));
                        if (ch2 < 'A' || ch2 > 'Z') {
                            ch2 = (char) ('Z' + ch2);
                        }
                        String p1 = ch1 + t1.getPlayername().substring(1);
                        String p2 = ch2 + t2.getPlayername().substring(1);
                        return p1.compareTo(p2);
                    }
                });
                scoreCardList.setAdapter(new fantasyScorecardAdapter(hostContext, scoreCards));
            }
        });
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the sheet without touching the list or the loaded scores.
                FantasyScoreFragment.getBottomSheetBehavior(FantasyScoreFragment.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // The first load happens only when a connection is detected; otherwise the list stays
        // empty until a pull to refresh, which does not check connectivity.
        if (cd.isConnectingToInternet()) {
            ScoreList();
        }
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload the scorecards
                ScoreList();
                // The spinner is cleared immediately, because ScoreList only enqueues the request
                // and does not wait for the response.
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

}
