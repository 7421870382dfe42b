/*
 * Static entry point that keeps the host Context, Activity and game listener set by Initialize,
 * which many other methods read without a null check. It forwards Activity lifecycle callbacks,
 * activity results and new intents to the tracking, social, payment and ad managers in a fixed
 * order. For lifecycle callbacks, activity results and new intents, one try block covers all
 * managers, so a failure in one manager is printed and skips the managers after it for that call.
 * It builds ad channels from unit-ID arrays and JSON configs, inserts their interstitial and
 * banner controllers, and registers each channel with ZenAdManager under a weight. Results for the
 * game, such as the account picker, sharing and domain checks, reach native callbacks posted to
 * the listener's GL thread. It also holds device-info helpers, cross-promotion preference storage
 * and one shared Timer.
 */
package com.brilano.zensdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.torreno.ad.ZenInitInterstitialAdsProtocol;
import com.torreno.ad.ZenInsertBannerControllerProtocol;
import com.torreno.adNew.AdNewManager;
import com.torreno.adNew.AdOpenManager;
import com.brilano.NBO.NBOManager;
import com.brilano.ad.ZenAdChannelAdMob;
import com.brilano.ad.ZenAdChannelAppLovin;
import com.brilano.ad.ZenAdChannelFacebook;
import com.brilano.ad.ZenAdChannelFyber;
import com.brilano.ad.ZenAdChannelMaxReborn;
import com.brilano.ad.ZenAdChannelSlot;
import com.brilano.ad.ZenAdManager;
import com.brilano.crosspromotion.ZenCrossPromotionDownloadImageTask;
import com.brilano.crosspromotion.ZenCrossPromotionGameInfo;
import com.brilano.crosspromotion.ZenCrossPromotionMainGameView;
import com.brilano.crosspromotion.ZenCrossPromotionMoreGamesView;
import com.brilano.newBannerAd.NewBannerAdManager;
import com.brilano.payment.v1.ZenPaymentChannelManagerConfigV1;
import com.brilano.payment.v1.ZenPaymentChannelManagerV1;
import com.brilano.paymentsmall.ZenPaymentChannelManager;
import com.brilano.paymentsmall.ZenPaymentChannelManagerConfig;
import com.brilano.pn.ZenPnUser;
import com.brilano.social.ZenSocialManager;
import com.brilano.social.ZenSocialSDKAdapter;
import com.brilano.tracking.ITrackingProvider;
import com.brilano.tracking.ZenTrackingManager;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the Main-SDK of all ZenSDK Modules, it keeps static references of
 * activity,context components.
 *
 * Usage: [1]. Invoke the Initialize() method with the expected parameters. [2].
 * Add Tracking platforms using AddTrackingProviders() method. [3]. Add
 * payment channels using AddPaymentChannelsFromConfig() method. [4]. Add social
 * managers using AddSocialManagers().
 */
public class ZenSDK {
	private static final String TAG = "ZenSDK";
	/**
	 * Filled on the UI thread by the background fetch that onStart launches through
	 * tryGetAdvertisingIdInfo. It stays null until the first fetch succeeds, so getGaid returns an
	 * empty string before then.
	 */
	private static AdvertisingIdClient.Info mAdInfo = null;

	// references to the host components.
	private static Context mContext;
	/**
	 * Used for the package manager, assets, resources, preferences and starting activities. Most
	 * uses dereference it directly, so Initialize must run before them.
	 */
	private static Activity mActivity;
	/**
	 * AsyncRunOnUiThread and AsyncRunOnGLThread check this for null and drop the runnable if it is
	 * missing. onResume and onStart call setLicense on it directly, inside their try blocks.
	 */
	private static ZenGameListener mListener;

	/**
	 * Set once in Initialize. In this class it is only used there, to switch on debug logging.
	 */
	private static boolean mIsInSandBoxMode;
	/**
	 * tryAccountPicker starts the picker with this code, and onActivityResult matches it to route
	 * the chosen account to the native callback.
	 */
	private static final int REQUEST_CODE_ACCOUNT_PICKER = 23410002;

	/**
	 * Created lazily by scheduleTimerTask, so every scheduled task shares one timer thread.
	 * cancelTimerTask sets it back to null, because a cancelled java.util.Timer cannot accept new
	 * tasks.
	 */
	static private Timer mTimer;

	/**
	 * Returns the Settings.Secure ANDROID_ID through the stored context. Before Initialize it
	 * returns an empty string rather than null.
	 */
	public static String getAndroidId() {
		if (mContext != null) {
			return Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} else {
			return "";
		}
	}

	public static String getAppPackageName() {
		if (mContext != null) {
			return mContext.getPackageName();
		}
		return "";
	}

	public static Activity getActivity() {
		return mActivity;
	}

	public static Context getmContext() {
		return mContext;
	}

	/**
	 * Reads the advertising ID cached by the onStart background fetch. If the fetch has not
	 * finished or has failed, it returns an empty string and logs the failure.
	 */
	public static String getGaid() {
		if (mAdInfo == null) {
			ZenLog.print(TAG, "getGaid failed, empty string will be returned.");
			return "";
		}
		final String gaid = mAdInfo.getId();
		ZenLog.print(TAG, "getGaid: " + gaid);
		return gaid;
	}

	public static String getAdjustId() {
		// A null ID from the Adjust SDK is mapped to an empty string, so callers never receive
		// null.
		String adjustId = Adjust.getAdid();
		if (adjustId != null) {
			return adjustId;
		} else {
			return "";
		}
	}

	/**
	 * Reports only the Wi-Fi interface address. Formatter.formatIpAddress turns the int IPv4 value
	 * from WifiConnectionInfo into dotted form. Returns an empty string before Initialize.
	 */
	public static String getIp() {
		if (mContext == null) {
			return "";
		}
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
	}

	/**
	 * Looks up the manifest meta-data key GameEnvironment. The result is true only for the exact,
	 * case-sensitive value "sandbox". A missing value returns null, which gives false because
	 * equals is called on the literal.
	 */
	public static boolean isInSandBoxMode() {
		final String GameEnvironmentKey = "GameEnvironment";
		String gameEnvironment = getManifestMetaDataString(GameEnvironmentKey);
		ZenLog.print(TAG, "Game environment is: " + gameEnvironment);
		return "sandbox".equals(gameEnvironment);
	}

	/**
	 * Reads through mActivity, not mContext. When the application has no meta-data bundle,
	 * ai.metaData is null and the NullPointerException is caught; a null mActivity is caught the
	 * same way. Both cases, and a missing key, return null.
	 */
	private static String getManifestMetaDataString(final String key) {
		try {
			ApplicationInfo ai = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			return ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			ZenLog.print(TAG, "Failed to load meta-data, NameNotFound: "
					+ e.getMessage());
		} catch (NullPointerException e) {
			ZenLog.print(TAG, "Failed to load meta-data, NullPointer: "
					+ e.getMessage());
		}
		return null;
	}

	/**
	 * Must run before the lifecycle forwarders and the ad-channel initializers, because they use
	 * the references stored here. Always returns true.
	 */
	public static boolean Initialize(final Context context,
			final Activity activity, final ZenGameListener listener) {
		// The references are assigned before isInSandBoxMode runs, because that call reads
		// mActivity to reach the manifest meta-data.
		mContext = context;
		mActivity = activity;
		mListener = listener;

		mIsInSandBoxMode = isInSandBoxMode();
		if (mIsInSandBoxMode) {
			ZenLog.enableDebugLog();
		}
		ZenSocialManager.getInstance().setGameListener(listener);
		// This is the one-argument AdOpenManager setup. initAdOpenManager later supplies the unit
		// ID through the two-argument overload.
		AdOpenManager.getInstance().initAdOpen(mActivity);
		ZenLog.print(TAG,
				"@@@@@@@@@@@@   start initialize ");
		return true;
	}

	/**
	 * Returns null when Initialize has not run or when the package manager cannot find this
	 * package. Otherwise it returns the version name, and the version code converted to text.
	 */
	public static ZenPackageInfo FetchPackageInfo() {
		ZenPackageInfo packageInfoWrapper = new ZenPackageInfo();
		if (mContext == null) {
			ZenLog.print(TAG,
					"FetchPackageInfo needs mContext to be valid!"); /* validate mContext */
			return null;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// Concatenating with an empty string turns the int code into text, so a version code
			// of 42 becomes "42".
			packageInfoWrapper.VersionCode = "" + packageInfo.versionCode;
			packageInfoWrapper.VersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		} /* handle exceptions */

		return packageInfoWrapper;
	}

	// Register tracking modules
	public static boolean AddTrackingProviders(
			List<ITrackingProvider> iTrackingProviderArray) {
		// Registers the providers with the tracking singleton in list order. A null list throws
		// NullPointerException from the enhanced for loop. Always returns true.
		for (ITrackingProvider iTrackingProvider : iTrackingProviderArray) {
			ZenTrackingManager trackingManager = ZenTrackingManager
					.getInstance();
			trackingManager.RegisterTrackingProvider(iTrackingProvider);
		}
		return true;
	}

	public static boolean AddSocialManagers(
			List<ZenSocialSDKAdapter> zenSocialSDKAdapterArray) {
		// Registers each adapter with the social singleton in list order. Initialize already gave
		// that singleton the game listener.
		for (ZenSocialSDKAdapter zenSocialSDKAdapter : zenSocialSDKAdapterArray) {
			ZenSocialManager socialManager = ZenSocialManager.getInstance();
			socialManager.RegisterSocialManager(zenSocialSDKAdapter);
		}
		return true;
	}

	public static boolean AddPaymentChannelsFromConfig(
			ZenPaymentChannelManagerConfigV1 config) {
		// Which payment manager receives the config depends on its static type: the V1 config type
		// is handled here, the other config type by the overload below.
		ZenPaymentChannelManagerV1.getInstance().createChannelsFromConfig(
				config);
		return true;
	}

	public static boolean AddPaymentChannelsFromConfig(
			ZenPaymentChannelManagerConfig config) {
		ZenPaymentChannelManager.getInstance().createChannelsFromConfig(config);
		return true;
	}

	/**
	 * Passes the runnable to the listener's runOnJavaThread. If Initialize has not set a listener,
	 * the runnable is dropped with only a log line.
	 */
	public static void AsyncRunOnUiThread(Runnable runnable) {
		if (mListener == null) {
			ZenLog.print(TAG,
					"ZenSDK is not initialized correctly, no ZenGameListener exist!");
			return;
		}
		mListener.runOnJavaThread(runnable);
	}

	/**
	 * Each native callback that this class invokes, namely the account picker, share and domain
	 * results, goes through here so that it runs on the listener's GL thread. Without a listener
	 * the runnable is dropped with a log line.
	 */
	public static void AsyncRunOnGLThread(Runnable runnable) {
		if (mListener == null) {
			ZenLog.print(TAG,
					"ZenSDK is not initialized correctly, no ZenGameListener exist!");
			return;
		}
		mListener.runOnGLThread(runnable);
	}

	/**
	 * Unlike the two methods above, this needs no listener. It posts to the main Looper after
	 * delayTime milliseconds.
	 */
	public static void AsyncRunOnUiThreadDelayed(Runnable runnable,
			long delayTime) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(runnable, delayTime);
	}

	/**
	 * NBOManager.init takes mActivity and mListener, so Initialize must already have run. doCheck
	 * is called right after init on every onCreate.
	 */
	public static void onCreate(final Bundle savedInstanceState) {
		try {
			ZenTrackingManager.getInstance().onCreate(savedInstanceState);
			ZenSocialManager.getInstance().onCreate(savedInstanceState);
			ZenPaymentChannelManagerV1.getInstance()
					.onCreate(savedInstanceState);
			ZenPaymentChannelManager.getInstance().onCreate(savedInstanceState);
			NBOManager.getInstance().init(mActivity, mListener);
			NBOManager.getInstance().doCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shuts the managers down in a fixed order, with NBOManager first. One try covers them all, so
	 * an exception leaves the later managers undestroyed for this call.
	 */
	public static void onDestory() {
		try {
			NBOManager.getInstance().onDestroy();
			ZenTrackingManager.getInstance().onDestroy();
			ZenSocialManager.getInstance().onDestroy();
			ZenPaymentChannelManagerV1.getInstance().onDestory();
			ZenPaymentChannelManager.getInstance().onDestory();
			ZenAdManager.getInstance().onDestroy();
			NewBannerAdManager.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the tracking, social, payment and ad managers and the new banner manager. Same
	 * single-try ordering as onDestory.
	 */
	public static void onPause() {
		try {
			ZenTrackingManager.getInstance().onPause();
			ZenSocialManager.getInstance().onPause();
			ZenPaymentChannelManagerV1.getInstance().onPause();
			ZenPaymentChannelManager.getInstance().onPause();
			ZenAdManager.getInstance().onPause();
			NewBannerAdManager.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onResume() {
		try {
			// The license is restored on every resume when NBOManager reports a purchase. Before
			// any ad or payment manager runs, the game's licensed state is already set.
			if (NBOManager.getInstance().getPurchased())
				mListener.setLicense(true);
			ZenTrackingManager.getInstance().onResume();
			ZenSocialManager.getInstance().onResume();
			ZenPaymentChannelManagerV1.getInstance().onResume();
			ZenPaymentChannelManager.getInstance().onResume();
			ZenAdManager.getInstance().onResume();
			NewBannerAdManager.onResume();
			// The deep link is taken from the current intent, which onNewIntent replaces, so a
			// link that arrives while the activity is running is also seen here.
			Uri uri = mActivity.getIntent().getData();
			if (uri != null) {
				String host = uri.getHost();
				String path = uri.getPath();
				String deeplinkURL = host + path;
				SetDeepLinkURL(deeplinkURL);
				// Clears the data so that the same link is not reported again on the next resume.
				mActivity.getIntent().setData(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the license like onResume, then starts a new advertising-ID fetch on every start
	 * before the ad manager's onStart.
	 */
	public static void onStart() {
		try {
			if (NBOManager.getInstance().getPurchased())
				mListener.setLicense(true);
			ZenTrackingManager.getInstance().onStart();
			ZenSocialManager.getInstance().onStart();
			ZenPaymentChannelManagerV1.getInstance().onStart();
			ZenPaymentChannelManager.getInstance().onStart();
			tryGetAdvertisingIdInfo();
			ZenAdManager.getInstance().onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets up interstitial and banner controllers on one channel. Unlike the AdMob, AppLovin and
	 * Fyber initializers, it registers the channel with the given weight whether or not any unit
	 * was inserted.
	 */
	public static void initMaxRebornAdChannelWithFloors(String[] interstitialUnitIds, int intCacheStrategy, String interstitialUnitsConfig, 
			String interstitialDefaultUnitId, String interstitialDefaultUnitConfig, String[] bannerUnitIds, String bannerDefaultUnitId, 
			String interstitialCacheConfig, int weight) {
		ZenLog.print(TAG, "Start to init MaxReborn SDK!!");	
		ZenAdChannelMaxReborn adChannelMax = new ZenAdChannelMaxReborn(mActivity);
		initAdInterstitialImpl(adChannelMax, interstitialUnitIds, 
				intCacheStrategy, interstitialUnitsConfig, interstitialDefaultUnitId, interstitialDefaultUnitConfig, interstitialCacheConfig);
		initAdBannerImpl(adChannelMax, bannerUnitIds, bannerDefaultUnitId);
		ZenAdManager.getInstance().registerAdChannel(adChannelMax, weight, false);
	}
	
	/**
	 * Stops the same managers as onPause, except the new banner manager. Same single-try ordering.
	 */
	public static void onStop() {
		try {
			ZenTrackingManager.getInstance().onStop();
			ZenSocialManager.getInstance().onStop();
			ZenPaymentChannelManagerV1.getInstance().onStop();
			ZenPaymentChannelManager.getInstance().onStop();
			ZenAdManager.getInstance().onStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showMaxDebugger() {
		// Opens the AppLovin mediation debugger for the stored activity's SDK instance.
		AppLovinSdk.getInstance(mActivity).showMediationDebugger();
	}

	/**
	 * Every result is passed to all handlers below in order, whatever its request code. An
	 * exception in one handler skips the handlers after it.
	 */
	public static void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		try {
			ZenPaymentChannelManagerV1.getInstance().onActivityResult(
					requestCode, resultCode, data);
			ZenPaymentChannelManager.getInstance().onActivityResult(
					requestCode, resultCode, data);
			ZenSocialManager.getInstance().onActivityResult(requestCode,
					resultCode, data);
			ZenImagePicker.getInstance().onActivityResult(requestCode,
					resultCode, data);
			ResultOfShowingFyberRewardedVideo(requestCode, resultCode, data);
			if (requestCode == REQUEST_CODE_ACCOUNT_PICKER) {
				// A cancelled picker returns no data: the game gets no account name.
				final String accountName = data == null ? null : data.getStringExtra("authAccount");
				// The account name is captured before posting, because the runnable runs later on
				// the GL thread.
				AsyncRunOnGLThread(new Runnable() {
					@Override
					public void run() {
						OnAccountPickerResult(resultCode, accountName);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onBackPressed() {
		// Forwarded without a try block, so an exception from the ad manager reaches the caller.
		ZenAdManager.getInstance().onBackPressed();
	}

	public static void onNewIntent(Intent intent) {
		try {
			// Replacing the activity's intent comes first, so that the following onResume reads
			// the new intent's deep link instead of the old one.
			mActivity.setIntent(intent);
			ZenSocialManager.getInstance().onNewIntent(intent);
			ZenPaymentChannelManagerV1.getInstance().onNewIntent(intent);
			ZenPaymentChannelManager.getInstance().onNewIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns silently when the id or key is null or empty, leaving Parse uninitialized. The
	 * subclass and the local datastore are set up before Parse.initialize, as the Parse SDK
	 * requires. saveEventually queues the installation record for saving when a connection is
	 * available.
	 */
	public static void InitializePn(Application app, String parseId,
			String parseKey) {
		if (parseId == null || parseId.length() == 0 || parseKey == null
				|| parseKey.length() == 0) {
			return;
		}
		ParseObject.registerSubclass(ZenPnUser.class);
		Parse.enableLocalDatastore(app);
		Parse.initialize(app, parseId, parseKey);
		ParseInstallation.getCurrentInstallation().saveEventually();
	}

	/**
	 * AdvertisingIdClient.getAdvertisingIdInfo blocks and may not run on the main thread, so it is
	 * called on a new thread each time. The result is published on the UI thread. If mActivity is
	 * null the result is discarded, and every exception is only printed.
	 */
	private static void tryGetAdvertisingIdInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final AdvertisingIdClient.Info theAdInfo = AdvertisingIdClient
							.getAdvertisingIdInfo(mContext);
					if (mActivity != null && theAdInfo != null) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mAdInfo = theAdInfo;
							}
						});
					}
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// ad channel implementation code section
	// AdMob
	public static void initAdmob(String[] interstitialUnitIds,
			int interstitialCacheStrategy, String interstitialUnitsConfig,
			String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig, String[] bannerUnitIds,
			String defaultBannerUnitId, String interstitialCacheConfig) {
		// The channel is registered only if at least one interstitial or banner controller was
		// inserted. Its weight comes from ZenConstants instead of a parameter.
		ZenAdChannelAdMob adChannelAdMob = new ZenAdChannelAdMob(mActivity);
		adChannelAdMob
				.setInterstitialAdCacheStrategy(interstitialCacheStrategy);
		boolean initInterstitialOK = initAdInterstitialImpl(adChannelAdMob, interstitialUnitIds,
				interstitialCacheStrategy, interstitialUnitsConfig,
				interstitialDefaultUnitId, interstitialDefaultUnitConfig,
				interstitialCacheConfig);
		boolean initBannerOK = initAdBannerImpl(adChannelAdMob,
				bannerUnitIds, defaultBannerUnitId);
		if (initInterstitialOK || initBannerOK) {
			ZenAdManager.getInstance().registerAdChannel(adChannelAdMob,
					ZenConstants.getAdchannelWeightAdmob(), false);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// ad channel implementation code section
	// Facebook
	public static void initFacebookAd(String interstitialUnitId,
			int channelWeight) {
		// Uses mContext rather than mActivity. The single unit is inserted with delay 0, 1 try and
		// controller index 0, in the argument order used by initAdInterstitial. The channel is
		// then registered with no check on the unit ID.
		ZenAdChannelFacebook adChannelFacebook = new ZenAdChannelFacebook(
				mContext);
		adChannelFacebook
				.setInterstitialAdCacheStrategy(4);
		adChannelFacebook.insertInterstitialController(mContext,
				interstitialUnitId, 0, 1, 0);
		ZenAdManager.getInstance().registerAdChannel(adChannelFacebook,
				channelWeight, false);
	}

	public static void initFacebookAd(String[] interstitialUnitIds,
			int interstitialCacheStrategy, String interstitialUnitsConfig,
			String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
		// Interstitial-only variant without banners. The channel is registered only when
		// initAdInterstitialImpl inserted a controller.
		ZenAdChannelFacebook adChannelFacebook = new ZenAdChannelFacebook(
				mContext);
		if (initAdInterstitialImpl(adChannelFacebook, interstitialUnitIds,
				interstitialCacheStrategy, interstitialUnitsConfig,
				interstitialDefaultUnitId, interstitialDefaultUnitConfig,
				interstitialCacheConfig)) {
			ZenAdManager.getInstance().registerAdChannel(adChannelFacebook,
					weight, false);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// ad channel implementation code section
	// Applovin
	public static void initApplovinAdChannelWithFloors(
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig, String[] bannerUnitIds,
			String defaultBannerUnitId, String interstitialCacheConfig,
			int weight) {
		ZenLog.print(TAG, "Start to init Applovin SDK!!");
		// Same flow as initAdmob, but with a caller-given weight. The channel is registered only
		// if an interstitial or banner controller went in.
		ZenAdChannelAppLovin adChannelAppLovin = new ZenAdChannelAppLovin(
				mActivity);
		boolean initInterstitialOK = initAdInterstitialImpl(adChannelAppLovin,
				interstitialUnitIds, interstitialCacheStrategy,
				interstitialUnitsConfig, interstitialDefaultUnitId,
				interstitialDefaultUnitConfig, interstitialCacheConfig);
		boolean initBannerOK = initAdBannerImpl(adChannelAppLovin,
				bannerUnitIds, defaultBannerUnitId);
		if (initInterstitialOK || initBannerOK) {
			ZenAdManager.getInstance().registerAdChannel(adChannelAppLovin,
					weight, false);
		}
		
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// ad channel implementation code section
	// Fyber
	public static void initFyberAdWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig, String[] bannerUnitIds,
			String defaultBannerUnitId, String interstitialCacheConfig,
			int weight) {
		ZenLog.print(TAG, "Start to init Fyber SDK!!");
		// The Fyber app ID goes to the channel constructor. Registration follows the same
		// at-least-one-controller rule as the AppLovin channel.
		ZenAdChannelFyber adChannelFyber = new ZenAdChannelFyber(mActivity,
				appID);
		boolean initInterstitialOK = initAdInterstitialImpl(adChannelFyber,
				interstitialUnitIds, interstitialCacheStrategy,
				interstitialUnitsConfig, interstitialDefaultUnitId,
				interstitialDefaultUnitConfig, interstitialCacheConfig);
		boolean initBannerOK = initAdBannerImpl(adChannelFyber, bannerUnitIds,
				defaultBannerUnitId);
		if (initInterstitialOK || initBannerOK) {
			ZenAdManager.getInstance().registerAdChannel(adChannelFyber,
					weight, false);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// ad channel implementation code section
	// Ad channel slot
	public static void initAdChannelSlot(String bundleID, String unitID) {
		// This is the only channel in this class registered with true as the third argument, and
		// it always uses the default weight from ZenConstants.
		ZenAdChannelSlot adChannelSlot = new ZenAdChannelSlot(mActivity,
				bundleID, unitID);
		ZenAdManager.getInstance().registerAdChannel(adChannelSlot,
				ZenConstants.getAdchannelWeightDefault(), true);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Ad channels without an implementation; these calls do nothing.
	public static void initAdmobNoFloor(String interstitialUnitId, int weight) {
	}

	public static void initAolAd(String appID, String interstitialUnitId,
			int weight) {
	}

	public static void initAolWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initChartboostAdChannelWithFloors(String appID,
			String appSignature, String[] interstitialUnitIds,
			int interstitialCacheStrategy, String interstitialUnitsConfig,
			String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initCriteoAdChannelWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initFacebookNativeAd(String[] placementIds,
			int adCount, int refreshInterval, int weight) {
	}

	public static void initFacebookRTB(String appID,
			String interstitialUnitId, int weight) {
	}

	public static void initFacebookRTB(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight, int timeout) {
	}

	public static void initFbNativeAdManager(String[] placementIds) {
	}

	public static void initInMobiAdChannelWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initIronSource(String appKey, boolean enabled,
			int weight) {
	}

	public static void initMaxAdChannelWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initMopubAdChannelWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	public static void initOneFacebookNativeAd(String placementId, int weight) {
	}

	public static void initUnityAdChannelWithFloors(String appID,
			String[] interstitialUnitIds, int interstitialCacheStrategy,
			String interstitialUnitsConfig, String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfig, int weight) {
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// cross promotion
	// >>>
	public static void copyFile(InputStream in, OutputStream out)
			throws Exception {
		// The whole stream is copied through this fixed 1024-byte buffer. The method takes
		// ownership of both streams, and callers must not reuse them afterwards.
		byte[] buffer = new byte[1024];
		int read;
		// A read of 0 bytes ends the copy just like end of stream. Both streams are closed, also
		// when the copy fails.
		try {
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static String getFilename(Uri fromUri) {
		return fromUri.getLastPathSegment();
	}

	/**
	 * Copies an asset (isAsset true, read from filePath) or a plain file (read from fromUri's
	 * path) into the public Pictures directory. The file is named after fromUri's last segment,
	 * then added to MediaStore, and the method returns the resulting content URI. Any failure
	 * while opening or copying returns null.
	 */
	private static Uri saveImageToExternalDirectory(Uri fromUri,
			String filePath, boolean isAsset) throws Exception {

		File file = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getFilename(fromUri));
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			FileInputStream inStream = null;
			if (isAsset) {
				AssetFileDescriptor assetFileDescriptor = mActivity.getAssets()
						.openFd(filePath);
				inStream = assetFileDescriptor.createInputStream();
			} else {
				File fromFile = new File(fromUri.getPath());
				inStream = new FileInputStream(fromFile);
			}

			copyFile(inStream, out);
		} catch (Exception e) {
			return null;
		}
		return Uri.parse(MediaStore.Images.Media.insertImage(
				mContext.getContentResolver(), file.getAbsolutePath(), null,
				null));
	}

	/**
	 * Every share that uses an asset image overwrites this one file, so the previously shared
	 * image is replaced.
	 */
	private static final String SHARED_IMAGE_FILE = "shared_img.png";
	private static final String SHARED_DIRECTORY = "sharing";
	/**
	 * Stays empty until setFileProviderAuthority is called, and share refuses to run while it is
	 * empty. It must match the authority of a FileProvider declared in the manifest, otherwise
	 * getUriForFile throws.
	 */
	private static String FILE_PROVIDER_AUTHORITY = "";

	public static void setFileProviderAuthority(String authority) {
		FILE_PROVIDER_AUTHORITY = authority;
	}

	// The FileProvider in the Android library support essentially assumes that
	// the passed filepath
	// is somewhere under context.getFilesDir(). So we copy the asset to that
	// directory.
	private static Uri getShareableUri(Context context, String filePath) {
		// Creates the sharing directory if it is missing. When creation fails the method returns
		// null, and share then passes that null as the image.
		File sharing_dir = new File(context.getFilesDir(), SHARED_DIRECTORY);
		if (!sharing_dir.isDirectory()) {
			if (!sharing_dir.mkdirs()) {
				Log.e(TAG, "Fail to create temp file for bitmap sharing.");
				return null;
			}
		}

		File image_file = new File(sharing_dir, SHARED_IMAGE_FILE);
		try {
			// AssetManager.openFd works only for assets stored uncompressed; a compressed asset
			// throws here, which the catch turns into a null result.
			copyFile(
					mActivity.getAssets().openFd(filePath).createInputStream(),
					new FileOutputStream(image_file));
			return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY,
					image_file);
		} catch (Exception e) {
			Log.e(TAG, "Fail to write bitmap inside the temp file.");
			return null;
		}
	}

	/**
	 * Expects a JSON object with the keys title, content, url and image, all of which must be
	 * present. A missing key or bad JSON is logged, and no result callback fires for the game.
	 * Other outcomes report status 0 with the chosen platform, or status 1 with a reason.
	 */
	public static void share(String shareJson) {

		// Without an authority, no image could be turned into a shareable URI, so the game is told
		// at once with status 1.
		if (FILE_PROVIDER_AUTHORITY.equals("")) {
			AsyncRunOnGLThread(new Runnable() {
				@Override
				public void run() {
					OnNativeShareResult(1, "FILE_PROVIDER_AUTHORITY not set");
				}
			});
			return;
		}

		try {
			JSONObject shareJsonObject = new JSONObject(shareJson);
			String shareTitle = shareJsonObject.getString("title");
			String shareContent = shareJsonObject.getString("content");
			String shareUrl = shareJsonObject.getString("url");
			String imageUrl = shareJsonObject.getString("image");

			if (shareTitle.isEmpty()) {
				shareTitle = "";
			}
			if (shareContent.isEmpty()) {
				shareContent = "";
			}
			if (shareUrl.isEmpty()) {
				shareUrl = "";
			}

			String shareMessage = shareTitle + " " + shareContent + " "
					+ shareUrl;

			IntentShare shareBuilder = IntentShare.with(mContext);
			shareBuilder
					.text(shareMessage)
					.mailSubject(shareTitle)
					.mailBody(shareContent + " " + shareUrl)
					.twitterBody(shareMessage)
					.addExtraProvider(
							new IntentShare.ExtraProvider("com.facebook.katana")
									.disableImage())
					.addExtraProvider(
							new IntentShare.ExtraProvider("com.facebook.orca")
									.disableImage());

			// An empty image string shares only text. Otherwise the image is resolved in one of
			// two ways: a URL containing this app's package name becomes a direct content URI, and
			// anything else is treated as an asset path.
			if (!imageUrl.isEmpty()) {
				if (imageUrl.contains(mActivity.getApplicationContext()
						.getPackageName())) {
					String[] imageUrlList = imageUrl.split("/");
					String imagePath = imageUrlList[imageUrlList.length - 1];
					Uri fileUri = Uri
							.parse("content://"
									+ mActivity.getApplicationContext()
											.getPackageName() + "/" + imagePath);
					shareBuilder.image(fileUri);
				} else {
					shareBuilder.image(getShareableUri(mContext, imageUrl));
				}
			}
			// The listener reports completion as status 0 with the platform name and cancellation
			// as status 1 with "unknown". Both are posted to the GL thread.
			shareBuilder.listener(new IntentShareListener() {
				@Override
				public void onCompleted(final String sharePlatform) {
					AsyncRunOnGLThread(new Runnable() {
						@Override
						public void run() {
							OnNativeShareResult(0, sharePlatform);
						}
					});
				}

				@Override
				public void onCanceled() {
					AsyncRunOnGLThread(new Runnable() {
						@Override
						public void run() {
							OnNativeShareResult(1, "unknown");
						}
					});
				}
			}).deliver();
		} catch (Exception jsonException) {
			Log.e(TAG, "incorrect share info: " + jsonException);
		}
	}

	public static boolean isNetworkConnected() {
		// A network that is still connecting already counts as connected. This throws if
		// Initialize has not set mActivity.
		ConnectivityManager cm = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isConnectedOrConnecting());
	}

	public static void onOrientationChanged() {
		ZenAdManager.getInstance().onOrientationChanged();
	}

	/**
	 * configJson must be a JSON array with one object per unit, the same length as values. On a
	 * length mismatch or invalid JSON it returns false, and no slot is touched. A missing key in
	 * one object keeps that slot's preset value and still returns true. For example, [{"k":5},{}]
	 * with values [d,d] for key "k" gives [5,d]. An element that is not an object ends the parse
	 * with false, but the slots before it are already written.
	 */
	private static boolean parseIntInterstitialUnitsConfigs(String configJson,
			String key, int[] values) {
		try {
			JSONArray configs = new JSONArray(configJson);
			if (configs.length() != values.length) {
				ZenLog.print(TAG,
						"incorrect admob interstitial units configs, check it out, please");
				return false;
			}

			for (int i = 0; i < configs.length(); i++) {
				JSONObject config = configs.getJSONObject(i);
				try {
					values[i] = config.getInt(key);
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();

				}
			}
			return true;
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return false;
		}
	}

	/**
	 * A single-object version of the above. value must have length 1. A missing key keeps the
	 * preset value and still returns true; only unparsable JSON returns false.
	 */
	private static boolean parseIntInterstitialUnitConfig(
			String interstitialUnitConfig, String key, int[] value) {
		if (value.length != 1) {
			ZenLog.print(TAG,
					"we just need one value for the default ad interstitial unit.");
			return false;
		}

		try {
			JSONObject config = new JSONObject(interstitialUnitConfig);
			try {
				value[0] = config.getInt(key);
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			return true;
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the round number and the interval independently, so a missing key leaves only its own
	 * default in place. Both arrays must have length 1, and only unparsable JSON or a wrong length
	 * returns false.
	 */
	private static boolean parseAdCacheConfigs(String cacheConfigsJson,
			int[] roundNum, int[] interval) {
		if (roundNum.length != 1) {
			ZenLog.print(TAG,
					"we just need one value for the config of the round number of the ad caching");
			return false;
		}
		if (interval.length != 1) {
			ZenLog.print(TAG,
					"we just need one value for the config of the interval of the ad caching");
			return false;
		}

		try {
			JSONObject configs = new JSONObject(cacheConfigsJson);
			try {
				roundNum[0] = configs.getInt(ZenConstants
						.getKeyCacheRoundNum());
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			try {
				interval[0] = configs.getInt(ZenConstants.getKeyCacheInterval());
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			return true;
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Defaults are filled in first, because the parser leaves slots untouched on missing keys or
	 * bad JSON, and its return value is ignored here. Units are inserted from last to first, so
	 * the last non-empty ID gets controller index 0. Each unit keeps the delay and try count of
	 * its original position. For example, ids ["a","","c"] insert "c" at index 0 and "a" at index
	 * 1. Returns true if any unit was inserted.
	 */
	private static boolean initAdInterstitial(
			ZenInitInterstitialAdsProtocol adChannel,
			String[] interstitialUnitIds,
			String interstitialUnitsConfig) {
		int[] delaysToNextCache = new int[interstitialUnitIds.length];
		for (int i = 0; i < delaysToNextCache.length; i++) {
			delaysToNextCache[i] = ZenConstants.getDefaultValueDelayToNextCache();
		}
		parseIntInterstitialUnitsConfigs(interstitialUnitsConfig,
				ZenConstants.getKeyDelayToNextCache(), delaysToNextCache);

		int[] tryCacheTimes = new int[interstitialUnitIds.length];
		for (int i = 0; i < tryCacheTimes.length; i++) {
			tryCacheTimes[i] = ZenConstants.getDefaultValueTryCacheTimes();
		}
		parseIntInterstitialUnitsConfigs(interstitialUnitsConfig,
				ZenConstants.getKeyTryCacheTimes(), tryCacheTimes);

		boolean initSuccess = false;
		int effectiveUnitIndex = 0;
		for (int i = interstitialUnitIds.length - 1; i >= 0; i--) {
			// An empty ID is skipped without advancing effectiveUnitIndex, so the indices passed
			// on stay contiguous.
			if (interstitialUnitIds[i].length() == 0) {
				// if the interstial unit id is empty no need to insert into the
				// controllers
				continue;
			}
			adChannel.insertInterstitialController(mContext,
					interstitialUnitIds[i], delaysToNextCache[i],
					tryCacheTimes[i], effectiveUnitIndex);

			++effectiveUnitIndex;
			initSuccess = true;
		}
		return initSuccess;
	}

	/**
	 * Used only when no unit array entries were supplied. An empty default ID inserts nothing and
	 * returns false. Otherwise the ID is inserted at index 0, with config values or defaults.
	 */
	private static boolean initDefaultAdInterstitial(
			ZenInitInterstitialAdsProtocol adChannel,
			String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig) {
			// if the interstial unit id is empty no need to insert into the
			// controllers
			if (interstitialDefaultUnitId.length() == 0) {
				return false;
			}
			int[] oneDelayToNextCache = new int[1];
			oneDelayToNextCache[0] = ZenConstants.getDefaultValueDelayToNextCache();
			parseIntInterstitialUnitConfig(interstitialDefaultUnitConfig,
					ZenConstants.getKeyDelayToNextCache(), oneDelayToNextCache);

			int[] oneTryCacheTime = new int[1];
			oneTryCacheTime[0] = ZenConstants.getDefaultValueTryCacheTimes();
			parseIntInterstitialUnitConfig(interstitialDefaultUnitConfig,
					ZenConstants.getKeyTryCacheTimes(), oneTryCacheTime);

			adChannel.insertInterstitialController(mContext,
					interstitialDefaultUnitId, oneDelayToNextCache[0],
					oneTryCacheTime[0], 0);
			return true;
	}
	
	/**
	 * Defaults are preset so that a missing key or bad JSON still applies usable values. Always
	 * returns true.
	 */
	private static boolean setAdCacheConfigs(
			ZenInitInterstitialAdsProtocol adChannel,
			String interstitialCacheConfigs) {
		int[] roundNumOneCache = new int[1];
		roundNumOneCache[0] = ZenConstants.getDefaultValueCacheRoundNum();
		int[] intervalOneCache = new int[1];
		intervalOneCache[0] = ZenConstants.getDefaultValueCacheInterval();

		parseAdCacheConfigs(interstitialCacheConfigs, roundNumOneCache, intervalOneCache);
		adChannel.setInterstitialAdCacheConfigs(roundNumOneCache[0], intervalOneCache[0]);
		
		return true;
	}

	/**
	 * The cache strategy is set even when no unit ends up inserted. The default unit is tried only
	 * when the ID array is empty, not when all its entries are blank, so [""] returns false and
	 * ignores the default. Cache configs are applied only after a controller has been inserted.
	 */
	private static boolean initAdInterstitialImpl(
			ZenInitInterstitialAdsProtocol adChannel,
			String[] interstitialUnitIds,
			int interstitialCacheStrategy,
			String interstitialUnitsConfig,
			String interstitialDefaultUnitId,
			String interstitialDefaultUnitConfig,
			String interstitialCacheConfigs) {
		adChannel.setInterstitialAdCacheStrategy(interstitialCacheStrategy);

		// if no intersitial unit, try use the default instertial unit
		boolean hasInterstitialInitialized = interstitialUnitIds.length != 0 ? initAdInterstitial(adChannel, 
 				interstitialUnitIds, interstitialUnitsConfig)
			: initDefaultAdInterstitial(adChannel, interstitialDefaultUnitId, 
					interstitialDefaultUnitConfig);
		
		if (hasInterstitialInitialized) {
			hasInterstitialInitialized = setAdCacheConfigs(adChannel, interstitialCacheConfigs);
		}
		return hasInterstitialInitialized;
	}

	/**
	 * Mirrors initAdInterstitial: IDs are walked from last to first, blank ones are skipped, and
	 * indices are counted from 0. It passes mActivity where the interstitial controllers receive
	 * mContext. Returns true once at least one banner was inserted.
	 */
	private static boolean initAdBanner(ZenInsertBannerControllerProtocol adChannel, String[] bannerUnitIds) {
		int effectiveBannerIndex = 0;
		for (int i = bannerUnitIds.length - 1; i >= 0; i--) {
			// if the banner unit id is empty no need to insert into the
			// controllers
			if (bannerUnitIds[i].length() == 0) {
				continue;
			}

			adChannel.insertBannerController(mActivity, bannerUnitIds[i],
					effectiveBannerIndex);
			++effectiveBannerIndex;
		}
		if (effectiveBannerIndex > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * An empty default ID returns false. Otherwise the ID is inserted at index 0.
	 */
	private static boolean initDefaultAdBanner(
			ZenInsertBannerControllerProtocol adChannel, String bannerDefaultUnitId) {
		if (bannerDefaultUnitId.length() == 0) {
			return false;
		}
		
		adChannel.insertBannerController(mActivity, bannerDefaultUnitId, 0);
		return true;
	}

	/**
	 * As with interstitials, the default banner is used only for an empty array, and a null array
	 * throws.
	 */
	private static boolean initAdBannerImpl(ZenInsertBannerControllerProtocol adChannel, 
			String[] bannerUnitIds, String bannerDefaultUnitId) {
		if (bannerUnitIds.length != 0) {
			return initAdBanner(adChannel, bannerUnitIds);
		}
		return initDefaultAdBanner(adChannel, bannerDefaultUnitId);
	}

	public static void tryAccountPicker() {
		// The picker lists only Google accounts. Its result comes back through onActivityResult
		// under REQUEST_CODE_ACCOUNT_PICKER.
		String[] accountTypes = { "com.google" };
		Intent intent = AccountPicker.newChooseAccountIntent(null, null,
				accountTypes, false, null, null, null, null);
		mActivity.startActivityForResult(intent, REQUEST_CODE_ACCOUNT_PICKER);
	}

	/**
	 * Receives the picker's result code and the chosen account name, which is null when the result
	 * carried no data.
	 */
	private static native void OnAccountPickerResult(int resultCode,
			String accountName);

	public static String getAccounts() {
		return "";
	}

	// rewarded video////////////////////////////////////////////////////////////////////////////////
	// for the Rewarded Video SDK

	public static void InitializeRewardedVideoSdk(Context rewardContext) {
	}

	public static void InitializeRewardedVideoMediationFyberSdk(
			Activity activity, String strRewardedVideoFyberMediationAppID,
			String strRewardedVideoFyberMediationSecurityToken) {
	}

	private static native void OnRewardedVideoBegin();

	private static native void OnRewardedVideoFinished();

	private static native void OnRewardedVideoEnd();

	private static native void OnNativeShareResult(int status,
			String sharePlatform);

	/**
	 * Starts empty and is set by onResume from an incoming link. Reading it does not clear it, so
	 * it keeps the last link until another one arrives.
	 */
	private static String m_deepLinkURL = "";

	public static String GetDeepLinkURL() {
		return m_deepLinkURL;
	}

	public static void SetDeepLinkURL(String url) {
		m_deepLinkURL = url;
	}

	public static void initAppLovin() {
	}

	public static void initAppLovinAdChannel(int weight) {
	}

	public static void initAppLovinAdChannelWithUnitId(String unitId,
			int weight) {
	}

	// Applovin Rewarded Video Ad
	
	public static void ShowApplovinRewardedVideo() {
	}

	public static boolean IsApplovinRewardedVideoReady() {
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Fyber Rewarded Video Ad

	public static void ShowFyberRewardedVideo() {			
	}

	public static void RequestFyberRewardedVideo() {
	}

	public static void ResultOfShowingFyberRewardedVideo(int requestCode,
			int resultCode, Intent data) {
	}

	public static boolean IsFyberRewardedVideoReady() {
		return false;
	}

	public static String getTotalMemory() {

		String memTotal = null;

		try {
			// Only the first line of /proc/meminfo is read, and that line holds the total.
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			memTotal = reader.readLine();

			// Splitting on runs of whitespace turns "MemTotal:   3884216 kB" into ["MemTotal:",
			// "3884216", "kB"], so field 1 is the number.
			String[] fields = memTotal.split("\\s+");
			memTotal = fields[1];

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first /proc/meminfo line holds total memory in kB, so dividing by 1024*1024 gives
		// GB, rounded up; e.g. "MemTotal: 3884216 kB" gives 3.70, shown as "4GB". If the read or
		// split fails, memTotal stays null or unparsed and the result is "0GB" or an exception from
		// Float.valueOf.
		int memGb = (memTotal != null) ? (int) Math.ceil(Float
				.valueOf(memTotal) / (1024 * 1024)) : 0;

		return memGb + "GB";
	}

	/**
	 * Measures the partition that holds the data directory. The size is block count times block
	 * size, computed as long: for example, 15,000,000 blocks of 4096 bytes gives 61,440,000,000
	 * bytes. formatFileSize then renders this as a size string for the current locale.
	 */
	public static String getTotalStorage() {
		String path = Environment.getDataDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long totalBytes = totalBlocks * blockSize;
		return Formatter.formatFileSize(mContext, totalBytes);
	}

	public static void pruchaseNBOTest() {
		// Starts an NBOManager purchase directly from the game side.
		NBOManager.getInstance().purchase();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void showRewardVideo() {
		AdNewManager.getInstance().showRewardVideo();
	}
	
	
	public static void initNewRvAdManager(String adUnitId) {
		// Sets up the reward-video manager with the stored activity and a unit ID. showRewardVideo
		// and isRewardVideoReady use the same AdNewManager singleton.
		AdNewManager.getInstance().initAdRvManager(mActivity, adUnitId);
	}
	
	public static boolean isRewardVideoReady() {
		return AdNewManager.getInstance().isRvAdReady();
	}
	
	
	public static void initAdOpenManager(String adUnitId) {
		// Gives the open-ad manager its unit ID through the two-argument overload, on the same
		// singleton that Initialize set up with the activity alone.
		AdOpenManager.getInstance().initAdOpen(mActivity, adUnitId);
	}
	
	public static boolean isAdOpenReady() {
		return AdOpenManager.getInstance().isAdReady();
	}
	
	public static void loadOpenAd() {
		AdOpenManager.getInstance().loadOpenAd();
	}
	
	public static void showOpenAd() {
		AdOpenManager.getInstance().showAdIfAvailable();
	}
	
	public static void initNewBannerAd(String[] bannerUnits, String defaultBanner, int[] showCounts) {
		// Hands the banner units, the default banner and the per-unit show counts to
		// NewBannerAdManager, together with the stored activity.
		NewBannerAdManager.initNewBannerAd(mActivity, bannerUnits, defaultBanner, showCounts);
	}
	
	public static void setBannerOrders(String[] bannerUnits) {
		NewBannerAdManager.setBannerOrders(bannerUnits);
	}
	
	public static void showNewBanner() {
		NewBannerAdManager.showBannerFromJS();
	}
	
	public static void hideNewBanner() {
		NewBannerAdManager.hideBannerFromJS();
	}
	
	private static native void OnIsDomainAvailable(String domain, boolean available);

	/**
	 * The name lookup runs on a new thread, because Android forbids network work on the main
	 * thread. "Available" means only that the name resolved to an address. Both outcomes reach the
	 * native callback on the GL thread.
	 */
	public static void checkIsDomainAvailable(final String domain) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean available;
				try {
					InetAddress address = InetAddress.getByName(domain);
					String ipAddress = address.getHostAddress();
					ZenLog.print(TAG, "detect " + domain + " is " + ipAddress);
					available = true;
				} catch (UnknownHostException e) {
					e.printStackTrace();
					ZenLog.print(TAG, "unkown host:" + domain);
					available = false;
				}

				final boolean finalAvailable = available;
				AsyncRunOnGLThread(new Runnable() {
					@Override
					public void run() {
						OnIsDomainAvailable(domain, finalAvailable);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns true when the package manager knows a package with this ID. The log lines print 1
	 * for found and 0 for not found.
	 */
	public static boolean checkPackageInstalled(String appId) {
		PackageInfo info = null;
		try {
			info = mContext.getPackageManager().getPackageInfo(appId, 0);
		} catch (PackageManager.NameNotFoundException nnfd) {
			ZenLog.print(TAG, "app was not found with packageName = "
					+ appId
					+ "  " + (info == null ? 0 : 1));
			info = null;
		}
		ZenLog.print(TAG,
				"appId = " + appId + "  " + (info == null ? 0 : 1));
		return info != null;
	}
	
	public static void tryShowFbNativeLoadingAd(final String placementId, final String loadingAdName, 
							final int count, final boolean shouldLoadAd) {
		// Forwards to ZenAdManager with the stored activity; the count and load flag are passed
		// through unchanged.
		ZenAdManager.getInstance().createFbNativeLoadingAd(mActivity, placementId, loadingAdName, count, shouldLoadAd);
	}

	/**
	 * The preference file and key shared by readCrossPromotionConfigs and
	 * writeCrossPromotionConfigs.
	 */
	private static String CROSS_PROMOTION_SHARED_PREFERENCES_NAME = "CrossPromotion.sharedPreferences";
	private static String KEY_CROSS_PROMOTION_CONFIGS = "keyCrossPromotionConfigs";

	public static void downloadAllCrossPromotionImages(String[] urls) {
		// Creates the download task with the stored activity and the URL list; nothing else is
		// called on it here.
		new ZenCrossPromotionDownloadImageTask(mActivity, urls);
	}

	public static void showCrossPromotionMainGameDialog(boolean areThereAnyMoreGames,
			ZenCrossPromotionGameInfo promotionGameInfo,
			String rewardButtonImageUrl, String buttonImageUrl, String downloadButtonText, String moreGamesButtonText) {
		new ZenCrossPromotionMainGameView(mActivity, areThereAnyMoreGames,
				promotionGameInfo, rewardButtonImageUrl, buttonImageUrl, downloadButtonText, moreGamesButtonText);
	}

	public static void showCrossPromotionMoreGamesDialog(
			ZenCrossPromotionGameInfo[] morePromotionGameInfos,
			String rewardButtonImageUrl, String buttonImageUrl, String downloadButtonText, String dialogTitle, boolean useBackground) {
		new ZenCrossPromotionMoreGamesView(mActivity, morePromotionGameInfos,
				rewardButtonImageUrl, buttonImageUrl, downloadButtonText, dialogTitle, useBackground);
	}

	public static String readCrossPromotionConfigs() {
		SharedPreferences settings = mActivity.getSharedPreferences(
				CROSS_PROMOTION_SHARED_PREFERENCES_NAME, 0);
		// Returns null if no config was ever written.
		return settings.getString(KEY_CROSS_PROMOTION_CONFIGS, null);
	}

	public static void writeCrossPromotionConfigs(String configs) {
		SharedPreferences settings = mActivity.getSharedPreferences(
				CROSS_PROMOTION_SHARED_PREFERENCES_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_CROSS_PROMOTION_CONFIGS, configs);
		// commit writes synchronously on the calling thread. Its success flag is ignored.
		editor.commit();
	}
	// <<<

	public static void tryShowImagePicker(String imageName) {
		// The picked image comes back through onActivityResult, which forwards to the same
		// ZenImagePicker singleton.
		ZenImagePicker.getInstance().show(mActivity, imageName);
	}

	public static void downloadRecommendImages(String[] urls) {
		new ZenDownloadImageTask(mActivity, null).execute(urls);
	}

	/**
	 * Pairs iconIds[i] with urls[i] only up to the shorter length. For example, 3 ids and 2 urls
	 * check just two pairs. Each URL's file name is ZenUtils.getMd5 of the URL. Results are
	 * appended without clearing either list, so callers should pass empty lists.
	 */
	public static void getDownloadedRecommendImageIds(int[] iconIds,
			String[] urls, ArrayList<Integer> downloadedIconIds,
			ArrayList<String> undownloadIconUrls) {
		int validSize = Math.min(iconIds.length, urls.length);
		for (int i = 0; i < validSize; i++) {
			String fileName = ZenUtils.getMd5(urls[i]);
			String filePath = ZenUtils.getFilePath(mActivity, fileName);
			File file = new File(filePath);
			if (file.exists()) {
				downloadedIconIds.add(iconIds[i]);
			} else {
				undownloadIconUrls.add(urls[i]);
			}
		}
	}

	public static void openUrl(String url) {
		try {
			// If no installed app can handle the URL, the activity-not-found exception is caught
			// and printed.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mActivity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void setIsReadyFrom(String readyFrom){
		ZenAdManager.getInstance().setIsReadyFrom(readyFrom);
	}
	
	public static int getBannerAdHeightInPixels(){
		Resources r = mActivity.getResources();
		// Converts the dp height to pixels with the screen density. For example, 50 dp on a
		// density of 2.75 gives 137.5, and the cast truncates it to 137.
		float pixelHeight =	TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZenConstants.getBannerAdHeight(), r.getDisplayMetrics());
		return (int) pixelHeight;
	}

	/**
	 * cancel stops the timer thread, and purge drops the cancelled tasks. Setting the field to
	 * null makes the next scheduleTimerTask create a fresh Timer.
	 */
	public static void cancelTimerTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	public static boolean hasTimer() {
		return mTimer != null;
	}

	/**
	 * delay and period are in milliseconds. A TimerTask can be scheduled only once, so passing the
	 * same task again throws IllegalStateException.
	 */
	public static void scheduleTimerTask(TimerTask task, int delay, int period) {
		if (mTimer == null) {
			mTimer = new Timer();
		}
		mTimer.schedule(task, delay, period);
	}
	
	public static String getAndroidPhoneInfo() {
		// Joins brand and model with a hyphen, as in "Brand-Model".
		return android.os.Build.BRAND + "-" + android.os.Build.MODEL;
	}
	
	public static String getAndroidSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
}
