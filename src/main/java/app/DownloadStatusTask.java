/*
 * Handles one download status change on the serial executor. When the download has ended, it
 * unbinds the observer from the shared download helper. When the download completed, it maps the
 * numeric type back to its resource type and has the helper unzip the file.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class DownloadStatusTask implements Runnable {

	final DownloadObserverInfo info;
	final SentencePredictDownloadHelper.DownloadObserver owner;
	final SentencePredictDownloadHelper.DownloadObserver observer;

	DownloadStatusTask(SentencePredictDownloadHelper.DownloadObserver owner, DownloadObserverInfo info, SentencePredictDownloadHelper.DownloadObserver observer) {
		this.owner = owner;
		this.info = info;
		this.observer = observer;
	}

	@Override
	public void run() {
		// Statuses 4 and 6 end the download; only 4 leaves a file to unzip
		if ((info.getStatus() == 4 || info.getStatus() == 6)
				&& owner.helper.downloadHelper != null) {
			owner.helper.downloadHelper.unBindObserver(observer);
		}
		if (info.getStatus() == 4) {
			int _downloadType = info.getType();
			if (Logging.isDebugLogging()) {
				Logging.d("SentencePredictDownloadHelper", "downloadtype: " + _downloadType);
			}
			// A type that was never registered maps to an empty string, which makes unzipFile
			// return at once.
			owner.helper.unzipFile(info.getFilePath(), owner.helper.getTypeById(_downloadType));
		}
	}
}
