/*
 * Looks up strings through the application's Resources, captured when the class loads, so
 * BaseApplication.sInstance must be set before first use.
 */
package app.util;

import android.content.res.Resources;

import com.zennerel.lib_common.base.BaseApplication;

public class ResourceUtils {
    /**
     * 应用资源
     */
    public static Resources resources = BaseApplication.sInstance.getResources();

    /**
     * 根据资源id获取字符串
     */
    public static String getString(int id){
        return resources.getString(id);
    }
}
