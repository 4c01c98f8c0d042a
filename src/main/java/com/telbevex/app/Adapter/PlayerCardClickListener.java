/*
 * When a row's image is tapped, fills CreateTeamActivity's detail bottom sheet with that player
 * and starts loading the player's stats. The adapter's context must be a CreateTeamActivity whose
 * layout holds these views, or the casts fail. The player is read from adapter.players at the
 * position fixed when the listener was built. The same instance is handed to
 * AddButtonClickListener, so the sheet's add control acts on that same player.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerCardClickListener implements View.OnClickListener {
    public final PlayerListAdapter_new adapter;
    public final int position;

    public PlayerCardClickListener(PlayerListAdapter_new adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CircleImageView circleImageView = (CircleImageView) ((CreateTeamActivity) adapter.context).findViewById(R.id.Cimg);
        TextView PlayerName = (TextView) ((CreateTeamActivity) adapter.context).findViewById(R.id.PlayerName_bottom);
        TextView PlayerRole = (TextView) ((CreateTeamActivity) adapter.context).findViewById(R.id.PlayerRole_bottom);
        TextView credits = (TextView) ((CreateTeamActivity) adapter.context).findViewById(R.id.creditsBottom);
        TextView points = (TextView) ((CreateTeamActivity) adapter.context).findViewById(R.id.pointsBottom);
        // Kept on the adapter rather than in a local, so code holding the adapter can still reach
        // the list after this method returns.
        adapter.statsList = (ExpandableHeightListView) ((CreateTeamActivity) adapter.context).findViewById(R.id.statsList);
        adapter.statsList.setExpanded(true);
        LinearLayout addLayout = (LinearLayout) ((CreateTeamActivity) adapter.context).findViewById(R.id.addLL);
        TextView btnAdd = (TextView) ((CreateTeamActivity) adapter.context).findViewById(R.id.btnAddTeam);

        // Picasso is asked to load only a non-empty image URL.
        if (!adapter.players.get(position).getImage().equals("")) {
            Picasso.get().load(adapter.players.get(position).getImage()).into(circleImageView);
        }

        PlayerName.setText(adapter.players.get(position).getPlayerfullname());
        points.setText(adapter.players.get(position).getTotalpoints());
        PlayerRole.setText(adapter.players.get(position).getRole().toUpperCase());
        credits.setText(adapter.players.get(position).getCredit());

        // The label reflects the current selected flag, so the control names the action a tap will
        // perform.
        if (!adapter.players.get(position).isSelected()) {
            btnAdd.setText("Add To My Team");
        } else {
            btnAdd.setText("Remove From My Team");
        }

        // Each tap installs a fresh listener that replaces the previous one, so the add control
        // targets the player opened most recently.
        addLayout.setOnClickListener(new AddButtonClickListener(this));


        // The dialog cannot be cancelled by the user and has a transparent window background. It
        // is kept on the adapter, where it stays reachable after this method returns.
        adapter.progressDialog = new Dialog(adapter.context);
        adapter.progressDialog.setContentView(R.layout.progress_bg);
        adapter.progressDialog.setCancelable(false);
        adapter.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adapter.progressDialog.show();

        // Only enqueues the request, so this method returns before any stats arrive.
        adapter.PlayerStats(adapter.players.get(position).getId());
    }
}
