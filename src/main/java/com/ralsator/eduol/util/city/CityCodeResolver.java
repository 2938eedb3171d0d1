/*
 * Maps a province name to the server's numeric province id by matching name prefixes against a
 * fixed table.
 */
package com.ralsator.eduol.util.city;

/**
 * 省份名称 → 服务器的省份 id（行政区划代码前两位）
 */
public final class CityCodeResolver {

    private static final String[] NAMES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
            "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南",
            "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门"};
    /**
     * IDS lines up with NAMES by index. Adding or removing an entry in one array without the other
     * shifts every id after it.
     */
    private static final int[] IDS = {11, 12, 13, 14, 15, 21, 22, 23,
            31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46,
            50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82};

    private CityCodeResolver() {
    }

    /**
     * 未知时为 0
     */
    public static int getCityId(String provinceName) {
        if (provinceName == null || provinceName.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < NAMES.length; i++) {
            // A prefix match lets full names work. For example, "四川省" matches "四川" at index 22 and
            // returns 51, and "广西壮族自治区" matches "广西" and returns 45. The first match in table
            // order wins.
            if (provinceName.startsWith(NAMES[i])) {
                return IDS[i];
            }
        }
        return 0;
    }
}
