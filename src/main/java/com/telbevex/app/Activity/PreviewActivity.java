/*
 * Shows one saved team as a read-only preview, grouped into keeper, batsman, all-rounder and
 * bowler rows, with edit and share actions. onCreate takes the shared player list from
 * HelpingClass and sorts it by type into four lists. Only after that, and after every row layout
 * is bound, does it call the four renderers. Each renderer inflates one card per player and puts
 * the first four in a role's first row and the rest in its second. Edit writes a trimmed copy of
 * the list back into HelpingClass and opens CreateTeamActivity. Share turns the whole team layout
 * into an image and hands it to a share chooser.
 */
package com.telbevex.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity {
    /**
     * Each role has two rows. The plain layout gets players at index 0 to 3 and the layout ending
     * in 2 gets the rest. noPlayingLayout is only ever made visible here, when some player has
     * playing status "0".
     */
    public LinearLayout keeperLayout, batLayout, allRounderLayout, bowlLayout, keeperLayout2, batLayout2, allRounderLayout2, bowlLayout2, noPlayingLayout;
    public ImageView backButton;
    public TextView titleView;
    /**
     * These counters are incremented in the same branches that fill the role lists, so each one
     * equals its list's size once onCreate has sorted the players.
     */
    public int keeperCount = 0;
    public int batsmanCount = 0;
    public int bowlerCount = 0;
    public int allRounderCount = 0;
    public LinearLayout teamLayout;
    public GlobalVariables globalVariables;
    public UserSessionManager sessionManager;
    /**
     * captainList is the list held by HelpingClass, and the four role lists keep references to
     * those same player objects rather than copies.
     */
    public ArrayList<captainListGetSet> captainList, keepers, batsmen, allRounders, bowlers;

    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap, so the view must already
     * be laid out: Bitmap.createBitmap rejects a width or height of zero. It lays the view out at
     * 0,0 first so drawing starts at the bitmap's top-left. A 1080 by 1600 view gives a bitmap of
     * 1080 × 1600 × 4 = 6,912,000 bytes.
     */
    public Bitmap ViewShot(View view) {
        int height = view.getHeight();
        Bitmap result = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(result);
        view.layout(0, 0, view.getWidth(), height);
        view.draw(cv);
        return result;
    }

    /**
     * Builds one card per all-rounder; the card logic is the same as in the other three renderers,
     * and only the source list and target rows differ.
     */
    public void alPlayer() {

        // Runs size() times, so an empty list adds no cards.
        for (int i = 0; i <= allRounders.size() - 1; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The card is inflated without a parent and added to a row further down, which
            // supplies its layout parameters.
            View playerView = layoutInflater.inflate(R.layout.preview_layout, null);
            ImageView swk = (ImageView) playerView.findViewById(R.id.swk);
            ImageView status = (ImageView) playerView.findViewById(R.id.status);
            TextView swk_name = (TextView) playerView.findViewById(R.id.swk_name);
            TextView swk_credit = (TextView) playerView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) playerView.findViewById(R.id.cap);
            TextView vc = (TextView) playerView.findViewById(R.id.vc);
            // Picasso loads the image asynchronously and shows the default player drawable until
            // it arrives.
            Picasso.get().load(allRounders.get(i).getImage()).placeholder(R.drawable.player_default).into(swk);
            swk_name.setText(allRounders.get(i).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            // The credit is followed by two spaces and "CR", so a credit of "9.5" shows as "9.5
            // CR".
            swk_credit.setText(allRounders.get(i).getCredit() + "  CR");
            // A playing status of "0" puts the deselected icon on this card and also reveals the
            // shared not-playing notice.
            if (allRounders.get(i).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.player_deselected);
                noPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            // Only the exact value "team1" gets the dark blue name band; any other team value gets
            // the red one.
            if (allRounders.get(i).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            // Captain and vice-captain flags count as set only when they equal "1", ignoring case;
            // any other value hides the badge.
            if (allRounders.get(i).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (allRounders.get(i).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }

            // Indices 0 to 3 go to the first row and the rest to the second. With six
            // all-rounders, four land in allRounderLayout and two in allRounderLayout2.
            if (i < 4) {
                allRounderLayout.addView(playerView);
            } else {
                allRounderLayout2.addView(playerView);
            }
        }
    }

    /**
     * Builds the bowler cards the same way as alPlayer, into bowlLayout and bowlLayout2.
     */
    public void balPlayer() {

        for (int i = 0; i <= bowlers.size() - 1; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View playerView = layoutInflater.inflate(R.layout.preview_layout, null);
            ImageView swk = (ImageView) playerView.findViewById(R.id.swk);
            ImageView status = (ImageView) playerView.findViewById(R.id.status);
            TextView swk_name = (TextView) playerView.findViewById(R.id.swk_name);
            TextView swk_credit = (TextView) playerView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) playerView.findViewById(R.id.cap);
            TextView vc = (TextView) playerView.findViewById(R.id.vc);
            Picasso.get().load(bowlers.get(i).getImage()).placeholder(R.drawable.player_default).into(swk);
            swk_name.setText(bowlers.get(i).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(bowlers.get(i).getCredit() + "  CR");
            if (bowlers.get(i).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.player_deselected);
                noPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            if (bowlers.get(i).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            if (bowlers.get(i).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (bowlers.get(i).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }

            if (i < 4) {
                bowlLayout.addView(playerView);
            } else {
                bowlLayout2.addView(playerView);
            }
        }
    }

    /**
     * Builds the batsman cards the same way as alPlayer, into batLayout and batLayout2.
     */
    public void batPlayer() {
        for (int i = 0; i <= batsmen.size() - 1; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View playerView = layoutInflater.inflate(R.layout.preview_layout, null);
            ImageView swk = (ImageView) playerView.findViewById(R.id.swk);
            ImageView status = (ImageView) playerView.findViewById(R.id.status);
            TextView swk_name = (TextView) playerView.findViewById(R.id.swk_name);
            TextView swk_credit = (TextView) playerView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) playerView.findViewById(R.id.cap);
            TextView vc = (TextView) playerView.findViewById(R.id.vc);
            Picasso.get().load(batsmen.get(i).getImage()).placeholder(R.drawable.player_default).into(swk);
            swk_name.setText(batsmen.get(i).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(batsmen.get(i).getCredit() + "  CR");
            if (batsmen.get(i).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.player_deselected);
                noPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            if (batsmen.get(i).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }
            if (batsmen.get(i).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (batsmen.get(i).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            if (i < 4) {
                batLayout.addView(playerView);
            } else {
                batLayout2.addView(playerView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_preview);

        // This cast requires the application object to be a GlobalVariables; any other class
        // throws ClassCastException here.
        globalVariables = (GlobalVariables) getApplicationContext();
        sessionManager = new UserSessionManager(getApplicationContext());

        titleView = (TextView) findViewById(R.id.title);
        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Bold.ttf");

        // The launching intent must carry teamNumber as a String extra. It is used in the title
        // and is later parsed as an int by the edit action.
        Bundle extras = getIntent().getExtras();
        String teamNumber = extras.getString("teamNumber");

        titleView.setTypeface(myCustomFont);
        // For a session team named "Strikers" and teamNumber "2", the title reads "Strikers (T2)".
        titleView.setText(sessionManager.getTeamName() + " (T" + teamNumber + ")");

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // All row layouts and noPlayingLayout must be bound before the renderers run at the end of
        // onCreate, because every renderer writes to them.
        teamLayout = (LinearLayout) findViewById(R.id.ll);
        keeperLayout = (LinearLayout) findViewById(R.id.sublayout);
        batLayout = (LinearLayout) findViewById(R.id.batlayout);
        allRounderLayout = (LinearLayout) findViewById(R.id.allayout);
        bowlLayout = (LinearLayout) findViewById(R.id.ballayout);

        keeperLayout2 = (LinearLayout) findViewById(R.id.sublayout2);
        batLayout2 = (LinearLayout) findViewById(R.id.batlayout2);
        allRounderLayout2 = (LinearLayout) findViewById(R.id.allayout2);
        bowlLayout2 = (LinearLayout) findViewById(R.id.ballayout2);
        noPlayingLayout = (LinearLayout) findViewById(R.id.npll);

        keepers = new ArrayList<>();
        bowlers = new ArrayList<>();
        batsmen = new ArrayList<>();
        allRounders = new ArrayList<>();

        // Each player is checked against all four type strings. A type that matches none of them
        // is left out of every row, but it stays in captainList and so still reaches the edit
        // copy.
        captainList = HelpingClass.getCaptainList();
        for (captainListGetSet item : captainList) {
            if (item.getType().equals("keeper")) {
                keeperCount++;
                keepers.add(item);
            }
            if (item.getType().equals("batsman")) {
                batsmanCount++;
                batsmen.add(item);
            }
            if (item.getType().equals("bowler")) {
                bowlerCount++;
                bowlers.add(item);
            }
            if (item.getType().equals("allrounder")) {
                allRounderCount++;
                allRounders.add(item);
            }
            if (item.getCaptain().equals("1")) {
                item.setName("" + item.getName());
            } else if (item.getVc().equals("1")) {
                item.setName("" + item.getName());
            }
        }

        ImageView notification = (ImageView) findViewById(R.id.notification);
        notification.setImageResource(R.drawable.ic_edit_white);
        notification.setVisibility(View.VISIBLE);
        // The edit action rebuilds each player with only team colour, team, name, id, captain and
        // vice-captain flags, and it fills type from getRole(). Image, credit and playing status
        // are not carried over. The new list replaces the one in HelpingClass before
        // CreateTeamActivity starts.
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<captainListGetSet> sendableCaptainList = new ArrayList<>();
                for (captainListGetSet editableCaptainlist : captainList) {
                    captainListGetSet modObj = new captainListGetSet();
                    modObj.setTeamcolor(editableCaptainlist.getTeamcolor());
                    modObj.setTeam(editableCaptainlist.getTeam());
                    modObj.setName(editableCaptainlist.getName());
                    modObj.setType(editableCaptainlist.getRole());
                    modObj.setId(String.valueOf(editableCaptainlist.getId()));
                    modObj.setCaptain(String.valueOf(editableCaptainlist.getCaptain()));
                    modObj.setVc(String.valueOf(editableCaptainlist.getVc()));
                    sendableCaptainList.add(modObj);
                }

                Intent intent2 = new Intent(PreviewActivity.this, CreateTeamActivity.class);
                HelpingClass.setCaptainList(sendableCaptainList);
                intent2.putExtra("from", "EditTeam");
                intent2.putExtra("edit", true);
                // Integer.parseInt throws NumberFormatException if teamNumber is not a whole
                // number.
                intent2.putExtra("teamNumber", Integer.parseInt(teamNumber));
                startActivity(intent2);
                // Finishing here removes the preview from the back stack, so backing out of the
                // editor does not return to this stale preview.
                finish();
            }
        });

        ImageView mShareImg = (ImageView) findViewById(R.id.share);
        mShareImg.setVisibility(View.VISIBLE);
        mShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot covers the whole teamLayout container, so it includes all role rows
                // and the not-playing notice if it is showing.
                Bitmap bitmap = ViewShot(teamLayout);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // insertImage stores the bitmap in the shared media store and returns a content
                // URI string, or null if it fails. On null the tap does nothing further.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                if (path == null) {
                    return;
                }
                Uri imageUri = Uri.parse(path);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "My Team");
                // The preview finishes right after launching the chooser, so the user does not
                // come back to it after sharing.
                startActivity(Intent.createChooser(share, "Share with"));
                finish();
            }
        });

        // These calls must stay after the sorting loop and the layout binding above, since each
        // renderer reads a filled role list and writes to its bound rows.
        wkPlayer();
        batPlayer();
        alPlayer();
        balPlayer();

    }

    /**
     * Builds the keeper cards the same way as alPlayer, into keeperLayout and keeperLayout2.
     */
    public void wkPlayer() {

        for (int i = 0; i <= keepers.size() - 1; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View playerView = layoutInflater.inflate(R.layout.preview_layout, null);

            ImageView swk = (ImageView) playerView.findViewById(R.id.swk);
            ImageView status = (ImageView) playerView.findViewById(R.id.status);
            TextView swk_name = (TextView) playerView.findViewById(R.id.swk_name);
            TextView swk_credit = (TextView) playerView.findViewById(R.id.swk_credit);
            TextView cap = (TextView) playerView.findViewById(R.id.cap);
            TextView vc = (TextView) playerView.findViewById(R.id.vc);
            Picasso.get().load(keepers.get(i).getImage()).placeholder(R.drawable.player_default).into(swk);
            swk_name.setText(keepers.get(i).getName());
            swk_name.setTypeface(Typeface.DEFAULT_BOLD);
            swk_credit.setText(keepers.get(i).getCredit() + "  CR");
            if (keepers.get(i).getPlayingstatus().equals("0")) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.player_deselected);
                noPlayingLayout.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            if (keepers.get(i).getTeam().equals("team1")) {
                swk_name.setBackgroundColor(getResources().getColor(R.color.veryDarkBlue));
            } else {
                swk_name.setBackgroundColor(getResources().getColor(R.color.cherryRed));
            }

            if (keepers.get(i).getCaptain().equalsIgnoreCase("1")) {
                cap.setVisibility(View.VISIBLE);
            } else {
                cap.setVisibility(View.GONE);
            }
            if (keepers.get(i).getVc().equalsIgnoreCase("1")) {
                vc.setVisibility(View.VISIBLE);
            } else {
                vc.setVisibility(View.GONE);
            }
            if (i < 4) {
                keeperLayout.addView(playerView);
            } else {
                keeperLayout2.addView(playerView);
            }
        }

    }
}
