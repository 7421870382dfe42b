package com.brilano.types;

/**
 * States of an interstitial controller; InterstitialViewControllerBase names them by ordinal.
 */
public enum AD_STATE {
	/**
	 * Ordinals run 0 to 3 in this order; inserting or reordering changes what each ordinal means.
	 */
	AD_STATE_INITIAL,
	AD_STATE_LOADING,
	AD_STATE_READY,
	AD_STATE_SHOWING
}
