package com.torreno.adNew.rewardvideo;

/**
 * States of a reward-video item: INITIAL, then LOADING, then READY, then SHOWING, and back to
 * INITIAL.
 */
public enum AdRvState {
	AD_RV_STATE_INITIAL,
	AD_RV_STATE_LOADING,
	AD_RV_STATE_READY,
	AD_RV_STATE_SHOWING;

	/**
	 * Returns the constant's name, e.g. "AD_RV_STATE_READY"; a null state throws.
	 */
	public static String getStateDescription(AdRvState state) {
		return state.name();
	}
}
