// Stand-in for Google Mobile Ads (an ad service, not served here): a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
