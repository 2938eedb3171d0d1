/*
 * Lists courses with their collected-question counts. When a row's start button is tapped, it
 * fetches that course's collected questions and opens the practice screen with them. The click
 * stores the course in selectedCourse, which both startQuiz and its asynchronous callback read
 * later, so a second tap before the reply arrives changes which course the reply uses. A loading
 * dialog covers the request and is dismissed on failure, on success and when there is no network.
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

public class MineCollectionAdapter extends BaseRecycleAdapter {

    private Activity activity;
    private Course selectedCourse;

    private LoadingDialog progressDialog;
    private List<WrongOrColltion> wrongList;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (Course) item);
    }

    public MineCollectionAdapter(int layoutResId, @Nullable List<Course> data, int subCourseId, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    protected void bindCourse(BaseViewHolder helper, final Course course) {
        // Numbering is 1-based from the layout position: position 0 shows "1、" before the name.
        helper.setText(R.id.item_tv_title, helper.getLayoutPosition() + 1 + "、" + course.getName());
        helper.setText(R.id.item_tv_test_num, "共" + course.getCollectNum() + "题");
        helper.getView(R.id.item_tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCourse = course;
                startQuiz();
            }
        });
    }

    private void startQuiz() {
        Integer courseId = AppUtils.getCourseId();
        // Without a valid current course id, nothing happens and no dialog appears.
        if (!AppUtils.isValidId(courseId)) {
            return;
        }
        // A dialog left over from an earlier tap is dismissed before the field is replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(mContext, "正在出题...");
        progressDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("courseId", "" + courseId);
        hashMap.put("subcourseId", "" + selectedCourse.getPid());
        // Level 4 sends the id as chapterId; a null level or any other level sends it as paperId.
        if (selectedCourse.getLevel() == null) {
            hashMap.put("paperId", "" + selectedCourse.getId());
        } else if (selectedCourse.getLevel().equals(4)) {
            hashMap.put("chapterId", "" + selectedCourse.getId());
        } else {
            hashMap.put("paperId", "" + selectedCourse.getId());
        }


        // When offline, the dialog just shown is dismissed and no request is made.
        if (AppUtils.isNetworkAvailable(mContext)) {
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .getCollectionQuestions(hashMap)
                    .compose(RxSchedulerHepler.handleResult())
                    .subscribeWith(new CommonSubscriber<List<WrongOrColltion>>() {
                        @Override
                        protected void onFail(String message, int code, boolean isNetWorkError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onSuccess(List<WrongOrColltion> retdata) {
                            if (retdata != null && retdata.size() > 0) {
                                wrongList = retdata;
                                // The list is sorted in place by question type id, so the joined
                                // id string and the bundled list share one order.
                                Collections.sort(wrongList, new Comparator<WrongOrColltion>() {
                                    @Override
                                    public int compare(WrongOrColltion o1, WrongOrColltion o2) {
                                        return o1.getQuestionTypeId().compareTo(o2.getQuestionTypeId());
                                    }
                                });
                                String Questionstr = "";
                                // Every id is followed by a comma, so ids 12 and 7 give "12,7,".
                                for (int i = 0; i < wrongList.size(); i++) {
                                    Questionstr += wrongList.get(i).getQuestionLibId() + ",";
                                }
                                Intent Intent = new Intent(mContext, MineCollectionOrRecordAct.class);
                                Intent.putExtra("Questionstr", Questionstr);
                                Intent.putExtra("SubId", selectedCourse.getPid());
                                // Only a null level adds PaperId; for other levels the screen
                                // receives no paper id extra.
                                if (selectedCourse.getLevel() == null) {
                                    Intent.putExtra("PaperId", selectedCourse.getId());

                                }
                                Bundle Bundle = new Bundle();
                                // The runtime list must implement Serializable, or this cast
                                // throws ClassCastException.
                                Bundle.putSerializable("WrongOrColltion", (Serializable) wrongList);
                                Intent.putExtras(Bundle);
                                Intent.putExtra("Litype", 2);
                                // The result returns with request code 2 to the activity passed to
                                // the constructor.
                                activity.startActivityForResult(Intent, 2);

                            } else {
                                // A null or empty result shows a failure toast and opens nothing.
                                ToastUtil.show("访问失败！");
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });

        } else {
            progressDialog.dismiss();
        }
    }
}
