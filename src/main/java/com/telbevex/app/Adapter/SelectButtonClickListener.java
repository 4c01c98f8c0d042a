/*
 * Toggles the opened player's selection from the detail sheet's add/remove button, reaching the
 * player through the PlayerDetailClickListener that created it. A selected player is removed,
 * while an unselected one is added only if its enabled flag is set; otherwise a toast refuses.
 * Either change relabels the button, keeps the sheet expanded and calls notifyDataSetChanged so
 * getView recomputes the counters and rules. Adding here checks only the enabled flag, not the row
 * tap's checks with their toasts.
 */
package com.telbevex.app.Adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.R;

public class SelectButtonClickListener implements View.OnClickListener {
    public final PlayerDetailClickListener adaptor;

    public SelectButtonClickListener(PlayerDetailClickListener playerdetailviewclick) {
        this.adaptor = playerdetailviewclick;
    }

    @Override
    public void onClick(View v) {
        if (this.adaptor.adapter.players.get(this.adaptor.position).isSelected()) {
            this.adaptor.adapter.players.get(this.adaptor.position).setSelected(false);
            ((TextView) v.findViewById(R.id.btnAddTeam)).setText("Add To My Team");
            // The sheet stays open with its label updated.
            this.adaptor.adapter.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.adaptor.adapter.notifyDataSetChanged();
        } else if (this.adaptor.adapter.players.get(this.adaptor.position).isEnabled()) {
            this.adaptor.adapter.players.get(this.adaptor.position).setSelected(true);
            ((TextView) v.findViewById(R.id.btnAddTeam)).setText("Remove From My Team");
            this.adaptor.adapter.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.adaptor.adapter.notifyDataSetChanged();
        } else {
            this.adaptor.adapter.mainActivity.showToast(PlayerListAdapter.getContext(this.adaptor.adapter), "Can't select");
        }
    }
}
