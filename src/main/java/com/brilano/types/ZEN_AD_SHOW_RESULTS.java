package com.brilano.types;

/**
 * Results of a request to show an interstitial ad, reported to the game.
 */
public enum ZEN_AD_SHOW_RESULTS {
	ZEN_AD_SHOW_SUCCEED,
	ZEN_AD_SHOW_FAILED,
	/**
	 * Returned when the request came before any ad was ready, as opposed to a failed show.
	 */
	ZEN_AD_NOT_READY
}
