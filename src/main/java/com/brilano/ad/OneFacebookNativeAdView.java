package com.brilano.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Full-screen activity that displays one native ad, supplied through the static listener.
 */
public class OneFacebookNativeAdView extends Activity {
    private static String TAG = "OneFacebookNativeAdView";
    /**
     * The listener is static because it is handed over by setListener before the activity starts.
     * It must be set first, or the activity finishes immediately.
     */
    private static FacebookNativeAdViewListener m_listener = null;
    private ArrayList<FacebookNativeAdData> m_nativeAdData = null;
    private LinearLayout m_nativeAdLayout = null;
    /**
     * Selects which layout and binding path is used. Only the values 1 and 2 are handled.
     */
    private final int m_version = 2;
    /**
     * -1 marks a size not yet measured by a layout pass.
     */
    private int m_adWrapperWidth = -1;
    private int m_adWrapperHeight = -1;
    private int m_adContainerWidth = -1;
    private int m_adContainerHeight = -1;
    /**
     * Set once the show and the impression of the ad are logged, so a rotation does not log them
     * again.
     */
    private boolean m_adShowLogged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView for the window feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (m_version == 1) {
            setContentView(R.layout.one_fb_native_ad_v1);
        } else if (m_version == 2) {
            setContentView(R.layout.one_fb_native_ad_v2);
        }

        displayNativeAd();
    }

    @Override
    protected void onDestroy() {
        // Each ad's listener is destroyed, and the shared static listener is told the view closed,
        // then cleared. This runs only when ad data was loaded. If the activity finished early in
        // displayNativeAd, the static listener is left untouched.
        if (m_nativeAdData != null) {
            for (FacebookNativeAdData item : m_nativeAdData) {
                item.getListener().destroy();
            }

            if (m_listener != null) {
                m_listener.onViewClosed();
                m_listener.unsetFlag();
                m_listener = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Call this before starting the activity. onDestroy resets the listener to null after the ad
     * data was loaded.
     */
    public static void setListener(FacebookNativeAdViewListener listener) {
        m_listener = listener;
    }

    private void displayNativeAd() {
        // Without a listener there is no ad data to show, so the activity closes itself.
        if (m_listener == null) {
            ZenLog.print(TAG, "the activity will be destroyed 'cause the listener is null.");
            finish();
        } else {
            m_nativeAdData = m_listener.getNativeAdData();

            // Exactly one ad is supported. Both display paths read only index 0.
            if (m_nativeAdData.size() != 1) {
                ZenLog.print(TAG, "the activity will be destroyed 'cause the number of the native ad data isn't 1.");
                finish();
            } else {
                // the cache timestamp should be collected before the binding view

                long showAdTimestamp = System.currentTimeMillis();

                for (int i = 0; !m_adShowLogged && i < m_nativeAdData.size(); ++i) {
                    FacebookNativeAdData adData = m_nativeAdData.get(i);

                    NativeAd ad = adData.getNativeAd();
                    String placementId = ad.getPlacementId();
                    long endCacheTimestamp = adData.getEndCacheTimestamp();

                    // Elapsed milliseconds between the end of caching and this display, narrowed
                    // to int. For example, caching ended at 1,000 and display at 4,500 gives 3500.
                    int interval = (int) (showAdTimestamp - endCacheTimestamp);

                    ZenAdUtils.doOnShowAd(placementId, interval);
                }

                if (m_version == 1) {
                    displayNativeAdImplV1();
                } else if (m_version == 2) {
                    displayNativeAdImplV2();
                }
                m_adShowLogged = true;
            }
        }
    }

    private void displayNativeAdImplV1() {
        final NativeAd nativeAd = m_nativeAdData.get(0).getNativeAd();

        RoundedImageView adCoverImageView = (RoundedImageView) findViewById(R.id.native_ad_image);
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(adCoverImage, adCoverImageView);

        FrameLayout adChoicesFrameLayout = (FrameLayout) findViewById(R.id.native_ad_choice_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesFrameLayout.addView(adChoicesView, 0);

        ImageView adIconImageView = (ImageView) findViewById(R.id.native_ad_icon);
        NativeAd.Image adIconImage = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIconImage, adIconImageView);

        TextView adTitleTextView = (TextView) findViewById(R.id.native_ad_title);
        String adTitle = nativeAd.getAdTitle();
        adTitleTextView.setText(adTitle);

        TextView adSubTitleTextView = (TextView) findViewById(R.id.native_ad_sub_title);
        String adSubTitle = nativeAd.getAdSubtitle();
        adSubTitleTextView.setText(adSubTitle);

        TextView adCallToActionTextView = (TextView) findViewById(R.id.native_ad_action_text);
        String adCallToActionText = nativeAd.getAdCallToAction();
        adCallToActionTextView.setText(adCallToActionText);

        Method method = null;

        try {
            // The impression logger is looked up by name on NativeAd's declared methods.
            // setAccessible lets it be invoked even if it is not public.
            method = NativeAd.class.getDeclaredMethod("logExternalImpression");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (method != null) {
            method.setAccessible(true);
        }

        // The cover view is registered only while the impression is logged, and is then
        // unregistered. The click is instead logged by the call-to-action button's own listener.
        // The impression is logged only on the first display, not again after a rotation.
        try {
            nativeAd.registerViewForInteraction(adCoverImageView);
            if (method != null && !m_adShowLogged) {
                method.invoke(nativeAd);
            }
            nativeAd.unregisterView();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        ImageButton ctaButton = (ImageButton) findViewById(R.id.native_ad_cta_button);
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class[] paramTypes = new Class[1];
                paramTypes[0] = String.class;

                Method method = null;

                try {
                    // The click logger takes one String argument, which is passed this class's
                    // name.
                    method = NativeAd.class.getDeclaredMethod("logExternalClick", paramTypes);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return;
                }

                method.setAccessible(true);

                try {
                    method.invoke(nativeAd, "OneFacebookNativeAdView");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });

        ImageButton closeButton = (ImageButton) findViewById(R.id.native_ad_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void displayNativeAdImplV2() {
        final NativeAd nativeAd = m_nativeAdData.get(0).getNativeAd();

        final LinearLayout nativeAdWrapper = (LinearLayout) findViewById(R.id.native_ad_wrapper);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The ad unit is inflated with the wrapper as its parent, for layout parameters, but is
        // not attached at inflation. It is added explicitly on the next step so the inner
        // container can be looked up first.
        m_nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.one_fb_native_ad_unit_v2, nativeAdWrapper, false);
        final LinearLayout nativeAdContainer = (LinearLayout) m_nativeAdLayout.findViewById(R.id.native_ad_container);

        nativeAdWrapper.addView(m_nativeAdLayout);

        MediaView adCoverImageView = (MediaView) m_nativeAdLayout.findViewById(R.id.native_ad_image);
        adCoverImageView.setNativeAd(nativeAd);

        LinearLayout adChoicesFrameLayout = (LinearLayout) m_nativeAdLayout.findViewById(R.id.native_ad_choice_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesFrameLayout.addView(adChoicesView, 0);

        ImageView adIconImageView = (ImageView) m_nativeAdLayout.findViewById(R.id.native_ad_icon);
        NativeAd.Image adIconImage = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIconImage, adIconImageView);

        TextView adTitleTextView = (TextView) m_nativeAdLayout.findViewById(R.id.native_ad_title);
        String adTitle = nativeAd.getAdTitle();
        adTitleTextView.setText(adTitle);

        TextView nativeAdSocialContext = (TextView) m_nativeAdLayout.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        TextView nativeAdBody = (TextView) m_nativeAdLayout.findViewById(R.id.native_ad_body);
        nativeAdBody.setText(nativeAd.getAdBody());

        // This lookup runs on the activity's content view, while the click listener below looks up
        // the same id inside the inflated unit.
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_cta_button);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        Method method = null;

        try {
            method = NativeAd.class.getDeclaredMethod("logExternalImpression");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (method != null) {
            method.setAccessible(true);
        }

        try {
            nativeAd.registerViewForInteraction(adCoverImageView);
            if (method != null && !m_adShowLogged) {
                method.invoke(nativeAd);
            }
            nativeAd.unregisterView();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        Button ctaButton = (Button) m_nativeAdLayout.findViewById(R.id.native_ad_cta_button);
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class[] paramTypes = new Class[1];
                paramTypes[0] = String.class;

                Method method = null;

                try {
                    method = NativeAd.class.getDeclaredMethod("logExternalClick", paramTypes);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return;
                }

                method.setAccessible(true);

                try {
                    method.invoke(nativeAd, "OneFacebookNativeAdView");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });

        ImageButton closeButton = (ImageButton) findViewById(R.id.native_ad_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The wrapper and the container can finish layout in either order. Each listener stores
        // its own size and then tries to scale, so whichever reports last triggers the scale.
        // These listeners are never removed, so the scale is recomputed on every layout pass.
        nativeAdWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_adWrapperWidth = nativeAdWrapper.getWidth();
                m_adWrapperHeight = nativeAdWrapper.getHeight();

                scaleAdContainer(nativeAdContainer);
            }
        });

        nativeAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                m_adContainerWidth = nativeAdContainer.getWidth();
                m_adContainerHeight = nativeAdContainer.getHeight();

                scaleAdContainer(nativeAdContainer);
            }
        });
    }

    private void playHandAnim() {
    }

    private void scaleAdContainer(LinearLayout nativeAdContainer) {
        // Both sizes start at -1 and are only set by the layout listeners. Scaling waits until the
        // wrapper and the container have each reported a size.
        if (m_adWrapperWidth == -1 || m_adWrapperHeight == -1) {
            return;
        }

        if (m_adContainerWidth == -1 || m_adContainerHeight == -1) {
            return;
        }

        // The container is scaled by the smaller ratio so it fits the wrapper on both axes and
        // keeps its aspect ratio. For example, a 1080x1920 wrapper and a 900x1200 container give
        // ratios 1.2 and 1.6, so the scale is 1.2.
        float scaleOnX = (float) m_adWrapperWidth / (float) m_adContainerWidth;
        float scaleOnY = (float) m_adWrapperHeight / (float) m_adContainerHeight;
        float scale = Math.min(scaleOnX, scaleOnY);
        nativeAdContainer.setScaleX(scale);
        nativeAdContainer.setScaleY(scale);

        playHandAnim();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The content view is rebuilt for the new configuration, and the ad is displayed again.
        // This reattaches all listeners; the show and the impression are not logged again.
        super.onConfigurationChanged(newConfig);

        if (m_version == 1) {
            setContentView(R.layout.one_fb_native_ad_v1);
        } else if (m_version == 2) {
            setContentView(R.layout.one_fb_native_ad_v2);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ZenLog.print(TAG, "orientation changed to landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ZenLog.print(TAG, "orientation changed to portrait");
        }

        displayNativeAd();
    }
}
