/*
 * Shows two ranking pages for the course passed in the intent. One page orders users by their
 * xkwMoney value and the other orders app rankings by question count, and each page has a header
 * for the current user's own entry. Loading is chained: initData requests the app ranking list,
 * that success callback stores the list and requests the user ranking list, and the second success
 * callback builds both pages in showRankingPages. The loading dialog stays up through both
 * requests, and each empty result, error callback or offline check dismisses it. The radio group
 * only chooses which built page the pager shows.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.testbank.AppRankingList;
import com.ralsator.eduol.ui.adapter.challenge.RankingListAdapter;
import com.ralsator.eduol.ui.adapter.testbank.TViewPagerAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.ralsator.eduol.widget.group.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QuestionRankingListAct extends BaseActivity implements CourseCommentsView {
    /**
     * Current user's entry in the user ranking: the last entry, after sorting, whose ranking is
     * non-null.
     */
    private User myUser;
    private List<User> users;
    /**
     * Current user's entry in the app ranking, picked by the same rule as myUser.
     */
    private AppRankingList myAppRanking;
    private List<AppRankingList> appRankings;
    /**
     * Stays null; both ranking requests pass it to the presenter as it is.
     */
    private Map<String, String> requestParams = null;
    private LoadingDialog loadingDialog;
    private Course course;
    /**
     * Pager pages, with the user page added before the app ranking page when both lists are
     * present.
     */
    private ArrayList<View> pageViews;
    @BindView(R.id.img_finish)
    ImageView img_finish;
    @BindView(R.id.rank_viewPager)
    NoScrollViewPager rank_viewPager;
    @BindView(R.id.rg_xkb)
    RadioGroup rg_xkb;
    @BindView(R.id.rb_xkb)
    RadioButton rb_xkb;
    @BindView(R.id.rb_rank)
    RadioButton rb_rank;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_color_3A77EC));
        // This dialog is dismissed once loading ends, whether or not the pages are built.
        loadingDialog = new LoadingDialog(mContext, "正在获取数据");
        loadingDialog.show();
        // Loading starts below only when this extra is present.
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        rg_xkb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_xkb selects page 0; any other checked id, such as rb_rank, selects page 1.
                switch (checkedId) {
                    case R.id.rb_xkb:
                        switchTab(0);
                        break;
                    default:
                        switchTab(1);
                        break;
                }
            }
        });
        if (course != null) {
            loadAppRankings();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    /**
     * Both branches set the same item, so the given index is shown directly whenever the pager is
     * bound.
     */
    public void switchTab(int id) {
        if (rank_viewPager != null) {
            switch (id) {
                case 0:
                    rank_viewPager.setCurrentItem(id);
                    break;
                default:
                    rank_viewPager.setCurrentItem(id);
                    break;
            }
        }
    }


    /**
     * Builds one list page per available ranking, each under a header for the current user. It
     * then installs the pages in the pager at page 0 and dismisses the dialog.
     */
    private void showRankingPages() {
        pageViews = new ArrayList<>();
        if (users != null && users.size() > 0) {
            View view = getLayoutInflater().inflate(R.layout.rank_list_activity, null);
            ListView listView = (ListView) view.findViewById(R.id.all_listview);
            listView.setDividerHeight(0);
            // Sorts in descending order of getXkwMoney, because user2 is compared with user1. For
            // example, money 5, 12, 8 becomes 12, 8, 5.
            Collections.sort(users, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByMoney(((User) o1), ((User) o2));
                }

                public int compareByMoney(User user1, User user2) {
                    return (user2.getXkwMoney().compareTo(user1.getXkwMoney()));
                }
            });
            // Each entry with a non-null ranking replaces the earlier pick, so the last such entry
            // in sorted order wins.
            for (User user : users) {
                if (user.getRanking() != null) {
                    myUser = user;
                }
            }
            // The header's rank is myUser's own ranking value, not its position in the sorted
            // list.
            fillRankItem(view, myUser, null, myUser.getRanking());
            // With more than 20 entries, the current user's entry is dropped from the list and
            // stays only in the header. With 20 or fewer entries, it appears in both.
            if (users.size() > 20) {
                users.remove(myUser);
            }
            // Runs before the pager has an adapter; page 0 is set again once the adapter is
            // installed below.
            switchTab(0);
            // The user page passes users, a null app list and 1; the app page passes the reverse
            // and 0.
            listView.setAdapter(new RankingListAdapter(QuestionRankingListAct.this, users, null, 1));
            pageViews.add(view);
        }
        if (appRankings != null) {
            View view = getLayoutInflater().inflate(R.layout.rank_list_activity, null);
            ListView listView = (ListView) view.findViewById(R.id.all_listview);
            listView.setDividerHeight(0);
            // Sorts in descending order of getDidQuestionNum by comparing the second entry with
            // the first; for example, 30, 45, 10 becomes 45, 30, 10.
            Collections.sort(appRankings, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDidQuestionNum(((AppRankingList) o1), ((AppRankingList) o2));
                }

                public int compareByDidQuestionNum(AppRankingList ranking1, AppRankingList ranking2) {
                    return (ranking2.getDidQuestionNum().compareTo(ranking1.getDidQuestionNum()));
                }
            });
            for (AppRankingList mFriends : appRankings) {
                if (mFriends.getRanking() != null) {
                    myAppRanking = mFriends;
                }
            }
            fillRankItem(view, null, myAppRanking, myAppRanking.getRanking());
            // Same rule as the user page: above 20 entries, the current entry leaves the list.
            if (appRankings.size() > 20) {
                appRankings.remove(myAppRanking);
            }
            listView.setAdapter(new RankingListAdapter(QuestionRankingListAct.this, null, appRankings, 0));
            pageViews.add(view);
        }
        // The adapter is installed only after all pages are added, so page 0 is whichever page was
        // added first.
        rank_viewPager.setAdapter(new TViewPagerAdapter(pageViews));
        rank_viewPager.setCurrentItem(0);
        if (loadingDialog != null)
            loadingDialog.dismiss();


    }

    /**
     * Fills a page's header. A non-null user supplies the name, photo and xkwMoney value with unit
     * "个"; otherwise jRanking supplies the name, photo and question count with unit "道". A rank
     * above 20 switches to the not-ranked layout: rank 25 shows "未上榜", hides img_rank, shows the
     * unit and uses text_color_ff4040. Rank 20 or lower shows "我的排名", shows img_rank and hides the
     * unit.
     */
    private void fillRankItem(View view, User user, AppRankingList jRanking, int rank) {
        TextView tv_rank_num = (TextView) view.findViewById(R.id.tv_rank_num);
        tv_rank_num.setText(rank + "");
        TextView tv_rank_is_win = (TextView) view.findViewById(R.id.tv_rank_is_win);
        tv_rank_is_win.setText(rank > 20 ? "未上榜" : "我的排名");
        ImageView img_rank = (ImageView) view.findViewById(R.id.img_rank);
        img_rank.setVisibility(rank > 20 ? View.GONE : View.VISIBLE);
        ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);

        String photo = user != null ? user.getSmalImageUrl() : jRanking.getUserPhoto();
        // The stored photo path is appended to a fixed media base address.
        ImageLoader.loadImage(mContext, "http://media.example/" + photo, imgHead);

        TextView tv_rank_unit = (TextView) view.findViewById(R.id.tv_rank_unit);
        tv_rank_unit.setText(user != null ? "个" : "道");
        tv_rank_unit.setVisibility(rank > 20 ? View.VISIBLE : View.GONE);
        TextView tv_rank_name = (TextView) view.findViewById(R.id.tv_rank_name);
        tv_rank_name.setText(user != null ? user.getNickName() : jRanking.getUserName());
        TextView tv_mine_rank_num = (TextView) view.findViewById(R.id.tv_mine_rank_num);
        tv_mine_rank_num.setText((user != null ? user.getXkwMoney() : jRanking.getDidQuestionNum()) + "");
        tv_mine_rank_num.setTextColor(rank > 20 ? getResources().getColor(R.color.text_color_ff4040) : getResources().getColor(R.color.text_color_353537));
    }

    /**
     * First of the two chained requests; it clears any earlier app list, and when offline it only
     * dismisses the dialog.
     */
    public void loadAppRankings() {
        appRankings = null;
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter) mPresenter).getAppRankingList(requestParams);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAppRankingsLoaded(List<AppRankingList> jRankings) {
        if (jRankings != null && jRankings.size() > 0) {
            appRankings = jRankings;
            loadUserRankings();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUserRankingError(String message, int code) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Second request, started from onAppRankingsLoaded; it clears the earlier user list before
     * asking the presenter.
     */
    public void loadUserRankings() {
        users = null;
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter) mPresenter).getUserRankingList(requestParams);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUserRankingsLoaded(List<User> jRankings) {
        if (jRankings != null && jRankings.size() > 0) {
            users = jRankings;
            if (users != null)
                showRankingPages();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAppRankingError(String message, int code) {
        // A failed app-ranking request shows a toast before dismissing the dialog.
        showToast("数据获取失败");
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_ranking_activity;
    }

    @OnClick({R.id.img_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left on a window that is being destroyed.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result returning to this screen first clears the "SaveProblem" entry in UserManager.
        // The result is then handed to UMShareAPI and then to the base class.
        UserManager.getInstance().remove("SaveProblem");
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
