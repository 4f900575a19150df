/*
 * Page-change callback for the template pager that reads the five indicator views from
 * MainActivity each time a page is selected.
 */
package pager;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.doodle.best.glow.paint.R;

import kids.doodle.best.photo.apps_tech.MainActivity;

/**
 * Lights the dot of the selected template page and dims the other four.
 */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public IndicatorPageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The array is built on every call, so it uses the activity's current views; a page
        // position maps straight to an index.
        ImageView[] dots = {activity.indicator1, activity.indicator2, activity.indicator3, activity.indicator4, activity.indicator5};
        for (int i = 0; i < dots.length; i++) {
            // A position of 5 or more matches no dot, so all five show as off.
            dots[i].setBackgroundResource(i == position ? R.drawable.circle_select_on : R.drawable.circle_select_off);
        }
    }
}
