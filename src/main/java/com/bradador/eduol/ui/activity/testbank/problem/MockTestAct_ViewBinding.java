/*
 * Binds the views of a MockTestAct to its fields and sends clicks from six of them, among them
 * tv_test, to the activity's onViewClicked. The constructor looks up each required id under a root
 * view, and Utils throws on a missing view or a wrong type. Each view goes into the matching
 * target field, and every clickable one is also kept in a private field. unbind, called once,
 * nulls the target's fields and then removes each kept listener. Compared with the collection
 * screen, it adds tv_timer and makes tv_test clickable instead of tv_remove.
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

public class MockTestAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private MockTestAct target;

  /**
   * Kept clickable views, used only so unbind can clear their listeners.
   */
  private View view2131297542;

  private View view2131296677;

  private View view2131297626;

  private View view2131296857;

  private View view2131297254;

  private View view2131297671;

  @UiThread
  public MockTestAct_ViewBinding(MockTestAct target) {
    // Searches from the decor view, which needs the layout already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockTestAct_ViewBinding(final MockTestAct target, View source) {
    this.target = target;

    View view;
    target.vp_groupsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
    // rl_back is kept untyped, so its widget class can change without breaking this binding.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = view;
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_bottom has no cast either and no listener, so it is neither typed nor kept for unbind.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    // tv_test is bound here as a clickable TextView, so onViewClicked must also handle it.
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onViewClicked'");
    target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_timer only gets a field and has no click handling.
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
    target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView' and method 'onViewClicked'");
    // This cast requires ll_collectionView to be a LinearLayout, and a different widget type
    // throws here.
    target.ll_collectionView = Utils.castView(view, R.id.ll_collectionView, "field 'll_collectionView'", LinearLayout.class);
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    // The img_setting view fills the field set_up; the message names the field for failure
    // reports.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
    target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
    view2131296677 = view;
    // All six listeners call the same onViewClicked with the clicked view, so one handler serves
    // every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_colltxt = Utils.findRequiredViewAsType(source, R.id.tv_colltxt, "field 'tv_colltxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing' and method 'onViewClicked'");
    target.tv_parsing = Utils.castView(view, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
    view2131297626 = view;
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
    MockTestAct target = this.target;
    // Calling unbind twice throws instead of silently clearing already-null state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_groupsViewPager = null;
    target.rl_back = null;
    target.ll_bottom = null;
    target.tv_test = null;
    target.tv_timer = null;
    target.tv_answerSheet = null;
    target.ll_collectionView = null;
    target.iv_collection = null;
    target.set_up = null;
    target.tv_colltxt = null;
    target.tv_parsing = null;

    // Listeners come off only after the fields are cleared, which ensures that a stray click
    // cannot reach the handler once views are gone.
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131297671.setOnClickListener(null);
    view2131297671 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
