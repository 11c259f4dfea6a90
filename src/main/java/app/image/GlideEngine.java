/*
 * Glide-backed image engine. load reads the fields of an ImageRequest and gets a RequestManager
 * for the request's context. It then picks the source: the trimmed URL, otherwise the error
 * resource id, otherwise the error drawable. Last it applies the placeholder, error, rounding and
 * size options and loads into the target ImageView. getRequestManager maps the context object onto
 * the matching Glide.with overload and throws for null or for unsupported types.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class GlideEngine implements ImageEngine {

    @SuppressLint("CheckResult")
    @Override
    public void load(ImageRequest request) {
        // 初始化请求管理器
        RequestManager manager = getRequestManager(request.context);
        // Cancels any earlier load on the same ImageView before the new one starts.
        if (request.clearBeforeLoad) {
            manager.clear(request.target);
        }

        RequestBuilder<Drawable> bitmapRequest;
        // A null or empty URL falls back to errorResId, and when that is 0, to the error drawable
        // itself.
        if (request.url != null && !"".equals(request.url)) {
            String value = request.url.trim();
            bitmapRequest = manager.load(value);
        } else if (request.errorResId != 0) {
            bitmapRequest = manager.load(request.errorResId);
        } else {
            bitmapRequest = manager.load(request.error);
        }

        // 设置图片加载占位符
        if (request.placeholder != null) {
            // The error drawable and corner rounding are only applied inside this block, so a
            // request whose placeholder is null gets neither.
            RequestOptions options = RequestOptions.errorOf(request.error).placeholder(request.placeholder);

            // 圆角处理
            if (request.cornerRadius != 0) {
                // 加载圆形图片
                if (request.cornerRadius == Integer.MAX_VALUE) {
                    options.circleCrop();
                } else {
                    // 加载圆角图片
                    options.transform(new RoundedCorners(request.cornerRadius));
                }
            }
            bitmapRequest.apply(options);
        }

        // 指定图片大小
        if (request.overrideWidth != 0 && request.overrideHeight != 0) {
            bitmapRequest.override(request.overrideWidth, request.overrideHeight);
        }

        // 填充图片
        bitmapRequest.into(request.target);
    }

    /**
     * 获取请求管理器
     */
    public final RequestManager getRequestManager(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (object instanceof Context) {
            // FragmentActivity is tested before Activity because it is a subclass, so the more
            // specific Glide.with overload is chosen; a plain Context is the last case.
            if (object instanceof FragmentActivity) {
                return Glide.with((FragmentActivity) object);
            }
            if (object instanceof Activity) {
                return Glide.with((Activity) object);
            }
            return Glide.with((Context) object);
        } else if (object instanceof Fragment) {
            return Glide.with((Fragment) object);
        } else if (object instanceof android.support.v4.app.Fragment) {
            return Glide.with((android.support.v4.app.Fragment) object);
        } else {
            throw new IllegalArgumentException("This object is illegal");
        }
    }
}
