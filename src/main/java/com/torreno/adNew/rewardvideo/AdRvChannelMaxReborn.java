package com.torreno.adNew.rewardvideo;

import android.app.Activity;

import com.brilano.zensdk.ZenConstants;

/**
 * AppLovin MAX reward-video channel: holds the MAX items in priority order, lowest value first.
 */
public class AdRvChannelMaxReborn extends AdRvChannelBase {

	@Override
	public String getChannelName() {
		return ZenConstants.getAdChannelNameMaxReborn();
	}

	public void insertAdRvItem(Activity activity, AdRvItemConfig config) {
		// Same argument order as the Facebook item: delay, channel, tries, then priority and
		// expire time.
		AdRvItemMaxReborn item = new AdRvItemMaxReborn(activity, config.getUnitId(), config.getDelayToNextCache(),
				this, config.getTryCacheTimes(), config.getPriority(), config.getExpireTime());
		addInPriorityOrder(item);
	}
}
