/*
 * Shows the clipboard history panel above the keyboard: a header with back, count and settings
 * controls, a list of saved texts, and an overlay for the empty or disabled state. Data comes from
 * the data manager through onFinish, which copies the list and posts it to MenuHandler, so
 * showClipboardData and refreshList update the views on the thread that built this view. Tapping
 * an item commits it; a long press opens LongPressPopup with four actions. Each action is a
 * listener that holds this view and the tapped position and reaches back into package-visible
 * fields such as clipboardItems, pendingIndex, pendingDelete, userPhraseService and handler.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataManager;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.input.userphrase.IUserPhraseService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.CenterTextView;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.depend.yousheng.YSReadManager;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClipBoardMenuView extends CommonPopupFrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ClipboardListAdapter.ItemProvider, IClipBoardDataChangedListener {

    private IClipBoardViewCallBack clipBoardCallback;

    Context context;

    private View contentLayout;

    private RelativeLayout headerLayout;

    private View midContainer;

    private ImageView backButton;
    private TextView countText;

    private TextView titleText;
    private ImageButton managerButton;
    private ListView listView;
    private ClipboardListAdapter adapter;
    /**
     * The latest list shown; it is null until the first data arrives, so every reader checks it
     * before indexing.
     */
    List<String> clipboardItems;
    /**
     * Set when the callback reports no earlier display; refreshList clears it on the first
     * non-empty list.
     */
    private boolean firstShow;

    IClipBoard clipBoard;

    private View disableLayout;

    private ImageView disableIcon;

    private TextView disableTip;

    private CenterTextView enableButton;

    private IImeShow imeShow;

    private ClipboardPopupWindow popupWindow;

    private IThemeHelper themeHelper;

    IClipBoardDataManager dataManager;

    IUserPhraseService userPhraseService;

    private InputViewParams inputParams;

    private RelativeLayout longPressGuideLayout;

    /**
     * 按住不放的弹窗
     */
    private LongPressPopup longPressPopup;

    private IUserPhrase userPhrase;

    YSReadManager readManager;
    private final int maxWidth;
    private final int offsetX;
    private final int offsetY;
    /**
     * Passed as the side flag to the long-press popup and to the word-splitting popup; it is set
     * through setIsSeparateRight.
     */
    boolean separateRight;

    MenuHandler handler;

    /**
     * ClipBoardStatusCallback closes this dialog if it is showing when history is turned off.
     */
    Dialog dialog;

    /**
     * Set by the delete action so that the next list shown triggers the deleted toast once;
     * loadClipboardData clears it, so a plain reload shows no toast.
     */
    boolean pendingDelete = false;
    /**
     * The position saved by the add-phrase action; addToUserPhrase reads it later, possibly only
     * after the phrase service connects.
     */
    int pendingIndex;

    /**
     * Moves work onto the thread that created the view. The WeakReference lets the view be
     * collected while messages are still queued, and messages for a collected view are dropped.
     */
    static class MenuHandler extends Handler {
        private WeakReference<ClipBoardMenuView> viewRef;

        MenuHandler(ClipBoardMenuView view) {
            viewRef = new WeakReference<>(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            ClipBoardMenuView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Codes: 1 shows the list in obj, 2 sets the back button description, 3 hides the View
            // in obj, 4 closes the menu, and 5 re-posts 4 so the close happens on a later pass.
            switch (msg.what) {
                case 1:
                    List<String> list = (List<String>) msg.obj;
                    view.showClipboardData(list);
                    break;
                case 2:
                    view.setBackDescription();
                    break;

                case 3:
                    if (msg.obj instanceof View) {
                        View viewItem = (View) msg.obj;
                        viewItem.setVisibility(View.GONE);
                    }
                    break;

                case 4:
                    view.dismissMenu();
                    break;

                case 5:
                    sendEmptyMessage(4);
                    break;

                default:
                    break;
            }
        }
    }

    public ClipBoardMenuView(Context context, IClipBoardViewCallBack clipBoardCallback,
            IClipBoardDataManager dataManager, InputViewParams inputParams, IUserPhrase userPhrase,
            IImeShow imeShow, IClipBoard board, int maxWidth, int offsetX, int offsetY) {
        super(context);
        this.maxWidth = maxWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        this.context = context;
        this.imeShow = imeShow;
        this.clipBoardCallback = clipBoardCallback;
        this.dataManager = dataManager;
        this.inputParams = inputParams;
        this.userPhrase = userPhrase;
        this.clipBoard = board;

        handler = new MenuHandler(this);

        // The size is taken from the callback only when both width and height are nonzero;
        // otherwise the inherited layout params stay.
        if (clipBoardCallback != null && clipBoardCallback.getInputWidth() != 0
                && clipBoardCallback.getDisplayHeight() != 0) {
            LayoutParams params =
                    new LayoutParams(clipBoardCallback.getInputWidth(), clipBoardCallback.getDisplayHeight());
            this.setLayoutParams(params);
        }
        // Inflating with a null parent drops the XML root's layout params, so full-size params are
        // set by hand.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.clipboard_menu, null);
        LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(localLayoutParams);

        contentLayout = rootView.findViewById(R.id.content_ll);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_rl);
        midContainer = rootView.findViewById(R.id.mid_container_ll);

        backButton = (ImageView) rootView.findViewById(R.id.clipboard_menu_back_btn);
        backButton.setImageDrawable(
                DrawableUtil.getTwoStateListDrawable(this.context, R.drawable.expression_back, 0.5f));
        backButton.setOnClickListener(this);

        //列表数量显示
        countText = (TextView) rootView.findViewById(R.id.clipboard_menu_list_count_tv);

        titleText = (TextView) rootView.findViewById(R.id.clipboard_menu_title);

        managerButton = (ImageButton) rootView.findViewById(R.id.clipboard_menu_manager);
        managerButton.setImageDrawable(DrawableUtil.getTwoStateListDrawable(this.context,
                R.drawable.title_settings_btn, 0.5f));
        managerButton.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.clipboard_expand_list_view);

        adapter = new ClipboardListAdapter(context, this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        disableLayout = rootView.findViewById(R.id.layoutDisable);
        disableIcon = (ImageView) rootView.findViewById(R.id.layoutDisableIcon);
        disableTip = (TextView) rootView.findViewById(R.id.layoutDisableTip);
        enableButton = (CenterTextView) rootView.findViewById(R.id.viewEnable);

        rootView.findViewById(R.id.viewEnable).setOnClickListener(this);

        // On the first display the overlay is shown and the callback is told it has now been
        // shown, so later menus skip this step.
        if (this.clipBoardCallback != null && !this.clipBoardCallback.isClipboardFirstShow()) {
            firstShow = true;
            disableLayout.setVisibility(View.VISIBLE);
            this.clipBoardCallback.setClipBoardViewFirstShow();
        }

        addView(rootView);

        // The dark overlay is added after the content, so it draws on top and dims the whole
        // panel.
        boolean isNightMode = clipBoardCallback != null && clipBoardCallback.isNightModeEnable();
        if (isNightMode) {
            View nightModeShadow = new ImageView(context);
            // 半透明的深色蒙层
            int skinColor = 0x881F1F1F;
            nightModeShadow.setBackgroundColor(skinColor);
            LayoutParams shadowParams = new LayoutParams(localLayoutParams.width,
                    localLayoutParams.height);
            shadowParams.leftMargin = localLayoutParams.leftMargin;
            shadowParams.rightMargin = localLayoutParams.rightMargin;
            shadowParams.topMargin = 0;
            shadowParams.bottomMargin = 0;
            nightModeShadow.setLayoutParams(shadowParams);
            this.addView(nightModeShadow);
        }
        // Needs a non-null clipBoard. With status 1 this starts the asynchronous load, whose
        // result arrives through onFinish.
        refreshState();

        //延时设置返回按钮的 content description
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Status 1 selects the list; any other value shows the disabled overlay. The count is blanked
     * first and refilled only when data arrives. The overlay is not hidden here; refreshList hides
     * it once a non-empty list arrives.
     */
    void refreshState() {
        countText.setText("");//初始化
        if (clipBoard.getClipBoardStatus() == 1) {
            listView.setVisibility(View.VISIBLE);
            managerButton.setVisibility(View.VISIBLE);
            loadClipboardData();
        } else {
            listView.setVisibility(View.GONE);
            managerButton.setVisibility(View.GONE);
            showDisabledState();
        }
    }

    /**
     * Also hands the helper to the adapter and restyles at once; a null helper or a default-skin
     * helper leaves the built-in styling.
     */
    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;

        if (adapter != null) {
            adapter.setThemeHelper(themeHelper);
        }

        applyTheme();
    }

    /**
     * Clearing pendingDelete keeps a plain reload from showing the deleted toast; this view is
     * passed as the data-changed listener.
     */
    private void loadClipboardData() {
        pendingDelete = false;
        dataManager.getAllData(this);
    }

    /**
     * 更新主题信息
     */
    private void applyTheme() {
        // Default skins keep the layout's own colors, so none of the overrides below run.
        if (themeHelper == null || themeHelper.getIsDefaultSkin()) {
            return;
        }

        int normalColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
        int pressColor = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
        // The unselected state gets the normal color and the selected state the pressed color; the
        // same pair tints the back and settings icons.
        ColorStateList stateList = new ColorStateList(
                new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}},
                new int[]{normalColor, pressColor}
        );

        if (headerLayout != null) {
            ViewUtils.setBackground(headerLayout, themeHelper.getHeaderBackground());
        }

        if (midContainer != null) {
            ViewUtils.setBackground(midContainer, themeHelper.getCandidateBackground());
        }

        ColorStateList c = new ColorStateList(
                new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}},
                new int[]{themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET),
                        themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET)}
        );
        if (titleText != null) {
            titleText.setTextColor(c);
        }

        if (countText != null) {
            countText.setTextColor(c);
        }

        if (disableTip != null) {
            disableTip.setTextColor(themeHelper.getHintColor());
        }

        if (disableIcon != null) {
            disableIcon.setColorFilter(themeHelper.getHintColor());
        }

        if (enableButton != null) {
            enableButton.setTextColor(themeHelper.getContentTextColor(KeyState.NORMAL_SET));
            Drawable background = enableButton.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(ConvertUtils.convertDipOrPx(context, 1), themeHelper.getHintColor());
            }
        }

        if (backButton != null) {
            backButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.expression_back,
                    normalColor, pressColor, pressColor));
        }
        if (managerButton != null) {
            managerButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.title_settings_btn,
                    normalColor, pressColor, pressColor));
        }
        Drawable bg = themeHelper.getBackground();
        // Only a non-null skin background replaces the content background.
        if (bg != null) {
            themeHelper.applyThemeBackground(contentLayout, bg);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The reader is created on each attach and released on detach, so ReadClickListener sees
        // null while the view is off screen.
        readManager = new YSReadManager(context, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (readManager != null) {
            readManager.recycle();
            readManager = null;
        }
        // Closes the settings popup if one was opened, so it does not outlive the menu.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * For an empty list, reuses the disabled overlay with the empty icon and tip, and hides the
     * enable button because the clipboard is already on.
     */
    private void showEmptyState() {
        disableLayout.setVisibility(View.VISIBLE);
        countText.setText("");
        enableButton.setVisibility(View.GONE);
        disableIcon.setImageResource(R.drawable.clip_board_menu_empty);
        disableTip.setText(R.string.clipboard_first_prompt);
    }

    private void hideEmptyState() {
        disableLayout.setVisibility(View.GONE);
    }

    /**
     * For a disabled clipboard, shows the same overlay with the enable button, which onClick
     * handles by switching the status to 1.
     */
    private void showDisabledState() {
        disableLayout.setVisibility(View.VISIBLE);
        countText.setText("");
        enableButton.setVisibility(View.VISIBLE);  //开关按钮显示出来
        disableIcon.setImageResource(R.drawable.clip_board_menu_enable);
        disableTip.setText(R.string.clipboard_disable_prompt);
    }

    /**
     * Called only after clipboardItems has been set non-null. The count shows the size over the
     * fixed cap of 500; for example, 12 items give "(12/500)", and Locale.ENGLISH keeps the digits
     * ASCII. At exactly 500 the count uses the max color; otherwise it uses the skin's tab text
     * color or the default color.
     */
    private void refreshList() {
        if (clipboardItems.size() == 0) {
            showEmptyState();//空状态不显示列表数量
        } else {
            hideEmptyState();
            countText.setText(String.format(Locale.ENGLISH, "(%d/%d)",
                    clipboardItems.size(), 500));
            if (clipboardItems.size() == 500) {
                countText.setTextColor(getResources().getColor(R.color.clipboard_menu_list_count_max_tv));
            } else {
                boolean isDefaultSkin = themeHelper == null || themeHelper.getIsDefaultSkin();
                if (!isDefaultSkin) {
                    countText.setTextColor(themeHelper.getBottomTabTextColor());
                } else {
                    countText.setTextColor(getResources().getColor(R.color.clipboard_menu_list_count_tv));
                }
            }
            boolean isFirstShow = firstShow;
            if (isFirstShow) {
                firstShow = false;
            }

        }
        // The adapter reads through getItemText and getItemCount, so notifying it is enough to
        // show the new list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Commits the text through the callback, then asks the data manager to reorder by it. The menu
     * is closed first unless all four conditions hold: the editor passes isFriendEditor,
     * getFriendPlan returns 2, the key_use_friend_not_fold_plan1 setting is 1, and
     * isFriendPlanEnabled is true; then the menu stays open.
     */
    public void commitItem(String text) {
        if (clipBoardCallback != null) {
            boolean isFlutter = clipBoard != null &&
                    ClipboardCommitter.isFriendEditor(clipBoard.getEditorInfo());
            int flag = ClipboardCommitter.getFriendPlan();
            boolean is993Plan5 = flag == 2 && RunConfig.getInt("key_use_friend_not_fold_plan1", 0) == 1;
            boolean isSpecialApp = isFlutter && is993Plan5 && ClipboardCommitter.isFriendPlanEnabled();
            boolean dismiss = !isSpecialApp;
            if (dismiss) {
                clipBoardCallback.dismissAll();
            }
            clipBoardCallback.commitClipBoardContent(text);
        }
        if (dataManager != null) {
            dataManager.orderingData(text);
        }
    }

    public void dismissMenu() {
        if (clipBoardCallback != null) {
            clipBoardCallback.dismissAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a missing list or a position past the current list.
        if (clipboardItems == null || clipboardItems.size() <= position) {
            return;
        }

        commitItem(clipboardItems.get(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LogAgent.collectBxOpLog(MapUtils.create().append("opcode", "FT89145").map());

        // The guide removes the item click listener; the first long press puts it back.
        if (listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(this);
        }

        // A long press completes the guide, so the overlay is hidden and dropped, and onClick
        // stops ignoring taps.
        if (longPressGuideLayout != null) {
            longPressGuideLayout.setVisibility(GONE);
            longPressGuideLayout = null;
        }
        // Without input params no popup can be placed, but the press is still consumed.
        if (inputParams != null) {
            // The popup is created once and reused; each press rebinds its four actions to the new
            // position.
            if (longPressPopup == null) {
                longPressPopup = new LongPressPopup(context);
            }
            longPressPopup.updateInputInfo(inputParams.getDisplayWidth(), maxWidth)
                    .setClickListeners(new SeparateWordsClickListener(this, position),
                            new AddPhraseClickListener(this, position),
                            new DeleteClickListener(this, position),
                            new ReadClickListener(this, position));

            View inputView = inputParams.getInputView();
            if (longPressPopup != null) {
                longPressPopup.showPopup(inputView, inputParams, separateRight, offsetX, offsetY);
            }
        }
        // Returning true consumes the press, so onItemClick does not also commit the item.
        return true;
    }

    /**
     * Logs a long-press menu action; the listeners pass 1 for add phrase, 2 for split words, 3 for
     * read and 4 for delete.
     */
    final void reportClick(String id) {
        LogAgent.collectBxOpLog(MapUtils.create().append("opcode", "FT89146").append("d_click_area", id).map());
    }

    /**
     * Adds the item at pendingIndex as a user phrase only when the service is connected, and does
     * nothing otherwise. UserPhraseServiceListener calls it again on connect, so the add goes
     * through once the service arrives.
     */
    final void addToUserPhrase() {
        if (clipboardItems == null || clipboardItems.size() <= pendingIndex) {
            return;
        }
        String text = clipboardItems.get(pendingIndex);
        if (userPhraseService != null) {
            userPhraseService.addUserPhrase(text, getContext().getString(R.string.clip_board_come_from),
                    new AddPhraseResultListener(this));
        }
    }

    @Override
    public String getItemText(int position) {
        // Returns an empty string, rather than failing, for a position past the list.
        if (clipboardItems == null || clipboardItems.size() <= position) {
            return "";
        }
        return clipboardItems.get(position);
    }

    @Override
    public int getItemCount() {
        return clipboardItems == null ? 0 : clipboardItems.size();
    }

    @Override
    public void onFinish(List<String> list) {
        // The list is copied and posted as message 1, so showClipboardData runs on the handler's
        // thread and later changes to the caller's list do not reach the view.
        List<String> tmpList = new ArrayList<>();
        tmpList.addAll(list);
        Message msg = Message.obtain();
        msg.obj = tmpList;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    private void showClipboardData(List<String> list) {
        // A null list keeps the previous items but still runs the toast and guide steps.
        if (list != null) {
            clipboardItems = list;

            refreshList();
        }

        if (pendingDelete) {
            ToastUtils.show(context, "已删除", false);
            pendingDelete = false;
        }
        showGuideIfNeeded();
    }

    private void setBackDescription() {
        Resources resource = context.getResources();
        backButton.setContentDescription(resource.getString(R.string.clipboard_menu_back_text));
    }

    @Override
    public void onClick(View v) {
        // While the long-press guide is showing, taps on the header and enable buttons are ignored
        // until a long press hides it.
        if (longPressGuideLayout != null && longPressGuideLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        int id = v.getId();
        if (id == R.id.clipboard_menu_back_btn) {
            dismissMenu();
        } else if (id == R.id.clipboard_menu_manager) {
            // The settings view receives statusCallback, the HistoryDisabledListener that switches
            // this menu to the disabled state.
            ClipboardSettingsView settingsView =
                    new ClipboardSettingsView(context, clipBoardCallback, clipBoard, statusCallback);

            popupWindow = new ClipboardPopupWindow(context);
            popupWindow.setupContent(settingsView.getView());
            // Needs non-null inputParams; the popup is anchored at the top of the input view.
            popupWindow.showAtLocation(inputParams.getInputView(), Gravity.TOP, 0, 0);
        } else if (id == R.id.viewEnable) {
            // Enabling sets status 1, and refreshState then starts loading.
            clipBoard.setClipBoardStatus(1);
            refreshState();
        }
    }

    public void setIsSeparateRight(boolean isSeparateRight) {
        this.separateRight = isSeparateRight;
    }

    public void dismissLongPressPopup() {
        if (longPressPopup != null) {
            longPressPopup.dismiss();
        }

    }

    private void showGuideIfNeeded() {
        if (clipboardItems != null && !clipboardItems.isEmpty()) {
            showLongPressGuide();
        }
    }

    /**
     * 显示引导蒙层
     */
    private boolean showLongPressGuide() {
        boolean isShowing = false;
        // The guide is shown only once: the flag is saved as soon as it appears, and item taps
        // stay disabled until a long press restores them. The return value tells whether the guide
        // was shown.
        if (!RunConfig.isClipboardLongPressGuideShown()) {
            longPressGuideLayout = (RelativeLayout) findViewById(R.id.rl_clipboard_long_press_guide);
            longPressGuideLayout.setVisibility(VISIBLE);
            LottieAnimationView guideAnimationView = (LottieAnimationView) findViewById(R.id.iv_clipboard_guide_ripple);
            guideAnimationView.setAnimation("clipboard_long_press_guide/data.json");
            guideAnimationView.loop(true);
            guideAnimationView.playAnimation();

            listView.setOnItemClickListener(null);
            RunConfig.setClipboardLongPressGuideShown(true);

            isShowing = true;
        }
        return isShowing;
    }

    /**
     * In Java, field initializers run before the constructor body even though they sit at the end,
     * so both listeners exist before any click or service callback.
     */
    private final HistoryDisabledListener statusCallback = new ClipBoardStatusCallback(this);

    /**
     * Package-visible so that AddPhraseClickListener can bind the user phrase service with it.
     */
    BundleServiceListener serviceListener = new UserPhraseServiceListener(this);

}
