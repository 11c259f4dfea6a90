/*
 * Banner entry deserialized by Gson, carrying display data, routing data and numeric flags. The
 * boolean helpers turn raw codes into checks: the membership and package flags are true only for
 * 2, and controllerIdent is matched against two fixed names.
 */
package com.zennerel.lib_common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BannerResp {

    public String id;

    public String title;

    public int type;

    public String url;

    public int isMember;

    public int isPackage;

    public int genre;

    public String serviceId;

    public String jumpType;

    /**
     * Read from the JSON key androidControllerIdent and kept apart from controllerIdent, which is
     * the field the isJump helpers use.
     */
    @SerializedName("androidControllerIdent")
    public String androidTag;

    public String controllerIdent;

    public String originalPath;

    /**
     * Starts as "1", so it stays "1" when the islink key is absent; Gson overwrites it when the
     * key is present.
     */
    @SerializedName("islink")
    public String isLink = "1";

    public String getAndroidTag() {
        return androidTag;
    }

    public String getControllerIdent() {
        return controllerIdent;
    }

    public int getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsPackage() {
        return isPackage;
    }

    public String getJumpType() {
        return jumpType;
    }

    /**
     * Returns the islink flag under another name; no setter exists, so it changes only through
     * deserialization or the public field.
     */
    public String getLinkType() {
        return isLink;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The empty check returns false for null or "" before the exact, case-sensitive comparison
     * with "MDDBrokerProjectDetailVC".
     */
    public boolean isJumpAgentDetail() {
        String controllerIdent = getControllerIdent();
        if (!TextUtils.isEmpty(controllerIdent)) {
            return TextUtils.equals(controllerIdent, "MDDBrokerProjectDetailVC");
        } else {
            return false;
        }
    }

    /**
     * Same pattern as isJumpAgentDetail, but matches "BusinessesStation" exactly.
     */
    public boolean isJumpBusinessesStation() {
        String controllerIdent = getControllerIdent();
        if (!TextUtils.isEmpty(controllerIdent)) {
            return TextUtils.equals(controllerIdent, "BusinessesStation");
        } else {
            return false;
        }
    }

    /**
     * Only 2 counts; the int default 0 left by a missing key gives false.
     */
    public boolean isMember() {
        return isMember == 2;
    }

    public boolean isPackage() {
        return isPackage == 2;
    }

    /**
     * Goes through returnGenreValue, which maps any genre outside 1 to 3 to 0, so only genre 2
     * gives true; e.g. genre 5 becomes 0 and gives false.
     */
    public boolean isPlatformMember() {
        return returnGenreValue(genre) == 2;
    }

    public void setAndroidTag(String androidTag) {
        this.androidTag = androidTag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setIsPackage(int isPackage) {
        this.isPackage = isPackage;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 仅 1、2、3 原样返回，其余取 0
    private int returnGenreValue(int genreType) {
        int defaultValue = 0;
        switch (genreType) {
            case 1:
                defaultValue = 1;
                break;
            case 2:
                defaultValue = 2;
                break;
            case 3:
                defaultValue = 3;
                break;
            default:

                break;
        }
        return defaultValue;
    }
}
