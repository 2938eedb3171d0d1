/*
 * A course's comment tab: it shows a paged list of comments with the average score and a rating
 * bar, and lets a signed-in user like a comment or post a new one. finishCreateView registers a
 * LoadSir state view over ll_view and calls loadComments. That method sends the page request
 * through SearchQuestionPresenter, which answers through onCommentsLoaded or onCommentsError. The
 * shared fields pageIndex and firstPage decide whether a response replaces the list or is appended
 * to it. Pull-to-refresh and a successful post go back to page 1, and load-more moves to the next
 * page. course and videoBean must be set through newInstance before the view is created.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.course.AppComment;
import com.ralsator.eduol.entity.course.CommentListRsBean;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.adapter.course.CourseCommentAdapter;
import com.ralsator.eduol.ui.dialog.GoLoginDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.JsonUtil;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.ralsator.eduol.widget.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCourseCommentsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, CourseCommentsView {
    @BindView(R.id.srl_course_comment)
    SwipeRefreshLayout srlCourseComment;
    @BindView(R.id.tv_score_total)
    TextView tv_score_total;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.rv_course_comment)
    RecyclerView rvCourseComment;
    @BindView(R.id.edu_ccmt_postview)
    View edu_ccmt_postview;
    @BindView(R.id.edu_ccmt_txt)
    TextView edu_ccmt_txt;
    @BindView(R.id.edu_ccmt_post)
    TextView edu_ccmt_post;
    @BindView(R.id.ll_view)
    View ll_view;

    /**
     * True while the next response belongs to page 1 and should replace the list. False after a
     * load-more, so that the response is appended instead.
     */
    private boolean firstPage = true;
    private CourseCommentAdapter adapter;
    /**
     * The 1-based page number sent as "pageIndex". Load-more adds one to it, and refresh or a
     * successful post resets it to 1.
     */
    private int pageIndex = 1;
    private Course course;
    /**
     * A value of 0 means nothing has been posted yet, and this turns off the 3000 ms posting
     * throttle in Clicked.
     */
    private long lastPostTime = 0; //上次发表评论的时间为0
    private Map<String, String> params = null;
    private HomeVideoBean videoBean;
    private LoadService loadService;
    /**
     * Holds the comments of the last parsed page. It is set to null before each response is
     * examined, so it stays null when the server status is not "1".
     */
    private List<CommentListRsBean.VBean.AppCommentsListBean> comments;
    private LoadingDialog loadingDialog;
    private List<AppComment> appComments = new ArrayList<>();
    @Override
    protected BasePresenter getPresenter() {
        // Delegates to createPresenter, so mPresenter is a SearchQuestionPresenter; loadComments
        // relies on this when it casts mPresenter.
        return createPresenter();
    }
    /**
     * The new fragment gets course and videoBean directly. loadComments needs both: without course
     * the error page is shown, and it reads videoBean's id.
     */
    public HomeCourseCommentsFragment newInstance(HomeVideoBean videoBean,Course course) {
        HomeCourseCommentsFragment fragment = new HomeCourseCommentsFragment();
        fragment.course = course;
        fragment.videoBean=videoBean;
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.home_course_comments_fragment;
    }
    /**
     * Builds the adapter once, on the first call after rvCourseComment has been bound, and returns
     * null before that. Every other method reaches the adapter through here, so the layout manager
     * and listeners are attached only once.
     */
    private CourseCommentAdapter getCommentAdapter() {
        if (adapter == null && rvCourseComment != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvCourseComment.setLayoutManager(layoutManager);
            adapter = new CourseCommentAdapter(null);
            adapter.openLoadAnimation(1);
            adapter.isFirstOnly(false);
            rvCourseComment.setAdapter(adapter);
            // Load-more is requested when the list is within 2 items of its end.
            adapter.setPreLoadNumber(2);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next response is then appended. For example, with pageIndex at 1 this
                    // requests page 2.
                    firstPage = false;
                    pageIndex++;
                    loadComments();
                }
            });

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.like:
                            CommentListRsBean.VBean.AppCommentsListBean comment = (CommentListRsBean.VBean.AppCommentsListBean) getCommentAdapter().getItem(position);
                            // Only comments not yet liked can be liked. The count goes up before
                            // the request is sent (4 becomes 5), and likeComment puts it back to 4
                            // if the request fails.
                            if (!comment.isZan()) {
                                comment.setZan(true);
                                comment.setDiggUp(comment.getDiggUp() + 1);
                                getCommentAdapter().notifyItemChanged(position);
                                likeComment(comment);
                            }
                            break;
                    }
                }
            });
        }
        return adapter;
    }
    /**
     * Reuses AppUtils.sendComment with course id 0, empty text and the comment's id to record a
     * like. A user who is not signed in gets the login popup instead.
     */
    private void likeComment(final CommentListRsBean.VBean.AppCommentsListBean data) {
        if (UserManager.getInstance().getUser()!=null){
            if (data!=null) {
                AppUtils.sendComment(getActivity(), 0, "", data.getId(), new CommonSubscriber<Object>() {
                    @Override
                    protected void onFail(String message, int code, boolean isNetWorkError) {
                        // Undoes the optimistic like so that the flag and the count match the
                        // server again.
                        data.setZan(false);
                        data.setDiggUp(data.getDiggUp() - 1);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    protected void onSuccess(Object o) {
                        Toast.makeText(getActivity(),"点赞成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else {
            new XPopup.Builder(mContext).asCustom(new GoLoginDialog(mContext, mContext)).show();
        }

    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 reloads, so a page-2 request cannot interleave with the
        // refresh.
        getCommentAdapter().setEnableLoadMore(false);
        pageIndex = 1;
        firstPage = true;
        loadComments();
    }
    //刷新评论
    public void refresh(){
        onRefresh();
    }
    @Override
    public void finishCreateView(Bundle state) {

        srlCourseComment.setOnRefreshListener(this);
        // The reload listener checks the network again before retrying, so a tap while offline
        // shows the no-network page instead of a request that would fail.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //点击重试
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    loadService.showCallback(LoadingCallback.class);
                    loadComments();
                } else {
                    loadService.showCallback(NoNetworkCallback.class);
                }
            }
        });
        if(AppUtils.isNetworkAvailable(getActivity())){
            loadService.showCallback(LoadingCallback.class);
            loadComments();
        }else {
            loadService.showCallback(NoNetworkCallback.class);
        }

    }
    @OnClick({R.id.edu_ccmt_post})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.edu_ccmt_post: //点击了发表评论
                    if (UserManager.getInstance().getUser()!=null) {
                        // Text that is empty after trimming is rejected with the "cannot be empty"
                        // toast. The same toast is shown when course is null.
                        if (!edu_ccmt_txt.getText().toString().trim().equals("") && course != null) {
                            // The length is counted after trimming, so "abc d" (5 characters) is
                            // accepted and " abcd " (4) is rejected.
                            if (edu_ccmt_txt.getText().toString().trim().length() < 5) {
                                ToastUtil.show("不少于5个字！", 1);
                                return;
                            }
                            // A second post within 3000 ms of the previous one is refused. For
                            // example, a post 2500 ms after the last one is refused.
                            if (lastPostTime != 0 && System.currentTimeMillis() - lastPostTime < 3000) {
                                ToastUtil.show("禁止快速发言！", 1);
                                return;
                            }
                            loadingDialog = new LoadingDialog(getActivity());
                            loadingDialog.show();
                            // The soft keyboard is toggled only while the input method is active,
                            // which closes it before the loading dialog covers the screen.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            submitComment();
                            // The time is recorded when the request is sent, not when it succeeds,
                            // so a failed post still starts the 3000 ms wait.
                            lastPostTime = System.currentTimeMillis();
                        } else {
                            ToastUtil.show("不能为空！");
                        }

                    } else {
                SweetAlertDialog.OnSweetClickListener mSweetClick = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                    }
                };
                AppUtils.goLogin(getActivity(),getActivity().getString(R.string.person_course));
            }
                break;
        }
    }
    private void submitComment() {
        // Sends the course id, the untrimmed text and comment id 0. This is the reverse of
        // likeComment, which sends course 0 and a comment id.
        AppUtils.sendComment(getActivity(), course.getId(), edu_ccmt_txt.getText().toString(),0, new CommonSubscriber<Object>() {
            @Override
            protected void onFail(String message, int code, boolean isNetWorkError) {
                loadingDialog.dismiss();
            }

            @Override
            protected void onSuccess(Object o) {
                // After a successful post the list restarts at page 1 and the input is cleared, so
                // the new comment appears in the reloaded first page.
                appComments = null;
                appComments = new ArrayList<>();
                pageIndex = 1;
                firstPage = true;
                edu_ccmt_txt.setText("");
                loadComments();
                loadingDialog.dismiss();
            }
        });

    }
    //获取评论
    public void loadComments(){
        // The request map is rebuilt on every call, so it always carries the current pageIndex.
        // The "state" key is always "true".
        if (course!=null){
            params = new HashMap<>();
            params.put("courseId", course.getId() + "");
            params.put("pageIndex", pageIndex + "");
            params.put("ItemsId",videoBean.getId()+"");
            params.put("state",true+"");
            ((SearchQuestionPresenter) mPresenter).requestComments(params);
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }
    @Override
    public void onCommentsLoaded(String data) {
        // The refresh spinner is stopped before anything else, so every exit path below leaves it
        // stopped.
        if (srlCourseComment!=null) {
            srlCourseComment.setRefreshing(false);
        }
        if (data==null||data.equals("")){
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        CommentListRsBean bean=null;
        // A response that fails to parse is swallowed and leaves bean null, so it is shown as the
        // empty page.
        try {
            bean=JsonUtil.fromJson(data,CommentListRsBean.class);
        }catch (Throwable e){

        }
        if (bean==null){
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        comments = null;
        // Only status "1" is handled as data. Any other status takes the else branch.
        if ("1".equals(bean.getS())) {
            comments = bean.getV().getAppCommentsList();
            // An empty first page shows the empty page. An empty later page falls through to
            // loadMoreEnd below.
            if (firstPage && comments.size() == 0) {
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            if (tv_score_total!=null) {
                tv_score_total.setText("" + bean.getV().getScort());
            }
            if (ratingbar!=null) {
                ratingbar.setRating(Float.valueOf(bean.getV().getScort()));
            }
            if (getCommentAdapter()==null){
                return;
            }
            // Page 1 replaces the adapter's data. Later pages are appended and end the load-more
            // spinner, and an empty later page turns paging off.
            if (firstPage) {
                if (getCommentAdapter() != null) {
                    getCommentAdapter().setNewData(comments);
                }
            } else {
                if (comments.size() > 0) {
                    getCommentAdapter().addData(comments);
                    getCommentAdapter().loadMoreComplete();
                } else {
                    getCommentAdapter().loadMoreEnd();
                }
            }
            try {
                // Any header views are removed when page 1 arrives. A failure here is only logged,
                // so the list still shows.
                if (getCommentAdapter().getHeaderViewsCount() > 0 && firstPage) {
                    getCommentAdapter().removeAllHeaderView();
                }
            }catch (Exception e){

                e.printStackTrace();
            }
        } else {
            // comments was set to null above, so this block runs on every non-"1" status: paging
            // stops, and on page 1 the empty page is shown.
            if (comments == null) {
                getCommentAdapter().loadMoreEnd();
                if (firstPage) {
                    loadService.showCallback(EmptyCallback.class);
                    return;
                }
            }
        }
        // Reached for every response that put comments on screen.
        loadService.showSuccess();
    }
    @Override
    public void onCommentsError(String msg, int position) {

        // Shows the error page, stops the refresh spinner and, during load-more, stops paging so
        // the spinner does not spin forever.
        loadService.showCallback(ErrorCallback.class);
        if (srlCourseComment!=null) {
            srlCourseComment.setRefreshing(false);
        }
        if (!firstPage) {
            getCommentAdapter().loadMoreEnd();
        }
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance and its fields (course, videoBean, pageIndex) across configuration
        // changes. It must be called before super.onCreate.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }
}
