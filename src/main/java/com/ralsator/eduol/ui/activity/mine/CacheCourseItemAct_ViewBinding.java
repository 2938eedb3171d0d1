/*
 * ButterKnife view binding for CacheCourseItemAct, which finds each annotated view in a root view,
 * casts it and stores it in the activity's fields. It also attaches click listeners that forward
 * to Clicked. unbind reverses all of this, and the binding can be cleared once only.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class CacheCourseItemAct_ViewBinding implements Unbinder {
  private CacheCourseItemAct target;

  /**
   * Kept so unbind can remove the listener attached to this view.
   */
  private View imgFinishView;

  private View videoBottomView;

  @UiThread
  public CacheCourseItemAct_ViewBinding(CacheCourseItemAct target) {
    // With no explicit root, views are looked up from the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheCourseItemAct_ViewBinding(final CacheCourseItemAct target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, and this text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'Clicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    // A debouncing listener, so a burst of quick taps runs Clicked only once instead of, for
    // example, finishing or launching the video screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'imgNotice'", ImageView.class);
    target.cache_course_name = Utils.findRequiredViewAsType(source, R.id.cache_course_name, "field 'cache_course_name'", TextView.class);
    target.download_courseitem_list = Utils.findRequiredViewAsType(source, R.id.download_courseitem_list, "field 'download_courseitem_list'", ListView.class);
    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ExpandableListView.class);
    target.course_item_learn_record_video_button = Utils.findRequiredViewAsType(source, R.id.course_item_learn_record_video_button, "field 'course_item_learn_record_video_button'", TextView.class);
    target.course_item_learn_record_video_name = Utils.findRequiredViewAsType(source, R.id.course_item_learn_record_video_name, "field 'course_item_learn_record_video_name'", TextView.class);
    // The same lookup, cast and listener pattern as for img_finish, here for the clickable bottom
    // record bar.
    view = Utils.findRequiredView(source, R.id.course_item_learn_record_video_bottom, "field 'course_item_learn_record_video_bottom' and method 'Clicked'");
    target.course_item_learn_record_video_bottom = Utils.castView(view, R.id.course_item_learn_record_video_bottom, "field 'course_item_learn_record_video_bottom'", RelativeLayout.class);
    videoBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCourseItemAct target = this.target;
    // A second unbind fails here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.tvTitle = null;
    target.imgNotice = null;
    target.cache_course_name = null;
    target.download_courseitem_list = null;
    target.mycourseitem_listview = null;
    target.course_item_learn_record_video_button = null;
    target.course_item_learn_record_video_name = null;
    target.course_item_learn_record_video_bottom = null;
    target.loadView = null;

    // The listeners capture target, so clearing them drops that reference along with the nulled
    // fields.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    videoBottomView.setOnClickListener(null);
    videoBottomView = null;
  }
}
