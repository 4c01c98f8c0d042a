/*
 * Builds a three-tab account verification screen. The back arrow closes the activity. A ViewPager,
 * whose adapter creates the mobile and email, PAN and bank fragments, is linked to the TabLayout
 * so each tab shows its page title. Every fragment receives the session and apiImplementor
 * inherited from GeneralActivity.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Fragments.BankVerificationFragment;
import com.telbevex.app.Fragments.MobileVarificationFragment;
import com.telbevex.app.Fragments.PanValidationFragment;
import com.telbevex.app.R;

public class VerifyAccountActivity extends GeneralActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Verify Account");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        // The adapter is set before setupWithViewPager so the tabs are built from its count and
        // page titles.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to mobile, 1 to PAN and any other value to bank, so with a count of
            // 3 the bank fragment sits at position 2.
            switch (position) {
                case 0:
                    return MobileVarificationFragment.newInstance(session, apiImplementor);
                case 1:
                    return PanValidationFragment.newInstance(session, apiImplementor);
                default:
                    return BankVerificationFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; a larger count without new cases
            // would repeat the bank fragment and its title.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Mobile & Email";
                case 1:
                    return "PAN";
                default:
                    return "Bank";
            }
        }
    }
}
