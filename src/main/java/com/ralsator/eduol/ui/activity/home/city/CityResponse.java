/*
 * Read-only shape of the city response: a status string, then data holding provinces grouped by
 * letter, each with its cities, and a separate hot-city list. Only getters exist, so fields are
 * filled from outside. Any list or data getter returns null when that part was never filled.
 */
package com.ralsator.eduol.ui.activity.home.city;

import java.util.List;

/**
 * 省市列表的返回数据
 */
public class CityResponse {
    private String status;
    private CityData data;

    public String getStatus() {
        return status;
    }

    public CityData getData() {
        return data;
    }

    public static class CityData {
        private List<Province> provinces;
        private List<HotCity> hotCities;

        public List<Province> getProvinces() {
            return provinces;
        }

        public List<HotCity> getHotCities() {
            return hotCities;
        }

        public static class Province {
            private String letter;
            private List<City> cities;

            /**
             * Letter grouping the cities of this entry.
             */
            public String getLetter() {
                return letter;
            }

            public List<City> getCities() {
                return cities;
            }

            public static class City {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Hot cities carry the same id and name pair as ordinary cities, but in a separate type.
         */
        public static class HotCity {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
