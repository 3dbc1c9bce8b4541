/*
 * Routes requests to show or dismiss views around the keyboard to a separate path for each numeric
 * type. Popups go through the TopExtentViewManager and dialogs through the popup manager.
 * Composing, cover, floating and bird-cover views go through the composing view manager,
 * search-candidate views through the cloud composing manager, and guides through the guide
 * manager. Views added on the popup, composing, cover, floating and bird-cover paths are recorded
 * in viewEntries with their type, height, flags and callback (bird-cover views only when a
 * callback is given); the canShow checks, getMaxPopupHeight and the dismiss paths all read that
 * map. start and stop flip the enabled switch that gates canShow and getMaxPopupHeight, and
 * dispatchBxEvent turns numbered events into input-mode changes, service calls and tasks posted on
 * a main-thread handler.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.OnShowCallback;
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BxKbViewShowManager implements ExtentViewListener, BxEventListener, IKbViewShow, MainColorChangeListener, OnPopDisplayListener {
    /**
     * Shared with the task runnables, which log under this tag.
     */
    static final String TAG = "BxKbViewShowManager";

    /**
     * Delay in milliseconds, as Handler.postDelayed takes it, before the show or dismiss task runs
     * after event 4 or 5.
     */
    private static final int MSG_DELAY_MAX = 100;

    /**
     * Looked up once in initServices; the animation container lookup and the event 11 task return
     * early when it is null.
     */
    @Nullable
    private InputViewParams viewParams;

    /**
     * The dialog last built by showDialogView; showing another one replaces this reference.
     * Dismissing type 10 or 11 dismisses this dialog and clears it, whatever view is passed.
     */
    private Dialog dialog;
    private ImeCoreService imeCoreService;
    private IComposingViewManager composingViewManager;
    private IComposingPinyinCloudManager composingCloudManager;
    private IPopupContainerService popupContainerService;
    private IGuideManager guideManager;
    /**
     * Null until setViewShowController; until then showPopupView returns at once and type 1
     * dismissal does nothing.
     */
    private TopExtentViewManager viewShowController;

    /**
     * Package-visible so DoutuRefreshRunnable can test it.
     */
    InputModeManager inputModeManager;

    /**
     * Package-visible because ShowTaskRunnable and DismissTaskRunnable reach their services
     * through it.
     */
    InputData inputData;

    /**
     * list of popup view are adding/removing
     */
    Map<View, ViewShowEntry> viewEntries = Collections.synchronizedMap(new LinkedHashMap<View, ViewShowEntry>());
    /**
     * Bound to the main looper, so every posted task runs on the UI thread whichever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as single instances so removeCallbacks can cancel a pending one; events 4 and 5 cancel
     * both before posting either, so a quick show-then-dismiss only runs the last task.
     */
    private Runnable showTask = new ShowTaskRunnable(this);
    private Runnable dismissTask = new DismissTaskRunnable(this);

    private IMainColorManager mainColorManager;
    /**
     * False until start and again after stop; while false, canShow rejects every request and
     * getMaxPopupHeight returns 0.
     */
    private boolean enabled;


    public BxKbViewShowManager(ImeCoreService imeCoreService, InputData inputData, InputModeManager inputModeManager) {
        this.imeCoreService = imeCoreService;
        this.inputData = inputData;
        this.inputModeManager = inputModeManager;

        // Registers for typeface changes only when both the input data and its font exist;
        // onTypefaceChanged then passes each new typeface on.
        if (inputData != null) {
            IFont ifont = inputData.getFont();
            if (ifont != null)
                ifont.getFontDrawableManager().addOnFontTypeFaceChangeListener(this);
        }
        // The service lookups also register this instance as the pop display listener, which
        // release undoes.
        initServices();
    }

    /**
     * Until these are set, show requests of types 2, 4, 5, 6 and 7 return without showing
     * anything.
     */
    public void setComposingManagers(IComposingViewManager composingViewManager, IComposingPinyinCloudManager composingCloudManager) {
        this.composingViewManager = composingViewManager;
        this.composingCloudManager = composingCloudManager;
    }

    /**
     * Show several kinds of popup view, such as popup, dialog, guide, composing, cover or search
     * candidate views.
     *
     * @param type           popup view type.
     * @param view           the content view.
     * @param width          width of popup view.
     * @param height         height of popup view.
     * @param flags          display flags; the lowest byte is the display priority.
     * @param priority2      cover action priority.
     * @param controlBundle2 extra data.
     * @param callback       a callback is called by showView(). If view is removed,
     *                       will call onDismiss of callback.
     */
    @Override
    @MainThread
    public void showView(int type, View view, int width, int height, int minWidth, int minHeight,
                         int priority, int controlBundle, int flags, int priority2, Bundle controlBundle2,
                         OnShowCallback callback) {
        // Each type has its own path; a type not listed leaves the view unshown and the callback
        // uncalled. Types 10 and 11 share the dialog path, and 10 makes the dialog floating.
        if (type == 1) {
            if (view == null)
                return;
            // A view that is already visible is not added again: its entry is refreshed with the
            // new flags and callback, and the callback gets the measured size and on-screen
            // position straight away.
            if (view.isShown()) {
                ViewShowEntry entry = viewEntries.get(view);
                // A visible view with no entry gets a new one carrying the height passed here.
                if (entry == null)
                    entry = new ViewShowEntry(type, view, height, callback);
                entry.flags = flags;
                // always update the flag and call back.
                entry.callback = callback;
                viewEntries.put(view, entry);
                if (callback != null) {
                    int[] location = getScreenLocation(view);
                    callback.onShow(view.getMeasuredWidth(), view.getMeasuredHeight(),
                            location[0], location[1]);
                }
                return;
            }
            showPopupView(type, view, width, height, flags, callback);
        } else if (type == 10 || type == 11) {
            showDialogView(type, view, width, height, flags, callback);
        } else if (type == 20) {
            showGuideView(type, view, width, height, flags, controlBundle2, callback);
        } else if (type == 2) {
            showComposingView(type, view, width, height, flags, callback);
        } else if (type == 3) {
            showInAnimationContainer(view, callback);
        } else if (type == 4) {
            showCoverView(type, view, width, height, flags, priority2, controlBundle2, callback);
        } else if (type == 7) {
            showBirdCoverView(type, view, width, height, flags, priority2, controlBundle2, callback);
        } else if (type == 5) {
            showFloatingView(type, view, width, height, flags, callback);
        } else if (type == 6) {
            showSearchCandidate(type, view, width, height, flags, callback);
        }
    }

    /**
     * Acts only while the search-candidate window is already open and the cloud manager accepts
     * the view; the callback then gets the requested size with zero offsets. No entry is recorded,
     * so type 6 dismissal goes straight to the cloud manager.
     */
    private void showSearchCandidate(int type, View view, int width, int height, int controller, OnShowCallback callback) {
        if (composingCloudManager != null) {
            if (composingCloudManager.isSearchCandidateShowing()) {
                if (composingCloudManager.showSearchCandidateWindowUpView(view, height)) {
                    callback.onShow(width, height, 0, 0);
                }
            }
        }
    }

    private void showComposingView(int type, View view, int width, int height, int flags, OnShowCallback callback) {
        // A zero composing view height ends the request here with no callback. On success the
        // entry is recorded so type 2 dismissal can find the view either by itself or by its type.
        if (composingViewManager != null && view != null && composingViewManager.getComposingViewHeight() != 0) {
            if (composingViewManager.addComposingView(view)) {
                callback.onShow(0, 0, 0, 0);
                ViewShowEntry entry = new ViewShowEntry(type, view, height, callback);
                entry.flags = flags;
                viewEntries.put(view, entry);
            }
        }
    }

    private void showCoverView(int type, View view, int width, int height, int controller,
                               int priority, Bundle controlBundle2, OnShowCallback callback) {
        // A cover view needs the same non-zero composing view height, then must also pass canShow
        // as type 4.
        if (composingViewManager != null && view != null && composingViewManager.getComposingViewHeight() != 0) {
            // The size is applied before canShow is asked, so a rejected view still keeps these
            // layout params.
            if (height != 0) view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            if (!canShow(type, controller, priority, controlBundle2)) return;

            // A low flag byte of 2 dismisses the other cover views first. For flags 0x1002, 0x1002
            // & 0xff is 2, so the others are hidden, and 0x1002 & 0xf000 is 0x1000 (4096), so
            // shouldShow below is true.
            boolean shouldHide = (controller & 0xff) == 2;
            if (shouldHide) {
                Collection<ViewShowEntry> entries = viewEntries.values();
                if (entries != null && !entries.isEmpty()) {
                    // Targets are copied into their own list because dismissView removes from
                    // viewEntries, which would break iteration over its live values view.
                    List<ViewShowEntry> hideEntries = new ArrayList<>();
                    for (ViewShowEntry entry : entries) {
                        // Skipping the view being shown means re-showing the same cover does not
                        // dismiss it.
                        if (entry.type != 4 || entry.view == view) continue;
                        hideEntries.add(entry);
                    }
                    if (!hideEntries.isEmpty()) {
                        for (ViewShowEntry hideEntry : hideEntries) {
                            // Each dismissal fires that entry's onDismiss and removes the view
                            // from the composing manager.
                            dismissView(4, hideEntry.view, controlBundle2);
                        }
                    }
                }
            }

            boolean shouldShow = (controller & 0xf000) == 4096;
            // The entry keeps the full flags, so later canShowPopup and getMaxPopupHeight checks
            // can read them.
            if (composingViewManager.addCoverView(view, shouldShow)) {
                callback.onShow(0, 0, 0, 0);
                ViewShowEntry entry = new ViewShowEntry(type, view, height, callback);
                entry.flags = controller;
                viewEntries.put(view, entry);
            }
        }
    }

    private void showBirdCoverView(int type, View view, int width, int height, int controller,
                                   int priority, Bundle controlBundle2,
                                   OnShowCallback callback) {
        // Same checks as a cover view, but no other views are hidden, and the entry is recorded
        // only when a callback is given.
        if (composingViewManager != null && view != null && composingViewManager.getComposingViewHeight() != 0) {
            if (height != 0) view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            if (!canShow(type, controller, priority, controlBundle2)) {
                return;
            }

            if (composingViewManager.showAIBirdCoverView(view)) {
                if (callback != null) {
                    callback.onShow(0, 0, 0, 0);
                    ViewShowEntry entry = new ViewShowEntry(type, view, height, callback);
                    entry.flags = controller;
                    viewEntries.put(view, entry);
                }
            }
        }
    }

    private void showFloatingView(int type, View view, int width, int height, int controller, OnShowCallback callback) {
        // Same steps as a composing view, but the view is added through the floating path and
        // removed by type 5 dismissal.
        if (composingViewManager != null && view != null && composingViewManager.getComposingViewHeight() != 0) {
            if (composingViewManager.addFloatingView(view)) {
                callback.onShow(0, 0, 0, 0);
                ViewShowEntry entry = new ViewShowEntry(type, view, height, callback);
                entry.flags = controller;
                viewEntries.put(view, entry);
            }
        }
    }

    private void showGuideView(int type, View view, int width, int height, int flags, Bundle controlBundle, OnShowCallback callback) {
        // Guide type and parent height default to 0 when there is no bundle. The composing view
        // height is then added to the parent height: for example, 300 plus 60 gives 360.
        int guideType = 0;
        int parentHeight = 0;
        if (controlBundle != null) {
            guideType = controlBundle.getInt("SHOW_GUIDE_VIEW_TYPE", 0);
            parentHeight = controlBundle.getInt("SHOW_GUIDE_VIEW_PARENT_HEIGHT", 0);
        }

        //add the composing view height to the parent height
        if (composingViewManager != null) {
            parentHeight = parentHeight + composingViewManager.getComposingViewHeight();
        }

        // A fresh bundle leaves the caller's bundle unchanged, while the adjusted parent height
        // overwrites the copied value.
        Bundle bundle = new Bundle();
        if (controlBundle != null) {
            bundle.putAll(controlBundle);
        }

        bundle.putInt("SHOW_GUIDE_VIEW_PARENT_HEIGHT", parentHeight);
        guideManager.show(guideType, bundle);
    }

    private void showPopupView(int type, View view, int width, int height, int flags, OnShowCallback callback) {
        if (viewShowController == null) {
            return;
        }
        // Params are set when either size is positive, for example width -1 with height 200.
        if (width > 0 || height > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            view.setLayoutParams(params);
        }
        // A height of -1 (MATCH_PARENT) skips everything below, so the view is neither added nor
        // recorded and the callback is not called.
        boolean isFullHeightMode = height == -1;
        if (!isFullHeightMode) {
            // The low flag byte is the priority. A priority of 1 hides the popup container's popup
            // first, 0 must pass canShowDialog, and any other value goes straight to addView.
            int p = flags & 0xff;
            if (p == 1) {
                // When getMode returns one of the listed values, the popup container hides its
                // popup for that mode; onViewRemoved shows the container again when a priority-1
                // entry goes.
                int curMode = inputModeManager.getMode(32768L);
                if (curMode == 12
                        || curMode == 8
                        || curMode == 7
                        || curMode == 9
                        || curMode == 11
                        || curMode == 3) {
                    ((IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName())).hidePopupView(curMode);
                }
            } else if (p == 0 && !canShowDialog(flags, 0, null)) {
                // A rejected priority-0 request reports onDismiss so the caller learns the view
                // was not shown.
                callback.onDismiss();
                return;
            }
            // The entry is recorded only when the controller accepts the view.
            if (viewShowController.addView(view, flags)) {
                if (p == 1) {
                    RunConfig.setSmartAssistantShowState(2);
                }
                ViewShowEntry entry = new ViewShowEntry(type, view, height, callback);
                entry.flags = flags;
                viewEntries.put(view, entry);
                // The cloud manager is handed this instance on every accepted popup. Flags whose
                // 0xf00 nibble is 0x200 (512) leave the search-candidate window open and skip
                // onPopupViewShown: for flags 0x201, 0x201 & 0xf00 is 0x200, so both steps are
                // skipped.
                if (composingCloudManager != null) {
                    if ((entry.flags & 0xf00) != 512) {
                        composingCloudManager.closeSearchCandidateWindow();
                    }
                    composingCloudManager.setBxKbViewShowManager(this);
                }
                if ((entry.flags & 0xf00) != 512 && composingViewManager != null) {
                    composingViewManager.onPopupViewShown();
                }
            }
        }
    }

    /**
     * Sets the controller that adds and removes popup views and registers this as its listener.
     *
     * @param controller a controller instance which holds the popup views.
     */
    public void setViewShowController(TopExtentViewManager controller) {
        viewShowController = controller;
        viewShowController.addListener(this);
    }

    private ViewGroup getAnimationContainer() {
        // Returns null when the view params were not found, which makes showInAnimationContainer
        // report onDismiss.
        if (this.viewParams == null) return null;
        return viewParams.getBxShowAnimationContainerView();
    }

    private void showInAnimationContainer(@NonNull View view, OnShowCallback callback) {
        ViewGroup container = getAnimationContainer();
        if (container == null) {
            if (callback != null) {
                callback.onDismiss();
            }
            return;
        }
        // The view is detached from any current parent first, since ViewGroup.addView throws for a
        // child that already has one.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(view);
        container.addView(view);
        // No entry is recorded on this path; onViewAdded only schedules ViewPostRunnable on the
        // view.
        onViewAdded(view);
        if (callback != null) callback.onShow(0, 0, 0, 0);
    }

    /**
     * get max height of the added views whose flags are marked 0x100.
     *
     * @return max height.
     */
    public int getMaxPopupHeight() {
        // For example, entries of height 120 with flags 0x100 and height 200 with flags 0x200 give
        // 120, since only entries whose 0xf00 nibble is 0x100 (256) count.
        if (!enabled) return 0;
        int max = 0;
        for (View view : viewEntries.keySet()) {
            ViewShowEntry entry = viewEntries.get(view);
            if ((entry.flags & 0xf00) == 256
                    && (max == 0 || max < entry.height)) {
                max = entry.height;
            }
        }
        return max;
    }

    /**
     * Dismiss popup view by type and view.
     *
     * @param type   popup view type.
     * @param view   popup view.
     * @param bundle extra data.
     */
    @Override
    @MainThread
    public void dismissView(int type, @Nullable View view, @Nullable Bundle bundle) {
        // Popup removal is left to the controller; the entry and its onDismiss are handled when
        // the controller calls back onViewRemoved.
        if (type == 1) {
            if (viewShowController != null) {
                viewShowController.removeView(view);
            }
        } else if (type == 10 || type == 11) {
            // Types 10 and 11 ignore the view and act on the one stored dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        } else if (type == 2
                || type == 4
                || type == 5) {
            if (view != null) {
                // For types 2, 4 and 5, a given view has its entry removed and onDismiss fired
                // before the composing manager drops it; the view is dropped even when no entry
                // existed.
                ViewShowEntry entry = viewEntries.remove(view);
                if (entry != null && entry.callback != null) {
                    entry.callback.onDismiss();
                }
                dismissByType(view, type);
            } else {
                // A null view dismisses every tracked view of the type. getEntriesByType returns a
                // separate list, so removing from viewEntries inside the loop is fine.
                List<ViewShowEntry> entries = getEntriesByType(type);
                if (entries != null && !entries.isEmpty()) {
                    for (ViewShowEntry entry : entries) {
                        View tmp = entry.view;
                        if (entry.callback != null) {
                            entry.callback.onDismiss();
                        }
                        dismissByType(tmp, type);
                        viewEntries.remove(tmp);
                    }
                }
            }
        } else if (type == 6) {
            if (composingCloudManager != null) {
                if (composingCloudManager.isSearchCandidateShowing()) {
                    composingCloudManager.dismissSearchCandidateWindowUpView(view);
                }
            }
        } else if (type == 7) {
            if (composingViewManager != null) {
                composingViewManager.dismissAIBirdCoverView();
            }
        }
    }

    /**
     * Maps the type to the matching composing-manager removal; other types are ignored.
     */
    private void dismissByType(View view, int type) {
        if (type == 2) {
            this.composingViewManager.removeComposingView(view);
        } else if (type == 4) {
            composingViewManager.removeCoverView(view);
        } else if (type == 5) {
            composingViewManager.removeFloatingView(view);
        }
    }

    /**
     * Returns null for an empty map, and otherwise a new list, possibly empty, in the map's
     * insertion order; callers check for both.
     */
    @MainThread
    @Nullable
    private List<ViewShowEntry> getEntriesByType(int type) {
        Collection<ViewShowEntry> entries = viewEntries.values();
        if (entries == null || entries.size() == 0) {
            return null;
        }
        List<ViewShowEntry> list = new LinkedList<>();
        for (ViewShowEntry entry : entries) {
            if (entry.type == type) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * whether can show this type of popup.
     *
     * @param type           popup type
     * @param flags          display flags.
     * @param priority       priority.
     * @param controlBundle  some kind of data<br/>
     * @return boolean value, to determine whether to show view.
     */
    @Override
    @MainThread
    public boolean canShow(int type, int flags, int priority, @Nullable Bundle controlBundle) {
        // The input view and the enabled switch are checked first. After them, type 1 uses the
        // dialog rules, type 6 needs an open search-candidate window, type 4 uses canShowPopup,
        // and every other type is allowed.
        if (viewParams.getInputView() == null) {
            return false;
        }
        if (!enabled) return false;
        if (type == 1) {
            return canShowDialog(flags, priority, controlBundle);
        }
        if (type == 6) {
            return composingCloudManager != null && composingCloudManager.isSearchCandidateShowing();
        }
        if (type == 4) {
            return canShowPopup(flags, priority, controlBundle);
        }
        return true;
    }

    /**
     * Checks the flags of a cover view against the popup and the views already shown.
     *
     * @param flags display flags.
     * @return true means allow to show.
     */
    private boolean canShowPopup(int flags, int priority, Bundle controlBundle) {
        // The three checks follow the flag nibbles. For flags 0x10400, 0x10400 & 0xf00 is 0x400
        // (1024, a bubble), 0x10400 & 0xf0000 is 0x10000 (65536, needs search suggestions), and
        // the low byte is 0, so all three checks apply.
        boolean isBubble = (flags & 0xf00) == 1024;
        // A bubble is refused while the popup container has a height or any type 1 entry is
        // tracked.
        if (isBubble) {
            if (viewParams.getInputView() != null) {
                if (((IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName())).getCurrentPopupHeight() != 0) return false;
            }
            Collection<ViewShowEntry> entries = viewEntries.values();
            for (ViewShowEntry entry : entries) {
                if (entry.type == 1) return false;
            }
        }
        boolean canClick = ((flags & 0xf0000) == 65536);
        if (canClick) {
            if (!SearchSugChecker.getInstance().checkSearchSugAvailable()) {
                return false;
            }
        }
        // A low byte of 0 is refused while any cover entry is tracked.
        boolean shouldDismissPopup = (flags & 0xff) == 0;
        if (shouldDismissPopup) {
            Collection<ViewShowEntry> entries = viewEntries.values();
            for (ViewShowEntry entry : entries) {
                if (entry.type == 4) return false;
            }
        }
        return true;
    }

    /**
     * Every branch ends at the recycle below, so the bundle must not be kept after this returns;
     * the posted tasks for events 9, 10 and 11 work on copies.
     */
    @Override
    public void dispatchBxEvent(int eventAction, @Nullable Bundle eventExtraData) {
        if (eventAction == 1) {
            int index = 0;
            if (eventExtraData != null) {
                index = eventExtraData.getInt("AI_BUTTON_INT_SELECT_MODULE_ID", 0);
            }
        } else if (eventAction == 2) {
            // -1 marks a missing value, in which case the input mode is left alone.
            int changedValue = -1;
            if (eventExtraData != null) {
                changedValue = eventExtraData.getInt("ENTER_ACTION_CHANGE_INT_VALUE", -1);
            }
            if (changedValue != -1 && inputModeManager != null) {
                inputModeManager.setInputMode(2L, changedValue);
                inputModeManager.confirm();
            }
        } else if (eventAction == 3) {
            if (inputModeManager != null) {
                inputModeManager.returnLastPannel();
            }
        } else if (eventAction == 4) {
            //set flag
            RunConfig.setSmartAssistantShowState(2);

            RunConfig.setFlyPocketNeedConsumeBackEvent(true);

            inputData.getDispatcher().dispatch(1048576L, 0);

            inputModeManager.setInputMode(4194304L, 1);
            inputModeManager.confirm();

            composingViewManager.onAiButtonShow(eventExtraData);

            // Cancelling both pending tasks before posting means only the latest of a fast show
            // and dismiss pair runs, 100 ms later.
            handler.removeCallbacks(showTask);
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(showTask, MSG_DELAY_MAX);

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "ai button view showing!");
            }

            //通知AI按钮被显示，数据处理
            if (inputData != null) {
                IBxManager bxManager = inputData.getBxManager();
                if (bxManager != null)
                    bxManager.handle(23, 0, eventExtraData, inputData.getBxKbViewShowManager());
            }
        } else if (eventAction == 5) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "ai button view dismiss!");
            }
            RunConfig.setFromSmartAssistantClick(false);
            //set flag
            RunConfig.setSmartAssistantShowState(0);

            composingViewManager.onAiButtonDismiss();

            handler.removeCallbacks(showTask);
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, MSG_DELAY_MAX);

            // The popup refresh runs on the next pass of the main loop, while DismissDelayRunnable
            // waits the same 100 ms as the dismiss task.
            handler.post(new DoutuRefreshRunnable(this));

            Runnable delayDismiss = new DismissDelayRunnable(this);

            handler.postDelayed(delayDismiss, MSG_DELAY_MAX);

            //通知AI按钮被隐藏，数据处理
            if (inputData != null) {
                IBxManager bxManager = inputData.getBxManager();
                if (bxManager != null)
                    bxManager.handle(24, 0, eventExtraData, inputData.getBxKbViewShowManager());
            }
        } else if (eventAction == 6) {
            if (inputModeManager != null) {
                inputModeManager.switchLastLayout();
            }
        } else if (eventAction == 7) {
            // Feeds the custom candidate receiver with the data from getKbShowData(1) only when
            // all the parts exist; the dispatch after this block runs in every case.
            if (inputData != null && imeCoreService != null) {
                IBxManager bxManager = imeCoreService.getBxManager();
                IInputCustomCand customCandManager = inputData.getCustomCand();
                if (customCandManager != null && bxManager != null) {
                    CandidateDataReceiver customCandDataList = customCandManager.getCandidateDataReceiver();
                    if (customCandDataList != null) {
                        customCandDataList.receive(bxManager.getKbShowData(1));
                    }
                }
            }
            inputData.getDispatcher().dispatch(1048576L, 0);
        } else if (eventAction == 8) {
            // Unlike showGuideView, the new bundle here carries only the adjusted parent height,
            // not the other extras.
            int guideType = 0;
            int parentHeight = 0;
            if (eventExtraData != null) guideType = eventExtraData.getInt("SHOW_GUIDE_VIEW_TYPE", 0);
            if (eventExtraData != null) parentHeight = eventExtraData.getInt("SHOW_GUIDE_VIEW_PARENT_HEIGHT", 0);

            //add the composing view height to the parent height
            if (composingViewManager != null) {
                parentHeight = parentHeight + composingViewManager.getComposingViewHeight();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("SHOW_GUIDE_VIEW_PARENT_HEIGHT", parentHeight);
            guideManager.show(guideType, bundle);
        } else if (eventAction == 9 || eventAction == 10) {
            // Copied because the original is recycled at the end of this method, before the posted
            // task runs.
            final Bundle data = eventExtraData == null ? null : new Bundle(eventExtraData);
            handler.post(() -> {
                if (inputData == null) return;
                ISmartAssistant assistant = inputData.getSmartAssistant();
                if (assistant == null) return;
                assistant.handle(data.getInt("event_type"),
                        data.getInt("key_code"), new Bundle(data));
            });
        } else if (eventAction == 11) {
            final Bundle data = eventExtraData == null ? null : new Bundle(eventExtraData);
            handler.post(() -> {
                if (viewParams == null) return;
                if (viewParams.getInputView() == null) return;
                Context context = viewParams.getInputView().getContext();
                if (context == null) return;
                BxActionLauncher.launch(context, data);
            });
        }
        // Recycling runs for every event, including numbers no branch handles.
        BundleObjectPool.recycle(eventExtraData);
    }

    private void showDialogView(int type, View view, int width, int height, int flags, OnShowCallback callback) {
        // Nothing happens without an input view, and the callback is not called then. The dialog
        // can be cancelled by back and by touches outside it.
        View inputView = viewParams.getInputView();
        if (inputView != null) {
            boolean isFloat = type == 10;
            dialog = DialogUtils.createDialog(inputView.getContext(), view, false, isFloat);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
            popupManager.showDialog(dialog, true);
            if (callback != null) {
                callback.onShow(width, height, 0, 0);
                // The dismiss listener is set only when a callback exists, so the callback's
                // onDismiss follows the dialog's own dismissal.
                dialog.setOnDismissListener(new CallbackDismissListener(this, callback));
            }
        }
    }

    @MainThread
    private boolean canShowDialog(int flags, int priority, Bundle controlBundle) {
        // Only priority 0 is restricted: it is refused while the popup container has a height or a
        // type 1 entry is tracked. Any other priority, such as 1 from flags 0x101, is allowed.
        int p = flags & 0xff;
        if (p == 0) {
            if (viewParams.getInputView() != null) {
                if (((IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName())).getCurrentPopupHeight() != 0) return false;
            }
            Collection<ViewShowEntry> entries = viewEntries.values();
            for (ViewShowEntry entry : entries) {
                if (entry.type == 1) return false;
            }
            return true;
        } else if (p == 1) return true;
        return true;
    }

    @Override
    @MainThread
    public void onViewAdded(View view) {
        // Posting through the view defers ViewPostRunnable to the UI thread after the current
        // pass.
        view.post(new ViewPostRunnable(this, view));
    }

    @NonNull
    final int[] getScreenLocation(View view) {
        // Filled with the x and y screen coordinates of the view's top-left corner.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    @Override
    @MainThread
    public void onViewRemoved(View view) {
        // Called by the controller when a popup goes; the entry is removed before onDismiss fires.
        ViewShowEntry entry = viewEntries.remove(view);
        if (entry != null) {
            OnShowCallback callback = entry.callback;
            if (callback != null) {
                callback.onDismiss();
            }
            // A priority-1 popup hid the popup container in showPopupView, so its removal turns
            // the replace flag off and shows the container again.
            int p = entry.flags &  0xff;
            if (p == 1) {
                RunConfig.setBxContainerShowReplaceEnable(false);
                if (viewParams.getInputView() != null){
                    showPopupContainer();
                }
            }
        }
    }

    @Override
    public void onThemeMainColorChanged(@NonNull MainColors mainColors) {
        // Stores the four theme colors in StateConfig under fixed keys.
        StateConfig.setInt("int_color_normal_cand_text", mainColors.getTextColor());
        StateConfig.setInt("int_color_first_cand_text", mainColors.getCandidateColor());
        StateConfig.setInt("int_color_keyboard_bg", mainColors.getBgColor());
        StateConfig.setInt("int_color_sub_cand_text", mainColors.getSubTextColor());
    }

    public void start() {
        // Turns on the enabled switch, then registers for theme color changes when a color manager
        // was found.
        enabled = true;
        if (mainColorManager != null) {
            mainColorManager.addMainColorChangeListener(this, true);
        }
    }

    public void stop() {
        if (mainColorManager != null) {
            mainColorManager.removeMainColorChangeListener(this);
        }
        // Disabling comes before dismissing every tracked composing view; cover and floating views
        // are left in place.
        enabled = false;
        dismissView(2, null, null);
    }

    private ISearchSugManager searchSugManager;

    @Override
    public void onTypefaceChanged(@Nullable Typeface typeface) {
        // Looked up lazily and cached; a null lookup is tried again on the next change.
        if (searchSugManager == null) {
            searchSugManager = (ISearchSugManager) FIGI.getBundleContext().getServiceSync(ISearchSugManager.class.getName());
        }
        if (searchSugManager != null) {
            searchSugManager.setIMETypeface(typeface);
        }
    }

    @Override
    public void onPopShow(int popType) {
        // Each pop show is forwarded to the bxManager with the fixed code 19.
        if (inputData != null) {
            IBxManager bxManager = inputData.getBxManager();
            if (bxManager != null) {
                bxManager.handle(19, 0, null, inputData.getBxKbViewShowManager());
            }
        }
    }

    @Override
    public void onPopHide(int popType) {
    }

    public void release() {
        // Undoes the listener registration done in initServices.
        if (popupContainerService != null) popupContainerService.unregisterOnPopDisplayListener(this);
    }

    private void showPopupContainer() {
        popupContainerService.setVisibility(true);
    }

    private void initServices() {
        // Each service is fetched once by class name from the bundle context; only the popup
        // container service is checked for null here.
        popupContainerService = (IPopupContainerService) FIGI.getBundleContext().getServiceSync(IPopupContainerService.class.getName());
        if (popupContainerService != null) popupContainerService.registerOnPopDisplayListener(this);

        viewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        guideManager = (IGuideManager) FIGI.getBundleContext().getServiceSync(IGuideManager.class.getName());
        mainColorManager = (IMainColorManager) FIGI.getBundleContext().getServiceSync(IMainColorManager.class.getName());
    }
}
