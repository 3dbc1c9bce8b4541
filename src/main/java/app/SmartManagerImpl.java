/*
 * Stores the services and input state the smart features use, each handed in through its own
 * setter. onStartInput and setEditorInfo are separate calls, so the package name and the stored
 * editor come from whichever EditorInfo each was last given.
 */
package app;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * The smart features' view of the input: it keeps the editor being typed in, so that they work
 * for the app at hand, and drops it when the input method goes.
 */
public class SmartManagerImpl {

    private final Context context;
    private AssistProcessService assistService;
    private ImeCoreService imeCoreService;
    private ImeDataService dataService;
    private IImeShow imeShow;
    private InputDataManager inputDataManager;
    private InputViewParams inputViewParams;
    private EditorInfo editorInfo;
    private String packageName;

    public SmartManagerImpl(Context context) {
        this.context = context;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    public void setDataService(ImeDataService dataService) {
        this.dataService = dataService;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void setInputDataManager(InputDataManager inputDataManager) {
        this.inputDataManager = inputDataManager;
    }

    public void setInputViewParams(InputViewParams inputViewParams) {
        this.inputViewParams = inputViewParams;
    }

    public void onStartInput(EditorInfo info) {
        // A null EditorInfo clears the package name rather than leaving the previous app's.
        packageName = info != null ? info.packageName : null;
    }

    public void setEditorInfo(EditorInfo info) {
        editorInfo = info;
    }

    /**
     * Clears the editor, the package name, the data manager and the view params. The context and
     * the other services stay set, and the data manager and view params are null until set again.
     */
    public void release() {
        editorInfo = null;
        packageName = null;
        inputDataManager = null;
        inputViewParams = null;
    }
}
