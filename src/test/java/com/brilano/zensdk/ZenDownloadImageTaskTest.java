package com.brilano.zensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilano.crosspromotion.ZenCrossPromotionDownloadImageTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ZenDownloadImageTaskTest {
    @Test
    public void imageIsDownloadedToItsMd5NameAndFoundAgain() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = File.createTempFile("icon", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(source.toPath(), bytes);
        String url = source.toURI().toString();

        new ZenCrossPromotionDownloadImageTask(activity, new String[] {url});
        ShadowLooper.idleMainLooper();
        File downloaded = new File(ZenUtils.getFilePath(activity, ZenUtils.getMd5(url)));
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));

        source.delete();
        final AtomicBoolean done = new AtomicBoolean(false);
        new ZenDownloadImageTask(activity, new ZenDownloadImageTask.IPostExecute() {
            @Override
            public void execute() {
                done.set(true);
            }
        }).execute(url);
        ShadowLooper.idleMainLooper();
        assertTrue(done.get());
    }
}
