/*
 * Popup panel of the input method that shows the user's phrase groups and, under a second header
 * tab, inner (fast-reply) phrases, each as a pager page with a matching bottom tab. The
 * constructor wires the views and requests user phrases with userPhraseData.get(this); the groups
 * come back through onFinish into showPhraseGroups, and inner phrases come back through
 * InnerPhraseLoadCallback. The mode field decides which data set currentPage indexes, and both
 * loaders check it so that results for the other mode are ignored. Committing a phrase persists
 * the chosen item in RunConfig, and findCurrentGroupIndex or findCurrentInnerIndex read it back on
 * the next load.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseUtils;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseMenuTabView;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPhraseMenuView extends CommonPopupFrameLayout implements View.OnClickListener, View.OnTouchListener,
		TabSelectListener, UserPhraseController, ViewPager.OnPageChangeListener,
		OnSimpleFinishListener {
	private OnKeyActionListener keyActionListener;
	private FullscreenListener fullscreenListener;

	private InputMode inputMode;
	private InputData inputData;
	private IUserPhrase userPhraseData;
	private UserPhraseGroupStore phraseGroups;
	/**
	 * Position of the selected tab or page. In user-phrase mode, the position equal to the group
	 * count is the create-group tab, not a page.
	 */
	private int currentPage;
	private IThemeHelper themeHelper;
	private Context context;
	private MainColorManager popupViewColorManager;
	/**
	 * Toggled by vertical flings on the header tabs and reported to fullscreenListener.
	 */
	private boolean fullscreenState;
	private LinearLayout userPhraseContainer;
	private LinearLayout headerContainer;
	private LinearLayout midContainer;
	private LinearLayout bottomContainer;
	/**
	 * Package-visible so that the delete-confirm click listeners can dismiss this dialog and reset
	 * the field to null. It holds the dialog most recently shown by loadPhraseData.
	 */
	ConfirmDialog confirmDialog;
	TextView userPhraseTab;
	TextView innerPhraseTab;
	View userPhraseIndicator;
	View fastReplyIndicator;
	ViewPager viewPager;
	UserPhrasePagerAdapter adapter;
	UserPhraseMenuTabView tabView;
	boolean needShowShopIcon;
	private ImageView backButton;
	private ImageView operationButton;
	private ImageButton addGroupButton;
	/**
	 * Takes the value MODE_USERPHRASE (1) or MODE_FASTREPLY (2). It is set before each load
	 * starts, so that showPhraseGroups and InnerPhraseLoadCallback can tell whether a result still
	 * belongs to the shown mode.
	 */
	int mode = MODE_USERPHRASE;
	private static final int MODE_USERPHRASE = 1;
	private static final int MODE_FASTREPLY = 2;

	// fast reply
	List<InnerPhraseItem> innerPhrases;
	/**
	 * Fast-reply guide overlay. It is hidden on every user-phrase load and shown by
	 * showInnerPhrases only while the RunConfig guide flag is still true.
	 */
	private View guideView;

	/**
	 * Fed only by the two header tabs through onTouch, so only flings that start on those tabs
	 * change the fullscreen state.
	 */
	private GestureDetector gestureDetector;

	private ShowService showService;
	private ImeCoreService imeCoreService;

	/**
	 * The view is sized to the input width by the display height taken from viewHeightSetting. The
	 * user-phrase data source, popup color manager and services are all captured here before any
	 * view is inflated.
	 */
	public UserPhraseMenuView(Context context, int superscript, OnKeyActionListener onKeyActionListener,
			ImeCoreService imeCoreService, InputViewParams viewHeightSetting,
			InputMode inputMode, InputData inputData,
			IThemeHelper themeHelper, AssistProcessService assistProcessService, ShowService showService) {
		super(context);
		this.themeHelper = themeHelper;
		this.inputMode = inputMode;
		this.context = context;
		this.userPhraseData = inputData.getUserPhrase();
		this.inputData = inputData;
		this.popupViewColorManager = inputData.getPopupViewColorManager();
		this.imeCoreService = imeCoreService;
		this.showService = showService;
		setLayoutParams(new LayoutParams(viewHeightSetting.getInputWidth(), viewHeightSetting
				.getDisplayHeight()));
		View menuView = LayoutInflater.from(getContext()).inflate(
				R.layout.user_phrase_menu, null);
		userPhraseContainer = (LinearLayout) menuView.findViewById(R.id.user_phrase_content);
		headerContainer = (LinearLayout) menuView.findViewById(R.id.header_container_ll);
		midContainer = (LinearLayout) menuView.findViewById(R.id.mid_container_ll);
		bottomContainer = (LinearLayout) menuView.findViewById(R.id.bottom_container_ll);
		// top tabs
		userPhraseTab = (TextView) menuView.findViewById(R.id.user_phrase);
		innerPhraseTab = (TextView) menuView.findViewById(R.id.inner_phrase);
		userPhraseTab.setOnClickListener(this);
		innerPhraseTab.setOnClickListener(this);
		userPhraseIndicator = menuView.findViewById(R.id.user_phrase_indicator);
		fastReplyIndicator = menuView.findViewById(R.id.fast_reply_indicator);
		// pager
		viewPager = (ViewPager) menuView.findViewById(R.id.user_phrase_menu_view_pager);
		viewPager.setOnPageChangeListener(this);
		adapter = new UserPhrasePagerAdapter(context, this.showService, this,themeHelper);
		viewPager.setAdapter(adapter);
		// bottom textview tabs
		tabView = (UserPhraseMenuTabView) menuView.findViewById(R.id.user_phrase_menu_bottom_tab);
		if (tabView != null) {
			tabView.setThemeHelper(themeHelper);
		}
		// The result of isNewPhraseHidden is stored once at construction and also handed to the
		// bottom tab view.
		needShowShopIcon = isNewPhraseHidden();
		tabView.setNeedShowShopIcon(needShowShopIcon);
		tabView.setOnTabChangeListener(this);
		// buttons
		backButton = (ImageView) menuView.findViewById(R.id.user_phrase_menu_back_btn);
		backButton.setOnClickListener(this);
		backButton.setImageDrawable(DrawableUtil.getTwoStateListDrawable(
				this.context,
				R.drawable.expression_back, 0.5f));
		operationButton = (ImageView) menuView
				.findViewById(R.id.user_phrase_menu_opration_btn);
		operationButton.setVisibility(View.VISIBLE);
		operationButton.setOnClickListener(this);
		operationButton.setImageDrawable(DrawableUtil
				.getTwoStateListDrawable(this.context,
						R.drawable.title_edit_btn,
						0.5f));
		
		//add group button
		addGroupButton = (ImageButton) menuView.findViewById(R.id.user_phrase_menu_add_group_btn);
		addGroupButton.setOnClickListener(this);
		// Both header tabs get this class as their touch listener, and their touches are routed
		// into this detector.
		gestureDetector = new GestureDetector(this.context, new FlingGestureListener());
		innerPhraseTab.setOnTouchListener(this);
		userPhraseTab.setOnTouchListener(this);

		viewHeightSetting.getDisplayHeight();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		menuView.setLayoutParams(params);

		addView(menuView);

		// In night mode, a translucent dark view with the menu's size is added after menuView. It
		// therefore sits on top of the menu and dims all of it.
		if (Settings.isNightModeEnable()) {
			ImageView shield = new ImageView(context);
			shield.setBackgroundColor(0x881F1F1F);
			LayoutParams params2 = new LayoutParams(params.width, params.height);
			params2.leftMargin = params.leftMargin;
			params2.rightMargin = params.rightMargin;
			params2.topMargin = 0;
			params2.bottomMargin = 0;
			shield.setLayoutParams(params2);
			addView(shield);
		}

		// fast reply guide
		guideView = findViewById(R.id.biubiu_diy_guide);
		findViewById(R.id.biubiu_guide_go).setOnClickListener(this);
		findViewById(R.id.biubiu_guide_close).setOnClickListener(this);
		// Loading starts before the theme is applied. loadUserPhrases also hides the guide and
		// switches the mode to user phrases.
		loadUserPhrases();
		applyTheme();
	}

	private void applyTheme() {
		// Only non-default skins are themed. With the default skin, the two-state drawables set in
		// the constructor stay in place.
		if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
			themeHelper.applyThemeBackground(userPhraseContainer,
					themeHelper.getBackground());
			ViewUtils.setBackground(headerContainer, themeHelper.getHeaderBackground());
			ViewUtils.setBackground(midContainer,themeHelper.getCandidateBackground());
			ViewUtils.setBackground(bottomContainer,themeHelper.getBottomBarBackground());
			
			// back and op buttons theme
			int normalColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
			int pressedColor = this.themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
			if (backButton != null) {
				backButton.setImageDrawable(themeHelper.applyDrawableWithColor(
						R.drawable.expression_back, normalColor, pressedColor, pressedColor));
			}
			
			if (operationButton != null) {
				operationButton.setImageDrawable(themeHelper.applyDrawableWithColor(
						R.drawable.title_edit_btn, normalColor, pressedColor, pressedColor));
			}
			
			// user phrase tab
			if (userPhraseTab != null) {
				// Both the unselected and the selected state map to the same normal title color,
				// so the user-phrase tab text keeps one color whether or not it is selected.
				ColorStateList stateList = new ColorStateList(new int[][]{
						new int[]{-android.R.attr.state_selected},
						new int[]{android.R.attr.state_selected}}, 
						new int[]{
							themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET),
							themeHelper.getExpressionHeaderTitleColor(KeyState.NORMAL_SET)});
				
				userPhraseTab.setTextColor(stateList);
			}
			
			//set add group button theme
			if (addGroupButton != null) {
				addGroupButton.setImageDrawable(themeHelper
						.applyDrawableWithColor(R.drawable.yan_add_ic));
			}
		}
	}

	public void setOnKeyActionListener(OnKeyActionListener listener) {
		// A null listener is ignored, so any earlier listener is kept.
		if (listener != null) {
			keyActionListener = listener;
		}
	}

	public void showPhraseGroups(UserPhraseGroupStore groups) {
		// Results are ignored unless the view is in user-phrase mode. The page to select is worked
		// out from the remembered group before the groups are stored. Pages, bottom tabs and pager
		// are then updated in that order, so the selected tab and the shown page match.
		if (mode != MODE_USERPHRASE) return;
		int currentSel = findCurrentGroupIndex(groups);
		this.phraseGroups = groups;
		setPagesVisibility(true);
		if (adapter != null) {
			adapter.setPhraseData(groups);
		}
		if (tabView != null) {
			tabView.setDatas(new UserPhraseTabProvider(groups));
			tabView.setSelectedTab(currentSel);
		}

		if (viewPager != null) {
			viewPager.setCurrentItem(currentSel, false);
		}
		
        // hide fast reply indicator
        fastReplyIndicator.setVisibility(View.GONE);
	}

	@Override
	public void onTabSelected(int pos) {
		// currentPage is set before the branch, so it can hold the create-group position. For
		// example, with 3 groups, positions 0 to 2 scroll the pager, while position 3 opens the
		// group creator and logs FT19011. Nothing happens while phraseGroups is still null.
		currentPage = pos;
		if (mode == MODE_USERPHRASE) {
			// group
			if (phraseGroups != null) {
				if (pos == phraseGroups.size()) {
					// create group
					openGroupCreator();
					// log
					HashMap<String, String> values = new HashMap<String, String>();
					values.put("opcode", "FT19011");
					values.put("d_enter", "0");
					sendUserPhraseOp(values);
				} else {
					if (viewPager != null) {
						viewPager.setCurrentItem(pos, true);
					}
				}
			}
		} else if (mode == MODE_FASTREPLY) {
			// inner
			if (viewPager != null) {
				viewPager.setCurrentItem(pos, true);
			}
		}
	}

	/**
	 * Maps a page position to that group's stored mIndex. It returns 0 when groups are not loaded
	 * or are empty, or when p is past the end. For example, with groups whose mIndex values are 4
	 * and 7, p = 1 gives 7.
	 */
	private int getUserPhraseIndex(int p) {
		if (phraseGroups == null) return 0;
		int count = phraseGroups.size();
		if (count == 0 || p >= count) return 0;
		return phraseGroups.getItem(p).mIndex;
	}

	/**
	 * Same mapping for inner phrases, using getIndex() of the item at position p. It falls back to
	 * 0 in the same cases.
	 */
	private int getInnerPhraseIndex(int p) {
		if (innerPhrases == null) return 0;
		int count = innerPhrases.size();
		if (count == 0 || p >= count) return 0;
		return innerPhrases.get(p).getIndex();
	}

	@Override
	public void insertPhrase(String content, int type, String classify) {
		HashMap<String, String> values = new HashMap<String, String>();
		if (type == 0) {
			values.put("opcode", "FT19006");
			if (currentPage == 0) {
				values.put("d_input", "0");
			} else {
				values.put("d_input", "1");
			}
		} else if (type == 1) {
			values.put("opcode", "FT19006");
			values.put("d_inputb_class", classify);
		}
		sendUserPhraseOp(values);
		imeCoreService.commitText(0, content, 0);

		// dismiss all popups
		IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(
				IPopupManager.class.getName());
		popupManager.dismissAll();

		// The stored selection is the item's own index, not its page position. The find-current
		// methods search for that index on the next load.
		if (mode == 1) {
			// userphrase
			RunConfig.setUserPhraseCurrentSel(getUserPhraseIndex(currentPage));

		} else if (mode == 2) {
			// inner
			RunConfig.setInnerPhraseCurrentSel(getInnerPhraseIndex(currentPage));
		}
		incrementCommitCount();
	}

	private void incrementCommitCount() {
		// Read-modify-write of a persistent counter: each committed phrase adds one, starting from
		// 0 when nothing is stored yet.
		long pre = RunConfig
				.getLong("commit_userphrase_count_one_week_new", 0);
		RunConfig.setLong("commit_userphrase_count_one_week_new", pre + 1);
	}

	@Override
	public void openPhraseEditor(int index) {
		if (phraseGroups == null || phraseGroups.getItem(index) == null) return;
		// The editor opens for group index only while that group has fewer rows than
		// getMaxRowSize(). Otherwise a limit toast is shown and nothing is launched. After
		// launching, the soft window is hidden.
		if (phraseGroups.getItem(index).size() < UserPhraseUtils.getMaxRowSize()) {
			Intent intent = new Intent();
			intent.setClassName(context,
					"com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseGroupEditActivity");
			intent.putExtra("current_content_group_index", index);
			intent.putExtra("edit_content_key", "");
			showService.launchActivity(intent);
			imeCoreService.hideSoftWindow();
		} else {
			showService.showToastTip(R.string.user_phrase_limit_toast);
		}
	}

	@Override
	public void sendUserPhraseOp(Map<String, String> values) {
		LogAgent.collectOpLog(values);
	}

	public void openGroupCreator() {
		// Refuses with a toast once getMaxGroupSize() groups exist. Unlike openPhraseEditor, it
		// passes -1 as the group index and prefills the edit key with the recommended name.
		if (phraseGroups == null) return;
		if (phraseGroups.size() >= UserPhraseUtils.getMaxGroupSize()) {
			showService.showToastTip(R.string.user_phrase_group_limit_toast);
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context,
				"com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseGroupEditActivity");
		intent.putExtra("current_content_group_index", -1);
		intent.putExtra("edit_content_key", getRecommandGroupName());
		intent.putExtra("from_where", "from_menu_view");
		showService.launchActivity(intent);
		imeCoreService.hideSoftWindow();
	}

	/**
	 * The popup manager service is looked up on each call, and dismissAll is called on it. The
	 * back button and re-taps on an already shown tab use this as their close action.
	 */
	public void dismissPopups() {
		IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(
				IPopupManager.class.getName());
		popupManager.dismissAll();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		tabView.setSelectedTab(currentPage);
	}

	@Override
	public void onClick(View view) {
		View v = view;
		int id = v.getId();
		if (id == R.id.user_phrase_menu_back_btn) {
			dismissPopups();
		} else if (id == R.id.user_phrase_menu_opration_btn) {
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("opcode", "FT19014");
			values.put("d_settings", "0");
			sendUserPhraseOp(values);
			Intent intent = new Intent();
			intent.setClassName(context,
					"com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseManagerActivity");
			intent.putExtra("manage_type", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			showService.launchActivity(intent);
		} else if (id == R.id.user_phrase) {
			dismissPopups();
		} else if (id == R.id.inner_phrase) {
            // Without privacy authorization, a mode-select dialog is built for feature 4 and shown
            // through the IImeShow service, and the tab is not switched.
            if (!AssistSettings.isPrivacyAuthorized()) {
                int type = 4;
                int feature = type;
                Dialog mDialog = PrivacyModeSelectDialogHelper.launchModeSelectDialogInKeyboard(context, false, true, feature, null);
                IImeShow showService = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                if (showService != null) {
                    showService.showDialog(mDialog, false);
                }
                return;
            }
			if (innerPhraseTab.isSelected()) {
				//fast reply selected,just dismiss
				dismissPopups();
			} else {
    			// Header selection is switched before loading starts. The settings button is
    			// hidden in fast-reply mode.
    			userPhraseTab.setSelected(false);
    			userPhraseIndicator.setVisibility(View.GONE);
    			innerPhraseTab.setSelected(true);
    			fastReplyIndicator.setVisibility(View.VISIBLE);
    			operationButton.setVisibility(View.GONE);
    			showInnerPhrases();
            }
		} else if (id == R.id.biubiu_guide_close) {
			// Closing the guide clears the flag in RunConfig, so showInnerPhrases keeps it hidden
			// from then on.
			guideView.setVisibility(View.GONE);
			RunConfig.setBoolean("key_can_show_biubiu_guide", false);
		} else if (id == R.id.biubiu_guide_go) {
			// The guide action runs only when a key listener is set. It clears the guide flag,
			// logs FT98008 and closes popups. It then dispatches a pooled KeyAction obtained with
			// 28 and -69, and recycles the action after dispatch.
			if (keyActionListener != null) {
				RunConfig.setBoolean("key_can_show_biubiu_guide", false);
				LogAgent.collectOpLog("FT98008");
				dismissPopups();
				KeyAction action = KeyAction.obtain(28, -69);
				keyActionListener.onKeyAction(action);
				action.recycle();
			}
		} else if (id == R.id.user_phrase_menu_add_group_btn) {
			//add group
			openGroupCreator();
			// log
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("opcode", "FT19011");
			values.put("d_enter", "0");
			sendUserPhraseOp(values);
		}
	}

	@Override
	public boolean isNewPhraseHidden() {
		boolean ret = false;
		String topActivity = PackageUtils.getTopActivity(context);
		if (topActivity != null
				&& (topActivity.contains("UserPhraseManagerActivity")
						|| topActivity.contains("UserPhraseEditActivity")
						|| topActivity.contains("UserPhraseGroupEditActivity") || topActivity
							.contains(context.getPackageName()))) {
			// 如果在敲击语编辑界面,且在编辑框的不是本应用，则允许添加
			if (imeCoreService == null) return true;
			EditorInfo ei = imeCoreService.getEditorInfo();
			ret = ei == null || ei.packageName.equals(context.getPackageName());
		}
		return ret;
	}

	@Override
	public boolean isUserPhraseDisabled() {
		// Follows the landscape state of the input mode.
		return inputMode.isLandScape();
	}

	public void setFullscreenListener(FullscreenListener l) {
		fullscreenListener = l;
	}

	@Override
	public void addPhrase(NewUserPhraseData data) {
		inputData.getUserPhrase().deleteContent(data);
	}

	@Override
	public void loadPhraseData(int group, UserPhraseListPage.OnPhraseDeleteListener l) {
		if (isNewPhraseHidden()) return;
		if (l == null) return;
		// A new dialog replaces the field on each call. Both button listeners dismiss whichever
		// dialog the field holds when they are clicked, then set it to null.
		confirmDialog = new ConfirmDialog(context);
		confirmDialog.setContent(context.getResources().getString(
				R.string.speech_aitalk_exist_title), context.getResources().getString(
				R.string.user_phrase_delete_phrase_tip), new DismissDialogClickListener(this), 
				new DeleteConfirmClickListener(this, l, group));

		InputViewParams inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(
				InputViewParams.class.getName());
		confirmDialog.showAtLocation(inputViewParams.getInputView(), Gravity.TOP, 0, 0);
	}

	public void saveGroups() {
		// The current groups are saved first, and then any open confirm dialog is dismissed and
		// released.
		inputData.getUserPhrase().save(phraseGroups, null);
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	@Override
	public boolean isAddEntryDisabled() {
		return inputMode.isFullHcr();
	}

	@Override
	public void loadGroupItems(int group, OnFinishListener<UserGroupItem> l) {
		// unsupported ....
	}

	private void setFullscreenState(boolean fullscreen) {
		// The field is updated before the listener is told, so the listener sees the new state.
		fullscreenState = fullscreen;
		fullscreenListener.onFullscreenChanged(fullscreenState);
	}
	
	

	public void setMenuDismissListener(NoticeMarker l) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// After the normal draw, when location logging is open, the positions of the back,
		// settings, tab and page keys are recorded. This happens between startCollect and
		// stopCollect.
		super.dispatchDraw(canvas);
		// collect user phrase location
		if (LocationLogUtils.isOpen()) {
			LocationLogUtils.startCollect(this);
			LocationLogUtils.collectUserPhraseNormalKey("back", this.backButton, this);
			LocationLogUtils.collectUserPhraseNormalKey("setting", this.operationButton, this);
			tabView.collectUserPhraseKeys(this);
			adapter.collectPageKeys(this);
			LocationLogUtils.stopCollect();
		}
	}

	private void loadUserPhrases() {
		// Pages are hidden until data arrives. The mode is set before the request so that the
		// result passes the mode check in showPhraseGroups. FT19005 is then logged with d_type 1.
		if (guideView != null) {
			guideView.setVisibility(View.GONE);
		}
		setPagesVisibility(false);
		mode = MODE_USERPHRASE;
		userPhraseData.get(this);
		LogAgent.collectOpLog("FT19005", MapUtils.create().append("d_type", "1").map());
	}

	private void showInnerPhrases() {
		// The guide is shown only while its RunConfig flag is true and the keyboard is not
		// separate. The mode switches and the load starts only when userPhraseData is present.
		if (guideView != null) {
			if ((RunConfig.getBoolean("key_can_show_biubiu_guide", true)
					&& !inputMode.isSeparateKeyboard())) {
				guideView.setVisibility(View.VISIBLE);
			} else {
				guideView.setVisibility(View.GONE);
			}
		}
		// log
		LogAgent.collectOpLog("FT19005", MapUtils.create().append("d_type", "2").map());
		setPagesVisibility(false);
		if (userPhraseData != null) {
			mode = MODE_FASTREPLY;
			userPhraseData.getInnerPhrase(new InnerPhraseLoadCallback(this));
		}
	}

	private int findCurrentGroupIndex(UserPhraseGroupStore groups) {
		// Searches for the group whose mIndex equals the stored selection. For example, a stored
		// value of 7 with mIndex values 2, 7 and 9 gives position 1, while a stored value of 5
		// gives 0. A position outside 0 to getMaxGroupSize(), or not below the group count, is
		// also reset to 0.
		if (groups == null) return 0;
		int currentSel = RunConfig.getUserPhraseCurrentSel();
		boolean find = false;
		int index = 0;
		for (int i = 0, n = groups.size(); i < n; i++) {
			if (groups.getItem(i).mIndex == currentSel) {
				index = i;
				find = true;
				break;
			}
		}
		if (!find) index = 0;
		if (index < 0 || index > UserPhraseUtils.getMaxGroupSize()
				|| index >= groups.size()) {
			index = 0;
		}
		if (Logging.isDebugLogging()) {
			Logging.d("NewUserPhraseMenuView", "currentSel: " + currentSel);
		}
		return index;
	}

	@Override
	public void onFinish(Object result) {
		showPhraseGroups((UserPhraseGroupStore) result);
	}

	/**
	 * Maps the stored inner index to a list position; 0 when no item has it (always so for an
	 * empty list).
	 */
	int findCurrentInnerIndex(List<InnerPhraseItem> items) {
		if (items == null) return 0;
		int sel = RunConfig.getInnerPhraseCurrentSel();
		int n = items.size();
		for (int i = 0; i < n; i++) {
			if (sel == items.get(i).getIndex()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's consumed flag. When it is false, the tab's own touch handling,
		// including its click, still runs.
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(event);
		}
		return false;
	}

	void setPagesVisibility(boolean visible) {
		// Changes the visibility of the pager's current child views only. The pager itself stays
		// visible.
		if (viewPager != null) {
			for (int i = 0, n = viewPager.getChildCount(); i < n; i++) {
				View child = viewPager.getChildAt(i);
				if (child != null) {
					child.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	private int detectFlingDirection(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling needs more than 50 px of travel and more than 100 px/s of speed on the same
		// axis. The vertical axis is tested first, so a diagonal fling with dy = 80 and dx = 200
		// and enough vertical speed counts as down. Returns 3 for down, 1 for up, 2 for right, 0
		// for left and -1 for none.
		float startX = e1.getX();
		float startY = e1.getY();
		float endX = e2.getX();
		float endY = e2.getY();
		float dis = 50;
		float velo = 100;
		float dx = endX - startX;
		float dy = endY - startY;
		if (dy > dis && Math.abs(velocityY) > velo) {
			return 3; // pull down
		} else if (dy < (0 - dis) && Math.abs(velocityY) > velo) {
			return 1; // pull up
		} else if (dx > dis && Math.abs(velocityX) > velo) {
			return 2; // pull right
		} else if (dx < (0 - dis) && Math.abs(velocityX) > velo) {
			return 0; // pull left
		}
		return -1;
	}

	private void handleFling(int direction) {
		// A fling up enters fullscreen only when not already in it, and a fling down leaves
		// fullscreen only when in it. Horizontal flings and repeated flings in the same direction
		// change nothing.
		if (direction == 1 && !fullscreenState || direction == 3 && fullscreenState) {
			setFullscreenState(!fullscreenState);
		}
	}

	class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only recognised directions reach handleFling. The fling result of the base class is
			// still returned.
			int direction = detectFlingDirection(e1, e2, velocityX, velocityY);
			if (-1 != direction) {
				handleFling(direction);
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	private String getRecommandGroupName() {
		// Suggests the default group name followed by one more than the largest numeric suffix
		// among existing names that start with that default name. A suffix that is not an integer
		// counts as 0, and so does an empty one, because parsing it throws. For example, suffixes
		// 1, 3 and abc give the name followed by 4. From 99999999 upward, a different resource
		// string is returned instead. Returns an empty string when groups are not loaded.
		if (phraseGroups == null) return "";
		int n = phraseGroups.size();
		String groupName = getResources().getString(R.string.user_phrase_group_name);
		// find the largest number following the default group name
		int maxIndex = 0;
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				String group = phraseGroups.getItem(i).mName;
				if (group == null || !group.startsWith(groupName)) continue;
				int index = 0;
				try {
					index = Integer.valueOf(group.substring(groupName.length()));
				} catch (NumberFormatException e) {

				}
				if (index > maxIndex) {
					maxIndex = index;
				}
			}
		}
		String recName;
		if (maxIndex >= 99999999) {
			recName = getResources().getString(R.string.user_phrase_add_group_dialog_text);
		} else {
			recName = groupName + (maxIndex + 1);
		}
		return recName;
	}

	class UserPhraseTabProvider implements UserPhraseMenuTabView.TabDataSource {
		/**
		 * Adapts the group store to the bottom tab view, reporting a count of 0 when groups is
		 * null.
		 */
		private UserPhraseGroupStore groups;

		UserPhraseTabProvider(UserPhraseGroupStore groups) {
			this.groups = groups;
		}

		@Override
		public int getCount() {
			return this.groups != null ? this.groups.size() : 0;
		}

		@Override
		public String getTabName(int position) {
			return this.groups.getItem(position).mName;
		}

	}

	class InnerPhraseTabProvider implements UserPhraseMenuTabView.TabDataSource {
		/**
		 * Adapts the inner phrase list to the bottom tab view, reporting a count of 0 when the
		 * list is null.
		 */
		private List<InnerPhraseItem> phrases;

		InnerPhraseTabProvider(List<InnerPhraseItem> p) {
			phrases = p;
		}

		@Override
		public int getCount() {
			return phrases != null ? phrases.size() : 0;
		}

		@Override
		public String getTabName(int position) {
			return phrases.get(position).getName();
		}

	}
}
