/*
 * Lists the players of a team so the user can pick one captain and one vice-captain, and keeps the
 * host screen's Continue button in step with the choice. Roles are stored as "Y"/"N" strings on
 * the captainListGetSet items. The captain and vice-captain tap handlers rewrite these flags
 * across the whole list and call notifyDataSetChanged, so getView rebuilds every row. Each getView
 * call also rescans all items to find the chosen ids, and enables Continue only when both exist
 * and differ. Rows whose id is "0" act as thin section separators.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.CaptainViceCaptainActivity;
import com.telbevex.app.Activity.PlayerStatsActivity;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class captainListAdapter extends BaseAdapter {
    public ArrayList<captainListGetSet> captains;
    public Context context;
    /**
     * Looked up from the host activity on each getView call, not created by this adapter.
     */
    public Button continueButton;

    // Constructor
    public captainListAdapter(Context c,ArrayList<captainListGetSet> list) {
        this.context = c;
        captains = list;
    }

    public int getCount() {
        return captains.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

             View grid = inflater.inflate(R.layout.captain_list, null);
        // One-element arrays hold the captain and vice-captain ids found by the scan below; an
        // empty string means that role is not chosen.
        String[] captain = {""};
        String[] viceCaptain = {""};
        final TextView c = (TextView) grid.findViewById(R.id.captain);
        final TextView vc = (TextView) grid.findViewById(R.id.vicecaptain);
        final ImageView img = (ImageView) grid.findViewById(R.id.img);
        final TextView player = (TextView) grid.findViewById(R.id.playerName);
        final TextView team_name = (TextView) grid.findViewById(R.id.teamName);
        final TextView points = (TextView) grid.findViewById(R.id.points);
        final TextView captain_role = (TextView) grid.findViewById(R.id.role);

        final RelativeLayout rl = (RelativeLayout) grid.findViewById(R.id.rl);
        // The context must be a CaptainViceCaptainActivity; any other context makes this cast
        // throw ClassCastException.
        continueButton = ((CaptainViceCaptainActivity)context).findViewById(R.id.btnContinue);

        // An id of "0" marks a separator row: every child is hidden and the row shrinks to 15
        // pixels high in the table header color, with no photo listener attached.
        if (captains.get(position).getId().equals("0")){
            player.setVisibility(View.GONE);
            team_name.setVisibility(View.GONE);
            points.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            captain_role.setVisibility(View.GONE);
            c.setVisibility(View.GONE);
            vc.setVisibility(View.GONE);
            rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15));
            grid.setBackgroundColor(context.getResources().getColor(R.color.table_header));
        } else {
            player.setText(captains.get(position).getName());
            points.setText(captains.get(position).getPoints()+" pts");
            team_name.setText(captains.get(position).getTeamName());
            captain_role.setText(captains.get(position).getRole());
            // The photo loads only for a non-empty URL; otherwise the image view keeps what the
            // freshly inflated layout gives it.
            if(!captains.get(position).getImage().equals("")) {
                Picasso.get().load(captains.get(position).getImage()).into(img);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context, PlayerStatsActivity.class);
                    i.putExtra("key",captains.get(position).getId());
                    i.putExtra("choose",false);
                    i.putExtra("playingStatus",captains.get(position).getPlayingstatus());
                    i.putExtra("PlayerName",captains.get(position).getName());
                    context.startActivity(i);
                }
            });
        }
        // The captain check runs after this vice-captain check, so if both flags are "Y", the
        // captain styling decides both buttons' colors.
        if (captains.get(position).getVc().equals("Y"))
        {
            vc.setText("1.5x");
            vc.setBackgroundResource(R.drawable.vicecaptain_selected);
            vc.setTextColor(context.getResources().getColor(R.color.white));
            c.setBackgroundResource(R.drawable.captain_deselected);
            c.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        if (captains.get(position).getCaptain().equals("Y")) {
            c.setText("2x");
            c.setBackgroundResource(R.drawable.captain_selected);
            c.setTextColor(context.getResources().getColor(R.color.white));
            vc.setBackgroundResource(R.drawable.captain_deselected);
            vc.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        // Scan order matters: a player flagged both ways counts only as captain because of the
        // else-if. Example: A as captain and B as vice-captain gives ids A and B, which enables
        // Continue.
        for(captainListGetSet p : captains)
        {
            if(p.getCaptain().equals("Y"))
                captain[0] = p.getId();
            else if(p.getVc().equals("Y"))
                viceCaptain[0] = p.getId();
        }

            c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the captain button on row k makes k the only captain and clears k's
                    // vice-captain flag, so one player cannot hold both roles; other players'
                    // vice-captain flags stay.
                    for (int i = 0; i < captains.size(); i++) {
                        if (position != i) {
                            captains.get(i).setCaptain("N");
                        } else {
                            captains.get(i).setCaptain("Y");
                            captains.get(i).setVc("N");
                        }
                    }
                    notifyDataSetChanged();
                }

            });

        vc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Mirror of the captain handler: row k becomes the only vice-captain and loses any
                // captain flag. Example: with A as captain and B as vice-captain, tapping
                // vice-captain on A leaves A as vice-captain and no captain, so Continue is
                // disabled.
                for(int i = 0; i<captains.size(); i++)
                {
                    if(position != i)
                        captains.get(i).setVc("N");
                    else {
                        captains.get(i).setVc("Y");
                        captains.get(i).setCaptain("N");
                    }
                }
                notifyDataSetChanged();
            }
        });


                // Continue is disabled while either role is unset or both ids match. The state is
                // recomputed on every getView, so it follows each tap once the rows are redrawn.
                if(captain[0].equals("") || viceCaptain[0].equals("") || captain[0].equals(viceCaptain[0])) {
                    continueButton.setEnabled(false);
                    continueButton.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                    continueButton.setBackgroundDrawable(context.getDrawable(R.drawable.btn_gray));
                }
                else{
                    continueButton.setEnabled(true);
                    continueButton.setTextColor(context.getResources().getColor(R.color.white));
                    continueButton.setBackgroundDrawable(context.getDrawable(R.drawable.btn_light_green));
                }

        Log.i("captain",captain[0]);
        Log.i("vicecaptain",viceCaptain[0]);

        return grid;
    }

}
