package gamelib;

import com.brilano.payment.v1.ZenPaymentChannelBaseV1;
import com.brilano.payment.v1.ZenPaymentSkuDataV1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the game's own product table (products and carrier pay
 * codes), which this stand-in does not have, so every lookup finds nothing.
 */
@Implements(ZenPaymentChannelBaseV1.class)
public class ShadowZenPaymentChannelBaseV1 {
    @Implementation protected static ZenPaymentSkuDataV1[] NativeGetProductsInfo(int iPaymentChannel) { return null; }
    @Implementation protected static String NativeGetPayCodeFromSku(int iPaymentChannel, String sku) { return null; }
    @Implementation protected static String NativeGetSkuFromPayCode(int iPaymentChannel, String pay_code) { return null; }
}
