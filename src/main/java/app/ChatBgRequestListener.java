/*
 * Handles the response to the online chat background resource request. It walks every category and
 * item in the protobuf response and checks each item's major version. When an item's update time
 * differs from the stored timestamp, it starts a download. Download results come back through a
 * status observer that calls the owner's onDownloadFinished or finishTask. When no download
 * starts, including after an early return or a caught exception, the finally block calls
 * finishTask. Once a download starts, finishing is left to the observer.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.ArrayList;
import java.util.List;

class ChatBgRequestListener implements RequestListener {

    /**
     * Supplies the context, the download support check and the finish callbacks.
     */
    final RemoteChatBgImpl owner;


    ChatBgRequestListener(RemoteChatBgImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response, long requestId) {
        // The cast runs outside handleResponse's try, so a response of any other type throws here.
        handleResponse((GetResFileProtos.ResFileResponse) response, requestId);
    }

    public void handleResponse(GetResFileProtos.ResFileResponse response, long requestId) {
        // Starts as true so every exit finishes the owner's task unless a download was actually
        // handed off.
        boolean downloadFailed = true;
        try {
            if (Logging.isDebugLogging()) {
                Logging.i("ChatBgLogTag", ("get chatBg jsonFileUrl success and response = " + response));
            }
            if (response == null) {
                return;
            }
            List<GetResFileProtos.ResCategory> resCategorys = null;
            // Copies the category array into a list. The list stays null when the array is null or
            // empty.
            if (response.cat != null && response.cat.length > 0) {
                resCategorys = new ArrayList<GetResFileProtos.ResCategory>();
                for (GetResFileProtos.ResCategory categoryItem : response.cat) {
                    resCategorys.add(categoryItem);
                }
            }

            // The loop bound is the smaller of array length and list size, which match here. For
            // example, 3 categories give 3 passes, and a null array gives 0.
            int size0 = (response.cat == null ? 0 : response.cat.length);
            int size1 = (resCategorys == null ? 0 : resCategorys.size());
            size0 = Math.min(size0, size1);
            for (int i = 0; i < size0; i++) {
                GetResFileProtos.ResCategory resCategory = resCategorys.get(i);

                List<GetResFileProtos.ResItem> resItems = null;
                // Items are copied the same way. A null or empty item array yields no passes for
                // this category.
                if (resCategory.res != null && resCategory.res.length > 0) {
                    resItems = new ArrayList<GetResFileProtos.ResItem>();
                    for (GetResFileProtos.ResItem item : resCategory.res) {
                        resItems.add(item);
                    }
                }

                int size2 = (resCategory.res == null ? 0 : resCategory.res.length);
                int size3 = (resItems == null ? 0 : resItems.size());
                size2 = Math.min(size2, size3);

                for (int j = 0; j < size2; j++) {
                    String backupLinkUrl;
                    String linkUrl;
                    String upTime;
                    String version;
                    GetResFileProtos.ResItem info = resItems.get(j);
                    linkUrl = info.linkUrl;
                    backupLinkUrl = info.backupLinkUrl;
                    upTime = info.upTime;
                    version = info.version;
                    if (!TextUtils.isEmpty(version)) {
                        // Splits on a literal dot. For example, "1.2" gives major 1 and passes,
                        // while "2.0" gives major 2 and abandons the whole response.
                        String[] splitVersion = version.split("\\" + ".");

                        if (splitVersion != null && splitVersion.length > 0) {

                            // A non-numeric major part throws NumberFormatException. The outer
                            // catch takes it, and finally still finishes the task.
                            int firstVersion = Integer.parseInt(splitVersion[0]);
                            if (firstVersion != 1) {
                                if (Logging.isDebugLogging()) {
                                    Logging.i("ChatBgLogTag", ("chatBg request jsonFileUrl version is " +
                                            "error "));
                                }
                                // This return stops all remaining items and categories, not only
                                // this one.
                                return;
                            }
                        }
                    }
                    // Items without a link or an update time are skipped.
                    if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(upTime)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("ChatBackgroundChooseModel",
                                    "get chat background data online url: " + linkUrl + " time: " +
                                            upTime);
                        }
                        String currentUpTime = RunConfig.getOnlineChatBgTimeStamp();
                        // Only a changed update time starts a download. The new time is stored
                        // before the download begins, so the same time won't start another
                        // download on a later response.
                        if (!upTime.equals(currentUpTime)) {
                            RunConfig.setOnlineChatBgTimeStamp(info.upTime);
                            final DownloadHelper downloadHelper;
                            // A download needs the owner's downloadSupport to be non-null.
                            // Otherwise nothing starts and finally finishes the task.
                            if (owner.downloadSupport != null) {
                                downloadHelper = new DownloadHelperImpl(owner.context);
                            } else {
                                downloadHelper = null;
                            }
                            if (downloadHelper != null) {
                                // Cleared before the download is started, so finally leaves
                                // finishing to the observer.
                                downloadFailed = false;
                                // download and bindObserver below use the same first argument, 47.
                                downloadHelper.download(47,
                                        owner.context.getString(R.string.app_name),
                                        null,
                                        linkUrl,
                                        DownloadUtils.getDownloadPath(),
                                        262156,
                                        backupLinkUrl);
                                downloadHelper.bindObserver(47,
                                        new DownloadTaskCallBack() {
                                            @Override
                                            public void onProgress(DownloadObserverInfo info) {

                                            }

                                            @Override
                                            public void onAdded(DownloadObserverInfo info) {

                                            }

                                            @Override
                                            public void onStatusChanged(DownloadObserverInfo info) {
                                                if (info == null) {
                                                    return;
                                                }
                                                // Status 4 records the version, turns on the badge
                                                // flag and hands the result to the owner. Status 6
                                                // unbinds and finishes the owner's task. Any other
                                                // status leaves the observer
                                                // bound.
                                                switch (info.getStatus()) {
                                                    case 4:
                                                        // This is the version string from this item's
                                                        // iteration. It may be empty, since an empty version
                                                        // skips the major check.
                                                        RunConfig.setChatBgVersion(version);
                                                        RunConfig.setIsChatBgSetShowSuperScript
                                                                (true);
                                                        owner.onDownloadFinished(info);
                                                        downloadHelper.unBindObserver(this);
                                                        break;
                                                    case 6:
                                                        downloadHelper.unBindObserver(this);
                                                        owner.finishTask();
                                                }

                                            }

                                            @Override
                                            public void onRemoved(DownloadObserverInfo info) {

                                            }
                                        });
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (downloadFailed) {
                owner.finishTask();
            }
        }
    }

    @Override
    public void onError(FlyNetException error, long requestId) {
        if (Logging.isDebugLogging()) {
            Logging.i("ChatBgLogTag", ("chatBg request jsonFileUrl failed"));
        }
        // A failed request finishes the owner's task without touching the stored timestamp.
        owner.finishTask();
    }

    @Override
    public void onComplete(long requestId) {
        // Only logs here. Finishing is handled by onSuccess and onError.
        if (Logging.isDebugLogging()) {
            Logging.i("ChatBgLogTag", ("chatBg request jsonFileUrl onComplet"));
        }

    }

}
