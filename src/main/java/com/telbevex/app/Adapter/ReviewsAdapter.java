/*
 * Binds each review to a row with team name, time, text, star rating and the user's avatar, plus
 * an optional photo and an optional YouTube video. Glide loads all images. A video first appears
 * only as its YouTube thumbnail. The embedded player is initialized when the play icon is tapped,
 * and it loads the video once the player reports ready.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;
import com.telbevex.app.GetSet.reviewsGetSet;
import com.telbevex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ReviewsAdapter extends BaseAdapter {
    public static final String API_KEY = "YOUR_API_KEY";
    public Context context;
    public ArrayList<reviewsGetSet> reviews;

    public ReviewsAdapter(Context context, ArrayList<reviewsGetSet> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, so each row's player, listeners and visibility
        // start from the layout defaults.
        view = layoutInflater.inflate(R.layout.review_list, null);

        TextView teamName = (TextView) view.findViewById(R.id.teamName);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView review = (TextView) view.findViewById(R.id.review);
        RatingBar userRate = (RatingBar) view.findViewById(R.id.userRate);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        YouTubePlayerView youtubeLink = (YouTubePlayerView) view.findViewById(R.id.youtubeLink);
        RelativeLayout youtId = (RelativeLayout) view.findViewById(R.id.youtId);
        ImageView play = (ImageView) view.findViewById(R.id.play);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        CircleImageView userImage = (CircleImageView) view.findViewById(R.id.userImage);

        teamName.setText(reviews.get(i).getTeam());
        time.setText(reviews.get(i).getCreated_at());
        review.setText(reviews.get(i).getReview());
        // The rate arrives as text and is parsed, so "4.5" fills four and a half stars. A
        // non-numeric or null rate throws here.
        userRate.setRating(Float.parseFloat(reviews.get(i).getRate()));
        Glide.with(context).load(reviews.get(i).getUserimage())
                .into(userImage);

        if (!reviews.get(i).getYoutube().equals("")) {
            youtId.setVisibility(View.VISIBLE);
            String url = "https://img.youtube.com/vi/" + reviews.get(i).getYoutube() + "/0.jpg";
            Glide.with(context).load(url)
                    .into(thumbnail);

            // The player stays hidden until play is tapped. Each tap shows it and calls initialize
            // again with a new listener.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    youtubeLink.setVisibility(View.VISIBLE);
                    youtubeLink.initialize(new AbstractYouTubeListener() {
                        @Override
                        public void onReady() {
                            // loadVideo is called only from onReady because the player must finish
                            // initializing before it accepts a video. The 0 starts playback at
                            // zero seconds.
                            youtubeLink.loadVideo(reviews.get(i).getYoutube(), 0);
                        }
                    }, false);
                }
            });
        }
        // Written as "".equals so a null image does not throw. Any other value, null included,
        // makes the image view visible and is passed to Glide.
        if (!"".equals(reviews.get(i).getImage())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(reviews.get(i).getImage())
                    .into(image);

        }

        return view;

    }
}
