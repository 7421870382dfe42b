/*
 * Keeps one reward-video channel per ad partner and routes each item config to it. The singleton
 * from getInstance holds a flag and a channel for each of Admob, Facebook and MaxReborn. The first
 * config for a partner builds that channel, and every config for that partner, first or later, is
 * inserted into the same channel along with the activity. Configs for any other partner are
 * ignored.
 */
package com.torreno.adNew.adFactory;

import android.app.Activity;

import com.torreno.adNew.rewardvideo.AdRvChannelAdmob;
import com.torreno.adNew.rewardvideo.AdRvChannelBase;
import com.torreno.adNew.rewardvideo.AdRvChannelFacebook;
import com.torreno.adNew.rewardvideo.AdRvChannelMaxReborn;
import com.torreno.adNew.rewardvideo.AdRvItemConfig;
import com.torreno.adNew.util.AdLog;

public class AdRvFactory {

	private static AdRvFactory mInstance = null;

	private final String TAG = "Ad_Rv_Factory";

	private boolean hasMaxRebornAd = false;
	private boolean hasAdmobAd = false;
	private boolean hasFacebookAd = false;
	private boolean hasApplovinAd = false;
	private boolean hasIronsourceAd = false;
	private boolean hasAdcolonyAd = false;

	private AdRvChannelAdmob channelAdmob = null;
	private AdRvChannelFacebook channelFacebook = null;
	private AdRvChannelMaxReborn channelMaxReborn = null;

	private AdRvFactory() {

	}

	public static AdRvFactory getInstance() {
		if (mInstance == null) {
			mInstance = new AdRvFactory();
		}
		return mInstance;
	}

	/**
	 * The channel is returned only on the call that creates it, so the caller can register it
	 * once. Later calls for the same partner add the item and return null, as does an unmatched
	 * partner. Example: Admob, Admob, Facebook configs return the Admob channel, then null, then
	 * the Facebook channel.
	 */
	public AdRvChannelBase createRvChannelAndItem(Activity pActivity,
												  AdRvItemConfig pItemConfig) {
		AdRvChannelBase createdChannel = null;
		switch (pItemConfig.getConfigPartner()) {
		case AD_PARTNER_ADMOB:
			AdLog.print(TAG, "Create Admob rv Channel");
			if (hasAdmobAd == false) {
				hasAdmobAd = true;
				channelAdmob = new AdRvChannelAdmob();
				createdChannel = channelAdmob;
			}
			if (channelAdmob != null) {
				AdLog.print(TAG, "Insert Admob rv Item");
				channelAdmob.insertAdRvItem(pActivity, pItemConfig);
			}
			break;
		case AD_PARTNER_FACEBOOK:
			AdLog.print(TAG, "Create Facebook rv Channel");
			if (hasFacebookAd == false) {
				hasFacebookAd = true;
				channelFacebook = new AdRvChannelFacebook();
				createdChannel = channelFacebook;
			}
			if (channelFacebook != null) {
				AdLog.print(TAG, "Insert Facebook rv Item");
				channelFacebook.insertAdRvItem(pActivity, pItemConfig);
			}
			break;
			case AD_PARTNER_MAXREBORN:
				AdLog.print(TAG, "Create MaxReborn rv Channel");
				if (hasMaxRebornAd == false) {
					hasMaxRebornAd = true;
					channelMaxReborn = new AdRvChannelMaxReborn();
					createdChannel = channelMaxReborn;
				}
				if (channelMaxReborn != null) {
					AdLog.print(TAG, "Insert MaxReborn rv Item");
					channelMaxReborn.insertAdRvItem(pActivity, pItemConfig);
				}
				break;
		default:
			break;
		}
		return createdChannel;
	}
}
