/*
 * Shows the paged discussion replies for one question passed in the intent, and lets the user post
 * a new reply. initData stores the QuestionLib, wires pull-to-refresh and a LoadSir status layer
 * over ll_view, creates queryParams, then calls loadTopics for page 1. The presenter answers in
 * onQuestionCommentsSuccess, which appends each page to the topics list the adapter shows. Pulling
 * up raises pageIndex and loads the next page. PostReleaseRelpy sends the typed text through
 * AppUtils and puts the returned replies at the head of that same list.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.ui.adapter.testbank.QuestionAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.ralsator.eduol.widget.list.MyListView;
import com.ralsator.eduol.widget.list.pullable.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAskQuestionsAct extends BaseActivity implements CourseCommentsView {
    @BindView(R.id.ll_view)
    View ll_view;
    @BindView(R.id.question_qus)
    TextView question_qus;
    @BindView(R.id.question_back)
    View question_back;

    @BindView(R.id.question_ques)
    EditText question_ques;
    @BindView(R.id.main_top_title)
    TextView main_top_title;

    private QuestionAdapter adapter;
  /**
   * Static, so it is shared by every instance and overwritten each time initData runs; loadTopics
   * and PostReleaseRelpy both read its ids.
   */
  public  static QuestionLib questionLib;
    LoadingDialog progressDialog;
    private PullToRefreshLayout refreshLayout;
    private MyListView listView;

    /**
     * Switches ll_view between the loading, empty, error, no-network and content states.
     */
    private LoadService loadService;

    @Override
    protected int getResViewId() {
        return R.layout.questions_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        // loadTopics casts mPresenter to SearchQuestionPresenter, which depends on this returning
        // createPresenter's result.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        questionLib = (QuestionLib) getIntent().getSerializableExtra("QuestionId");

        // Limits the typed reply to 50 characters.
        question_ques.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        main_top_title.setText("");

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);

        listView = (MyListView) findViewById(R.id.waterdrop_mylistview_o);

        listView.setDivider(null);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down does not reload or clear the list; it only closes the refresh
                // indicator after 1000 ms.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number rises before the request, so the first pull-up after page 1 asks
                // for page 2. The load-more indicator closes on a fixed one-second timer, whatever
                // the response.
                pageIndex++;
                loadTopics();
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

        // Retry from a status layer shows loading and repeats the request with the current
        // pageIndex.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadTopics();
            }

        });

        // loadTopics writes into this map, so it must exist before the first call below.
        queryParams = new HashMap<String, String>();
        loadTopics();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    @OnClick({R.id.main_top_back,
            R.id.question_qus,
    })
    void clicked(View v) {
        // The back button finishes the activity; the publish button posts the reply.
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.question_qus:
                PostReleaseRelpy(v);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere hides the soft keyboard while some view has focus, then the event
        // is dispatched as usual.
        if (getCurrentFocus() != null) {
            //输入法管理器
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏输入法
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One map reused for every request; each loadTopics overwrites the same four keys.
     */
    private Map<String, String> queryParams = null;
    List<Topic> latestTopics ;
    /**
     * The list backing the adapter: pages are appended to it and posted replies are inserted at
     * its head.
     */
    List<Topic> topics =new ArrayList<>();
    int pageIndex = 1;
    int pageSize = 8;
    /**
     * Sends socialType empty with the question id and paging values. With no network, no request
     * is made and the no-network layer is shown.
     */
    public void loadTopics() {
        queryParams.put("socialType", "");
        queryParams.put("questionId", questionLib.getId()+"");
        queryParams.put("pageIndex", pageIndex + "");
        queryParams.put("pageSize", pageSize + "");
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter) mPresenter).getQuestionComments(queryParams);
        } else {
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void onQuestionCommentsSuccess(BaseTestBankBean baseTestBankBean) {
        if (baseTestBankBean != null){
            if(baseTestBankBean.rows != null && baseTestBankBean.rows.size() >0){
                latestTopics = baseTestBankBean.rows;

                if (latestTopics != null) {
                    // The first page creates the adapter over topics; later pages grow that same
                    // list and notify. For example, 8 rows and then 5 rows give an adapter of 13
                    // items.
                    if (topics.size() == 0) {
                        topics.addAll(latestTopics);
                        adapter = new QuestionAdapter(QuestionAskQuestionsAct.this, topics);
                        listView.setAdapter(adapter);
                    } else {
                        topics.addAll(latestTopics);
                        adapter.notifyDataSetChanged();
                    }
                    loadService.showSuccess();
                }else {
                    loadService.setCallBack(EmptyCallback.class, new Transport() {
                        @Override
                        public void order(Context context, View view) {
                            TextView tv_text = (TextView) view.findViewById(R.id.tv_empty_text);
                            tv_text.setText("还没有讨论哦！快来发表吧");
                        }
                    });
                    loadService.showCallback(EmptyCallback.class);
                }
            }else {

                if (topics.size() == 0){
                    loadService.setCallBack(EmptyCallback.class, new Transport() {
                        @Override
                        public void order(Context context, View view) {
                            TextView tv_text = (TextView) view.findViewById(R.id.tv_empty_text);
                            tv_text.setText("还没有讨论哦！快来发表吧");
                        }
                    });
                    loadService.showCallback(EmptyCallback.class);
                }
            }
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }


    public void PostReleaseRelpy(final View v) {
        // A blank or all-whitespace reply posts nothing and shows a toast.
        String bbs = question_ques.getText().toString().trim();
        if (bbs != null && !bbs.equals("")) {
            // The button is disabled so a second tap cannot post again while the request runs;
            // both callbacks enable it again.
            v.setEnabled(false);
            Integer course = AppUtils.getCourseId();
            if (!AppUtils.isValidId(course.intValue()))
                return;
            // The loading dialog stays up for the request and is dismissed in both callbacks.
            progressDialog = new LoadingDialog(QuestionAskQuestionsAct.this);
            progressDialog.show();
            // Posts the course id, the question's chapter id, the trimmed text, the current user's
            // id and the question id.
            AppUtils.postQuestionReply(QuestionAskQuestionsAct.this, "",
                    course, questionLib.getChapterId(),
                    question_ques.getText().toString().trim(),
                    UserManager.getInstance().getUser().getId(),
                    questionLib.getId(),
                    new CommonSubscriber<List<Topic>>() {
                        @Override
                        protected void onFail(String message, int stateCode, boolean isNetWorkError) {
                            progressDialog.dismiss();
                            ToastUtil.show("");
                            v.setEnabled(true);
                        }

                        @Override
                        protected void onSuccess(List<Topic> topics) {
                            if (topics != null && topics.size() > 0) {
                                question_ques.setText("");
                                // New replies go to the top of the list.
                                QuestionAskQuestionsAct.this.topics.addAll(0, topics);
                                // Only when the list holds exactly 8 items after the insert is the
                                // item at index 7 removed. For example, 7 listed plus 1 new gives
                                // 8, and the trim leaves 7; with 9 or more nothing is removed.
                                // remove(Object) drops the first element equal to that item.
                                if (QuestionAskQuestionsAct.this.topics.size() == 8) {
                                    QuestionAskQuestionsAct.this.topics.remove(QuestionAskQuestionsAct.this.topics.get(7));
                                }
                                // If no page has loaded yet the adapter is still null, so it is
                                // created here over the list.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter = new QuestionAdapter(QuestionAskQuestionsAct.this, QuestionAskQuestionsAct.this.topics);
                                    listView.setAdapter(adapter);
                                }
                                // Replaces any empty layer with the list.
                                loadService.showSuccess();
                            }else {
                                ToastUtil.show("");
                            }
                            v.setEnabled(true);
                            progressDialog.dismiss();
                        }
                    });
        } else {
            ToastUtil.show("");
        }

    }

}
