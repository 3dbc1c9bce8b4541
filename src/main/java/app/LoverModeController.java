/*
 * Switches the lovers features on and off as a group. start waits for the input view to lay out if
 * needed, then subscribes to lover-state and input-mode changes. Those listeners call
 * setConnected, which starts or stops the LoverHelper connection and the three helpers together.
 * stop unsubscribes everything and forces the disconnected state. Elderly mode keeps the features
 * off, both at start and on later mode changes.
 */
package app;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.LoverStateListener;
import com.iflytek.inputmethod.input.manager.IImeModeManager;

public class LoverModeController {

	@Nullable
	View inputView;
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LoverLayoutListener(this);
	private final LoverStateListener loverStateListener = new LoverInfoListener(this);
	private final ImeModeObserver imeModeListener = new ImeModeListener(this);
	private final LoversQuickReply tipHelper = new LoversQuickReply();
	private final LoversSkinManager2 skinHelper = new LoversSkinManager2();
	private final LoversSkinManager skinManager = new LoversSkinManager();
	private final IImeModeManager imeModeManager = (IImeModeManager) FIGI.getBundleContext().getServiceSync(IImeModeManager.class.getName());
	private boolean connected;

	public LoverModeController() {
	}

	public void start() {
		if (!Settings.isElderlyModeType()) {
			InputViewParams inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
			View inputView = inputViewParams.getInputView();
			// If the view is alive, listen now; otherwise keep the view so that stop can remove
			// the layout listener if it never fires.
			if (WindowUtils.checkViewAlive(inputView)) {
				startListening();
			} else {
				this.inputView = inputView;
				inputView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			}
		}
	}

	final void startListening() {
		LoverHelper.getInstance().addLoverStateListener(loverStateListener);
		LoverHelper.getInstance().loadLoverInfo();
		imeModeManager.addImeModeChangeObserver(imeModeListener);
	}

	public void stop() {
		LoverHelper.getInstance().removeLoverStateListener(loverStateListener);
		if (inputView != null) {
			inputView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		imeModeManager.removeImeModeChangeObserver(imeModeListener);
		setConnected(false);
	}

	/**
	 * Does nothing when the flag is unchanged, so repeated notifications never start or stop the
	 * helpers twice.
	 */
	final void setConnected(boolean connected) {
		if (this.connected != connected) {
			if (connected) {
				LoverHelper.getInstance().connect();
				tipHelper.start();
				skinHelper.registerListeners();
				skinManager.start();
			} else {
				LoverHelper.getInstance().disconnect();
				tipHelper.stop();
				skinHelper.unregisterListeners();
				skinManager.stop();
			}
			this.connected = connected;
		}
	}
}
