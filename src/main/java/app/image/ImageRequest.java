/*
 * Fluent image request backed by process-wide static state. init stores a strategy, its engine,
 * and default placeholder and error drawables. with, roundCorners, error and load then fill one
 * request, and into hands it to the engine. init must run before any request is built, because
 * each new request copies the defaults into its own fields and into calls the static engine.
 */
package app.image;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * 封装图片加载请求对象
 *
 */

public final class ImageRequest {
    // 缓存变量
    public static ImageLoaderStrategy strategy;

    public static ImageEngine engine;

    public static Drawable defaultPlaceholder;

    public static Drawable defaultError;

    // 上下文
    public final Object context;

    // 配置选项
    public Drawable placeholder = defaultPlaceholder;
    /**
     * Copied when the request is constructed, so a later init call does not change requests
     * already built.
     */
    public Drawable error = defaultError;
    public ImageView target;
    @DrawableRes
    public int errorResId;
    public String url;
    /**
     * 0 means no rounding; Integer.MAX_VALUE asks GlideEngine for a circle.
     */
    public int cornerRadius;
    /**
     * Only used when both override sizes are non-zero.
     */
    public int overrideWidth;
    public int overrideHeight;
    public boolean clearBeforeLoad;

    public ImageRequest(Object context) {
        this.context = context;
    }

    /**
     * 初始化图片加载引擎
     */
    public static void init(Application app) {
        init(app, new GlideStrategy());
    }

    /**
     * 初始化图片加载引擎
     */
    public static void init(@NonNull Application app, @NonNull ImageLoaderStrategy imageLoaderStrategy) {
        // The strategy is kept so the static cache-clearing methods can forward to it.
        strategy = imageLoaderStrategy;
        engine = imageLoaderStrategy.createEngine();
        defaultPlaceholder = imageLoaderStrategy.getLoadingPlaceholder(app);
        defaultError = imageLoaderStrategy.getErrorPlaceholder(app);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache(Context context) {
        strategy.clearMemoryCache(context);
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache(Context context) {
        strategy.clearDiskCache(context);
    }

    /**
     * 获取一个指定对象的请求对象
     */
    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    // 加载圆角图片
    public ImageRequest roundCorners(int radius) {
        cornerRadius = radius;
        return this;
    }

    // 设置错误的id
    public ImageRequest error(@DrawableRes int resourceId) {
        errorResId = resourceId;
        return this;
    }

    // 加载的url
    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    /**
     * 指定填充构件
     */
    public void into(ImageView imageView) {
        // 初始化目标对象
        target = imageView;
        // 开始加载图片
        engine.load(this);
    }

}
