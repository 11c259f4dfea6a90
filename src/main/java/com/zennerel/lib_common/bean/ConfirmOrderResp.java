/*
 * Serializable order-confirmation payload; its address and goods types are Serializable too, so
 * the whole object can be serialized.
 */
package com.zennerel.lib_common.bean;

import java.io.Serializable;

public class ConfirmOrderResp implements Serializable {

    /**
     * 配送方式
     */
    public String deliveryStatus = "";

    /**
     * 收货地址
     */
    public AddressInfo address;

    /**
     * 商品
     */
    public HomeGoodsInfo goods;

    /**
     * 说明文言
     */
    public String explain;
}
