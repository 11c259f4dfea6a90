/*
 * ARouter injector for HomeExperienceActivity. inject looks up the SerializationService and copies
 * the goodsType int extra onto the target.
 */
package com.zennerel.module_home.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class HomeExperienceActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeExperienceActivity substitute = (HomeExperienceActivity)target;
    // The field's current value is the default, so a missing extra leaves goodsType unchanged (0
    // unless already set).
    substitute.goodsType = substitute.getIntent().getIntExtra("goodsType", substitute.goodsType);
  }
}
