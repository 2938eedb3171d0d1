/*
 * Lists courses with their wrong-question counts and, when a row's start button is tapped, loads
 * that course's wrong questions and opens them for practice. A tap stores the item in the shared
 * `course` field, then requestWrongQuestions builds the query from it and shows a loading dialog.
 * On success openWrongQuestionPage sorts the questions, packs them into extras and starts the
 * question screen for a result. `course` and `loadingDialog` are shared between the click, the
 * request and its callback, so `course` must be set before the request and is read again when the
 * response arrives.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.ui.activity.testbank.problem.MineCollectionOrRecordAct;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineWrongAdapter extends BaseRecycleAdapter<Course> {

    /**
     * Holds the most recent non-empty response after sorting; it is sent whole to the question
     * screen as a serializable extra.
     */
    private List<WrongOrColltion> wrongList;
    /**
     * Set on each tap; both the query parameters and the launch extras are read from it.
     */
    private Course course;
    private Activity activity;
    /**
     * At most one dialog is kept; each request replaces it, dismissing the previous one first if
     * it is still showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * The activity is kept so that the question screen is started for a result and its result
     * comes back to that activity.
     */
    public MineWrongAdapter(int layoutResId, @Nullable List<Course> data, int subCourseId, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, Course item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, Course item) {
        //课程标题
        holder.setText(R.id.item_tv_title, holder.getLayoutPosition() + 1 + "、" + item.getName());
        //错题数
        holder.setText(R.id.item_tv_test_num, "错题数：" + item.getWrongNum());
        holder.getView(R.id.item_tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item goes into a field rather than a parameter because the asynchronous
                // callback also needs it to build the launch extras.
                course = item;
                requestWrongQuestions();
            }
        });
    }


    private void requestWrongQuestions() {
        Integer courseId = AppUtils.getCourseId();
        // With an invalid course id the method returns before any dialog is shown, so the tap has
        // no visible effect.
        if (!AppUtils.isValidId(courseId))
            return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(mContext, "正在出题...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId + "");
        map.put("subcourseId", course.getPid() + "");
        // A null level or any level other than 4 sends paperId; only level 4 sends chapterId. For
        // example, level 3 with id 15 sends paperId=15.
        if (course.getLevel() == null) {
            map.put("paperId", course.getId() + "");
        } else if (course.getLevel().equals(4)) {
            // level 4 is a chapter node
            map.put("chapterId", course.getId() + "");
        } else {
            map.put("paperId", course.getId() + "");
        }
        // When offline the dialog is closed at once and no message is shown.
        if (AppUtils.isNetworkAvailable(mContext)) {
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .getWrongQuestions(map)
                    .compose(RxSchedulerHepler.handleResult())
                    .subscribeWith(new CommonSubscriber<List<WrongOrColltion>>() {
                        @Override
                        protected void onSuccess(List<WrongOrColltion> wrongOrColltion) {
                            // The success path relies on openWrongQuestionPage to close the
                            // dialog.
                            openWrongQuestionPage(wrongOrColltion);
                        }

                        @Override
                        protected void onFail(String result, int code, boolean isNetError) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null or empty list shows a failure toast and opens nothing; the dialog is closed in both
     * cases.
     */
    private void openWrongQuestionPage(List<WrongOrColltion> item) {
        if (item != null && item.size() > 0) {
            wrongList = item;
            // Sorts in place, ascending by question type id; Collections.sort is stable, so
            // questions of the same type keep the server's order.
            Collections.sort(wrongList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByQuestionType((WrongOrColltion) o1, (WrongOrColltion) o2);
                }

                public int compareByQuestionType(WrongOrColltion obj1,
                                                 WrongOrColltion obj2) {
                    return obj1.getQuestionTypeId()
                            .compareTo(obj2.getQuestionTypeId());
                }
            });
            String not = "";
            // Joins the question library ids with a comma after each one, so ids 7 and 9 give
            // "7,9,".
            for (int i = 0; i < wrongList.size(); i++) {
                not += wrongList.get(i).getQuestionLibId() + ",";
            }
            Intent intent = new Intent(mContext, MineCollectionOrRecordAct.class);
            intent.putExtra("Questionstr", not);
            intent.putExtra("SubId", course.getPid());
            // PaperId is added only when level is null; chapter nodes and other levels launch
            // without it.
            if (course.getLevel() == null) {
                intent.putExtra("PaperId", course.getId());
            }
            Bundle bundle = new Bundle();
            // The cast requires the list implementation returned by the request to be
            // serializable.
            bundle.putSerializable("WrongOrColltion", (Serializable) wrongList);
            intent.putExtras(bundle);
            intent.putExtra("Litype", 0);
            // Request code 2 lets the activity tell this result apart in onActivityResult.
            activity.startActivityForResult(intent, 2);
        } else {
            ToastUtil.show("访问失败！");
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
