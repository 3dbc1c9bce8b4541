/*
 * Builds the body of a share popup: a scrolling list of the apps that accept plain text, or a
 * no-app message when there are none. Tapping an app builds the share text from the content and
 * link, adds the title as the subject, closes the popup and starts that app's send activity. The
 * setters must run before createContent, because the fields are read when the view is built.
 */
package app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.List;

/**
 * Window types 11 and 12: lists the apps that take shared text; the one tapped receives the share
 * content (with its link and title) and the popup closes.
 */
public class SharePopup extends InputPanelPopup {

    private OnKeyActionListener keyActionListener;
    private InputViewParams inputViewParams;
    private InputData inputData;
    private ShareAppInfos shareAppInfos;
    private String topTitle;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public SharePopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    public void init(OnKeyActionListener keyActionListener, InputViewParams inputViewParams, InputData inputData) {
        this.keyActionListener = keyActionListener;
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
    }

    public void setShareAppInfos(ShareAppInfos shareAppInfos) {
        this.shareAppInfos = shareAppInfos;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String content, String url) {
        this.shareContent = content;
        this.shareUrl = url;
    }

    @Override
    protected String getTitle() {
        return topTitle == null ? "" : topTitle;
    }

    @Override
    protected View createContent() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        List<ResolveInfo> apps = shareAppInfos == null ? null
                : shareAppInfos.getAppInfData(new String[]{"text/plain"}, null, true, false);
        // When no share app infos were set, or the lookup returns nothing, the list shows only the
        // no-app message.
        if (apps == null || apps.isEmpty()) {
            list.addView(createText(context.getString(R.string.popup_share_no_app)));
        } else {
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo app : apps) {
                TextView item = createText(app.loadLabel(pm));
                // Each item's listener captures its own ResolveInfo, so a tap shares to that exact
                // app.
                item.setOnClickListener(v -> share(app));
                list.addView(item);
            }
        }
        scrollView.addView(list);
        return scrollView;
    }

    /**
     * Example: content "hi" with url "U" gives "hi U". Empty content with url "U" gives "U". An
     * empty url leaves the content alone, and null content becomes the empty string.
     */
    private void share(ResolveInfo app) {
        String text = shareContent == null ? "" : shareContent;
        if (!TextUtils.isEmpty(shareUrl)) {
            text = TextUtils.isEmpty(text) ? shareUrl : text + " " + shareUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Setting the class name targets the tapped activity directly, so the system chooser is
        // skipped.
        intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(shareTitle)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        }
        // This flag lets startActivity work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The popup is dismissed before the launch, so it is already closed even when starting the
        // activity fails below.
        dismiss();
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the app went away since the list was made
        }
    }
}
