/*
 * Static entry points that hand device, app and SDK details to the game's script side and run a
 * few platform actions for it, such as sending email, opening links, scheduling notifications and
 * opening the help screen. Activity-bound calls go through the running SolitaireJS instance, while
 * others read the platform or ZenSDK directly. Notifications are batched:
 * beginScheduleNotification clears the shared notifyList, add calls queue records, and
 * endScheduleNotification schedules them all and empties the list. The NBO flag is held here and
 * pushed to the script side only when it changes.
 */
package net.brilano;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brilano.zensdk.ZenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ZNativeUtil {
    static final String TAG = "ZNativeUtil";

    /**
     * One queued notification held between beginScheduleNotification and endScheduleNotification;
     * addNotification stores an intervalSeconds of 0.
     */
    static class NotifyRec{
        public int seconds;
        public int id;
        public String title;
        public String text;
        public int intervalSeconds;
    }

    private static HashMap<String, Object> mMetaData = new HashMap<String, Object>();
    /**
     * Changed only through setNBO, which notifies the script side only when the value actually
     * flips.
     */
    static boolean mNBOSwitch = false;
    /**
     * Shared batch filled by the add methods; every call to beginScheduleNotification or
     * endScheduleNotification leaves it empty.
     */
    static List<NotifyRec> notifyList = new ArrayList<NotifyRec>();

    /**
     * Every activity-bound helper depends on SolitaireJS.app being set when it runs.
     */
    private static SolitaireJS getGameActivity() {
        return SolitaireJS.app;
    }

    /**
     * Reads the Settings.Secure ANDROID_ID through the activity's content resolver.
     */
    public final static String getUUID() {
        return Settings.Secure.getString(getGameActivity().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static final String getDeployPlatform() {
        return "googleplay";
    }

    public final static boolean isInterfaceLandscape() {
        return getGameActivity().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static final void sendEmail(String to, String subject, String content){
        try {
            PackageInfo pInfo = getGameActivity().getPackageManager().getPackageInfo(getGameActivity().getPackageName(), 0);
            // The version code is appended, so subject "Feedback" with versionCode 42 becomes
            // "Feedback(Android 42)".
            subject = subject + "(Android "+pInfo.versionCode+")";

            // The mailto URI carries no address; the recipient goes in EXTRA_EMAIL, and
            // ACTION_SENDTO with a mailto scheme limits matches to email handlers.
            Intent intent = new Intent(Intent.ACTION_SENDTO)
                    .setData(new Uri.Builder()
                            .scheme("mailto")
                            .build())
                            .putExtra(Intent.EXTRA_EMAIL, new String[]{to})
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, content);
            
            final ComponentName componentName = intent.resolveActivity(getGameActivity().getPackageManager());
            // When no real handler exists, resolveActivity can return the system fallback
            // component, so it is treated the same as no match.
            final ComponentName fallback = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
            if (componentName != null && !componentName.equals(fallback)) {
                // A failure to start the chooser falls through to the toast silently.
                try {
                    intent = Intent.createChooser(intent, "Send email with");
                    getGameActivity().startActivity(intent);
                    return;
                } catch (Exception ignored) {
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Reached whenever the chooser was not started.
        final Toast toast = Toast.makeText(getGameActivity(), "Couldn't find an email app and account",
                Toast.LENGTH_LONG);
        toast.show();
    }

    public static final void RequestNotificationPermission(){
        // The permission check and request run only on S_V2 and later; the request code 101 is
        // what a permission result callback would receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(SolitaireJS.app,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(SolitaireJS.app,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }
        }
    }

    public static final void beginScheduleNotification(){

        // Starts a new batch by dropping anything queued and not yet scheduled.
        notifyList.clear();
    }

    public static final void addNotification(int id, int seconds, String title, String text){
        android.util.Log.e(TAG, "addNotification");
        addRepeatNotification(id, seconds, title, text, 0);
    }

    /**
     * Only queues the record; nothing is scheduled until endScheduleNotification.
     */
    public static final void addRepeatNotification(int id, int seconds, String title, String text, int intervalSeconds){
        android.util.Log.e(TAG, "addRepeatNotification");
        NotifyRec rec = new NotifyRec();
        rec.id = id;
        rec.seconds = seconds;
        rec.title = title;
        rec.text = text;
        rec.intervalSeconds = intervalSeconds;
        notifyList.add(rec);
    }

    public static final void endScheduleNotification(){

        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2){
                // Without the permission the batch is discarded, and unScheduleNotification is
                // never called, so earlier schedules stay as they were.
                if (ContextCompat.checkSelfPermission(SolitaireJS.app,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                    notifyList.clear();
                    return;
                }
                }

            AlarmHelper alarm=new AlarmHelper(getGameActivity());
            // Earlier schedules are cleared first, so each batch replaces the previous one.
            alarm.unScheduleNotification();
            for (NotifyRec rec: notifyList){
                android.util.Log.e(TAG, "alarm.scheduleNotification" + rec.id + "," + rec.title + "," + rec.intervalSeconds);
                // The interval is converted to milliseconds (3600 becomes 3600000), while the
                // delay in seconds is passed unchanged.
                alarm.scheduleNotification(rec.id, rec.title, rec.text, rec.seconds, rec.intervalSeconds*1000);
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Runs on every path except the missing-permission return, which clears the list itself,
        // so the next batch always starts empty.
        notifyList.clear();
    }

    public static final void goUpdate(String url){
        // There is no try block here, so any exception from parsing or startActivity reaches the
        // caller.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getGameActivity().startActivity(intent);
    }

    /**
     * The link is ZenSDK's (set in its onResume): an empty string until a deep link is set, so
     * callers never get null unless null is passed in.
     */
    public static final void setDeepLinkUrl(String url){
        ZenSDK.SetDeepLinkURL(url);
    }

    public static final String getDeepLinkUrl(){
        return ZenSDK.GetDeepLinkURL();
    }

    public static final void rateApp(){
        getGameActivity().rateApp();
    }

    public static final String getSystemUpTime(){
        // Milliseconds since boot, including deep sleep, as a decimal string.
        return Long.toString(SystemClock.elapsedRealtime());
    }

    public static String getCountryCode(){
        return Locale.getDefault().getCountry();
    }

    /**
     * Empty until setLaunchNotification is called; the getter returns whatever was set last.
     */
    private static String launchNotification = "";
    public static final void setLaunchNotification(String notification)
    {
        launchNotification = notification;
    }
    public static String getLaunchNotification()
    {
        return launchNotification;
    }

    public static String getAppPackageName(){
        return ZenSDK.getAppPackageName();
    }

    public static String getIP(){
        return ZenSDK.getIp();
    }

    public static String GetDeviceModel() { return Build.MODEL; }
    /**
     * Returns the same value as GetDeviceModel.
     */
    public static String getDeviceCode() { return Build.MODEL; }
    public static String GetOSVersion() { return Build.VERSION.RELEASE; }
    public static String GetLanguage() { return Locale.getDefault().getLanguage(); }
    public static String GetExternalStorageDirectory() { return Environment.getExternalStorageDirectory().getPath(); }
    public static String GetAndroidId() { return ZenSDK.getAndroidId(); }

    public static String getGaid() {return ZenSDK.getGaid(); }

    public static String getAdjustId() {return ZenSDK.getAdjustId(); }

    public static void setLockScreenEnabled(boolean enabled){
        GameApplication.setLockScreenEnabled(enabled);
    }

    public static boolean isLockScreenConfigValid(){
        return GameApplication.isLockScreenConfigValid();
    }

    public static void showLockScreenSetting(){
        GameApplication.showLockScreenSetting();
    }

    public static void initBanner(String adzoneId) {
    }

    public static void initBannerAdFloor() {
    }

    public static void addBannerAdFloor(String stringId, int floor){
    }


    public static void initAD() {
    }

    public static void addAdFloor(String stringId, int floor) {
    }


    public static void setNBO(boolean open)
    {
        // Only a real change notifies the script side: two calls of setNBO(true) starting from
        // false send one notification.
        boolean oldState = mNBOSwitch;
        mNBOSwitch  = open;
        if (oldState != mNBOSwitch)
        {
            sendNBOToJS();
        }
    }
    public static boolean getNBOSwtich()
    {
        return  mNBOSwitch;
    }

    public static void sendNBOToJS()
    {
        // The script call is queued through ZenSDK onto the GL thread instead of running on the
        // caller's thread.
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The typeof guard makes this a no-op when window.NboFromNative is not a function.
                String js = " if(typeof(eval(\"window.NboFromNative\"))==\"function\") {window.NboFromNative();}";
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });


    }

    public static void pruchaseNBOTest() {
        ZenSDK.pruchaseNBOTest();
    }

    /**
     * The user JSON must be an object holding a string "userId"; the whole object is also sent on as
     * the custom data.
     */
    public static void helpShift(String userJson) {
        try {
            JSONObject jsonObject = new JSONObject(userJson);
            // getString throws JSONException when "userId" is missing or the input is not a JSON
            // object; the catch below only prints the trace, and the help screen is not shown.
            String userId = jsonObject.getString("userId");
            UserConfig userConfig = new UserConfig.Builder()
                    .setUserId(userId)
                    .setCustomData(jsonObject.toString())
                    .build();
            AIHelpSupport.updateUserInfo(userConfig);
            // Runs only after the user info update succeeds, so the screen opens with the new user
            // set.
            AIHelpSupport.show("E002");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
