/*
 * Copies the launching Intent's "titleName" string extra into CommonEmptyActivity.title, after
 * first fetching a SerializationService through ARouter.
 */
package com.zennerel.lib_common.common.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Cast to CommonEmptyActivity, so any other target throws ClassCastException.
 */
public class CommonEmptyActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonEmptyActivity substitute = (CommonEmptyActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("titleName");
  }
}
