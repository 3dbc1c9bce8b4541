/*
 * Local pinyin cloud popup: the base constructor calls createSource and then createCloudView,
 * which build a LocalPinyinCloudSource and a LocalPinyinCloudView bound to it. Input events with
 * bit 34 set carry the text to show. Each composing result refreshes the view, then dismisses the
 * popup when the source's input is empty or shows or updates it otherwise.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.display.pinyincloud.view.BasePinyinCloudView;

public class LocalPinyinCloudPopup extends PinyinCloudPopupBase {

    /**
     * Assigned from inside the base constructor through createSource; it has no initializer on
     * purpose, because a Java field initializer runs after super() returns and would overwrite the
     * value with null.
     */
    private LocalPinyinCloudSource localSource;
    private LocalPinyinCloudView localCloudView;

    @Override
    public void onFinish(int operation, int type, boolean singleStandard, Object result) {
        onComposingResult(operation, type, singleStandard, (ComposingGrid) result);
    }

    public LocalPinyinCloudPopup(Context context, InputData inputData, InputViewParams params) {
        super(context, inputData, params);
    }

    @Override
    public void onInputEvent(long event, Object idx) {
        final long longFlag = 1L << 34;
        // Only events with bit 34 set and a String payload are handled; every other event is
        // ignored.
        if ((event & longFlag) != 0 && idx instanceof String) {
            localSource.setInput((String) idx);
            // Registering as a skin listener lets the popup receive the next composing result for
            // the new input.
            localSource.addSkinListener(this);
        }
    }

    @Override
    protected void showOrUpdate() {
        if (!isAnchorAvailable()) {
            return;
        }

        if (!isShowing()) {
            updateMaskVisibility();
            showPopup();
        } else {
            // Already visible: a forced refresh re-shows the window even when its size and the
            // anchor position are unchanged.
            refresh(true);
            updateMaskVisibility();
        }
    }

    @Override
    protected BaseInputView createSource(Context context, InputData inputData, InputViewParams params) {
        localSource = new LocalPinyinCloudSource(context, inputData, params);
        return localSource;
    }

    @Override
    protected BasePinyinCloudView createCloudView(Context context, BaseInputView source) {
        localCloudView = new LocalPinyinCloudView(context, localSource);
        return localCloudView;
    }

    @Override
    public void onComposingResult(int operation, int type, boolean singleStandard, ComposingGrid composingGrid) {
        super.onComposingResult(operation, type, singleStandard, composingGrid);

        // The view is refreshed first so that showOrUpdate measures the new content size.
        localCloudView.refreshView();

        if (TextUtils.isEmpty(localSource.getInput())) {
            dismiss();
        } else {
            showOrUpdate();
        }
    }

    @Override
    public void onShowStart() {
    }

    @Override
    public void onHideStart() {
    }

    public void release() {
        localSource.release();
    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        long mask = 1L << 34;
        // Replays the bit-34 event with an empty string as the input once the window has been
        // hidden.
        onInputEvent(mask, "");
    }
}
