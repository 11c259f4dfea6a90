/*
 * Supplies the Glide-based defaults that ImageRequest.init stores: a new GlideEngine, the loading
 * and error drawables from the library resources, and Glide's memory and disk cache clearing.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.zennerel.lib_common.R;

/**
 * 图片加载实现工具类
 */

public final class GlideStrategy implements ImageLoaderStrategy<GlideEngine> {

    @Override
    public GlideEngine createEngine() {
        return new GlideEngine();
    }

    @Override
    public Drawable getLoadingPlaceholder(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.image_loading);
    }

    @Override
    public Drawable getErrorPlaceholder(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.image_load_err);
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide expects memory clearing to run on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearDiskCache(final Context context) {
        // Glide requires disk cache clearing off the main thread, so each call starts its own
        // thread and returns before clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();

    }
}
