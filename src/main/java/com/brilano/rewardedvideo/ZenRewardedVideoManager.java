/*
 * Holds one shared instance that keeps the host activity and an optional adapter, and relays the
 * activity's lifecycle calls to them. The activity given to initialize is what the channel classes
 * read through getActivity in their constructors, so initialize must run before any channel is
 * built. Resume and pause also go to IronSource and Vungle with that activity, whether or not an
 * adapter is set. Create and destroy go only to the adapter.
 */
package com.brilano.rewardedvideo;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.vungle.publisher.VunglePub;

public class ZenRewardedVideoManager {
	private final String TAG                 = getClass().getSimpleName();

	// SINGLETON PATTERN BEGIN
	private static ZenRewardedVideoManager mInstance;

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static ZenRewardedVideoManager getInstance() {
		if (mInstance == null) {
			mInstance = new ZenRewardedVideoManager();
		}
		return mInstance;
	}
	// SINGLETON PATTERN END

	private ZenRewardedVideoAdapter     mAdapter    = null;

	private Activity    m_activity                      = null;

	private ZenRewardedVideoManager() {

	}

	public void setAdapter(ZenRewardedVideoAdapter adapter) {
		mAdapter = adapter;
	}

	public void initialize(Activity activity) {
		m_activity = activity;
	}

	public Activity getActivity() {
		return m_activity;
	}

	/************
	onCreate
	Activity.onCreate(Bundle savedInstanceState);
	 ************/
	public void onCreate(Bundle savedInstanceState) {
		if(mAdapter!=null) mAdapter.onCreate(savedInstanceState);
	}

	/***********
	onResume
	Activity's onResume();
	************/
	public void onResume() {
		if(mAdapter!=null) mAdapter.onResume();
		IronSource.onResume(m_activity);
		VunglePub.getInstance().onResume();
	}

	/***********
	onPause
	Activity's onPause();
	************/
	public void onPause() {
		if(mAdapter!=null) mAdapter.onPause();
		IronSource.onPause(m_activity);
		VunglePub.getInstance().onPause();
	}

	/***********
	onDestory
	Activity's onDestory();
	************/
	public void onDestory() {
		if(mAdapter!=null) mAdapter.onDestory();
	}

}
