/*
 * Binds the views of a PersonalCacheSectionAct into its fields and routes two header buttons to
 * the activity's Clicked method, then undoes all of it in unbind. Construction looks every view up
 * under one root view: either an explicit source or the window's decor view. Each button listener
 * is kept in a field so unbind can detach it. unbind may run only once; a second call finds target
 * already null and throws.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.pay.PinnedHeaderExpandableListView;

public class PersonalCacheSectionAct_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    private PersonalCacheSectionAct target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View allDeleteClickView; //全选
    private View backClickView; //页头返回

    @UiThread
    public PersonalCacheSectionAct_ViewBinding(PersonalCacheSectionAct target) {
        // Uses the decor view as the root so lookups search the whole activity window, which needs
        // the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCacheSectionAct_ViewBinding(final PersonalCacheSectionAct target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is absent or the view has another
        // type; the quoted text names the field in that message.
        target.lvDownTopname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'lvDownTopname'", TextView.class);
        target.lvDownEdit = Utils.findRequiredViewAsType(source, R.id.lvDown_edit, "field 'lvDownEdit'", TextView.class);
        target.cacheSelfgmtConview = Utils.findRequiredViewAsType(source, R.id.cache_cache_selfgmt_conview, "field 'cacheSelfgmtConview'", LinearLayout.class);
        target.cacheLnlyOperation = Utils.findRequiredViewAsType(source, R.id.cache_cache_lnlyOperation, "field 'cacheLnlyOperation'", LinearLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.cache_mycourse_explist_cache, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.cache_btnDelete, "field 'mBtnDelete'", TextView.class);
        // The select-all view serves both as a field and as a click source, so it is found once
        // and then cast for the field.
        View view = Utils.findRequiredView(source, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete' and method 'Clicked'");
        target.AllbtnDelete = Utils.castView(view, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete'", TextView.class);
        allDeleteClickView = view;
        // The debouncing listener ignores rapid repeat clicks before handing the view to Clicked,
        // which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        // The back view gets no field, only a listener.
        view = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalCacheSectionAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind is caught by the guard
        // above.
        this.target = null;

        target.lvDownTopname = null;
        target.lvDownEdit = null;
        target.cacheSelfgmtConview = null;
        target.cacheLnlyOperation = null;
        target.expandableListView = null;
        target.mBtnDelete = null;
        target.AllbtnDelete = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity.
        allDeleteClickView.setOnClickListener(null);
        allDeleteClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
