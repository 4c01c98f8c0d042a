/*
 * Opens a player's detail sheet when that row's image is tapped. On each click it looks up the
 * sheet's views in the hosting CreateTeamActivity and fills them from the player at the stored
 * position. It labels the add/remove button from the player's selected flag and wires the button
 * area to a SelectButtonClickListener. It then shows a non-cancelable progress dialog and asks the
 * adapter to fetch that player's stats. PlayerStatsCallback later fills statsList, expands the
 * sheet and closes the dialog. The adapter's context must be a CreateTeamActivity, or the casts
 * throw ClassCastException.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerDetailClickListener implements View.OnClickListener {
    public final PlayerListAdapter adapter;
    /**
     * Row index into adapter.players, captured at bind time and read again on every click, so it
     * refers to whichever player sits at that index when the image is tapped.
     */
    public final int position;

    public PlayerDetailClickListener(PlayerListAdapter playerlistadaptr, int position) {
        this.adapter = playerlistadaptr;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CircleImageView img = (CircleImageView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.Cimg);
        TextView playerName = (TextView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.PlayerName_bottom);
        TextView playerRole = (TextView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.PlayerRole_bottom);
        TextView credit = (TextView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.creditsBottom);
        TextView points = (TextView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.pointsBottom);
        // Stored on the adapter rather than kept locally, because PlayerStatsCallback sets the
        // stats adapter on this list when the response arrives.
        this.adapter.statsList = (ExpandableHeightListView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.statsList);
        this.adapter.statsList.setExpanded(true);
        LinearLayout layout = (LinearLayout) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.addLL);
        TextView addTeamBtn = (TextView) ((CreateTeamActivity) PlayerListAdapter.getContext(this.adapter)).findViewById(R.id.btnAddTeam);

        // An empty image string skips loading, so the sheet keeps whatever picture it showed for
        // the previously opened player.
        if (!this.adapter.players.get(this.position).getImage().equals("")) {
            Picasso.get().load(this.adapter.players.get(this.position).getImage()).into(img);
        }

        playerName.setText(this.adapter.players.get(this.position).getPlayerfullname());
        points.setText(this.adapter.players.get(this.position).getTotalpoints());
        playerRole.setText(this.adapter.players.get(this.position).getRole().toUpperCase());
        credit.setText(this.adapter.players.get(this.position).getCredit());

        // The label follows the current selected flag, so reopening a picked player offers
        // removal.
        if (!this.adapter.players.get(this.position).isSelected()) {
            addTeamBtn.setText("Add To My Team");
        } else {
            addTeamBtn.setText("Remove From My Team");
        }

        // Each click replaces the listener on the button area, so the sheet's button acts on the
        // player opened most recently.
        layout.setOnClickListener(new SelectButtonClickListener(this));

        // A new dialog is created on each click and stored on the adapter, where the callback and
        // the Cancel listener dismiss it. It must be assigned before PlayerStats is called,
        // because the response handler dismisses adapter.progressDialog.
        this.adapter.progressDialog = new Dialog(PlayerListAdapter.getContext(this.adapter));
        this.adapter.progressDialog.setContentView(R.layout.progress_bg);
        this.adapter.progressDialog.setCancelable(false);
        this.adapter.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.adapter.progressDialog.show();
        // The request runs asynchronously; this method returns with the dialog showing and the
        // sheet not yet expanded.
        this.adapter.PlayerStats(this.adapter.players.get(this.position).getId());
    }
}
