/*
 * Shows the chapter practice list for one sub-course, which it reads from the fragment's "entry"
 * argument. The first time the fragment is visible it loads chapters through
 * SearchQuestionPresenter, then the user's chapter records. It then builds one row per chapter
 * showing done/total counts and a progress bar. Tapping a row opens a popup with a question-type
 * grid and count tabs, and confirming there fetches the wrong/collection list and starts
 * ChapterExercisesAct. The rows, popup and launch share the fields listfilter, didCountMap, txNum,
 * zuotiNum and paperStart. Activity results and SYNC_TESTBANK events clear that state and reload
 * the records.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.TimeoutCallback;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.testbank.AppDailyPractice;
import com.ralsator.eduol.entity.testbank.AppDailyPracticeSet;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.CourseBean;
import com.ralsator.eduol.entity.testbank.Filter;
import com.ralsator.eduol.entity.testbank.Inforproblem;
import com.ralsator.eduol.entity.testbank.ScreeningState;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.ui.activity.testbank.HistoryQuestionTestPagerListAct;
import com.ralsator.eduol.ui.activity.testbank.MineCollectionListAct;
import com.ralsator.eduol.ui.activity.testbank.MineWrongListAct;
import com.ralsator.eduol.ui.activity.testbank.NewQuestionChallengeAct;
import com.ralsator.eduol.ui.activity.testbank.QuestionRankingListAct;
import com.ralsator.eduol.ui.activity.testbank.QuestionRecordAct;
import com.ralsator.eduol.ui.activity.testbank.QuestionTestPagerListAct;
import com.ralsator.eduol.ui.activity.testbank.problem.ChapterExercisesAct;
import com.ralsator.eduol.ui.activity.testbank.problem.PracticeDailyAct;
import com.ralsator.eduol.ui.activity.testbank.search.SearchQuestionAct;
import com.ralsator.eduol.ui.adapter.testbank.ScreeningAdapter;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.anim.AnimUtils;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.greendao.download.DownloadManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the CourseCommentsView for its own SearchQuestionPresenter; every request casts
 * mPresenter to SearchQuestionPresenter, which relies on getPresenter returning that type. Each
 * load ends in one of the overridden view callbacks, which either draw rows or switch loadService
 * to a state page.
 */
public class TestbankChildFragment extends BaseLazyFragment implements CourseCommentsView {
    @BindView(R.id.question_everyday)
    TextView questionEveryday;
    @BindView(R.id.question_past_years)
    TextView questionPastYears;
    @BindView(R.id.question_simulation)
    TextView questionSimulation;
    @BindView(R.id.question_test_before)
    TextView questionTestBefore;
    @BindView(R.id.rl_win_study_money)
    LinearLayout rlWinStudyMoney;
    @BindView(R.id.rl_search_test)
    LinearLayout rlSearchTest;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_wrong_record)
    TextView tvWrongRecord;
    @BindView(R.id.tv_question_record)
    TextView tvQuestionRecord;
    @BindView(R.id.tv_mine_collection)
    TextView tvMineCollection;
    /**
     * The text of each count tab must parse as an integer, because ScreeningTabClickListener turns
     * it straight into zuotiNum.
     */
    @BindView(R.id.cha_num20)
    TextView cha_num20;
    @BindView(R.id.cha_num30)
    TextView cha_num30;
    @BindView(R.id.cha_num50)
    TextView cha_num50;
    @BindView(R.id.cha_num100)
    TextView cha_num100;
    /**
     * Type filter grid inside the popup; it gets a new ScreeningAdapter every time a chapter row
     * is tapped.
     */
    @BindView(R.id.cha_gridimg)
    GridView cha_gridimg;
    /**
     * Holds the inflated chapter rows and is also the view registered with LoadSir, so loading,
     * empty, timeout and no-network pages replace it.
     */
    @BindView(R.id.cha_listview)
    LinearLayout cha_listview;
    @BindView(R.id.chapter_contview)
    LinearLayout chapter_contview;
    /**
     * Popup overlay; it is hidden by tapping the overlay itself, by chap_pop_close, or by
     * confirming with chap_pop_exe.
     */
    @BindView(R.id.chapter_view)
    RelativeLayout chapter_view;
    @BindView(R.id.chap_pop_close)
    TextView chap_pop_close;
    @BindView(R.id.chap_pop_exe)
    TextView chap_pop_exe;
    private LoadingDialog progressDialog;
    /**
     * Read once when the fragment is constructed and never refreshed, so a course chosen later is
     * not seen by this instance.
     */
    private Course course = UserManager.getInstance().getSelectedCourse();
    /**
     * Chapter records from the last onTestBankLoaded, reversed in place; null before that and set
     * back to null before each reload.
     */
    private List<Inforproblem> infors;
    private CourseLevelBean.SubCoursesBean subCourse;
    /**
     * Only replaced when a non-empty list arrives, so a later empty response sends the list from
     * an earlier launch again.
     */
    private List<WrongOrColltion> wrongCollectionList;
    /**
     * Set after the first finished download so later registerDownloadListener calls return early;
     * cleared in onDestroy.
     */
    private boolean downloaded = false;
    private Map<String, String> params = null;
    /**
     * Chapter id to done-question count for the type currently selected in the grid;
     * ChapterPracticeClickListener reads it to set paperStart.
     */
    private Map<Integer, Integer> didCountMap;
    /**
     * Question count from the selected count tab, sent as the "Zuotinum" extra.
     */
    private int zuotiNum = 0;
    /**
     * Type id of the selected grid item, 0 meaning all types; picks which Filter map
     * ChapterPracticeClickListener measures and is sent as "Txnum".
     */
    private int txNum = 0;
    private LoadService loadService;
    /**
     * The currently highlighted count tab, so a new tap can unhighlight the previous one.
     */
    private TextView curSlTv;
    private List<ScreeningState> screeningStates;
    private ScreeningAdapter screeningAdapter;
    private boolean isFirst = true;
    /**
     * Done count for the opened chapter and type, used as the start position; set to -1 when the
     * user chooses to redo a finished set.
     */
    private int paperStart = 0;
    /**
     * Built in loadWrongListAndStart and filled and launched in openChapterExercises, so the
     * second must only run after the first.
     */
    private Intent chapterIntent;
    private List<Course> chapters = new ArrayList<>();
    /**
     * One Filter per chapter that has questions, in row order; null after a reset until
     * showChapters runs again.
     */
    private List<Filter> listfilter;
    private long lastClickTime = 0;
    private String continueText = "继续做题";

    private List<AppDailyPractice> appDailyPractices;

    @Override
    protected BasePresenter getPresenter() {
        return createTestbankPresenter();
    }

    @Override
    public void finishCreateView(Bundle state) {
        progressDialog = new LoadingDialog(mContext,"正在获取数据");
        // A tap on any error page shows the loading page and restarts the whole chain from
        // loadCourseData.
        loadService = LoadSir.getDefault().register(cha_listview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadCourseData();
            }
        });
        // subCourse must be set before any request; loadCourseData shows the empty page when it is
        // still null.
        loadSubCourse();
        registerDownloadListener();
    }

    private void loadSubCourse() {
        // Throws if the fragment has no arguments Bundle, and throws ClassCastException if "entry"
        // holds another type; a missing key leaves subCourse null.
        subCourse = (CourseLevelBean.SubCoursesBean) getArguments().getSerializable("entry");
    }

    @Override
    protected void lazyLoad() {
        // Runs the first load only once; every later reload comes from the reload listener,
        // activity results or the SYNC_TESTBANK event.
        if (isVisible && isFirst) {
            loadService.showCallback(LoadingCallback.class);
            loadCourseData();
            isFirst = false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.test_bank_item;
    }

    protected SearchQuestionPresenter createTestbankPresenter() {
        return new SearchQuestionPresenter(this);
    }

    /**
     * 显示做题列表
     */
    public void showChapters(List<Course> chapters, List<Inforproblem> infors) {

        // Both collections are reset before the null-view check, so even an early return leaves
        // them empty instead of holding the previous chapters.
        this.listfilter = new ArrayList<>();
        didCountMap = new LinkedHashMap<>();
        if (cha_listview == null) {
            return;
        }
        // Clears old rows so repeated calls after reloads do not stack duplicates.
        cha_listview.removeAllViews();
        if (ListUtils.isEmpty(chapters)) {
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {

            View itemView = getLayoutInflater().inflate(R.layout.testbank_child_item, null);
            final TextView questionName = (TextView) itemView.findViewById(R.id.zuoti_name);
            TextView zuoti_context = (TextView) itemView.findViewById(R.id.zuoti_context);
            TextView zuoti_context_two = (TextView) itemView.findViewById(R.id.zuoti_context_two);
            TextView tv_state = (TextView) itemView.findViewById(R.id.zuoti_ztstate);
            ProgressBar chater_item_progressBar = (ProgressBar) itemView.findViewById(R.id.chater_item_progressBar);
            tv_state.setText("开始学习");


            // Each entry is a pair of question id and type id. Type ids 1 to 5 are sorted into
            // five maps, and any other type id counts only toward the total size.
            Integer[][] quesIdTypes = chapters.get(i).getQuestionIdTypes();
            // Putting the same question id twice keeps one entry, so map sizes count distinct ids
            // while setQuesIdTypessize counts raw entries. For example, [[7,1],[7,1],[9,2]] gives
            // a single-choice size of 1, a multi-choice size of 1, and a total of 3.
            Map<Integer, Integer> tidanMap = new LinkedHashMap<>();
            Map<Integer, Integer> tiduoMap = new LinkedHashMap<>();
            Map<Integer, Integer> tipanMap = new LinkedHashMap<>();
            Map<Integer, Integer> tibuMap = new LinkedHashMap<>();
            Map<Integer, Integer> tijianeMap = new LinkedHashMap<>();

            Filter filter = new Filter();

            if (quesIdTypes != null && quesIdTypes.length != 0) {
                for (int j = 0; j < quesIdTypes.length; j++) {
                    Integer[] type = quesIdTypes[j];
                    int quesId = type[0];
                    int quesType = type[1];
                    if (quesType == 1) {
                        tidanMap.put(quesId, quesType);
                    } else if (quesType == 2) {
                        tiduoMap.put(quesId, quesType);
                    } else if (quesType == 3) {
                        tipanMap.put(quesId, quesType);
                    } else if (quesType == 4) {
                        tibuMap.put(quesId, quesType);
                    } else if (quesType == 5) {
                        tijianeMap.put(quesId, quesType);
                    }
                }
                filter.setTidanMap(tidanMap);
                filter.setTiduoMap(tiduoMap);
                filter.setTipanMap(tipanMap);
                filter.setTibuMap(tibuMap);
                filter.setTijianeMap(tijianeMap);
                filter.setQuesIdTypessize(quesIdTypes.length);
                // The chapter id becomes the key for didCountMap and for the lookup in
                // ChapterPracticeClickListener.
                filter.setSubid(chapters.get(i).getId());
                //题库总数
                zuoti_context.setText("0" + "/");
                zuoti_context_two.setText(quesIdTypes.length + "");
                chater_item_progressBar.setProgress(0);
                // The bar's maximum is the raw entry count; with no record the row keeps 0 done.
                chater_item_progressBar.setMax(quesIdTypes.length);
            }


            // The record is matched to the chapter by id, and the shared Inforproblem is given the
            // sub-course id as a side effect. This throws if subCourse is null.
            if(infors!=null && quesIdTypes!=null){
                for(Inforproblem inforproblem:infors){
                    if(inforproblem.getId().equals(chapters.get(i).getId())){
                        inforproblem.setSubcourseId(subCourse.getSubCourseId());
                        filter.setInforprobm(inforproblem);
                        chater_item_progressBar.setProgress(inforproblem.getDidQuestionIds().length);
                        didCountMap.put(chapters.get(i).getId(), inforproblem.getDidQuestionIds().length);
                        // Clamps only the displayed number: 12 done of 10 shows "10 / 10". The
                        // progress bar still receives 12, which ProgressBar caps at its max of 10,
                        // and didCountMap keeps the unclamped 12.
                        int index;
                        if (inforproblem.getDidQuestionIds().length > quesIdTypes.length) {
                            index = quesIdTypes.length;
                        } else {
                            index = inforproblem.getDidQuestionIds().length;
                        }
                        zuoti_context.setText(index + " / ");
                        if (index!=0){
                            zuoti_context.setTextColor(getResources().getColor(R.color.text_color_333333));
                        }else {
                            zuoti_context.setTextColor(getResources().getColor(R.color.text_color_c8c8c8));
                        }
                        zuoti_context_two.setText(quesIdTypes.length + "");

                        // Labels: done at or above total gives "再次学习", between 1 and total-1 gives
                        // "继续学习", and 0 keeps "开始学习".
                        if (inforproblem.getDidQuestionIds().length >= quesIdTypes.length) {
                            tv_state.setText("再次学习");
                            tv_state.setTextColor(getResources().getColor(R.color.text_color_333333));
                        } else {
                            if (inforproblem.getDidQuestionIds().length < quesIdTypes.length && inforproblem.getDidQuestionIds().length != 0) {
                                tv_state.setText("继续学习");
                                tv_state.setTextColor(getResources().getColor(R.color.eduol_bgcolor));

                            }
                        }
                        // Only the first record with this chapter id is used.
                        break;
                    }
                }
            }
            else {
                // When there are no records or no question ids, the filter gets a fresh
                // Inforproblem built from the sub-course id. When records exist but none match,
                // inforprobm stays unset, and the grid handler treats that as 0 done.
                filter.setInforprobm(new Inforproblem(subCourse.getSubCourseId()));
            }

            // Chapters without question ids get neither a row nor a Filter, so listfilter
            // positions need not match positions in chapters.
            if (quesIdTypes != null && quesIdTypes.length != 0) {
                listfilter.add(filter);
                questionName.setText(chapters.get(i).getName());
                itemView.setOnClickListener(new ChapterItemClickListener(filter));
                cha_listview.addView(itemView);
            }
        }

        // Uses screeningAdapter, which is only created when a chapter row is tapped. The grid is
        // only populated then too, so a click cannot arrive before the adapter exists.
        cha_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScreeningState item = screeningAdapter.getItem(position);
                // Recomputes the done count of every chapter for the selected type, not only the
                // chapter whose popup is open.
                didCountMap = new LinkedHashMap<>();
                int hasdoQuesCount = 0;
                if (listfilter == null) {
                    return;
                }
                for (int i = 0; i < listfilter.size(); i++) {
                    Integer[] typeids = null;
                    if (listfilter.get(i).getInforprobm() != null) {
                        typeids = listfilter.get(i).getInforprobm().getDidQuestionIds();
                        hasdoQuesCount = typeids.length;
                    } else {
                        hasdoQuesCount = 0;
                    }
                    Map<Integer, Integer> typeMap;
                    int mapsize;
                    // The branch follows the item's type id, not its position, because positions
                    // shift when a chapter lacks some types. The else branch covers type 0 and
                    // uses the full secrenmap.
                    if (item.getTid() == 1) {

                        typeMap = listfilter.get(i).getTidanMap();
                        mapsize = typeMap.size();

                    } else if (item.getTid() == 2) {

                        typeMap = listfilter.get(i).getTiduoMap();
                        mapsize = typeMap.size();

                    } else if (item.getTid() == 3) {

                        typeMap = listfilter.get(i).getTipanMap();
                        mapsize = typeMap.size();

                    } else if (item.getTid() == 4) {
                        typeMap = listfilter.get(i).getTibuMap();
                        mapsize = typeMap.size();

                    } else if (item.getTid() == 5) {
                        typeMap = listfilter.get(i).getTijianeMap();
                        mapsize = typeMap.size();

                    } else {
                        typeMap = listfilter.get(i).getSecrenmap();
                        mapsize = listfilter.get(i).getQuesIdTypessize();


                    }
                    // Position 0 is always "全部", so each chapter keeps its full done count. Other
                    // positions count only the done ids found in the chosen type's map.
                    if (position != 0) {
                        hasdoQuesCount = 0;
                        if (typeids != null) {
                            // Counts done ids that are keys of the selected type map, comparing
                            // through their string values. For done ids [3,7,9] and keys {7,9,11}
                            // the count is 2; a done id listed twice counts twice.
                            for (int m = 0; m < typeids.length; m++) {
                                for (Map.Entry<Integer, Integer> entry : typeMap.entrySet()) {
                                    Integer key = entry.getKey();
                                    if (String.valueOf(key).equals(String.valueOf(typeids[m]))) {
                                        hasdoQuesCount++;
                                    }
                                }
                            }
                        }

                    }
                    didCountMap.put(listfilter.get(i).getSubid(), hasdoQuesCount);
                }
                // Remembered so the confirm button measures the same type map and sends the same
                // type to the exercise screen.
                txNum = item.getTid();
                screeningAdapter.setSelectedPosition(position);
                screeningAdapter.notifyDataSetChanged();
            }
        });



        // Each tab gets its own listener object; they coordinate only through curSlTv and
        // zuotiNum.
        cha_num20.setOnClickListener(new ScreeningTabClickListener());
        cha_num30.setOnClickListener(new ScreeningTabClickListener());
        cha_num50.setOnClickListener(new ScreeningTabClickListener());
        cha_num100.setOnClickListener(new ScreeningTabClickListener());
        // Re-selects the first tab on every redraw, resetting zuotiNum to that tab's number.
        new ScreeningTabClickListener().onClick(cha_num20);
    }

    /**
     * Does nothing without a valid user id. Otherwise it creates a new loading dialog and a fresh
     * intent, so extras from a previous launch do not carry over.
     */
    public void loadWrongListAndStart(Filter filter,String Questionstr) {

        Integer userId = AppUtils.getUserId();

        if(!AppUtils.isValidId(userId)){
            return;
        }

        progressDialog = new LoadingDialog(mContext,"正在获取数据");
        chapterIntent = new Intent(mContext, ChapterExercisesAct.class);
        progressDialog.show();

        // Loads the wrong/collection list for this sub-course and chapter. A successful load
        // always continues to the exercise screen, while a failure continues only for code 2000
        // and otherwise shows a toast.
        AppUtils.getWrongOrCollectionList(getActivity(), userId, subCourse.getSubCourseId(), filter.getSubid(),
                0, new CommonSubscriber<List<WrongOrColltion>>() {
                    @Override
                    protected void onFail(String msg, int code, boolean isNetWorkError) {
                        if (code == 2000) {
                            openChapterExercises(filter,Questionstr);
                        } else {
                            ToastUtil.show(getString(R.string.crash_toast));
                        }
                        // Dismissed after openChapterExercises has started the activity, in both
                        // branches.
                        progressDialog.dismiss();

                    }

                    @Override
                    protected void onSuccess(List<WrongOrColltion> beans) {
                        // A null or empty result keeps whatever list an earlier call stored.
                        if (null != beans && beans.size() > 0) {
                            wrongCollectionList = beans;
                        }
                        openChapterExercises(filter,Questionstr);
                        progressDialog.dismiss();

                    }
                });

    }


    private void openChapterExercises(Filter filter,String Questionstr) {


        // Guarantees the "WrongOrColltionList" extra is at least an empty list when no call has
        // stored one.
        if (wrongCollectionList == null) {
            wrongCollectionList = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("WrongOrColltionList", (Serializable) wrongCollectionList);
        chapterIntent.putExtras(bundle);
        chapterIntent.putExtra("Zuotinum", zuotiNum);
        chapterIntent.putExtra("subCourse", subCourse);
        chapterIntent.putExtra("Txnum", txNum);
        chapterIntent.putExtra("PaperStart", paperStart);
        chapterIntent.putExtra("Questionstr", Questionstr);
        // Passes the whole Filter, with all type maps and the chapter record, under "SelectMap".
        chapterIntent.putExtra("SelectMap", filter);
        // Request code 0; onActivityResult reloads the records when the screen returns.
        startActivityForResult(chapterIntent, 0);

    }

    /**
     * Captured at construction like course; requestDailyPractice reads its id and throws if it is
     * null.
     */
    private CourseLevelBean courseLevel = UserManager.getInstance().getCourseLevel();

    /**
     * First stage of the load chain: chapters come back in onCourseLoaded, which calls
     * loadChapters. That fetches records, which return in onTestBankLoaded and finally call
     * showChapters.
     */
    public void loadCourseData() {
        screeningStates = new ArrayList<>();
        loadService.showCallback(LoadingCallback.class);
        //从接口获取当前的章节列表
            if (null != subCourse) {
                params = new HashMap<String, String>();
                params.put("subcourseId", subCourse.getSubCourseId() + "");
                if (AppUtils.isNetworkAvailable(mContext)) {
                    // Logged-in users get getUserChapters and guests get getChapters, with the
                    // same sub-course parameter.
                    if (LoginChecker.isLoggedIn()) {
                        ((SearchQuestionPresenter) mPresenter).getUserChapters(params);
                    } else {
                        ((SearchQuestionPresenter) mPresenter).getChapters(params);
                    }
                } else {
                    // No request is sent offline; the page's reload tap retries.
                    loadService.showCallback(NoNetworkCallback.class);
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
    }


    @Override
    public void onRequestError(String msg, int errorCode) {
        // Code 1001 runs reLogin with a retry of the full load, code 0 shows the timeout page, and
        // any other code shows the empty page.
        if (errorCode == 1001) {
            AppUtils.reLogin(getActivity(), new RetryListener() {
                @Override
                public void onRetry() {
                    loadCourseData();
                }
            });
        } else if (errorCode == 0) {
            loadService.showCallback(TimeoutCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }


    //获取章节数据
    @Override
    public void onCourseLoaded(CourseBean data) {
        // A null body shows the empty page, while an empty chapter list shows the timeout page and
        // loadChapters is not reached.
        if (data == null) {
            loadService.showCallback(EmptyCallback.class);
        } else if (ListUtils.isEmpty(data.chapters)) {
            loadService.showCallback(TimeoutCallback.class);
        } else {
            chapters = data.getChapters();
            if(ListUtils.isEmpty(chapters)){
                loadService.showCallback(TimeoutCallback.class);
            }
            else {
                loadChapters();
            }

        }
    }

    /**
     * Second stage: fetches the chapter records with doTypeId "1". Offline it draws rows from
     * chapters and whatever infors holds, which is null after a reset, so every row takes the
     * no-record branch.
     */
    public void loadChapters() {
        if (null != subCourse) {
            params = new HashMap<String, String>();
            params.put("subcourseId", subCourse.getSubCourseId() + "");
            // Sent as a string because params maps strings to strings.
            params.put("doTypeId", "1");


            if (AppUtils.isNetworkAvailable(mContext)) {

                ((SearchQuestionPresenter) mPresenter).getChapterRecords(params);
            } else {
                showChapters(chapters, infors);
                loadService.showSuccess();
            }
        }
    }

    //章节做题记录
    @Override
    public void onTestBankLoaded(BaseTestBankBean data) {
        // A null body shows the empty page, and an empty record list shows the timeout page
        // without drawing any rows.
        if (data == null) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        infors = data.getChapters();
        if (ListUtils.isEmpty(infors)) {
            loadService.showCallback(TimeoutCallback.class);
            return;
        }
        // Reverses in place. Rows match records by id, so the order matters only when an id
        // repeats, since the first match wins after reversal.
        Collections.reverse(infors);
        showChapters(chapters, infors);
        loadService.showSuccess();
    }


    //章节内部类
    private class ChapterItemClickListener implements View.OnClickListener {
        Filter filter;

        public ChapterItemClickListener(Filter filter) {
            this.filter = filter;
        }

        @Override
        public void onClick(View v) {

            if(!LoginChecker.checkLogin(getActivity())){
                return;
            }

            // Non-VIP users whose share state for this pid is 0 get the share dialog instead of
            // the popup. setShareState runs before shareToWechat and the share listener has empty
            // callbacks, so after OK the next tap passes whatever the share outcome.
            if ((subCourse != null) && (UserManager.getInstance().getUser().getIfVip() == 0) && (UserManager.getInstance().getShareState(subCourse.getPid()) == 0)) {
                new XPopup.Builder(getActivity())
                        .asCustom(new DefaultDialog(getActivity(), new PopViewBean()
                                        .setTitle("【分享微信好友】以后即可免费做题")
                                        .setBtnYesName("确定")
                                        .setBtnNoName("关闭")
                                , new DefaultDialog.DialogListener() {
                                    @Override
                                    public void onOk() {
                                        UserManager.getInstance().setShareState(subCourse.getPid(), 1);
                                        AppUtils.shareToWechat(getActivity(), new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA platform) {

                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA platform) {

                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA platform, Throwable t) {

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA platform) {

                                            }
                                        }, BaseApplication.getInstance().getString(R.string.share_wechats));

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }))
                        .show();
                return;
            }

            screeningStates = null;
            screeningStates = new ArrayList<>();
            // "全部" is always first, followed only by types whose map is non-empty. A chapter with
            // only single-choice and true/false questions gets positions 0, 1 and 2 carrying type
            // ids 0, 1 and 3.
            screeningStates.add(new ScreeningState(0, " 全部 "));

            if (filter.getTidanMap().size() != 0) {
                screeningStates.add(new ScreeningState(1, " 单选 "));
            }
            if (filter.getTiduoMap().size() != 0) {
                screeningStates.add(new ScreeningState(2, " 多选 "));
            }
            if (filter.getTipanMap().size() != 0) {
                screeningStates.add(new ScreeningState(3, " 判断 "));
            }
            if (filter.getTibuMap().size() != 0) {
                screeningStates.add(new ScreeningState(4, " 不定项 "));
            }
            if (filter.getTijianeMap().size() != 0) {
                screeningStates.add(new ScreeningState(5, " 简答 "));
            }


            // A new adapter per tap, so the grid always matches the chapter just opened.
            screeningAdapter = new ScreeningAdapter(mContext, screeningStates);
            cha_gridimg.setAdapter(screeningAdapter);

            // Each time the popup opens, the selection resets to "全部", and didCountMap to the done
            // counts of "全部", as a tap on it sets them (not those of the type last tapped).
            cha_gridimg.performItemClick(null, 0, 0);
            // Replaces the confirm listener so it targets this chapter's Filter.
            chap_pop_exe.setOnClickListener(new ChapterPracticeClickListener(filter, true));
            chapter_view.setVisibility(View.VISIBLE);
            AnimUtils.startAnimation(chapter_contview, mContext, R.anim.modal_in);
        }
    }

    /**
     * Keeps one tab highlighted. Integer.valueOf throws NumberFormatException if the tab text is
     * not a number.
     */
    public class ScreeningTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (curSlTv != null) {
                curSlTv.setSelected(false);
                curSlTv.setTextColor(getResources().getColor(R.color.edu_prj_txt));
            }
            v.setSelected(true);
            TextView tv = ((TextView) v);
            tv.setTextColor(getResources().getColor(R.color.white));
            zuotiNum = Integer.valueOf(tv.getText().toString().trim());
            curSlTv = tv;

        }
    }

    /**
     * Questionstr stays empty and num is recomputed on each click from txNum.
     */
    private class ChapterPracticeClickListener implements View.OnClickListener {
        Filter filter;
        boolean type;
        int num;
        String Questionstr = "";

        public ChapterPracticeClickListener(Filter filter, boolean type) {
            this.filter = filter;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The popup closes before any check, so it also closes when the click goes no further.
            chapter_view.setVisibility(View.GONE);
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }


            // Reads this chapter's done count for the selected type; if no key matches, paperStart
            // keeps its earlier value.
            for (Map.Entry<Integer, Integer> entry : didCountMap.entrySet()) {
                Integer key = entry.getKey();
                Integer value = entry.getValue();
                if (key.equals(filter.getSubid())) {
                    paperStart = value;
                }
            }


                // num is the number of distinct question ids of the selected type, or the
                // secrenmap size for type 0.
                if (txNum == 1) {
                    num = filter.getTidanMap().size();

                } else if (txNum == 2) {

                    num = filter.getTiduoMap().size();

                } else if (txNum == 3) {

                    num = filter.getTipanMap().size();

                } else if (txNum == 4) {

                    num = filter.getTibuMap().size();

                } else if (txNum == 5) {

                    num = filter.getTijianeMap().size();

                } else {

                    num = filter.getSecrenmap().size();
                }
            // Starts directly only while done is below num: 4 of 10 single-choice done starts at
            // 4. With 10 of 10 done it asks first, and continuing sets paperStart to -1 before
            // loading.
            if (paperStart != num && paperStart < num) {
                loadWrongListAndStart(filter,Questionstr);
            } else {
                new XPopup.Builder(getActivity())
                        .asCustom(new DefaultDialog(getActivity(), new PopViewBean()
                                        .setTitle("您完成该该章节（题型）所有题目，是否继续做题?")
                                        .setBtnYesName("继续")
                                        .setBtnNoName("关闭")
                                , new DefaultDialog.DialogListener() {
                                    @Override
                                    public void onOk() {
                                        paperStart=-1;
                                        loadWrongListAndStart(filter,Questionstr);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })).show();
            }
        }
    }

    /**
     * Registers at most until one download finishes, and only when a course is set. Both callbacks
     * re-read subCourse from the arguments on the UI thread and skip the update when the fragment
     * has no activity. Any Throwable from setup or startDownload is caught and printed.
     */
    private void registerDownloadListener() {
        if (downloaded) {
            return;
        }
        try {
            if (course == null) {
                return;
            }
            DownloadManager.getInstance().setDownloadListener(new DownloadManager.DownloadListener() {
                @Override
                public void onDownloaded(String path) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloaded = true;
                            loadSubCourse();
                        }
                    });
                }

                @Override
                public void onAllDownloaded() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSubCourse();
                        }
                    });
                }

            });
            // Called after the listener is set, so the callbacks are in place before the download
            // begins.
            DownloadManager.getInstance().startDownload(getActivity(), course.getId(), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Every listed view checks login first, including closing the popup, so a logged-out user
     * cannot dismiss it this way.
     */
    @OnClick({R.id.question_test_before,
            R.id.question_simulation,
            R.id.question_past_years,
            R.id.question_everyday,
            R.id.tv_mine_collection,
            R.id.tv_question_record,
            R.id.tv_wrong_record,
            R.id.rl_win_study_money,
            R.id.rl_search_test,
            R.id.chapter_view,
            R.id.chap_pop_close,
            2131296864})
    public void onViewClicked(View view) {

        if (!LoginChecker.checkLogin(getActivity())) {
            return;

        }


        switch (view.getId()) {
            case R.id.question_test_before:
                // Each case launches only when the object it checks is non-null; some cases check
                // course and others subCourse.
                if (null != course) {
                    startActivity(new Intent(getActivity(), QuestionRankingListAct.class)
                            .putExtra("chaCourse", course));
                }

                break;
            case R.id.question_simulation:
                if (null != subCourse) {
                    startActivity(new Intent(getActivity(), QuestionTestPagerListAct.class)
                            .putExtra("subCourse", subCourse));
                }

                break;
            case R.id.question_past_years:

                if (null != subCourse) {
                    startActivity(new Intent(getActivity(), HistoryQuestionTestPagerListAct.class)
                            .putExtra("subCourse", subCourse));
                }
                break;
            case R.id.question_everyday:
                if (null != course) {
                    // The daily practice screen opens from onDailyPracticeLoaded, not here.
                    requestDailyPractice();
                }

                break;
            case R.id.chap_pop_close:
                chapter_view.setVisibility(View.GONE);
                break;
            case R.id.chapter_view:
                chapter_view.setVisibility(View.GONE);
                break;
            case R.id.rl_win_study_money:

                if (null != course) {
                    startActivity(new Intent(getActivity(), NewQuestionChallengeAct.class)
                            .putExtra("subCourse", subCourse));
                }
                break;
            case R.id.rl_search_test:
                startActivity(new Intent(getActivity(), SearchQuestionAct.class));
                break;
            case R.id.tv_wrong_record:
                if (null != subCourse) {
                    startActivity(new Intent(getActivity(), MineWrongListAct.class)
                            .putExtra("subCourse", subCourse));
                }
                break;
            case R.id.tv_question_record:
                if (null != course) {
                    Intent intent = new Intent(getActivity(), QuestionRecordAct.class);
                    intent.putExtra("subCourse", subCourse);
                    // Sent as "Dotypeid" 3 to the record screen.
                    intent.putExtra("Dotypeid", 3);
                    startActivity(intent);
                }

                break;
            case R.id.tv_mine_collection:
                if (null != subCourse) {
                    startActivity(new Intent(getActivity(), MineCollectionListAct.class)
                            .putExtra("subCourse", subCourse));
                }

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share started from the share gate can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        UserManager.getInstance().remove("SaveProblem");
        // Result codes 9 and 0 both clear the type selection, records and filters and reload the
        // records only; chapters are kept, and other result codes leave everything as is.
        if(resultCode == 9){//数据有改变
            screeningStates = new ArrayList<>();
            txNum=0;
            infors=null;
            listfilter=null;
            loadChapters();
        }
        else if(resultCode == 0){
            screeningStates = new ArrayList<>();
            txNum=0;
            infors=null;
            listfilter=null;
            loadChapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MessageEvent event) {
        // Performs the same reset and record reload as onActivityResult, run on the main thread by
        // the subscription's thread mode.
        if (event.getEventType().equals("SYNC_TESTBANK")) {
            UserManager.getInstance().remove("SaveProblem");
            screeningStates = new ArrayList<>();
            txNum=0;
            infors=null;
            listfilter=null;
            loadChapters();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Allows a later call on this instance to register the download listener again.
        downloaded = false;

    }

    @Override
    public void onRetryResult(String msg, int result) {
        // Code 1001 draws rows from the chapters and records already held; anything else shows the
        // timeout page.
        if (result == 1001) {
            showChapters(chapters, infors);
            loadService.showSuccess();
        } else {
            loadService.showCallback(TimeoutCallback.class);
        }
    }

    private void requestDailyPractice() {
        params = new HashMap<String, String>();
        params.put("courseAttrId", courseLevel.getId()+"");
        // The dialog is dismissed in onDailyPracticeLoaded or onDailyPracticeError.
        progressDialog.show();
        ((SearchQuestionPresenter) mPresenter).getDailyPractice(params);
    }

    @Override
    public void onDailyPracticeLoaded(List<AppDailyPractice> beans) {

        // Scans every practice for a set whose sub-course id equals this fragment's, and the last
        // match wins because the loop does not break. With no match the dialog closes and nothing
        // opens.
        if (null != beans&&beans.size()>0) {
            appDailyPractices = beans;
            if(appDailyPractices!=null){
                progressDialog.dismiss();
                AppDailyPracticeSet appDailyPracticeSet = null;
                for(AppDailyPractice appDailyPractice: appDailyPractices){
                    if(appDailyPractice.getAppDailyPracticeSet().getSubcourseId() != null &&
                            appDailyPractice.getAppDailyPracticeSet().getSubcourseId().equals(subCourse.getSubCourseId())){
                        appDailyPracticeSet = appDailyPractice.getAppDailyPracticeSet();
                    }
                }
                if(appDailyPracticeSet!=null){
                    // Started from the host activity rather than the fragment, with request code
                    // 9, passing the question id set, sub-course id and set id.
                    getActivity().startActivityForResult(new Intent(getActivity(), PracticeDailyAct.class)
                            .putExtra("Questionstr", appDailyPracticeSet.getQuestionIdSet())
                            .putExtra("SubcourseId", appDailyPracticeSet.getSubcourseId())
                            .putExtra("DayId", appDailyPracticeSet.getId()), 9);
                }
            }else {
                ToastUtil.show("获取每日一练数据失败");
                progressDialog.dismiss();
            }
        }else {
            ToastUtil.show("获取每日一练数据失败");
            progressDialog.dismiss();

        }
    }

    @Override
    public void onDailyPracticeError(String msg, int result) {
        // Same toast as an empty result, and the dialog is dismissed so it does not stay on
        // screen.
        ToastUtil.show("获取每日一练数据失败");
        progressDialog.dismiss();
    }
}
