/*
 * Pages through player match stats in a ViewPager, one page per list entry, each pairing the
 * points a scoring category gave with the matching actual figure. instantiateItem inflates
 * single_player_info, fills it, adds it to the container and returns the page view itself as the
 * page key. isViewFromObject matches on that identity and destroyItem removes the same view, so
 * the three methods must agree that the view is the key. The half-century slot falls back to
 * century values, the stumping slot sums three parsed values, and the photo loads through Picasso.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telbevex.app.GetSet.playerMatchStatsGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerInfoViewPageAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<playerMatchStatsGetSet> players;

    public PlayerInfoViewPageAdapter(Context context, ArrayList<playerMatchStatsGetSet> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // True only for the view returned by instantiateItem, since that view is its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added by hand below, because the pager expects
        // instantiateItem to attach the page.
        View convertView = inflater.inflate(R.layout.single_player_info, null);

        ImageView playerImage = convertView.findViewById(R.id.playerImage);
        TextView playerName = convertView.findViewById(R.id.playerName);
        TextView creditPoint = convertView.findViewById(R.id.creditPoints);
        TextView selectPer = convertView.findViewById(R.id.selectper);


        TextView playerPoint = convertView.findViewById(R.id.playerPoints);
        TextView startingPoint = convertView.findViewById(R.id.startingPoint);
        TextView actualStartingPoint = convertView.findViewById(R.id.actualStartingPoint);
        TextView runPoint = convertView.findViewById(R.id.runPoints);
        TextView actualRunPoint = convertView.findViewById(R.id.actualRunPoint);
        TextView fourPoint = convertView.findViewById(R.id.fourPoints);
        TextView actualFourPoint = convertView.findViewById(R.id.actualFourPoint);
        TextView sixPoint = convertView.findViewById(R.id.sixPoints);
        TextView actualSixPoint = convertView.findViewById(R.id.actualSixPoint);
        TextView strikeRatePoint = convertView.findViewById(R.id.strikeRatePoints);
        TextView actualStrikeRatePoint = convertView.findViewById(R.id.actualstrikeRate);
        TextView point50 = convertView.findViewById(R.id.points50);
        TextView actualLbw = convertView.findViewById(R.id.actualLbw);
        TextView pointLbw = convertView.findViewById(R.id.pointsLbw);
        TextView actualPoint50 = convertView.findViewById(R.id.actualPoint50);
        TextView duckPoint = convertView.findViewById(R.id.duckPoints);
        TextView actualDuckPoint = convertView.findViewById(R.id.actualDuckPoint);
        TextView wicketPoint = convertView.findViewById(R.id.wicketspoints);
        TextView actualWicketPoint = convertView.findViewById(R.id.actualWicketPoint);
        TextView maidenOverPoint = convertView.findViewById(R.id.maidenPoints);
        TextView actualMaidenOverPoint = convertView.findViewById(R.id.actualMaidenPoint);
        TextView economyPoint = convertView.findViewById(R.id.economypoints);
        TextView actualEconomyPoint = convertView.findViewById(R.id.actualEconomyPoint);
        TextView bonusPoint = convertView.findViewById(R.id.bonusPoints);
        TextView actualBonusPoint = convertView.findViewById(R.id.actualBonusPoints);
        TextView catchPoint = convertView.findViewById(R.id.catchPoints);
        TextView actualCatchPoint = convertView.findViewById(R.id.actualCatchPoints);
        TextView stumpingPoint = convertView.findViewById(R.id.stumpingPoints);
        TextView actualStumpingPoint = convertView.findViewById(R.id.actualStumping);

        // Name, LBW/bowled points, total and selection percentage are passed to setText as they
        // come, while the other values go through String.valueOf.
        playerName.setText(players.get(position).getPlayer_name());
        pointLbw.setText(players.get(position).getLbwBowled());
        actualLbw.setText(String.valueOf(players.get(position).getActualLbwBowled()));
        startingPoint.setText(String.valueOf(players.get(position).getStartingpoints()));
        creditPoint.setText(String.valueOf(players.get(position).getCredit()));
        actualStartingPoint.setText(String.valueOf(players.get(position).getActualStarting11()));
        runPoint.setText(String.valueOf(players.get(position).getRuns()));
        actualRunPoint.setText(String.valueOf(players.get(position).getActualRuns()));
        fourPoint.setText(String.valueOf(players.get(position).getFours()));
        actualFourPoint.setText(String.valueOf(players.get(position).getActualFours()));
        // Overwritten further down with the summed actual value, so the screen shows only that
        // sum.
        actualStumpingPoint.setText(String.valueOf(players.get(position).getActualStumbed()));
        sixPoint.setText(String.valueOf(players.get(position).getSixs()));
        actualSixPoint.setText(String.valueOf(players.get(position).getActualSix()));
        strikeRatePoint.setText(String.valueOf(players.get(position).getStrike_rate()));
        actualStrikeRatePoint.setText(String.valueOf(players.get(position).getActualStrikerate()));
        // Show century points when there are no half-century points
        if(!players.get(position).getHalfcentury().equals("0")) {
            point50.setText(String.valueOf(players.get(position).getHalfcentury()));
        } else {
            point50.setText(String.valueOf(players.get(position).getCentury()));
        }
        // The check is an exact string match on "0", so a value such as "0.0" or "" is shown
        // itself rather than falling back to the century figure; a null value throws.
        if(!players.get(position).getActualHalfcentury().equals("0")) {
            actualPoint50.setText(String.valueOf(players.get(position).getActualHalfcentury()));
        } else {
            actualPoint50.setText(String.valueOf(players.get(position).getActualcentury()));
        }
        duckPoint.setText(String.valueOf(players.get(position).getNegative()));
        actualDuckPoint.setText(String.valueOf(players.get(position).getActualDuck()));
        wicketPoint.setText(String.valueOf(players.get(position).getWickets()));
        actualWicketPoint.setText(String.valueOf(players.get(position).getActualWicket()));
        maidenOverPoint.setText(String.valueOf(players.get(position).getMaidens()));
        actualMaidenOverPoint.setText(String.valueOf(players.get(position).getActualMaidenover()));
        economyPoint.setText(String.valueOf(players.get(position).getEconomy_rate()));
        actualEconomyPoint.setText(String.valueOf(players.get(position).getActualEconomyrate()));
        bonusPoint.setText(String.valueOf(players.get(position).getBonus()));
        actualBonusPoint.setText(String.valueOf(players.get(position).getActualBonusPoints()));
        catchPoint.setText(String.valueOf(players.get(position).getCatch_points()));
        actualCatchPoint.setText(String.valueOf(players.get(position).getActualCatch()));
        // Each of the three strings must parse as a whole number: "1", "2" and "0" give 3, while
        // "", "2.5" or null throws NumberFormatException and the page is not built.
        stumpingPoint.setText(String.valueOf(Integer.parseInt(players.get(position).getStumping()) + Integer.parseInt(players.get(position).getThrower()) + Integer.parseInt(players.get(position).getHitter())));
        // Same sum for the actual stumping, thrower and hitter values, with the same parsing rule.
        actualStumpingPoint.setText(String.valueOf(Integer.parseInt(players.get(position).getActualStumbed()) + Integer.parseInt(players.get(position).getActualThrower()) + Integer.parseInt(players.get(position).getActualHitter())));
        playerPoint.setText(players.get(position).getTotal());
        selectPer.setText(players.get(position).getSelectper());
        // Picasso loads the photo in the background and shows player_default until it arrives.
        Picasso.get().load(players.get(position).getPlayerimage()).
                placeholder(R.drawable.player_default).
                into(playerImage);

        // Adding here is required because the pager does not add the returned view itself.
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cast expects the root of single_player_info to be a LinearLayout; any other root
        // type throws ClassCastException when a page is torn down.
        container.removeView((LinearLayout) object);
    }
}
