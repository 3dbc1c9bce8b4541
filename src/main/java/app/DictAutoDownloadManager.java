package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.File;

/**
 * Downloads the dictionaries that suit the app being typed in. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 * <p>
 * A dictionary fetched for an app is kept as files/classdict/&lt;package&gt;.bin; when typing
 * moves to that app it is loaded into the decoder unless it already is. Fetching new ones needs
 * the dictionary server, which this build does not have.
 */
public class DictAutoDownloadManager {

    static final String DICT_DIR = "classdict";

    private final Context context;
    private final SmartDecode smartDecode;
    private String currentPackage;

    public DictAutoDownloadManager(Context context, InputModeManager inputModeManager,
                                   SmartDecode smartDecode, AssistProcessServiceProxy assistService) {
        this.context = context;
        this.smartDecode = smartDecode;
    }

    public void onPackageChanged(String packageName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(packageName, currentPackage)) {
            return;
        }
        currentPackage = packageName;
        if (smartDecode == null || context == null) {
            return;
        }
        File dict = new File(new File(context.getFilesDir(), DICT_DIR), packageName + ".bin");
        if (!dict.isFile()) {
            return;
        }
        ClassDictInfo info = smartDecode.getClassDictInfo(dict.getAbsolutePath(), false);
        if (info == null || !info.isLoaded()) {
            smartDecode.loadClassDict(dict.getAbsolutePath(), false);
        }
    }
}
