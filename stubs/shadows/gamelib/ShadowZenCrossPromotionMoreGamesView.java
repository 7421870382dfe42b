package gamelib;

import com.brilano.crosspromotion.ZenCrossPromotionMoreGamesView;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: it remembers which of the more games were downloaded
 * from the dialog (those count as cross-promoted) and logs each download that reaches the game.
 */
@Implements(ZenCrossPromotionMoreGamesView.class)
public class ShadowZenCrossPromotionMoreGamesView {
    private static final Set<Integer> sPromoted = new HashSet<Integer>();

    @Implementation
    protected static boolean hasAMoreGameBeenCrossPromoted(int mainGameId) {
        return sPromoted.contains(mainGameId);
    }

    @Implementation
    protected static void informCrossPromotionOneOfMoreGamesDownloaded(int mainGameId) {
        sPromoted.add(mainGameId);
        GameLib.callback("informCrossPromotionOneOfMoreGamesDownloaded", mainGameId);
    }
}
