/*
 * Shows a list of active languages anchored to the globe key of the input view and lets one
 * press-drag-release gesture pick a language. showAtInput filters and sorts the languages, sizes
 * the window by scale, stores the key's screen bounds and positions the window. handleTouch then
 * takes the raw events of that gesture, maps the finger's Y to a row and forwards it to
 * LanguageListAdapter, which does the selection. A release outside both the key and the list
 * dismisses the popup. showAtInput must run first, since bounds, vertical and the adapter's data
 * are set there.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Language switching popup window
 */
public class LanguagePopup extends FixedPopupWindow {
    /**
     * Filtered and sorted languages; updateLanguages refills this same list, which setData hands
     * to the adapter.
     */
    private List<LanguageInfo> languages = new ArrayList<>();
    private Context context;
    private LanguageSwitchListener languageManager;
    private InputDataManager inputDataManager;
    private RecyclerView languageList;
    private LanguageListAdapter adapter;
    private View contentView;
    private float scale = 1.0f;
    /**
     * Screen position of the list, re-read on every handleTouch.
     */
    int[] anchorLocation = new int[2];
    /**
     * Set once a gesture first reaches the list area; reset by each showAtInput.
     */
    private boolean touchMoved;
    /**
     * Window offset from WindowUtils for bottom-right gravity; the computed x and y offsets are
     * added to it.
     */
    private int[] offset = new int[2];
    private int[] viewLocation = new int[2];
    /**
     * Screen rectangle of the globe key; touches inside it are never handled as outside touches.
     */
    private Rect bounds = new Rect();
    /**
     * True when the key sits near the bottom of the input view; it decides which axis handleTouch
     * checks before the finger reaches the list.
     */
    private boolean vertical;
    
    /**
     * Listener for popup dismiss requests
     */
    public interface DismissCallback {
        void onDismiss();
    }

    public LanguagePopup(Context context, LanguageSwitchListener languageManager, InputDataManager inputDataManager) {
        super(context);
        this.context = context;
        this.languageManager = languageManager;
        this.inputDataManager = inputDataManager;
        initView();
    }

    public void handleTouch(MotionEvent event) {
        // The location is re-read each time, so the row math uses the list's current screen
        // position.
        languageList.getLocationOnScreen(anchorLocation);
        if (handleOutsideTouch(event)) {
            return;
        }
        // Until the finger first comes within the list's extent (above its bottom edge when
        // vertical, left of its right edge otherwise), MOVE and UP events are dropped; after that
        // every event is forwarded.
        if (event.getAction() != MotionEvent.ACTION_DOWN && !touchMoved) {
            if (vertical) {//竖向的
                if ((int) event.getRawY() - anchorLocation[1] >= languageList.getMeasuredHeight()) {
                    return;
                } else {
                    touchMoved = true;
                }
            } else {//横向的
                if ((int) event.getRawX() - anchorLocation[0] >= languageList.getMeasuredWidth()) {
                    return;
                } else {
                    touchMoved = true;
                }
            }
        }
        // The row is chosen from Y alone, in both layouts.
        int index = getItemIndexAt((int) event.getRawY() - anchorLocation[1]);
        // -1 means the list has no child views yet.
        if (index != -1) {
            adapter.handleTouch(index, event);
        }
    }

    /**
     * Returns true when the event is consumed as outside: a MOVE outside both the key and the list
     * is dropped, and an UP there also dismisses. Events over the key or the list, and DOWN
     * anywhere, return false and go on to row mapping.
     */
    private boolean handleOutsideTouch(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        if (isInsideBounds(x, y)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!logTouchPosition(x, y)) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInside = logTouchPosition(x, y);
            if (!isInside) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive on every edge, so a touch exactly on the key's right or bottom edge counts as
     * inside.
     */
    private boolean isInsideBounds(float x, float y) {
        if (x >= bounds.left
                && x <= bounds.right
                && y >= bounds.top
                && y <= bounds.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether (x, y) lies in the list's screen rectangle, built from anchorLocation and the
     * measured size with edges inclusive, and logs the axis that fell outside.
     */
    private boolean logTouchPosition(float x, float y) {
        int languageWidth = languageList.getMeasuredWidth();
        int languageHeight = languageList.getMeasuredHeight();
        int left = anchorLocation[0];
        int top = anchorLocation[1];
        if (x < left || x > (left + languageWidth)) {
            Logging.e("LanguageSelect", "Language Select  横向超过范围" + (x < left));
            return false;
        } else if (y < top || y > (top + languageHeight)) {
            Logging.e("LanguageSelect", "Language Select  纵向超过范围" + (y < top));
            return false;
        }
        Logging.e("LanguageSelect", "Language Select  在view范围中");
        return true;
    }

    /**
     * Reduces the two input scale factors to 1 or 0.7. If their product is at most 1 the smaller
     * is taken, otherwise the larger; then 1 or more becomes 1 and anything below becomes 0.7.
     * Example: 1.2 and 0.8 give a product of 0.96 and a minimum of 0.8, hence 0.7; 1.2 and 1.1
     * give 1.32, a maximum of 1.2, clamped to 1.
     */
    private void updateScale() {
        float magnifyRatioForParent = 1f;
        float magnifyRatioForChild = 1f;
        if (inputDataManager != null) {
            magnifyRatioForParent = inputDataManager.getScaleY();
            magnifyRatioForChild = inputDataManager.getScaleX();
        }
        scale = 1f;
        scale = magnifyRatioForParent * magnifyRatioForChild <= 1f ? Math.min(magnifyRatioForChild, magnifyRatioForParent) : Math.max(magnifyRatioForChild, magnifyRatioForParent);
        if (scale >= 1f) {
            scale = 1f;
        }
        if (scale < 1f) {
            scale = 0.7f;
        }
    }

    public void showAtInput(InputViewParams params, Map<Integer, LanguageInfo> languages, LanguageInfo currentLanguage) {
        // Each show starts a fresh gesture, so the list must be reached again before MOVE events
        // count.
        touchMoved = false;
        View inputRoot = params.getInputView().findViewById(R.id.input_container);
        // Returns without showing unless the input container is shown and has a live window token
        // to attach to.
        if (inputRoot == null || !inputRoot.isShown() || inputRoot.getWindowToken() == null || !inputRoot.getWindowToken().isBinderAlive()) {
            return;
        }
        // An open popup is closed first so it is shown again with fresh data and position.
        if (isShowing()) {
            dismiss();
        }
        // Scale stays 1 only with no device adjustment, display style 0 and unscaled input;
        // otherwise updateScale yields 1 or 0.7.
        if (!DeviceCapability.isScaleAdjustRequired() && Settings.getInputDisplayStyle() == 0 && inputDataManager.getScaleX() == 1.0f && inputDataManager.getScaleY() == 1.0f) {
            scale = 1f;
        } else {
            updateScale();
        }
        // The key is looked up by id 1113, falling back to 1157; if neither exists nothing is
        // shown.
        Grid globeKey = params.findViewById(1113);
        if (globeKey == null) {
            globeKey = params.findViewById(1157);
        }
        if (globeKey != null) {
            // The order matters: the list is filled before width and height are derived from it,
            // and scale is already set for both.
            updateLanguages(languages);
            applyLayoutParams();
            adapter.setData(this.languages, currentLanguage, scale);
            WindowUtils.getWindowLocation(inputRoot, offset, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            // This local rect is filled by globeKey.getVisibleRect and used only for placement
            // below; the field bounds gets screen coordinates.
            Rect bounds = new Rect();
            globeKey.getVisibleRect(bounds);
            inputRoot.getLocationOnScreen(viewLocation);
            // Example: the input view at screen (0, 1200) and a 100x80 key at absolute (30, 400)
            // give left 30, top 1600, right 130, bottom 1680.
            this.bounds.left = viewLocation[0] + globeKey.getAbsX();
            this.bounds.top = viewLocation[1] + globeKey.getAbsY();
            this.bounds.right = this.bounds.left + globeKey.getWidth();
            this.bounds.bottom = this.bounds.top + globeKey.getHeight();

            final int xOffset;
            final int yOffset;
            // If the key's visible bottom is within one key height of the view's bottom, the popup
            // is centered over the key, measured from the right because of BOTTOM|RIGHT gravity.
            // Example: view width 1080, visible right 200, key width 100 and popup width 400 give
            // xOffset 1080 - 150 - 200 = 730. Otherwise it is shifted one key width from the
            // right.
            if (Math.abs(inputRoot.getMeasuredHeight() - bounds.bottom) <= globeKey.getHeight()) {
                yOffset = globeKey.getHeight();
                xOffset = inputRoot.getMeasuredWidth()
                        - (bounds.right - globeKey.getWidth() / 2)
                        - getWidth() / 2;
                vertical = true;
            } else {
                yOffset = globeKey.getHeight();
                xOffset = globeKey.getWidth();
                vertical = false;
            }
            showAtLocation(inputRoot, Gravity.BOTTOM | Gravity.RIGHT,
                    offset[0] + xOffset, offset[1] + yOffset);
        }
    }

    /**
     * A null map keeps the previous list. Otherwise only languages with status above 1 or marked
     * default are kept, then sorted with LanguageInfoComparator.
     */
    private void updateLanguages(Map<Integer, LanguageInfo> languages) {
        if (languages == null) {
            return;
        }
        this.languages.clear();
        for (LanguageInfo language : languages.values()) {
            if (language != null && (language.getStatus() > 1 || language.isDefaultLanguage())) {
                this.languages.add(language);
            }
        }
        Collections.sort(this.languages, new LanguageInfoComparator());
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_language, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Inflating with a null parent leaves no layout params, so MATCH_PARENT ones are supplied.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        contentView.setLayoutParams(layoutParams);
        languageList = (RecyclerView) contentView.findViewById(R.id.select_language_list);
        languageList.setBackgroundResource(R.drawable.bg_select_language_pop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        languageList.setLayoutManager(linearLayoutManager);
        adapter = new LanguageListAdapter(context, languageManager, new PopupDismissCallback(this));
        languageList.setAdapter(adapter);
        // The popup neither takes focus nor needs the input method, and with clipping disabled it
        // may extend past the screen edges.
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(contentView);
    }

    /**
     * Assumes rows of equal height: the measured list height divided by the child count.
     */
    private int getItemIndexAt(int y) {
        int totleHeight = languageList.getMeasuredHeight();
        int lastIndex = languageList.getChildCount();
        if (lastIndex <= 0) {
            return -1;
        }
        int height = totleHeight / lastIndex;
        // touches outside the list map to the last item
        return (y >= totleHeight || y < 0 ? totleHeight - height : y) / height;
    }

    private void applyLayoutParams() {
        // Paddings scale with scale; the three dimen-based ones round with +0.5f, while the bottom
        // one truncates.
        languageList.setPadding((int) (context.getResources().getDimensionPixelOffset(R.dimen.lanpop_recycle_margin_potrait_w) * scale + 0.5f),
                (int) (context.getResources().getDimensionPixelOffset(R.dimen.lanpop_recycle_margin_potrait_w) * scale + 0.5f),
                (int) (context.getResources().getDimensionPixelOffset(R.dimen.lanpop_recycle_margin_potrait_w) * scale + 0.5f),
                (int) (ConvertUtils.convertDipOrPx(context, 3) * scale)
        );
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) languageList.getLayoutParams();
        int margin = (int) (ConvertUtils.convertDipOrPx(context, 15) * scale);
        lp.setMargins(margin, 0, margin, 0);
        languageList.setLayoutParams(lp);
        // Size is recomputed after padding and margins, from the languages just filtered.
        updateWidth();
        updateHeight();
    }

    private void updateHeight() {
        if (languages == null) {
            return;
        }
        // At most 5 rows count toward the height: (40 dp × min(count, 5) + 2 × 36 dp) × scale.
        // Example at density 1 with 7 languages and scale 0.7: (200 + 72) × 0.7 gives 190 px.
        int itemCount = languages.size() < 5 ? languages.size() : 5;
        int itemHeight = ConvertUtils.convertDipOrPx(context, 40);
        int otherMarginAndPadding = ConvertUtils.convertDipOrPx(context, 36);
        int top = context.getResources().getDimensionPixelOffset(R.dimen.lanpop_recycle_margin_potrait_top);
        setHeight((int) ((itemHeight * itemCount + otherMarginAndPadding * 2) * scale));
    }

    private void updateWidth() {
        String longestAlias = getLongestAlias();
        String textContent;
        // With no non-empty alias, the width keeps its previous value.
        if (longestAlias == null || longestAlias.equals("")) {
        } else {
            // Aliases shorter than 5 characters are measured as the more_language string instead;
            // the width is the measured text plus 110 dp, both scaled.
            textContent = longestAlias.length() < 5 ? context.getResources().getString(R.string.more_language) : longestAlias;
            TextView textView = new TextView(context);
            textView.setTextSize(1f * 14 * scale);
            textView.setText(textContent);
            TextPaint textPaint = textView.getPaint();
            int longestWidth = (int) Layout.getDesiredWidth(textView.getText().toString(), 0, textView.getText().length(), textPaint);
            setWidth((int) (longestWidth + ConvertUtils.convertDipOrPx(context, 110) * scale));
        }
    }

    /**
     * Returns null for an empty list and an empty string when no alias is non-empty; on equal
     * lengths the first alias wins because the comparison is strict.
     */
    private String getLongestAlias() {
        if (languages == null || languages.size() == 0) {
            return null;
        }
        String longest = "";
        for (LanguageInfo languageInfo : languages) {
            if (languageInfo != null) {
                String alias = languageInfo.getCurrentLayoutInfo().getAlias();
                if (!TextUtils.isEmpty(alias) && alias.length() > longest.length()) {
                    longest = alias;
                }
            }
        }
        return longest;
    }
}
