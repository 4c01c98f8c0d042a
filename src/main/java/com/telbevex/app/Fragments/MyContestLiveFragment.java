/*
 * Shows the user's joined contests for one match while it is live, and on demand a bottom sheet
 * with the money invested, won and the profit or loss. onCreateView inflates the layout, finds the
 * list and the empty-state text, and, when a connection is detected, calls LiveChallenges; that
 * method fetches the joined challenges for matchKey through Retrofit and fills the list, and
 * pull-to-refresh calls it again. The investment button calls getInvestment, which asks for the
 * current user's figures for the same match. Both requests handle a non-200 code the same way: a
 * non-cancellable alert opens, and its Retry button repeats the request.
 */
package com.telbevex.app.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbevex.app.Adapter.LiveChallengeListAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.InvestmentGetSet;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on context, session, apiImplementor and matchKey held by GeneralFragment. onCreateView
 * starts a request at once, so newInstance must have supplied the API client and match key before
 * the view is created.
 */
public class MyContestLiveFragment extends GeneralFragment {

    public ListView challengeListView;
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public TextView noChallengeText;
    public TextView team1NameText;
    public TextView team1ScoreText;
    public TextView team1OversText;
    public TextView team2NameText;
    public TextView team2ScoreText;
    public TextView team2OversText;
    public TextView finalResultText;
    public String logTag = "Challenge list";

    /**
     * Holds the last list returned by FindJoinedChallenges. It is replaced on every 200 response
     * and passed to the adapter as is.
     */
    public ArrayList<JoinedChallengesGetSet> joinedChallenges;

    public MyContestLiveFragment(){

    }

    /**
     * The empty constructor stays so the framework can recreate the fragment. The session, API
     * client and match key are handed over through GeneralFragment setters rather than constructor
     * arguments.
     */
    public static MyContestLiveFragment newInstance(UserSessionManager session, ApiInterface apiImplementor, String match_key){
        MyContestLiveFragment fragment = new MyContestLiveFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiImplementor);
        fragment.setMatchKey(match_key);
        return fragment;
    }

    /**
     * Fetches the joined challenges for matchKey asynchronously. Retrofit delivers the callback on
     * the main thread on Android, so the callback updates the views directly.
     */
    public void LiveChallenges(){

        apiImplementor.FindJoinedChallenges(matchKey).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                Log.i("Response is", "Received");
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    joinedChallenges = response.body();
                    if(joinedChallenges.size() > 0){
                        if(joinedChallenges != null){
                            // Only the first element's status decides for the whole list. With
                            // three challenges where the first has status 0, the list is hidden
                            // and the no-challenge text is shown, whatever the other two hold. An
                            // empty 200 list skips this block and leaves both views as they were.
                            if(joinedChallenges.get(0).getStatus() == 1){
                                noChallengeText.setVisibility(View.GONE);
                                challengeListView.setVisibility(View.VISIBLE);
                                challengeListView.setAdapter(new LiveChallengeListAdapter(context, joinedChallenges));
                            }
                            else{
                                challengeListView.setVisibility(View.GONE);
                                noChallengeText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    Log.i(logTag, "Responce code "+response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry calls LiveChallenges again, which enqueues a fresh request with a new
                    // callback. A second failure code opens another alert, so the user can keep
                    // retrying until a 200 comes back or they pick Cancel.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LiveChallenges();
                        }
                    });

                    // Cancel only closes the alert. The list keeps whatever it showed before the
                    // failed request.
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                // getContext is checked because the fragment may be detached by the time the
                // request fails. The toast shows the throwable's message, and no alert or retry is
                // offered on this path.
                if (getContext() != null)
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.i(logTag, t.toString());
            }
        });
    }

    /**
     * Requests the investment summary for the logged-in user and this match. A 200 with isSuccess
     * true builds a new bottom sheet on each call. With isSuccess false nothing is shown, and a
     * network failure is only logged.
     */
    public void getInvestment(){
        apiImplementor.getInvestment(session.getUserId(), matchKey).enqueue(new Callback<InvestmentGetSet>() {
            @Override
            public void onResponse(Call<InvestmentGetSet> call, Response<InvestmentGetSet> response) {
                if(response.code() == 200){
                    InvestmentGetSet investment;
                    investment = response.body();
                    if(investment.isSuccess()){
                        Dialog dialog = new BottomSheetDialog(context);
                        dialog.setContentView(R.layout.investment_dialog);
                        TextView investmentText = dialog.findViewById(R.id.investment);
                        TextView winningsText = dialog.findViewById(R.id.winnings);
                        TextView profitText = dialog.findViewById(R.id.profit);
                        // The amounts appear exactly as the server sends them, prefixed with the
                        // rupee sign.
                        investmentText.setText("₹" + investment.getData().getInvestment());
                        winningsText.setText("₹" + investment.getData().getWinnings());
                        profitText.setText("₹" + investment.getData().getProfitlose());
                        // The colour comes from the profit string parsed as a double, so the
                        // string must be numeric. For example "12.5" turns green, while "0" and
                        // "-40" turn red, because zero counts as no profit.
                        if(Double.parseDouble(investment.getData().getProfitlose()) > 0){
                            profitText.setTextColor(context.getColor(R.color.main_green_color));
                        }
                        else{
                            profitText.setTextColor(context.getColor(R.color.red));
                        }

                        dialog.show();
                    }
                }
                else{
                    Log.i(logTag, "Responce code "+response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getInvestment();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<InvestmentGetSet> call, Throwable t) {
                Log.i(logTag, t.toString() + "");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_contest, container, false);

        // The application object is cast to GlobalVariables, so the app's manifest must declare
        // that class as its Application.
        globalVariables = ((GlobalVariables) context.getApplicationContext());

        connectionDetector = new ConnectionDetector(context);

        String fontPath = "fonts/Roboto-Regular.ttf";

        // loading font from asset
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        noChallengeText = view.findViewById(R.id.noChallenge);
        noChallengeText.setTypeface(tf);
        challengeListView = view.findViewById(R.id.challengeList);

        // These ids are looked up on the host activity, not on the inflated view, because the
        // score views belong to the activity's layout. The cast requires context to be an
        // Activity.
        team1NameText = ((Activity) context).findViewById(R.id.team1);
        team1ScoreText = ((Activity) context).findViewById(R.id.team1Score);
        team1OversText = ((Activity) context).findViewById(R.id.team1Overs);

        team2NameText = ((Activity) context).findViewById(R.id.team2);
        team2ScoreText = ((Activity) context).findViewById(R.id.team2Score);
        team2OversText = ((Activity) context).findViewById(R.id.team2Overs);

        finalResultText  = ((Activity) context).findViewById(R.id.finalResult);

        // With no connection no request is made when the fragment opens, and the list keeps its
        // layout defaults until a refresh.
        if(connectionDetector.isConnectingToInternet()){
            LiveChallenges();
        }

        view.findViewById(R.id.btnInvestment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInvestment();
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LiveChallenges();
                // The spinner stops right after the request is enqueued, before any response
                // arrives, because LiveChallenges returns at once. A refresh also runs without the
                // connection check that is made on open.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }
}
