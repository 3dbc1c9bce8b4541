/*
 * Builds and runs a keyboard popup with two tabs: key sound (panel 0) and vibration (panel 1). The
 * constructor reads the last tab, music type and vibration type from RunConfig. initViews then
 * inflates one layout, attaches listener objects that are each given this instance, and sets
 * selection, visibility and seek-bar progress from those values. setThemeHelper recolors every
 * themed view through applyTheme. Tag lists arrive through showLoading, setTagList and
 * selectPosition, and a selection re-reads RunConfig and posts progress values to the handler.
 * collectLogs turns the act flags into op-log events, and release drops the handler so later
 * selections post nothing.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.themehelper.CenterTextView;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.keyboardvoice.view.TagLayout2;
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

/**
 * Most fields hold views that are found once in initViews and reused by refreshTabs,
 * selectPosition and applyTheme; the fields without a private modifier are visible to the rest of
 * the package.
 */
public class VoiceProgressCallback {
    VoicePanel.Listener listener;
    Callback2 callback;
    Context context;
    /**
     * Value 0 shows the sound tab and value 1 the vibration tab; refreshTabs, updateVibrateTip,
     * setTagList and selectPosition all branch on it.
     */
    int lastSelectPanel;
    /**
     * Value 3 selects the none option, 0 the default option and 2 the skin option; 1 selects none
     * of the three and makes restoreVolume read getMusicKeyboardVolume.
     */
    int musicType;
    /**
     * Value 0 selects the default option, 1 custom, 2 music and 6 skin; 0 also hides the strength
     * row, and only 1 can show the sharpness row.
     */
    int vibrateType;
    SeekBar volumeSeekBar;
    TagLayout2 tagLayout;
    /**
     * applyMusicType posts what 1 and selectPosition posts what 2, each with a seek-bar progress
     * in arg1; release sets this to null, after which neither method posts.
     */
    private Handler handler = new VoicePanelHandler(this);
    View soundLayout;
    View vibrateLayout;
    SeekBar vibrateStrongSeekBar;
    SoundManager soundManager;

    private LinearLayout rootContainer;
    private LinearLayout headerLayout;
    private RelativeLayout midContainer;

    private TextView voiceMenuTitle;
    private TextView vibrationMenuTitle;

    private View musicIndicator;
    private View vibrationIndicator;

    private TextView musicKeyboardText;

    private TextView keySoundText;
    ImageView smallVoiceIcon;
    private ImageView bigVoiceIcon;

    private ImageView backButton;

    private TextView musicSwitchText;
    private ImageView musicSwitch;

    private ImageView vibrateTipsIcon;
    private TextView vibrateTipsText;

    private TextView vibrateStrongTitle;
    private ImageView vibrateStrongSmallIcon;
    private ImageView vibrateStrongLargeIcon;

    private TextView touchStyleText;
    
    private TextView settingKeyVibrateTitle;
    private ImageView settingKeyVibrateSmall;
    private ImageView settingKeyVibrateBig;
    /**
     * Both bars are found in initViews and only recolored in applyTheme; nothing else in this
     * class reads or moves them.
     */
    private SeekBar settingKeyVibrateSeekBar, settingKeyVibrateSeekBarFlyme;

    private TextView vibrateSwitchText;
    
    private CommonPopupFrameLayout popupFrame;
    private View vibrateStrongLayout;
    private View vibrateSharpLayout;
    private View vibrateDefaultConfigView;
    private SeekBar vibrateSharpSeekBar;
    /**
     * Created in initVibrateViews against the same popup frame, and handed the theme helper in
     * setThemeHelper.
     */
    private VibrateConfigView configView;
    private View vibrateSwitchLayout;
    private View defaultTip;
    private View richTip;
    private View bottomTip;
    private ImageView richTipIcon;
    private TextView richTipText;
    private boolean suppressSeek = false;

    private View musicSwitchLayout;
    /**
     * refreshTabs makes this visible over the active panel while that panel's switch is off;
     * touches on it go to MaskTouchListener.
     */
    View maskContent;

    private LinearLayout loadingLayout ;
    private LoadingIndicatorView loadingView;
    IThemeHelper themeHelper;

    /**
     * Read only by collectLogs, which sends one op-log event group per set flag.
     */
    boolean actMusic,actPrompt,actSecond,actVibrate,actSkin;

    /**
     * configView is already built once the constructor has returned, so the helper always reaches
     * it here; applyTheme then returns early for a null helper or the default skin.
     */
    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        if(configView != null){
            configView.setThemeHelper(themeHelper);
        }

        applyTheme();
    }
    /**
     * The three stored values are read before initViews because initViews uses all of them to
     * choose initial selection, visibility and seek-bar progress.
     */
    public VoiceProgressCallback(@NonNull Context context, Callback2 callback2, SoundManager soundManager, VoicePanel.Listener listener) {
        this.context = context;
        this.soundManager = soundManager;
        this.callback = callback2;
        this.listener = listener;
        lastSelectPanel = RunConfig.getLastSelectMusicPanel();
        musicType = RunConfig.getCurrentMusicType();
        vibrateType = RunConfig.getCurrentVibrateType();
        initViews();
    }

    /**
     * The order of steps matters. initSoundViews needs musicType from the constructor, and every
     * view used by refreshTabs and updateVibrateTip is found before refreshTabs runs. The views
     * found after refreshTabs are used only by applyTheme.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the frame gets no layout params here; callers obtain it
        // through getPopupFrame to place it.
        popupFrame = (CommonPopupFrameLayout) inflater.inflate(R.layout.keyboard_voice_and_vibration_layout, null);
        rootContainer = (LinearLayout)popupFrame.findViewById(R.id.root_container_ll);
        headerLayout = (LinearLayout)popupFrame.findViewById(R.id.header_ll);
        midContainer = (RelativeLayout)popupFrame.findViewById(R.id.mid_container_rl);
        soundLayout = popupFrame.findViewById(R.id.sound_layout);
        vibrateLayout = popupFrame.findViewById(R.id.vibrate_layout);
        defaultTip = popupFrame.findViewById(R.id.default_tip);
        richTip  = popupFrame.findViewById(R.id.rich_tip);
        bottomTip = popupFrame.findViewById(R.id.bottom_tip);
        voiceMenuTitle = (TextView) popupFrame.findViewById(R.id.voice_menu_title);
        voiceMenuTitle.setOnClickListener(new VoiceTabClickListener(this));
        musicKeyboardText = (TextView) popupFrame.findViewById(R.id.music_keyborad_tv);
        musicIndicator = popupFrame.findViewById(R.id.music_indicator);
        vibrationIndicator = popupFrame.findViewById(R.id.vibration_indicator);
        vibrationMenuTitle = (TextView) popupFrame.findViewById(R.id.vibration_menu_title);
        vibrationMenuTitle.setOnClickListener(new VibrationTabClickListener(this));

        vibrateSwitchLayout = popupFrame.findViewById(R.id.vibrate_switch_layout);

        musicSwitchLayout = popupFrame.findViewById(R.id.music_switch_layout);
        musicSwitchText = (TextView) popupFrame.findViewById(R.id.music_switch_tv);

        maskContent = popupFrame.findViewById(R.id.mask_content);
        maskContent.setOnTouchListener(new MaskTouchListener(this));
        musicSwitch = (ImageView) popupFrame.findViewById(R.id.music_switch);
        musicSwitch.setOnClickListener(new MusicSwitchClickListener(this));
        popupFrame.findViewById(R.id.vibrate_switch).setOnClickListener(new VibrateSwitchClickListener(this));
        // Skin type 1 takes the switch state from the skin-specific music switch, and any other
        // type from the general one; refreshTabs repeats the same rule.
        boolean musicOn = RunConfig.getCurrentSkinType() == 1 ? RunConfig.getMusicSkinSwitch() : RunConfig.getMusicSwitch();
        popupFrame.findViewById(R.id.music_switch).setSelected(musicOn);
        popupFrame.findViewById(R.id.vibrate_switch).setSelected(RunConfig.getVibrateSwitch());

        // restoreVolume runs inside, so the volume bar already shows the stored level for
        // musicType before anything else is wired.
        initSoundViews();

        popupFrame.findViewById(R.id.none_music).setOnClickListener(new NoneMusicClickListener(this));
        popupFrame.findViewById(R.id.default_music).setOnClickListener(new DefaultMusicClickListener(this));
        popupFrame.findViewById(R.id.skin_music).setOnClickListener(new SkinMusicClickListener(this));

        // INVISIBLE keeps the skin option's space in the row while hiding it whenever the skin
        // type is not 1.
        if (RunConfig.getCurrentSkinType() != 1) {
            popupFrame.findViewById(R.id.skin_music).setVisibility(View.INVISIBLE);
        }
        // With musicType 1 none of these three options ends up selected.
        popupFrame.findViewById(R.id.none_music).setSelected(musicType == 3);
        popupFrame.findViewById(R.id.default_music).setSelected(musicType  == 0);
        popupFrame.findViewById(R.id.skin_music).setSelected(musicType == 2);

        initVibrateViews();

        popupFrame.findViewById(R.id.vibrate_custom).setSelected(vibrateType == 1);
        popupFrame.findViewById(R.id.vibrate_default).setSelected(vibrateType == 0);
        popupFrame.findViewById(R.id.vibrate_music).setSelected(vibrateType == 2);
        // The music vibration option shows only when both conditions hold; for example, music type
        // 0 with vibrate type 2 leaves it GONE. setVibrateMusicVisible can change this later.
        popupFrame.findViewById(R.id.vibrate_music).setVisibility(musicType == 1 && vibrateType == 2 ? View.VISIBLE : View.GONE);
        // Without skin vibration content, the skin option keeps the layout's own visibility and
        // gets no click listener.
        if (RunConfig.getCurrentSkinContentVibrate()) {
            View vibrateSkin =  popupFrame.findViewById(R.id.vibrate_skin);
            vibrateSkin.setVisibility(View.VISIBLE);
            vibrateSkin.setSelected(vibrateType == 6);
            vibrateSkin.setOnClickListener(new VibrateSkinClickListener(this));
        }
        popupFrame.findViewById(R.id.vibrate_custom).setOnClickListener(new VibrateCustomClickListener(this));
        popupFrame.findViewById(R.id.vibrate_default).setOnClickListener(new VibrateDefaultClickListener(this));
        popupFrame.findViewById(R.id.vibrate_music).setOnClickListener(new VibrateMusicClickListener(this));

        loadingLayout = (LinearLayout) popupFrame.findViewById(R.id.common_loading_layout);

        backButton = (ImageView)popupFrame.findViewById(R.id.voice_and_vibration_menu_back_btn);
        // This two-state drawable is what the default skin shows; applyTheme replaces it for other
        // skins.
        backButton.setImageDrawable(DrawableUtil.getTwoStateListDrawable(context, R.drawable.title_back_btn, 0.5f));
        backButton.setOnClickListener(new BackClickListener(this));

        tagLayout = (TagLayout2) popupFrame.findViewById(R.id.voice_taglayout);
        tagLayout.setItemClickListener(new TagItemClickListener(this));

        refreshTabs();

        // Only panel values 0 and 1 produce an FT19305 event; any other value logs nothing.
        if (lastSelectPanel == 0) {
            LogAgent.collectOpLog("FT19305", MapUtils.create().append("d_type", "music").map());
        } else if (lastSelectPanel == 1) {
            LogAgent.collectOpLog("FT19305", MapUtils.create().append("d_type", "Vibrate").map());
        }

        vibrateSwitchText = (TextView) popupFrame.findViewById(R.id.vibrate_switch_text);
        vibrateTipsText = (TextView) popupFrame.findViewById(R.id.vibrate_tips_tv);
        vibrateTipsIcon = (ImageView) popupFrame.findViewById(R.id.vibrate_tips_iv);

        vibrateStrongTitle = (TextView) popupFrame.findViewById(R.id.vibrate_strong_title_tv);
        vibrateStrongSmallIcon = (ImageView) popupFrame.findViewById(R.id.vibrate_strong_small_ico_iv);
        vibrateStrongLargeIcon = (ImageView) popupFrame.findViewById(R.id.vibrate_strong_large_ico_iv);

        touchStyleText = (TextView) popupFrame.findViewById(R.id.touch_style_tv);

        settingKeyVibrateTitle = (TextView) popupFrame.findViewById(R.id.setting_key_vibrate_title_tv);
        settingKeyVibrateSmall = (ImageView) popupFrame.findViewById(R.id.setting_key_vibrate_small);
        settingKeyVibrateBig = (ImageView) popupFrame.findViewById(R.id.setting_key_vibrate_big);
        settingKeyVibrateSeekBar = (SeekBar) popupFrame.findViewById(R.id.setting_key_vibrate_seekbar);
        settingKeyVibrateSeekBarFlyme = (SeekBar) popupFrame.findViewById(R.id.setting_key_vibrate_seekbar_flyme);

        richTipIcon = (ImageView) popupFrame.findViewById(R.id.rich_tip_iv);
        richTipText = (TextView)popupFrame.findViewById(R.id.rich_tip_tv);
        loadingView = (LoadingIndicatorView) popupFrame.findViewById(R.id.common_loading_view);
    }

    /**
     * Header colors are the normal and pressed expression-header colors. The content color is used
     * at alpha 128 (about half) and at 0xff (opaque). Switches and seek bars use those two content
     * colors unless the skin is an inner black skin.
     */
    private void applyTheme(){
        if (themeHelper == null || themeHelper.getIsDefaultSkin()){
            return ;
        }
        themeHelper.applyThemeBackground(rootContainer,themeHelper.getBackground());
        ViewUtils.setBackground(headerLayout,themeHelper.getHeaderBackground());
        ViewUtils.setBackground(midContainer,themeHelper.getCandidateBackground());


        int headerTextNormalColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
        int headerTextSelectedColor = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);
        int contentHalfColor = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}),128);
        int contentColor = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}),0xff);
        int switchNormalColor = contentHalfColor;
        int switchSelectedColor = contentColor;

        // Inner black skins replace both switch colors with the helper's dedicated switch colors,
        // which also tint every seek bar below.
        if(themeHelper.getIsInnerBlackSkin()) {
            switchNormalColor = themeHelper.getSwitchItemColor(KeyState.NORMAL_SET);
            switchSelectedColor = themeHelper.getSwitchItemColor(KeyState.PRESSED_SET);
        }

        // A negated attribute matches views that are not selected. ColorStateList uses the first
        // matching entry, so unselected tabs get the normal color and selected tabs get the
        // pressed color.
        int[][] colorStates = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        if (backButton != null) {
            backButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.title_back_btn, headerTextNormalColor,headerTextSelectedColor,headerTextSelectedColor));
        }
        if (voiceMenuTitle != null) {
            ColorStateList startColors = new ColorStateList(colorStates, new int[]{headerTextNormalColor, headerTextSelectedColor});

            voiceMenuTitle.setTextColor(startColors);
        }

        // One tinted drawable is shared by both indicators; refreshTabs keeps only one indicator
        // visible at a time.
        int indicatorColor = themeHelper.getIndicatorColor(KeyState.PRESSED_SET);
        Drawable tabBtnBgImage = themeHelper.applyDrawableWithColor(R.drawable.tab_select_indicator_bg, indicatorColor, indicatorColor, indicatorColor);
        ViewUtils.setBackground(musicIndicator,tabBtnBgImage);

        if (vibrationMenuTitle != null)  {
            ColorStateList startColors = new ColorStateList(colorStates, new int[]{headerTextNormalColor, headerTextSelectedColor});
            vibrationMenuTitle.setTextColor(startColors);
        }
        ViewUtils.setBackground(vibrationIndicator,tabBtnBgImage);


        if (musicSwitchText != null) {
            musicSwitchText.setTextColor(contentColor);
        }

        if( musicSwitch != null) {
            StateListDrawable createSwitchDrawable = createSwitchDrawable(switchNormalColor, switchSelectedColor);
            musicSwitch.setImageDrawable(createSwitchDrawable);

        }

        if (keySoundText != null) {
            keySoundText.setTextColor(contentColor);
        }

        if (smallVoiceIcon != null) {
            smallVoiceIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.voice_small_ic));
        }

        if (bigVoiceIcon != null) {
            bigVoiceIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.voice_large_ic));
        }

        // ProgressBar ignores setProgress with its current value, so going through 0 and back
        // makes the new drawable pick up the saved level; for example, 40 becomes 0 and then 40
        // again.
        if (volumeSeekBar != null) {
            int selectedIndex = volumeSeekBar.getProgress();
            LayerDrawable progressDrawable = tintProgressDrawable(volumeSeekBar,switchNormalColor,switchSelectedColor);
            volumeSeekBar.setProgressDrawable(progressDrawable);
            volumeSeekBar.setProgress(0);
            volumeSeekBar.setProgress(selectedIndex);
        }

        if (musicKeyboardText != null) {
            musicKeyboardText.setTextColor(contentColor);
        }



        ((CenterTextView) popupFrame.findViewById(R.id.default_music)).applyTheme(themeHelper);
        ((CenterTextView) popupFrame.findViewById(R.id.skin_music)).applyTheme(themeHelper);
        ((CenterTextView) popupFrame.findViewById(R.id.none_music)).applyTheme(themeHelper);

        ((CenterTextView) popupFrame.findViewById(R.id.vibrate_default)).applyTheme(themeHelper);
        ((CenterTextView) popupFrame.findViewById(R.id.vibrate_custom)).applyTheme(themeHelper);
        ((CenterTextView) popupFrame.findViewById(R.id.vibrate_skin)).applyTheme(themeHelper);
        ((CenterTextView) popupFrame.findViewById(R.id.vibrate_music)).applyTheme(themeHelper);

        if (tagLayout != null) {
            tagLayout.setThemeHelper(themeHelper);
        }
        
        if (vibrateSwitchText != null) {
            vibrateSwitchText.setTextColor(contentColor);
        }

        if (vibrateTipsIcon != null) {
            vibrateTipsIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.ic_prompt_warning));
        }

        if (vibrateTipsText != null) {
            vibrateTipsText.setTextColor(themeHelper.getHintColor());
        }

        if (vibrateStrongTitle != null) {
            vibrateStrongTitle.setTextColor(contentHalfColor);
        }

        if (vibrateStrongSmallIcon != null) {
            vibrateStrongSmallIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.shock_small));
        }

        if (vibrateStrongLargeIcon != null) {
            vibrateStrongLargeIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.shock_big));
        }

        if (vibrateStrongSeekBar != null) {
            int selectedIndex = vibrateStrongSeekBar.getProgress();
            LayerDrawable progressDrawable = tintProgressDrawable(vibrateStrongSeekBar,switchNormalColor,switchSelectedColor);
            vibrateStrongSeekBar.setProgressDrawable(progressDrawable);
            vibrateStrongSeekBar.setProgress(0);
            vibrateStrongSeekBar.setProgress(selectedIndex);
        }

        if (touchStyleText != null) {
            touchStyleText.setTextColor(contentColor);
        }

        if (settingKeyVibrateTitle != null) {
            settingKeyVibrateTitle.setTextColor(contentColor);
        }
        if (settingKeyVibrateSmall != null) {
            settingKeyVibrateSmall.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.shock_small));
        }

        if (settingKeyVibrateBig != null) {
            settingKeyVibrateBig.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.shock_big));
        }

        if (settingKeyVibrateSeekBar != null) {
            int selectedIndex = settingKeyVibrateSeekBar.getProgress();
            LayerDrawable progressDrawable = tintProgressDrawable(settingKeyVibrateSeekBar,switchNormalColor,switchSelectedColor);
            settingKeyVibrateSeekBar.setProgressDrawable(progressDrawable);
            settingKeyVibrateSeekBar.setProgress(0);
            settingKeyVibrateSeekBar.setProgress(selectedIndex);
        }
        if (settingKeyVibrateSeekBarFlyme != null) {
            int selectedIndex = settingKeyVibrateSeekBarFlyme.getProgress();
            LayerDrawable progressDrawable = tintProgressDrawable(settingKeyVibrateSeekBarFlyme,switchNormalColor,switchSelectedColor);
            settingKeyVibrateSeekBarFlyme.setProgressDrawable(progressDrawable);
            settingKeyVibrateSeekBarFlyme.setProgress(0);
            settingKeyVibrateSeekBarFlyme.setProgress(selectedIndex);
        }

        if (richTipIcon != null){
            richTipIcon.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.rich_acc_log));
        }

        if (richTipText != null){
            richTipText.setTextColor(themeHelper.getHintColor());
        }

        ImageView viewById = (ImageView)popupFrame.findViewById(R.id.vibrate_switch);

        if (viewById != null) {
            StateListDrawable createSwitchDrawable = createSwitchDrawable(switchNormalColor, switchSelectedColor);
            viewById.setImageDrawable(createSwitchDrawable);
        }

        // Clearing the loading background lets the themed root background show through while tags
        // load.
        ViewUtils.setBackground(loadingLayout,null);
        if(loadingView !=null){
            loadingView.setIndicatorColor(themeHelper.getLoadingColor());
        }
    }

    // The first layer is tinted with the track color; every other layer reuses the tinted progress layer.
    private LayerDrawable tintProgressDrawable(SeekBar seekBar,int progressStart,int progressEnd) {
        // The cast requires the bar's progress drawable to be a LayerDrawable; any other type
        // throws ClassCastException.
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();

        int count = progressDrawable.getNumberOfLayers();
        Drawable[] drawables = new Drawable[count];

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                Drawable drawable = progressDrawable.getDrawable(0);
                // mutate() keeps the filter off other drawables that share this resource state,
                // and SRC_IN keeps the layer's shape while replacing its color.
                drawable.mutate().setColorFilter(progressStart, PorterDuff.Mode.SRC_IN);
                drawables[i] = drawable;
                drawables[i].setBounds(drawable.getBounds());
            } else {
                Drawable drawable = progressDrawable.getDrawable(1);
                drawable.mutate().setColorFilter(progressEnd, PorterDuff.Mode.SRC_IN);

                drawables[i] = drawable;
                drawables[i].setBounds(drawable.getBounds());
            }
        }
        // For a three-layer drawable the result is layer 0 in the start color, then layer 1 twice
        // in the end color.
        return new LayerDrawable(drawables);
    }

    /**
     * The switches are turned on and off with setSelected, so the unselected entry shows the close
     * icon in the normal color and the selected entry shows the open icon in the selected color.
     */
    private StateListDrawable createSwitchDrawable(int switchNormalColor, int switchSelectedColor) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable closeDrawable = context.getResources().getDrawable(R.drawable.icon_switch_close);
        closeDrawable.mutate().setColorFilter(switchNormalColor, PorterDuff.Mode.SRC_IN);
        drawable.addState(new int[]{-android.R.attr.state_selected}, closeDrawable);
        Drawable openDrawable  = context.getResources().getDrawable(R.drawable.icon_switch_open);
        openDrawable.mutate().setColorFilter(switchSelectedColor, PorterDuff.Mode.SRC_IN);

        drawable.addState(new int[]{android.R.attr.state_selected}, openDrawable);
        return drawable;
    }

    /**
     * Shows one tab's panel, selected title, indicator and switch row, and hides the other tab's.
     * The active tab's switch is re-read from RunConfig on every call, so this must run again
     * after a switch changes. When the switch is off, the panel and tag layout drop to half alpha,
     * are disabled, and get the mask over them.
     */
    final void refreshTabs() {
         if (lastSelectPanel == 0) {
            soundLayout.setVisibility(View.VISIBLE);
            vibrateLayout.setVisibility(View.GONE);
            voiceMenuTitle.setSelected(true);
             vibrationMenuTitle.setSelected(false);
             musicIndicator.setVisibility(View.VISIBLE);
             vibrationIndicator.setVisibility(View.GONE);
             musicSwitchLayout.setVisibility(View.VISIBLE);
             vibrateSwitchLayout.setVisibility(View.GONE);

             boolean musicOn = RunConfig.getCurrentSkinType() == 1 ? RunConfig.getMusicSkinSwitch() : RunConfig.getMusicSwitch();

            if(musicOn){
                soundLayout.setAlpha(1);
                soundLayout.setEnabled(true);
                tagLayout.setAlpha(1);
                tagLayout.setEnabled(true);
                maskContent.setVisibility(View.GONE);
            }else {
                soundLayout.setAlpha(0.5f);
                soundLayout.setEnabled(false);
                tagLayout.setAlpha(0.5f);
                tagLayout.setEnabled(false);

                maskContent.setVisibility(View.VISIBLE);

            }
        } else {
            soundLayout.setVisibility(View.GONE);
            vibrateLayout.setVisibility(View.VISIBLE);
            voiceMenuTitle.setSelected(false);
            vibrationMenuTitle.setSelected(true);
            musicIndicator.setVisibility(View.GONE);
            vibrationIndicator.setVisibility(View.VISIBLE);
            musicSwitchLayout.setVisibility(View.GONE);
            vibrateSwitchLayout.setVisibility(View.VISIBLE);

            boolean vibrateSwitch = RunConfig.getVibrateSwitch();

            if(vibrateSwitch){
                vibrateLayout.setAlpha(1);
                vibrateLayout.setEnabled(true);
                tagLayout.setAlpha(1);
                tagLayout.setEnabled(true);
                maskContent.setVisibility(View.GONE);
            }else {
                vibrateLayout.setAlpha(0.5f);
                vibrateLayout.setEnabled(false);
                tagLayout.setAlpha(0.5f);
                tagLayout.setEnabled(false);
                maskContent.setVisibility(View.VISIBLE);
            }
        }

        // Runs last because the tip choice depends on lastSelectPanel, which the caller may have
        // just changed.
        updateVibrateTip();
    }

    /**
     * On the vibration tab the default tip shows for type 0 or when rich vibration is unsupported,
     * and the rich tip shows otherwise; for example, type 1 with support shows the rich tip and
     * type 1 without support shows the default tip. The sound tab hides the whole bottom tip.
     */
    private void updateVibrateTip() {
        if (lastSelectPanel == 1) {
            boolean isShowDefaultTip = vibrateType  == 0 || !soundManager.isRichVibrateSupported();
            defaultTip.setVisibility(isShowDefaultTip ? View.VISIBLE : View.GONE);
            richTip.setVisibility(isShowDefaultTip ?  View.GONE : View.VISIBLE);
            bottomTip.setVisibility(View.VISIBLE);
        } else {
            bottomTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the type from RunConfig rather than the field, stores it in musicType, and posts
     * message what 1 whose arg1 is a stored volume fraction scaled by the bar's max. Type 2 counts
     * only when the skin type is 1. If no branch matches, musicType keeps its old value and
     * nothing is posted.
     */
    private void applyMusicType(int viewPosition) {
        Handler handler = this.handler;
        suppressSeek = false;
        int max = volumeSeekBar.getMax();
        if (RunConfig.getCurrentMusicType() == 3) {
            musicType = 3;
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = 0;
                handler.sendMessage(message);
            }

        } else if (RunConfig.getCurrentMusicType() == 0) {
            musicType = 0;
            int default_volume;
            // setNoMusicSkinEffect receives 0 here and 1 in the type-1 branch, and only while
            // music skins are not enabled.
            if (!RunConfig.getMusicSkinEnabled()) {
                RunConfig.setNoMusicSkinEffect(0);
            }
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1;
                // The cast truncates: with max 100 and a stored volume of 0.555, arg1 is 55.
                default_volume = (int) (RunConfig.getDefaultSkinVolume() * max);
                message.arg1 = default_volume;
                handler.sendMessage(message);
            }
        } else if (RunConfig.getCurrentSkinType() == 1 && RunConfig.getCurrentMusicType() == 2) {
            musicType = 2;
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = (int) (RunConfig.getMusicSkinVolume() * max);
                handler.sendMessage(message);
            }
        } else if (RunConfig.getCurrentMusicType() == 1) {
            musicType = 1;
            if (!RunConfig.getMusicSkinEnabled()) {
                RunConfig.setNoMusicSkinEffect(1);
            }
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = (int) (RunConfig.getMusicKeyboardVolume() * max);
                handler.sendMessage(message);
            }
        }

        // Every type except 3 re-enables the bar and restores full alpha, undoing the dimming that
        // restoreVolume or an earlier call applied for type 3.
        if (musicType == 3) {
            volumeSeekBar.setEnabled(false);
            volumeSeekBar.setAlpha(0.5f);

            smallVoiceIcon.setAlpha(0.5f);
            bigVoiceIcon.setAlpha(0.5f);
        } else {
            volumeSeekBar.setEnabled(true);
            volumeSeekBar.setAlpha(1f);

            smallVoiceIcon.setAlpha(1f);
            bigVoiceIcon.setAlpha(1f);
        }
    }

    private void initSoundViews() {
        keySoundText = (TextView) popupFrame.findViewById(R.id.key_sound);
        smallVoiceIcon = (ImageView) popupFrame.findViewById(R.id.smallVoice);
        bigVoiceIcon = (ImageView) popupFrame.findViewById(R.id.bidVoice);
        volumeSeekBar = (SeekBar) popupFrame.findViewById(R.id.sound_adjust_layout_seekbar);
        // The listener is attached before restoreVolume, so the initial setProgress can reach it,
        // with fromUser false.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        restoreVolume();
    }

    /**
     * The sharpness row needs both rich-vibration support and custom type 1. The strength row
     * shows for every type except 0, which shows the default config view instead. selectPosition
     * repeats these rules later.
     */
    private void initVibrateViews() {
        configView = new VibrateConfigView(context,popupFrame,new VibrateConfigCallback(this));
        vibrateDefaultConfigView = popupFrame.findViewById(R.id.vibrate_default_config_view);
        vibrateStrongLayout = popupFrame.findViewById(R.id.vibrate_strong);
        vibrateSharpLayout = popupFrame.findViewById(R.id.vibrate_sharp);
        if (soundManager.isRichVibrateSupported()) {
            vibrateSharpLayout.setVisibility(vibrateType == 1? View.VISIBLE: View.GONE);
        } else {
            vibrateSharpLayout.setVisibility(View.GONE);
        }
        vibrateStrongLayout.setVisibility(vibrateType == 0 ? View.GONE: View.VISIBLE);
        vibrateDefaultConfigView.setVisibility(vibrateType == 0? View.VISIBLE: View.GONE);

        vibrateStrongSeekBar = (SeekBar) vibrateStrongLayout.findViewById(R.id.vibrate_strong_seekbar);
        vibrateSharpSeekBar = (SeekBar) vibrateSharpLayout.findViewById(R.id.vibrate_sharp_seekbar);
        // The listeners are set before the initial progress so they receive those programmatic
        // changes as well.
        vibrateStrongSeekBar.setOnSeekBarChangeListener(new VibrateStrongSeekBarListener(this));
        vibrateSharpSeekBar.setOnSeekBarChangeListener(new VibrateSharpSeekBarListener(this));
        // Custom type 1 starts from the custom strength and every other type from the keyboard
        // amplitude; for example, max 10 and 0.47 gives 4 after truncation.
        if (vibrateType == 1) {
            vibrateStrongSeekBar.setProgress((int) (((float) vibrateStrongSeekBar.getMax()) * RunConfig.getVibrateCustomStrenth()));
        } else {
            vibrateStrongSeekBar.setProgress((int) (((float) vibrateStrongSeekBar.getMax()) * RunConfig.getVibrateKeyboardAMP()));
        }
        vibrateSharpSeekBar.setProgress((int) (((float) vibrateSharpSeekBar.getMax()) * RunConfig.getVibrateCustomFre()));

    }

    /**
     * Picks the stored fraction by musicType: 1 keyboard volume, 2 skin volume, 3 zero with the
     * bar disabled and dimmed, and anything else, including 0, the default skin volume. For
     * example, max 100 and skin volume 0.8 gives 80. This does not re-enable the bar for the other
     * types.
     */
    private void restoreVolume() {
        suppressSeek = false;
        int max = volumeSeekBar.getMax();
        int i = musicType;
        switch (i) {
            case 1:
                volumeSeekBar.setProgress((int) (((float) max) * RunConfig.getMusicKeyboardVolume()));
                break;
            case 2:
                volumeSeekBar.setProgress((int) (((float) max) * RunConfig.getMusicSkinVolume()));
                break;
            case 3:
                volumeSeekBar.setProgress(0);
                volumeSeekBar.setEnabled(false);
                volumeSeekBar.setAlpha(0.5f);

                smallVoiceIcon.setAlpha(0.5f);
                bigVoiceIcon.setAlpha(0.5f);

                break;
            default:
                volumeSeekBar.setProgress((int) (((float) max) * RunConfig.getDefaultSkinVolume()));
                break;
        }
    }

    /**
     * The type flag is true only on the vibration tab. Loading is always hidden here; a null or
     * empty list hides the tag layout, and otherwise the tags appear with the given position
     * passed along.
     */
    public void setTagList(List<String> tagsList, int position) {
        tagLayout.setType(lastSelectPanel == 1);

        loadingLayout.setVisibility(View.GONE);
        if (tagsList != null && tagsList.size() > 0) {
            tagLayout.setTags(tagsList, position);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the visibility rule applied in initViews; the option's selected state is left
     * unchanged.
     */
    public void setVibrateMusicVisible(boolean visible) {
        popupFrame.findViewById(R.id.vibrate_music).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the tag first, then refreshes the active tab from RunConfig. The sound tab goes
     * through applyMusicType and updates the three sound options. The vibration tab re-reads
     * vibrateType, reapplies the row visibility rules, updates the option selection, and posts
     * what 2 with a strength progress.
     */
    public void selectPosition(int position) {
        tagLayout.setSelectPosition(position);
        if (lastSelectPanel == 0) {
            applyMusicType(position);

            updateVibrateTip();
            popupFrame.findViewById(R.id.none_music).setSelected(musicType == 3);
            popupFrame.findViewById(R.id.default_music).setSelected(musicType == 0);
            popupFrame.findViewById(R.id.skin_music).setSelected(musicType == 2);
        } else {
            vibrateType = RunConfig.getCurrentVibrateType();

            updateVibrateTip();
            if (soundManager.isRichVibrateSupported()) {
                vibrateSharpLayout.setVisibility(vibrateType == 1 ? View.VISIBLE : View.GONE);
            } else {
                vibrateSharpLayout.setVisibility(View.GONE);
            }
            vibrateStrongLayout.setVisibility(vibrateType == 0 ? View.GONE : View.VISIBLE);
            vibrateDefaultConfigView.setVisibility(vibrateType == 0 ? View.VISIBLE : View.GONE);

            popupFrame.findViewById(R.id.vibrate_custom).setSelected(vibrateType == 1);
            popupFrame.findViewById(R.id.vibrate_default).setSelected(vibrateType == 0);
            // Unlike in initViews, the music option is selected only when the music type is also
            // 1.
            popupFrame.findViewById(R.id.vibrate_music).setSelected(vibrateType == 2 && RunConfig.getCurrentMusicType() == 1);
            popupFrame.findViewById(R.id.vibrate_skin).setSelected(vibrateType == 6);

            int current_value;
            // Both branches post the same message kind; only the stored fraction differs, with
            // custom strength for type 1 and keyboard amplitude otherwise.
            if (vibrateType == 1) {
                current_value = (int) (((float) vibrateStrongSeekBar.getMax()) * RunConfig.getVibrateCustomStrenth());
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.arg1 = current_value;
                    handler.sendMessage(message);
                }
            } else {
                current_value = (int) (((float) vibrateStrongSeekBar.getMax()) * RunConfig.getVibrateKeyboardAMP());
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.arg1 = current_value;
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * setTagList undoes this by hiding loading and showing or hiding the tags.
     */
    public void showLoading(){
        loadingLayout.setVisibility(View.VISIBLE );
        tagLayout.setVisibility(View.GONE);
    }

    public CommonPopupFrameLayout getPopupFrame() {
        return popupFrame;
    }

    public void setClickPosition(int position) {
        tagLayout.setClick(position);
    }

    /**
     * FT19304 is always sent, even with no d_act. Its music name is a fixed string for types 0 and
     * 2, the stored selected name for type 1, and absent for type 3. Up to three FT19306 events
     * follow, one each for actVibrate, actSecond and actPrompt, with d_act 3, 2 and 1.
     */
    public void collectLogs() {
        HashMap<String, String> p =  new HashMap<>();
        int type = RunConfig.getCurrentMusicType();

        StringBuilder stringBuilder = new StringBuilder();

        // Builds d_act from the flags: music alone gives "1", skin alone gives "3", and both give
        // "1,3".
        if (actMusic || actSkin) {
            if (actMusic) {
                stringBuilder.append("1");
            }
            if (TextUtils.isEmpty(stringBuilder.toString()) && actSkin) {
                stringBuilder.append("3");
            } else if (!TextUtils.isEmpty(stringBuilder.toString()) && actSkin) {
                stringBuilder.append(",3");
            }
        }

        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            p.put("d_act", stringBuilder.toString());
        }

        if (type == 0) {
            p.put("d_music_name", "默认音效");
        } else if (type ==2) {
            p.put("d_music_name", "皮肤音效");
        } else if (type == 1) {
            String string = Settings.getString("key_keyboard_voice_select_name");
            p.put("d_music_name", string);
        }

        LogAgent.collectOpLog("FT19304", p);

        if (actVibrate) {
            HashMap<String, String> collectMaps = new HashMap<>();

            collectMaps.put("d_act", "3");
            // Starts from the stored vibration name. Types 1 and 0 replace it with fixed strings
            // and type 2 with the stored keyboard voice name, and the key is written only when the
            // result is non-empty.
            String voiceName = Settings.getString("key_keyboard_vibrate_select_name");
            if (RunConfig.getCurrentVibrateType() == 1) {
                voiceName = "自定义";
            } else if (RunConfig.getCurrentVibrateType() == 0) {
                voiceName = "默认振动";
            } else if (RunConfig.getCurrentVibrateType() == 2) {
                voiceName = Settings.getString("key_keyboard_voice_select_name");
            }
            if (!TextUtils.isEmpty(voiceName)) {
                collectMaps.put("d_ibrationname", voiceName);
            }

            LogAgent.collectOpLog("FT19306", collectMaps);
        }

        if (actSecond) {
            HashMap<String, String> collectMaps = new HashMap<>();

            collectMaps.put("d_act", "2");
            LogAgent.collectOpLog("FT19306", collectMaps);
        }

        if (actPrompt) {
            HashMap<String, String> collectMaps = new HashMap<>();

            collectMaps.put("d_act", "1");
            LogAgent.collectOpLog("FT19306", collectMaps);
        }


    }
    /**
     * Only the handler is dropped; the views stay attached, and later applyMusicType or
     * selectPosition calls still update them but post no messages.
     */
    public void release() {
        handler = null;
    }

}
