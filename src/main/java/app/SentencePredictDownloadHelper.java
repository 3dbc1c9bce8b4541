/*
 * Fetches and unpacks a downloadable resource. handleResponse takes the first item of the first
 * category in a server response and queues a registration task. That task stores the caller's
 * callback and download type under the resource type and starts the download into the app files
 * directory. Each status change then queues a DownloadStatusTask, which on completion maps the
 * type back and calls unzipFile. The maps and downloadHelper are shared with those tasks, which
 * run through AsyncExecutor.executeSerial under TAG.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 句子联想下载辅助类
 *
 */

public final class SentencePredictDownloadHelper {

	private static final String TAG = "SentencePredictDownloadHelper";
	/**
	 * Created lazily on the first download and used by status tasks to unbind observers.
	 */
	DownloadHelper downloadHelper;
	private Context context;
	private AssistProcessService assistService;
	/**
	 * Map<[resType],[callback]>
	 */
	Map<String, UnzipCallback> typeCallbacks;
	/**
	 * Map<[resType],[downloadType]>
	 */
	Map<String, Integer> typeIds;

	public SentencePredictDownloadHelper(Context context) {
		this.context = context;
	}

	public void setAssistService(AssistProcessService assistService) {
		this.assistService = assistService;
	}

	/**
	 * Returns without registering anything when the response lacks categories, items or a type.
	 */
	public void handleResponse(GetResFileProtos.ResFileResponse response, int downloadType, UnzipCallback callback) {
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "handleResponseData enter");
		}
		if (response.cat == null || response.cat.length == 0 || TextUtils.isEmpty(response.type)) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "no valid resource classification is available, type = " + response.type);
			}
			return;
		}
		GetResFileProtos.ResCategory resCategory = response.cat[0];
		if (resCategory.res == null || resCategory.res.length == 0) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "no available resource is available, type = " + response.type);
			}
			return;
		}
		GetResFileProtos.ResItem resItem = resCategory.res[0];
		String linkUrl = resItem.linkUrl;
		String upTime = resItem.upTime;
		String resType = response.type;
		if (TextUtils.isEmpty(resType)) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "no valid resource type is available");
			}
			return;
		}
		AsyncExecutor.executeSerial(new ResourceRegisterTask(this, resType, callback, downloadType, linkUrl, upTime), TAG);
	}

	/**
	 * Reverse lookup by linear scan. With typeIds {"a"=5}, 5 gives "a" and 7 gives "", as does a
	 * null map.
	 */
	String getTypeById(int id) {
		if (typeIds == null) {
			return "";
		}
		String type = "";
		for (Map.Entry<String, Integer> entry : typeIds.entrySet()) {
			// Skipping null values keeps the unboxing comparison below from throwing.
			if (entry.getValue() == null) {
				continue;
			}
			if (entry.getValue() == id) {
				type = entry.getKey();
				break;
			}
		}
		return type;
	}

	void startDownload(int downloadType, String sourceUrl) {
		// A download type of 0 never starts a download, and each other call binds a new observer.
		if (downloadType == 0) {
			return;
		}
		if (downloadHelper == null) {
			downloadHelper = new DownloadHelperImpl(context);
		}
		downloadHelper.bindObserver(downloadType, new DownloadObserver());
		String targetPath = FileUtils.getFilesDirStr(context);
		downloadHelper.download(downloadType, "", "", sourceUrl, targetPath, 262156, null);
	}

	void unzipFile(String sourcePath, String downloadType) {
		Logging.d(TAG, "unZipFile: " + sourcePath + ", type: " + downloadType);
		if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(downloadType)) {
			return;
		}
		try {
			File file = new File(sourcePath);
			// A missing or empty file ends here without notifying the callback.
			if (!file.exists() || file.length() <= 0) {
				return;
			}
			String targetDirPath = file.getParent();
			UnzipCallback callback = typeCallbacks.get(downloadType);
			// Every entry is checked before anything is extracted, and any entry that would land
			// outside the archive's folder fails the whole unzip.
			if (!entriesStayInside(sourcePath, targetDirPath)) {
				if (callback != null) {
					callback.onUnzipFailed();
				}
				return;
			}
			// For /f/res.zip and a returned name of res, the callback gets /f/res. The archive is
			// deleted only after extraction returns a name.
			String savePath = ZipUtils.unZip(sourcePath, targetDirPath);
			if (!TextUtils.isEmpty(savePath)) {
				FileUtils.deleteFile(sourcePath);
				String path = file.getParent() + File.separator + savePath;
				if (callback != null) {
					callback.onUnzipped(path);
				}
			} else {
				if (callback != null) {
					callback.onUnzipFailed();
				}
			}
		} catch (Exception e) {
			if (Logging.isDebugLogging()) {
				ErrorLogger.log(e);
			}
		}
	}

	/**
	 * Resolves each entry name against the target folder with getCanonicalPath, which collapses ..
	 * segments. An entry is accepted only if it is the folder itself or starts with the folder
	 * path plus a separator, so /f2/x does not pass for /f. With base /f, an entry ../x becomes /x
	 * and is rejected. A null folder falls back to the working directory.
	 */
	private static boolean entriesStayInside(String zipPath, String targetDirPath) throws IOException {
		File baseDir = new File(targetDirPath == null ? "." : targetDirPath);
		String basePath = baseDir.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String entryPath = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
				if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
					return false;
				}
			}
		} finally {
			// Closes the archive on every exit, including the early false return.
			zip.close();
		}
		return true;
	}

	class DownloadObserver extends DownloadTaskCallBack {

		// Outer helper, reached from DownloadStatusTask
		final SentencePredictDownloadHelper helper = SentencePredictDownloadHelper.this;

		private DownloadObserver() {
		}

		@Override
		public void onAdded(DownloadObserverInfo downloadInfo) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "onAdded");
			}
		}

		@Override
		public void onProgress(DownloadObserverInfo downloadInfo) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "onProgress");
			}
		}

		@Override
		public void onRemoved(DownloadObserverInfo downloadInfo) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "onRemoved");
			}
		}

		@Override
		public void onStatusChanged(DownloadObserverInfo downloadInfo) {
			if (Logging.isDebugLogging()) {
				Logging.d(TAG, "onStatusChanged status: " + downloadInfo.getStatus());
			}
			AsyncExecutor.executeSerial(new DownloadStatusTask(this, downloadInfo, this), TAG);
		}
	}

}
