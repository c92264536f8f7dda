/*
 * Runs the onboarding slideshow: eight slide layouts in a ViewPager, with a row of dots marking
 * the current page. The next controls advance one page and, from the last page, go to login. The
 * skip controls go to login from any page, and the skip area is hidden on the last page. Going to
 * login finishes this screen, so back from login does not return here.
 */
package com.fensatec.ams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WalkThroughActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager view_pager;
    /**
     * Slide layout ids in page order. Its length sets the page count, the number of dots and the
     * last-page test.
     */
    private int[] layouts;
    private LinearLayout layoutDots;
    private Button btn_skip, btn_next;
    RelativeLayout layoutSkip;
    RelativeLayout layout_next_feature;

    private TextView[] dots;
    private MyViewPagerAdapter myViewPagerAdapter;
    private View[] dotsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.text_heading_color));

        // Views must be found before addSlider, which draws dots into layoutDots and binds the
        // pager.
        getId();
        addSlider();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * for hide status bar
     */
    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * find by id
     */
    private void getId() {

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        layoutSkip = (RelativeLayout) findViewById(R.id.layoutSkip);
        btn_next = (Button) findViewById(R.id.btn_next);
        layout_next_feature = (RelativeLayout) findViewById(R.id.layout_next_feature);

        btn_skip.setOnClickListener(this);
        layoutSkip.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        layout_next_feature.setOnClickListener(this);
    }

    /**
     * add slide in layout
     */
    private void addSlider() {

        layouts = new int[]{
                R.layout.layout_slide_mark_attendence,
                R.layout.layout_slide_leave,
                R.layout.layout_slide_convyance,
                R.layout.layout_slide_out_door_attendance,
                R.layout.layout_slide_holiday,
                R.layout.layout_slide_mark_face_recognition,
                R.layout.layout_slide_comp_off,
                R.layout.layout_slide_precise_location};

        // adding bottom dots
        addBottomDots(0);

        myViewPagerAdapter = new MyViewPagerAdapter();
        view_pager.setAdapter(myViewPagerAdapter);
        view_pager.addOnPageChangeListener(viewPagerPageChangeListener);


        view_pager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {

            }
        });


    }

    /**
     * updates the dots and the skip button when the page changes
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // Example: with eight layouts, position 7 is the last page, so the skip area is
            // hidden; positions 0 to 6 show it.
            if (position == layouts.length - 1) {
                // last page, hide skip
                btn_next.setText(getString(R.string.title_next));
                layoutSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btn_next.setText(getString(R.string.title_next));
                layoutSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * add bottom dots
     *
     * @param currentPage
     */
    private void addBottomDots(int currentPage) {
        // Recreates every dot on each call after clearing the container, so the row never grows.
        // Both colour arrays are indexed by the current page, not by the dot, so each needs at
        // least as many entries as there are layouts. Example: on page 3, all eight dots take
        // inactive colour 3, then dot 3 takes active colour 3.
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            layoutDots.addView(dots[i]);
        }

        // Guards the highlight when there are no layouts, where dots is empty and any index would
        // be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * page index offset from the current page
     *
     * @param i
     * @return
     */
    private int getItem(int i) {
        // Example: on page 5, getItem(+1) returns 6.
        return view_pager.getCurrentItem() + i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                // skip the walk through screen
                launchLoginScreen();
                break;
            case R.id.layoutSkip:
                // skip the walk through screen
                launchLoginScreen();
                break;

            case R.id.btn_next:
                // checking for last page
                // if last page the launch login activity
                int current = getItem(+1);
                // With eight layouts, next on page 7 gives 8, which is not below 8, so login opens
                // instead of a ninth page.
                if (current < layouts.length) {
                    // move to next screen
                    view_pager.setCurrentItem(current);
                } else {
                    launchLoginScreen();
                }
                break;

            case R.id.layout_next_feature:
                // checking for last page
                // if last page the launch login activity
                int cur = getItem(+1);
                // Same rule as the next button, for the larger tap area around it.
                if (cur < layouts.length) {
                    // move to next screen
                    view_pager.setCurrentItem(cur);
                } else {
                    launchLoginScreen();
                }
                break;
        }
    }


    /**
     * slide to login activity
     */
    private void launchLoginScreen() {

        // finish only marks this activity to close, so startActivity still runs and login opens
        // with the walkthrough gone from the back stack.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * View pager Adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated from its layout id without attaching, then added to the
            // container by hand and returned as its own key. isViewFromObject matches that key by
            // identity, and destroyItem removes it.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);

        }
    }


}
