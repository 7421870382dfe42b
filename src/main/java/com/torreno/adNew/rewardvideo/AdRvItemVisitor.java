package com.torreno.adNew.rewardvideo;

/**
 * Visits each item of a channel in list order (AdRvChannelBase.visitArrayAllItem).
 */
public interface AdRvItemVisitor {
	/**
	 * Called once per item; it returns nothing, so it cannot end the walk early.
	 */
	public void visitItem(AdRvItemBase item);
}
