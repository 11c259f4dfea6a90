/*
 * Gson target for one reply holding three lists: navigation entries from nav, banners from banner
 * and grouped service items from list. Any key missing from the JSON leaves its list null.
 */
package com.zennerel.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeautyEntityResp {

    @SerializedName("nav")
    public List<BeautyNavigateEntity> navigateList;

    @SerializedName("banner")
    public List<BannerResp> bannerList;

    @SerializedName("list")
    public List<BeautyListEntity> beautyList;

    public List<BannerResp> getBannerList() {
        return bannerList;
    }

    public List<BeautyListEntity> getBeautyList() {
        return beautyList;
    }

    public List<BeautyNavigateEntity> getNavigateList() {
        return navigateList;
    }
}
