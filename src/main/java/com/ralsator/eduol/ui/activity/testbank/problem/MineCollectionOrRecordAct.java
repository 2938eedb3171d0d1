/*
 * Shows a pager of questions built from a list of wrong or collected items passed in through the
 * intent. initData reads the extras, sets up the bottom bar, fetches the user's wrong/collection
 * list, then fetches the question libraries by id, and setupPager builds one fragment per
 * supported question type together with the answer sheet and settings popups. questionLibs and
 * fragments are handled as parallel lists by the removal code, both indexed by currentIndex.
 * Removing a collected question goes to the server first and then drops its page. Wrong-question
 * removals collect their ids in removeIds, and that string is submitted when the user leaves
 * through the back button or the back key.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.base.SkinBaseActivity;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionAnswerFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionJudgeFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionMultipleFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionSingleFragment;
import com.ralsator.eduol.ui.adapter.testbank.QuestionPagerAdapter;
import com.ralsator.eduol.ui.dialog.AnswerSheetPopup;
import com.ralsator.eduol.ui.dialog.SettingPopup;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏 或 错题
 */
public class MineCollectionOrRecordAct extends SkinBaseActivity {
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.ll_collectionView)
    View ll_collectionView;
    @BindView(R.id.tv_parsing)
    TextView tv_parsing;
    @BindView(R.id.tv_answerSheet)
    TextView tv_answerSheet;
    @BindView(R.id.tv_colltxt)
    TextView tv_colltxt;
    @BindView(R.id.tv_test)
    TextView tv_test;
    /**
     * The img_setting view is bound to the field set_up; the click switch uses the id, and the
     * popup anchor uses the field.
     */
    @BindView(R.id.img_setting)
    ImageView set_up;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.vp_groupsViewPager)
    ViewPager vp_groupsViewPager;

    //删除按钮
    @BindView(R.id.tv_remove)
    TextView tv_remove;

    /**
     * Gets one label appended for each fragment that setupPager creates; for example, a
     * single-choice question followed by a judge question gives "单选,判断,". The result is passed to
     * AnswerSheetPopup.
     */
    private StringBuffer questionTypeNames = new StringBuffer();
    /**
     * Read from the intent; setupPager matches it to questionLibs by the same index, not by
     * searching for the id.
     */
    private List<WrongOrColltion> wrongOrColltions;
    /**
     * Comma-terminated list of the ids queued for removal; for example, removing ids 12 and then
     * 40 gives "12,40,". While it is empty, submitRemoveWrong just finishes the activity.
     */
    private String removeIds = "";
    /**
     * Sent unchanged as the "questionIds" request parameter in loadQuestions.
     */
    private String questionIds = "";
    /**
     * 2 hides the delete button and turns the collection button into "remove from collection"; 0
     * marks every loaded question as collected.
     */
    private int listType;

    private QuestionPagerAdapter pagerAdapter;
    private AnswerSheetPopup answerSheetPopup;
    private LoadingDialog loadingDialog;

    /**
     * Index of the page being acted on. onViewClicked resets it from the pager on every click, and
     * the removal methods adjust it afterwards.
     */
    private int currentIndex = 0;
    private int subjectId = 0;
    /**
     * Toggled by the parsing button and pushed to the selected page's fragment through
     * refreshParsing.
     */
    private boolean parsingShown = false;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_zuodome_groups_new;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras must be read first, because initViews branches on listType and the loaders use
        // subjectId and questionIds.
        readIntentExtras();
        initViews();
        loadWrongOrCollections();
    }

    /**
     * 读取传递过来的数据
     */
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        this.questionIds = bundle.getString("Questionstr");

        // Bundle.getInt returns 0 for an absent key, so a missing "Litype" behaves as listType 0
        // and a missing "SubId" sends subject 0.
        this.listType = bundle.getInt("Litype");
        // Unchecked cast of the serialized list; its element order is what setupPager pairs with
        // the loaded questions.
        this.wrongOrColltions = (List<WrongOrColltion>) bundle.getSerializable("WrongOrColltion");
        this.subjectId = bundle.getInt("SubId");
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //隐藏交卷按钮
        tv_test.setVisibility(View.GONE);
        //设置底部背景色
        if (ThemeManager.getInstance().isNightMode()) {
            // Night theme: night setting icon and grey bottom bar; the day branch uses white and
            // the normal icon.
            set_up.setImageResource(R.drawable.question_content_setting_night);
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            set_up.setImageResource(R.drawable.question_content_setting);
        }

        //是否是收藏,收藏则不显示删除按钮
        if (listType == 2) {
            // In this mode, removal goes through the collection button instead, so the separate
            // delete button is hidden.
            tv_remove.setVisibility(View.GONE);
            ImageLoader.loadImage(iv_collection, R.drawable.ic_question_delete);
            tv_colltxt.setText("移除收藏");
        } else {
            tv_remove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除当前操作的试题
     * @param isRecordRemove 判断是否为错题删除
     */
    public void removeCurrentQuestion(boolean isRecordRemove) {
        // A null fragments list counts as zero pages.
        int count = 0;
        if (this.fragments != null) {
            count = this.fragments.size();
        }

        //当题目为0或者1的时候直接结束页面
        if (count == 0 || count == 1) {
            // On the last remaining page there is nothing to move to. A record removal appends
            // this id and submits every queued id, and that submission finishes the activity;
            // otherwise the activity finishes at once.
            if (isRecordRemove) {
                removeIds += questionLibs.get(currentIndex).getId() + ",";
                submitRemoveWrong(removeIds);
            } else {
                finish();
            }
        } else {
            //移除View
            vp_groupsViewPager.removeView(fragments.get(currentIndex).getView());
            //移除集合对应元素
            this.fragments.remove(currentIndex);

            // The id must be read here, before the questionLibs entry at the same index is removed
            // two lines below.
            if (isRecordRemove && questionLibs != null && questionLibs.size() != 0) {
                this.removeIds += questionLibs.get(currentIndex).getId() + ",";
            }

            //移除集合对应元素
            this.questionLibs.remove(currentIndex);
            pagerAdapter.notifyDataSetChanged();
            // Steps back when the last page was removed. With 3 questions at index 2, the size
            // becomes 2 and 3 > 2, so the index becomes 1. At index 0 the index stays 0 and now
            // shows what was the second question.
            if (currentIndex + 1 > questionLibs.size()) {
                currentIndex--;
            }
            vp_groupsViewPager.setCurrentItem(currentIndex);
            // The listener is called directly to refresh currentQuestionId and the parsing state
            // for whatever question now sits at this index, because the selected position may not
            // have changed.
            pageChangeListener.onPageSelected(currentIndex);
        }
    }

    /**
     * 移除当前页面并刷新数据
     */
    public void removeCurrentPage() {
        // Same page removal as removeCurrentQuestion, but no id is recorded and no request is
        // sent; it is used after the server has already removed a collection entry.
        int count = 0;
        if (this.fragments != null) {
            count = this.fragments.size();
        }

        if (count == 0 || count == 1) {
            finish();
        } else {
            //移除View
            vp_groupsViewPager.removeView(fragments.get(currentIndex).getView());
            //移除集合对应元素
            this.fragments.remove(currentIndex);
            this.questionLibs.remove(currentIndex);
            pagerAdapter.notifyDataSetChanged();

            if (currentIndex + 1 > questionLibs.size()) {
                currentIndex--;
            }
            vp_groupsViewPager.setCurrentItem(currentIndex);
            pageChangeListener.onPageSelected(currentIndex);
        }

    }

    /**
     * Filled by loadQuestions when the response is non-empty; null until then.
     */
    private List<QuestionLib> questionLibs;
    /**
     * The user's list from loadWrongOrCollections; setupPager marks a question as collected when
     * its id appears here.
     */
    private List<WrongOrColltion> collectedItems;

    /**
     * Created in setupPager, so the settings button does nothing until the questions have loaded.
     */
    public SettingPopup moreMenu;

    /**
     * 加载题目
     */
    @SuppressLint("CheckResult")
    public void loadQuestions() {
        // The dialog is created before the network check, but it is only shown when a network is
        // available; without one, the method returns and nothing loads.
        loadingDialog = new LoadingDialog(this, "正在出题...");
        HashMap<String, String> params = new HashMap<>();
        params.put("questionIds", questionIds);
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RetrofitClient.getRetrofit().create(ExamService.class)
                .getQuestionLibs(params)
                .compose(RxSchedulerHepler.handleResult())
                .subscribe(new CommonSubscriber<List<QuestionLib>>() {
                    @Override
                    protected void onFail(String errorMsg, int errorCode, boolean isNetWorkError) {
                        // A failed load shows a toast and closes the activity.
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        ToastUtil.show(getString(R.string.load_fail_question));
                        MineCollectionOrRecordAct.this.finish();
                    }

                    @Override
                    protected void onSuccess(List<QuestionLib> questionLibsList) {
                        // A null or empty response only cancels the dialog; the pager is never
                        // built.
                        if (questionLibsList != null && questionLibsList.size() > 0) {
                            questionLibs = questionLibsList;
                            if (questionLibs != null) {
                                setupPager();
                            }
                        }
                        //取消进度条弹窗
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    }
                });

    }

    /**
     * Only onPageSelected does work: it tracks the selected question's id and applies the current
     * parsing state to that page.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (questionLibs != null && questionLibs.size() > 0) {
                currentQuestionId = questionLibs.get(position).getId();
            }

            if (questionLibs == null) return;

            // Shows or hides the parsing on the newly selected page to match parsingShown.
            refreshParsing(position);
        }
    };
    //保存的试题
    List<SaveProblem> saveProblems;
    /**
     * One fragment per question of a supported type, in question order; it is the same list object
     * that the pager adapter uses.
     */
    private List<BaseQuestionFragment> fragments;
    private int currentQuestionId = 0;

    /**
     * Builds the question pages and popups from questionLibs, after copying wrong-answer data and
     * collection state onto each question.
     */
    private void setupPager() {
        //清除保存的上次操作内容
        UserManager.getInstance().remove("SaveProblem");
        fragments = new ArrayList<>();

        for (int i1 = 0; i1 < questionLibs.size(); i1++) {
            // In list type 0, every question is marked as collected.
            if (listType == 0) {
                questionLibs.get(i1).setCollectionState(1);
            } else if (questionLibs.get(i1) != null && wrongOrColltions.get(i1) != null) {
                if (questionLibs.get(i1).getId() == null) {
                    // A null id stops the whole loop, so no fragment is built for this question or
                    // any question after it.
                    break;
                }
                if (questionLibs.get(i1).getId().equals(wrongOrColltions.get(i1).getQuestionLibId())) {
                    questionLibs.get(i1).setDidWrongCount(wrongOrColltions.get(i1).getDidWrongCount());
                    questionLibs.get(i1).setWrongTime(wrongOrColltions.get(i1).getWrongTime());
                }
                // Any question whose id appears in the user's fetched list is marked collected;
                // for example, 20 questions against 50 entries means 1000 comparisons.
                if (collectedItems != null) {
                    for (int i2 = 0; i2 < collectedItems.size(); ++i2) {
                        if (questionLibs.get(i1).getId().equals(collectedItems.get(i2).getQuestionLibId())) {
                            questionLibs.get(i1).setCollectionState(1);
                        }
                    }
                }
            }
            //设置题目类型
            if (questionLibs.get(i1).getQuestionType().getId().equals(1)) {
                // Type ids map to fragments as follows: 1 single, 2 and 4 multiple, 3 judge, 5
                // short answer. Any other id adds no fragment and no label. The arguments are the
                // question, its saved answer, false, its 1-based number and the total count.
                fragments.add(new QuestionSingleFragment().newInstance(questionLibs.get(i1), findSavedProblem(i1), false, i1 + 1, questionLibs.size()));
                questionTypeNames.append("单选,");
            } else if (questionLibs.get(i1).getQuestionType().getId().equals(2)) {
                questionTypeNames.append("多选,");
                fragments.add(new QuestionMultipleFragment().newInstance(questionLibs.get(i1), findSavedProblem(i1), false, i1 + 1, questionLibs.size()));
            } else if (questionLibs.get(i1).getQuestionType().getId().equals(3)) {
                fragments.add(new QuestionJudgeFragment().newInstance(questionLibs.get(i1), findSavedProblem(i1), false, i1 + 1, questionLibs.size()));
                questionTypeNames.append("判断,");
            } else if (questionLibs.get(i1).getQuestionType().getId().equals(4)) {
                fragments.add(new QuestionMultipleFragment().newInstance(questionLibs.get(i1), findSavedProblem(i1), false, i1 + 1, questionLibs.size()));
                questionTypeNames.append("不定项,");
            } else if (questionLibs.get(i1).getQuestionType().getId().equals(5)) {
                questionTypeNames.append("简答,");
                fragments.add(new QuestionAnswerFragment().newInstance(questionLibs.get(i1), findSavedProblem(i1), false, i1 + 1, questionLibs.size()));
            }
        }

        // The adapter shares the fragments list, which is why the removal methods mutate that list
        // and then call notifyDataSetChanged.
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), vp_groupsViewPager, fragments);
        vp_groupsViewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current page alive, so those fragments keep their
        // views while nearby.
        vp_groupsViewPager.setOffscreenPageLimit(2);
        vp_groupsViewPager.setCurrentItem(0);
        if (questionLibs != null && questionLibs.size() > 0) {
            // Set directly because the first page's id is otherwise only set when onPageSelected
            // runs.
            currentQuestionId = questionLibs.get(0).getId();
        }
        if (listType == 2) {
            // Only list type 2 applies the parsing state to the first page right away.
            pageChangeListener.onPageSelected(currentIndex);
        }
        answerSheetPopup = new AnswerSheetPopup(this, questionLibs, questionTypeNames.toString(), null);

        moreMenu = new SettingPopup(this, new SettingPopup.MoreMenuListener() {
            @Override
            public void onFontSizeChange(int fontSize) {
                // Font sizes other than 0 go to the current page. 0 is reserved for the theme
                // change.
                MineCollectionOrRecordAct.this.applyPageState(MineCollectionOrRecordAct.this.vp_groupsViewPager.getCurrentItem(), fontSize, false);
            }

            @Override
            public void onFeedback() {
                // Feedback requires a logged-in user; if the check fails, nothing is opened.
                if (!LoginChecker.checkLogin(MineCollectionOrRecordAct.this)) return;

                startActivity(new Intent(MineCollectionOrRecordAct.this, FeedBackAct.class));
            }

            @Override
            public void onNightModeChanged(boolean isNight) {
                if (isNight) {
                    set_up.setImageResource(R.drawable.question_content_setting_night);
                } else {
                    set_up.setImageResource(R.drawable.question_content_setting);
                }

                // A theme change reaches the page through applyPageState with font size 0, which
                // selects the theme branch.
                applyPageState(MineCollectionOrRecordAct.this.vp_groupsViewPager.getCurrentItem(), 0, isNight);
            }
        });

    }

    /**
     * 加载错题或收藏列表,之后加载题目
     */
    public void loadWrongOrCollections() {
        Integer userId = AppUtils.getUserId();
        // With no valid user id, nothing is fetched and the pager stays empty.
        if (!AppUtils.isValidId(userId)) {
            return;
        }
        AppUtils.getWrongOrCollectionList(this, userId, subjectId, null, null, new CommonSubscriber<List<WrongOrColltion>>() {
            @Override
            protected void onFail(String errorMsg, int errorCode, boolean isNetWorkError) {
                // Only error code 2000 still goes on to load the questions; any other failure
                // leaves the screen without questions.
                if (errorCode == 2000) {
                    loadQuestions();
                }
            }

            @Override
            protected void onSuccess(List<WrongOrColltion> wrongOrColltionList) {
                // A null or empty list leaves collectedItems null; the questions still load, with
                // no collection marks from this list.
                if (wrongOrColltionList != null && wrongOrColltionList.size() > 0) {
                    collectedItems = wrongOrColltionList;
                }

                // An exception thrown while starting the question request is logged together with
                // the list instead of propagating.
                try {
                    loadQuestions();
                } catch (Exception e) {
                    Log.e("ZcollectionOrDelAct", "onResponse: " + wrongOrColltionList);
                }
            }
        });
    }

    /**
     * 提交删除错误试题
     */
    @SuppressLint("CheckResult")
    public void submitRemoveWrong(String removeIds) {
        // Every caller passes the removeIds field itself, so this check on the field matches the
        // ids that are posted. With nothing queued, the activity simply closes.
        if (this.removeIds.trim().equals("")) {
            finish();
            return;
        }

        // Without a network, the method returns and the activity stays open.
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }

        loadingDialog = new LoadingDialog(this, getString(R.string.mian_remove_wrong));
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("ids", removeIds);
        // The removal request pairs the queued ids with the current user's id.
        params.put("userId", UserManager.getInstance().getUser().getId() + "");
        RetrofitClient.getRetrofit().create(ApiService.class)
                .removeWrongQuestions(params)
                .compose(RxSchedulerHepler.handleResult())
                .subscribe(new CommonSubscriber<Object>() {
                    @Override
                    protected void onFail(String errorMsg, int errorCode, boolean isNetWorkError) {
                        // On failure the dialog closes and the activity finishes anyway.
                        ToastUtil.show(getString(R.string.mian_remove_wrong_error));
                        loadingDialog.cancel();
                        finish();
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        // On success the saved answer state is cleared before the activity
                        // finishes.
                        if (MineCollectionOrRecordAct.this.getBaseContext() != null) {
                            loadingDialog.cancel();
                            UserManager.getInstance().remove("SaveProblem");
                            ToastUtil.show(getString(R.string.mian_remove_wrong_success));
                            finish();
                        }
                    }
                });
    }

    public void refreshParsing(int index) {
        // An index outside the fragments list, or a null fragment there, only shows a toast.
        if (this.fragments == null || this.fragments.size() <= index || this.fragments.get(index) == null) {
            ToastUtil.show(getString(R.string.crash_toast));
        } else {
            fragments.get(index).setUserVisible(parsingShown);
        }
    }

    /**
     * 设置页面状态
     */
    private void applyPageState(int index, int fontSize, boolean nightMode) {
        // fontSize 0 is the theme change, which sets the bottom bar colour and passes nightMode to
        // applyNightMode. Any other value goes to setFontSize.
        if (fragments == null || fragments.size() <= index ||
                fragments.get(index) == null) {
            // An index outside the fragments list, or a null fragment there, changes nothing, not
            // even the bottom bar.
            return;
        }

        if (fontSize == 0) {
            if (nightMode) {
                ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
            } else {
                ll_bottom.setBackgroundColor(getResources().getColor(R.color.question_subject_toplay));
            }
        }
        // The night-mode flag is applied only to the fragment at this index.
        BaseQuestionFragment fragment = fragments.get(index);
        if (fontSize != 0) {
            fragment.setFontSize(fontSize);
        } else {
            fragment.applyNightMode(nightMode);
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_collectionView, R.id.tv_parsing, R.id.tv_answerSheet, R.id.tv_test, R.id.img_setting})
    public void onViewClicked(View view) {
        // Every click first syncs currentIndex with the page that is showing.
        currentIndex = vp_groupsViewPager.getCurrentItem();

        switch (view.getId()) {
            case R.id.rl_back:
                submitRemoveWrong(removeIds);
                break;
            case R.id.ll_collectionView:
                // Disabled until the request answers, so repeated taps do not send duplicate
                // removals; both callbacks enable it again.
                ll_collectionView.setEnabled(false);

                if (questionLibs != null && questionLibs.size() > currentIndex) {
                    final QuestionLib question = questionLibs.get(currentIndex);
                    AppUtils.removeCollection(this, question, subjectId, 0, new CommonSubscriber<String>() {
                        @Override
                        protected void onFail(String errorMsg, int errorCode, boolean isNetWorkError) {
                            ToastUtil.show("亲>_<,移除失败！");
                            ll_collectionView.setEnabled(true);
                        }

                        @Override
                        protected void onSuccess(String s) {
                            if (s != null && !s.equals("")) {
                                // A result code of 1 means the data carries the new "state". Any
                                // state other than 1 counts as removed; for example, state 0 shows
                                // the toast and drops that question's page.
                                if (AppUtils.getResultCode(s) == 1) {
                                    try {
                                        int state = (new JSONObject(AppUtils.getResultData(s))).getInt("state");
                                        question.setCollectionState(state);
                                        if (state != 1) {
                                            ToastUtil.show("移除成功");
                                            // The page removed is the one of the question sent,
                                            // which may no longer be the page shown.
                                            if (questionLibs.contains(question)) {
                                                currentIndex = questionLibs.indexOf(question);
                                                removeCurrentPage();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.show("亲>_<,移除失败！");
                                }
                            }

                            // Re-enabled on every success path, including a JSON parse failure or
                            // an empty response.
                            ll_collectionView.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.tv_parsing:
                // Flips the button label and the flag together, then applies the flag to the
                // current page only; other pages pick it up when they are selected.
                if (!parsingShown) {
                    tv_parsing.setText("关闭解析");
                    parsingShown = true;
                } else {
                    tv_parsing.setText("查看解析");
                    parsingShown = false;
                }
                refreshParsing(currentIndex);
                break;
            case R.id.tv_answerSheet:
                if (answerSheetPopup != null) {
                    answerSheetPopup.showAsDropDown(view);
                }
                break;
            case R.id.img_setting:
                if (moreMenu != null) {
                    // The settings popup is anchored to the settings icon, not to the clicked
                    // view.
                    moreMenu.showAsDropDown(set_up);
                }
                break;
            case R.id.tv_remove:
                // Queues the current question's id for removal from the wrong list and removes its
                // page.
                removeCurrentQuestion(true);
                break;

            default:
                break;
        }
    }

    /**
     * Receives EventBus events on the main thread, which is required because it changes the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(MessageEvent event) {
        if (vp_groupsViewPager == null) {
            return;
        }
        if (event.getEventType().equals("NEXT_QUESTION")) {
            // Moves forward one page; on the last page, ViewPager keeps the position in range.
            vp_groupsViewPager.setCurrentItem(vp_groupsViewPager.getCurrentItem() + 1);
        } else if (event.getEventType().equals("GO_SPECIFY_QUESTION")) {
            // Jumps to the index carried by the event and closes the answer sheet if it exists.
            int index = event.getEventIntValue();
            Log.e("index", "" + index);
            vp_groupsViewPager.setCurrentItem(index);
            if (answerSheetPopup != null)
                answerSheetPopup.dismiss();
        }
    }

    /**
     * Returns the stored answer whose question id matches the question at this position, or null
     * when nothing is stored. A match is also saved again through UserManager with the question's
     * chapter id and score.
     */
    public SaveProblem findSavedProblem(int position) {
        if (saveProblems == null) {
            return null;
        }

        for (SaveProblem saveProblem : saveProblems) {
            if (saveProblem.getDidQuestionId().equals(questionLibs.get(position).getId())) {
                UserManager.getInstance().saveProblem(new SaveProblem(questionLibs.get(position).getChapterId(),
                        saveProblem.getDidQuestionId(),
                        saveProblem.getDidAnswer(),
                        saveProblem.getAnswerCorrect(),
                        questionLibs.get(position).getScore()));
                return saveProblem;
            }
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so that queued wrong-question removals are submitted;
        // submitRemoveWrong closes the activity when the list is empty or when the request
        // completes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitRemoveWrong(removeIds);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
