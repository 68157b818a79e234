// Stand-in for the ad SDK's RewardItem: the reward a rewarded ad earns.
package com.google.android.gms.ads.rewarded;

/**
 * Has no getType or getAmount, unlike the SDK's interface.
 */
public interface RewardItem {
}
