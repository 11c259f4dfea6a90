/*
 * Serializable address record mapped from JSON by Gson, with a joined display string, a default
 * flag and a selection flag.
 */
package com.zennerel.lib_common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable {

    public String id;
    public String aid;
    public String name;
    public String phone;
    @SerializedName("is_default")
    public String isDefault;
    public String province;
    public String city;
    public String county;
    @SerializedName("fmt_province")
    public String formatProvince;
    @SerializedName("fmt_city")
    public String formatCity;
    @SerializedName("fmt_county")
    public String formatCounty;
    public String address;

    /**
     * Selection state kept beside the server data and toggled through setChecked.
     */
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    /**
     * Replaces any null or empty formatted part with "" in the fields themselves, so the call
     * changes the object; e.g. fmt_province "A", fmt_city null, fmt_county "C" and address "D"
     * give "ACD".
     */
    public String getAddressDetail() {
        if (TextUtils.isEmpty(formatProvince)) {
            formatProvince = "";
        }
        if (TextUtils.isEmpty(formatCity)) {
            formatCity = "";
        }
        if (TextUtils.isEmpty(formatCounty)) {
            formatCounty = "";
        }
        return formatProvince + formatCity + formatCounty + address;
    }

    /**
     * Only the exact string "1" counts; null, "0" or "true" all give false.
     */
    public boolean isDefault() {
        return TextUtils.equals(isDefault, "1");
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
