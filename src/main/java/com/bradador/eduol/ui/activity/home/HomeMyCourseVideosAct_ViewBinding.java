/*
 * Connects the video activity's fields to the views in its layout, and sends clicks on four of
 * those views to its Clicked method. Each view is looked up by id under a root view. The
 * one-argument constructor uses the window's decor view as that root, so the activity's content
 * must already be set. The four clickable views are kept only so unbind can remove their
 * listeners; unbind then nulls every field filled here and may run only once.
 */
package com.bradador.eduol.ui.activity.home;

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
import com.bradador.eduol.R;
import com.bradador.eduol.widget.tablelayout.TabLayout;

public class HomeMyCourseVideosAct_ViewBinding implements Unbinder {
  private HomeMyCourseVideosAct target;

  private View vidosIsmessgView;

  private View vidosShareView;

  private View videoSuggestView;

  private View vidosListcaheView;

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(HomeMyCourseVideosAct target) {
    // The decor view is the root of the whole window, so each id below is searched among all views
    // the activity shows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(final HomeMyCourseVideosAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field when the id is absent or the
    // view is not a VideoView, so the field is never left null.
    target.player = Utils.findRequiredViewAsType(source, R.id.view_super_player, "field 'player'", VideoView.class);
    // Fetched once as a plain View so the same object can be cast into the field and also kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "field 'vidos_ismessg' and method 'Clicked'");
    target.vidos_ismessg = Utils.castView(view, R.id.vidos_ismessg, "field 'vidos_ismessg'", TextView.class);
    vidosIsmessgView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches Clicked once.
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
    // Although this one is a LinearLayout, it shares the Clicked handler; the handler receives the
    // tapped view and can tell the four sources apart by it.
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
    vidosListcaheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.videos_zhidian = Utils.findRequiredViewAsType(source, R.id.videos_zhidian, "field 'videos_zhidian'", RelativeLayout.class);
    // No type is given, so the field receives the view as a plain View.
    target.course_video_line = Utils.findRequiredView(source, R.id.course_video_line, "field 'course_video_line'");
    target.course_video_tablayout = Utils.findRequiredViewAsType(source, R.id.course_video_tablayout, "field 'course_video_tablayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyCourseVideosAct target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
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

    // Removing the listeners stops these views from holding the anonymous handlers, which
    // reference the activity.
    vidosIsmessgView.setOnClickListener(null);
    vidosIsmessgView = null;
    vidosShareView.setOnClickListener(null);
    vidosShareView = null;
    videoSuggestView.setOnClickListener(null);
    videoSuggestView = null;
    vidosListcaheView.setOnClickListener(null);
    vidosListcaheView = null;
  }
}
