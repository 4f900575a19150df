/*
 * Single host activity for the editor screens. It swaps home, gallery and paint fragments in
 * fragment_container, plays background music and preloads an interstitial ad and a reward ad.
 * Fragments drive navigation through the ReplaceFragmentListener methods showHomeFragment and
 * navigateTo, and each transition is added to the back stack. Permission results with codes 10 and
 * 20 go to the PaintFragment on screen to save or share its image. The pause/resume helpers and
 * the lifecycle callbacks share musicEnabled, so music the user paused stays paused when the
 * activity resumes.
 */
package kids.doodle.best.photo.apps_tech.activities;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.doodle.best.glow.paint.R;

import java.util.ArrayList;

import compat.CompatActivity;

import app.editor.FolderRequest;
import app.editor.GalleryFragment;
import app.editor.HomeFragment;
import app.editor.PaintFragment;
import app.editor.ReplaceFragmentListener;

import photo.ads.AdProgressManager;

import kids.doodle.best.photo.apps_tech.MyApplication;

public class AllInOneActivity extends CompatActivity implements ReplaceFragmentListener, View.OnTouchListener {
    static {
        // Runs once when the class loads. An Error such as a missing native library is printed
        // rather than thrown, so the class still loads.
        try {
            System.loadLibrary("processing");
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static boolean isInitialized;
    public boolean musicEnabled = true;
    public MediaPlayer backgroundMusic;
    /**
     * The field is static and is reassigned in each onCreate. onBackPressed hides it.
     */
    public static RelativeLayout unityAdsRoot;
    public static String currentFolder="";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_allinone);
        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        unityAdsRoot = findViewById(R.id.unityads_root);

        backgroundMusic = MediaPlayer.create(this, R.raw.background);
        backgroundMusic.setVolume(0.15f, 0.15f);
        backgroundMusic.start();

        // Recreated from saved state, the fragment manager restores the home and its back stack.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            // Begin the transaction
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.fragment_container, new HomeFragment(), "home");
            ft.addToBackStack(null);
            ft.commit();
        }

        // The interstitial ad unit comes from the inter_ads string resource.
        AdProgressManager.getInstance(this).loadInterstitialAd(this, getString(R.string.inter_ads));

        // The reward ad loads through the application's shared RewardAdHolder.
        MyApplication.getInstance().rewardAdHolder.loadRewardAd(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves each touch unconsumed, so the view's own handling still runs.
        return false;
    }

    public final void pauseMusic() {
        // musicEnabled changes only when playback actually changes. Pausing while already paused
        // leaves the flag as it is.
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
            musicEnabled = false;
        }
    }

    public final void resumeMusic() {
        if (!backgroundMusic.isPlaying()) {
            backgroundMusic.start();
            musicEnabled = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The lifecycle pause keeps musicEnabled true, so onResume restarts the music. Music
        // stopped through pauseMusic has the flag false and stays off.
        if (musicEnabled && backgroundMusic.isPlaying()) backgroundMusic.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (musicEnabled) backgroundMusic.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released here, and no playback call on it is valid afterwards.
        backgroundMusic.release();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 saves and code 20 shares. Each acts only if the container currently shows a
        // PaintFragment, and any other fragment drops the result.
        if (requestCode == 10) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PaintFragment)
                ((PaintFragment) fragment).saveImage(null);
        }
        if (requestCode == 20) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof PaintFragment)
                ((PaintFragment) fragment).shareImage();
        }
    }

    @Override
    public final void showHomeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes the fragments in the container before adding the new home, unlike the
        // add calls in navigateTo.
        ft.replace(R.id.fragment_container, new HomeFragment(), "home");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public final void navigateTo(String whereTo, String id, ArrayList<String> stickersResId) {
        Log.w("BackBtn",whereTo);
        FragmentManager fm = getSupportFragmentManager();
        // A FolderRequest listener with the fragment manager and id is registered on each
        // navigation.
        FolderRequest r = new FolderRequest(fm, id);
        fm.addOnBackStackChangedListener(r);

        // Begin the transaction
        FragmentTransaction ft = fm.beginTransaction();
        // Replace the contents of the container with the new fragment
        if (whereTo.equals("home")) {
            Fragment fragment = new HomeFragment();
            // Using add stacks the new fragment over the one already showing instead of removing
            // it.
            ft.add(R.id.fragment_container, fragment, "home");
        } else if (whereTo.equals("gallery")) {
            Fragment fragment = new GalleryFragment();
            Bundle args = new Bundle();
            // The folder id is passed to the gallery under the "folder" argument key.
            args.putString("folder", id);
            fragment.setArguments(args);
            ft.add(R.id.fragment_container, fragment, "gallery");
        } else if (whereTo.equals("paint")) {
            // The same id fills both of newInstance's first two parameters.
            Fragment frag = PaintFragment.newInstance(id, id, stickersResId);
            ft.add(R.id.fragment_container, frag, "paint");
        } else if (whereTo.equals("recreate_paint")) {
            // The current paint entry is popped first, so the new PaintFragment takes its place on
            // the stack instead of stacking above it.
            fm.popBackStack();
            Fragment frag = PaintFragment.newInstance(id, id, stickersResId);
            ft.add(R.id.fragment_container, frag, "paint");
        }
        // Complete the changes added above
        ft.addToBackStack(null);
        // An unrecognised whereTo commits an empty transaction, which still adds a back-stack
        // entry.
        ft.commit();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.w("BackBtn","All in one:");
        // The ad root is hidden after every back press, whatever screen remains.
        unityAdsRoot.setVisibility(View.GONE);
    }
}
