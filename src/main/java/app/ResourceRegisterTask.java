/*
 * Stores a resource type's unzip callback and numeric download type in the helper's two maps,
 * creating the maps on first use. It then starts the download only when both a link and an update
 * time are present.
 */
package app;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

class ResourceRegisterTask implements Runnable {

	final String resType;
	final UnzipCallback callback;
	final int downloadType;
	final String linkUrl;
	final String upTime;
	final SentencePredictDownloadHelper owner;

	ResourceRegisterTask(SentencePredictDownloadHelper owner, String resType, UnzipCallback callback, int downloadType, String linkUrl, String upTime) {
		this.owner = owner;
		this.resType = resType;
		this.callback = callback;
		this.downloadType = downloadType;
		this.linkUrl = linkUrl;
		this.upTime = upTime;
	}

	@Override
	public void run() {
		if (owner.typeCallbacks == null) {
			owner.typeCallbacks = new ArrayMap<>();
		}
		if (owner.typeIds == null) {
			owner.typeIds = new ArrayMap<>();
		}
		// A repeated resType replaces its earlier callback and id.
		owner.typeCallbacks.put(resType, callback);
		owner.typeIds.put(resType, downloadType);

		if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(upTime)) {
			owner.startDownload(downloadType, linkUrl);
		}
	}
}
