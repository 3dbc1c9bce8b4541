/*
 * Hooks one shared fragment-lifecycle callback into the fragment manager of each keyboard that the
 * keyboard manager creates, and removes it again when that keyboard is destroyed. Service-level
 * create and destroy events carry no work.
 */
package app;

import android.inputmethodservice.InputMethodService;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.kms.Keyboard;
import com.iflytek.inputmethod.kms.KeyboardManagerService;

import java.lang.ref.WeakReference;

/**
 * Follows the keyboards the keyboard manager builds: each keyboard's fragments are watched for
 * leaks once destroyed (ImeManager2.FragmentCallbacks), from the keyboard's creation to its end.
 */
final class ImeFragmentLifecycleCallbacks implements KeyboardManagerService.ImeLifecycleCallbacks {

    private final WeakReference<ImeManager2> imeRef;
    /**
     * A single instance serves every keyboard, so the unregister call on destroy removes exactly
     * the object that the register call added on create.
     */
    private final ImeManager2.FragmentCallbacks fragmentCallbacks = new ImeManager2.FragmentCallbacks();

    ImeFragmentLifecycleCallbacks(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onImeCreated(@NonNull InputMethodService service) {
    }

    @Override
    public void onImeDestroyed(@NonNull InputMethodService service) {
    }

    @Override
    public void onKeyboardCreated(@NonNull Keyboard keyboard) {
        // Registered as soon as the keyboard exists, so fragments added to it later are followed
        // as well.
        keyboard.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    @Override
    public void onKeyboardDestroyed(@NonNull Keyboard keyboard) {
        // Unregistering keeps the fragment manager of a destroyed keyboard from holding on to the
        // shared callback.
        keyboard.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }
}
