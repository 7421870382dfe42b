package gamelib;

import com.brilano.types.AD_CACHE_STRATEGY;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the codes of the cache strategies, as the game's config
 * gives them (a channel slot without "cacheStrategy" takes 4, ASYNC_WITH_CONFIG).
 */
@Implements(AD_CACHE_STRATEGY.class)
public class ShadowAD_CACHE_STRATEGY {
    @Implementation protected static int getValueOfAdCacheStrategySync() { return 0; }
    @Implementation protected static int getValueOfAdCacheStrategyAsync() { return 1; }
    @Implementation protected static int getValueOfAdCacheStrategySyncUntilAllDone() { return 2; }
    @Implementation protected static int getValueOfAdCacheStrategyAsyncOnceAsWhole() { return 3; }
    @Implementation protected static int getValueOfAdCacheStrategyAsyncWithConfig() { return 4; }
    @Implementation protected static int getValueOfAdCacheStrategySyncOnceRound() { return 5; }
    @Implementation protected static int getValueOfAdCacheStrategyCacheWithConfig() { return 6; }
}
