/*
 * Top level of the picker data: each province holds its id, name and CityBean list, and each
 * CityBean in turn holds its DistrictBean list.
 */
package com.zennerel.lib_common.widget.citypickerview.bean;

import java.util.List;

/**
 * 省, 来自 assets/city_data.json
 */
public class ProvinceBean {

    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    // 选择列表显示的文字
    @Override
    public String toString() {
        return name;
    }
}
