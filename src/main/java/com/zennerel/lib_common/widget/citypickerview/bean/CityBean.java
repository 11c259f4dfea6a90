/*
 * Holds one city with its id, name and district list, the middle level between ProvinceBean and
 * DistrictBean; it has only getters and no setters.
 */
package com.zennerel.lib_common.widget.citypickerview.bean;

import java.util.List;

/**
 * 市
 */
public class CityBean {

    private String id;
    private String name;
    private List<DistrictBean> districtList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    // 选择列表显示的文字
    @Override
    public String toString() {
        return name;
    }
}
