/*
 * Service item shown in a list, with its name, cover image and prices kept as the strings the
 * server sends. Its flags are strings too, and both helper checks compare them with exact
 * literals, so a flag sent as "02" or with spaces does not match.
 */
package com.zennerel.lib_common.bean;

import android.text.TextUtils;

public class BeautyEntity {

    /**
     * 商品类型
     */
    public String genre;

    public String id;

    public String isPackage;

    public String isPlatform;

    /**
     * 原价
     */
    public String originalPrice;

    /**
     * 现价
     */
    public String price;

    /**
     * 项目图片
     */
    public String serviceCover;

    /**
     * 项目名称
     */
    public String serviceName;

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getIsPackage() {
        return isPackage;
    }

    public String getIsPlatform() {
        return isPlatform;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceCover() {
        return serviceCover;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * 是否是直连项目
     */
    public boolean isDirectProject() {
        // Both conditions must hold, genre exactly "1" and isPlatform exactly "2"; a null in
        // either field gives false rather than an exception.
        return TextUtils.equals(genre, "1") && TextUtils.equals(isPlatform,"2");
    }

    public boolean isPackageProject() {
        // True only when isPackage is the string "2"; BannerResp keeps its isPackage as an int and
        // also tests for 2.
        return TextUtils.equals(isPackage, "2");
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPackage(String aPackage) {
        isPackage = aPackage;
    }

    public void setIsPlatform(String platform) {
        isPlatform = platform;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceCover(String serviceCover) {
        this.serviceCover = serviceCover;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
