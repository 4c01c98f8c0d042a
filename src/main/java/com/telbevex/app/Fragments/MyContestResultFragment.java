/*
 * Lists the user's joined contests for the match key held by HelpingClass, using the result-style
 * adapter, while a full-screen progress dialog is shown. onCreateView sets context from the host
 * activity, builds a new UserSessionManager, finds the list views and, when connected, shows the
 * dialog before calling LiveChallenges. The callback closes the dialog on a 200, on a network
 * failure or when the user cancels the error alert. Retry leaves the dialog open while the
 * repeated request runs.
 */
package com.telbevex.app.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbevex.app.Adapter.ResultChallengeListAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContestResultFragment extends GeneralFragment {

    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public ListView challengeListView;
    public TextView noChallengeText;
    public Dialog progressDialog;
    public String logTag = "ContestFragment";

    public ArrayList<JoinedChallengesGetSet> joinedChallenges;

    public MyContestResultFragment(){

    }

    /**
     * No match key is passed here. The request reads it from HelpingClass each time it is sent.
     */
    public static MyContestResultFragment newInstance(UserSessionManager session, ApiInterface apiImplementor){
        MyContestResultFragment fragment = new MyContestResultFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiImplementor);
        return fragment;
    }

    public void LiveChallenges(){

        apiImplementor.FindJoinedChallenges(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                Log.i("Response is", "Received");
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    joinedChallenges = response.body();
                    if(joinedChallenges.size() > 0){
                        // Only the first challenge's status is checked. Status 1 binds the whole
                        // list to the adapter and leaves visibility as set by the layout; any
                        // other value hides the list and shows the no-challenge text. An empty
                        // list changes neither view.
                        if(joinedChallenges.get(0).getStatus() == 1){
                            challengeListView.setAdapter(new ResultChallengeListAdapter(context, joinedChallenges));
                        }
                        else{
                            challengeListView.setVisibility(View.GONE);
                            noChallengeText.setVisibility(View.VISIBLE);
                        }

                    }
                    // On a 200 this is the only place the dialog closes, and it runs after the
                    // views have been updated.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code "+response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry keeps the progress dialog up, because the repeated request dismisses
                    // it when it completes.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LiveChallenges();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel has to dismiss the progress dialog, because the dialog was
                            // made non-cancellable and nothing else would close it on this path.
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                if (getContext() != null)
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_contest, container, false);


        // context is taken from the current activity, and the session given to newInstance is
        // replaced by a new UserSessionManager built for that activity.
        context = getActivity();

        globalVariables = ((GlobalVariables) context.getApplicationContext());

        session = new UserSessionManager(context);

        connectionDetector = new ConnectionDetector(context);

        String fontPath = "fonts/Roboto-Regular.ttf";

        // loading font from asset
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        noChallengeText = view.findViewById(R.id.noChallenge);
        noChallengeText.setTypeface(tf);
        challengeListView = view.findViewById(R.id.challengeList);

        if(connectionDetector.isConnectingToInternet()){


            // The dialog is created and shown before LiveChallenges is called, so it is already on
            // screen when any callback dismisses it.
            progressDialog = new Dialog(context);
            // The transparent window background lets the progress_bg layout appear without the
            // default dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            LiveChallenges();
        }

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }
}
