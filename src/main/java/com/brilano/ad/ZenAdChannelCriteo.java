/*
 * Sets up Criteo interstitials. The first constructor initializes the Criteo SDK with the
 * publisher id and the non-empty unit ids. Each insert call then builds a new Criteo controller
 * for one unit and adds it to the base interstitial manager at the given priority. The second
 * constructor sets only the slot name and load-once flag and does not initialize the SDK.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.criteo.publisher.Criteo;
import com.criteo.publisher.CriteoInitException;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.InterstitialAdUnit;
import com.torreno.ad.CriteoInterstitialViewController;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.List;

public class ZenAdChannelCriteo extends ZenAdChannelBase {

	public ZenAdChannelCriteo(Activity act, final String publisherId, final String[] units) {
		super("", ZenConstants.getAdChannelNameCriteo(), false);

		List<AdUnit> adUnits = new ArrayList<>();
		// Empty ids are skipped, so units {"a", "", "b"} yield two interstitial ad units.
		for (int i=0;i<units.length;++i)
		{
			if (!units[i].isEmpty())
				adUnits.add(new InterstitialAdUnit(units[i]));
		}
		// An init failure is printed; the channel is still constructed and inserted controllers
		// simply get no SDK.
		try {
			// The SDK is built on the application rather than the activity, with all collected
			// units listed up front.
			new Criteo.Builder(act.getApplication(), publisherId).adUnits(adUnits).init();
		} catch (CriteoInitException e) {
			e.printStackTrace();
		}
	}

	public ZenAdChannelCriteo(String slotName, boolean loadOnce) {
		super(slotName, ZenConstants.getAdChannelNameCriteo(), loadOnce);
	}

	@Override
	public void insertInterstitialController(Context c, String unit_id, int delayToNextCache, int tryCacheTimes, int priority)
	{
		// Without the extra flag, alwaysCache is false.
		this.insertInterstitialController(c, unit_id, delayToNextCache, tryCacheTimes, priority, false);
	}

	public void insertInterstitialController(Context c, String unit_id, int delayToNextCache, int tryCacheTimes, int priority, boolean alwaysCache)
	{
		ZenLog.print(getChannelName(), "admob interstitial unit [" + unit_id + "] " + "(delayToNextCache ["
				+ delayToNextCache + "], tryCacheTimes ["
				+ tryCacheTimes + "]) with the priority " + priority  + " is inserted.");

		CriteoInterstitialViewController controller = new CriteoInterstitialViewController(c,
				unit_id, delayToNextCache, tryCacheTimes,
				super.getInterstitialViewManager(), alwaysCache, m_loadOnce);
		super.insertInterstitialViewManager(controller, priority);
	}

	@Override
	public String getInvalidAdUnitId() {
		return ZenConstants.getInvalidCriteoUnitId();
	}

	@Override
	public String getChannelName() {
		return super.getChannelNameImpl(ZenConstants.getAdChannelNameCriteo());
	}

	/**
	 * Empty bodies replace the base onDestroy and onResume, so neither base step runs for this
	 * channel.
	 */
	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onResume()
	{

	}
}
