/*
 * Keeps one shared set of payment channels, built by reflection from configuration, and sends
 * purchase, receipt, consume and service requests to a single selected channel. Android lifecycle
 * calls and product queries go to every registered channel. Channels report back through the
 * ZenPaymentListener callbacks this object implements, and each callback turns its results into
 * strings and queues a native call through ZenSDK.AsyncRunOnGLThread. createChannelsFromConfig has
 * to run first, because it stores the Activity that channel init and the error dialog use, and it
 * sets the enable flag that purchase checks. onDestory clears the singleton, so the next
 * getInstance returns a new, empty manager.
 */
package com.brilano.paymentsmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenPaymentChannelManager implements ZenPaymentListener{
    private static String TAG = "zenpaymentchannelmanager";
    /**
     * Created lazily by getInstance and set back to null by onDestory, so one manager lives from
     * first use until the destroy callback.
     */
    private static ZenPaymentChannelManager s_instance = null;

    /**
     * Starts false, so purchase reports "payment is not enabled" until createChannelsFromConfig or
     * setEnable turns it on.
     */
    private Boolean m_enable = false;
    /**
     * Holds the channels in registration order, and that order decides which channel gets the
     * first chance at onActivityResult.
     */
    private List<ZenPaymentChannel> m_channels = new ArrayList<ZenPaymentChannel>();
    /**
     * The one channel that purchases, receipt queries, consume and service checks go to. While it
     * is null, those calls only log an error or return false.
     */
    private ZenPaymentChannel m_selected_channel = null;
    /**
     * Activity taken from the config. It is passed to each channel's init and used to build the
     * error dialog, and it stays null until createChannelsFromConfig runs.
     */
    private Activity m_context;

    private ZenPaymentChannelManager()
    {

    }

    public static ZenPaymentChannelManager getInstance()
    {
        if( s_instance == null)
        {
            s_instance = new ZenPaymentChannelManager();
        }
        return s_instance;
    }

    /**
     * For each channel config, loads the named class, builds it with its no-argument constructor,
     * inits it with this manager as the listener, and registers it. A channel marked selected
     * wins, and the last is_default channel is used only if none is selected. For example, configs
     * A(default), B(selected), C(default) select B, while A(default), C(default) select C, because
     * defaultChannel is overwritten.
     */
    public void createChannelsFromConfig(ZenPaymentChannelManagerConfig stConfig)
    {
        // Must be stored before the loop, because every channel.init call receives it.
        m_context = stConfig.context;

        ZenPaymentChannel defaultChannel = null;

        for(ZenPaymentChannelConfig stChannelConfig : stConfig.channel_configs)
        {
            try{
                // A missing class, a class that is not a ZenPaymentChannel, a missing accessible
                // constructor, or an exception inside init all land in the catch. That config is
                // skipped and the loop goes on with the next one.
                Class<?> channel_class = Class.forName(stChannelConfig.channel_class_name);
                ZenPaymentChannel channel = (ZenPaymentChannel)channel_class.newInstance();

                channel.init(stChannelConfig,m_context,this);

                // Registration happens before the selection check, so the selected channel is
                // always one of m_channels.
                registerNewPaymentChannel(channel);

                                // selected is tested first, so a config with both flags set counts
                                // as selected, not as default.
                                if(stChannelConfig.selected)
                {
                    m_selected_channel=  channel;
                }
                                else if(stChannelConfig.is_default)
                {
                    defaultChannel = channel;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // A default is used only when no config was marked selected.
        if(m_selected_channel == null)
        {
            m_selected_channel = defaultChannel;
        }

        setEnable(stConfig.enable);

    }

    /**
     * Adds one channel after startup in the same reflective way, using the Activity stored by
     * createChannelsFromConfig. A selected config replaces the current choice, but a default one
     * only fills an empty selection, so an existing choice is kept.
     */
    public void addChannelFromConfig(ZenPaymentChannelConfig stChannelConfig)
    {
        try{
            Class<?> channel_class = Class.forName(stChannelConfig.channel_class_name);
            ZenPaymentChannel channel = (ZenPaymentChannel)channel_class.newInstance();

            channel.init(stChannelConfig,m_context,this);

            registerNewPaymentChannel(channel);

            if(stChannelConfig.selected)
            {
                m_selected_channel=  channel;
            }
            else if(stChannelConfig.is_default && m_selected_channel==null)
            {
                m_selected_channel = channel;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates, so a channel registered twice gets every lifecycle
     * call twice.
     */
    public void registerNewPaymentChannel(ZenPaymentChannel channel)
    {
        m_channels.add(channel);
    }

    /**
     * Gates only purchase. Receipt, consume and service calls reach the selected channel whether
     * or not this is enabled.
     */
    public boolean CanPurchase()
    {
        return m_enable;
    }

    public void setEnable(Boolean enable) {
        m_enable = enable;
    }

    /**
     * Each lifecycle callback is passed to all channels in registration order.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onCreate(savedInstanceState);
        }
    }

    public void onStart()
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onStart();
        }
    }

    public void onStop()
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onStop();
        }
    }

    public void onPause()
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onPause();
        }
    }
    public void onResume()
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onResume();
        }
    }

    /**
     * Stops at the first channel that returns true, so later channels never see that result.
     * Returns false when no channel handled it, including when none are registered, so the caller
     * can tell whether the result was consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            if(channel.onActivityResult(requestCode,resultCode,data))
            {
                return true;
            }
        }
        return false;
    }

    public void onNewIntent(Intent intent)
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onNewIntent(intent);
        }
    }


    /**
     * The old manager still holds its channels after this, but getInstance will build a new one
     * with no channels until it is configured again.
     */
    public void onDestory()
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.onDestroy();
        }
        s_instance = null;
    }
    
    /**
     * Goes to every channel, not only the selected one. Each channel can answer through
     * onReceiveProducts, so the native side may receive one product list per channel.
     */
    public void requestProducts(String [] productIds,String extraInfo)
    {
        for(ZenPaymentChannel channel : m_channels)
        {
            channel.requestProducts(productIds,extraInfo);
        }
    }

    /**
     * Has three outcomes. If payment is disabled, it reports code 1 through onPurchaseFinished. If
     * no channel is selected, it shows a dialog and reports code 2. Otherwise it hands off to the
     * channel, which reports the outcome later through the listener.
     */
    public void purchase(String productId)
    {
        if(!CanPurchase())
        {
            onPurchaseFinished(1,null,"payment is not enabled");
        }
        else
        {
            if(m_selected_channel == null)
            {
                Log.e(TAG, "Cannot find suitable payment channel");
                try {
                    // Wrapped in try because building the dialog needs a usable m_context and the
                    // string resources. A failure here is only logged.
                    AlertDialog.Builder alert = new AlertDialog.Builder(m_context); //Builder(Context context)
                    String errorMsg = m_context.getString(R.string.error_iap);
                    alert.setMessage(errorMsg); //setMessage(String msg)
                    alert.setTitle(m_context.getString(R.string.error_title));
                    alert.setPositiveButton(m_context.getString(R.string.error_button), null);
                    alert.setCancelable(true);
                    alert.create().show(); //create() 生成对话框，show()显示出来
                }catch (Exception e)
                {
                    Log.e(TAG,e.getMessage());
                }
                finally {
                    // In finally, so the native side hears about the failure even when the dialog
                    // could not be shown.
                    onPurchaseFinished(2,null,"no payment channel");
                }
            }
            else
            {
                m_selected_channel.purchase(productId);
                Log.i(TAG, "Buy using " + m_selected_channel.getPaymentChannelName());

            }
        }
    }
    
    /**
     * Its answer arrives through onGetUnverifiedReceiptList. With no selected channel it only
     * logs, so no callback reaches the native side.
     */
    public void getUnverifiedReceiptList(){
        if(m_selected_channel == null)
        {
            Log.e(TAG, "Cannot find suitable payment channel");
        }
        else
        {
            m_selected_channel.getUnverifiedReceiptList();
            Log.i(TAG, "getUnverifiedReceiptList using " + m_selected_channel.getPaymentChannelName());
        }
    }
    
    /**
     * Same pattern as above, with the answer arriving through onGetRecentHistroyReceiptList.
     */
    public void getRecentHistoryReceiptList(){
        if(m_selected_channel == null)
        {
            Log.e(TAG, "Cannot find suitable payment channel");
        }
        else
        {
            m_selected_channel.getRecentHistoryReceiptList();
            Log.i(TAG, "getRecentHistoryReceiptList using " + m_selected_channel.getPaymentChannelName());
        }
    }

    /**
     * The outcome comes back through onConsume. With no selected channel nothing is reported.
     */
    public void consume(String purchaseId){
        if(m_selected_channel == null)
        {
            Log.e(TAG, "Cannot find suitable payment channel");
        }
        else
        {
            m_selected_channel.consume(purchaseId);
            Log.i(TAG, "consume using " + m_selected_channel.getPaymentChannelName());
        }
    }

    public boolean isSubscriptionsSupported()
    {
        if(m_selected_channel == null)
        {
            Log.e(TAG, "Cannot find suitable payment channel");
            return false;
        }
        else
        {
            return m_selected_channel.isSubscriptionsSupported();
        }
    }
    

    /**
     * Result 0 sends a JSON object with purchaseId, productId, receipt and signature. If building
     * it throws JSONException, code 1 and "internal error" are sent instead. Any other result
     * passes errorMsg through. purchase also calls this directly with codes 1 and 2.
     */
    @Override
    public void onPurchaseFinished(final int result, final ZenPaymentPurchaseData purchaseInfo, final String errorMsg)
    {
        // The work is queued through ZenSDK.AsyncRunOnGLThread, not run on the caller's thread.
        // The parameters are final so the Runnable can capture them.
        ZenSDK.AsyncRunOnGLThread(new Runnable(){
            @Override
            public void run() {
                if(result == 0)
                {
                    JSONObject jsonBundle = new JSONObject();
                    try {
                        jsonBundle.put("purchaseId",purchaseInfo.getPurchaseId());
                        jsonBundle.put("productId",purchaseInfo.getProductId());
                        jsonBundle.put("receipt",purchaseInfo.getReceipt());
                        jsonBundle.put("signature",purchaseInfo.getSignature());

                        ZenPaymentChannelManager.NativeDidCompletedTransaction(result,jsonBundle.toString());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        ZenPaymentChannelManager.NativeDidCompletedTransaction(1,"internal error");
                    }
                }
                else
                {
                    ZenPaymentChannelManager.NativeDidCompletedTransaction(result,errorMsg);
                }
            }
        });
    }

    /**
     * On result 0, builds one object per SKU with the integer error 0, so an empty list gives
     * "[]". On any other result it sends one placeholder entry with empty strings and error set to
     * the result as a string, so result 3 gives "error":"3". If JSON building fails, the exception
     * is printed and nothing is sent.
     */
    @Override
    public void onReceiveProducts(final int result,final List<ZenPaymentSkuData> products,String errorMsg,final String extraInfo) {
        ZenSDK.AsyncRunOnGLThread(new Runnable(){
            @Override
            public void run() {
                if(result == 0)
                {
                    try {
                        JSONArray jsonProductList = new JSONArray();
                        for (ZenPaymentSkuData stSku : products) {
                            JSONObject jsonBundle = new JSONObject();
                            jsonBundle.put("productId", stSku.getProductId());
                            jsonBundle.put("title", stSku.getTitle());
                            jsonBundle.put("description", stSku.getDescription());
                            jsonBundle.put("price", stSku.getPrice());
                            jsonBundle.put("error", 0);
                            jsonBundle.put("extraInfo",extraInfo);
                            jsonProductList.put(jsonBundle);
                        }
                        ZenPaymentChannelManager.NativeOnGetProductList(jsonProductList.toString(), extraInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {
                        JSONArray jsonProductList = new JSONArray();
                        JSONObject jsonBundle = new JSONObject();
                        jsonBundle.put("productId", "");
                        jsonBundle.put("title", "");
                        jsonBundle.put("description", "");
                        jsonBundle.put("price", "");
                        jsonBundle.put("error", Integer.toString(result));
                        jsonBundle.put("extraInfo",extraInfo);
                        jsonProductList.put(jsonBundle);

                        ZenPaymentChannelManager.NativeOnGetProductList(jsonProductList.toString(), extraInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * A non-empty list becomes a JSON array with an empty error string, and a null or empty list
     * sends an empty string plus errorInfo. An entry whose fields fail to serialize is skipped
     * while the rest are still sent, so every entry failing yields "[]".
     */
    @Override
    public void onGetUnverifiedReceiptList(final List<ZenPaymentPurchaseData> purchaseInfos,final String errorInfo){
        ZenSDK.AsyncRunOnGLThread(new Runnable(){
            @Override
            public void run() {
                if(purchaseInfos != null && purchaseInfos.size() > 0)
                {
                    JSONArray jsonReceiptList = new JSONArray();
                    for (ZenPaymentPurchaseData stReceipt : purchaseInfos) {
                        JSONObject jsonBundle = new JSONObject();
                        try{
                            jsonBundle.put("purchaseId", stReceipt.getPurchaseId());
                            jsonBundle.put("productId", stReceipt.getProductId());
                            jsonBundle.put("receipt", stReceipt.getReceipt());
                            jsonBundle.put("signature", stReceipt.getSignature());

                            jsonReceiptList.put(jsonBundle);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    ZenPaymentChannelManager.NativeOnGetUnverifiedReceiptList(jsonReceiptList.toString(), "");
                }
                else
                {
                    ZenPaymentChannelManager.NativeOnGetUnverifiedReceiptList("", errorInfo);
                }
            }
        });
    }
    
    /**
     * Has the same shape and rules as the unverified-receipt callback, but calls the history
     * native method.
     */
    @Override
    public void onGetRecentHistroyReceiptList(final List<ZenPaymentPurchaseData> purchaseInfos,final String errorInfo){
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(purchaseInfos != null && purchaseInfos.size() > 0)
                {
                    JSONArray jsonReceiptList = new JSONArray();
                    for (ZenPaymentPurchaseData stReceipt : purchaseInfos)
                    {
                        JSONObject jsonBundle = new JSONObject();
                        try{
                            jsonBundle.put("purchaseId",stReceipt.getPurchaseId());
                            jsonBundle.put("productId",stReceipt.getProductId());
                            jsonBundle.put("receipt",stReceipt.getReceipt());
                            jsonBundle.put("signature",stReceipt.getSignature());

                            jsonReceiptList.put(jsonBundle);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    ZenPaymentChannelManager.NativeOnGetRecentHistoryReceiptList(jsonReceiptList.toString(), "");
                }
                else
                {
                    ZenPaymentChannelManager.NativeOnGetRecentHistoryReceiptList("", errorInfo);
                }
            }
        });
    }

    /**
     * Unlike the two receipt callbacks, a null or empty list still sends "[]" with errInfo passed
     * through unchanged. A JSONException drops the whole list and sends "[]" with a fixed
     * errorCode -10000 object.
     */
    @Override
    public  void onGetSubscriptionList(final List<ZenPaymentPurchaseData> purchaseInfos, final String errInfo)
    {
        ZenSDK.AsyncRunOnGLThread(new Runnable(){
            @Override
            public void run() {
                String jsonProductList = "[]";

                try
                {
                    JSONArray jsonSubList = new JSONArray();
                    if(purchaseInfos != null)
                    {
                        for(ZenPaymentPurchaseData stReceipt : purchaseInfos)
                        {
                            JSONObject jsonReceipt = new JSONObject();
                            jsonReceipt.put("purchaseId",stReceipt.getPurchaseId());
                            jsonReceipt.put("productId",stReceipt.getProductId());
                            jsonReceipt.put("receipt",stReceipt.getReceipt());
                            jsonReceipt.put("signature",stReceipt.getSignature());

                            jsonSubList.put(jsonReceipt);
                        }
                    }

                    jsonProductList = jsonSubList.toString();
                    ZenPaymentChannelManager.NativeOnGetSubscriptionList(jsonProductList,errInfo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ZenPaymentChannelManager.NativeOnGetSubscriptionList("[]","{\"errorCode\":-10000}");
                }

            }
        });
    }
    
    /**
     * Passes the channel's result code and message straight through on the queued thread.
     */
    @Override
    public void onConsume(final int result,final String errorMsg){
        ZenSDK.AsyncRunOnGLThread(new Runnable(){
            @Override
            public void run() {
                ZenPaymentChannelManager.NativeOnConsumeTransaction(result, errorMsg);
            }
        });
    }

    /**
     * Returns false when no channel is selected, and otherwise returns the selected channel's own
     * answer.
     */
    public boolean isPurchaseServiceValid()
    {
        if(m_selected_channel == null)
        {
            Log.e(TAG, "isPurchaseServiceValid:Cannot find suitable payment channel");
            return false;
        }
        Log.i(TAG, "isPurchaseServiceValid using " +  m_selected_channel.getPaymentChannelName());
        return m_selected_channel.isPurchaseServiceValid();
    }

    /**
     * With no selected channel it only logs, and no reconnect is attempted.
     */
    public void reconnectService()
    {
        if(m_selected_channel == null)
        {
            Log.e(TAG, "reconnectService:Cannot find suitable payment channel");
        }
        else
        {
            Log.i(TAG, "reconnectService using " + m_selected_channel.getPaymentChannelName());
            m_selected_channel.reconnectService();
        }
    }


    /**
     * Forwards the channel's error JSON unchanged, with no parsing or wrapping.
     */
    @Override
    public void  onError(final String errJsonInfo)
    {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                ZenPaymentChannelManager.NativeOnPurchaseError( errJsonInfo);
            }
        });
    }

    //native functions
    protected static native void NativeDidCompletedTransaction(int result, String jsonBundle);
    /**
     * Each of these native entry points is called only from Runnables queued through
     * ZenSDK.AsyncRunOnGLThread in the callbacks above. This one receives the JSON array string
     * plus the extraInfo given to onReceiveProducts.
     */
    protected static native void NativeOnGetProductList(String jsonProductList, String extraInfo);
    protected static native void NativeOnGetUnverifiedReceiptList(String jsonReceiptList, String errorInfo);
    protected static native void NativeOnGetRecentHistoryReceiptList(String jsonReceiptList, String errorInfo);
    protected static native void NativeOnGetSubscriptionList(String jsonReceiptList, String errorInfo);
    protected static native void NativeOnConsumeTransaction(int result, String errorMsg);
    protected static native void NativeOnPurchaseError(String errJsonInfo);
}
