/*
 * Second wizard page, where the user picks a keyboard layout from a list with a title row followed
 * by one card per layout, then confirms. onCreate binds the main-process service through
 * MainServiceListener, which stores it in mMainService. initData then builds the KeyMode list; its
 * order depends on the channel check, and its images switch to another set when the mode page
 * stored 0. Taps reach KeyModeClickListener through RecyclerViewItemTouchListener, which writes
 * mSelPosition and mSelKeyMode here and enables confirm. onClick maps the chosen title to a layout
 * code and input mode, logs it, applies it through the service and advances the pipeline.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.wizard.BasePipelineActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * InputKeyBoard Layout Select Activity for choose keyboard layout.
 */
public class InputKeyBoardLayoutSelectActivity extends BasePipelineActivity
        implements View.OnClickListener  {

    /**
     * Set by MainServiceListener once binding completes and null until then, so each use below
     * checks it first.
     */
    IMainProcess mMainService;

    /**
     * Kept in a field so the same listener instance goes to bindService in onCreate and to
     * unBindService in onDestroy.
     */
    private final BundleServiceListener mMainServiceListener = new MainServiceListener(this);

    private RecyclerView mRecyclerView;
    /**
     * Adapter position of the selected card, or -1 when nothing is chosen. Card positions start at
     * 1 because position 0 is the title row; KeyModeClickListener writes this field.
     */
    int mSelPosition = -1;
    /**
     * The KeyMode behind mSelPosition, read by onClick to decide what to apply.
     */
    KeyMode mSelKeyMode = null;
    ModeAdapter mModeAdapter;
    TextView mConfirmTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_keyboard_select);
        getBundleContext().bindService(IMainProcess.class.getName(), mMainServiceListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.mode_recyclerview);
        mConfirmTv = (TextView) findViewById(R.id.confirm_btn);
        mConfirmTv.setOnClickListener(this);
        // mSelPosition is still -1 at this point, so confirm starts disabled until
        // KeyModeClickListener enables it on the first card tap.
        if (mSelPosition < 1) {
            mConfirmTv.setEnabled(false);
        }

        initData();
        LogAgent.collectStartupAbTestOpLog("ab02901", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBundleContext().unBindService(mMainServiceListener);

        // Logged only when the page is left without any card having been tapped.
        if (mSelPosition < 0) {
            LogAgent.collectStartupAbTestOpLog("ab02903", null);
        }
    }

    private void initData() {
        KeyMode keyMode1 = new KeyMode(getString(R.string.kbd_layout_iflytek), R.drawable.keyboard_layout_iflytek, getString(R.string.kbd_describe_iflytek));
        KeyMode keyMode2 = new KeyMode(getString(R.string.kbd_layout_default), R.drawable.keyboard_layout_default, getString(R.string.kbd_describe_default));
        KeyMode keyMode3 = new KeyMode(getString(R.string.kbd_layout_sougou), R.drawable.keyboard_layout_sougou, getString(R.string.kbd_describe_sougou));
        KeyMode keyMode4 = new KeyMode(getString(R.string.kbd_layout_nostalgia), R.drawable.keyboard_layout_nostalgia, getString(R.string.kbd_describe_nostalgia));
        KeyMode keyMode5 = new KeyMode(getString(R.string.kbd_layout_xiaomi), R.drawable.keyboard_layout_xiaomi, getString(R.string.kbd_describe_xiaomi));

        // The mode page writes its chosen index here, with -1 as the default when unset. Only the
        // value 0 swaps every preview image to its _26 variant.
        int wizardValue = RunConfig.getInt("key_keyboard_select_wizard", -1);
        if (wizardValue == 0) {
            keyMode1.setDrawableId(R.drawable.keyboard_layout_iflytek_26);
            keyMode2.setDrawableId(R.drawable.keyboard_layout_default_26);
            keyMode3.setDrawableId(R.drawable.keyboard_layout_sougou_26);
            keyMode4.setDrawableId(R.drawable.keyboard_layout_nostalgia_26);
            keyMode5.setDrawableId(R.drawable.keyboard_layout_xiaomi_26);
        }

        ArrayList<KeyMode> list = new ArrayList<>();
        // Both branches list four modes. The channel branch puts keyMode5 third and drops
        // keyMode4, so the same adapter position can mean a different layout.
        if (Settings.isXiaoMiChannel()) {
            list.add(keyMode1);
            list.add(keyMode2);
            list.add(keyMode5);
            list.add(keyMode3);
        } else {
            list.add(keyMode1);
            list.add(keyMode2);
            list.add(keyMode3);
            list.add(keyMode4);
        }
        mModeAdapter = new ModeAdapter(this, list);
        mRecyclerView.setAdapter(mModeAdapter);
        // The same list instance goes to the adapter and to the click listener, so the selected
        // flag the listener sets on a KeyMode is what ModeHolder.bindView reads.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewItemTouchListener(mRecyclerView, new KeyModeClickListener(this, list)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the page; it advances the pipeline with no layout applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switchToPipelineNextPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmTv) {
            int layoutType;
            int inputMode = 0;
            // The choice is matched by its resource title string, so these comparisons must stay
            // in step with the strings used in initData.
            String title = mSelKeyMode.getTitle();
            if (title.equals(getString(R.string.kbd_layout_iflytek))) {
                layoutType = 1;
                inputMode = 6;
            } else if (title.equals(getString(R.string.kbd_layout_default))) {
                layoutType =  2;
            } else if (title.equals(getString(R.string.kbd_layout_sougou))){
                layoutType =  3;
                inputMode = 4;
                if (mMainService != null) {
                    mMainService.setBoolean(8276, true);
                }
            } else if (title.equals(getString(R.string.kbd_layout_nostalgia))){
                layoutType =  4;
                inputMode = 3;
            } else if (title.equals(getString(R.string.kbd_layout_xiaomi))) {
                layoutType = 5;
                inputMode = 5;
            } else {
                // The fallback keeps layoutType 0 and inputMode 0, which the d_id legend lists as
                // not chosen.
                layoutType = 0;
            }

            // Logged before the service calls, so the choice is recorded even when mMainService is
            // still null.
            collectUserChooseLayoutLog(String.valueOf(layoutType));

            if (mMainService != null) {
                // Only inputMode 5 also switches to a built-in theme before its layout is enabled.
                if (inputMode == 5) {
                    mMainService.enableInnerTheme("88655520-182d-11ec-b521-0800200c9a66");
                }
                mMainService.enableLayout(inputMode);
            }
            // Runs whether or not the service is bound, so with no service the choice is logged
            // but not applied.
            switchToPipelineNextPage();
        }
    }

    /**
     * 统计用户选择键盘样式类型
     * d_id 0: 未选择， 1：讯飞布局，2：默认布局，3：搜狗布局，4：怀旧布局
     */
    void collectUserChooseLayoutLog(String type) {
        HashMap<String, String> pa = new HashMap<>();
        pa.put("d_id", type);
        LogAgent.collectOpLog("FT16803", pa);
    }

    /**
     * One title row at position 0 is followed by the mModeList cards, so the item count is the
     * list size plus one and the list index is position - 1. For example, four modes give five
     * rows, and row 3 binds mModeList.get(2).
     */
    class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final ArrayList<KeyMode> mModeList;

        ModeAdapter(Context context, ArrayList<KeyMode> list) {
            mContext = context;
            mModeList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.title_keyboard_layout, parent, false);
                return new TitleViewHolder(view);
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_keboard_layout, parent, false);
            return new ModeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TitleViewHolder) {
                return;
            }
            ModeHolder modeHolder = (ModeHolder)holder;
            KeyMode keyMode = mModeList.get(position - 1);
            modeHolder.bindView(keyMode);
        }

        @Override
        public int getItemCount() {
            return mModeList != null ? mModeList.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 returns 0 for the title. Any other position returns position + 1, which
            // is never 0, so onCreateViewHolder inflates a mode card for it.
            if (position == 0) {
                return position;
            }
            return (position + 1);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ModeHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleTv;
        private final TextView mDescribe;
        private final ImageView mKeyboardIv;
        private final ImageView mIvXunfeiLable;

        ModeHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mIvXunfeiLable = (ImageView) itemView.findViewById(R.id.iv_xunfei_lable);
            mKeyboardIv = (ImageView) itemView.findViewById(R.id.mode_iv);
            mDescribe = (TextView) itemView.findViewById(R.id.mode_describe);
        }

        /**
         * Shows the title, preview image and description, and colors part of the description for
         * known titles.
         */
        void bindView(KeyMode mode) {
            mTitleTv.setText(mode.getTitle());
            mKeyboardIv.setImageResource(mode.getDrawableId());
            String describe = mode.getDescribe();
            SpannableString ss = new SpannableString(describe);
            int color = getResources().getColor(R.color.wizard_keyboard_selected);
            // Titles are compared with fixed literals rather than resources. A matching title
            // colors the fixed character range [start, end) of its description; the first case,
            // for example, colors characters 17 to 20. Each end offset must not exceed the
            // description's length, or setSpan throws.
            if (mode.getTitle().equals("\u8baf\u98de\u5e03\u5c40")) {
                // Only the first literal also shows the label image.
                mIvXunfeiLable.setVisibility(View.VISIBLE);
                ss.setSpan(new ForegroundColorSpan(color), 17, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mode.getTitle().equals("\u9ed8\u8ba4\u5e03\u5c40")) {
                ss.setSpan(new ForegroundColorSpan(color), 12, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mode.getTitle().equals("\u878d\u5408\u5e03\u5c40")) {
                ss.setSpan(new ForegroundColorSpan(color), 14, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mode.getTitle().equals("\u6000\u65e7\u5e03\u5c40")) {
                ss.setSpan(new ForegroundColorSpan(color), 13, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (mode.getTitle().equals("\u5c0f\u7c73\u5e03\u5c40")) {
                ss.setSpan(new ForegroundColorSpan(color), 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mDescribe.setText(ss);
            // The KeyMode flag drives the card's selected state, which KeyModeClickListener
            // changes before calling notifyItemChanged to rebind the card.
            itemView.setSelected(mode.isSelected());
        }

    }

    @Override
    public boolean shouldTransparentStatueBar() {
        return true;
    }

    /**
     * 是否使用状态栏深色模式
     */
    @Override
    public boolean shouldStatusBarDarkMode() {
        return true;
    }

}
