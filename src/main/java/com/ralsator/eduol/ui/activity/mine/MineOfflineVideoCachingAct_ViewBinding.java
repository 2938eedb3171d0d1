/*
 * Finds each view that the activity's annotated fields need in its layout and assigns it, and
 * sends clicks from five of those views to onViewClicked. unbind then clears every field and
 * listener and makes the binding unusable.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

/**
 * The view field ids match the activity's annotated fields. The five click views are the finish
 * icon, the right title text, the start-all and pause-all texts and the select-all box.
 */
public class MineOfflineVideoCachingAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MineOfflineVideoCachingAct target;

  /**
   * Each click view is kept so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View imgFinishView;

  private View tvTitleRightView;

  private View allPauseView;

  private View allStartView;

  private View allDeleteView;

  @UiThread
  public MineOfflineVideoCachingAct_ViewBinding(MineOfflineVideoCachingAct target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOfflineVideoCachingAct_ViewBinding(final MineOfflineVideoCachingAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description names the
    // field and method so the error points to them.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the required lookup with a checked cast to the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'imgNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvDown_allstart, "field 'lvDown_allstart' and method 'onViewClicked'");
    target.lvDown_allstart = Utils.castView(view, R.id.lvDown_allstart, "field 'lvDown_allstart'", TextView.class);
    allStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvDown_allpuese, "field 'lvDown_allpuese' and method 'onViewClicked'");
    target.lvDown_allpuese = Utils.castView(view, R.id.lvDown_allpuese, "field 'lvDown_allpuese'", TextView.class);
    allPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvDownloadstart = Utils.findRequiredViewAsType(source, R.id.lvDownloadstart, "field 'lvDownloadstart'", LinearLayout.class);
    target.lvDownloadFileList = Utils.findRequiredViewAsType(source, R.id.lvDownloadFileList, "field 'lvDownloadFileList'", ListView.class);
    target.lvDownloadtcon = Utils.findRequiredViewAsType(source, R.id.lvDownloadtcon, "field 'lvDownloadtcon'", LinearLayout.class);
    // AllbtnDelete is a CheckBox, so the widget toggles its own checked state while onViewClicked
    // only changes its text.
    view = Utils.findRequiredView(source, R.id.AllbtnDelete, "field 'AllbtnDelete' and method 'onViewClicked'");
    target.AllbtnDelete = Utils.castView(view, R.id.AllbtnDelete, "field 'AllbtnDelete'", CheckBox.class);
    allDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", TextView.class);
    target.mLnlyOperation = Utils.findRequiredViewAsType(source, R.id.lnlyOperation, "field 'mLnlyOperation'", RelativeLayout.class);
    // lvDownloadtop is bound as a plain View with no cast, since the activity only changes its
    // visibility.
    target.lvDownloadtop = Utils.findRequiredView(source, R.id.lvDownloadtop, "field 'lvDownloadtop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOfflineVideoCachingAct target = this.target;
    // Calling unbind twice fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, hideListViews sees null views and returns early.
    target.imgFinish = null;
    target.tvTitle = null;
    target.imgNotice = null;
    target.tvTitleRight = null;
    target.lvDown_allstart = null;
    target.lvDown_allpuese = null;
    target.lvDownloadstart = null;
    target.lvDownloadFileList = null;
    target.lvDownloadtcon = null;
    target.AllbtnDelete = null;
    target.mBtnDelete = null;
    target.mLnlyOperation = null;
    target.lvDownloadtop = null;

    // Removing the listeners keeps the views from calling back into the released activity.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    allStartView.setOnClickListener(null);
    allStartView = null;
    allPauseView.setOnClickListener(null);
    allPauseView = null;
    allDeleteView.setOnClickListener(null);
    allDeleteView = null;
  }
}
