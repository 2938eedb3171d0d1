/*
 * Connects the activity's fields and clicks to its layout. The constructor looks up each required
 * view in a source view, which by default is the window's decor view, casts it and writes it into
 * the activity. Five of them are finish, title-right, loading banner, select-all and delete. For
 * each of these five it also keeps the view and sets a debouncing click listener that forwards the
 * view to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class MineOfflineVideoSucAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private MineOfflineVideoSucAct target;

  /**
   * Views with click handlers are kept so that unbind can remove their listeners.
   */
  private View imgFinishView;

  private View tvTitleRightView;

  private View rlLoadingView;

  private View cbAllVideoView;

  private View tvDeleteView;

  @UiThread
  public MineOfflineVideoSucAct_ViewBinding(MineOfflineVideoSucAct target) {
    // By default the whole window is searched, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOfflineVideoSucAct_ViewBinding(final MineOfflineVideoSucAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with the id exists, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'imgNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoadingOne = Utils.findRequiredViewAsType(source, R.id.tv_loading_one, "field 'tvLoadingOne'", TextView.class);
    target.tvLoadingFileName = Utils.findRequiredViewAsType(source, R.id.tv_loading_file_name, "field 'tvLoadingFileName'", TextView.class);
    target.tvLoadingDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_loading_download_size, "field 'tvLoadingDownloadSize'", TextView.class);
    target.tvLoadingTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_loading_total_size, "field 'tvLoadingTotalSize'", TextView.class);
    target.llLoadingSize = Utils.findRequiredViewAsType(source, R.id.ll_loading_size, "field 'llLoadingSize'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onViewClicked'");
    target.rlLoading = Utils.castView(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    rlLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoadingSucNum = Utils.findRequiredViewAsType(source, R.id.tv_loading_suc_num, "field 'tvLoadingSucNum'", TextView.class);
    target.rvLoadingSucViedeo = Utils.findRequiredViewAsType(source, R.id.rv_loading_suc_viedeo, "field 'rvLoadingSucViedeo'", RecyclerView.class);
    // viewLine and ll_view are declared as plain View, so no cast is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.cb_all_video, "field 'cbAllVideo' and method 'onViewClicked'");
    target.cbAllVideo = Utils.castView(view, R.id.cb_all_video, "field 'cbAllVideo'", CheckBox.class);
    cbAllVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOperatingVideo = Utils.findRequiredViewAsType(source, R.id.rl_operating_video, "field 'rlOperatingVideo'", RelativeLayout.class);
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOfflineVideoSucAct target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; that is why the activity checks
    // views such as pbLoading for null before using them.
    target.imgFinish = null;
    target.tvTitle = null;
    target.imgNotice = null;
    target.tvTitleRight = null;
    target.tvLoadingOne = null;
    target.tvLoadingFileName = null;
    target.tvLoadingDownloadSize = null;
    target.tvLoadingTotalSize = null;
    target.llLoadingSize = null;
    target.pbLoading = null;
    target.rlLoading = null;
    target.tvLoadingSucNum = null;
    target.rvLoadingSucViedeo = null;
    target.viewLine = null;
    target.cbAllVideo = null;
    target.tvDelete = null;
    target.rlOperatingVideo = null;
    target.ll_view = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    rlLoadingView.setOnClickListener(null);
    rlLoadingView = null;
    cbAllVideoView.setOnClickListener(null);
    cbAllVideoView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
