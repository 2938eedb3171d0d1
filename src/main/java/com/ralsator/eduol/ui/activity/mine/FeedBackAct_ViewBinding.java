/*
 * Finds FeedBackAct's layout views by id and stores them in its fields, then routes clicks on the
 * close, submit and delete views to onViewClicked. Each lookup is required, so the activity's
 * layout must already be in place when a binding is built. unbind reverses all of it and can run
 * only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedBackAct_ViewBinding implements Unbinder {
  private FeedBackAct target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View imgFinishView;

  private View tvSubmitView;

  private View imgDeleteView;

  @UiThread
  public FeedBackAct_ViewBinding(FeedBackAct target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackAct_ViewBinding(final FeedBackAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TagFlowLayout.class);
    target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
    target.rvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.rv_select_photo, "field 'rvSelectPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    // The delete view has no field; only its listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_delect, "method 'onViewClicked'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackAct target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.imgFinish = null;
    target.tvTitle = null;
    target.tlType = null;
    target.etFeedBack = null;
    target.rvSelectPhoto = null;
    target.tvSubmit = null;
    target.rlVideo = null;
    target.imgVideo = null;

    // Detaching the listeners stops the views from holding on to the activity through this
    // binding.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
