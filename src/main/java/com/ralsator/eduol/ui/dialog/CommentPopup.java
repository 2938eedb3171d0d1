/*
 * Shows the latest discussion for one question in a bottom popup. Each showAsDropDown displays the
 * window and then requests comments for the question and social type. Both success and failure
 * rebuild the rows of commentList. The bottom button opens the question's ask page and closes the
 * popup, which also fires the dismiss listener given to the constructor.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.ui.activity.testbank.QuestionAskQuestionsAct;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.Map;

/**
 * 本题讨论：显示最新的几条，底部按钮打开这道题的问答页（QuestionAskQuestionsAct）
 */
public class CommentPopup extends PopupWindow {

    private Activity activity;
    private QuestionLib questionLib;
    private String socialType;
    private LinearLayout commentList;

    public CommentPopup(Activity activity, QuestionLib questionLib, String socialType, PopupWindow.OnDismissListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.comment_ppw, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.questionLib = questionLib;
        this.socialType = socialType;
        commentList = getContentView().findViewById(R.id.comment_list);
        getContentView().findViewById(R.id.comment_more).setOnClickListener(v -> {
            // The whole QuestionLib goes under the "QuestionId" key, so the receiving activity
            // reads an object, not an id.
            activity.startActivity(new Intent(activity, QuestionAskQuestionsAct.class).putExtra("QuestionId", questionLib));
            dismiss();
        });
        // The caller's listener also runs when a touch outside or the back key closes the popup.
        setOnDismissListener(listener);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 每次打开都重新取第一页的 3 条，贴在窗口底部
     */
    @Override
    public void showAsDropDown(View anchor) {
        // The window is shown before the request, so rows from the previous load stay visible
        // until the response arrives.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        Map<String, String> map = new HashMap<>();
        map.put("socialType", socialType);
        // The numeric id is sent as a string, e.g. 105 becomes "105".
        map.put("questionId", questionLib.getId() + "");
        map.put("pageIndex", "1");
        map.put("pageSize", "3");
        RetrofitClient.getRetrofit().create(ExamService.class).getQuestionComments(map)
                .compose(RxSchedulerHepler.<BaseTestBankBean>handleResult())
                .subscribeWith(new CommonSubscriber<BaseTestBankBean>() {
                    @Override
                    protected void onSuccess(BaseTestBankBean bean) {
                        // Rows are cleared on each response so reopening does not stack rows from
                        // earlier loads.
                        commentList.removeAllViews();
                        if (bean.rows == null || bean.rows.isEmpty()) {
                            addRow("还没有讨论哦！快来发表吧");
                            return;
                        }
                        for (Topic topic : bean.rows) {
                            // A topic without a user still gets a row, which starts with an empty
                            // name and the colon.
                            String name = topic.getUser() == null ? "" : topic.getUser().getNickName();
                            addRow(name + "：" + topic.getContent());
                        }
                    }

                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                        // A failure shows the same empty-list text as a response with no rows.
                        commentList.removeAllViews();
                        addRow("还没有讨论哦！快来发表吧");
                    }
                });
    }

    private void addRow(String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        // Padding is in pixels: 12 above and 12 below each row.
        row.setPadding(0, 12, 0, 12);
        commentList.addView(row);
    }
}
