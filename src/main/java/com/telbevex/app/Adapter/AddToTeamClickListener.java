package com.telbevex.app.Adapter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The add/remove button in the detail sheet. Removing is always allowed; adding only needs the
 * enabled flag left by the last pass of the rules, not the click checks of the row.
 */
public class AddToTeamClickListener implements View.OnClickListener {

    public final PlayerDetailsClickListener parent;

    @Override
    public void onClick(View v) {
        if (parent.owner.players.get(parent.position).isSelected()) {
            parent.owner.players.get(parent.position).setSelected(false);
            parent.owner.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            parent.owner.notifyDataSetChanged();
        } else if (parent.owner.players.get(parent.position).isEnabled()) {
            parent.owner.players.get(parent.position).setSelected(true);
            parent.owner.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            parent.owner.notifyDataSetChanged();
        } else {
            parent.owner.mainActivity.showToast(parent.owner.context, "Can't select");
        }
    }

    public AddToTeamClickListener(PlayerDetailsClickListener parent) {
        this.parent = parent;
    }
}
