/*
 * Collects a star rating and a written review and submits it either to the shop comment endpoint
 * or to the course review call. initData reads the course, item, order and product ids from the
 * launching Intent. The commit click checks login, text length and submission pace, then shows a
 * loading dialog, hides the keyboard and calls submitEvaluate. A nonzero productId selects the
 * shop route; otherwise the course route is used. On success the activity returns result code 2
 * with isSuccess true and finishes; on failure it stays open and shows a toast.
 */
package com.ralsator.eduol.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponse;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

/**
 * 评论页面
 */
public class CourseEvaluateAct extends BaseActivity {

    @BindView(R.id.tv_course_evaluate_back)
    TextView tvCourseEvaluateBack;
    @BindView(R.id.et_course_evaluate)
    EditText etCourseEvaluate;
    @BindView(R.id.rtv_course_evaluate_commit)
    TextView rtvCourseEvaluateCommit;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    /**
     * The ids default to 0 and orderId to null when the Intent lacks them; they are passed
     * unchanged to whichever submission call runs.
     */
    private int courseId;
    private int itemId;
    private String orderId;
    /**
     * 书城订单评价商品时才有（"productId"），评价提交到书城
     */
    private int productId;
    /**
     * submitEvaluate overwrites this with the bar's reading before every request, so the starting
     * 5 is never sent as it stands.
     */
    private int rating=5;
    /**
     * Epoch millis of the last accepted submission; 0 means none yet, which turns the pace check
     * off.
     */
    private long lastSubmitTime=0;
    /**
     * A new dialog is created for each accepted submission and dismissed by whichever callback of
     * that request runs.
     */
    private LoadingDialog progressDialog;
    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        courseId = getIntent().getIntExtra("courseId",0);
        itemId = getIntent().getIntExtra("itemId",0);
        orderId = getIntent().getStringExtra("orderId");
        productId = getIntent().getIntExtra("productId",0);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.course_evaluate_activity;
    }

    @OnClick(R.id.rtv_course_evaluate_commit)
    public void onViewClicked() {
        // A missing user stops here before any validation, so nothing is sent while logged out.
        if(UserManager.getInstance().getUser() == null){
            showToast(getString(R.string.person_course));
            return;
        }
        // Both the blank check and the five-character minimum count the text without leading and
        // trailing spaces.
        if (!etCourseEvaluate.getText().toString().trim().equals("")){
            // Example: "  abcd " trims to four characters and is rejected. When the text passes,
            // the untrimmed text is what gets sent.
            if (etCourseEvaluate.getText().toString().trim().length()<5){
                showToast("不少于5个字！");
                return;
            }
            // Example: lastSubmitTime 10000 and now 12500 give 2500 < 3000, so the tap is refused;
            // at 13000 it passes.
            if (lastSubmitTime!=0&&System.currentTimeMillis()-lastSubmitTime<3000){
                showToast("禁止快速发言！");
                return;
            }
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it is called only while the input
            // method reports itself active.
            if (inputManager.isActive()){
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
            submitEvaluate();
            // The time is stamped when the request starts, not when it ends, so the 3 second
            // window counts from the accepted tap.
            lastSubmitTime=System.currentTimeMillis();
        }else{
            showToast("不能为空！");
        }
    }
    private void submitEvaluate() {
        // The cast truncates, so a reading of 3.5 stars is sent as 3.
        rating= (int) ratingbar.getRating();
        // Shop products go to addShopComment with the product id as a string. The return after it
        // keeps the course route from also running.
        if (productId != 0) {
            HttpManager.getIns().getEduolServer().addShopComment(etCourseEvaluate.getText().toString(), orderId, String.valueOf(productId), rating, new BaseResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    showSuccessAndFinish();
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(String errorMg, int errCode) {
                    // On failure the screen and the typed text stay, so the user can resend once
                    // the 3 second window has passed.
                    showToast("评论失败");
                    progressDialog.dismiss();
                }
            });
            return;
        }
        AppUtils.submitCourseEvaluate(this, courseId, etCourseEvaluate.getText().toString(), itemId, orderId, rating, new CommonSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o) {
                showSuccessAndFinish();
                progressDialog.dismiss();
            }

            @Override
            protected void onFail(String errorMsg, int errorCode, boolean isNetWorkError) {
                showToast("评论失败");
                progressDialog.dismiss();
            }
        });
    }

    private void showSuccessAndFinish() {
        showToast("评价成功");
        // Result code 2 with isSuccess true lets the caller tell a finished review apart from
        // leaving the screen without one.
        setResult(2, new Intent().putExtra("isSuccess", true));
        finish();
    }
}
