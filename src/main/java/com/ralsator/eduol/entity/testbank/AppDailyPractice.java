/*
 * A wrapper whose only content is the practice set, reached through getAppDailyPracticeSet.
 */
package com.ralsator.eduol.entity.testbank;

/**
 * 每日一练
 */
public class AppDailyPractice {
    private AppDailyPracticeSet appDailyPracticeSet;

    public AppDailyPracticeSet getAppDailyPracticeSet() {
        return appDailyPracticeSet;
    }
}
