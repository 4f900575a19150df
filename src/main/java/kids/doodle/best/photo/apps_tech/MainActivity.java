/*
 * Main screen. It loads a banner ad into adView and stores the five page-indicator images in
 * public fields. It also binds a ViewPager2 to an UnlockableItemsAdapter and registers an
 * IndicatorPageCallback, which is given this activity.
 */
package kids.doodle.best.photo.apps_tech;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.doodle.best.glow.paint.R;
import com.google.android.gms.ads.AdView;

import adtypes.AdRequest;
import builders.AdExtras;
import compat.CompatActivity;
import photo.ads.UnlockableItemsAdapter;
import pager.IndicatorPageCallback;

public class MainActivity extends CompatActivity {
    public ImageView indicator1, indicator2, indicator3, indicator4, indicator5;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_main);
        AdView adView = findViewById(R.id.adView);
        AdExtras build = new AdExtras(19);
        AdRequest adRequest = new AdRequest(build);
        adView.loadAd(adRequest);
        indicator1=findViewById(R.id.c1);
        indicator2=findViewById(R.id.c2);
        indicator3=findViewById(R.id.c3);
        indicator4=findViewById(R.id.c4);
        indicator5=findViewById(R.id.c5);
        ViewPager2 viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new UnlockableItemsAdapter(this));
        // The callback receives the activity itself, whose indicator fields are public.
        IndicatorPageCallback pageChangeCallback = new IndicatorPageCallback(this);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
}
