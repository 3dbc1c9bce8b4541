package app;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;

/**
 * Joins the pieces that show the composing text: the core, the view parameters, the composing
 * view, the pinyin cloud view, the display callback and the input data, set up while the input
 * method runs and let go when it goes.
 */
public final class ComposingDisplayHelper {

    public static final ComposingDisplayHelper INSTANCE = new ComposingDisplayHelper();

    private ImeCoreService imeCore;
    private InputViewParams inputViewParams;
    private IComposingViewManager composingView;
    private IComposingPinyinCloudManager pinyinCloud;
    private DisplayCallback displayCallback;
    private InputDataManager inputData;

    private ComposingDisplayHelper() {
    }

    public synchronized void init(ImeCoreService imeCore, InputViewParams inputViewParams,
                                  IComposingViewManager composingView, IComposingPinyinCloudManager pinyinCloud,
                                  DisplayCallback displayCallback, InputDataManager inputData) {
        this.imeCore = imeCore;
        this.inputViewParams = inputViewParams;
        this.composingView = composingView;
        this.pinyinCloud = pinyinCloud;
        this.displayCallback = displayCallback;
        this.inputData = inputData;
    }

    public synchronized void release() {
        imeCore = null;
        inputViewParams = null;
        composingView = null;
        pinyinCloud = null;
        displayCallback = null;
        inputData = null;
    }
}
