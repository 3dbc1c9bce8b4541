/*
 * Shows a full-width popup in which the user drags the keyboard's outline to change its height,
 * width and position, then stores the result in Settings. showPopup builds the window through
 * createPopupWindow and createView. Those size the outline from the current keyboard height and
 * derive the height limits. bindData must run first, because those steps read the view params,
 * display callback and input data it stores. Touches on the popup root go to onTouch, which routes
 * each event by touchMode to a height, left-width, right-width or move handler; the handlers edit
 * the outline's layout params live and persist on release.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.RejectForceDarkUtil;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ITalkbackManager;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.service.data.DataUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Serves as the click, touch and dismiss listener for its own views, and as the popup object
 * handed to the popup manager in showPopup.
 */
public class KeyboardAdjustPopup implements View.OnClickListener,View.OnTouchListener,
		PopupWindow.OnDismissListener,IPopupWindow{


	/**
	 * The window built by the latest createPopupWindow call; onDismiss sets it to null, so the
	 * buttons only work while it is showing.
	 */
	private PopupWindow mKeyboardAdjustWindow;

	/**
	 * Keyboard outline inside the popup. Its height, width, leftMargin and bottomMargin are the
	 * values every handler edits and then saves.
	 */
	RelativeLayout mHeightAdjustContentRe;

	private Button completeBn;
	private Button recoveryBn;
	private ImageView lineImage;

	private ImageView adjustImage;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView centerImage;

	/**
	 * Real screen height minus the reported resolution height. It stays at its previous value,
	 * initially 0, when createPopupWindow skips the check.
	 */
	private int navigationBarHeight;
	private Drawable arrowDrawable;
	private Drawable leftDrawable;
	private Drawable rightDrawable;
	private Drawable dragDrawable;
	/**
	 * Width read when a width drag ends; it is also sent as the distance in the width log entry.
	 */
	private int keyboardWidth;
	/**
	 * Start point for the accessibility announcement. It is kept apart from the drag start fields
	 * because the drag handlers move those on every move step, so they no longer hold the
	 * gesture's origin at release.
	 */
	private int gestureStartX;
	private int gestureStartY;

	private View mKeyboardAdjustView;

	/**
	 * Last pointer x of a move drag. It is shared with dragStartY by handleAdjustTouch, and
	 * dragStartY is also used by handleHeightDrag.
	 */
	private int dragStartX;

	static float ratio = 0.7639f;

	/**
	 * Extra popup height above maxHeight, set to 15% of baseHeight.
	 */
	private int spacing;

	/**
	 * Upper limit in pixels for outline height plus bottomMargin: baseHeight scaled by modified
	 * value 6. minHeight is baseHeight scaled by value -10.
	 */
	private int maxHeight ;

	private int minHeight;

	/**
	 * Height of the outline's parent, read once on the first height release and then cached; it is
	 * the denominator of the stored height scale.
	 */
	int parentHeight;

	int minWidth;

	int maxWidth;
	private int dragStartY;

	private int leftDragStartX;

	private int rightDragStartX;

	private IPopupManager popupManager;
	private Context context;
	DisplayCallback displayCallback;
	InputViewParams viewParams;
	private IBezelLessManager bezelLessManager;
	private InputData inputData;

	/**
	 * Set by any saved adjustment and cleared by showPopup. It only decides whether the complete
	 * button writes its log entry.
	 */
	private boolean modified = false;

	private int keyboardHeight;

	/**
	 * Height at a ratio of 1: the current height divided by the ratio of the stored height value.
	 * baseHeight times a value's ratio therefore gives that value's pixel height.
	 */
	private int baseHeight;
	/**
	 * Popup window height: maxHeight plus spacing plus the keyboard bottom height, so the outline
	 * can grow to maxHeight inside the window.
	 */
	private int popupHeight;

	public KeyboardAdjustPopup(Context context,
	        IPopupManager popupManager, IBezelLessManager bezelLessManager){
		this.context = context;
		this.popupManager = popupManager;
		this.bezelLessManager = bezelLessManager;
	}

	/**
	touchMode
	0:无效状态
	1:点击高度调节区域
	2:点击左宽度调节区域
	3:点击右宽度调节区域
	4:点击中间键盘高度和宽度调节区域
	*/
	volatile int touchMode = 0;

	/**
	 * Set by createView from the bezel-less check. When false, the center, left and right handles
	 * are looked up and wired.
	 */
	boolean showWidthHandles = true;

	@SuppressLint("ClickableViewAccessibility")
	private View createView(){
		if(mKeyboardAdjustView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			try {
				int layoutId;
				// Bezel-less portrait picks between two drag layouts by display style; otherwise
				// the height-only layout is used.
				if(bezelLessManager.isPortraitBezelLess()){
					showWidthHandles = false;
					if(Settings.getInputDisplayStyle() == 0) {
						layoutId = R.layout.keyboard_adjust_layout_height_width_drag;
					}else{
						layoutId = R.layout.keyboard_adjust_layout_height_drag;
					}
				} else {
					showWidthHandles = true;
					layoutId = R.layout.keyboard_adjust_layout_only_height;
				}
				mKeyboardAdjustView = inflater.inflate(layoutId, null);
			} catch (Exception e) {
				// Inflation failures are rethrown with the asset paths and context attached,
				// keeping the cause.
				throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.getResources().getAssets()) + ", Context:" + context + "," + ResourceLogUtil.obtainRuntimeExceptionLogs(), e);
			}
			mHeightAdjustContentRe = (RelativeLayout) mKeyboardAdjustView.findViewById(R.id.height_adjust_content_re);
			// Registers a global layout listener on the outline, built with this object.
			mHeightAdjustContentRe.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWidthLayoutListener(this));
			lineImage = (ImageView) mKeyboardAdjustView.findViewById(R.id.height_adjust_line);
			adjustImage = (ImageView) mKeyboardAdjustView.findViewById(R.id.height_adjust_image_adjust);
			completeBn = (Button) mKeyboardAdjustView.findViewById(R.id.height_adjust_complete_bn);
			recoveryBn = (Button) mKeyboardAdjustView.findViewById(R.id.height_adjust_recovery_bn);
			// In landscape only the arrow drawable is loaded and dragDrawable is left unset; in
			// portrait the pair depends on the display style.
			if(PhoneInfoUtils.isLandscape(context)){
				arrowDrawable = context.getResources().getDrawable(R.drawable.height_adjust_arrow_bn);
			}else{
				if(isAlternateStyle()){
					arrowDrawable = context.getResources().getDrawable(R.drawable.height_adjust_arrow_bn);
					dragDrawable = context.getResources().getDrawable(R.drawable.key_drag_bn);
				}else{
					arrowDrawable = context.getResources().getDrawable(R.drawable.key_adjust_top_ic);
					dragDrawable = context.getResources().getDrawable(R.drawable.key_adjust_mid_ic);
				}
			}
			leftDrawable = context.getResources().getDrawable(R.drawable.key_adjust_left_ic);
			rightDrawable = context.getResources().getDrawable(R.drawable.key_adjust_right_ic);
			// Each handle gets its own listener object that receives this popup.
			adjustImage.setOnTouchListener(new TouchStateOneListener(this));

			if(!showWidthHandles){
				centerImage = (ImageView) mKeyboardAdjustView.findViewById(R.id.height_adjust_image_adjust_center);
				leftImage = (ImageView) mKeyboardAdjustView.findViewById(R.id.width_adjust_image_left);
				rightImage = (ImageView) mKeyboardAdjustView.findViewById(R.id.width_adjust_image_right);
				centerImage.setOnTouchListener(new TouchStateFourListener(this));

				// findViewById returns null when the inflated layout lacks the id, so the side
				// handles are wired only if present.
				if(leftImage != null){
					leftImage.setOnTouchListener(new TouchStateTwoListener(this));
				}

				if(rightImage != null){
					rightImage.setOnTouchListener(new TouchStateThreeListener(this));
				}
			}
			// The root view receives the whole gesture through onTouch, which dispatches by
			// touchMode.
			mKeyboardAdjustView.setOnTouchListener(this);
			completeBn.setOnClickListener(this);
			recoveryBn.setOnClickListener(this);
		}
		// Runs on every call, including when the cached view is returned.
		RejectForceDarkUtil.rejectForceDark(mKeyboardAdjustView);
		return mKeyboardAdjustView;

	}

	/**
	 * Any non-zero display style counts as the alternate style.
	 */
	public boolean isAlternateStyle() {
		return Settings.getInputDisplayStyle() != 0;
	}

	/**
	 * Needs bindData first, since it reads displayCallback and viewParams. It also fixes the
	 * height limits used by every handler until the next show.
	 */
	private PopupWindow createPopupWindow(){
		mKeyboardAdjustView = createView();
		// In split-keyboard layouts the content gets a small side margin as padding.
		if (SeparateUtils.isSplitLayoutAllowed(context, displayCallback.isSeparateKeyboard())) {
			int margin = SeparateUtils.getMarginSmall(context);
			mKeyboardAdjustView.setPadding(margin, 0, margin, 0);
		}
		// Available keyboard height: display height minus the bottom strip and the menu offset,
		// plus the smart line height.
		keyboardHeight = viewParams.getDisplayHeight() - bezelLessManager.getCurrentKeyboardBottomHeight() - viewParams.getMenuOffsetY() + getSmartLineHeight();

		// Example: a height of 600 px with a stored value whose ratio is 1.2 gives baseHeight 500.
		// maxHeight and minHeight are then 500 times the ratios of values 6 and -10, and spacing
		// is 75.
		float heightRatio = DataUtils.getHeightRatioByModifiedValue(displayCallback.isScreenLandscape() ? Settings.getLandKeyboardHeight(false, false) : Settings.getPortKeyboardHeight(false, false));
		baseHeight = (int) (keyboardHeight / heightRatio);
		maxHeight = (int) (baseHeight * DataUtils.getHeightRatioByModifiedValue(6));
		minHeight = (int) (baseHeight * DataUtils.getHeightRatioByModifiedValue(-10));
		spacing = (int) (baseHeight * 0.15f);
		popupHeight = maxHeight + spacing + bezelLessManager.getCurrentKeyboardBottomHeight();

		int[] screenResolution = new int[2];
		PhoneInfoUtils.getScreenResolution(context,screenResolution);

		// Skipped below KitKat and on devices flagged by the helper; navigationBarHeight then
		// keeps its old value.
		if(!PhoneInfoUtils.isUnderKitKat() && !PhoneInfoUtils.isHuawei()){
			navigationBarHeight = getScreenHeight(context) - screenResolution[1];
		}
		int arrowHeight = arrowDrawable.getIntrinsicHeight();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
		params.height = keyboardHeight;
		// In landscape or alternate style, the top margin leaves half the arrow drawable's height
		// above the outline.
		if(PhoneInfoUtils.isLandscape(context) || isAlternateStyle()){
			params.topMargin = (arrowHeight/2);
		}
		// Adds to the margin from the freshly inflated layout, lifting the outline above the
		// keyboard's bottom strip.
		params.bottomMargin += bezelLessManager.getCurrentKeyboardBottomHeight();
		mHeightAdjustContentRe.setLayoutParams(params);
		PopupWindow mKeyboardAdjustWindow = new FixedPopupWindow(context);
		mKeyboardAdjustWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mKeyboardAdjustWindow.setHeight(popupHeight);
		// The popup takes focus and outside touches but never needs the input method. With
		// clipping off, it may extend beyond the screen edges.
		mKeyboardAdjustWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mKeyboardAdjustWindow.setFocusable(true);
		mKeyboardAdjustWindow.setOutsideTouchable(true);
		mKeyboardAdjustWindow.setClippingEnabled(false);
		mKeyboardAdjustWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mKeyboardAdjustWindow.setContentView(mKeyboardAdjustView);
		this.mKeyboardAdjustWindow = mKeyboardAdjustWindow;
		return this.mKeyboardAdjustWindow;
	}

	/**
	 * Converts a pixel height to the stored modified value through its ratio to baseHeight; for
	 * example, 550 px with baseHeight 500 passes 1.1 to the lookup.
	 */
	private int convertToModifiedValue(int baseValue) {
		float ratioByHeight = (float) baseValue / baseHeight;
		return DataUtils.getMotifiedValueByHeightRatio(ratioByHeight);
	}

	/**
	 * Move mode: dragging shifts the outline by changing leftMargin and bottomMargin, and its size
	 * is left unchanged.
	 */
	private void handleAdjustTouch(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
                dragStartY = (int) motionEvent.getY();
                dragStartX = (int) motionEvent.getX();
                break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
                // The bottom margin is saved under one of three keys: alternate style, landscape,
                // or portrait standard.
                if (isAlternateStyle()) {
                    Settings.setKeyAdapterHeightSingle(params.bottomMargin);
                } else if (displayCallback.isScreenLandscape()) {
                    Settings.setKeyAdapterHeightLand(params.bottomMargin);
                } else {
                    Settings.setKeyAdapterHeight(params.bottomMargin);
                }
                // Portrait standard style also stores the left margin as x offset and the bottom
                // margin as y offset.
                if (!isAlternateStyle() && !displayCallback.isScreenLandscape()) {
                    Settings.setPortKeyboardWidthXOffset(((RelativeLayout.LayoutParams)mHeightAdjustContentRe.getLayoutParams()).leftMargin);
                    Settings.setPortKeyboardHeightYOffset(params.bottomMargin);
                }
				logAdjustResult(params.bottomMargin);
                modified = true;

				// After saving, the keyboard location is recomputed and an event is dispatched.
				inputData.updateLoc();
				inputData.getDispatcher().dispatch(262272L, null);

                break;
			case MotionEvent.ACTION_MOVE:
				float currentY = motionEvent.getY();
				float mdy = (currentY-dragStartY );
				float mdx = (motionEvent.getX()-dragStartX );
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
				boolean need2Move = false;
				// Each axis moves only once the pointer has travelled more than 3 px since the
				// last applied step. Smaller jitters accumulate because the start point is not
				// reset until something moves.
				if( Math.abs(mdy) > 3){
					// Moving down lowers the outline by shrinking bottomMargin, with a floor of 0.
					// Moving up stops where height plus bottomMargin reaches maxHeight. Example:
					// height 500, maxHeight 540, margin 30 and mdy -20 gives 50; a further up-drag
					// then snaps the margin to 40.
					if(layoutParams.bottomMargin <= 0 && mdy>0){
						layoutParams.bottomMargin = 0;
					}else if(layoutParams.height+layoutParams.bottomMargin>=maxHeight && mdy<0){
						layoutParams.bottomMargin = maxHeight-layoutParams.height;
					}else {
						layoutParams.bottomMargin = (int) (layoutParams.bottomMargin - mdy);
					}
					if(layoutParams.bottomMargin<0){
						layoutParams.bottomMargin = 0;
					}
					need2Move = true;
				}
				if(Math.abs(mdx)>3){
                    // Horizontally, leftMargin is held between 0 and maxWidth minus width, with
                    // the same snap at the right edge.
                    if (layoutParams.leftMargin <= 0 && mdx < 0) {
                        layoutParams.leftMargin = 0;
                    } else if (layoutParams.width + layoutParams.leftMargin >= maxWidth && mdx > 0) {
                        layoutParams.leftMargin = maxWidth - layoutParams.width;
                    } else {
                        layoutParams.leftMargin = (int) (layoutParams.leftMargin + mdx);
                    }
                    if (layoutParams.leftMargin < 0) {
                        layoutParams.leftMargin = 0;
                    }
					need2Move = true;
				}
				if(need2Move){
					mHeightAdjustContentRe.setLayoutParams(layoutParams);
					dragStartY = (int) currentY;
					dragStartX = (int)motionEvent.getX();
				}
				break;
		}

	}

	/**
	 * Receives a bottom margin, not a height, and classifies it against the default bottom height.
	 * With a default of 40: 0 gives "0", 20 gives "1", 40 gives "2" and 60 gives "3".
	 */
	private void logAdjustResult(int keyboardHeight){
		HashMap<String, String> map = new HashMap<String, String>();
		int standard = bezelLessManager.getDefaultKeyboardBottomHeight();
		String act;
		act = keyboardHeight < standard?( keyboardHeight == 0?"0":"1"):(keyboardHeight == standard?"2":"3");
		map.put("d_act", act);
		LogAgent.collectOpLog("FT14301", map);
	}


	/**
	 * Adds the extra key/value pair only when both strings are non-empty; callers pass empty
	 * strings to log the opcode alone.
	 */
	private void logOpCode(String opcode,String code,String key){
		HashMap<String, String> opMap = new HashMap<String, String>();
		opMap.put("opcode", opcode);
		if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(key)){
			opMap.put(code, key);
		}
		LogAgent.collectOpLog(opMap);
	}



	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Any other touchMode value only feeds the announcement step and changes nothing.
		if(1 == touchMode){
			handleHeightDrag(motionEvent);
		}else if(4 == touchMode){
			handleAdjustTouch(motionEvent);
		}else if(2 == touchMode){
			handleLeftDrag(motionEvent);
		}else if(3 == touchMode){
			handleRightDrag(motionEvent);
		}
		// The announcement is computed before the reset below, because it reads touchMode to
		// choose its wording.
		ITalkbackManager talkbackManager = (ITalkbackManager) FIGI.getBundleContext().getServiceSync(ITalkbackManager.class.getName());
		if(talkbackManager != null){
			String annouce = getTalkbackAnnouncement(motionEvent);
			if(annouce != null){
				talkbackManager.announceInteractionEndWithInterrupt(annouce);
			}
		}
		int action = motionEvent.getAction();
		// The mode goes back to 0 at the end of each gesture, so events after it are ignored until
		// the mode is set again.
		if(MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action){
			touchMode = 0;
		}
		// Always consumes the event so the popup keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Returns null on down and move events, in mode 0, and when the pointer moved 3 px or less on
	 * the relevant axes.
	 */
	private String getTalkbackAnnouncement(MotionEvent motionEvent){
		switch (motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				gestureStartX = (int) motionEvent.getX();
				gestureStartY = (int) motionEvent.getY();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(1 == touchMode){
					float mdy = (motionEvent.getY()-gestureStartY );
					String opText = null;
					if( Math.abs(mdy) > 3){
						// A positive y change means the finger moved down, which the handle
						// wording reports as moving down.
						opText = mdy > 0 ?
									context.getString(R.string.after_keyboard_down_op) :
									context.getString(R.string.after_keyboard_up_op);
					}
					gestureStartY = (int)motionEvent.getY();
					return opText;
				}else if(2 == touchMode || 3 == touchMode){
					float mdx = (motionEvent.getX()-gestureStartX );
					String opText = null;
					if( Math.abs(mdx) > 3){
						opText = mdx > 0 ? context.getString(R.string.after_keyboard_right_op):
									context.getString(R.string.after_keyboard_left_op);
					}
					gestureStartX = (int)motionEvent.getX();
					return opText;
				}else if(4 == touchMode){
					float mdy = (motionEvent.getY()-gestureStartY);
					float mdx =(motionEvent.getX()-gestureStartX);
					String opText = null;
					// The dominant axis picks between vertical and horizontal wording. For
					// example, mdy 10 with mdx -20 is horizontal and reports left; mdy -30 with
					// mdx 5 reports up.
					if( Math.abs(mdy) > 3 || Math.abs(mdx) > 3){
						boolean verticalDragGreater = Math.abs(mdy) > Math.abs(mdx);
						opText = mdy > 0 ?
									(mdx > 0 ?  (verticalDragGreater?context.getString(R.string.after_keyboard_down_adjust):context.getString(R.string.after_keyboard_right_adjust)):
												(verticalDragGreater?context.getString(R.string.after_keyboard_down_adjust):context.getString(R.string.after_keyboard_left_adjust))
									):
									(mdx > 0 ?  (verticalDragGreater?context.getString(R.string.after_keyboard_up_adjust):context.getString(R.string.after_keyboard_right_adjust)):
												(verticalDragGreater?context.getString(R.string.after_keyboard_up_adjust):context.getString(R.string.after_keyboard_left_adjust))
									);
					}
					gestureStartY = (int)motionEvent.getY();
					gestureStartX = (int)motionEvent.getX();
					return opText;
				}
				break;
		}
		return null;
	}
	/**
	 * Top-handle mode: changes the outline height while its bottomMargin stays fixed. The line
	 * image switches to its light drawable while the limit is being hit.
	 */
	private void handleHeightDrag(MotionEvent motionEvent) {
		switch(motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				dragStartY = (int) motionEvent.getY();

				break;

			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_CANCEL:
				// On release, the height is stored both as a scale of the parent height and as a
				// modified value.
				lineImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.height_adjust_line_normal));
        keyboardHeight = mHeightAdjustContentRe.getHeight();
          if (parentHeight == 0){
            parentHeight = ((View) mHeightAdjustContentRe.getParent()).getHeight();
          }

          float  ratio = (float) keyboardHeight / parentHeight;
        // The scale is stored for portrait standard style and for landscape; portrait alternate
        // style stores none.
        if (!isAlternateStyle() && !displayCallback.isScreenLandscape()) {
            Settings.setPortKeyboardHeightScale(ratio);
        } else if (displayCallback.isScreenLandscape()) {
            Settings.setLandKeyboardHeightScale(ratio);
        }

				double height = convertToModifiedValue(keyboardHeight);
				// Heights within 3 px of a limit snap to the limit values -10 or 6, so that
				// rounding through convertToModifiedValue still records the extremes.
				if((keyboardHeight - minHeight)<3){
					height = -10;
				}else if((maxHeight - keyboardHeight)<3){
					height = 6;
				}
				modified = true;
				// The same value is passed for both orientations, and applyKeyboardHeight keeps
				// the one for the current orientation.
				applyKeyboardHeight((int)height, (int)height, displayCallback.isScreenLandscape());
				break;
			case MotionEvent.ACTION_MOVE:

				float endY = motionEvent.getY();
				float mdy = endY - dragStartY;
				if(Math.abs(mdy) > 3){
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
					// Dragging down by mdy shrinks the height by mdy, because the top edge follows
					// the finger.
					int currentHeight = (int)(layoutParams.height - mdy);
					if(currentHeight>=minHeight && (layoutParams.bottomMargin+currentHeight)<=maxHeight){
						lineImage.setImageDrawable(context.getResources().getDrawable(
								R.drawable.height_adjust_line_normal));
						adjustImage.setImageDrawable(arrowDrawable);
						if(leftImage!=null){
							leftImage.setImageDrawable(leftDrawable);
							rightImage.setImageDrawable(rightDrawable);
						}

						layoutParams.height =currentHeight;
						mHeightAdjustContentRe.setLayoutParams(layoutParams);
					}else{
						int tmpHeight = currentHeight;
						// Out-of-range heights are clamped. Example: height 500, minHeight 450 and
						// a 60 px down-drag gives 440, which is set to 450; an overshoot upward is
						// set to maxHeight minus bottomMargin.
						tmpHeight = tmpHeight < minHeight ? minHeight: (maxHeight-layoutParams.bottomMargin);
						lineImage.setImageDrawable(context.getResources().getDrawable(
								R.drawable.height_adjust_line_light));
						adjustImage.setImageDrawable(arrowDrawable);
						if(leftImage!=null){
							leftImage.setImageDrawable(leftDrawable);
							rightImage.setImageDrawable(rightDrawable);
						}

						layoutParams.height =tmpHeight;
						mHeightAdjustContentRe.setLayoutParams(layoutParams);
					}
					dragStartY = (int) endY;
				}

				break;

		}
	}


	/**
	 * Left-handle mode: moves the left edge while the right edge stays put. There is no 3 px
	 * threshold, so every move event is applied.
	 */
	private void handleLeftDrag(MotionEvent motionEvent) {
		switch(motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				leftDragStartX = (int) motionEvent.getX();
				break;

			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_CANCEL:
				lineImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.height_adjust_line_normal));

				// On release in portrait standard style, the width is stored as a fraction of
				// maxWidth together with the left margin.
				int currentWidth1 =keyboardWidth = mHeightAdjustContentRe.getLayoutParams().width;
				float ratio = (float) currentWidth1 / maxWidth;
				if(!isAlternateStyle() && !displayCallback.isScreenLandscape()){
					Settings.setPortKeyboardWidth(ratio);
					Settings.setPortKeyboardWidthXOffset(((RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams()).leftMargin);
				}
				modified = true;
				logOpCode("FT19204","d_distance",""+keyboardWidth);


				inputData.updateLoc();


				break;
			case MotionEvent.ACTION_MOVE:

				float endX = motionEvent.getX();
				float mdx = endX - leftDragStartX;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
				// Width change mirrors the finger: moving right by mdx narrows the outline by mdx,
				// and leftMargin grows by the same amount.
				int currentWidth = (int)(mHeightAdjustContentRe.getWidth() - mdx);
				if(currentWidth>minWidth){
					lineImage.setImageDrawable(context.getResources().getDrawable(
							R.drawable.height_adjust_line_normal));
					adjustImage.setImageDrawable(arrowDrawable);
					if(leftImage!=null){
						leftImage.setImageDrawable(leftDrawable);
						rightImage.setImageDrawable(rightDrawable);
					}
					int width = mHeightAdjustContentRe.getWidth();
					int right = mHeightAdjustContentRe.getRight();

					layoutParams.leftMargin += width - currentWidth;
					layoutParams.width =currentWidth;
					// If the left edge would pass 0, it is pinned there and the width becomes the
					// old right edge, keeping the right side fixed. For example, right 1000 with
					// margin -30 gives width 1000.
					if (layoutParams.leftMargin <= 0) {
						layoutParams.leftMargin = 0;
						layoutParams.width = right;
					}
					mHeightAdjustContentRe.setLayoutParams(layoutParams);
				}else{
					int tmpWidth = currentWidth;
					// Only widths below minWidth are raised to it; a width exactly at minWidth is
					// kept but is drawn with the limit line.
					tmpWidth = tmpWidth < minWidth ? minWidth: tmpWidth;
					lineImage.setImageDrawable(context.getResources().getDrawable(
							R.drawable.height_adjust_line_light));
					adjustImage.setImageDrawable(arrowDrawable);
					if(leftImage!=null){
						leftImage.setImageDrawable(leftDrawable);
						rightImage.setImageDrawable(rightDrawable);
					}
					int width = mHeightAdjustContentRe.getWidth();
					int right = mHeightAdjustContentRe.getRight();
					layoutParams.width =tmpWidth;
					layoutParams.leftMargin += width - tmpWidth;

					if (layoutParams.leftMargin <= 0) {
						layoutParams.leftMargin = 0;
						layoutParams.width = right;
					}
					mHeightAdjustContentRe.setLayoutParams(layoutParams);
				}
				leftDragStartX = (int) endX;

				break;

		}
	}

	/**
	 * Right-handle mode: moves the right edge while leftMargin stays fixed, once the pointer has
	 * moved more than 3 px.
	 */
	private void handleRightDrag(MotionEvent motionEvent) {
		switch(motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				rightDragStartX = (int) motionEvent.getX();
				break;

			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_CANCEL:
				lineImage.setImageDrawable(context.getResources().getDrawable(
						R.drawable.height_adjust_line_normal));

				keyboardWidth = mHeightAdjustContentRe.getWidth();
				// Width and offset are stored in any portrait style, whereas the left handle
				// stores them only in portrait standard style.
				if (!displayCallback.isScreenLandscape()) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
					float ratio = (float) layoutParams.width / maxWidth;
					Settings.setPortKeyboardWidth(ratio);
					Settings.setPortKeyboardWidthXOffset(layoutParams.leftMargin);
				}
				modified = true;
				logOpCode("FT19204","d_distance",""+keyboardWidth);
				inputData.updateLoc();

				break;
			case MotionEvent.ACTION_MOVE:

				float endX = motionEvent.getX();
				float mdx = endX - rightDragStartX;

				if(Math.abs(mdx) > 3){
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
					int currentWidth = (int)(mHeightAdjustContentRe.getWidth() + mdx);
					if(currentWidth>minWidth){
						lineImage.setImageDrawable(context.getResources().getDrawable(
								R.drawable.height_adjust_line_normal));
						adjustImage.setImageDrawable(arrowDrawable);
						if(leftImage!=null){
							leftImage.setImageDrawable(leftDrawable);
							rightImage.setImageDrawable(rightDrawable);
						}

						layoutParams.width =currentWidth;
						// Width is capped so that the right edge never passes maxWidth; for
						// example, leftMargin 100 with maxWidth 1080 limits the width to 980.
						if(layoutParams.width+layoutParams.leftMargin>maxWidth){
							layoutParams.width = maxWidth-layoutParams.leftMargin;
						}

						mHeightAdjustContentRe.setLayoutParams(layoutParams);
					}else{
						int tmpWidth = currentWidth;
						tmpWidth = tmpWidth < minWidth ? minWidth: tmpWidth;
						lineImage.setImageDrawable(context.getResources().getDrawable(
								R.drawable.height_adjust_line_light));
						adjustImage.setImageDrawable(arrowDrawable);
						if(leftImage!=null){
							leftImage.setImageDrawable(leftDrawable);
							rightImage.setImageDrawable(rightDrawable);
						}

						layoutParams.width =tmpWidth;

						if(layoutParams.width + layoutParams.leftMargin >maxWidth){
							layoutParams.width = maxWidth - layoutParams.leftMargin;
						}
						mHeightAdjustContentRe.setLayoutParams(layoutParams);
					}

					rightDragStartX = (int) endX;
				}

				break;

		}
	}

	/**
	 * Stores the value only for the current orientation and only when it differs, recomputing the
	 * location after a write. It always dispatches the event and resizes the outline to that
	 * value's ratio times baseHeight.
	 */
	private void applyKeyboardHeight(int landscapeValue, int portValue, boolean isLandscape) {
		if (isLandscape) {
			float landscapeHeight = Settings.getLandKeyboardHeight(false, false);
			float landscapeTarget = landscapeValue;
			if (landscapeHeight != landscapeTarget) {
				Settings.setLandKeyboardHeight(landscapeTarget, false, false);
				inputData.updateLoc();
			}
		} else {
			float portHeight = Settings.getPortKeyboardHeight(false, false);
			float portTarget = portValue;
			if (portHeight != portTarget) {
				Settings.setPortKeyboardHeight(portTarget, false, false);
				inputData.updateLoc();
			}
		}

		int value = isLandscape ? landscapeValue : portValue;
		inputData.getDispatcher().dispatch(262272L, null);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeightAdjustContentRe.getLayoutParams();
			layoutParams.height = (int) (DataUtils.getHeightRatioByModifiedValue(value) * baseHeight);
			mHeightAdjustContentRe.setLayoutParams(layoutParams);
		// keyboardHeight is kept in step with the resized outline.
		keyboardHeight = layoutParams.height;
	}

	/**
	 * Starts from the metrics height and replaces it with the raw height on API 14 to 16, or the
	 * real size on API 17 and later, both read by reflection. Any reflection failure keeps the
	 * metrics height.
	 */
	private int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displaymetrics=new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int realHeight = displaymetrics.heightPixels;
        int current_api_version=PhoneInfoUtils.getTelephoneSDKVersionInt();
    	try {
            if(current_api_version>=Build.VERSION_CODES.ICE_CREAM_SANDWICH && current_api_version < Build.VERSION_CODES.JELLY_BEAN_MR1){
                Method method = Display.class.getMethod("getRawHeight");
				realHeight = (Integer) method.invoke(display);
            }else if (current_api_version >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            	Point point = new Point();
            	Method method = Display.class.getMethod("getRealSize", Point.class);
				method.invoke(display, point);
				realHeight = point.y;
            }
        } catch (Exception e) {

        }
    	return realHeight;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Complete: logs only if something was saved, closes the popup and dispatches an event
		// with the value 0.
		if (id == R.id.height_adjust_complete_bn) {
			if (modified) {
				logOpCode("FT19202", "", "");
			}
			mKeyboardAdjustWindow.dismiss();
			inputData.getDispatcher().dispatch(1048576L, Integer.valueOf(0));
		} else if (id == R.id.height_adjust_recovery_bn) {
			//恢复默认高度和宽度
			applyKeyboardHeight(Settings.getDefaultKeyboardHeight(true), Settings.getDefaultKeyboardHeight(false), displayCallback.isScreenLandscape());
			// Restore resets the offsets, width and height scale of the current orientation only,
			// and removes that orientation's stored bottom margins.
			if(displayCallback.isScreenLandscape()){
				Settings.setLandKeyboardWidthXOffset(0);
				Settings.setLandKeyboardHeightYOffset(0);
				Settings.setLandKeyboardWidth(1);
				Settings.setLandKeyboardHeightScale(1);
				Settings.removeKeyAdapterHeightLand();
			}else {
				Settings.setPortKeyboardWidthXOffset(0);
				Settings.setPortKeyboardHeightYOffset(0);
				Settings.setPortKeyboardWidth(1);
				Settings.setPortKeyboardHeightScale(1);
				Settings.removeKeyAdapterHeight();
				Settings.removeKeyAdapterHeightSingle();
			}
			inputData.updateLoc();
			logOpCode("FT19203", "", "");
			mKeyboardAdjustWindow.dismiss();
			inputData.getDispatcher().dispatch(1048576L, Integer.valueOf(0));
		}

	}

	/**
	 * Every call builds a new window; modified starts as false.
	 */
	public void showPopup() {
		modified = false;
		PopupWindow window = createPopupWindow();
		int[] location = new int[2];
		viewParams.getInputView().getLocationInWindow(location);
		// Places the popup's top at displayHeight + inputViewY - windowHeight, so its bottom lines
		// up with the display area's bottom. Example: window 900, display 700 and view y 1000 puts
		// the top at 800.
		int offset = window.getHeight() - viewParams.getDisplayHeight() - location[1];
		popupManager.showAtLocation(window, Gravity.TOP | Gravity.LEFT, 0, -offset, this);
		logOpCode("FT19201", "", "");
	}

	public void bindData(InputViewParams viewParams, InputData inputData, DisplayCallback displayCallback) {
		this.inputData = inputData;
		this.viewParams = viewParams;
		this.displayCallback = displayCallback;
	}

	@Override
	public void onDismiss() {
		mKeyboardAdjustView = null;
		lineImage = null;
		adjustImage = null;
		completeBn = null;
		recoveryBn = null;
		mHeightAdjustContentRe = null;
		arrowDrawable = null;
		mKeyboardAdjustWindow = null;
	}

	@Override
	public void setNightMode(boolean mIsNightMode) {

	}

	@Override
	public void show(int x, boolean showUpdate) {
		showPopup();
	}

	@Override
	public void notifyInputViewChanged(ViewGroup container) {

	}

	@Override
	public void notifyInputDataChanged(long notifySource, Object data) {

	}

	/**
	 * Returns 0 until bindData has supplied the view params.
	 */
	private int getSmartLineHeight() {
		if(viewParams == null){
			return 0;
		}

		int smartLineHeight = viewParams.getSmartLineContainerHeight();


		return smartLineHeight;
	}
}
