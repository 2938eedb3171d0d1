/*
 * Shows a popup listing one number per question, grouped under type headings. Each time it opens,
 * fillQuestions rebuilds the numbers from the question list and the saved answers held by
 * UserManager, colouring the answered ones. Tapping a number posts an EventBus MessageEvent
 * carrying the zero-based index. The submit button dismisses the popup before calling the given
 * callback.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.widget.pedant.viewgroup.WordWrapViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 答题卡：按题型分组列出题号，已作答的题号高亮。点题号发出 GO_SPECIFY_QUESTION（页码），
 * 由做题页跳转并关闭答题卡；交卷按钮只在给了 callback 时显示
 */
public class AnswerSheetPopup extends PopupWindow {

    private Activity activity;
    private List<QuestionLib> questionLibs;
    /**
     * 每题一个题型名（"单选,多选,..."），顺序与页面一致
     */
    private String[] typeNames;
    private LinearLayout content;

    public AnswerSheetPopup(Activity activity, List<QuestionLib> questionLibs, String typeNames, ClickCallback callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.answer_sheet_ppw, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.questionLibs = questionLibs;
        // Type names are matched to questions by index; questions past the end of the array get an
        // empty type.
        this.typeNames = typeNames.split(",");
        content = getContentView().findViewById(R.id.answer_sheet_content);
        View submit = getContentView().findViewById(R.id.answer_sheet_submit);
        if (callback == null) {
            submit.setVisibility(View.GONE);
        } else {
            // dismiss runs before the callback, so the sheet is already closed when the host's
            // submit action starts.
            submit.setOnClickListener(v -> {
                dismiss();
                callback.click();
            });
        }
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 每次打开都按已保存的答案重建题号，贴在窗口底部
     */
    @Override
    public void showAsDropDown(View anchor) {
        fillQuestions();
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the anchor's window,
        // whatever the anchor's own position.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void fillQuestions() {
        // Clearing first stops a reopened sheet from stacking a second set of numbers.
        content.removeAllViews();
        Set<Integer> answered = new HashSet<>();
        // Answered state is matched by question id, not by index, so the set holds the question id
        // of each saved problem.
        for (SaveProblem problem : UserManager.getInstance().getSaveProblems()) {
            answered.add(problem.getDidQuestionId());
        }
        WordWrapViewGroup group = null;
        String lastType = null;
        for (int i = 0; i < questionLibs.size(); i++) {
            // Example: types 单选,单选,多选 give a 单选 heading over numbers 1 and 2, then a 多选 heading
            // over 3; a type that comes back later starts a new group.
            String type = i < typeNames.length ? typeNames[i] : "";
            // 同一题型的题是连续的，题型变了就另起一组
            if (group == null || !type.equals(lastType)) {
                TextView title = new TextView(activity);
                title.setText(type);
                title.setPadding(0, 16, 0, 16);
                content.addView(title);
                group = new WordWrapViewGroup(activity);
                content.addView(group);
                lastType = type;
            }
            TextView number = new TextView(activity);
            // Labels are one-based, while the posted position stays zero-based.
            number.setText(String.valueOf(i + 1));
            number.setGravity(Gravity.CENTER);
            number.setMinWidth(90);
            number.setPadding(0, 20, 0, 20);
            number.setTextColor(activity.getResources().getColor(answered.contains(questionLibs.get(i).getId())
                    ? R.color.edu_fbu_text : R.color.edu_fbu_message));
            // Copied into a final local so each lambda posts its own index.
            final int position = i;
            number.setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("GO_SPECIFY_QUESTION", position)));
            group.addView(number);
        }
    }

    public interface ClickCallback {
        void click();
    }
}
