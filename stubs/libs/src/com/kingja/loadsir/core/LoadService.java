/*
 * Stand-in for the LoadSir library (not served by any registry): puts a FrameLayout in the target
 * view's place (same index and layout params) with the target inside it. showCallback shows one
 * state page there instead of the target (each page's view is made once per service);
 * showSuccess brings the target back.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;

    LoadService(View target, List<Callback> callbackList, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener onReloadListener) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbackList) {
            callbacks.put(callback.getClass(), callback);
        }
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    /**
     * Switches the page at once on whatever thread calls it, and showSuccess does the same.
     * LoadSir instead checks for the main thread and, when called from any other thread, posts the
     * switch to the main thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        show(callbackView(callback));
    }

    public void showSuccess() {
        show(successView);
    }

    /** 修改某个状态页的 View（例如空页面的文字） */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), callbackView(callback));
        return this;
    }

    private View callbackView(Class<? extends Callback> callback) {
        View view = callbackViews.get(callback);
        if (view == null) {
            Callback prototype = callbacks.get(callback);
            if (prototype == null) {
                throw new IllegalArgumentException(callback.getSimpleName() + " is not registered with LoadSir");
            }
            view = prototype.createView(loadLayout, onReloadListener);
            view.setVisibility(View.GONE);
            loadLayout.addView(view);
            callbackViews.put(callback, view);
        }
        return view;
    }

    private void show(View shown) {
        // 目标 View 隐藏时仍占着原来的大小
        successView.setVisibility(shown == successView ? View.VISIBLE : View.INVISIBLE);
        for (View view : callbackViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
