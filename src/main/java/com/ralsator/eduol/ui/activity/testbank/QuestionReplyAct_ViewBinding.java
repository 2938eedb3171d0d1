/*
 * Connects QuestionReplyAct's bound fields to views in its layout and sends clicks on reply_rp and
 * main_top_back to its clicked method. The one-argument constructor searches the activity window's
 * decor view. unbind clears the fields and listeners and may be called only once.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;
import com.ralsator.eduol.widget.list.MyListView;

public class QuestionReplyAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used there to detect a second call.
   */
  private QuestionReplyAct target;

  /**
   * These views are kept here so unbind can remove their listeners after the target's fields are
   * set to null.
   */
  private View viewReplyRp;

  private View viewMainTopBack;

  @UiThread
  public QuestionReplyAct_ViewBinding(QuestionReplyAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionReplyAct_ViewBinding(final QuestionReplyAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent from the layout or the view has
    // another type, instead of leaving a null field.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.reply_back = Utils.findRequiredView(source, R.id.reply_back, "field 'reply_back'");
    target.reply_ques = Utils.findRequiredViewAsType(source, R.id.reply_ques, "field 'reply_ques'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reply_rp, "field 'reply_rp' and method 'clicked'");
    target.reply_rp = Utils.castView(view, R.id.reply_rp, "field 'reply_rp'", TextView.class);
    viewReplyRp = view;
    // The debouncing listener drops a second click that comes in quick succession, which adds to
    // the button disabling done in clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.reply_name = Utils.findRequiredViewAsType(source, R.id.ccommt_uname, "field 'reply_name'", TextView.class);
    target.reply_image = Utils.findRequiredViewAsType(source, R.id.ccommt_perimg, "field 'reply_image'", RoundImageView.class);
    target.reply_context = Utils.findRequiredViewAsType(source, R.id.ccommt_context, "field 'reply_context'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.ccommt_date, "field 'reply_time'", TextView.class);
    target.waterdrop_listviewo = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_listviewo'", MyListView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    // main_top_back has no field in the activity; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionReplyAct target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.reply_back = null;
    target.reply_ques = null;
    target.reply_rp = null;
    target.reply_name = null;
    target.reply_image = null;
    target.reply_context = null;
    target.reply_time = null;
    target.waterdrop_listviewo = null;
    target.like = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewReplyRp.setOnClickListener(null);
    viewReplyRp = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
  }
}
