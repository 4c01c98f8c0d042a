/*
 * Toggles the team membership of the player shown in the bottom sheet when the sheet's add area is
 * clicked. It reaches the adapter and the row position through the PlayerDetailsClickListener that
 * created it. It then flips the player's selected flag, relabels the button, keeps the sheet
 * expanded and asks the adapter to rebind.
 */
package com.telbevex.app.Adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.R;

public class AddToTeamClickListener implements View.OnClickListener {

    public final PlayerDetailsClickListener parent;

    @Override
    public void onClick(View v) {
        if (parent.owner.players.get(parent.position).isSelected()) {
            parent.owner.players.get(parent.position).setSelected(false);
            ((TextView) v.findViewById(R.id.btnAddTeam)).setText("Add To My Team");
            parent.owner.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            parent.owner.notifyDataSetChanged();
        } else if (parent.owner.players.get(parent.position).isEnabled()) {
            parent.owner.players.get(parent.position).setSelected(true);
            ((TextView) v.findViewById(R.id.btnAddTeam)).setText("Remove From My Team");
            parent.owner.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            parent.owner.notifyDataSetChanged();
        } else {
            // The player is neither selected nor enabled. The enabled flag comes from the
            // adapter's last rule pass, and this path runs none of the row click's limit checks.
            parent.owner.mainActivity.showToast(parent.owner.context, "Can't select");
        }
    }

    public AddToTeamClickListener(PlayerDetailsClickListener parent) {
        this.parent = parent;
    }
}
