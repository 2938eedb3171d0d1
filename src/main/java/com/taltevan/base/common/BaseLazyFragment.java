/*
 * Base fragment that delays data loading until its view exists and the user can see it.
 * onCreateView inflates and binds. onViewCreated creates the presenter, registers EventBus, calls
 * finishCreateView, marks the view prepared and loads if the fragment is already visible.
 * setUserVisibleHint loads later when the fragment becomes visible, so lazyLoad can run on every
 * visibility change, not just once. onDestroyView clears the prepared flag and unbinds; onDestroy
 * unregisters and detaches the presenter.
 */
package com.taltevan.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevan.base.util.EventBusUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment 基类：视图建好且对用户可见时才调用 lazyLoad()
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends Fragment {

    protected Activity mContext;
    protected P mPresenter;
    /** 当前是否对用户可见 */
    protected boolean isVisible;
    /** 视图是否已建好（finishCreateView 之后） */
    private boolean isPrepared;
    private Unbinder mUnbinder;
    /** 底部标签的标题和图标 */
    private String title;
    private int iconId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view gets a new presenter from getPresenter.
        mPresenter = getPresenter();
        // Registering again after the view is recreated does nothing extra, because EventBusUtil
        // skips subscribers that are already registered.
        EventBusUtil.register(this);
        finishCreateView(savedInstanceState);
        // Set after finishCreateView, so a setUserVisibleHint call made during it cannot start
        // lazyLoad early.
        isPrepared = true;
        // Covers a hint set to true before the view existed, when setUserVisibleHint skipped
        // loading.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // 视图建好之前不加载，loadService 等在 finishCreateView 里才创建
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    public abstract int getLayoutResId();

    /** 页面的 Presenter，可为 null */
    protected abstract P getPresenter();

    /** 视图建好后调用 */
    public abstract void finishCreateView(Bundle state);

    /** 可见时加载数据，子类按需覆盖 */
    protected void lazyLoad() {
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** 结束下拉刷新和上拉加载的动画 */
    protected void finishRefreshOrLoadMore(SmartRefreshLayout layout) {
        // Ends both animations, so the caller need not know which one is running; a null layout is
        // ignored.
        if (layout != null) {
            layout.finishRefresh();
            layout.finishLoadMore();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from loading while the view is gone, until onViewCreated sets
        // the flag again.
        isPrepared = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
