/*
 * Builds the clipboard settings panel: a manage entry plus a stack of on/off rows. Each row is a
 * SettingItem subclass that reads its state from persistent settings and writes it back on toggle.
 * getView() inflates the layout once and creates the rows in a fixed order. Rows reach each other
 * through this object's package-private fields: the candidate row enables the translate and read
 * rows, and the history row reports being turned off through HistoryDisabledListener. Taps on the
 * manage entry go to the callback, which opens the manager page.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

public class ClipboardSettingsView implements View.OnClickListener {
    /**
     * Package-private so that subclasses such as ReadSettingItem can show privacy dialogs with it.
     */
    final Context context;
    private View rootView;
    private SettingItem filterItem;
    private SettingItem candidateItem;
    /**
     * Package-private, together with readItem, so CandidateSettingItem can change their enabled
     * state.
     */
    SettingItem translateItem;
    SettingItem readItem;
    private SettingItem historyItem;
    private SettingItem friendModeItem;
    private IClipBoard clipBoard;
    public final IClipBoardViewCallBack callback;
    /**
     * The title color for enabled rows. hintTextColor is used when a row is disabled.
     */
    private final int normalTextColor;
    private final int hintTextColor;
    /**
     * HistorySettingItem calls this when the history switch is turned off. It may be null.
     */
    final HistoryDisabledListener historyListener;

    /**
     * A row holding a title, a summary that follows the checked state, and a checkbox. Subclasses
     * supply readChecked and persistChecked and may veto a toggle through interceptClick. Because
     * Java runs this constructor before the subclass's field assignments, readChecked must not
     * depend on subclass fields such as owner.
     */
    static abstract class SettingItem implements View.OnClickListener {
        abstract boolean readChecked();
        abstract void persistChecked(boolean fChecked);
        /**
         * Returning true cancels the toggle: the checked state, checkbox, summary and stored
         * setting all stay as they were.
         */
        public boolean interceptClick(View view, boolean fChecked){return false;}
        private final FrameLayout container;
        private final TextView titleView;
        private final TextView summaryView;
        private final CheckBox checkBox;
        @StringRes
        private final int onTextRes;
        @StringRes
        private final int offTextRes;
        private final int enabledColor;
        private final int disabledColor;
        /**
         * The user's value. `enabled` only decides whether the checkbox shows it, so a disabled
         * row displays unchecked without losing the stored value.
         */
        private boolean checked;
        private boolean enabled = true;

        SettingItem(View parent,
                    @IdRes int id,
                    @StringRes int title,
                    @StringRes int summaryOn,
                    @StringRes int summaryOff,
                    @ColorInt int enabledColor,
                    @ColorInt int disabledColor, IClipBoardViewCallBack callback) {
            container = (FrameLayout) parent.findViewById(id);
            // Both the whole row and its checkbox toggle through the same onClick.
            container.setOnClickListener(this);
            titleView = (TextView) container.findViewById(R.id.speech_setting_item_title);
            titleView.setText(title);
            summaryView = (TextView) container.findViewById(R.id.speech_setting_item_summary);
            checkBox = (CheckBox) container.findViewById(R.id.speech_setting_checkbox);
            checkBox.setOnClickListener(this);

            this.onTextRes = summaryOn;
            this.offTextRes = summaryOff;
            this.enabledColor = enabledColor;
            this.disabledColor = disabledColor;
            // Called only after the views and colors are assigned, because subclasses such as
            // ReadSettingItem call setEnabledState from readChecked.
            checked = readChecked();
            if (id == R.id.clip_friendmode) {
                // the friend mode summary ends with a clickable, colored link
                summaryView.setOnClickListener(new SettingItemClickListener(SettingItem.this));

                Context pluginContext = parent.getContext();
                String head = pluginContext.getString(R.string.clip_settings_sumoff_friendmode_head);
                String end = pluginContext.getString(R.string.clip_settings_sumoff_friendmode_end);
                SpannableString hs = new SpannableString(head);
                SpannableString es = new SpannableString(end);
                es.setSpan(new ForegroundColorSpan(Color.parseColor("#479af8")), 0, es.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span covers the whole end string, so a tap anywhere on it opens the
                // friend-mode page.
                es.setSpan(new PrivacyLinkSpan(SettingItem.this, callback, pluginContext), 0, es.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                summaryView.append(hs);
                summaryView.append(es);
                // Without LinkMovementMethod, taps would not reach the ClickableSpan.
                summaryView.setMovementMethod(LinkMovementMethod.getInstance());
                summaryView.setOnLongClickListener(new SettingItemLongClickListener(SettingItem.this));
            } else {
                summaryView.setText(checked ? onTextRes : offTextRes);
            }
            // For rows whose readChecked has already disabled them, this shows unchecked even when
            // the stored value is on.
            checkBox.setChecked(enabled && checked);
        }

        @Override
        public void onClick(View v) {
            // interceptClick sees the value from before the toggle.
            if (interceptClick(v, checked)) return;
            checked = !checked;
            // The UI is updated first, and persistChecked then receives the new value. For
            // example, a row that was off calls persistChecked(true).
            checkBox.setChecked(checked);
            summaryView.setText(checked ? onTextRes : offTextRes);
            persistChecked(checked);
        }

        /**
         * Leaves `checked` untouched, so re-enabling shows the stored value again. A disabled
         * container or checkbox no longer produces clicks.
         */
        protected void setEnabledState(boolean enabled) {
            this.enabled = enabled;
            container.setEnabled(enabled);
            checkBox.setEnabled(enabled);
            checkBox.setChecked(enabled && checked);
            summaryView.setEnabled(enabled);
            titleView.setTextColor(enabled ? enabledColor : disabledColor);
        }

        protected void setContainerVisibility(int visibility) {
            container.setVisibility(visibility);
        }
    }



    ClipboardSettingsView(Context context, IClipBoardViewCallBack callBack, IClipBoard clipBoard, HistoryDisabledListener historyListener) {
        this.callback = callBack;
        this.context = context;
        this.clipBoard = clipBoard;
        this.historyListener = historyListener;

        normalTextColor = Color.parseColor("#ff333333");
        hintTextColor = Color.parseColor("#ff999999");
    }


    public View getView() {
        // The layout is inflated and the rows are built only once. Later calls return the same
        // view but still log the open statistic.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.clipboard_settings, null);

            rootView.findViewById(R.id.custom_dialog_background)
                    .setOnClickListener(this);
            rootView.findViewById(R.id.clip_manage)
                    .setOnClickListener(this);

            // Each row reads its current value from settings in its constructor, so the rows
            // reflect stored state at the moment the panel is first built.
            filterItem = new FilterSettingItem(this, rootView,
                    R.id.clip_taokouling,
                    R.string.clip_settings_title_filtertaobao,
                    R.string.clip_settings_sumon_filtertaobao,
                    R.string.clip_settings_sumoff_filtertaobao,
                    normalTextColor, hintTextColor, callback);

            candidateItem = new CandidateSettingItem(this, rootView,
                    R.id.clip_showcandi,
                    R.string.clip_settings_title_showcandi,
                    R.string.clip_settings_sumon_showcandi,
                    R.string.clip_settings_sumoff_showcandi,
                    normalTextColor, hintTextColor, callback);
            translateItem = new TranslateSettingItem(this, rootView,
                    R.id.clip_copytranslate,
                    R.string.clip_settings_title_copytranslate,
                    R.string.clip_settings_sumon_copytranslate,
                    R.string.clip_settings_sumoff_copytranslate,
                    normalTextColor, hintTextColor, callback);

            readItem = new ReadSettingItem(this, rootView,
                    R.id.clip_copyread,
                    R.string.clip_settings_title_copyread,
                    R.string.clip_settings_sumon_copyread,
                    R.string.clip_settings_sumoff_copyread,
                    normalTextColor, hintTextColor, callback);

            historyItem = new HistorySettingItem(this, rootView,
                    R.id.clip_recordHistory,
                    R.string.clip_settings_title_record_history,
                    R.string.clip_settings_sumon_record_history,
                    R.string.clip_settings_sumoff_record_history,
                    normalTextColor, hintTextColor, callback);
            // the copy-read switch is only shown when the remote config enables it
            if (1 == BlcConfig.getConfigValue("010215")) {
                readItem.setContainerVisibility(View.VISIBLE);
            } else {
                readItem.setContainerVisibility(View.GONE);
            }

            friendModeItem = new FriendModeSettingItem(this,rootView,
                    R.id.clip_friendmode,
                    R.string.clip_settings_title_friendmode,
                    R.string.clip_settings_sumon_friendmode,
                    R.string.clip_settings_sumoff_friendmode,
                    normalTextColor, hintTextColor, callback);
            // The friend-mode row is hidden when the committer reports the switch value as 0 and
            // stays visible otherwise.
            if (ClipboardCommitter.getFriendModeSwitch() == 0) {
                friendModeItem.setContainerVisibility(View.GONE);
            }
        }
        // The statistic is logged on every call, including calls that reuse the already built
        // view.
        LogAgent.collectStatLog("1585", 1);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the manage entry acts here. When the callback is null, the tap does nothing and
        // nothing is logged.
        if (viewId == R.id.clip_manage) {
            if (callback != null) {
                callback.jumpToManagerPage();
                LogAgent.collectStatLog("1589", 1);
            }
        }
    }
}
