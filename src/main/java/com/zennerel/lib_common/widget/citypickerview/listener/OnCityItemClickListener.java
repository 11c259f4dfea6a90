/*
 * Single callback that hands over the confirmed province, city and district together, all from one
 * picker selection.
 */
package com.zennerel.lib_common.widget.citypickerview.listener;

import com.zennerel.lib_common.widget.citypickerview.bean.CityBean;
import com.zennerel.lib_common.widget.citypickerview.bean.DistrictBean;
import com.zennerel.lib_common.widget.citypickerview.bean.ProvinceBean;

/**
 * 城市选择确定回调; 未显示的级别传 null
 */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
