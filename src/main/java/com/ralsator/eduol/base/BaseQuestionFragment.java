/*
 * Base fragment for showing a single test question. onCreate reads the question, any saved answer
 * and the page position from the arguments. onViewCreated binds ButterKnife views, asks the
 * subclass to show or hide the situation material and runs initData. If setLoadPending(true) was
 * called before the view existed, it then replays setUserVisible(true). Protected helpers fill the
 * page counters, the title with its score and the answer text, and saveAnswer hands a new
 * SaveProblem to UserManager. postNextQuestion advances by posting a NEXT_QUESTION event on
 * EventBus.
 */
package com.ralsator.eduol.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltevan.base.widget.rictextview.CheckXRichText;
import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.ui.dialog.ImageListPopup;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseQuestionFragment extends Fragment {
    protected View rootView;
    /**
     * Set through setLoadPending when visibility is requested before the view exists;
     * onViewCreated checks it once the views are bound.
     */
    protected boolean loadPending = false;
    protected Activity activity;
    protected boolean isPager;
    protected int pageSize;
    protected int indexPage;
    protected QuestionLib questionLib;// 题目
    /**
     * The answer saved earlier for this question, read from the arguments; null when the bundle
     * has no such entry.
     */
    public SaveProblem saveProblem;
    private Unbinder unbinder;
    private OnCompleteListener listener;

    /**
     * Title rich-text callback: images are aligned left, and tapping one opens an ImageListPopup
     * anchored to rootView that holds only the tapped image, e.g. position 2 of three images shows
     * just the third.
     */
    protected XRichText.Callback richTextListener = new XRichText.Callback() {
        @Override
        public void onFix(XRichText.ImageHolder config) {
            config.setStyle(XRichText.Style.LEFT);
        }

        @Override
        public void onImageClick(List<String> list, int position) {
            List<String> url = new ArrayList<>();
            url.add(list.get(position));
            ImageListPopup imagePopup = new ImageListPopup(getActivity(), url);
            imagePopup.showAsDropDown(rootView);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    };

    /**
     * Option rich-text callback: images are centered and image taps do nothing.
     */
    protected CheckXRichText.Callback checkRichTextListener = new CheckXRichText.Callback() {
        @Override
        public void onFix(CheckXRichText.ImageHolder config) {
            config.setStyle(CheckXRichText.Style.CENTER);
        }

        @Override
        public void onImageClick(List<String> list, int position) {
        }


        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the fields read below across configuration changes instead
        // of re-running onCreate.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present, or the next line throws. Missing int keys read as
        // 0, which bindPageInfo treats as no paging.
        Bundle bundle = getArguments();
        questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
        saveProblem = (SaveProblem) bundle.getSerializable("SaveProblem");
        isPager = bundle.getBoolean("IsPager");
        pageSize = bundle.getInt("pageSize");
        indexPage = bundle.getInt("indexPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before showSituation and initData so subclasses can use their bound
        // fields there.
        unbinder = ButterKnife.bind(this, view);
        // Situation material is shown only when both the situation data and its content are
        // non-null; questionLib itself must be non-null.
        showSituation(null != questionLib.getSituationData() && null != questionLib.getSituationData().getContent());
        initData(savedInstanceState);
        if (loadPending) {
            setUserVisible(true);
        }
    }

    /**
     * 绑定分页信息
     *
     * @param pageIndex 当前页码
     * @param pageTotal 总页码
     */
    protected void bindPageInfo(TextView pageIndex, TextView pageTotal) {
        // For indexPage 3 and pageSize 10 this shows "3/" and "10". With pageSize 0 both views are
        // hidden but still take layout space.
        pageIndex.setText(indexPage + "/");
        pageTotal.setText(pageSize + "");
        if (pageSize == 0) {
            pageIndex.setVisibility(View.INVISIBLE);
            pageTotal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定题目标题
     *
     * @param questionType 题目类型（多选、单选）
     * @param xRichText    内容
     */
    protected void bindQuestion(TextView questionType, XRichText xRichText) {
        // The title gets a closing font tag and a gray, small score suffix appended, so a score of
        // 5 ends in "(5分)".
        questionType.setText((questionLib).getQuestionType().getName());
        //题目内容
        xRichText.callback(richTextListener)
                .text((questionLib).getQuestionTitle() + "</font>" + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");
    }

    /**
     * 绑定答案
     */

    protected void bindAnswer(TextView tvChooseAnalysis) {
        // Text is set with a SPANNABLE buffer so that AppUtils.setSpanText can then style the
        // answer with the personal_report_analysis color.
        tvChooseAnalysis.setText(questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);
        AppUtils.setSpanText(getActivity(), tvChooseAnalysis, 0, questionLib.getObAnswer(), R.color.personal_report_analysis, 18);
    }

    /**
     * 保存答案
     *
     * @param chooseAnswerContent 选择答案的内容
     * @param chooseAnswerIndex   选择答案的index
     */
    protected void saveAnswer(String chooseAnswerContent, int chooseAnswerIndex) {
        // Records the chapter id, question id, chosen content and index, and the question's score.
        UserManager.getInstance().saveProblem(
                new SaveProblem(questionLib.getChapterId(), questionLib.getId(), chooseAnswerContent, chooseAnswerIndex, questionLib.getScore()));
    }

    /**
     * 布局
     **/
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化操作
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 显示材料
     **/
    protected abstract void showSituation(boolean display);


    public abstract void setFontSize(int fontSize);

    public abstract void loadData();

    /**
     * Fragment可见时加载数据
     */
    public abstract void setUserVisible(boolean visible);

    public abstract void applyNightMode(boolean nightMode);

    public void setLoadPending(boolean pending) {
        loadPending = pending;
    }

    /**
     * 加载下一道题
     */
    protected void postNextQuestion() {

        // The runnable runs on the looper of the thread that calls this. After a 500 ms delay it
        // posts NEXT_QUESTION.
        new Handler().postDelayed(() -> sendNextQuestionEvent(), 500);
    }

    /**
     * Subscribers to MessageEvent receive the type NEXT_QUESTION. Because the method is static,
     * the delayed runnable needs no reference to the fragment.
     */
    private static void sendNextQuestionEvent() {
        EventBus.getDefault().post(new MessageEvent("NEXT_QUESTION"));
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept until onDetach clears it; it is null before attach and after detach.
        activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onViewCreated never ran, so the check avoids a
        // NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
