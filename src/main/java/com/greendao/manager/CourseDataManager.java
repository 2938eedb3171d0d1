/*
 * Fetches a course's set list and turns it into a per-subcourse count of entries for each material
 * type, which it passes to UserManager.saveMateriaMap. The request runs through Retrofit and
 * RxJava. When showLoading is set, a loading dialog is shown, and dismissLoading runs on both
 * success and failure. Entries that lack a subcourse id or a material type are ignored, so a
 * subcourse with no valid entries is never saved.
 */
package com.greendao.manager;

import android.content.Context;

import com.ralsator.eduol.api.CourseApi;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.util.dialog.LoadingDialogUtil;
import com.ralsator.eduol.util.user.UserManager;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程数据：各子课程的资料类型
 */
public class CourseDataManager {

    private static final CourseDataManager INSTANCE = new CourseDataManager();

    public static CourseDataManager getInstance() {
        return INSTANCE;
    }

    public void loadCourseData(Context context, Integer courseId, boolean showLoading) {
        if (showLoading) {
            LoadingDialogUtil.showLoading(context);
        }
        // 每个子课程的 资料类型 → 条数，供 UserManager.getMateriaMap 读取
        Map<String, String> map = new HashMap<>();
        // The only query parameter sent is courseId.
        map.put("courseId", String.valueOf(courseId));
        RetrofitClient.getRetrofit().create(CourseApi.class).getCourseSetList(map)
                .compose(RxSchedulerHepler.<List<CourseSetList>>handleResult())
                .subscribeWith(new CommonSubscriber<List<CourseSetList>>() {
                    @Override
                    protected void onSuccess(List<CourseSetList> sets) {
                        LoadingDialogUtil.dismissLoading();
                        // Keyed by subcourse id. Each inner map is a LinkedHashMap, so material
                        // types keep the order in which they first appear in the response.
                        Map<Integer, Map<String, Integer>> bySubcourse = new HashMap<>();
                        for (CourseSetList set : sets) {
                            if (set.getSubcourseId() == null || set.getMateriaProper() == null) {
                                continue;
                            }
                            Map<String, Integer> materia = bySubcourse.get(set.getSubcourseId());
                            if (materia == null) {
                                materia = new LinkedHashMap<>();
                                bySubcourse.put(set.getSubcourseId(), materia);
                            }
                            Integer count = materia.get(set.getMateriaProper());
                            // Counts occurrences: entries (1,"A"), (1,"B"), (1,"A"), (2,"A") give
                            // {1: {A=2, B=1}, 2: {A=1}}.
                            materia.put(set.getMateriaProper(), count == null ? 1 : count + 1);
                        }
                        // The outer map is a HashMap, so the order of saveMateriaMap calls across
                        // subcourses is not fixed; each subcourse is saved exactly once.
                        for (Map.Entry<Integer, Map<String, Integer>> entry : bySubcourse.entrySet()) {
                            UserManager.getInstance().saveMateriaMap(entry.getKey(), entry.getValue());
                        }
                    }

                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                        // Failure only closes the dialog; saveMateriaMap is not called.
                        LoadingDialogUtil.dismissLoading();
                    }
                });
    }
}
