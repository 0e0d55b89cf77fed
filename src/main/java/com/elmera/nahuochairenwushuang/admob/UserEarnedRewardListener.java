/*
 * Forwards a Google rewarded-ad reward to the manager's registered callback, passing the SDK's
 * amount and type unchanged. It reaches the manager's private tag and callback through the
 * package-level static accessors.
 */
package com.elmera.nahuochairenwushuang.admob;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class UserEarnedRewardListener implements OnUserEarnedRewardListener {
	final AdmobManager manager;

	UserEarnedRewardListener(final AdmobManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		// Handle the reward.
		Log.d(AdmobManager.getTag(manager), "The user earned the reward.");
		int rewardAmount = rewardItem.getAmount();
		String rewardType = rewardItem.getType();

		// When no callback is registered the reward is only logged.
		if (AdmobManager.getCallback(manager) != null) {
			AdmobManager.getCallback(manager).onUserEarnedReward(rewardAmount, rewardType);
		}
	}
}
