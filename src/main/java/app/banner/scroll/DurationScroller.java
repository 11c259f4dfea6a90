/*
 * Scroller whose two startScroll overloads both use its own duration field, so scroll speed is
 * controlled by setDuration and the instant flag rather than by the caller.
 */
package app.banner.scroll;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * In milliseconds, as Scroller expects; the value is 800 unless setDuration is called.
     */
    public int duration = 800;
    public boolean instant;

    public DurationScroller(Context context) { super(context); }

    public int getScrollDuration() { return duration; }

    // The requested duration is ignored: the configured one is used, or none when instant.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int d) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }

    public void setDuration(int duration) { this.duration = duration; }

    /**
     * The four-argument form gets the same override, so neither entry point uses Scroller's
     * default duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }
}
