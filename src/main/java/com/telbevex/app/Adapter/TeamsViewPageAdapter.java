/*
 * Pages through a user's teams, one full-screen preview per team, in a ViewPager. Each page is
 * built in instantiateItem. It copies the team's players into captainListGetSet objects and sorts
 * them into keeper, batsman, all-rounder and bowler groups. wkPlayer then lays out each group as
 * player cards over two rows. The edit button, shown only when editMode is set, passes a copy of
 * the players through HelpingClass to CreateTeamActivity. The share button renders the page to a
 * bitmap, saves it to the media store and offers it to a share chooser; both buttons then finish
 * the hosting activity.
 */
package com.telbevex.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.SelectedPlayersGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TeamsViewPageAdapter extends PagerAdapter {

    public Context context;
    public UserSessionManager sessionManager;
    public GlobalVariables globals;
    public ArrayList<SelectedTeamsGetSet> teams;
    /**
     * Decides whether each page shows the edit button; it is fixed for the life of the adapter.
     */
    public boolean editMode;

    public TeamsViewPageAdapter(Context context, ArrayList<SelectedTeamsGetSet> teams, boolean editMode) {
        this.context = context;
        this.teams = teams;
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // One page per team, so teams must be non-null.
        return teams.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity test is enough
        // to match them.
        return (view == o);
    }

    /**
     * Draws the view at its current size onto a new ARGB_8888 bitmap; the view must already be
     * measured, since Bitmap.createBitmap throws IllegalArgumentException for a zero width or
     * height.
     */
    public Bitmap ViewShot(View v1) {
        int heights = v1.getHeight();
        Bitmap b = Bitmap.createBitmap(v1.getWidth(), heights, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out at its own width and height from the origin, so it draws at (0, 0) on
        // the canvas whatever its position in its parent.
        v1.layout(0, 0, v1.getWidth(), heights);
        v1.draw(c);
        return b;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_team_preview, null);
        // Created for each page and kept in the field; the title on the next lines needs it.
        sessionManager = new UserSessionManager(context);
        globals = (GlobalVariables) context.getApplicationContext();
        TextView title = (TextView) view.findViewById(R.id.title);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        title.setTypeface(face);

        // Same title form as the team list, e.g. team name "Ace" and team number "3" give "Ace
        // (T3)".
        title.setText(sessionManager.getTeamName() + " (T" + teams.get(position).getTeamnumber() + ")");

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });

        LinearLayout mainlayout = (LinearLayout) view.findViewById(R.id.ll);
        LinearLayout wklayout = (LinearLayout) view.findViewById(R.id.sublayout);
        LinearLayout batlayout = (LinearLayout) view.findViewById(R.id.batlayout);
        LinearLayout wklayout2 = (LinearLayout) view.findViewById(R.id.sublayout2);
        LinearLayout batlayout2 = (LinearLayout) view.findViewById(R.id.batlayout2);
        LinearLayout allaylayout = (LinearLayout) view.findViewById(R.id.allayout);
        LinearLayout ballaylayout = (LinearLayout) view.findViewById(R.id.ballayout);
        LinearLayout allaylayout2 = (LinearLayout) view.findViewById(R.id.allayout2);
        LinearLayout ballaylayout2 = (LinearLayout) view.findViewById(R.id.ballayout2);
        LinearLayout npll = (LinearLayout) view.findViewById(R.id.npll);

        final ArrayList<captainListGetSet> sortedkeper = new ArrayList<>();
        final ArrayList<captainListGetSet> sortedbowl = new ArrayList<>();
        final ArrayList<captainListGetSet> sortedbat = new ArrayList<>();
        final ArrayList<captainListGetSet> sortedall = new ArrayList<>();

        // Copies each SelectedPlayersGetSet into a captainListGetSet, turning captain and
        // vice-captain into strings so both the cards and the edit hand-off can compare them with
        // "1".
        ArrayList<SelectedPlayersGetSet> listSelectedPlayers = teams.get(position).getPlayer();
        ArrayList<captainListGetSet> fetchplayer = new ArrayList<captainListGetSet>();
        for (SelectedPlayersGetSet selectedPlayer : listSelectedPlayers) {
            captainListGetSet newplayer = new captainListGetSet();
            newplayer.setTeamcolor(selectedPlayer.getTeamcolor());
            newplayer.setTeam(selectedPlayer.getTeam());
            newplayer.setName(selectedPlayer.getPlayer_name());
            newplayer.setCredit(selectedPlayer.getCredit());
            newplayer.setImage(selectedPlayer.getImage());
            newplayer.setType(selectedPlayer.getRole());
            newplayer.setId(selectedPlayer.getId());
            newplayer.setPlayingstatus(selectedPlayer.getPlayingstatus());
            newplayer.setCaptain(String.valueOf(selectedPlayer.getCaptain()));
            newplayer.setVc(String.valueOf(selectedPlayer.getVicecaptain()));
            fetchplayer.add(newplayer);
        }

        //Grouping players by their Player Type
        for (captainListGetSet item : fetchplayer) {
            // The four tests are independent; a player whose type matches none of the four strings
            // is in no group and so has no card on the page.
            if (item.getType().equals("keeper")) {
                sortedkeper.add(item);
            }
            if (item.getType().equals("batsman")) {
                sortedbat.add(item);
            }
            if (item.getType().equals("bowler")) {
                sortedbowl.add(item);
            }
            if (item.getType().equals("allrounder")) {
                sortedall.add(item);
            }
            if (item.getCaptain().equals("1")) {
                item.setName("" + item.getName());
            } else if (item.getVc().equals("1")) {
                item.setName("" + item.getName());
            }
        }

        // edit
        ImageView edit = (ImageView) view.findViewById(R.id.notification);
        edit.setImageResource(R.drawable.ic_edit_white);
        // The edit button is only hidden when editMode is false; its listener is still attached
        // below.
        if (this.editMode)
            edit.setVisibility(View.VISIBLE);
        else
            edit.setVisibility(View.GONE);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new list holding team, colour, name, type, id and the captain and
                // vice-captain flags; it is stored in HelpingClass, where CreateTeamActivity can
                // read it.
                ArrayList<captainListGetSet> sortedTeams = new ArrayList<captainListGetSet>();
                for (captainListGetSet player : fetchplayer) {
                    captainListGetSet sortTeam = new captainListGetSet();
                    sortTeam.setTeamcolor(player.getTeamcolor());
                    sortTeam.setTeam(player.getTeam());
                    sortTeam.setName(player.getName());
                    sortTeam.setType(player.getType());
                    sortTeam.setId(String.valueOf(player.getId()));
                    sortTeam.setCaptain(String.valueOf(player.getCaptain()));
                    sortTeam.setVc(String.valueOf(player.getVc()));
                    sortedTeams.add(sortTeam);
                }

                Intent intent = new Intent(context, CreateTeamActivity.class);
                HelpingClass.setCaptainList(sortedTeams);
                intent.putExtra("from", "EditTeam");
                intent.putExtra("edit", true);
                // The team number string must be a plain integer, since Integer.parseInt throws
                // NumberFormatException otherwise.
                intent.putExtra("teamNumber", Integer.parseInt(teams.get(position).getTeamnumber()));
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        ImageView share = (ImageView) view.findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the whole page layout as it is now shown, cards included.
                Bitmap bitmap = ViewShot(mainlayout);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
                // insertImage returns null when the media store write fails; sharing then stops
                // here and the activity stays open.
                if (path == null) {
                    return;
                }
                Uri imageUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "My Team");
                context.startActivity(Intent.createChooser(shareIntent, "Share with"));

                ((Activity)context).finish();
            }
        });

        // One call per role group; each group fills its own pair of rows, so the groups never mix.
        wkPlayer(sortedkeper, wklayout, wklayout2);
        wkPlayer(sortedbat, batlayout, batlayout2);
        wkPlayer(sortedall, allaylayout, allaylayout2);
        wkPlayer(sortedbowl, ballaylayout, ballaylayout2);

        container.addView(view);
        return view;
    }


    //Creating UI For Each Category of Team from Team Preview
    public void wkPlayer(ArrayList<captainListGetSet> keeperArrayList, LinearLayout top, LinearLayout Bottom) {
        // Each player gets a newly inflated card; an empty group adds nothing to either row.
        for (int j = 0; j <= keeperArrayList.size() - 1; j++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View listView = inflater.inflate(R.layout.preview_layout, null);

            ImageView player = (ImageView) listView.findViewById(R.id.swk);
            ImageView selection = (ImageView) listView.findViewById(R.id.status);
            TextView name = (TextView) listView.findViewById(R.id.swk_name);
            TextView credit = (TextView) listView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) listView.findViewById(R.id.cap);
            TextView vc = (TextView) listView.findViewById(R.id.vc);

            // Shows the default player image until Picasso loads the photo, and keeps it if the
            // load fails.
            Picasso.get().load(keeperArrayList.get(j).getImage()).placeholder(R.drawable.player_default).into(player);
            name.setText(keeperArrayList.get(j).getName());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            credit.setText(keeperArrayList.get(j).getCredit() + "  CR");

            // Playing status "0" shows the deselected marker; any other value hides the marker.
            if (keeperArrayList.get(j).getPlayingstatus().equals("0")) {
                selection.setVisibility(View.VISIBLE);
                selection.setImageResource(R.drawable.player_deselected);
            } else
                selection.setVisibility(View.GONE);


            if (keeperArrayList.get(j).getTeam().equals("team1")) {
                name.setBackgroundColor(context.getResources().getColor(R.color.veryDarkBlue));
            } else {
                name.setBackgroundColor(context.getResources().getColor(R.color.cherryRed));
            }

            // A "1" shows the captain badge; any other value hides it. The vice-captain badge
            // below works the same way.
            if (keeperArrayList.get(j).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            } else
                cap.setVisibility(View.GONE);


            if (keeperArrayList.get(j).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else
                vc.setVisibility(View.GONE);

            // The first four cards (j = 0 to 3) go in the top row and the rest in the bottom row;
            // for example 6 batsmen give 4 on top and 2 below.
            if (j < 4) {
                top.addView(listView);
            } else {
                Bottom.addView(listView);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of fragment_team_preview must be a LinearLayout, or this cast throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }

}
