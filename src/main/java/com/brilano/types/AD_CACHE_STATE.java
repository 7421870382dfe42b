package com.brilano.types;

/**
 * Cache states of one native ad slot.
 */
public enum AD_CACHE_STATE {
	AD_CACHE_STATE_INITIAL,
	AD_CACHE_STATE_CACHING,
	AD_CACHE_STATE_SUCCEEDED
}
