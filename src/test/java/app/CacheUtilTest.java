/*
 * Fills the app cache with three files in different folders, checks the reported size text, then
 * clears the cache and checks that nothing is left.
 */
package app;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.common.util.CacheUtil;

import static org.junit.Assert.*;

/** 缓存大小与清除 */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Test
    public void clearingEmptiesEveryFolderOfTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"data/Cache/a", "image_manager_disk_cache/b", "c"}) {
            File file = new File(context.getCacheDir(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is 1.5 MiB (1,572,864 bytes), so the three add up to 4.5 MiB.
                out.write(new byte[1024 * 1024 + 512 * 1024]);
            }
        }
        // 4.5 MiB shows as 4.50M: sizes are counted in units of 1024 and shown with two decimals.
        assertEquals("4.50M", CacheUtil.getCacheSize(context));
        CacheUtil.clearCache(context);
        assertEquals(0, CacheUtil.getFolderSize(context.getCacheDir()));
        // An empty cache is reported as 0K.
        assertEquals("0K", CacheUtil.getCacheSize(context));
    }
}
