package com.brilano.types;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AD_CACHE_STRATEGYTest {
    @Test
    public void nativeValuesMapToStrategiesAndUnknownFallsBack() {
        assertEquals(AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_SYNC, AD_CACHE_STRATEGY.valueOf(0));
        assertEquals(AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_CACHE_WITH_CONFIG, AD_CACHE_STRATEGY.valueOf(6));
        // A native value with no strategy of its own, such as 99, falls back to ASYNC_WITH_CONFIG
        // instead of failing.
        assertEquals(AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG, AD_CACHE_STRATEGY.valueOf(99));
    }
}
