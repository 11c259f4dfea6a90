package com.zennerel.lib_common.widget.citypickerview;

import android.content.Context;

/**
 * 城市选择器的配置, 由 Builder 生成
 */
public class CityConfig {

    public enum WheelType {
        PRO,            // 省
        PRO_CITY,       // 省市
        PRO_CITY_DIS    // 省市区
    }

    String title = "";
    int confirmTextSize = 16;       // sp
    String confirmTextColor = "#333333";
    WheelType wheelType = WheelType.PRO_CITY_DIS;
    boolean showBackground = true;  // 弹出时背后变暗
    int visibleItems = 5;           // 每列可见行数
    String defaultProvince;         // 默认选中项, 按名称前缀匹配, 如 "广东" 对应 "广东省"
    String defaultCity;
    String defaultDistrict;
    boolean provinceCyclic;         // 列表首尾相接
    boolean cityCyclic;
    boolean districtCyclic;
    int itemLayout = android.R.layout.simple_list_item_1;
    int itemTextViewId = android.R.id.text1;

    public static class Builder {

        private final CityConfig config = new CityConfig();

        // context 未使用, 显示时由 CityPickerView.showCityPicker 传入
        public Builder(Context context) {
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder confirmTextSize(int sp) {
            config.confirmTextSize = sp;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            config.wheelType = wheelType;
            return this;
        }

        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        public Builder province(String name) {
            config.defaultProvince = name;
            return this;
        }

        public Builder city(String name) {
            config.defaultCity = name;
            return this;
        }

        public Builder district(String name) {
            config.defaultDistrict = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            config.itemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            config.itemTextViewId = textViewId;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
