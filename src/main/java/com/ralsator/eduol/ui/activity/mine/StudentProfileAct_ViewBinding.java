/*
 * Binds StudentProfileAct's views by id and sends clicks on img_finish and img_service to its
 * onClick, under Butter Knife's Unbinder contract. Required lookups fail through Utils if an id is
 * missing or has the wrong type. unbind nulls every bound field, removes both click listeners and
 * can run only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class StudentProfileAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private StudentProfileAct target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewFinish;

  private View viewService;

  @UiThread
  public StudentProfileAct_ViewBinding(StudentProfileAct target) {
    // Views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentProfileAct_ViewBinding(final StudentProfileAct target, View source) {
    this.target = target;

    View view;
    // Both images are fields and click sources, so each is found, cast and given a debouncing
    // listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'img_finish' and method 'onClick'");
    target.img_finish = Utils.castView(view, R.id.img_finish, "field 'img_finish'", ImageView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_service, "field 'img_service' and method 'onClick'");
    target.img_service = Utils.castView(view, R.id.img_service, "field 'img_service'", ImageView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only; no listener is attached.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
    target.tv_user_idcard = Utils.findRequiredViewAsType(source, R.id.tv_user_idcard, "field 'tv_user_idcard'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.rv_course_list = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rv_course_list'", RecyclerView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentProfileAct target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_finish = null;
    target.img_service = null;
    target.img_head = null;
    target.tv_user_name = null;
    target.tv_user_sex = null;
    target.tv_user_idcard = null;
    target.tv_user_phone = null;
    target.rv_course_list = null;
    target.ll_view = null;

    // Listeners are removed before the references are cleared.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
