/*
 * One row of the city list, with the display name, a letter, an id and a row type. The row type
 * picks among letter tag, city, location and hot-city rows. Every field can be changed after
 * construction.
 */
package com.ralsator.eduol.ui.activity.home.city;

/**
 * 城市列表的一行：type 1 字母标签、2 城市、3 定位、4 热门
 */
public class CityItem {
    private String name;
    private String pinyin; // 所属字母
    /**
     * Holds a city id; nothing in this class assigns it a meaning for rows that are not cities.
     */
    private int id;
    private int type;

    public CityItem(String name, String pinyin, int id, int type) {
        this.name = name;
        this.pinyin = pinyin;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
