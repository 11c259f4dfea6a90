/*
 * A placeholder screen reached by its route path that shows only an empty layout and a title. The
 * title field is filled from the "titleName" extra by CommonEmptyActivity$$ARouter$$Autowired, and
 * init hands it to setTitle.
 */
package com.zennerel.lib_common.common.ui;

import app.util.StatusBarHelper;
import app.util.SystemUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennerel.lib_common.R;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.base.BasePresenter;
import com.zennerel.lib_common.base.BaseViewImp;

@Route(path = "/lib_common/CommonEmptyActivity")
public class CommonEmptyActivity extends BaseActivity {

    @Autowired
    public String title;

    @Override
    public int getLayoutId() {
        // Status-bar styling is applied here, alongside choosing the layout.
        StatusBarHelper.create(this).applyStatusBar();
        SystemUtils.setLightStatusBar(this, true);
        return R.layout.common_activity_empty;
    }

    @Override
    public void init() {
        setTitle(title);
    }

    /**
     * Returning null for both presenter and view means this screen holds no presenter logic.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }
}
