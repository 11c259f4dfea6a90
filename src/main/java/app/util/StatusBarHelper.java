/*
 * Makes the status bar transparent and paints it with a color or a drawable, padding content so it
 * starts below the bar. A caller creates the helper, sets the public fields, then calls
 * applyStatusBar once, which runs translucency, color, drawable, fitsSystemWindows and padding in
 * that order; each later step works on the views and padding the earlier ones left. Drawer mode
 * instead wraps the DrawerLayout's content view in a vertical LinearLayout under a painted strip.
 * Below KitKat only the fitsSystemWindows step can change anything.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 状态栏统一全局改变上下padding
 */
public class StatusBarHelper {

    public Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    //drawer layout contentView Id
    public int contentViewId;

    //status bar color
    public int statusBarColor = -1;

    //status bar drawable
    public Drawable statusBarDrawable;

    /**
     * When true, applyStatusBar ends by setting the content's top padding to status bar plus
     * action bar height.
     */
    public boolean paddingEnabled;

    public boolean isPaddingEnabled() {
        return paddingEnabled;
    }

    //check if has a drawer layout
    public boolean drawerMode;

    public boolean isDrawerMode() {
        return drawerMode;
    }


    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }


    /**
     * 实现状态栏透明和状态栏着色
     */
    public void applyStatusBar() {
        //设置状态栏透明
        setTranslucent(activity);

        // -1 means no color was set; Color.WHITE also equals -1, so white is taken as unset.
        if (statusBarColor != -1) {
            applyColor(activity, statusBarColor);
        }

        if (statusBarDrawable != null) {
            applyDrawable(activity, statusBarDrawable);
        }

        if (isDrawerMode()) {
            applyFitsSystemWindows(activity);
        }


        // Runs last, so its padding, e.g. a 72-px status bar plus a 168-px action bar giving 240,
        // replaces the top padding applyColor or applyDrawable set.
        if (isPaddingEnabled() && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT) {
            ViewGroup contentFrameLayout =
                    (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentFrameLayout.setPadding(0,
                    getStatusBarHeight(activity) + getActionBarHeight(activity),
                    0,
                    0);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // 0 is returned when the platform has no status_bar_height dimen; every call also logs the
        // value at error level.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("getStatusBarHeight", "" + result);
        return result;
    }


    /**
     * 设置状态栏透明
     */
    public final void setTranslucent(Activity activity) {
        //判断当前版本是否支持使用状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //版本5.0兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                //获取DecorView
                View decorView = window.getDecorView();
                // On Lollipop and later the translucent flag is cleared so the window's own bar
                // color is used, the layout flags let content extend under the bar, and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //设置flag
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // KitKat has only the translucent flag; the bar then shows whatever is drawn
                // beneath it.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStates = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStates;
                window.setAttributes(attributes);
            }
        }
    }


    public final void applyFitsSystemWindows(Activity activity) {
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the activity's root layout; fitsSystemWindows makes it
        // pad itself by the system insets, and setClipToPadding(false) lets a DrawerLayout still
        // draw into that padding.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(true);
            if (parentView instanceof DrawerLayout) {
                ((DrawerLayout) parentView).setClipToPadding(false);
            }
        }
    }

    /**
     * 获取ActionBar高度
     */
    public static int getActionBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Converts the theme's actionBarSize dimension to pixels for this display, e.g. 56dp
            // at density 3 gives 168.
            result = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 通过src中插入一个和通知栏高度一样的矩形着色层，
     */
    public final void applyColor(Activity activity, int color) {
        //判断是否大于等于4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Drawer mode casts child 0 of the content frame to DrawerLayout and needs
            // contentViewId to name its main content view, or the cast or the findViewById lookup
            // fails.
            if (isDrawerMode()) {
                ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
                View parentView = contentFrameLayout.getChildAt(0);

                LinearLayout drawerContentLayout = new LinearLayout(activity);
                drawerContentLayout.setOrientation(LinearLayout.VERTICAL);

                View statusView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity));
                statusView.setBackgroundColor(color);
                drawerContentLayout.addView(statusView, lp);

                DrawerLayout drawerLayout = (DrawerLayout) parentView;
                // The content view must leave the DrawerLayout before it can join the wrapper,
                // since a view has only one parent.
                View contentView = activity.findViewById(contentViewId);
                drawerLayout.removeView(contentView);
                drawerContentLayout.addView(contentView, contentView.getLayoutParams());

                // Index 0 makes the wrapper the DrawerLayout's first child, the position it keeps
                // for its main content.
                drawerLayout.addView(drawerContentLayout, 0);
            } else {
                ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setPadding(0, getStatusBarHeight(this.activity), 0, 0);

                //如果系统>=5.0,直接设置状态栏颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The bar is colored directly; the padding set just before keeps content from
                    // drawing under it.
                    activity.getWindow().setStatusBarColor(color);
                }
                //如果系统版本>=4.4<5.0，在布局中添加一个和通知栏高度一样的View来实现效果
                else {

                    //获取Activity的根视图DecorView。DecorView继承自FrameLayout
                    ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    // On KitKat the bar is translucent, so a colored view of the bar's height
                    // added to the DecorView, a FrameLayout, sits at the top beneath it.
                    View statusView = new View(activity);
                    //设置着色View的大小：宽=MATCH_PARENT，高=状态栏的高度
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getStatusBarHeight(activity));
                    //设置着色View的背景颜色
                    statusView.setBackgroundColor(color);

                    decorView.addView(statusView, lp);
                }
            }
        }

    }

    /**
     * 版本大于等于4.4时，用drawable给状态栏着色
     */
    public final void applyDrawable(Activity activity, Drawable drawable) {
        // Unlike applyColor, this adds the strip view on Lollipop and later too, since a Drawable
        // cannot be set as the status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            // setBackground exists from Jelly Bean on; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                statusView.setBackground(drawable);
            } else {
                statusView.setBackgroundDrawable(drawable);
            }

            // Builds the same strip-over-content wrapper as applyColor does in drawer mode.
            if (isDrawerMode()) {
                ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
                View parentView = contentFrameLayout.getChildAt(0);

                LinearLayout drawerContentLayout = new LinearLayout(activity);
                drawerContentLayout.setOrientation(LinearLayout.VERTICAL);
                drawerContentLayout.addView(statusView, lp);
                DrawerLayout drawerLayout = (DrawerLayout) parentView;
                View contentView = activity.findViewById(contentViewId);
                // applyColor may already have moved it into its own wrapper
                ((ViewGroup) contentView.getParent()).removeView(contentView);
                drawerContentLayout.addView(contentView, contentView.getLayoutParams());
                drawerLayout.addView(drawerContentLayout, 0);
            } else {
                ((ViewGroup) this.activity.getWindow().getDecorView()).addView(statusView, lp);
                ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            }
        }
    }


}
