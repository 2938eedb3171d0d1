/*
 * Binds the search result screen's views into its annotated fields and routes clicks on the close
 * and search icons to onViewClicked. It keeps both clickable views so unbind can detach their
 * listeners. The one-argument constructor binds against the window's decor view. unbind clears
 * every field and works only once.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchQuestionResultAct_ViewBinding implements Unbinder {
  private SearchQuestionResultAct target;

  private View viewImgFinish;

  private View viewImgStartSearch;

  @UiThread
  public SearchQuestionResultAct_ViewBinding(SearchQuestionResultAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionResultAct_ViewBinding(final SearchQuestionResultAct target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    viewImgFinish = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap cannot close the screen or
    // start a search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_start_search, "field 'imgStartSearch' and method 'onViewClicked'");
    target.imgStartSearch = Utils.castView(view, R.id.img_start_search, "field 'imgStartSearch'", ImageView.class);
    viewImgStartSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionResultAct target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.etSearch = null;
    target.imgStartSearch = null;
    target.rvSearchResult = null;
    target.smartRefresh = null;
    target.ll_view = null;

    // Listeners are detached so the views no longer hold the activity through the click callbacks.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
    viewImgStartSearch.setOnClickListener(null);
    viewImgStartSearch = null;
  }
}
