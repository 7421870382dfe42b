package com.torreno.adNew.rewardvideo;

import android.app.Activity;

import com.brilano.zensdk.ZenConstants;

/**
 * AdMob reward-video channel: holds the AdMob items in priority order, lowest value first.
 */
public class AdRvChannelAdmob extends AdRvChannelBase {

	@Override
	public String getChannelName() {
		return ZenConstants.getAdChannelNameAdmob();
	}

	public void insertAdRvItem(Activity activity, AdRvItemConfig config) {
		// AdMob's argument order differs from the Facebook and MAX items: priority comes before
		// the channel here.
		AdRvItemAdmob item = new AdRvItemAdmob(activity, config.getUnitId(), config.getPriority(), this,
				config.getDelayToNextCache(), config.getTryCacheTimes(), config.getExpireTime());
		addInPriorityOrder(item);
	}
}
