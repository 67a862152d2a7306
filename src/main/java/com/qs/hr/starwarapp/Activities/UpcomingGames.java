/*
 * Stores the intent's game_id in UserPreferences. It then pages three fragments, for upcoming,
 * live and completed matches, through a ViewPager tied to a TabLayout.
 */
package com.qs.hr.starwarapp.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qs.hr.starwarapp.R;

import app.data.UserPreferences;
import app.telvevan.CompletedGamesFragment;
import app.telvevan.TelveVanFragment;
import app.telvevan.UpcomingGamesFragment;
import app.ui.viewids.ViewIds;

/**
 * One game's matches in three tabs: upcoming, live and completed. The tabs read the game id
 * stored here.
 */
public final class UpcomingGames extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_games);

        ((TextView) findViewById(ViewIds.tvtitle)).setText("Matches");
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(it -> onBackPressed());

        // This runs before the pager gets its adapter. getStringExtra gives null when the extra is
        // absent, and that null is what gets passed on.
        new UserPreferences(this).setGameId(getIntent().getStringExtra("game_id"));

        // The two arrays are matched by index: 0 is UpcomingGamesFragment under UPCOMING, 1 is
        // TelveVanFragment under LIVE and 2 is CompletedGamesFragment under COMPLETED. Both arrays
        // must keep the same length and order.
        final Fragment[] fragments = {new UpcomingGamesFragment(), new TelveVanFragment(), new CompletedGamesFragment()};
        final String[] titles = {"UPCOMING", "LIVE", "COMPLETED"};
        ViewPager viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps each page's fragment in the FragmentManager after its first
        // use. getCount gives 3, the length of the fragments array.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
