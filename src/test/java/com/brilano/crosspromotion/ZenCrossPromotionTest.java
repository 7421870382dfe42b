package com.brilano.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilano.thirdparty.R;
import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test builds its own game, because the dialogs are shown on whatever activity is running.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenCrossPromotionTest {
    private ActivityController<SolitaireJS> game;

    /**
     * This runs after every test, so each test has to assign game before anything can throw, or
     * this also fails.
     */
    @After
    public void closeGame() {
        game.pause().stop().destroy();
    }

    @Test
    public void dialogShowsTheGameHandedIn() {
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        SolitaireJS activity = game.get();
        ZenCrossPromotionGameInfo info = new ZenCrossPromotionGameInfo(7, "Spider", "Two suits",
                "file:///nosuch/main.png", "file:///nosuch/land.png", "file:///nosuch/icon.png", "market://details?id=spider");

        // With false, the dialog keeps the more-games button hidden, as the last assertion on the
        // content checks.
        ZenSDK.showCrossPromotionMainGameDialog(false, info, null, null, "Download", "More games");

        // The dialog is a PopupWindow, so it is found through the application rather than the
        // activity.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        assertEquals("Spider", ((TextView) content.findViewById(R.id.cp_main_game_name_text)).getText().toString());
        assertEquals("Two suits", ((TextView) content.findViewById(R.id.cp_main_game_description_text)).getText().toString());
        assertEquals("Download", ((TextView) content.findViewById(R.id.cp_main_game_hasntmg_download_button_text)).getText().toString());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.cp_main_game_has_more_games_button_layout).getVisibility());

        // One click has to close the window, open the game's market link, and report the game's id
        // (7) to the game.
        content.findViewById(R.id.cp_main_game_hasntmg_download_button).performClick();
        assertFalse(window.isShowing());
        assertEquals("market://details?id=spider", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("GameCallback").toString().contains("informCrossPromotionMainGameDownloaded[7]"));
    }

    @Test
    public void moreGamesDialogListsTheGamesAndConfigsAreKept() {
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ZenCrossPromotionGameInfo[] games = {
                new ZenCrossPromotionGameInfo(8, "FreeCell", "", "", "", "file:///nosuch/8.png", "market://details?id=freecell"),
                new ZenCrossPromotionGameInfo(9, "Pyramid", "", "", "", "file:///nosuch/9.png", "market://details?id=pyramid")};

        ZenSDK.showCrossPromotionMoreGamesDialog(games, null, null, "Get", "More games", true);

        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        assertEquals("More games", ((TextView) content.findViewById(R.id.cp_more_games_title_text)).getText().toString());
        ListView list = (ListView) content.findViewById(R.id.cp_more_games_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second game, Pyramid, so the link and the logged id below are
        // Pyramid's (9).
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Get", ((TextView) row.findViewById(R.id.cp_more_games_item_download_button_text)).getText().toString());
        row.findViewById(R.id.cp_more_games_item_download_button).performClick();
        assertFalse(window.isShowing());
        assertEquals("market://details?id=pyramid", shadowOf(game.get()).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("GameCallback").toString().contains("informCrossPromotionOneOfMoreGamesDownloaded[9]"));

        // Nothing has written configs yet in this test, so reading gives null; a written string
        // then comes back unchanged.
        assertNull(ZenSDK.readCrossPromotionConfigs());
        ZenSDK.writeCrossPromotionConfigs("{\"shown\":3}");
        assertEquals("{\"shown\":3}", ZenSDK.readCrossPromotionConfigs());
    }
}
