/*
 * Binds SearchQuestionAct's search box, two tag layouts and three image buttons from its layout,
 * and routes clicks on the finish, delete and start-search buttons to the activity's
 * onViewClicked. Views are looked up in the constructor; unbind clears them and may be called only
 * once.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchQuestionAct_ViewBinding implements Unbinder {
  private SearchQuestionAct target;

  /**
   * The three View fields keep the clickable views so that unbind can detach their listeners after
   * the activity's fields are cleared.
   */
  private View imgFinishView;

  private View imgDeleteView;

  /**
   * The start-search button has no field in the activity, so this is the only reference to it.
   */
  private View startSearchView;

  @UiThread
  public SearchQuestionAct_ViewBinding(SearchQuestionAct target) {
    // The window's decor view is used as the root, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionAct_ViewBinding(final SearchQuestionAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws an exception quoting this description if the view is missing
    // or is not an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlHistorySearch = Utils.findRequiredViewAsType(source, R.id.tl_history_search, "field 'tlHistorySearch'", TagFlowLayout.class);
    target.tlLikeSearch = Utils.findRequiredViewAsType(source, R.id.tl_like_search, "field 'tlLikeSearch'", TagFlowLayout.class);
    // Only the click method is bound for this id, so a missing view is reported against
    // onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.img_start_search, "method 'onViewClicked'");
    startSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionAct target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.etSearch = null;
    target.imgDelete = null;
    target.tlHistorySearch = null;
    target.tlLikeSearch = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    startSearchView.setOnClickListener(null);
    startSearchView = null;
  }
}
