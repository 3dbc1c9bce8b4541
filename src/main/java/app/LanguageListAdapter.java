/*
 * Backs a RecyclerView whose row 0 is a "more languages" entry and whose row i shows
 * languages[i-1]. Rows are picked either by click listeners or by raw events that LanguagePopup
 * forwards to handleTouch. handleTouch tracks the highlighted row in selectedIndex, the committed
 * or current row in pressedIndex, and vertical travel in totalMove. A qualifying release calls
 * onRefresh or onLanguageSelected on the listener and then dismisses the popup through the
 * callback. setData must run before language rows are bound, since binding reads the list.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;

/**
 * language list adapter
 */
public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LanguageSwitchListener languageManager;
    private List<LanguageInfo> languages;
    private LanguagePopup.DismissCallback dismissCallback;
    private LayoutInflater inflater;
    
    /**
     * Row highlighted by touch. It is -1 right after a selection is committed, and binding sets it
     * to the status-3 row.
     */
    private int selectedIndex;
    /**
     * Row last committed, or the status-3 row found during binding; a release on a row equal to it
     * does not select again.
     */
    private int pressedIndex;
    /**
     * True while a drag moves the highlight, so binding styles rows by selectedIndex instead of by
     * language status.
     */
    private boolean touchActive;
    /**
     * Raw Y of the previous event; 0 means no previous sample.
     */
    private int lastTouchY;
    /**
     * Sum of absolute vertical steps since ACTION_DOWN, used to tell a drag from a tap on release.
     */
    private int totalMove;
    private LanguageInfo currentLanguage;
    /**
     * Factor from LanguagePopup applied to text sizes, margins and icon size when holders are
     * created.
     */
    private float scale = 1.0f;

    public LanguageListAdapter(Context context, LanguageSwitchListener languageManager, LanguagePopup.DismissCallback dismissCallback) {
        this.totalMove = 0;
        this.context = context;
        this.languageManager = languageManager;
        this.dismissCallback = dismissCallback;
        inflater = LayoutInflater.from(context);
    }

    public void handleTouch(int index, MotionEvent event) {
        // DOWN only resets movement tracking; highlighting starts with the next MOVE or UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) event.getRawY();
            totalMove = 0;
            return;
        } else {
            // Example: DOWN at Y 500, then events at 510 and 505, give totalMove 10 + 5 = 15.
            if (lastTouchY != 0) {
                totalMove += Math.abs(((int) event.getRawY() - lastTouchY));
            }
            lastTouchY = (int) event.getRawY();
        }
        // An event on a new row only moves the highlight and redraws; a commit needs an UP on the
        // already highlighted row.
        if (selectedIndex != index) {
            touchActive = true;
            selectedIndex = index;
            notifyDataSetChanged();
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchActive = false;
                // Binding leaves pressedIndex on the status-3 row, so releasing on that row takes
                // the else branch instead of re-selecting it.
                if (pressedIndex != selectedIndex) {
                    pressedIndex = selectedIndex;
                    // -1 matches no row, so no row stays highlighted after the commit.
                    selectedIndex = -1;
                    // Row 0 is the more entry and language rows are offset by one; for example,
                    // row 3 selects languages.get(2).
                    if (pressedIndex == 0) {
                        languageManager.onRefresh();
                    } else if ((pressedIndex - 1) < languages.size()) {
                        LanguageInfo languageInfo = languages.get(pressedIndex - 1);
                        languageManager.onLanguageSelected(languageInfo);
                    }
                    dismissCallback.onDismiss();
                } else {
                    // Releasing on the current row dismisses only after at least 20 dp of total
                    // travel. A plain tap leaves the popup open and redraws it with the
                    // status-based styles, because touchActive is now false.
                    if (totalMove >= ConvertUtils.convertDipOrPx(context, 20)) {
                        dismissCallback.onDismiss();
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A null list is ignored and the earlier data kept. Otherwise touch state resets, and
     * pressedIndex starts at 0 until binding finds the status-3 row.
     */
    public void setData(List<LanguageInfo> languages, LanguageInfo currentLanguage, float scale) {
        if (languages == null) {
            return;
        }
        this.languages = languages;
        this.currentLanguage = currentLanguage;
        touchActive = false;
        lastTouchY = 0;
        totalMove = 0;
        pressedIndex = 0;
        this.scale = scale;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-zero types build a language row and type 0 builds the more row. Sizes are dp values
        // multiplied by scale and truncated before conversion; at scale 0.7 the 10 dp margin
        // becomes 7 dp and text size 14 becomes 9.
        if (viewType != 0) {
            View view = inflater.inflate(R.layout.item_select_language, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.select_language_name);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            lp.setMargins(0, ConvertUtils.convertDipOrPx(context, (int) (10 * scale)), 0, ConvertUtils.convertDipOrPx(context, (int) (10 * scale)));
            textView.setTextSize((int) (14 * scale));
            return new LanguageViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_more_language, parent, false);
        // The plus icon is made a square of 16 dp times scale.
        View addImageView = view.findViewById(R.id.language_more_add_iv);
        int length = ConvertUtils.convertDipOrPx(context, (int) (16 * scale));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
        addImageView.setLayoutParams(layoutParams);
        TextView textView = (TextView) view.findViewById(R.id.select_language_more);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        lp.setMargins(ConvertUtils.convertDipOrPx(context, (int) (10 * scale)), ConvertUtils.convertDipOrPx(context, (int) (12 * scale))
                , 0, ConvertUtils.convertDipOrPx(context, (int) (12 * scale)));
        textView.setTextSize((int) (14 * scale));
        textView.setLayoutParams(lp);
        return new MoreLanguageViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 is highlighted only while a drag sits on it; otherwise it gets the normal colors.
        if (position == 0) {
            MoreLanguageViewHolder moreLanguageViewHolder = (MoreLanguageViewHolder) holder;
            if (!touchActive || selectedIndex != 0) {
                moreLanguageViewHolder.moreTextView.setTextColor(Color.BLACK);
                moreLanguageViewHolder.wholeView.setBackgroundResource(R.drawable.selector_language_pop_middler);
                // Removes the white SRC_IN tint that the highlighted branch puts on the icon.
                moreLanguageViewHolder.addIcon.getDrawable().setColorFilter(null);
            } else {
                moreLanguageViewHolder.moreTextView.setTextColor(context.getResources().getColor(R.color.bg_white));
                moreLanguageViewHolder.wholeView.setBackgroundColor(context.getResources().getColor(R.color.language_pop_selected));
                moreLanguageViewHolder.addIcon.getDrawable().setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
            }
            // A direct click on the text refreshes and dismisses, the same result as releasing on
            // row 0 in handleTouch.
            moreLanguageViewHolder.moreTextView.setOnClickListener(v -> {
                languageManager.onRefresh();
                dismissCallback.onDismiss();
            });
        } else {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            // getItemCount is size + 1, so position - 1 stays within the list; with a null list
            // only row 0 exists and this branch is never reached.
            LanguageInfo languageInfo = languages.get(position - 1);
            if (languageInfo != null) {
                languageViewHolder.nameView.setText(languageInfo.getName());
                // During a drag, the highlight follows only selectedIndex.
                if (touchActive) {
                    if (position == selectedIndex) {
                        applySelectedStyle(languageViewHolder, position);
                    } else {
                        applyNormalStyle(languageViewHolder);
                    }
                } else {
                    // Without a drag, a row with status 3 is drawn highlighted and becomes both
                    // selectedIndex and pressedIndex, which is what handleTouch compares on
                    // release.
                    if (languageInfo.getStatus() == 3) {
                        applySelectedStyle(languageViewHolder, position);
                        pressedIndex = position;
                        selectedIndex = pressedIndex;
                    } else {
                        applyNormalStyle(languageViewHolder);
                    }
                    // When Settings reports the pro English package installed, the language with
                    // id 1 is also drawn highlighted if the language with id 14 has status 3; the
                    // indices are left unchanged.
                    if (Settings.isProEnInstalled()) {
                        LanguageInfo proEnLanguageInfo = languageManager.getLanguageById(14);
                        if (languageInfo.getId() == 1 && proEnLanguageInfo != null && proEnLanguageInfo.getStatus() == 3) {
                            applySelectedStyle(languageViewHolder, position);
                        }
                    }
                }
                // A click selects this row's language directly, without the pressedIndex check
                // that handleTouch applies.
                languageViewHolder.wholeView.setOnClickListener(v -> {
                    if (languageManager != null) {
                        languageManager.onLanguageSelected(languageInfo);
                        dismissCallback.onDismiss();
                    }
                });
            }
            // Only the final row hides its divider, since getItemCount() - 1 is the last language
            // row.
            if (position == getItemCount() - 1) {
                languageViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                languageViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * White text on language_pop_selected. Every bind of a non-null language calls this or
     * applyNormalStyle, so recycled holders never keep an old look.
     */
    private void applySelectedStyle(LanguageViewHolder language, int index) {
        language.nameView.setTextColor(context.getResources().getColor(R.color.bg_white));
        language.wholeView.setBackgroundColor(context.getResources().getColor(R.color.language_pop_selected));
    }

    private void applyNormalStyle(LanguageViewHolder language) {
        language.nameView.setTextColor(Color.BLACK);
        language.wholeView.setBackgroundResource(R.drawable.selector_language_pop_middler);
    }

    /**
     * One extra row for the more entry; for example, 4 languages give 5 rows and a null list gives
     * 1.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (languages == null) {
            count = 0;
        } else {
            count = languages.size();
        }
        return count + 1;
    }

    /**
     * Position 0 is type 0, the more row; onCreateViewHolder uses the type to pick the layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Holds the name, container and divider views of one language row.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout wholeView;
        private View dividerView;

        public LanguageViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.select_language_name);
            wholeView = (RelativeLayout) view.findViewById(R.id.select_language_whole);
            dividerView = (View) view.findViewById(R.id.language_manage_devider_line);
        }
    }

    /**
     * Holds the text, container and plus icon of the more row.
     */
    public class MoreLanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView moreTextView;
        private RelativeLayout wholeView;
        private ImageView addIcon;

        public MoreLanguageViewHolder(View view) {
            super(view);
            moreTextView = (TextView) view.findViewById(R.id.select_language_more);
            wholeView = (RelativeLayout) view.findViewById(R.id.select_language_whole);
            addIcon = (ImageView) view.findViewById(R.id.language_more_add_iv);
        }
    }
}
