package gamelib;

import com.brilano.crosspromotion.ZenCrossPromotionMainGameView;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: it remembers which main games were downloaded from the
 * dialog (those count as cross-promoted) and logs the requests that reach the game.
 */
@Implements(ZenCrossPromotionMainGameView.class)
public class ShadowZenCrossPromotionMainGameView {
    private static final Set<Integer> sPromoted = new HashSet<Integer>();

    @Implementation
    protected static boolean hasAMainGameBeenCrossPromoted(int mainGameId) {
        return sPromoted.contains(mainGameId);
    }

    @Implementation
    protected static void informCrossPromotionMainGameDownloaded(int mainGameId) {
        sPromoted.add(mainGameId);
        GameLib.callback("informCrossPromotionMainGameDownloaded", mainGameId);
    }

    @Implementation
    protected static void showCrossPromotionMoreGamesDialog(boolean isCalledFromMainGameScreen) {
        GameLib.callback("showCrossPromotionMoreGamesDialog", isCalledFromMainGameScreen);
    }
}
