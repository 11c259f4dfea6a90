/*
 * Home page reply with a paged goods list and two extra goods lists; isNextPage reads the has_next
 * flag.
 */
package com.zennerel.lib_common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeInfoResp {

    @SerializedName("list")
    public List<HomeGoodsInfo> goodsList;

    @SerializedName("has_next")
    public String hasNext; // 1=下一页还有

    @SerializedName("goods_list1")
    public List<HomeGoodsInfo> experienceGoodsList; // 体验商品

    @SerializedName("goods_list2")
    public List<HomeGoodsInfo> wholesaleGoodsList; // 批发商品

    /**
     * Only the string "1" means another page; null or any other value ends paging.
     */
    public boolean isNextPage() {
        return TextUtils.equals(hasNext, "1");
    }
}
