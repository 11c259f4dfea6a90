/*
 * Shows one image per page. createView makes an ImageView stretched with FIT_XY, and bindView
 * loads the given string into that view through ImageRequest.
 */
package app.banner.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.banner.holder.ViewHolder;
import app.image.ImageRequest;

public class ImageHolder implements ViewHolder<String> {

    /**
     * Set by createView and used by bindView, so createView must run before bindView.
     */
    public ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, String data) {
        ImageRequest request = ImageRequest.with(context);
        request.load(data);
        request.into(imageView);
    }
}
