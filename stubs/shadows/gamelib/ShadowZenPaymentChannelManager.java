package gamelib;

import com.brilano.paymentsmall.ZenPaymentChannelManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the payment manager's callbacks into the game.
 */
@Implements(ZenPaymentChannelManager.class)
public class ShadowZenPaymentChannelManager {
    @Implementation protected static void NativeDidCompletedTransaction(int result, String jsonBundle) {
        GameLib.callback("NativeDidCompletedTransaction", result, jsonBundle);
    }
    @Implementation protected static void NativeOnGetProductList(String jsonProductList, String extraInfo) {
        GameLib.callback("NativeOnGetProductList", jsonProductList, extraInfo);
    }
    @Implementation protected static void NativeOnGetUnverifiedReceiptList(String jsonReceiptList, String errorInfo) {
        GameLib.callback("NativeOnGetUnverifiedReceiptList", jsonReceiptList, errorInfo);
    }
    @Implementation protected static void NativeOnGetRecentHistoryReceiptList(String jsonReceiptList, String errorInfo) {
        GameLib.callback("NativeOnGetRecentHistoryReceiptList", jsonReceiptList, errorInfo);
    }
    @Implementation protected static void NativeOnGetSubscriptionList(String jsonReceiptList, String errorInfo) {
        GameLib.callback("NativeOnGetSubscriptionList", jsonReceiptList, errorInfo);
    }
    @Implementation protected static void NativeOnConsumeTransaction(int result, String errorMsg) {
        GameLib.callback("NativeOnConsumeTransaction", result, errorMsg);
    }
    @Implementation protected static void NativeOnPurchaseError(String errJsonInfo) {
        GameLib.callback("NativeOnPurchaseError", errJsonInfo);
    }
}
