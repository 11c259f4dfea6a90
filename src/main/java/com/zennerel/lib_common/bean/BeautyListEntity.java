/*
 * Group of service items under one category name and title, as returned inside BeautyEntityResp's
 * list.
 */
package com.zennerel.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeautyListEntity {

    /**
     * 类别名称
     */
    public String industry;

    /**
     * Filled from the JSON key bItem, and null when that key is absent.
     */
    @SerializedName("bItem")
    public List<BeautyEntity> itemList;

    /**
     * 项目标题
     */
    public String title;

    public String getIndustry() {
        return industry;
    }

    public List<BeautyEntity> getItemList() {
        return itemList;
    }

    public String getTitle() {
        return title;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setItemList(List<BeautyEntity> itemList) {
        this.itemList = itemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
