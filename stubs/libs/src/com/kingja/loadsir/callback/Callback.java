/*
 * Stand-in for the LoadSir library (not served by any registry): one state page (loading, empty,
 * error...). A subclass names its layout; each LoadService makes its own view of it, and a tap on
 * that view goes to onReloadEvent and, unless that returns true, to the service's OnReloadListener.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    protected abstract int onCreateView();

    /** Called once for each view made of this page, before it is shown. */
    protected void onViewCreate(Context context, View view) {
    }

    /** 返回 true 表示点击已处理，不再回调 onReload */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Inflates this page into parent's context (not attached) and wires its taps to listener. */
    public View createView(ViewGroup parent, final OnReloadListener listener) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        onViewCreate(context, view);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(context, view) && listener != null) listener.onReload(view);
        });
        return view;
    }
}
