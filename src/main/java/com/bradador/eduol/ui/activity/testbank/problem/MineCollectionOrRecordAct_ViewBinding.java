/*
 * Binds the views of a MineCollectionOrRecordAct to its fields and sends clicks from six of them
 * to the activity's onViewClicked, then undoes both in unbind. The constructor searches under a
 * root view for each id, and Utils throws if a required view is absent or has the wrong type. Each
 * view is stored on the target, and clickable ones are also kept in a private field so their
 * listeners can be removed later. Call unbind once after construction: it clears the target's
 * fields first and then detaches the kept listeners.
 */
package com.bradador.eduol.ui.activity.testbank.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class MineCollectionOrRecordAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, which unbind checks before
   * doing anything.
   */
  private MineCollectionOrRecordAct target;

  /**
   * These six fields hold the clickable views so unbind can still reach them after the target's
   * own fields are nulled.
   */
  private View view2131296677;

  private View view2131296857;

  private View view2131297647;

  private View view2131297254;

  private View view2131297542;

  private View view2131297626;

  @UiThread
  public MineCollectionOrRecordAct_ViewBinding(MineCollectionOrRecordAct target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionOrRecordAct_ViewBinding(final MineCollectionOrRecordAct target,
      View source) {
    this.target = target;

    View view;
    target.vp_groupsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
    // The untyped view is kept for the listener and view2131297542, while the cast result fills
    // the typed field, so both calls are needed.
    view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
    target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
    view2131297542 = view;
    // Each listener passes the clicked view along, so onViewClicked must tell the six sources
    // apart by that view; the debouncing base filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing' and method 'onViewClicked'");
    target.tv_parsing = Utils.castView(view, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any widget type at rl_back is accepted.
    target.rl_back = view;
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView' and method 'onViewClicked'");
    target.ll_collectionView = view;
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_colltxt = Utils.findRequiredViewAsType(source, R.id.tv_colltxt, "field 'tv_colltxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onViewClicked'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    // The id is img_setting but the field is set_up, and the message names the field, so a failed
    // lookup reports 'set_up'.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
    target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionOrRecordAct target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets its views be released even while the activity object is
    // still referenced.
    target.vp_groupsViewPager = null;
    target.tv_answerSheet = null;
    target.tv_parsing = null;
    target.tv_test = null;
    target.rl_back = null;
    target.ll_collectionView = null;
    target.tv_colltxt = null;
    target.tv_remove = null;
    target.iv_collection = null;
    target.set_up = null;
    target.ll_bottom = null;

    // Detaching listeners stops a later click from reaching onViewClicked after the target's
    // fields are null.
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
  }
}
