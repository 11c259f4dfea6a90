/*
 * The leaf level of the picker's province, city and district tree: an id and a name, read through
 * getters only.
 */
package com.zennerel.lib_common.widget.citypickerview.bean;

/**
 * 区县
 */
public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // 选择列表显示的文字
    @Override
    public String toString() {
        return name;
    }
}
