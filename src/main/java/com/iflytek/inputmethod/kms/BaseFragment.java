/*
 * Wraps whatever view a subclass builds in onCreateViewProxy inside a ViewGroup taken from
 * FragmentContainerViewPool, so the fragment's root view is always that pooled container. The
 * container is handed back to the pool in onDestroyView, and setContentView swaps its single child
 * once onCreateView has run.
 */
package com.iflytek.inputmethod.kms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.inputmethod.kms.fragment.Fragment;
import com.iflytek.inputmethod.kms.pool.FragmentContainerViewPool;

public abstract class BaseFragment extends Fragment {

    private ViewGroup mFragmentViewGroup;

    /**
     * Final, so every subclass goes through the pooled container and builds its UI in
     * onCreateViewProxy instead.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup realContainer = FragmentContainerViewPool.getInstance().obtain(container);
        View view=onCreateViewProxy(inflater,container,savedInstanceState);
        ViewGroup.LayoutParams lp = null;
        if(view!=null){
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            ViewParent parent = view.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(view);
            }
            lp =  view.getLayoutParams();
            // A container from the pool may still hold children from earlier use, so it is emptied
            // before the new view goes in.
            realContainer.removeAllViews();
            realContainer.addView(view);
        }
        // Reached when onCreateViewProxy returned null or its view had no layout params, giving
        // MATCH_PARENT for both sizes.
        if(lp==null){
            lp = getRootLayoutParams();
        }
        realContainer.setLayoutParams(lp);
        mFragmentViewGroup = realContainer;
        return realContainer;
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran, so there is nothing to recycle.
        if (mFragmentViewGroup != null) {
            FragmentContainerViewPool.getInstance().recycle(mFragmentViewGroup);
        }
    }

    @NonNull
    private ViewGroup.LayoutParams getRootLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void setContentView(View contentView) {
        if (mFragmentViewGroup != null) {
            mFragmentViewGroup.removeAllViews();
            mFragmentViewGroup.addView(contentView);
        }
    }

    /**
     * 在Fragment的onCreateView方法中，构建自己的UI
     * 注意，如果返回的View没有LayoutParams，容器会使用MATCH_PARENT的布局参数
     */
    @Nullable
    public View onCreateViewProxy(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
