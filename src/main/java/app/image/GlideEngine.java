package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import b.b.a.c_2;
import b.b.a.g;
import b.b.a.h;
import b.b.a.l.l.c.s;

/**
 * Turns an ImageRequest into a single load on the request manager chosen for its context.
 */
public final class GlideEngine implements ImageEngine {

    @SuppressLint("CheckResult")
    @Override
    public void load(ImageRequest request) {
        // 初始化请求管理器
        h manager = getRequestManager(request.context);
        if (request.clearBeforeLoad) {
            manager.f();
        }

        g<Drawable> bitmapRequest;
        int placeholderId;
        // Source priority is a non-empty url (trimmed), then errorResId, then the error drawable.
        // A url of only spaces passes this check and is loaded as "".
        if (request.url != null && !"".equals(request.url)) {
            String value = request.url.trim();
            bitmapRequest = manager.a(value);
        } else if (request.errorResId != 0) {
            placeholderId = request.errorResId;
            bitmapRequest = manager.a(Integer.valueOf(placeholderId));
        } else {
            bitmapRequest = manager.d(request.error);
        }

        // 设置图片加载占位符
        if (request.placeholder != null) {
            // These options, corner rounding included, are applied only when a placeholder is set;
            // with a null placeholder cornerRadius has no effect.
            b.b.a.p.a_2 options = b.b.a.p.h.c(request.error).b(request.placeholder);

            // 圆角处理
            if (request.cornerRadius != 0) {
                // 加载圆形图片
                if (request.cornerRadius == Integer.MAX_VALUE) {
                    // Integer.MAX_VALUE means a circle; any other non-zero value is passed on as
                    // the corner radius.
                    options.b();
                } else {
                    // 加载圆角图片
                    options.a(new s(request.cornerRadius));
                }
            }
            bitmapRequest.a(options);
        }

        // 指定图片大小
        if (request.overrideWidth != 0 && request.overrideHeight != 0) {
            // The size override applies only when both width and height are non-zero.
            bitmapRequest.a(request.overrideWidth, request.overrideHeight);
        }

        // 填充图片
        bitmapRequest.a(request.target);
    }

    /**
     * 获取请求管理器
     */
    public final h getRequestManager(Object object) {
        // FragmentActivity is tested before Activity because it is a subclass of it. Null, or any
        // object that is neither a Context nor a Fragment, throws IllegalArgumentException.
        if (object == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (object instanceof Context) {
            if (object instanceof FragmentActivity) {
                return c_2.a((FragmentActivity) object);
            }
            if (object instanceof Activity) {
                return c_2.a((Activity) object);
            }
            return c_2.e((Context) object);
        } else if (object instanceof Fragment) {
            return c_2.a((Fragment) object);
        } else if (object instanceof android.support.v4.app.Fragment) {
            return c_2.a((android.support.v4.app.Fragment) object);
        } else {
            throw new IllegalArgumentException("This object is illegal");
        }
    }
}
