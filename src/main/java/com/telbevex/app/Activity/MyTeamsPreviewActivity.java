/*
 * Shows the saved teams in a swipeable ViewPager, opening at the page given by the "position"
 * extra. The list comes from globalVariables.hc2. When it is null, no adapter is set and the pager
 * stays empty. The optional "edit" extra is passed to the page adapter and defaults to true.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telbevex.app.Adapter.TeamsViewPageAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class MyTeamsPreviewActivity extends AppCompatActivity {
    public GlobalVariables globalVariables;
    public ViewPager playerPager;
    public ArrayList<SelectedTeamsGetSet> teamsList;
    public int selectedPosition;
    public boolean editMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teams_preview);

        globalVariables = (GlobalVariables) getApplicationContext();
        playerPager = (ViewPager) findViewById(R.id.playerVP);


        // When the extra is absent, editMode keeps its default of true.
        if (getIntent().hasExtra("edit")) {
            Bundle editModeBundle = getIntent().getExtras();
            editMode = editModeBundle.getBoolean("edit");
        }

        teamsList = globalVariables.hc2.getTeamsList();
        if (teamsList != null) {
            playerPager.setAdapter(new TeamsViewPageAdapter(this, teamsList, editMode));
        }
        Bundle bundle = getIntent().getExtras();
        // If the "position" key is missing, getInt returns 0 and the pager opens on the first
        // team.
        selectedPosition = bundle.getInt("position");
        playerPager.setCurrentItem(selectedPosition);
    }
}
