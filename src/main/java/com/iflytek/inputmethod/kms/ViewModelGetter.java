/*
 * Gives static access to view models built with the factory passed to KeyboardManagerService,
 * either in the ime scope owned by the current ImeInner or in any owner the caller supplies. Both
 * lookups throw until init has run; the ime-scope lookup also throws while no ImeInner exists.
 */
package com.iflytek.inputmethod.kms;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelGetter {
    private static KeyboardManagerService mKms;
    private static ViewModelProvider.Factory mFactory;

    /**
     * Called from the KeyboardManagerService constructor; a later call overwrites both fields.
     */
    static void init(@NonNull KeyboardManagerService kms, @NonNull ViewModelProvider.Factory factory){
        mKms = kms;
        mFactory = factory;
    }

    @NonNull
    public static <T extends ViewModel> T getImeScopeViewModel(@NonNull Class<T> clz){
        assertKms();
        if (mKms.getViewModelStoreOwner() == null){
            throw new RuntimeException("getImeScopeViewModel, but ime is destroyed or not created");
        }
        return getViewModel(mKms.getViewModelStoreOwner(), clz);
    }

    /**
     * create ViewModel with factory
     * @param owner spec ViewModel owner
     */
    @NonNull
    public static <T extends ViewModel> T getViewModel(@NonNull ViewModelStoreOwner owner,
                                                       @NonNull Class<T> clz){
        assertKms();
        // ViewModelProvider returns the instance already stored in owner for clz, and creates one
        // through mFactory only on the first request.
        return new ViewModelProvider(owner, mFactory).get(clz);
    }

    private static void assertKms(){
        if (mKms == null){
            throw new RuntimeException("please getViewModel after InputMethodService onCreate!!!");
        }
    }

}
