/*
 * Click callbacks for the bar's views.
 */
package com.hjq.bar;

import android.view.View;

/**
 * Stand-in for TitleBar's OnTitleBarListener (com.hjq:titlebar, not served here): clicks on the
 * left view, the title and the right view.
 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
