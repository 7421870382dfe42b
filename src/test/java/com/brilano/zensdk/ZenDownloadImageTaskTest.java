package com.brilano.zensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZenDownloadImageTaskTest {
    private ActivityController<SolitaireJS> game;

    @After
    public void closeGame() {
        game.pause().stop().destroy();
    }

    /**
     * Serves the bytes from a temporary file: URI, so the downloads need no network.
     */
    private static String image(byte[] bytes) throws Exception {
        File source = File.createTempFile("icon", ".png");
        Files.write(source.toPath(), bytes);
        return source.toURI().toString();
    }

    @Test
    public void imagesAreDownloadedToTheirMd5NamesAndFoundAgain() throws Exception {
        // Runs each AsyncTask's background work inline. Results posted back still wait for the
        // main looper to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        String promoted = image(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1});
        String recommended = image(new byte[] {(byte) 0x89, 'P', 'N', 'G', 2});
        // A URI that cannot be read, so its failure shows in notLoaded.
        String missing = new File("/nosuch/icon.png").toURI().toString();

        ZenSDK.downloadAllCrossPromotionImages(new String[] {promoted});
        ZenSDK.downloadRecommendImages(new String[] {recommended, missing});
        ShadowLooper.idleMainLooper();

        File saved = new File(ZenUtils.getFilePath(game.get(), ZenUtils.getMd5(recommended)));
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', 2}, Files.readAllBytes(saved.toPath()));
        ArrayList<Integer> loaded = new ArrayList<Integer>();
        ArrayList<String> notLoaded = new ArrayList<String>();
        // Ids pair with URLs by position. An image counts as downloaded whichever call fetched it,
        // so ids 1 and 2 load.
        ZenSDK.getDownloadedRecommendImageIds(new int[] {1, 2, 3}, new String[] {promoted, recommended, missing},
                loaded, notLoaded);
        assertEquals(Arrays.asList(1, 2), loaded);
        assertEquals(Arrays.asList(missing), notLoaded);
    }
}
