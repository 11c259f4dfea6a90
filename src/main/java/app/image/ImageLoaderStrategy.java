/*
 * Pluggable image backend: ImageRequest.init calls createEngine and both placeholder getters once,
 * and ImageRequest forwards its cache-clearing calls here.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ImageLoaderStrategy <T extends ImageEngine> {
    /**
     * 返回网络加载图片的引擎
     */
    T createEngine();

    /**
     * 获取图片加载占位符
     */
    Drawable getLoadingPlaceholder(Context context);

    /**
     * 获取图片错误占位符
     */
    Drawable getErrorPlaceholder(Context context);

    /**
     * 清除内存缓存
     */
    void clearMemoryCache(Context context);

    /**
     * 清除磁盘缓存
     */
    void clearDiskCache(Context context);
}
