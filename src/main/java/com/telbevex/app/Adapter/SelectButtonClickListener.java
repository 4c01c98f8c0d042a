package com.telbevex.app.Adapter;

import android.view.View;

/**
 * Add or remove from the detail sheet. Removing is always allowed; a disabled player cannot be
 * added.
 */
public class SelectButtonClickListener implements View.OnClickListener {
    public final PlayerDetailClickListener adaptor;

    public SelectButtonClickListener(PlayerDetailClickListener playerdetailviewclick) {
        this.adaptor = playerdetailviewclick;
    }

    @Override
    public void onClick(View v) {
        if (this.adaptor.adapter.players.get(this.adaptor.position).isSelected()) {
            this.adaptor.adapter.players.get(this.adaptor.position).setSelected(false);
            // 3 is BottomSheetBehavior.STATE_EXPANDED. The rebind from notifyDataSetChanged sets
            // the sheet hidden again.
            this.adaptor.adapter.bottomSheet.setState(3);
            this.adaptor.adapter.notifyDataSetChanged();
        } else if (this.adaptor.adapter.players.get(this.adaptor.position).isEnabled()) {
            this.adaptor.adapter.players.get(this.adaptor.position).setSelected(true);
            this.adaptor.adapter.bottomSheet.setState(3);
            this.adaptor.adapter.notifyDataSetChanged();
        } else {
            this.adaptor.adapter.mainActivity.showToast(PlayerListAdapter.getContext(this.adaptor.adapter), "Can't select");
        }
    }
}
