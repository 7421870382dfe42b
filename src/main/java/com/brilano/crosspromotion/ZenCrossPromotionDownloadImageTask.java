package com.brilano.crosspromotion;

import android.app.Activity;

import com.brilano.zensdk.ZenDownloadImageTask;

/**
 * Starts downloading the cross-promotion images on construction (the caller drops the object),
 * into the MD5-named files that the cross-promotion views read.
 */
public class ZenCrossPromotionDownloadImageTask {
	public ZenCrossPromotionDownloadImageTask(Activity activity, String[] urls) {
		// The task is not kept, so nothing here can cancel it or wait for it.
		new ZenDownloadImageTask(activity, null).execute(urls);
	}
}
