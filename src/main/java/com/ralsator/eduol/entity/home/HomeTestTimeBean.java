/*
 * Wraps a single read-only day string for the home screen.
 */
package com.ralsator.eduol.entity.home;

public class HomeTestTimeBean {
    private String day;

    public String getDay() {
        return day;
    }
}
