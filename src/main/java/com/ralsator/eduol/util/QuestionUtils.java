/*
 * Helpers for the question page. buildArguments packs a question, its saved answer and paging
 * values into a Bundle. initOptions rebuilds the option rows in a container, one checkbox and one
 * rich-text view per option, and returns them keyed by letter. Each built text view is remembered
 * weakly in a static list, so setOptionTextSize can resize options already on screen and store the
 * size for later builds.
 */
package com.ralsator.eduol.util;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.taltevan.base.widget.rictextview.CheckXRichText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 做题页：参数打包与选项生成
 */
public final class QuestionUtils {

    /**
     * Ten fixed view ids, so at most ten options (A to J) are built. Using fixed ids lets click
     * listeners tell the boxes apart with getId.
     */
    private static final int[] CHECK_IDS = {R.id.check_a, R.id.check_b, R.id.check_c, R.id.check_d, R.id.check_e,
            R.id.check_f, R.id.check_g, R.id.check_h, R.id.check_i, R.id.check_j};

    /**
     * The size is static, so it is shared by every question page and applies to every later
     * initOptions call. The default is 16 sp.
     */
    private static int optionTextSize = 16;
    /**
     * Weak references let the size change reach views that are still alive without keeping
     * destroyed pages in memory. The list grows with every option built and is pruned only in
     * setOptionTextSize.
     */
    private static final List<WeakReference<CheckXRichText>> optionViews = new ArrayList<>();

    private QuestionUtils() {
    }

    /**
     * BaseQuestionFragment 读取的参数
     */
    public static Bundle buildArguments(QuestionLib q, SaveProblem p, boolean isPager, int indexPage, int pageSize) {
        // The keys must match what the reading fragment looks up. Renaming one here breaks that
        // lookup.
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionLib", q);
        bundle.putSerializable("SaveProblem", p);
        bundle.putBoolean("IsPager", isPager);
        bundle.putInt("indexPage", indexPage);
        bundle.putInt("pageSize", pageSize);
        return bundle;
    }

    /**
     * 为题目的每个选项（A、B、C…）加一行：复选框 + 选项内容。
     * 试卷模式用 onClick，练习模式用 reviewClick。返回 字母 → 复选框（按顺序）
     */
    public static Map<String, CheckBox> initOptions(boolean singleChoice, View optionContainer, QuestionLib q,
                                                    CheckXRichText.Callback cb, boolean isPager, View rootView,
                                                    View.OnClickListener onClick, View.OnClickListener reviewClick) {
        Map<String, CheckBox> boxes = new LinkedHashMap<>();
        // When the container is not a ViewGroup, or the question or its option list is null, an
        // empty map comes back and the container is left as it was.
        if (!(optionContainer instanceof ViewGroup) || q == null || q.getOptions() == null) {
            return boxes;
        }
        ViewGroup container = (ViewGroup) optionContainer;
        // Old rows are cleared first, so calling again for the same container replaces the options
        // instead of adding to them.
        container.removeAllViews();
        Context context = container.getContext();
        // Paper mode gets onClick, and practice mode gets reviewClick. When the chosen listener is
        // null, the boxes get no click listener.
        View.OnClickListener listener = isPager ? onClick : reviewClick;
        List<String> options = q.getOptions();
        // Options past the tenth are skipped, because there are no more ids.
        for (int i = 0; i < options.size() && i < CHECK_IDS.length; i++) {
            // The letter comes from the index, so i = 2 gives 'A' + 2 = "C".
            String letter = String.valueOf((char) ('A' + i));
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            CheckBox box = new CheckBox(context);
            box.setId(CHECK_IDS[i]);
            box.setText(letter);
            if (listener != null) {
                box.setOnClickListener(listener);
            }
            row.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            CheckXRichText text = new CheckXRichText(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, optionTextSize);
            text.callback(cb).text(options.get(i));
            // Width 0 with weight 1 lets the text take all the row space left after the checkbox.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Each option text is recorded, so a later setOptionTextSize also resizes this view.
            optionViews.add(new WeakReference<>(text));

            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // LinkedHashMap keeps insertion order, so iterating the result gives A, B, C and so
            // on.
            boxes.put(letter, box);
        }
        return boxes;
    }

    /**
     * 选项字号（sp），对已有和之后生成的选项都生效
     */
    public static void setOptionTextSize(int sp) {
        // The new size is stored first, so options built later also use it.
        optionTextSize = sp;
        Iterator<WeakReference<CheckXRichText>> it = optionViews.iterator();
        while (it.hasNext()) {
            CheckXRichText view = it.next().get();
            if (view == null) {
                // Views that have already been collected are removed through the iterator. This is
                // the only place the list shrinks.
                it.remove();
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
    }
}
