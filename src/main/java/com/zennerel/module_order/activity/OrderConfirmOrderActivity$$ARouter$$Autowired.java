/*
 * Copies the "orderInfo" serializable extra from the target activity's launching intent into its
 * orderInfo field as a ConfirmOrderResp; the target must be an OrderConfirmOrderActivity.
 */
package com.zennerel.module_order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennerel.lib_common.bean.ConfirmOrderResp;

public class OrderConfirmOrderActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderConfirmOrderActivity substitute = (OrderConfirmOrderActivity)target;
    // A missing extra leaves orderInfo null, which fillOrderData treats as nothing to show.
    substitute.orderInfo = (ConfirmOrderResp) substitute.getIntent().getSerializableExtra("orderInfo");
  }
}
