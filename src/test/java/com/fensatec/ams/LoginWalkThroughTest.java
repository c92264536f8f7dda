/*
 * Robolectric tests of the first-run walk-through: Skip, or Next past the last of its eight
 * slides, finishes it and starts the login form.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run walk-through hands over to the login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginWalkThroughTest {

    @Test
    public void skipOpensTheLogin() {
        WalkThroughActivity a = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        a.findViewById(R.id.btn_skip).performClick();
        // Skip finishes the walk-through at once from the first slide and hands over to the login
        // form.
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextPagesThroughTheSlidesThenOpensTheLogin() {
        WalkThroughActivity a = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        int pages = pager.getAdapter().getCount();
        assertEquals(8, pages);
        // Seven Next taps move from slide 0 to slide 7, each checked to land on the following page
        // without finishing.
        for (int page = 1; page < pages; page++) {
            a.findViewById(R.id.btn_next).performClick();
            Ui.waitFor("page " + page, () -> true);
            assertEquals(page, pager.getCurrentItem());
            assertFalse(a.isFinishing());
        }
        // the last page has no Skip
        assertEquals(View.GONE, a.findViewById(R.id.layoutSkip).getVisibility());
        // On the last slide, Next no longer pages; it finishes the walk-through and starts the
        // login form.
        a.findViewById(R.id.btn_next).performClick();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
