/*
 * Interface with one method, implemented by code that grants the reward.
 */
package photo.ads;

/**
 * Told when the user has earned the reward of a rewarded ad.
 */
public interface RewardCallback {
    void onRewardEarned();
}
