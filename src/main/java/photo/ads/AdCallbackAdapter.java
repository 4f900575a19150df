package photo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kids.doodle.best.photo.apps_tech.AppOpenManager;

/**
 * moduleId decides how owner is cast: 0 to ShowRewardAdTask holding a RewardAdHolder, 1 to
 * InterstitialLoadCallback holding an AdProgressManager, any other value to AppOpenManager.
 */
public final class AdCallbackAdapter extends FullScreenContentCallback {
    public final int moduleId;
    public final Object owner;

    public AdCallbackAdapter(int moduleId, Object owner) {
        this.moduleId = moduleId;
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Object ad;
        AppOpenManager openManager;
        switch (moduleId) {

            case 0:
                ShowRewardAdTask showTask = (ShowRewardAdTask) owner;
                // Payload is cleared before reloading because loadRewardAd only requests when
                // payload is null.
                ad = showTask.holder;
                ((RewardAdHolder) ad).payload = null;
                ad = showTask.holder;
                RewardAdHolder ab = (RewardAdHolder) ad;
                ab.loadRewardAd(showTask.activity);
                try {
                    // Any exception from dismissing the shared static loading dialog is ignored.
                    RewardAdHolder.loadingDialog.dismiss();
                }catch (Exception e){}
                break;

            case 1:
                // Handle ad dismissal logic
                InterstitialLoadCallback dismissedAd = (InterstitialLoadCallback) owner;

                AdProgressManager manager = dismissedAd.manager;
                // With adLoaded cleared, the branch below fires the listener and closes the
                // progress dialog unless the reload sets adLoaded again.
                manager.adLoaded = false;
                manager.interstitialAd = null;

                Log.d("TAG", "The ad was dismissed.");
                AdProgressManager adManager = dismissedAd.manager;
                // Preloads the next interstitial with the same activity and ad unit id that
                // InterstitialLoadCallback carried.
                adManager.loadInterstitialAd(dismissedAd.activity, dismissedAd.adUnitId);
                if (!adManager.adLoaded) {
                    AdBreakListener listener = AdProgressManager.listener;
                    if (listener != null) {
                        listener.onAdBreakEnd();
                        // Clearing the static listener keeps it from firing twice, since
                        // DismissDialogTask checks it too.
                        AdProgressManager.listener = null;
                    }
                    ((Activity) AdProgressManager.context).runOnUiThread(new DismissDialogTask(adManager));
                }
                break;
            default:
                // Handle ad dismissal for AppOpenAd
                openManager = (AppOpenManager) this.owner;
                openManager.appOpenAd = null;
                // Clear the static showing flag before fetching a replacement ad.
                AppOpenManager.isShowingAd = false;
                openManager.fetchAd();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (moduleId) {
            case 0:
                // On failure, case 0 does the same clear-and-reload as on dismissal.
                Log.e("DWwd", adError.getMessage());
                ShowRewardAdTask showTask = (ShowRewardAdTask) owner;
                Object ad = showTask.holder;
                ((RewardAdHolder) ad).payload = null;
                ad = showTask.holder;
                RewardAdHolder ab = (RewardAdHolder) ad;
                ab.loadRewardAd(showTask.activity);
                try {
                    RewardAdHolder.loadingDialog.dismiss();
                }catch (Exception e){}
                break;
            case 1 :
                //  Handle ad failed to show logic
                InterstitialLoadCallback failedToShowAd = (InterstitialLoadCallback) owner;
                failedToShowAd.manager.interstitialAd = null;
                Log.d("TAG", "The ad failed to show.");

            // Case 1 falls through into default, which does nothing.
            default:
                // Handle ad failed to show logic for AppOpenAd
                break;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Object var =  owner;
        switch (moduleId) {
            case 0:
                break;
            case 1:
                InterstitialLoadCallback failedToShowAd = (InterstitialLoadCallback)var;
                // Setting adLoaded when the ad shows stops ProgressTimerTask from dismissing the
                // dialog at 100.
                Log.d("TAG", "The ad was shown.");
                failedToShowAd.manager.adLoaded = true;
                break;
            default:
                // Static flag stays true until onAdDismissedFullScreenContent() clears it.
                AppOpenManager.isShowingAd = true;
                // Handle ad shown callback for AppOpenAd
                break;
        }
    }
}
