// Stand-in for Mobile Ads' RewardItem: the reward a watched video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
