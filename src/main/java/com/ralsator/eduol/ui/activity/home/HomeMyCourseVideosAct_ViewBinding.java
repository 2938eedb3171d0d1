/*
 * Wires HomeMyCourseVideosAct's view fields to the views in its layout and sends taps on four of
 * those views to the activity's Clicked method. The constructor looks up each view by id under a
 * root view, casts it to the field's type and assigns it. It also keeps the four clickable views
 * in its own fields so unbind can detach their listeners later. unbind reverses this by nulling
 * the activity's view fields and removing those listeners, and it can succeed only once per
 * binding because a second call finds target already null and throws.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.tablelayout.TabLayout;

public class HomeMyCourseVideosAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null target marks the bindings as cleared.
   */
  private HomeMyCourseVideosAct target;

  /**
   * This and the next three views are kept only so unbind can remove the click listeners the
   * constructor attached.
   */
  private View vidosIsMessgView;

  private View vidosShareView;

  private View videoSuggestView;

  private View vidosListCacheView;

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(HomeMyCourseVideosAct target) {
    // Uses the activity window's decor view as the lookup root, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(final HomeMyCourseVideosAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so a field is never left null.
    target.player = Utils.findRequiredViewAsType(source, R.id.view_super_player, "field 'player'", VideoView.class);
    // Fetched as a plain View first so the same object can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "field 'vidos_ismessg' and method 'Clicked'");
    target.vidos_ismessg = Utils.castView(view, R.id.vidos_ismessg, "field 'vidos_ismessg'", TextView.class);
    vidosIsMessgView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled. All four clickable views forward the tapped view to Clicked, which has to tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.vidos_Suggestideas = Utils.findRequiredViewAsType(source, R.id.vidos_Suggestideas, "field 'vidos_Suggestideas'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vidos_share, "field 'vidos_share' and method 'Clicked'");
    target.vidos_share = Utils.castView(view, R.id.vidos_share, "field 'vidos_share'", TextView.class);
    vidosShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_suggest, "field 'video_suggest' and method 'Clicked'");
    target.video_suggest = Utils.castView(view, R.id.video_suggest, "field 'video_suggest'", LinearLayout.class);
    videoSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'vidos_listcahe' and method 'Clicked'");
    target.vidos_listcahe = Utils.castView(view, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
    vidosListCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.videos_zhidian = Utils.findRequiredViewAsType(source, R.id.videos_zhidian, "field 'videos_zhidian'", RelativeLayout.class);
    // Assigned as a plain View, so no type check is made for this id.
    target.course_video_line = Utils.findRequiredView(source, R.id.course_video_line, "field 'course_video_line'");
    target.course_video_tablayout = Utils.findRequiredViewAsType(source, R.id.course_video_tablayout, "field 'course_video_tablayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyCourseVideosAct target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so any repeated call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.vidos_ismessg = null;
    target.vidos_Suggestideas = null;
    target.vidos_share = null;
    target.video_suggest = null;
    target.vidos_listcahe = null;
    target.videos_zhidian = null;
    target.course_video_line = null;
    target.course_video_tablayout = null;
    target.vPager = null;
    target.video_parent = null;

    // Removing the listeners stops these views from holding a reference back to the activity after
    // unbind.
    vidosIsMessgView.setOnClickListener(null);
    vidosIsMessgView = null;
    vidosShareView.setOnClickListener(null);
    vidosShareView = null;
    videoSuggestView.setOnClickListener(null);
    videoSuggestView = null;
    vidosListCacheView.setOnClickListener(null);
    vidosListCacheView = null;
  }
}
