/*
 * Supplies banner pages to a ViewPager. Each page inflates pager_item, loads the banner image with
 * Glide when the image string is non-empty, and opens something when tapped. The banner's type_app
 * value selects one of three in-app activities, and any other value opens the banner's url with an
 * ACTION_VIEW intent. Pages are added to and removed from the pager container directly, and the
 * page view itself serves as the page key.
 */
package com.telbevex.app.Extras;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telbevex.app.Activity.AddBalanceActivity;
import com.telbevex.app.Activity.InviteFriendOnly;
import com.telbevex.app.Activity.MyAccountActivity;
import com.telbevex.app.GetSet.BannersGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {


    // Context object
    public Context context;

    // Banners to show
    public ArrayList<BannersGetSet> banners;

    // Layout Inflater
    public LayoutInflater inflater;

    // Viewpager Constructor
    public ViewPageAdapter(Context context, ArrayList<BannersGetSet> banners) {
        this.context = context;
        this.banners = banners;

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key only when both
        // are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        ImageView imageView;
        // The inflater is fetched again on each call and stored in the field. Only this method
        // uses it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and attached to the container below with addView.
        View itemView = inflater.inflate(R.layout.pager_item, null);

        // Locate the ImageView in pager_item.xml
        imageView = (ImageView) itemView.findViewById(R.id.imageView);

        // An empty image string leaves the ImageView as inflated. getImage must not return null,
        // because equals is called on it.
        if (!banners.get(position).getImage().equals("")) {
            Glide.with(context).load(banners.get(position).getImage()).into(imageView);
        }

        // Add pager_item.xml to ViewPager
        container.addView(itemView);

        // position is final and captured, so each page's listener reads its own banner at tap time
        // rather than at creation.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (banners.get(position).getType_app()){
                    case "InviteFriend":
                        context.startActivity(new Intent(context, InviteFriendOnly.class));

                        break;
                    case "Profile":
                        context.startActivity(new Intent(context, MyAccountActivity.class));

                        break;
                    case "AddBalance":
                        context.startActivity(new Intent(context, AddBalanceActivity.class));

                        break;
                    default:
                        // Any type_app value other than the three above, for example an empty one,
                        // sends the banner's url to whichever app handles ACTION_VIEW for it.
                        String url = banners.get(position).getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                }



            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of pager_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
