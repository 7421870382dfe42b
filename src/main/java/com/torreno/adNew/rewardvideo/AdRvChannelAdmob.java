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
		AdRvItemAdmob item = new AdRvItemAdmob(activity, config.getUnitId(), config.getPriority(), this,
				config.getDelaytoNextCache(), config.getTryCacheTimes(), config.getExpireTime());

		// Equal priorities keep the order they were configured in.
		int index = 0;
		while (index < m_adRvItemArray.size() && m_adRvItemArray.get(index).getPriority() <= item.getPriority()) {
			index++;
		}
		m_adRvItemArray.add(index, item);
	}
}
