/*
 * Automatically applies a skin chosen through the lovers feature. A pending skin id, url and
 * expiry are stored in RunConfig. start registers listeners for the remote skin service, skin
 * operations, lover messages and downloads. If the pending skin is current and unexpired, start
 * confirms it; otherwise it tries to enable the skin again. Confirming clears the pending record,
 * sends a start-skin success message through LoverHelper and shows a dialog. stop undoes each
 * registration, drops queued handler work and releases the skin model.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.download2.DownloadTypeAwareDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.UniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.skin.SkinModel;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinService;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

public class LoversSkinManager {

	/**
	 * While null, fetchSkinPath reports failure immediately.
	 */
	@Nullable
	RemoteSkinService skinService;
	boolean started;
	private final MessageListener messageListener = new SkinMessageListener(this);
	private final BundleServiceListener skinServiceListener = new SkinServiceListener(this);
	/**
	 * Type 7 matches the download type passed in downloadSkin.
	 */
	private final UniversalDownloadEventListener downloadListener = new DownloadTypeAwareDownloadEventListener(7, new SkinDownloadListener(this));
	private final OnSkinOperationListener skinOperationListener = new SkinOperationListener(this);
	@NonNull
	final Handler handler = new Handler(Looper.getMainLooper());
	@NonNull
	final IMainProcess mainProcess = (IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName());
	@NonNull
	final SkinModel skinModel = new SkinModel();
	private DownloadHelper downloadHelper;

	public LoversSkinManager() {
	}

	public void start() {
		started = true;
		FIGI.getBundleContext().bindService(RemoteSkinService.class.getName(), skinServiceListener);
		mainProcess.addOnSkinOperationListener(skinOperationListener);
		LoverHelper.getInstance().addMessageListener(messageListener);
		DownloadHelper.registerGlobalDownloadListener(downloadListener);
		// If the pending skin is already current, confirm it when unexpired or clear the record
		// otherwise; a different non-empty pending id is retried instead.
		if (TextUtils.equals(RunConfig.getCurrentSkinId(), this.getLastSkinId())) {
			if (this.getLastSkinTimeout() >= System.currentTimeMillis()) {
				this.enableCurrentSkin();
			} else {
				this.saveAutoDownloadInfo("", "", 0L);
			}
		} else if (!TextUtils.isEmpty(this.getLastSkinId())) {
			// Passes false for checkTimeout, but autoEnableSkin still compares the expiry with the
			// clock itself.
			this.autoEnableSkin(this.getLastSkinId(), this.getLastSkinTimeout(), false);
		}
	}

	public void stop() {
		started = false;
		FIGI.getBundleContext().unBindService(skinServiceListener);
		LoverHelper.getInstance().removeMessageListener(messageListener);
		DownloadHelper.unregisterGlobalDownloadListener(downloadListener);
		mainProcess.removeOnSkinOperationListener(skinOperationListener);
		// A null token removes every callback and message, so no delayed work runs after stop.
		handler.removeCallbacksAndMessages(null);
		skinModel.release();
	}

	private void autoEnableSkin(String id, long timeout, boolean checkTimeout) {
		if (Logging.isDebugLogging()) {
			Logging.d("LoversSkinManager", "auto enable skin, id=" + id);
		}

		if (!TextUtils.isEmpty(id)) {
			// An expiry at or before the current time clears the record instead of enabling the
			// skin.
			if (timeout <= System.currentTimeMillis()) {
				this.saveAutoDownloadInfo("", "", 0L);
				Logging.d("LoversSkinManager", "auto enable skin timeout, id=" + id);

			} else if (TextUtils.equals(id, RunConfig.getCurrentSkinId())) {
				if (Logging.isDebugLogging()) {
					Logging.d("LoversSkinManager", "skin is enabled, id=" + id);
				}

				this.enableCurrentSkin();
			} else {
				// Records the id with an empty url while keeping the expiry, so the next start
				// finds a non-empty id and retries.
				this.saveAutoDownloadInfo(id, "", timeout);
				this.fetchSkinPath(id, new SkinDetailCallback(this, id, checkTimeout, timeout));
			}
		}
	}

	/**
	 * The result arrives through SkinPathLoadListener when skinService is set.
	 */
	private void fetchSkinPath(String id, @Nullable SkinPathCallback callback) {
		if (this.skinService == null) {
			if (callback != null) {
				callback.onResult(false);
			}

		} else {
			this.skinService.getSkinPackagePath(id, new SkinPathLoadListener(this, id, callback));
		}
	}

	private void enableTheme(String id, String path) {
		this.mainProcess.enableTheme(id, path, false, false);
	}

	final void startDownload(String skinId, String url, long timeout, boolean show) {
		if (Logging.isDebugLogging()) {
			Logging.d("LoversSkinManager", "start download skin, id=" + skinId + ",url=" + url);
		}

		// With show set, the work runs as a task on AsyncExecutor; otherwise the download starts
		// right away.
		if (show) {
			AsyncExecutor.execute(new AutoSkinResumeTask(this, url, skinId, timeout));
		} else {
			this.downloadSkin(url, timeout);
		}

	}

	private void downloadSkin(String url, long timeout) {
		// Any earlier helper is destroyed and replaced, so at most one download helper is held.
		if (this.downloadHelper != null) {
			this.downloadHelper.destroy();
			this.downloadHelper = null;
		}

		DownloadExtraBundle extras = new DownloadExtraBundle();
		// The extras tag the download as an automatic lovers skin, allow five retries and carry
		// the expiry as a time limit.
		extras.putBoolean("is_lovers_auto_skin", true);
		extras.putInt("retry_count", 5);
		extras.putLong("time_limit", timeout);
		this.downloadHelper = new DownloadHelper(FIGI.getBundleContext().getApplicationContext(), url, DownloadUtils.getDownloadPath(), null, 7, 262158, extras);
		this.downloadHelper.start(null);
	}

	final void enableCurrentSkin() {
		// Logs first, because logEnableSkin reads the pending id that the next line clears.
		this.logEnableSkin();
		this.saveAutoDownloadInfo("", "", 0L);
		LoverHelper.getInstance().sendStartSkinSuccessMsg();
		this.showEnableDialog();
	}

	private void logEnableSkin() {
		String lastSkinId = this.getLastSkinId();
		// Falls back to the current skin id when no pending id is stored.
		String skinId = TextUtils.isEmpty(lastSkinId) ? RunConfig.getCurrentSkinId() : lastSkinId;
		LogAgent.collectOpLog("FT58722", MapUtils.create().append("i_id", skinId).map());
	}

	private void saveAutoDownloadInfo(String id, String url, long timeout) {
		RunConfig.setLoversLastAutoDownloadSkinId(id);
		RunConfig.setLoversLastAutoDownloadSkinUrl(url);
		RunConfig.setLoversLastAutoDownloadSkinTimeout(timeout);
	}

	final String getLastSkinId() {
		return RunConfig.getLoversLastAutoDownloadSkinId();
	}

	final String getLastSkinUrl() {
		return RunConfig.getLoversLastAutoDownloadSkinUrl();
	}

	private long getLastSkinTimeout() {
		return RunConfig.getLoversLastAutoDownloadSkinTimeout();
	}

	private void showEnableDialog() {
		IImeCore imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
		IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
		LoverInfo loverInfo = LoverHelper.getInstance().getLoverInfo();
		// Uses an empty name when no lover info is loaded, so the message still formats.
		String loverName = loverInfo != null ? loverInfo.getLoverName() : "";
		String title = imeCore.getContext().getString(R.string.tip_title);
		String message = imeCore.getContext().getString(R.string.lovers_skin_enable_success, loverName);
		String btnKnow = imeCore.getContext().getString(R.string.button_text_known);
		String close = imeCore.getContext().getString(R.string.lover_skin_enable_success_positive);
		imeShow.showDialog(DialogHelper.createDialog(imeCore.getContext(), title, message, close, new PopupDialogClickListener(this, imeShow), btnKnow, null), true);
	}

	/** Has the main process refresh the superscripts, such as the lovers entry's. */
	static void refreshSuperscript() {
		IMainProcess mainProcess = (IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName());
		if (mainProcess != null) {
			mainProcess.updateSuperscript();
		}
	}

	/**
	 * Result of a skin path lookup; fetchSkinPath calls it with false when skinService is null.
	 */
	interface SkinPathCallback {

		void onResult(boolean success);
	}
}
