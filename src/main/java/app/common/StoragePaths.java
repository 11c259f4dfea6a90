/*
 * Derives data and cache directory paths under the app cache directory when the class loads.
 */
package app.common;

import app.util.AppContext;

public class StoragePaths {

    public static final String dataDir = AppContext.getContext().getCacheDir().getAbsolutePath() + "/data";
    public static final String cacheDir = dataDir + "/Cache";

}
