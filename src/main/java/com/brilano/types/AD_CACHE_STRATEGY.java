/*
 * Maps integer strategy codes supplied by native code onto enum constants. Each constant's code
 * comes from a native getter that runs during enum initialization, so the native library must be
 * loaded before the enum is first used. valueOf(int) builds a code-to-constant map on its first
 * call. It falls back to AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG for any code not in that map.
 */
package com.brilano.types;

import java.util.HashMap;
import java.util.Map;

public enum AD_CACHE_STRATEGY {
	AD_CACHE_STRATEGY_SYNC(getValueOfAdCacheStrategySync()),
	AD_CACHE_STRATEGY_ASYNC(getValueOfAdCacheStrategyAsync()),
	AD_CACHE_STRATEGY_SYNC_UNTIL_ALL_DONE(getValueOfAdCacheStrategySyncUntilAllDone()),
	AD_CACHE_STRATEGY_ASYNC_ONCE_AS_WHOLE(getValueOfAdCacheStrategyAsyncOnceAsWhole()),
	AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG(getValueOfAdCacheStrategyAsyncWithConfig()),
	AD_CACHE_STRATEGY_SYNC_ONCE_ROUND(getValueOfAdCacheStrategySyncOnceRound()),
	AD_CACHE_STRATEGY_CACHE_WITH_CONFIG(getValueOfAdCacheStrategyCacheWithConfig())
	;
	
	private static final AD_CACHE_STRATEGY DEFAULT_STRATEGY = AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG;
	private int m_value;
	private static Map<Integer, AD_CACHE_STRATEGY> m_data = null;
	
	private static native int getValueOfAdCacheStrategySync();
	private static native int getValueOfAdCacheStrategyAsync();
	private static native int getValueOfAdCacheStrategySyncUntilAllDone();
	private static native int getValueOfAdCacheStrategyAsyncOnceAsWhole();
	private static native int getValueOfAdCacheStrategyAsyncWithConfig();
	private static native int getValueOfAdCacheStrategySyncOnceRound();
	private static native int getValueOfAdCacheStrategyCacheWithConfig();
	
	private AD_CACHE_STRATEGY(int value){
		this.m_value = value;
	}
	
	public static AD_CACHE_STRATEGY valueOf(int value){
		if (null == m_data) {
			m_data = new HashMap<Integer, AD_CACHE_STRATEGY>();
			for (AD_CACHE_STRATEGY item : values()) {
				// If two constants report the same code, the one declared later overwrites the
				// earlier entry.
				m_data.put(item.m_value, item);
			}
		}
		if (m_data.containsKey(value)) {
			return m_data.get(value);
		}
		return DEFAULT_STRATEGY;
	}
}
