/*
 * Two-step page contract: createView builds the View, then bindView fills it with data.
 */
package app.banner.holder;

import android.content.Context;
import android.view.View;

public interface ViewHolder<T> {
    View createView(Context context);
    void bindView(Context context, int position, T data);
}
