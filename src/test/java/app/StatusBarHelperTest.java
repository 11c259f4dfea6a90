/*
 * Builds a DrawerLayout whose first child is a content frame, applies StatusBarHelper in drawer
 * mode with both a colour and a drawable, then checks the resulting view tree.
 */
package app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.StatusBarHelper;

import static org.junit.Assert.*;

/** 状态栏着色：抽屉布局同时设置颜色和图片 */
@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {

    @Test
    public void drawerModeTakesAColourAndADrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // The helper finds the content through contentViewId, so the frame needs a real id.
        content.setId(View.generateViewId());
        drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
        activity.setContentView(drawer);

        StatusBarHelper helper = StatusBarHelper.create(activity);
        helper.drawerMode = true;
        helper.contentViewId = content.getId();
        helper.statusBarColor = Color.RED;
        helper.statusBarDrawable = new ColorDrawable(Color.BLUE);
        helper.applyStatusBar();

        // Applying wraps the content in a new ViewGroup that takes its place as the drawer's first
        // child.
        ViewGroup wrapper = (ViewGroup) content.getParent();
        assertSame(wrapper, drawer.getChildAt(0));
        // The wrapper's first child gets the drawable itself as its background, so the colour is
        // not what is shown there.
        assertSame(helper.statusBarDrawable, wrapper.getChildAt(0).getBackground());
    }
}
