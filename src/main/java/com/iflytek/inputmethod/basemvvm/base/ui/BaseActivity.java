/*
 * Template activity that runs a fixed setup sequence in onCreate. It builds the view model, runs a
 * pre-layout hook and inflates the layout, then makes the status bar transparent if asked. After
 * that it calls the view, observer, data and listener hooks in that order. Subclasses supply the
 * view model and layout and fill in the hooks; the other lifecycle overrides only add debug
 * logging around the superclass calls.
 */
package com.iflytek.inputmethod.basemvvm.base.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.basemvvm.base.viewmodel.BaseViewModel;
import com.iflytek.inputmethod.common.util.StatusBarUtil;
import com.iflytek.inputmethod.depend.back.AppCompatBackHookActivity;

public abstract class BaseActivity<T extends BaseViewModel> extends AppCompatBackHookActivity {
    private final String mTAG;

    private T mViewModel;

    public BaseActivity() {
        super();
        mTAG = this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the saved fragment state before super.onCreate stops the support fragment
        // manager from restoring fragments of a previous instance, so the subclass creates its
        // fragments afresh.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onCreate method Called");
        }
        // Created before any hook runs, so getViewModel returns a value inside
        // initBeforeSetContentView, initView and the later hooks; before onCreate it is still null
        // despite @NonNull.
        mViewModel = createViewModel();
        initBeforeSetContentView();
        setContentView(getLayoutResId());
        // Both conditions must hold: the subclass opts in through shouldTransparentStatueBar, and
        // the device runs API 21 or later.
        if (shouldTransparentStatueBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.statusBarDarkMode(this);
        }
        // Views exist at this point, so initView can look them up; observers are attached before
        // initData, so values that initData produces reach them.
        initView();
        initObservers();
        initData();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onStart method Called");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onResume method Called");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onPause method Called");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onStop method Called");
        }
    }

    @Override
    public void onDestroy() {
        // Logs before super.onDestroy, whereas the other callbacks log after the superclass call.
        if (Logging.isDebugLogging()) {
            Logging.d("BaseActivity", "onDestroy method Called");
        }
        super.onDestroy();
    }

    /**
     * 子类状态栏设置
     * 默认不支持状态栏透明
     */
    public boolean shouldTransparentStatueBar() {
        return false;
    }

    @NonNull
    public T getViewModel() {
        return mViewModel;
    }

    @NonNull
    public abstract T createViewModel();

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * setContentView之前必要的动作，比如轮滚动画等
     */
    public void initBeforeSetContentView() {
    }

    /**
     * 在setContentView之后调用，初始化View
     * 注意避免耗时操作以保证测量绘制稳定执行
     */
    public abstract void initView();

    /**
     * ViewModel或其它LiveData的观察者管理
     */
    public void initObservers() {

    }

    /**
     * 初始化数据必要的管理
     */
    public abstract void initData();

    /**
     * 初始化View事件监听器
     */
    public void initListeners() {
    }
}
