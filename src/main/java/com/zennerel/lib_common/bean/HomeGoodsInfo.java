/*
 * Serializable goods record built by Gson, with prices and stock kept as the strings sent, so any
 * arithmetic needs parsing first.
 */
package com.zennerel.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeGoodsInfo implements Serializable {

    public String id;

    public String img;

    public String name;

    /**
     * 商品分类
     */
    @SerializedName("goods_type")
    public String goodsType;

    public String des;

    /**
     * 原价
     */
    public String price;

    /**
     * 库存
     */
    public String quantity;

    public String status;

    /**
     * Mapped from its own key, separate from id.
     */
    public String gid;

    /**
     * 交易价格
     */
    @SerializedName("trade_price")
    public String tradePrice;
}
