package app;

import android.content.Context;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.Collection;

/**
 * Guides the user to the dictionaries that suit what is typed. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 * <p>
 * When the input view opens and the decoder holds no class dictionary, it tells the user once
 * that dictionaries can be added ("dict_guide_shown" remembers it).
 */
public class DictGuideManager {

    static final String KEY_GUIDE_SHOWN = "dict_guide_shown";

    private Context context;
    private SmartDecode smartDecode;

    public DictGuideManager(Context context, SmartDecode smartDecode, AssistProcessServiceProxy assistService,
                            InputViewParams inputViewParams) {
        this.context = context;
        this.smartDecode = smartDecode;
    }

    public void onStartInputView() {
        if (context == null || smartDecode == null || Settings.getBoolean(KEY_GUIDE_SHOWN, false)) {
            return;
        }
        Collection<?> loaded = smartDecode.getLoadedClassDictList();
        if (loaded != null && !loaded.isEmpty()) {
            return;
        }
        Settings.setBoolean(KEY_GUIDE_SHOWN, true);
        ToastUtils.show(context, context.getString(R.string.dict_guide_tip), true);
    }

    public void release() {
        context = null;
        smartDecode = null;
    }
}
