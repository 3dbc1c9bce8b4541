/*
 * Template fragment that creates its view model in onCreate and inflates its root view once. That
 * view is reused each time the fragment's view is recreated, and the init hooks run after every
 * view creation. Visibility signals from setUserVisibleHint, onResume and onHiddenChanged feed a
 * one-time onFirstVisibleToUser callback. Visibility changes are also pushed down to nested
 * BaseFragments through onParentFragmentVisibleChanged. mIsViewInit keeps setUserVisibleHint quiet
 * until the view exists, and mIsAttached keeps child propagation off while detached.
 */
package com.iflytek.inputmethod.basemvvm.base.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.basemvvm.base.viewmodel.BaseViewModel;

import java.util.List;

public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {

    private T mViewModel;

    private View mRootView;


    /**
     * True until the first visible signal fires onFirstVisibleToUser; setFirstVisibleToUser can
     * set it back to true to re-arm the callback.
     */
    private boolean mFirstVisibleToUser      = true;
    /**
     * Set at the end of onViewCreated and never reset, so after the first view creation every
     * later visibility hint is forwarded.
     */
    private boolean mIsViewInit              = false;
    private boolean mIsAttached              = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIsAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIsAttached = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Logging.isDebugLogging()) {
            Logging.d(getClass().getName(), "onCreate");
        }

        mViewModel = createViewModel();
    }

    /**
     * 根视图只创建一次，之后复用
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Logging.isDebugLogging()) {
            Logging.d(getClass().getName(), "onCreateView");
        }

        // When the view is destroyed and recreated, for example on return from the back stack, the
        // same inflated View comes back with its widget state, but onViewCreated and its hooks run
        // again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mIsViewInit is set only after all four hooks, so a visibility hint that arrives while
        // they run is stored by super but not forwarded.
        initView();
        initData();
        initOthers();
        initListeners();

        mIsViewInit = true;
    }

    /**
     * 视图初始化完成后才回调可见性变化
     *
     * @param isVisible true fragment可见，否则不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        if (Logging.isDebugLogging()) {
            Logging.d(getClass().getName(), this.getClass().getSimpleName() + "==fragment visible:" + isVisible);
        }
        super.setUserVisibleHint(isVisible);

        // An early hint is not lost: super stores it, and onResume later reads it through
        // getUserVisibleHint.
        if (mIsViewInit) {
            onFragmentVisibleChanged(isVisible);
        }
    }

    @Override
    public void onStart() {
        if (Logging.isDebugLogging()) {
            Logging.d(this.getClass().getName(), "onStart");
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (Logging.isDebugLogging()) {
            Logging.d(this.getClass().getName(), "onResume");
        }

        // The hint defaults to true outside a pager, so a plain fragment counts as visible on each
        // resume. The first resume clears the first-visible flag, calls onFirstVisibleToUser and
        // notifies children. Later resumes only notify children again.
        if ((this.getUserVisibleHint())) {
            onFragmentVisibleChanged(true);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (Logging.isDebugLogging()) {
            Logging.d(getClass().getName(), "onDestroy");
        }
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing can trigger the first-visible callback if it has not fired yet; hiding does
        // nothing here.
        if (!hidden) {
            setFragmentFirstVisibleToUser(true);
        }
    }

    /**
     * @return 返回为 null意味着 fragment的视图还未创建
     */
    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Reads mRootView directly, so a call before onCreateView throws NullPointerException. The
        // cast is unchecked, so a wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (T) (mRootView.findViewById(id));
    }

    /**
     * fragment对用户可见或者不可见的回调
     *
     * @param isVisible true or false
     */
    public void onFragmentVisibleChanged(boolean isVisible) {
        setFragmentFirstVisibleToUser(isVisible);
        onParentFragmentVisibleChanged(isVisible);
    }

    public void setFragmentFirstVisibleToUser(boolean fragmentVisibleChanged) {
        // Fires at most once per arming: calls with true and then true give one callback, and a
        // call with false neither fires nor clears the flag.
        if (mFirstVisibleToUser && fragmentVisibleChanged) {
            mFirstVisibleToUser = false;
            onFirstVisibleToUser();
        }
    }

    public void setFirstVisibleToUser(boolean firstVisibleToUser) {
        mFirstVisibleToUser = firstVisibleToUser;
    }

    /**
     * 用来处理当parent fragment 显示或 隐藏时， 对 fragment 的显示 或隐藏 的回调
     * 请覆写{@link #onParentFragmentVisibleChanged(boolean)} 来处理
     *
     * @param visible true 显示、false 隐藏
     */
    public void onParentFragmentVisibleChanged(boolean visible) {
        // Recurses through the tree of nested BaseFragments, each passing the same flag to its own
        // children. Children that are not BaseFragments are skipped, along with their descendants.
        if (mIsAttached && getChildFragmentManager() != null) {
            final List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (childFragments != null) {
                for (final Fragment childFragment : childFragments) {
                    if (childFragment instanceof BaseFragment) {
                        ((BaseFragment<BaseViewModel>) childFragment).onParentFragmentVisibleChanged(visible);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always tells children they are hidden, pairing with onResume, which tells them
        // they are visible only while the user-visible hint is set.
        onParentFragmentVisibleChanged(false);
    }

    /**
     * Passes back navigation to the host activity, and does nothing once getActivity returns null
     * after detach.
     */
    protected final void onBackPressedHook() {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    public T getViewModel() {
        return mViewModel;
    }

    @NonNull
    public abstract T createViewModel();

    /**
     * 和activity共享的ViewModel
     *
     * @param modelClass VM extends ViewModel
     * @param <VM>       Generic VM extends ViewModel
     * @return ViewModel
     */
    public abstract <VM extends ViewModel> VM getActivityViewModel(@NonNull final Class<VM> modelClass);

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 初始化View事件监听器
     */
    public void initListeners() {
    }

    /**
     * 初始化必要的配置操作
     */
    public void initOthers() {
    }

    /**
     * 初始化Data
     */
    public void initData() {
    }

    /**
     * 初始化View
     */
    public void initView() {

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
    }

    /**
     * fragment第一次对用户可见回调方法
     */
    protected void onFirstVisibleToUser() {
    }

}
