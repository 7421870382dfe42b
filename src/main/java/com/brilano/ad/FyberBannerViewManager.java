/*
 * Chooses and shows one Fyber banner among several controllers kept in descending priority order.
 * Calls that need a banner go through getBestController, which returns the highest-priority
 * controller with a successful cache and restarts loading on every failed controller. The chosen
 * controller is remembered in m_currentController, and the previous one is hidden when the choice
 * changes. Orientation flags stored by showBanner let onCacheSucceeded display a banner that
 * becomes ready later. hideBanner resets those flags and hides all controllers.
 */
package com.brilano.ad;

import com.torreno.ad.FyberBannerViewController;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;

public class FyberBannerViewManager
{
	private final static String TAG = "adchannel_fyber";
	private ArrayList<FyberBannerViewItem> m_data = new ArrayList<FyberBannerViewItem>();
	private FyberBannerViewController m_currentController;
	private boolean m_landscapeSupported = false;
	private boolean m_portraitSupported = false;
	
	public void insertItem(FyberBannerViewController controller, int priority) {
		FyberBannerViewItem item = new FyberBannerViewItem(controller, priority);
	    
		// Stops at the first item with a strictly lower priority, so higher priorities come first
		// and equal ones keep insertion order; adding 3 to 6, 3, 1 puts it after the existing 3.
		int index= 0;
		while (index < m_data.size()) {
			int itemPriority = m_data.get(index).getPriority();
			if (itemPriority < item.getPriority()) {
				break;
			} else {
				index += 1;
			}
		}
		
		m_data.add(index, item);
	}

	public boolean isBannerAdReady() {
	    return (getBestController() != null);
	}

	public void showBanner(boolean landscapeSupported, boolean portraitSupported) {
		FyberBannerViewController currentController = getBestController();
		// Hides the old controller before switching to a better one, so the replaced banner is not
		// left showing.
		if (m_currentController != currentController) {
			if (m_currentController != null) {
				m_currentController.hideBannerAd();
			}
			m_currentController = currentController;
		}

		setOrientationSettings(landscapeSupported, portraitSupported);

		m_currentController = getBestController();
		if (m_currentController == null) {
			ZenLog.print(TAG, "[banner_show] the banner ad has not been loaded.");
			return;
		}

		m_currentController.showBannerAd(landscapeSupported, portraitSupported);
	}

	public void onOrientationChanged() {
		FyberBannerViewController currentController = getBestController();
		if (m_currentController != currentController) {
			if (m_currentController != null) {
				m_currentController.hideBannerAd();
			}
			m_currentController = currentController;
		}

		if (m_currentController == null) {
			ZenLog.print(TAG, "[banner_orientationChanged], the banner ad has not been loaded.");
			return;
		}

		m_currentController.onOrientationChanged();
	}

	public void hideBanner() {
		unsetOrientationSettings();
		m_currentController = null;
		hideAllBanner();
	}

	public void setBannerPosition(int position) {
		for (int i = 0; i < m_data.size(); ++i) {
			m_data.get(i).getController().setBannerPosition(position);
		}
	}

	public void setBannerAnimationInterval(int interval) {
		for (int i = 0; i < m_data.size(); ++i) {
			m_data.get(i).getController().setBannerAnimationInterval(interval);
		}
	}

	public boolean getLandscapeSupported() {
		return m_landscapeSupported;
	}

	public boolean getPortraitSupported() {
		return m_portraitSupported;
	}

	public void onCacheSucceeded(String adUnitId) {
		FyberBannerViewController currentController = getBestController();
		if (m_currentController != currentController) {
			if (m_currentController != null) {
				m_currentController.hideBannerAd();
			}
			m_currentController = currentController;
		}

		if (m_currentController == null) {
			ZenLog.print(TAG, "the current controller should not be null");
			return;
		}

		// No orientation allowed means showBanner is not in effect, never called or undone by
		// hideBanner, so the ready banner is chosen but not shown.
		if (!m_landscapeSupported && !m_portraitSupported) {
			return;
		}

		m_currentController.showBannerAd(m_landscapeSupported, m_portraitSupported);
	}

	int[] queryBannerAdStateByChannel() {
		// One value per item in priority order: 1 when that controller's cache succeeded, else 0.
		int[] state = new int[m_data.size()];
		for (int i = 0; i < m_data.size(); ++i) {
			FyberBannerViewController controller = m_data.get(i).getController();
			state[i] = controller.cacheSucceeded() ? 1 : 0;
		}

		return state;
	}

	//===============================================================================
	// private helper function
	//===============================================================================
	private FyberBannerViewController getBestController() {
		int index = 0;
		FyberBannerViewController bestCtrl = null;
		while (index < m_data.size()) {
			FyberBannerViewController ctrl = m_data.get(index).getController();
			// After the first success is taken, the loop still visits the remaining items so any
			// failed controller gets loadBannerAd again.
			if (ctrl.cacheSucceeded() && bestCtrl == null) {
				ZenLog.print(TAG, "Fyber banner unit [" + ctrl.getFyberUnitId() + "] with priority (" + m_data.get(index).getPriority() + ") is chosen");
				bestCtrl = ctrl;
			} else if (ctrl.cacheFailed()) {
				ctrl.loadBannerAd();
			}

			index += 1;
		}

		return bestCtrl;
	}

	private void setOrientationSettings(boolean landscapeSupported, boolean portraitSupported) {
		m_landscapeSupported = landscapeSupported;
		m_portraitSupported = portraitSupported;
	}

	private void unsetOrientationSettings() {
		m_landscapeSupported = false;
		m_portraitSupported = false;
	}

	void hideAllBanner() {
		for (int i = 0; i< m_data.size(); i += 1) {
			m_data.get(i).getController().hideBannerAd();
		}
	}
	
}
