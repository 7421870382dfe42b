package com.torreno.adNew.rewardvideo;

import android.app.Activity;

import com.brilano.zensdk.ZenConstants;

/**
 * Facebook reward-video channel: holds the Facebook items in priority order, lowest value first.
 */
public class AdRvChannelFacebook extends AdRvChannelBase {

	@Override
	public String getChannelName() {
		return ZenConstants.getAdChannelNameFacebook();
	}

	public void insertAdRvItem(Activity activity, AdRvItemConfig config) {
		// Facebook's argument order differs from the AdMob item: delay before the channel,
		// priority after the try count.
		AdRvItemFacebook item = new AdRvItemFacebook(activity, config.getUnitId(), config.getDelayToNextCache(),
				this, config.getTryCacheTimes(), config.getPriority(), config.getExpireTime());
		addInPriorityOrder(item);
	}
}
