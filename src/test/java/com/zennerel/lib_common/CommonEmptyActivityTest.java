/*
 * Opens the placeholder activity with a titleName extra and checks that exactly one view in its
 * title bar shows that text, after first checking that the running application is App_Home.
 * FIND_VIEWS_WITH_TEXT matches text contained in a view, ignoring case, so a second view holding
 * the same words would also count.
 */
package com.zennerel.lib_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zennerel.lib_common.common.ui.CommonEmptyActivity;
import com.zennerel.module_home.App_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommonEmptyActivityTest {

    @Test
    public void emptyPageShowsTheTitleItWasOpenedWith() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App_Home);
        Intent intent = new Intent().putExtra("titleName", "我的回款");
        CommonEmptyActivity activity = Robolectric.buildActivity(CommonEmptyActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getTitleBar().findViewsWithText(found, "我的回款", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
