/*
 * Fills the activity's bottom sheet with one player's details when a row picture is tapped, then
 * starts loading that player's stats. The player is read from the adapter's players list by the
 * position fixed at construction. The sheet's add area is wired to an AddToTeamClickListener that
 * reaches back through this object. A blocking progress dialog goes up before the adapter's
 * PlayerStats enqueues the request.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerDetailsClickListener implements View.OnClickListener {

    public final PlayerListAdapterV3 owner;
    public final int position;

    @Override
    public void onClick(View v) {
        // The sheet's views belong to the activity layout, not the row, so owner.context must be
        // the CreateTeamActivity; any other context throws ClassCastException here.
        CircleImageView Cimg = (CircleImageView) ((CreateTeamActivity) owner.context).findViewById(R.id.Cimg);
        TextView PlayerName_bottom = (TextView) ((CreateTeamActivity) owner.context).findViewById(R.id.PlayerName_bottom);
        TextView PlayerRole_bottom = (TextView) ((CreateTeamActivity) owner.context).findViewById(R.id.PlayerRole_bottom);
        TextView creditsBottom = (TextView) ((CreateTeamActivity) owner.context).findViewById(R.id.creditsBottom);
        TextView pointsBottom = (TextView) ((CreateTeamActivity) owner.context).findViewById(R.id.pointsBottom);

        // Stored on the adapter, which the stats callback receives, so the list filled with the
        // response can be reached there.
        owner.statsList = ((CreateTeamActivity) owner.context).findViewById(R.id.statsList);
        owner.statsList.setExpanded(true);

        LinearLayout addLayout = ((CreateTeamActivity) owner.context).findViewById(R.id.addLL);
        TextView addbtnTxt = ((CreateTeamActivity) owner.context).findViewById(R.id.btnAddTeam);


        if (!owner.players.get(position).getImage().equals("")) {
            Picasso.get().load(owner.players.get(position).getImage()).into(Cimg);
        }

        PlayerName_bottom.setText(owner.players.get(position).getPlayerfullname());
        pointsBottom.setText(owner.players.get(position).getTotalpoints());
        PlayerRole_bottom.setText(owner.players.get(position).getRole().toUpperCase());
        creditsBottom.setText(owner.players.get(position).getCredit());

        if (!owner.players.get(position).isSelected()) {
            addbtnTxt.setText("Add To My Team");
        } else {
            addbtnTxt.setText("Remove From My Team");
        }

        // A new listener on each tap replaces the earlier one, so the add area always acts on the
        // player opened last.
        addLayout.setOnClickListener(new AddToTeamClickListener(this));

        // Not cancelable and drawn on a transparent window, so only the progress_bg layout shows
        // and the back key cannot close it; it is up before the request starts.
        owner.progressDialog = new Dialog(owner.context);
        owner.progressDialog.setContentView(R.layout.progress_bg);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        owner.progressDialog.show();
        owner.PlayerStats(owner.players.get(position).getId());
    }

    public PlayerDetailsClickListener(PlayerListAdapterV3 owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
