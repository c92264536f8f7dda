/*
 * Sets up the main dashboard screen: a toolbar whose menu icon opens a navigation drawer, and a
 * ViewPager with four tabs. The Home tab holds FragmentDashBoard, and the Attendance, Conveyance
 * and Leave tabs each hold their own FragmentNoData instance. onCreate calls getId, which wires
 * the drawer and then fills the pager through setupViewPager. That method's adapter supplies both
 * the pages and the tab titles.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.fragment.FragmentDashBoard;
import com.fensatec.fragment.FragmentNoData;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DashBoardTabActivity extends AppCompatActivity{

    TabLayout tab_layout;
    ViewPager viewpager;

    private Toolbar toolbar;

    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_board_tab_activity_layout);
        getId();
    }

    private void getId() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toggle_menu);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        // A null tint list lets the drawer's menu icons keep their own colors.
        navigationView.setItemIconTintList(null);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the drawer indicator disabled, the toggle leaves the toolbar's own menu icon in
        // place and forwards taps on it to the listener below, which opens the drawer from the
        // start edge.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer .openDrawer(Gravity.START);
            }
        });

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        // The tabs are linked before the adapter exists; TabLayout follows the pager's adapter
        // changes and builds one tab per page title once setAdapter runs.
        tab_layout.setupWithViewPager(viewpager);
        setupViewPager(viewpager);

    }

    /**
     * Pages are added in display order, and the title passed with each page becomes that tab's
     * label.
     */
    private void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentDashBoard(), "Home");
        adapter.addFragment(new FragmentNoData(), "Attendance");
        adapter.addFragment(new FragmentNoData(), "Conveyance");
        adapter.addFragment(new FragmentNoData(), "Leave");
        viewpager.setAdapter(adapter);
        setupTabIcons();
        changeSelectedTabIconColor();
    }

    private void changeSelectedTabIconColor() {
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Each icon array holds one drawable per tab in page order (Home, Attendance, Conveyance,
     * Leave); this array uses the selected Home icon.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_tab_home_selected,
            R.drawable.ic_tab_mark_attendance,
            R.drawable.ic_tab_conveyance,
            R.drawable.ic_tab_leave
    };

    /**
     * This array uses the selected variant at the Attendance position.
     */
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_tab_home_normal,
            R.drawable.ic_tab_mark_attendace_selected,
            R.drawable.ic_tab_conveyance,
            R.drawable.ic_tab_leave
    };

    /**
     * This array uses the selected variant at the Conveyance position.
     */
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_tab_home_normal,
            R.drawable.ic_tab_mark_attendance,
            R.drawable.ic_tab_conveyance_selected,
            R.drawable.ic_tab_leave,
    };

    private int[] tabIconsfourthSelected = {
            R.drawable.ic_tab_home_normal,
            R.drawable.ic_tab_mark_attendance,
            R.drawable.ic_tab_conveyance,
            R.drawable.ic_tab_leave
    };

    private void setupTabIcons() {
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so a
     * page's fragment and its title share an index. getCount follows the fragment list, and a
     * position past the end throws from the list lookups.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
