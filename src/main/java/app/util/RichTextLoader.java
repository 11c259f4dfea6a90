/*
 * Parses HTML into a TextView and fills in its images as they download. setHtml parses on a new
 * thread; for each image the ImageGetter returns an empty AsyncDrawable and queues an
 * ImageLoadTask on one shared executor, which loads the bitmap with Glide. The parsed text is
 * posted to the main thread, where each AsyncDrawable learns its view; each finished image sets
 * its bounds and sends its drawable to handler, which sets the view's text again so the new size
 * is laid out.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 富文本html读取解析，设置到TextView
 */
public class RichTextLoader {

    /**
     * Holds the view from the latest setHtml call. Image refreshes go to the view that shows the
     * image (AsyncDrawable.view).
     */
    public TextView textView;


    /**
     * Used for Glide requests and for the screen-width lookups that size every image.
     */
    public Context context;

    // 异步处理模式
    public static ExecutorService executor;


    public RichTextLoader(Context context) {
        this.context = context;
    }

    // 动态更新布局的handler
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Handler() binds to the looper of the thread that created the loader, so the loader
            // must be built on the main thread. The message carries the loaded drawable; a view
            // that is not showing it yet lays it out when its text is set.
            TextView view = ((AsyncDrawable) msg.obj).view;
            if (view == null) {
                return;
            }
            // Every message sent here must carry an AsyncDrawable in obj, as the ones from
            // loadImage do.
            view.invalidate();
            // 对textview重新赋值一次以刷新显示
            view.setText(view.getText());
        }
    };

    /**
     * 抓取图片传入的imagegetter
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // 这里是在子线程里，需要异步创建Drawable并在主线程更新textview

            AsyncDrawable drawable = new AsyncDrawable();
            // Runs on the parsing thread once per img tag and returns at once with a zero-size
            // drawable, so parsing never waits for a download.
            loadImage(context, drawable, source);
            return drawable;
        }
    };


    /**
     * 设置富文本（在子线程中解析，在主线程设置到TextView）
     *
     * @param html 富文本数据内容
     */
    public void setHtml(TextView textView, final String html) {
        this.textView = textView;


        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned spanned = Html.fromHtml(html, imageGetter, null);

                // textView here is the parameter, not the field; the post runs on the looper the
                // handler was created on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(spanned);
                        // Every ImageSpan comes from imageGetter, which always returns an
                        // AsyncDrawable, so the cast holds; linking the view lets later image
                        // messages refresh it.
                        for (ImageSpan span : spanned.getSpans(0, spanned.length(), ImageSpan.class)) {
                            ((AsyncDrawable) span.getDrawable()).view = textView;
                        }
                    }
                });
            }
        }).start();

    }

    public void execute(Runnable task) {
        synchronized (RichTextLoader.class) {
            // The class lock makes the lazy creation happen once across all loaders; with a single
            // thread, images load one at a time in queue order for every loader.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(task);
        }
    }


    /**
     * 图片网络获取任务
     */


    public class ImageLoadTask implements Runnable {

        public String source;
        public ImageCallback callback;
        public Context context;

        public ImageLoadTask(Context context ,String source, ImageCallback callback) {
            this.source = source;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            Bitmap result = null;
            try {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                request.load(source);
                // SIZE_ORIGINAL requests the full-size bitmap; get blocks until it is ready, which
                // is why this runs on the executor thread.
                final FutureTarget<Bitmap> target = request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                result = target.get();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block gives each task exactly one callback: any exception leaves
                // result null, so onFailed runs.
                if (null != result) {
                    // 图片加载获取结果，以及大小设定
                    callback.onSuccess(result);
                } else {
                    callback.onFailed();
                }
            }
        }
    }



    /**
     * 加载图片
     */
    public final void loadImage(final Context context, final AsyncDrawable drawable, final String source) {
        execute(new ImageLoadTask(context,source, new ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                drawable.bitmap = bitmap;

                int screenWidth = ScreenUtils.getScreenWidth(context);
                int imgWidth = bitmap.getWidth();
                int imgHeight = bitmap.getHeight();
                // Keeps the aspect ratio at screen width, e.g. a 500×250 image on a 1080-px screen
                // gets 1080*250/500 = 540 px; integer division drops any fraction.
                int toHeight = (screenWidth * imgHeight / imgWidth);

                // The bounds decide the space the span takes, and they take effect only when the
                // text is set again, which the message below triggers.
                drawable.setBounds(0, 0, screenWidth, toHeight);

                // 通过handler让textview重绘并重新赋值达到更新
                handler.obtainMessage(1, drawable).sendToTarget();
            }

            // On failure the drawable keeps empty bounds and no bitmap, so the image takes no
            // space and draws nothing.
            @Override
            public void onFailed() {
                // 加载出错
            }
        }));
    }

    /**
     * 异步加载图片的Drawable
     */
    public class AsyncDrawable extends BitmapDrawable {

        public Bitmap bitmap;
        public TextView view;

        @Override
        public void draw(Canvas canvas) {

            // Until the bitmap arrives nothing is drawn.
            if (bitmap != null) {

                // 计算image的左右边界和上下边界
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int imgWidth = ScreenUtils.getScreenWidth(context);
                int imgHeight = bitmap.getHeight();

                // Recomputes the same screen-width box as onSuccess and stretches the whole bitmap
                // into it.
                imgHeight = imgWidth * imgHeight / bitmap.getWidth();

                Rect rect = new Rect();
                rect.left = 0;
                rect.top = 0;
                rect.right = screenWidth;
                rect.bottom = imgHeight;

                canvas.drawBitmap(bitmap, null, rect, null);
            }
        }
    }

    /**
     * 图片加载回调
     */
    public interface ImageCallback {

        /**
         * 加载图片失败
         */
        void onFailed();


        /**
         * 加载图片成功
         */
        void onSuccess(Bitmap bitmap);
    }

}
