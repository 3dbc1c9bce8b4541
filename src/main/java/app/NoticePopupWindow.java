/*
 * Shows notices in a popup over the keyboard area, as one banner image, a list or cards, depending
 * on the notice types found at setup. setup must run before show, since content cannot be built
 * without input view params. The window and its content are built on the first show and reused
 * until dismiss, which drops both the window and the listener. Clicks go to onNoticeClicked and
 * closes go to onNoticeRemoved, which logs the close and dismisses the popup when the list
 * empties. The container dismisses the popup when the configuration turns landscape.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.ArrayList;
import java.util.List;

public class NoticePopupWindow
    implements AdapterView.OnItemClickListener, NoticeActionCallback  {

    private Context mContext;
    private MenuListener mListener;
    private AssistProcessService mAssistProcessService;
    /**
     * Keeps the caller's list object itself; grouping and removals edit it in place.
     */
    private List<NoticeItem> mNoticeItemList;

    private InputViewParams mKbdViewParams;
    private PopupWindow mPopupWindow;
    private View mContentView;

    /**
     * Both flags are set by groupNotices. The banner flag takes precedence over this one both in
     * grouping and in the choice of content.
     */
    private boolean mIsMultiNotice;
    private boolean mIsBanner;

    public NoticePopupWindow(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (!createPopup()) {
            return;
        }
        // Shows the popup only when the input view is visible and its window token is alive;
        // otherwise the built popup is kept for a later call.
        View parent = mKbdViewParams.getInputView();
        if (parent != null && parent.isShown() && parent.getWindowToken() != null
            && parent.getWindowToken().isBinderAlive()) {
            int[] location = new int[2];
            // The location is computed for bottom-left gravity with zero offsets and passed
            // straight to showAtLocation.
            WindowUtils.getWindowLocation(parent, location, Gravity.BOTTOM | Gravity.LEFT,
                    0, 0);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, location[0],
                    location[1]);
        }
    }

    public void setup(InputViewParams kbdViewParams,
                      List<NoticeItem> noticeItemList,
                      MenuListener menuListener,
                      AssistProcessService assistProcessService) {
        // setup may run again and the flags are recomputed, but a popup that is already built
        // keeps its old content until dismiss.
        this.mKbdViewParams = kbdViewParams;
        this.mListener = menuListener;
        this.mAssistProcessService = assistProcessService;

        this.mNoticeItemList = noticeItemList;
        groupNotices();
    }

    /**
     * A 1052 item wins, and only the last one is kept. Otherwise the 1042 items are kept. With
     * neither, the list is left as is and cards are used. The flags are reset on each
     * setup.
     */
    private void groupNotices() {
        mIsBanner = false;
        mIsMultiNotice = false;
        List<NoticeItem> multiList = new ArrayList<NoticeItem>();
        // A placeholder until a 1052 item is found; it is read only when mIsBanner is set, so by
        // then it has always been replaced.
        NoticeItem banner = new NoticeItem();
        for (NoticeItem item : mNoticeItemList) {
            if (item.mTypeId == 1052) {
                mIsBanner = true;
                banner = item;
            } else if (item.mTypeId == 1042) {
                multiList.add(item);
                mIsMultiNotice = true;
            }
        }
        if (mIsBanner) {
            mNoticeItemList.clear();
            mNoticeItemList.add(banner);
        } else if (mIsMultiNotice) {
            mNoticeItemList.clear();
            mNoticeItemList.addAll(multiList);
        }
    }

    private boolean createPopup() {
        // The window is built once; later calls reuse it until dismiss sets it to null.
        if (mPopupWindow != null) return true;

        if (!createContent()) return false;

        mPopupWindow = new FixedPopupWindow(mContext);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(
            new ColorDrawable(mContext.getResources().getColor(R.color.half_transparent_black)));
        // Covers the full display width and the keyboard height plus the smart line height.
        mPopupWindow.setWidth(mKbdViewParams.getDisplayWidth());
        mPopupWindow.setHeight(mKbdViewParams.getKeyboardHeight() + mKbdViewParams.getSmartLineContainerHeight());


        NoticeContainer layout = new NoticeContainer(mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // A banner is centered both ways; list and card content is only centered vertically.
        if (mIsBanner) {
            layout.setGravity(Gravity.CENTER);
        } else {
            layout.setGravity(Gravity.CENTER_VERTICAL);
        }
        layout.addView(mContentView);

        mPopupWindow.setContentView(layout);
        return true;
    }

    private boolean createContent() {
        if (null == mKbdViewParams) {
            return false;
        }
        if (mIsBanner) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_new_post_style, null);
            if (mContentView == null) return false;
            ImageView imageView = (ImageView) mContentView.findViewById(R.id.menu_new_style_notice_tv_image);
            // Banner mode shows only item 0, which groupNotices left as the sole item.
            ImageLoader.getWrapper().load(mContext, mNoticeItemList.get(0).mPicUrl, imageView);
            imageView.setOnClickListener(new NoticeOpenClickListener(this));
            View closeView = mContentView.findViewById(R.id.menu_new_style_notice_btn_close);
            closeView.setOnClickListener(new NoticeCloseClickListener(this));
            return true;
        }
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_notice_listview, null);
        if (mContentView == null) return false;
        ListView listView = (ListView) mContentView.findViewById(R.id.popNoticeListView);
        ListAdapter adapter = null;
        // Multi-notice lists use NoticeListAdapter and any other grouping uses cards; both get
        // this window as the action callback.
        if (mIsMultiNotice) {
            adapter = new NoticeListAdapter(mContext, mNoticeItemList, this);
        } else {
            adapter = new NoticeCardAdapter(mContext, mNoticeItemList, this);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return true;
    }

    @Override
    public void onNoticeRemoved(int position) {
        // Positions past the end are ignored.
        if (position >= mNoticeItemList.size()) return;
        NoticeItem remove = mNoticeItemList.get(position);
        // The close is logged for the item before it leaves the list.
        logClose(remove);
        mNoticeItemList.remove(position);
        // Emptying the list dismisses the popup.
        if (mNoticeItemList.size() == 0 || mNoticeItemList == null) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // The window is cleared even if it was not showing, so the next show builds a new window
        // and new content, and later clicks reach no listener.
        mPopupWindow = null;
        mListener = null;
    }
    public void logClose(NoticeItem noticeItem){
        // Without an assist service, nothing is logged.
        if(noticeItem == null || mAssistProcessService == null){
            return;
        }
        LogAgent.collectOpLog(
                NoticeLogUtils.getNoticeCloseLog(noticeItem.mMsgId,noticeItem.mShowId,noticeItem.mBusinessType)
                , "oplog_settle");
    }

    @Override
    public void onNoticeClicked(int clickIndex) {
        // Does nothing after dismiss, because the listener is null, or when the list is empty.
        if (mListener != null  && mNoticeItemList!= null&&!mNoticeItemList.isEmpty()) {
            NoticeItem clickItem = mNoticeItemList.get(clickIndex);
            mListener.onNoticeAction(clickItem.mKeyCode,clickItem);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported before dismiss, which clears the listener.
        onNoticeClicked(position);
        dismiss();
    }

    class NoticeContainer extends RelativeLayout {
        NoticeContainer(Context context) {
            super(context);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (newConfig == null) {
                return;
            }
            // Switching to landscape dismisses the popup; other configuration changes keep it.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Logging.i("NoticeWindow", "onConfigurationChanged: popWindow is LANDSCAPE");
                NoticePopupWindow.this.dismiss();
            }
        }
    }
}
