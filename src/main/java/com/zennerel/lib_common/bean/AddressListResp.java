/*
 * Gson target for an address list reply: the address records plus the addr_max_num limit, kept as
 * a string.
 */
package com.zennerel.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResp {

    @SerializedName("addr_max_num")
    public String maxAddNum;

    @SerializedName("list")
    public List<AddressInfo> addressList;

}
