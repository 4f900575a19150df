/*
 * Robolectric tests for MainActivity's template pager. grid() builds the activity once per test,
 * drains the main looper and pulls one page's inner RecyclerView out of the ViewPager2. item() and
 * path() then read a bound row's view and the asset path behind that row. Picking a free item
 * returns its path as the "img" extra and finishes the activity. A locked item instead goes
 * through a "Watch Video" dialog, the rewarded ad behind a loader, and an unlock stored in the
 * "UnlockItem" preferences, which a newly built activity reads back.
 */
package kids.doodle.best.photo.apps_tech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import photo.ads.UnlockableItemsAdapter;

/** The templates pager: five categories, dots, free and locked items, unlocking with a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built lazily by grid(). Setting it to null makes the next grid() call build a fresh
     * activity, which the last test uses to read the stored unlock.
     */
    private MainActivity activity;

    private RecyclerView grid(int page) {
        activity = activity != null ? activity : Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper lets ViewPager2 lay out and bind its pages; without it the holder
        // lookup below can come back null.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 keeps its pages in an inner RecyclerView that is its first child, so a page
        // index is an adapter position there.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.pager)).getChildAt(0);
        // Only pages that have been laid out have a holder, so a caller that wants a later page
        // switches to it and idles first.
        return pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.recylerView);
    }

    private static View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String path(RecyclerView grid, int position) {
        // Reads the adapter's items field as a raw List so it can be indexed; each entry is the
        // asset path that a pick returns.
        return (String) ((List) ((UnlockableItemsAdapter) grid.getAdapter()).items).get(position);
    }

    @Test
    public void showsFiveCategoriesWithDotsAndLocks() {
        RecyclerView grid = grid(0);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        // One pager page per category.
        assertEquals(5, pager.getAdapter().getItemCount());
        assertNotNull("banner requested", ((AdView) activity.findViewById(R.id.adView)).lastRequest);
        // The first category has four entries: positions 0 to 2 are free, and position 3 carries
        // the lock icon.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(path(grid, 0).startsWith("Fairy tales/"));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, item(grid, i, R.id.lockItam).getVisibility());
        }
        assertEquals(View.VISIBLE, item(grid, 3, R.id.lockItam).getVisibility());
        // The category label sits next to the grid in the page view, so it is found through the
        // grid's parent.
        assertEquals(R.drawable.fairy_tree, shadowOf(((View) grid.getParent()).findViewById(R.id.cataText).getBackground()).getCreatedFromResId());
        // Row 0 is free. The next line rebinds its holder at position 3, to show that binding
        // resets the lock icon and the background instead of keeping the free row's state.
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        ((UnlockableItemsAdapter) grid.getAdapter()).onBindViewHolder(row, 3); // the free row recycled for a locked item
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lockItam).getVisibility());
        assertEquals(R.drawable.blue_light, shadowOf(row.itemView.getBackground()).getCreatedFromResId());
        assertNotNull("loaded by Glide", row.itemView.findViewById(R.id.temItemImg).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        // Jumping without smooth scroll lets one idle settle the move. The third dot then turns on
        // and the first turns off.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.circle_select_on, shadowOf(activity.indicator3.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_select_off, shadowOf(activity.indicator1.getBackground()).getCreatedFromResId());
        assertTrue(path(grid(2), 0).startsWith("animals/"));
    }

    @Test
    public void freeItemIsReturnedAtOnce() {
        RecyclerView grid = grid(0);
        // Row 1 is free, so the click alone sets RESULT_OK and finishes the activity.
        item(grid, 1, R.id.temItemImg).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(path(grid, 1), shadowOf(activity).getResultIntent().getStringExtra("img"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedItemUnlocksWithRewardAndStaysUnlocked() {
        RecyclerView grid = grid(0);
        // Loading the rewarded ad first gives the dialog's positive button an ad to show.
        MyApplication.getInstance().rewardAdHolder.loadRewardAd(activity);
        String locked = path(grid, 3);
        item(grid, 3, R.id.temItemImg).performClick();
        assertNull("a locked item is not returned", shadowOf(activity).getResultIntent());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch Video", shadowOf(ask).getTitle().toString());
        // The positive button opens the loader. Three seconds of idling let the ad play, reward
        // the owner and deliver the result.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the loader shows", ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(locked, shadowOf(activity).getResultIntent().getStringExtra("img"));
        assertTrue(activity.isFinishing());
        // The unlocked path is kept inside one string under "items", so a membership check is done
        // with contains.
        assertTrue(activity.getSharedPreferences("UnlockItem", 0).getString("items", "").contains(locked));

        // Dropping the activity forces a new one. It still shows row 3 as unlocked, because the
        // lock state is read from the stored preferences.
        activity = null;
        assertEquals(View.GONE, item(grid(0), 3, R.id.lockItam).getVisibility());
    }
}
