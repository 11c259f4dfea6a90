/*
 * Reads the display's width in pixels through a Context's WindowManager; RichTextLoader calls it
 * to size and draw every image.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */

public final class ScreenUtils {

    /**
     * Read once from the system Resources when the class loads, not from any Context.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;


    /**
     * 获取屏幕宽度
     *
     * @return the width of screen, in pixel
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // widthPixels follows the current orientation, so the value changes on rotation.
        return displayMetrics.widthPixels;
    }
}
