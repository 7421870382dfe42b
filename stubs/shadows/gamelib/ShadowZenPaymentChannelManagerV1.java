package gamelib;

import com.brilano.payment.v1.ZenPaymentChannelManagerV1;
import com.brilano.payment.v1.ZenPaymentPurchaseDataV1;
import com.brilano.payment.v1.ZenPaymentSkuDataV1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the V1 payment manager's callbacks into the game, with
 * the fields the game reads from each purchase and product.
 */
@Implements(ZenPaymentChannelManagerV1.class)
public class ShadowZenPaymentChannelManagerV1 {
    @Implementation protected static void NativeDidCompleteTransactionLocally(ZenPaymentPurchaseDataV1 purchase_data) {
        GameLib.callback("NativeDidCompleteTransactionLocally", (Object) fields(purchase_data));
    }
    @Implementation protected static void NativeDidCompleteTransactionAndVerifySucceed(ZenPaymentPurchaseDataV1 purchase_data) {
        GameLib.callback("NativeDidCompleteTransactionAndVerifySucceed", (Object) fields(purchase_data));
    }
    @Implementation protected static void NativeDidFailedTransaction(ZenPaymentPurchaseDataV1 purchase_data, int error_code) {
        GameLib.callback("NativeDidFailedTransaction", fields(purchase_data), error_code);
    }
    @Implementation protected static void NativeCancelledTransaction(ZenPaymentPurchaseDataV1 purchase_data) {
        GameLib.callback("NativeCancelledTransaction", (Object) fields(purchase_data));
    }
    @Implementation protected static void NativeOnReceivedProducts(Map<String, ZenPaymentSkuDataV1> sku_data) {
        List<Object> products = new ArrayList<>();
        if (sku_data != null) {
            for (ZenPaymentSkuDataV1 sku : sku_data.values()) {
                products.add(new Object[] {sku.sku, sku.title, sku.description, sku.price});
            }
        }
        GameLib.callback("NativeOnReceivedProducts", (Object) (sku_data == null ? null : products.toArray()));
    }

    private static Object[] fields(ZenPaymentPurchaseDataV1 d) {
        return d == null ? null : new Object[] {d.sku, d.order_id, d.receipt, d.signature};
    }
}
