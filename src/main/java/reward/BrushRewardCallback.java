/*
 * Reward handler that reaches the locked-feature listener through its RewardConfirmListener owner.
 * It applies the unlock in order: record it, persist it, hide the lock, select the brush.
 */
package reward;

import android.view.View;

import app.editor.LockedFeatureClickListener;
import app.editor.PaintFragment;
import app.editor.RewardConfirmListener;

/**
 * Runs when the rewarded ad for a locked brush has paid out: stores the unlock, hides the lock and
 * selects the brush.
 */
public final class BrushRewardCallback implements photo.ads.RewardCallback {
    public final RewardConfirmListener owner;

    public BrushRewardCallback(RewardConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardEarned() {
        LockedFeatureClickListener listener = owner.owner;
        // Positions are stored as strings.
        listener.unlockedList.add(String.valueOf(owner.position));
        // The whole unlocked list is saved as JSON under brushes each time, and apply writes it
        // asynchronously.
        listener.editor.putString("brushes", listener.item.toJson(listener.unlockedList));
        listener.editor.apply();
        View lock = (View) listener.extras.get(owner.position);
        // When no lock view is stored for this position, hiding is skipped, but the brush is still
        // selected.
        if (lock != null) {
            lock.setVisibility(View.GONE);
        }
        PaintFragment.selectBrush(listener.host, owner.view, true);
    }
}
