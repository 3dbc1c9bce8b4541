package app;

import android.support.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.iflytek.inputmethod.keyboard.base.vm.BaseKmsViewModel;
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel;
import com.iflytek.inputmethod.kms.KeyboardManagerService;

import java.lang.reflect.Constructor;

/**
 * Makes the view models of the keyboard manager's scopes. A view model that takes the keyboard
 * manager gets the one this binder is attached to; any other is made with its no-argument
 * constructor. A keyboard view model is then attached to the manager, or given its application
 * context.
 */
public class KeyboardServiceBinder implements ViewModelProvider.Factory {

    private KeyboardManagerService keyboardManagerService;

    public void attach(KeyboardManagerService keyboardManagerService) {
        this.keyboardManagerService = keyboardManagerService;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        T model = make(modelClass);
        // The keyboard's view models get the manager, and with it the application context.
        if (keyboardManagerService != null) {
            if (model instanceof BaseKmsViewModel) {
                ((BaseKmsViewModel) model).attachKms(keyboardManagerService);
            } else if (model instanceof BaseViewModel) {
                ((BaseViewModel) model).attachContext(keyboardManagerService.getApplicationContext());
            }
        }
        return model;
    }

    private <T extends ViewModel> T make(Class<T> modelClass) {
        try {
            if (keyboardManagerService != null) {
                try {
                    Constructor<T> withService = modelClass.getConstructor(KeyboardManagerService.class);
                    return withService.newInstance(keyboardManagerService);
                } catch (NoSuchMethodException ignored) {
                    // no constructor that takes the manager: the plain one below
                }
            }
            Constructor<T> plain = modelClass.getDeclaredConstructor();
            plain.setAccessible(true);
            return plain.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make view model " + modelClass.getName(), e);
        }
    }
}
