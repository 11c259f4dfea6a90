/*
 * Copies the launching Intent's extras into the address screen's autowired fields when ARouter
 * injects it. The boolean flag falls back to the field's current value when the extra is absent,
 * and the address object is read as a Serializable extra and cast.
 */
package com.zennerel.module_order.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.zennerel.lib_common.bean.AddressInfo;

public class OrderSaveEditAddressActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderSaveEditAddressActivity substitute = (OrderSaveEditAddressActivity)target;
    // The field starts false, so a missing "isAddEdit" extra leaves the screen in edit mode.
    substitute.isAddEdit = substitute.getIntent().getBooleanExtra("isAddEdit", substitute.isAddEdit);
    substitute.addressInfo = (AddressInfo) substitute.getIntent().getSerializableExtra("addressInfo");
  }
}
