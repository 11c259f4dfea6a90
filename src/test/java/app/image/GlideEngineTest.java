/*
 * Checks that ImageRequest options turn into the intended Glide request. Each request is loaded
 * into a fresh ImageView, and the Request that Glide leaves in the view's tag is read back.
 * isEquivalentTo then compares it with a request built directly with Glide from the same url and
 * options.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.zennerel.module_home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** ImageRequest 经 GlideEngine 发出的 Glide 请求（与直接用 Glide 写出的请求比较） */
@RunWith(RobolectricTestRunner.class)
public class GlideEngineTest {

    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final RequestManager glide = Glide.with(activity);
    static final String URL = "http://127.0.0.1:9/a.png";

    /**
     * Glide stores the started Request as the view's tag, so reading the tag shows what was
     * actually sent.
     */
    Request sent(ImageRequest request) {
        ImageView view = new ImageView(activity);
        request.into(view);
        return (Request) view.getTag();
    }

    Request same(RequestBuilder<Drawable> builder) {
        ImageView view = new ImageView(activity);
        builder.into(view);
        return (Request) view.getTag();
    }

    /** Application 启动时 GlideStrategy 给出的默认占位图和错误图 */
    static RequestOptions defaults() {
        return RequestOptions.errorOf(ImageRequest.defaultError).placeholder(ImageRequest.defaultPlaceholder);
    }

    @Test
    public void optionsFollowTheRequest() {
        assertNotNull(ImageRequest.defaultPlaceholder);
        assertNotNull(ImageRequest.defaultError);

        // url 去掉首尾空格；默认占位图 + 圆角
        Request rounded = sent(ImageRequest.with(activity).load(" " + URL + " ").roundCorners(15));
        // The trimmed url with radius 15 matches; the radius 16 case below shows that the
        // comparison does see the radius.
        assertTrue(rounded.isEquivalentTo(same(glide.load(URL).apply(defaults().transform(new RoundedCorners(15))))));
        assertFalse(rounded.isEquivalentTo(same(glide.load(URL).apply(defaults().transform(new RoundedCorners(16))))));

        // Integer.MAX_VALUE 为圆形；宽高都不为 0 时才指定大小
        ImageRequest circle = ImageRequest.with(activity).load(URL).roundCorners(Integer.MAX_VALUE);
        circle.overrideWidth = 40;
        circle.overrideHeight = 30;
        // Width 40 and height 30 are both non-zero, so the override is applied; setting the height
        // to 0 below drops it.
        assertTrue(sent(circle).isEquivalentTo(same(glide.load(URL).apply(defaults().circleCrop()).override(40, 30))));
        circle.overrideHeight = 0;
        assertTrue(sent(circle).isEquivalentTo(same(glide.load(URL).apply(defaults().circleCrop()))));

        // 没有 url 时加载错误资源
        Request resource = sent(ImageRequest.with(activity).error(R.mipmap.home_banner_pifa));
        // With no url, the error resource id itself is loaded as an Integer model, with the
        // default options.
        assertTrue(resource.isEquivalentTo(same(glide.load(Integer.valueOf(R.mipmap.home_banner_pifa)).apply(defaults()))));

        // 没有占位图时不带选项（圆角也不生效）；没有 url 和资源时加载错误图本身
        ImageRequest bare = ImageRequest.with(activity).roundCorners(15);
        bare.placeholder = null;
        // The radius of 15 on the bare request is ignored, and the model is the default error
        // drawable.
        assertTrue(sent(bare).isEquivalentTo(same(glide.load(ImageRequest.defaultError))));
    }
}
