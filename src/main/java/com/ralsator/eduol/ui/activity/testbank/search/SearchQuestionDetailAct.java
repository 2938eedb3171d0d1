/*
 * Shows one question chosen from the search results. It reads a SearchQuestionResultBean from the
 * "questionLib" intent extra, fills the title texts and adds the fragment that matches the
 * question's type id. The collect button switches the question's collected state through
 * AppUtils.collectQuestion, then updates the icon, the label and the bean's collectionState from
 * the reply. The report button opens FeedBackAct. No presenter is used.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.SearchQuestionResultBean;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionAnswerFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionJudgeFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionMultipleFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionSingleFragment;
import com.ralsator.eduol.util.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:搜索结果详情
 */
public class SearchQuestionDetailAct extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.zuo_collection)
    ImageView zuo_collection;
    @BindView(R.id.zuo_colltxt)
    TextView zuo_colltxt;
    @BindView(R.id.zuo_collectionView)
    LinearLayout zuo_collectionView;
    @BindView(R.id.tv_submit_wrong)
    TextView tvSubmitWrong;
    @BindView(R.id.zuoti_bomtt)
    LinearLayout zuotiBomtt;

    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.tv_question_type)
    TextView tv_question_type;

    /**
     * Null when the extra is absent; initData then returns early and the screen keeps its layout
     * defaults.
     */
    private SearchQuestionResultBean questionResult;

    @Override
    protected int getResViewId() {
        return R.layout.search_question_detail_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        questionResult = (SearchQuestionResultBean) getIntent().getSerializableExtra("questionLib");
        if (questionResult == null)
            return;
        tvTitle.setText(questionResult.getSubcourseName());
        tv_question_title.setText(questionResult.getChapterName());

        // Only a collection state equal to 1 shows the selected icon and the cancel label; null or
        // any other value keeps the layout's default look.
        if (questionResult.getQuestionLib().getCollectionState() != null && questionResult.getQuestionLib().getCollectionState().equals(1)) {
            zuo_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
            zuo_colltxt.setText(getString(R.string.collection_cancel));
        }

        // Each branch adds its fragment to the same transaction, which is committed once after the
        // switch. A type id outside 1 to 5 adds nothing and leaves the type label unset.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //加载题型
        QuestionSingleFragment singleFragment;
        QuestionMultipleFragment multipleFragment;
        QuestionJudgeFragment judgeFragment;
        QuestionAnswerFragment answerFragment;
        // Ids 2 and 4 fall through to the same multiple-choice fragment and label.
        switch (questionResult.getQuestionLib().getQuestionType().getId()) {
            case 1: //单选
                // Every type gets the same arguments: the question, null, false, 0 and 0.
                // setLoadPending(true) is called on each fragment before it is added.
                singleFragment = QuestionSingleFragment.newInstance(questionResult.getQuestionLib(), null, false, 0, 0);
                singleFragment.setLoadPending(true);
                fragmentTransaction.add(R.id.fragment_layout, singleFragment);
                tv_question_type.setText("单选题");
                break;
            case 2:  //多选
            case 4:
                multipleFragment = QuestionMultipleFragment.newInstance(questionResult.getQuestionLib(), null, false, 0, 0);
                multipleFragment.setLoadPending(true);
                fragmentTransaction.add(R.id.fragment_layout, multipleFragment);
                tv_question_type.setText("多选题");
                break;
            case 3:    //判断题
                judgeFragment = QuestionJudgeFragment.newInstance(questionResult.getQuestionLib(), null, false, 0, 0);
                judgeFragment.setLoadPending(true);
                fragmentTransaction.add(R.id.fragment_layout, judgeFragment);
                tv_question_type.setText("判断题");
                break;
            case 5: //简答题
                answerFragment = QuestionAnswerFragment.newInstance(questionResult.getQuestionLib(), null, false, 0, 0);
                answerFragment.setLoadPending(true);
                fragmentTransaction.add(R.id.fragment_layout, answerFragment);
                tv_question_type.setText("简答题");
                break;
        }
        fragmentTransaction.commit();
    }

    @OnClick({R.id.img_finish, R.id.zuo_collectionView, R.id.tv_submit_wrong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three ids match the views bound in SearchQuestionDetailAct_ViewBinding.
            case R.id.img_finish:
                finish();
                break;
            case R.id.zuo_collectionView:
                collectQuestion();
                break;
            case R.id.tv_submit_wrong:
                startActivity(new Intent(mContext, FeedBackAct.class));
                break;
        }
    }

    private void collectQuestion() {
        // The row is disabled until the request finishes, so repeated taps cannot send overlapping
        // toggles. Both callbacks enable it again.
        zuo_collectionView.setEnabled(false);
        // The subcourse id from the search result is sent along with the question, plus a fixed 0.
        AppUtils.collectQuestion(this, questionResult.getQuestionLib(),
                questionResult.getSubcourseId(), 0, new CommonSubscriber<String>() {
                    @Override
                    protected void onFail(String msg, int code, boolean isNetError) {
                        // On failure, the icon, the label and the bean's state stay as they were.
                        showToast(getString(R.string.collection_error));
                        zuo_collectionView.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        // A null or empty reply skips every UI change and toast, but the row is
                        // still enabled again below.
                        if (result != null && !result.equals("")) {
                            // Only result code 1 is handled as success. Its data part is parsed as
                            // JSON holding the new state, e.g. {"state":1}.
                            if (AppUtils.getResultCode(result) == 1) {
                                try {
                                    //收藏或取消收藏
                                    JSONObject jsonObject = new JSONObject(AppUtils.getResultData(result));
                                    int state = jsonObject.getInt("state");
                                    // The state is written back into the bean, so it matches what
                                    // the server reported.
                                    questionResult.getQuestionLib().setCollectionState(state);
                                    // State 1 gives the selected icon, the cancel label and a
                                    // success toast. Any other value gives the unselected icon,
                                    // the add label and a cancelled toast.
                                    if (state == 1) {
                                        zuo_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
                                        zuo_colltxt.setText(getString(R.string.collection_cancel));
                                        showToast(getString(R.string.collection_success));
                                    } else {
                                        zuo_collection.setBackgroundResource(R.drawable.question_content_collection_new);
                                        showToast(getString(R.string.cancel_success));
                                        zuo_colltxt.setText(getString(R.string.collection_add));
                                    }
                                } catch (JSONException e) {
                                    // Malformed data leaves the icon and label unchanged and shows
                                    // no toast.
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(getString(R.string.collection_error));
                            }
                        }
                        // Reached on every success-path outcome, including an empty reply, a code
                        // other than 1 and a JSON error.
                        zuo_collectionView.setEnabled(true);
                    }
                });
    }

}
