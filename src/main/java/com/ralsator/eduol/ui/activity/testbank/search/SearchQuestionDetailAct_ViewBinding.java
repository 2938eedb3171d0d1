/*
 * Binds ten views of SearchQuestionDetailAct from its layout and routes clicks on the back button,
 * the collect row and the report-error text to the activity's onViewClicked, which tells them
 * apart by id. All lookups happen in the constructor and fail straight away if a view is missing
 * or of the wrong type. unbind may run only once: it nulls the activity's fields and detaches the
 * three listeners.
 */
package com.ralsator.eduol.ui.activity.testbank.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class SearchQuestionDetailAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as released.
   */
  private SearchQuestionDetailAct target;

  /**
   * The three View fields keep the clickable views so that unbind can remove their listeners after
   * the activity's fields are cleared.
   */
  private View imgFinishView;

  private View collectionView;

  private View submitWrongView;

  @UiThread
  public SearchQuestionDetailAct_ViewBinding(SearchQuestionDetailAct target) {
    // The window's decor view holds the whole content view, so every bound id can be found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionDetailAct_ViewBinding(final SearchQuestionDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and type-checks the view together, and throws with this
    // description if either step fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.zuo_collection = Utils.findRequiredViewAsType(source, R.id.zuo_collection, "field 'zuo_collection'", ImageView.class);
    target.zuo_colltxt = Utils.findRequiredViewAsType(source, R.id.zuo_colltxt, "field 'zuo_colltxt'", TextView.class);
    // The collect row is both a field and a click source. The activity disables this same view
    // during a collect request, and a disabled view does not deliver clicks, so no second request
    // starts until it is enabled again.
    view = Utils.findRequiredView(source, R.id.zuo_collectionView, "field 'zuo_collectionView' and method 'onViewClicked'");
    target.zuo_collectionView = Utils.castView(view, R.id.zuo_collectionView, "field 'zuo_collectionView'", LinearLayout.class);
    collectionView = view;
    // Each debouncing listener drops a rapid repeat click and passes the clicked view on, so the
    // activity's switch can pick the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_wrong, "field 'tvSubmitWrong' and method 'onViewClicked'");
    target.tvSubmitWrong = Utils.castView(view, R.id.tv_submit_wrong, "field 'tvSubmitWrong'", TextView.class);
    submitWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zuotiBomtt = Utils.findRequiredViewAsType(source, R.id.zuoti_bomtt, "field 'zuotiBomtt'", LinearLayout.class);
    target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
    target.tv_question_type = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tv_question_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionDetailAct target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgFinish = null;
    target.fragmentLayout = null;
    target.zuo_collection = null;
    target.zuo_colltxt = null;
    target.zuo_collectionView = null;
    target.tvSubmitWrong = null;
    target.zuotiBomtt = null;
    target.tv_question_title = null;
    target.tv_question_type = null;

    // Removing the listeners through the kept views lets the views be released without still
    // pointing at the activity.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    submitWrongView.setOnClickListener(null);
    submitWrongView = null;
  }
}
