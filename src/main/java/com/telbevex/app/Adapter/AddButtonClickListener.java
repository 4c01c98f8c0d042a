/*
 * Handles the add/remove control in the bottom sheet for the player whose card was tapped last. It
 * flips that player's selected flag and relabels the control to match. It keeps the sheet expanded
 * and asks the adapter to rebind, and the rebind recomputes every player's enabled flag.
 */
package com.telbevex.app.Adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.R;

public class AddButtonClickListener implements View.OnClickListener {
    public final PlayerCardClickListener cardListener;

    public AddButtonClickListener(PlayerCardClickListener cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public void onClick(View view) {
        if (cardListener.adapter.players.get(cardListener.position).isSelected()) {
            cardListener.adapter.players.get(cardListener.position).setSelected(false);
            ((TextView) view.findViewById(R.id.btnAddTeam)).setText("Add To My Team");
            cardListener.adapter.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            cardListener.adapter.notifyDataSetChanged();
        } else {
            // A pick is allowed only if the enabled flag from the adapter's last rebind permits
            // it. A removal is never blocked. The row-click rule checks in the adapter are not run
            // here.
            if (cardListener.adapter.players.get(cardListener.position).isEnabled()) {
                cardListener.adapter.players.get(cardListener.position).setSelected(true);
                ((TextView) view.findViewById(R.id.btnAddTeam)).setText("Remove From My Team");
                cardListener.adapter.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                cardListener.adapter.notifyDataSetChanged();
            } else {
                cardListener.adapter.mainActivity.showToast(cardListener.adapter.context, "Can't select");
            }
        }
    }
}
