/*
 * Pairs a Facebook NativeAd with its placement listener and an end-cache timestamp; fields are set
 * only by the constructor and read through package-private getters.
 */
package com.brilano.ad;

import com.facebook.ads.NativeAd;

public class FacebookNativeAdData
{
	public FacebookNativeAdData (FacebookNativeAdPlacementListener listener, NativeAd nativeAd, long endCacheTimestamp)
	{
		m_listener = listener;
		m_nativeAd = nativeAd;
		m_endCacheTimestamp = endCacheTimestamp;
	}
	
	FacebookNativeAdPlacementListener getListener ()
	{
		return m_listener;
	}
	
	NativeAd getNativeAd ()
	{
		return m_nativeAd;
	}
	
	long getEndCacheTimestamp ()
	{
		return m_endCacheTimestamp;
	}
	
	private FacebookNativeAdPlacementListener m_listener;
	private NativeAd m_nativeAd;
	private long m_endCacheTimestamp;
}
