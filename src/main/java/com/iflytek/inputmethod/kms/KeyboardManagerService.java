/*
 * Forwards the input method service's lifecycle, input, window and back-key callbacks to one
 * ImeInner, which exists from onImeCreate until onImeDestroy. While that holder is null, each
 * forwarding method returns early, giving null or false where a value is expected. The constructor
 * stores the application context and the evaluator. It also hands this instance and the view-model
 * factory to ViewModelGetter, so ime-scope view models can be fetched once the service is created.
 * Registered ImeLifecycleCallbacks hear about service and keyboard creation and destruction
 * through a snapshot array taken under a lock on the callback list.
 */
package com.iflytek.inputmethod.kms;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.iflytek.inputmethod.kms.fragment.FragmentManager;

import java.util.ArrayList;

//ime的具体业务交由一个KeyboardManagerService来分发
public class KeyboardManagerService {
    //=================================== methods 外部可以调用的 ===================================

    //application 的context
    @NonNull
    private final Context mApplicationContext;
    /**
     * Set once in the constructor and package-private, so code in this package reads the evaluator
     * directly.
     */
    @NonNull
    final IKeyboardEvaluator mKeyboardEvaluator;

    /**
     * Stays null unless setCatchExceptionCollector is called.
     */
    CatchExceptionCollector mCatchExceptionCollector;//异常收集
    /**
     * Read only by onBackPressed; when false, that method reports the back event as not consumed
     * without asking ImeInner.
     */
    boolean mEnableBackPressedDispatcher = true;//外部可以自行决定是否启用系统给的按返回键后的行为

    /**
     * ViewModelGetter keeps static references, so the most recently constructed instance and its
     * factory serve every later view-model lookup.
     */
    public KeyboardManagerService(Context context,
                                  @NonNull ViewModelProvider.Factory viewModelFactory,
                                  @NonNull IKeyboardEvaluator keyboardEvaluator) {
        // Only the application context is kept, so this object does not hold on to the service or
        // activity context passed in.
        mApplicationContext = context.getApplicationContext();

        //vm工厂类必须初始化
        ViewModelGetter.init(this, viewModelFactory);

        //关联键盘评估类
        mKeyboardEvaluator = keyboardEvaluator;
    }

    public void setCatchExceptionCollector(CatchExceptionCollector catchExceptionCollector){
        mCatchExceptionCollector = catchExceptionCollector;
    }

    @NonNull
    public Context getApplicationContext(){
        return mApplicationContext;
    }

    /**
     * get ime scope viewModelStoreOwner
     */
    @Nullable
    public ViewModelStoreOwner getViewModelStoreOwner(){
        // The ImeInner itself serves as the owner; it is null before onImeCreate and after
        // onImeDestroy, which is when ViewModelGetter.getImeScopeViewModel throws.
        return mImeInner;
    }

    /**
     * get ime scope lifecycle
     */
    @Nullable
    public Lifecycle getLifecycle(){
        return mImeInner == null ? null : mImeInner.getLifecycle();
    }

    /**判断是否由kms接管分发back事件, default true; 若false行为交由外部*/
    public void enableBackPressedDispatcher(boolean enable){
        mEnableBackPressedDispatcher = enable;
    }

    /**
     * 判断是否由kms维护的fragmentStack拦截系统给的back事件
     */
    public void enableBackPressedDispatcherForFragmentStack(boolean enable){
        // Writes a static field on FragmentManager, so the setting applies process-wide rather
        // than to this service alone.
        FragmentManager.BACK_PRESSED_ENABLE = enable;
    }

    //region ime 生命周期 事件透传

    /**@see InputMethodService#onCreate() */
    @MainThread
    public void onImeCreate(InputMethodService s){
        // Each call builds a fresh ImeInner and replaces any existing one.
        mImeInner = new ImeInner(this, s);
        mImeInner.onCreate();
        // Listeners get onImeCreated only after ImeInner.onCreate has run, matching the callback's
        // documented timing.
        dispatchImeEvent(s, true);
    }

    /**@see InputMethodService#onStartInput(EditorInfo, boolean)*/
    @MainThread
    public void onStartInput(EditorInfo info, boolean restarting){
        if (mImeInner == null) return;
        mImeInner.onStartInput(info, restarting);
    }

    /**@see InputMethodService#onEvaluateFullscreenMode()*/
    @MainThread
    public boolean onEvaluateFullscreenMode(boolean isFullscreenMode){
        // With no ImeInner this answers false, meaning not fullscreen.
        if (mImeInner == null) return false;
        return mImeInner.onEvaluateFullscreenMode(isFullscreenMode);
    }

    /**@see InputMethodService#updateFullscreenMode() */
    @MainThread
    public void updateFullscreenMode() {
        if (mImeInner == null) return;
        mImeInner.updateFullscreenMode();
    }

    /**@see InputMethodService#onCreateInputView() */
    @MainThread
    public View onCreateInputView() {
        // Before creation no input view is produced here, so the caller receives null.
        if (mImeInner == null) return null;
        return mImeInner.onCreateInputView();
    }

    /**@see InputMethodService#setInputView(View) */
    @MainThread
    public void onSetInputView() {
        if (mImeInner == null) return;
        mImeInner.onSetInputView();
    }

    /**@see InputMethodService#onComputeInsets(InputMethodService.Insets) */
    @MainThread
    public void onComputeInsets(InputMethodService.Insets outInsets){
        if (mImeInner == null) return;
        mImeInner.onComputeInsets(outInsets);
    }

    /**
     * Forwards the window setup with the fullscreen and candidates-only flags unchanged.
     */
    @MainThread
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        if (mImeInner == null) return;
        mImeInner.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
    }

    /**@see InputMethodService#onStartInputView(EditorInfo, boolean) */
    @MainThread
    public void onStartInputView(EditorInfo editorInfo, boolean restarting){
        if (mImeInner == null) return;
        mImeInner.onStartInputView(editorInfo, restarting);
    }

    /**@see InputMethodService#onFinishInputView(boolean) */
    @MainThread
    public void onFinishInputView(boolean finishingInput){
        if (mImeInner == null) return;
        mImeInner.onFinishInputView(finishingInput);
    }

    /**@see InputMethodService#onFinishInput() */
    @MainThread
    public void onFinishInput(){
        if (mImeInner == null) return;
        mImeInner.onFinishInput();
    }

    /**@see InputMethodService#onDestroy() */
    @MainThread
    public void onImeDestroy(){
        if (mImeInner == null) return;
        // The service is read from the holder before the holder is destroyed and cleared, because
        // listener dispatch still needs it.
        InputMethodService s = mImeInner.mInputMethodService;
        // onImeDestroyed goes out before ImeInner.onDestroy, the reverse of creation order; once
        // the holder is cleared, getLifecycle and getViewModelStoreOwner return null.
        dispatchImeEvent(s, false);
        mImeInner.onDestroy();
        mImeInner = null;
    }

    /**@see InputMethodService#onConfigurationChanged(Configuration)*/
    @MainThread
    public void onConfigurationChangedBeforeSys(Configuration newConfig){
        if (mImeInner == null) return;
        mImeInner.onConfigurationChangedBeforeSys(newConfig);
    }

    /**
     * Pairs with onConfigurationChangedBeforeSys; both pass the same Configuration to separate
     * ImeInner hooks, and the caller decides where each runs relative to the system handling.
     */
    @MainThread
    public void onConfigurationChangedAfterSys(Configuration newConfig){
        if (mImeInner == null) return;
        mImeInner.onConfigurationChangedAfterSys(newConfig);
    }

    //back事件分发, 未启用分发时返回false
    @MainThread
    public boolean onBackPressed(){
        if (mImeInner == null) return false;
        // A false result tells the caller the back event was not consumed, whether because the
        // dispatcher is disabled or because ImeInner did not handle it.
        if (mEnableBackPressedDispatcher) {
            return mImeInner.onBackPressed();
        }
        return false;
    }

    //endregion

    // region ====================================== keyboard try change 键盘 尝试切换 事件透传

    //更新keyboard类型评估
    @MainThread
    public void updateKeyboard(){
        // Re-runs keyboard evaluation with no extra data; the Bundle overload below carries
        // additional parameters inward.
        if (mImeInner == null) return;
        mImeInner.updateKeyboard();
    }

    /**
     * keyboard data update by outer to change inner kbd or try force change;
     * 可以给一个额外参数 从外部向内部keyboard 增加额外参数传递
     */
    @MainThread
    public void updateKeyboard(@Nullable Bundle data){
        if (mImeInner == null) return;
        mImeInner.updateKeyboard(data);
    }

    /**获取当前正在展示的kbd, 可能获取不到*/
    @Nullable
    public Keyboard getCurKeyboard(){
        // Null both when no ImeInner exists and when ImeInner itself has no current keyboard.
        return mImeInner == null ? null : mImeInner.getCurKeyboard();
    }

    //主动隐藏键盘
    public void hideKbd() {
        // Unlike the neighbouring forwarders, this one carries no @MainThread annotation.
        if (mImeInner == null) return;
        mImeInner.hideKbd();
    }

    //endregion

    //================================ lifecycle callbacks
    public interface ImeLifecycleCallbacks{

        /**ime.onCreate() 后调用*/
        void onImeCreated(@NonNull InputMethodService service);

        /**ime.onDestroy() 前调用*/
        void onImeDestroyed(@NonNull InputMethodService service);

        /**keyboard 初始化完成后分发*/
        void onKeyboardCreated(@NonNull Keyboard keyboard);

        /**keyboard销毁前分发*/
        void onKeyboardDestroyed(@NonNull Keyboard keyboard);

    }

    /**
     * ArrayList allows duplicates, so a listener registered twice is notified twice per event.
     */
    public void registerLifecycleCallbacks(ImeLifecycleCallbacks ic){
        synchronized (mLifecycleCallbacks){
            mLifecycleCallbacks.add(ic);
        }
    }

    /**
     * Removes only the first matching occurrence; an unknown listener is ignored.
     */
    public void unregisterLifecycleCallbacks(ImeLifecycleCallbacks ic){
        synchronized (mLifecycleCallbacks){
            mLifecycleCallbacks.remove(ic);
        }
    }

    void dispatchImeEvent(@NonNull InputMethodService service,
                          boolean created){
        // Iterates a snapshot, so a listener may register or unregister during dispatch without
        // disturbing the loop, and no lock is held while callbacks run.
        Object[] ics = collectImeLifecycleCallbacks();
        if (ics == null) return;
        for (int i=0; i < ics.length; i++){
            if (created){
                ((ImeLifecycleCallbacks) ics[i]).onImeCreated(service);
            }else {
                ((ImeLifecycleCallbacks) ics[i]).onImeDestroyed(service);
            }
        }
    }

    void dispatchKeyboardEvent(@NonNull Keyboard keyboard,
                               boolean created){
        Object[] icSet = collectImeLifecycleCallbacks();
        if (icSet == null) return;
        for (int i=0; i < icSet.length; i++){
            if (created){
                ((ImeLifecycleCallbacks)icSet[i]).onKeyboardCreated(keyboard);
            }else {
                ((ImeLifecycleCallbacks)icSet[i]).onKeyboardDestroyed(keyboard);
            }
        }
    }

    /**
     * Returns null for an empty list so both dispatchers can skip their loop; toArray yields
     * Object[], hence the casts at the call sites.
     */
    private Object[] collectImeLifecycleCallbacks(){
        Object[] ret = null;
        synchronized (mLifecycleCallbacks){
            ret = mLifecycleCallbacks.size() > 0 ? mLifecycleCallbacks.toArray() : null;
        }
        return ret;
    }

    //=================================== inner params
    //ime内部一个持有
    private ImeInner mImeInner;
    /**
     * Every access goes through synchronized blocks on this list, so registration may come from
     * any thread while dispatch happens on the main thread.
     */
    private final ArrayList<ImeLifecycleCallbacks> mLifecycleCallbacks = new ArrayList<>();

    //=================================== inner class
    //keyboard evaluator
    public interface IKeyboardEvaluator{
        /**
         * keyboard evaluate logic
         * @param keyboardManagerService keyboard container service
         * @param info init keyboard with context editor info
         * @param extraInfo extra info
         */
        Class<? extends Keyboard> onEvaluateKeyboard(KeyboardManagerService keyboardManagerService,
                                                     EditorInfo info,
                                                     @Nullable Bundle extraInfo);
    }

    //catch Exception collector
    public interface CatchExceptionCollector{
        void onCatchException(@NonNull Throwable e);
    }
}
