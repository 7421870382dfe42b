/*
 * Singleton that builds payment channel objects by reflection from configs, forwards Activity
 * lifecycle and product requests to each registered channel, and sends purchases to one selected
 * channel. Channels report back through the ZenPaymentListenerV1 callbacks, which the manager
 * passes to static native methods on the GL thread via ZenSDK.AsyncRunOnGLThread.
 * createChannelsFromConfig is expected to run first, because it stores the Activity used by
 * addChannelFromConfig and by the no-channel dialog, and sets the enable flag that gates purchase.
 * onDestory ends by clearing the singleton, so a later getInstance returns a new, empty manager.
 */
package com.brilano.payment.v1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZenPaymentChannelManagerV1 implements ZenPaymentListenerV1 {
    private static ZenPaymentChannelManagerV1 s_instance;
    private List<ZenPaymentChannelV1> m_channels;
    /**
     * Channel used by purchase and getOwnedProducts; while null, purchase takes the no-channel
     * path and getOwnedProducts returns null.
     */
    private ZenPaymentChannelV1 m_selected_channel = null;
    private Activity m_context;
    /**
     * Stays false until setEnable, so purchase rejects every request before
     * createChannelsFromConfig has run.
     */
    private Boolean m_enable = false;
    private static String TAG = "zenpaymentchannelmanager";
    private ZenPaymentChannelManagerV1() {
        m_channels = new ArrayList<ZenPaymentChannelV1>();
        m_enable = false;
    }

    public static ZenPaymentChannelManagerV1 getInstance() {
        if (s_instance == null) {
            s_instance = new ZenPaymentChannelManagerV1();
        }
        return s_instance;
    }

    public void createChannelsFromConfig(ZenPaymentChannelManagerConfigV1 config) {
        ZenPaymentChannelV1 default_channel=null;
        m_context = config.context;
        for (ZenPaymentChannelConfigV1 channel_config : config.channel_configs) {
            try {
                // The class is loaded by name and built with its public no-arg constructor; the
                // try is per iteration, so a failure here or in init skips only this channel,
                // which is then never registered.
                ZenPaymentChannelV1 channel = (ZenPaymentChannelV1) Class.forName(channel_config.channel_class_name).newInstance();
                channel.init(channel_config, m_context, this);
                registerNewPaymentChannel(channel);
                // A selected channel beats any default, and the last one wins among several of
                // either kind. Example: configs [A default, B selected] end with B; [A default, C
                // default] make C the fallback.
                if (channel_config.selected) {
                    m_selected_channel = channel;
                }
                else if(channel_config.is_default){
                    default_channel = channel;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The default applies only if no channel is selected now, either from this call or from an
        // earlier one.
        if(m_selected_channel==null)
        {
            m_selected_channel = default_channel;
        }
        setEnable(config.enable);
    }

    /**
     * Adds one channel after setup and reuses the Activity stored by createChannelsFromConfig. A
     * selected channel always replaces the current one, but a default channel is taken only when
     * nothing is selected.
     */
    public void addChannelFromConfig(ZenPaymentChannelConfigV1 channel_config) {
        try {
            ZenPaymentChannelV1 channel = (ZenPaymentChannelV1) Class.forName(channel_config.channel_class_name).newInstance();
            channel.init(channel_config, m_context, this);
            registerNewPaymentChannel(channel);
            if (channel_config.selected) {
                m_selected_channel = channel;
            }
            else if(channel_config.is_default && m_selected_channel==null)
            {
                m_selected_channel = channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerNewPaymentChannel(ZenPaymentChannelV1 channel) {
        m_channels.add(channel);
    }

    public boolean CanPurchase() {
        return m_enable;
    }

    public void setEnable(Boolean enable) {
        m_enable = enable;
    }

    public void onCreate(Bundle savedInstanceState) {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onStart();
        }
    }

    public void onStop() {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onStop();
        }
    }

    public void onPause() {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onPause();
        }
    }

    public void onResume() {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onResume();
        }
    }

    /**
     * Stops at the first channel that claims the result, so later channels never see it; returns
     * false if none claims it or the list is empty.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ZenPaymentChannelV1 elem : m_channels) {
            if (elem.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onNewIntent(intent);
        }
    }

    public void onDestory() {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.onDestroy();
        }
        s_instance = null;
    }

    /**
     * Every registered channel gets the same SKU list, not only the selected one, so product data
     * can come back from several channels.
     */
    public void requestProducts(String[] skus) {
        for (ZenPaymentChannelV1 elem : m_channels) {
            elem.requestProducts(skus);
        }
    }

    public void purchase(String sku) {
        // A disabled manager reports result 1, which reaches NativeDidFailedTransaction with error
        // code 1.
        if (!CanPurchase()) {
            onPurchaseFinished(1, null, "payment is not enabled");
            return;
        }

        if (m_selected_channel == null) {
            ZenLog.print(TAG, "Cannot find suitable payment channel");

            // Dialog errors, for example getString on a null Activity when no config was applied,
            // are only logged. The finally block still reports result 2, which maps to
            // NativeCancelledTransaction.
            try {
                AlertDialog.Builder dlg = new AlertDialog.Builder(m_context);
                String error_msg = m_context.getString(R.string.error_iap);
                dlg.setMessage(error_msg);
                dlg.setTitle(m_context.getString(R.string.error_title));
                dlg.setPositiveButton(m_context.getString(R.string.error_button), null);
                dlg.setCancelable(true);
                dlg.create().show();
            } catch (Exception e) {
                ZenLog.print(TAG, e.getMessage());
            } finally {
                onPurchaseFinished(2, null, "no payment channel");
            }

        }
        else {
            m_selected_channel.purchase(sku);
            ZenLog.print(TAG, "Buy using " + m_selected_channel.getPaymentChannelName());
        }
    }

    public List getOwnedProducts() {
        if (m_selected_channel == null) {
            return null;
        }
        return m_selected_channel.getOwnedProducts();
    }

    /**
     * Goes only to the selected channel and does nothing if none is set.
     */
    public void onInAppPurchaseSuccess(String sku, String orderId, String pay_code) {
        if(m_selected_channel!=null) {
            m_selected_channel.iapAdSuccess(sku,orderId,pay_code);
        }
    }
    @Override
    public void onPurchaseFinished(final int result, final ZenPaymentPurchaseDataV1 purchase_data, String message) {
        // The native handler is queued on the GL thread, so this method returns before it runs,
        // and message is never passed on.
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                // 0 means completed locally, 1 means failed with error code 1, and 2 means
                // cancelled; any other value is dropped without a native call.
                switch (result) {
                    case 0: {
                        NativeDidCompleteTransactionLocally(purchase_data);
                    }
                    break;
                    case 1: {
                        NativeDidFailedTransaction(purchase_data,result);
                    }
                    break;
                    case 2: {
                        NativeCancelledTransaction(purchase_data);
                    }
                    break;
                }
            }
        });
    }
    @Override
    public void onVerifyFinished(final int result, final ZenPaymentPurchaseDataV1 purchase_data, String message) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Any nonzero result counts as a failure and is passed on as the native error
                // code.
                if (result == 0) {
                    NativeDidCompleteTransactionAndVerifySucceed(purchase_data);
                }
                else {
                    NativeDidFailedTransaction(purchase_data,result);
                }
            }
        });
    }
    @Override
    public void onReceiveProducts(final int result, final Map<String,ZenPaymentSkuDataV1> sku_data, String message) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                // result and message are ignored, so the map reaches native code whatever the
                // result was.
                NativeOnReceivedProducts(sku_data);
            }
        });
    }
    /**
     * Native receivers for the listener callbacks; in this class they are called only inside the
     * GL-thread runnables above.
     */
    protected native static void NativeDidCompleteTransactionLocally(ZenPaymentPurchaseDataV1 purchase_data);
    protected native static void NativeDidCompleteTransactionAndVerifySucceed(ZenPaymentPurchaseDataV1 purchase_data);
    protected native static void NativeDidFailedTransaction(ZenPaymentPurchaseDataV1 purchase_data,int error_code);
    protected native static void NativeCancelledTransaction(ZenPaymentPurchaseDataV1 purchase_data);
    protected native static void NativeOnReceivedProducts(Map<String,ZenPaymentSkuDataV1> sku_data);
}
