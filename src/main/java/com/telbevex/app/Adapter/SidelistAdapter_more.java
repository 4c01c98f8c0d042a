/*
 * Supplies the thirteen-row secondary menu by pairing a drawable from images with a label from
 * titles at the same index. Each row is a freshly inflated sidelist_items layout, set in Roboto
 * Regular, and only images decides how many rows there are.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.app.R;

public class SidelistAdapter_more extends BaseAdapter {

    public Context context;
    /**
     * Index-aligned with titles: entry n of each describes row n, so adding or reordering a row
     * means editing both arrays together.
     */
    public int[] images = {R.drawable.ic_businessman,
            R.drawable.ic_internship,R.drawable.ic_sale,R.drawable.ic_scoreboard,
            R.drawable.ic_life_guard, R.drawable.ic_faq, R.drawable.ic_activity,
            R.drawable.ic_lawyer, R.drawable.ic_privacy, R.drawable.ic_term,
            R.drawable.ic_contact_us, R.drawable.ic_support, R.drawable.ic_customer_service};

    public String[] titles = {"About Us",
            "Jobs","Promo Offers (Share With Friends)","Fantasy Cricket Point System","How to Play",
            "FAQ’s","Fair Play", "Legality", "Privacy Policy",
            "Terms & Conditions", "Contact Us", "Quick Support", "Responsible Play"};

    public SidelistAdapter_more(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counted from images alone; a titles array shorter than images would make getView throw
        // for the missing positions.
        return images.length;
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
    public View getView(int position, View updatedView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sidelist_items, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        // extras gets the font but no text here, so it shows whatever text the layout itself
        // defines.
        TextView extra = (TextView) view.findViewById(R.id.extras);
        ImageView icon = (ImageView) view.findViewById(R.id.list_item_img);
        icon.setImageResource(images[position]);
        // The font is read from assets again for every row that is drawn.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        title.setTypeface(tf1);
        extra.setTypeface(tf1);
        title.setText(titles[position]);

        return view;
    }

}
