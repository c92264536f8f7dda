/*
 * Splits the leave requests already held in Application's three static lists into three swipeable
 * tabs. onCreate reuses an approval layout, locks its drawer and hides its button, titles the
 * toolbar from ApplyLeaveAdapter.LeaveType and hands the ViewPager to setupViewPager1. That method
 * picks, for each tab, either a list fragment or the no-data fragment by the size of its list. The
 * lists are read only once, in onCreate, so they must be filled before the activity starts. The
 * nested adapter keeps fragments and titles in two parallel lists, matched by position.
 */
package com.fensatec.ams;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.adapters.ApplyLeaveAdapter;
import com.fensatec.common.Application;
import com.fensatec.fragment.FragmentNoData;
import com.fensatec.fragment.OneFragment;
import com.fensatec.fragment.ThreeFragment;
import com.fensatec.fragment.TwoFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own requests of one leave type in three tabs: Pending, Accepted and Rejected.
 * ApplyLeaveAdapter sets Application.pendingApplyLeaves, acceptedApplyLeaves, rejectedApplyLeaves
 * and ApplyLeaveAdapter.LeaveType before ApplyLeave starts this screen (extra "postion").
 * Not androidx's FragmentActivity, which this package therefore never imports.
 */
public class FragmentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbar_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_approve_leave);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        Application._appContext.changeStatusBarBgColor(FragmentActivity.this);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(ApplyLeaveAdapter.LeaveType);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The layout is the approval screens' one; this screen has no drawer and no new request.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The TabLayout is bound before the adapter exists; it builds its three tabs when
        // setAdapter runs in setupViewPager1.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager1(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back and returns to the screen that started this one.
        onBackPressed();
        return true;
    }

    /**
     * A tab whose list is empty shows the no-data fragment instead of its list fragment.
     */
    private void setupViewPager1(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Each list must be non-null here, because size() is called on it directly.
        if (Application.pendingApplyLeaves.size() == 0) {
            // There are always three tabs in the fixed order Pending, Accepted, Rejected, even
            // when every list is empty. For example, 0 pending, 2 accepted and 0 rejected gives
            // FragmentNoData, TwoFragment, FragmentNoData.
            adapter.addFragment(new FragmentNoData(), "Pending");
        } else {
            adapter.addFragment(new OneFragment(), "Pending");
        }
        if (Application.acceptedApplyLeaves.size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Accepted");
        } else {
            adapter.addFragment(new TwoFragment(), "Accepted");
        }
        if (Application.rejectedApplyLeaves.size() == 0) {
            adapter.addFragment(new FragmentNoData(), "Rejected");
        } else {
            adapter.addFragment(new ThreeFragment(), "Rejected");
        }

        viewPager.setAdapter(adapter);

        viewPager.getAdapter().notifyDataSetChanged();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index i of this list and of mFragmentTitleList describe the same tab; only addFragment
         * appends, and it appends to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet. It returns the instance added earlier rather than a new one.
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
