/*
 * Lets the user search the question bank. It shows past keywords kept in shared preferences and
 * suggested keywords fetched by SearchQuestionPresenter, then opens SearchQuestionResultAct with
 * the chosen keyword and closes itself. A keyword can come from the keyboard's send, done or Enter
 * key, the search button, a history tag or a suggestion tag. All of these except history tags go
 * through saveAndSearch, which appends the keyword to the comma-separated "search_history" string
 * before starting the result screen. The presenter reports back through showLikeSearchResults or
 * showSearchError.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.testbank.LikeSearchBean;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.util.common.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * description:题库搜索
 */
public class SearchQuestionAct extends BaseActivity implements CourseCommentsView {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.tl_history_search)
    TagFlowLayout tlHistorySearch;
    @BindView(R.id.tl_like_search)
    TagFlowLayout tlLikeSearch;


    /**
     * Kept so that the suggestion tag click listener can look up the word at the clicked position
     * in the same list the adapter shows.
     */
    private List<LikeSearchBean> likeSearchList;

    @Override
    protected int getResViewId() {
        return R.layout.search_question_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        // loadLikeSearch casts mPresenter to SearchQuestionPresenter, so any presenter returned
        // here must be of that type.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

        // History is read from local storage first, so its tags appear without waiting for the
        // suggestions request.
        loadSearchHistory();
        loadLikeSearch();

        //监听软件盘输入
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this passes for a send or done action, or for
                // an Enter key-down event. event can be null for editor actions, so it is checked
                // before use. Empty input does nothing, and returning false leaves the default key
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!CommonUtils.isEmpty(etSearch.getText().toString())) {
                        saveAndSearch();
                    }
                }
                return false;
            }
        });
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    /**
     * 加载搜索历史记录
     */
    private void loadSearchHistory() {
        // The history is one string with a comma after each keyword, e.g. "java,sql," after two
        // searches. A missing or empty value leaves the history layout without an adapter or click
        // listener.
        String search_history = SPUtils.getInstance().getString("search_history");
        if (CommonUtils.isEmpty(search_history)) {
            return;
        }
        // String.split drops trailing empty strings, so "java,sql," gives ["java","sql"] and each
        // tag position matches an array index.
        String[] historyTags = search_history.split(",");
        tlHistorySearch.setAdapter(new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                return createHistoryView(parent, position, tag);
            }

            public View createHistoryView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flow_history_search_item, tlHistorySearch, false);
                tv.setText(tag);
                return tv;
            }
        });
        tlHistorySearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag opens the results directly without saving again, so picking an old
                // keyword does not add it to the history a second time.
                startActivity(new Intent(mContext, SearchQuestionResultAct.class)
                        .putExtra("keyWord", historyTags[position]));
                finish();
                return true;
            }
        });
    }

    /**
     * 获取热门搜索数据
     */
    private void loadLikeSearch() {
        ((SearchQuestionPresenter) mPresenter).getLikeSearchList();
    }

    @Override
    public void showLikeSearchResults(List<LikeSearchBean> likeSearchs) {
        // A null or empty list leaves the suggestion layout untouched, and no click listener is
        // set on it.
        if (likeSearchs != null && likeSearchs.size() > 0) {
            showLikeSearchTags(likeSearchs);
        }
    }

    @Override
    public void showSearchError(String errorMsg, int errorCode) {
        // Error code 2000 passes silently; every other code shows a toast saying the suggestions
        // failed to load.
        if (errorCode != 2000) {
            showToast("获取猜你想搜数据失败");
        }
    }

    /**
     * 设置热门搜索内容
     */
    private void showLikeSearchTags(List<LikeSearchBean> likeSearchList) {
        this.likeSearchList = likeSearchList;
        if (CommonUtils.isListEmpty(likeSearchList)) {
            return;
        }
        tlLikeSearch.setAdapter(new TagAdapter<LikeSearchBean>(likeSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, LikeSearchBean bean) {
                return createLikeView(parent, position, bean);
            }

            public View createLikeView(FlowLayout parent, int position, LikeSearchBean bean) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.flow_like_search_item, tlHistorySearch, false);
                TextView tv_search = (TextView) view.findViewById(R.id.tv_search);
                ImageView img_fire = (ImageView) view.findViewById(R.id.img_fire);
                tv_search.setText(bean.getWord());
                // Only the first three suggestions (positions 0 to 2) show the fire icon; the rest
                // use GONE, so the hidden icon takes no space in the tag.
                if (position == 0 || position == 1 || position == 2) {
                    img_fire.setVisibility(View.VISIBLE);
                } else {
                    img_fire.setVisibility(View.GONE);
                }
                return view;
            }
        });
        tlLikeSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The word is written into the search box first because saveAndSearch reads the
                // keyword from etSearch rather than taking it as an argument.
                etSearch.setText(SearchQuestionAct.this.likeSearchList.get(position).getWord());
                saveAndSearch();
                return true;
            }
        });
    }

    /**
     * 保存记录并搜索
     */
    private void saveAndSearch() {
        String keyWord = etSearch.getText().toString();
        if (CommonUtils.isEmpty(keyWord)) {
            return;
        }
        //保存历史
        String search_history = SPUtils.getInstance().getString("search_history");
        // Each search appends the keyword even when it is already stored, so repeated searches
        // show as repeated tags. For example, "java," plus "sql" is saved as "java,sql,".
        search_history += keyWord + ",";
        SPUtils.getInstance().put("search_history", search_history);
        startActivity(new Intent(mContext, SearchQuestionResultAct.class).putExtra("keyWord", keyWord));
        // finish removes this screen, so going back from the results skips the search page.
        finish();
    }

    @OnClick({R.id.img_finish, R.id.img_delete, R.id.img_start_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.img_start_search:
                if (!CommonUtils.isEmpty(etSearch.getText().toString())) {
                    saveAndSearch();
                }
                break;
            case R.id.img_delete:
                // Confirming the dialog stores an empty history and hides the history layout
                // instead of refilling it; cancelling changes nothing.
                new XPopup.Builder(mContext)
                        .asCustom(new DefaultDialog(mContext,
                                new PopViewBean().setTitle("您是否要清除全部历史搜索记录")
                                        .setBtnYesName("确认")
                                        .setBtnNoName("取消"),
                                new DefaultDialog.DialogListener() {
                                    @Override
                                    public void onOk() {
                                        SPUtils.getInstance().put("search_history", "");
                                        tlHistorySearch.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }))
                        .show();
                break;
        }
    }

}
