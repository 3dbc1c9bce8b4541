package app;

import android.content.Context;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;

import java.io.File;

/**
 * Installs a downloaded multi-modal recognition resource package: it is unpacked into the
 * offline engine's mmrec folder, where SpeechHelper finds it, and the listener is told.
 */
final class MmrecResourceLoader {

    private MmrecResourceLoader() {
    }

    static void load(int requestType, Context context, String path, IMMrecNetResourceListener listener) {
        String target = context.getFilesDir().getAbsolutePath() + File.separator + "aitalk"
                + File.separator + "mmrec";
        if (path == null || !new File(path).isFile() || ZipUtils.unZip(path, target, true) == null) {
            listener.onDownloadError(path);
            return;
        }
        if (SpeechHelper.isMMrecResExsits(context)) {
            listener.onIntalledOk();
        } else {
            listener.onDownloadError(path);
        }
    }
}
