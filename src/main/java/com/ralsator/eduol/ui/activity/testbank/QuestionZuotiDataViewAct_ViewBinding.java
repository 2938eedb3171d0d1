/*
 * Connects QuestionZuotiDataViewAct's data_close and data_txt fields to views in its layout and
 * sends taps on data_close to its Clicked method. unbind clears both fields and the listener, and
 * only one call is allowed.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;

public class QuestionZuotiDataViewAct_ViewBinding implements Unbinder {
  private QuestionZuotiDataViewAct target;

  /**
   * Kept so unbind can remove the click listener after data_close is set to null.
   */
  private View viewDataClose;

  @UiThread
  public QuestionZuotiDataViewAct_ViewBinding(QuestionZuotiDataViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionZuotiDataViewAct_ViewBinding(final QuestionZuotiDataViewAct target, View source) {
    this.target = target;

    View view;
    // data_close both fills a field and gets the click handler, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.data_close, "field 'data_close' and method 'Clicked'");
    target.data_close = Utils.castView(view, R.id.data_close, "field 'data_close'", TextView.class);
    viewDataClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // Fails at once if data_txt is missing from the layout or is not an XRichText.
    target.data_txt = Utils.findRequiredViewAsType(source, R.id.data_txt, "field 'data_txt'", XRichText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionZuotiDataViewAct target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_close = null;
    target.data_txt = null;

    viewDataClose.setOnClickListener(null);
    viewDataClose = null;
  }
}
