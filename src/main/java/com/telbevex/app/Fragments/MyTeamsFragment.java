/*
 * Shows the teams the user built for the match key held by HelpingClass. onCreateView finds the
 * list and, when connected, shows a progress dialog before calling MyTeam. MyTeam fetches the
 * teams through Retrofit and passes the response body straight to TeamListAdapter_live. A non-200
 * code opens an alert whose Retry repeats MyTeam and whose Cancel closes the progress dialog.
 */
package com.telbevex.app.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telbevex.app.Adapter.TeamListAdapter_live;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsFragment extends GeneralFragment {

    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public Dialog progressDialog;
    public ListView teamListView;
    public String logTag = "MyTeams";

    public ArrayList<SelectedTeamsGetSet> selectedTeams;

    public MyTeamsFragment(){

    }

    /**
     * The match key given here is stored through setMatchKey, but MyTeam reads its key from
     * HelpingClass instead.
     */
    public static MyTeamsFragment newInstance(UserSessionManager session, ApiInterface apiImplementor, String match_key){
        MyTeamsFragment fragment = new MyTeamsFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiImplementor);
        fragment.setMatchKey(match_key);
        return fragment;
    }

    public void MyTeam(){

        apiImplementor.myTeams(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                // On a 200 the list is made visible and bound to the body with no check for an
                // empty list, so the adapter gets whatever the server returned.
                if(response.code() == 200){
                    selectedTeams = response.body();
                    teamListView.setVisibility(View.VISIBLE);
                    teamListView.setAdapter(new TeamListAdapter_live(context, selectedTeams));
                    progressDialog.dismiss();
                }
                else{
                    Log.i(logTag, "Responce code "+response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // The lambdas forward to the private helpers below. Those helpers belong to
                    // this anonymous callback, so they can reach progressDialog and MyTeam.
                    alertDialog.setPositiveButton("Retry", (dialogInterface, i) -> retry(dialogInterface, i));

                    alertDialog.setNegativeButton("Cancel", (dialogInterface, i) -> cancel(dialogInterface, i));
                    alertDialog.show();
                }
            }

            private void cancel(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }

            // Each retry enqueues a new request with a new callback. The progress dialog stays up
            // until that request ends.
            private void retry(DialogInterface dialogInterface, int i) {
                MyTeam();
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                // A network failure is logged and closes the progress dialog.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_teams, container, false);

        // The Application must be a GlobalVariables, and context inherited from GeneralFragment
        // must already be set when the view is created.
        globalVariables = ((GlobalVariables) context.getApplicationContext());

        connectionDetector = new ConnectionDetector(context);

        teamListView = view.findViewById(R.id.teamList);

        if(connectionDetector.isConnectingToInternet()){
            progressDialog = new Dialog(context);
            // The dialog cannot be cancelled by the user, so only a 200 response, a network
            // failure or the Cancel button closes it.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            // The transparent background leaves only the progress_bg content visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            MyTeam();
        }

        return view;
    }
}
