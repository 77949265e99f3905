/*
 * Field names mirror the keys of province.json so the JSON can map onto them; getPickerViewText
 * gives the province name for a picker.
 */
package com.meltabex.app.global;

import java.util.List;

/**
 * A province of province.json, with its cities and their areas.
 */
public class AreaJsonBean {
    String name;
    List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        String name;
        List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
