/*
 * ARouter injector for HomeGoodsDetailActivity. inject looks up the SerializationService and sets
 * goodsId from the goodsId string extra; no default is given, so a missing extra sets goodsId to
 * null.
 */
package com.zennerel.module_home.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class HomeGoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeGoodsDetailActivity substitute = (HomeGoodsDetailActivity)target;
    substitute.goodsId = substitute.getIntent().getStringExtra("goodsId");
  }
}
