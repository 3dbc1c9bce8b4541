/*
 * First wizard page, where the user picks an input mode from four cards in a two-column grid and
 * confirms. Taps come through RecyclerViewItemTouchListener into an inline OnItemClickListener,
 * which records mSelMode, tells the adapter which position to highlight and enables confirm.
 * Confirm needs the main-process service: if it is not bound yet a wait dialog appears, and on
 * connection hideWaitDialog dismisses it and runs onClick again. onClick maps mSelMode to input
 * mode and layout codes and stores them. Depending on an A/B plan value, it then either enables a
 * layout directly or queues the layout-select page before moving on.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.WizardWaitDialog;
import app.WizardWaitDialogs;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.wizard.BasePipelineActivity;

import java.util.ArrayList;

/**
 * InputKeyBoard mode Select Activity for choosing the input keyboard mode.
 */
public class InputKeyBoardModeSelectActivity extends BasePipelineActivity
        implements View.OnClickListener {

    /**
     * Set when the bundle service connects and null before that; a null value makes onClick show
     * the wait dialog.
     */
    IMainProcess mMainService;
    private WizardWaitDialog mReminderDialog;

    private final BundleServiceListener mMainServiceListener = new BundleServiceListener() {
        @Override
        public void onServiceConnected(String className, Object service, int invoker) {
            mMainService = (IMainProcess) service;
            // Dismissing the dialog here also replays a confirm that was waiting for the service;
            // see hideWaitDialog.
            hideWaitDialog();
        }

        @Override
        public void onServiceDisconnected(String className, int invoker) {

        }
    };

    private RecyclerView mRecyclerView;
    /**
     * Adapter index of the chosen card, or -1 until the first tap. For the first two cards it is
     * also saved under key_keyboard_select_wizard for the layout page.
     */
    int mSelMode = -1;
    ModeAdapter mModeAdapter;
    TextView mConfirmTv;
    /**
     * Counts back presses, so the first press only warns and the second one leaves.
     */
    private int mPressBackTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_keyboard_select);
        mConfirmTv = (TextView) findViewById(R.id.confirm_btn);
        getBundleContext().bindService(IMainProcess.class.getName(), mMainServiceListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.mode_recyclerview);
        mConfirmTv.setOnClickListener(this);
        if (mSelMode < 0) {
            mConfirmTv.setEnabled(false);
        }

        initData();

        // Two columns lay the four cards out as a 2x2 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBundleContext().unBindService(mMainServiceListener);
    }

    private void initData() {
        KeyMode keyMode1 = new KeyMode(getString(R.string.kbd_sel_26), R.drawable.img_26k_cn);
        KeyMode keyMode2 = new KeyMode(getString(R.string.kbd_sel_9), R.drawable.img_9k_cn);
        KeyMode keyMode3 = new KeyMode(getString(R.string.kbd_sel_hw), R.drawable.img_wr_h);
        KeyMode keyMode4 = new KeyMode(getString(R.string.kbd_sel_bh), R.drawable.img_strokes_cn);


        ArrayList<KeyMode> list = new ArrayList<>();
        list.add(keyMode1);
        list.add(keyMode2);
        list.add(keyMode3);
        list.add(keyMode4);
        mModeAdapter = new ModeAdapter(this, list);
        mRecyclerView.setAdapter(mModeAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerViewItemTouchListener(mRecyclerView, new OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping the current card again does nothing. Otherwise both the old and new
                // positions are marked changed; the rebind happens on the next layout pass, by
                // which time setSelectPos has stored the new value.
                if (mSelMode != position) {
                    if (mSelMode != -1) {
                        mModeAdapter.notifyItemChanged(mSelMode);
                    }
                    mSelMode = position;
                    mModeAdapter.notifyItemChanged(mSelMode);
                    mModeAdapter.setSelectPos(mSelMode);
                    if (!mConfirmTv.isEnabled()) {
                        mConfirmTv.setEnabled(true);
                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }

            @Override
            public void onItemPress(View itemView, int position) {

            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, on the first press the counter goes from 0 to 1, a toast is shown and
            // the page stays. The second press advances the pipeline with no mode applied.
            if (mPressBackTime > 0){
                switchToPipelineNextPage();
            } else {
                mPressBackTime ++;
                ToastUtils.show(this, R.string.kbd_sel_undo_toast, false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is created on first use and reused afterwards; errors from show are swallowed so
     * they don't escape the confirm path.
     */
    private void showWaitDialog() {
        if (mReminderDialog == null) {
            mReminderDialog = WizardWaitDialogs.create(this);
        }
        try {
            mReminderDialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * A connection replays the confirm click only when the dialog is showing, meaning a confirm
     * was waiting. A connection with nothing pending just stores the service.
     */
    final void hideWaitDialog() {
        if (mReminderDialog != null && mReminderDialog.isShowing()) {
            try {
                mReminderDialog.dismiss();
            } catch (Throwable e) {
            }
            onClick(mConfirmTv);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmTv) {
            // Deferred path: nothing is applied now, because hideWaitDialog repeats this call once
            // the service connects.
            if (mMainService == null) {
                showWaitDialog();
                return ;
            }
            if (mSelMode >= 0) {
                int inputMode = 0;
                int layoutType = 0;
                // The mapping is: 0 gives input 0 and layout 1; 2 gives input 3 and layout 5; 3
                // gives input 2 and layout 3; 1 keeps both at 0.
                switch (mSelMode) {
                    case 0:
                        inputMode = 0;
                        layoutType = 1;
                        break;
                    case 2:
                        inputMode = 3;
                        layoutType = 5;
                        break;
                    case 3:
                        layoutType = 3;
                        inputMode = 2;
                        break;
                    case 1:
                    default:
                        break;

                }

                if (mMainService != null) {
                    mMainService.setInputModeLayout(inputMode, layoutType, false);
                }
                // Stored locally as well as sent to the service; key_has_sel_kbd_style records
                // that this page was completed.
                RunConfig.setInputLayout(layoutType);
                RunConfig.setBoolean("key_has_sel_kbd_style", true);
                // True only for card 2, which maps to input mode 3.
                if (3 == inputMode){
                    RunConfig.setBoolean("key_keyboard_select_handwrite", true);
                }
                // 9键和26键样式选择，取决于AB测试结果
                String result = AbTestManager.getInstance().getAbTestPlanInfo("key_disable_layout_sel");
                Logging.d("KEY_DISABLE_LAYOUT_SEL", "result 1=" + result);
                // Only the first two cards lead to a layout choice. With the plan value "1" a
                // layout is enabled directly; otherwise the layout page is queued so
                // switchToPipelineNextPage opens it next. The card index is saved so that page can
                // pick its preview images.
                if (mSelMode == 0 || mSelMode == 1) {
                    if ("1".equals(result)) {
                        mMainService.enableLayout(6);
                    } else {
                        addPipelineItem(InputKeyBoardLayoutSelectActivity.class.getName());
                    }
                    RunConfig.setInt("key_keyboard_select_wizard",  mSelMode);
                }
                // With the plan value "1", this enables layout 6 whatever card was chosen.
                if ("1".equals(result)) {
                    mMainService.enableLayout(6);
                }
                switchToPipelineNextPage();
            } else {
                ToastUtils.show(this, R.string.kbd_sel_undo_toast, false);
            }
        }
    }

    /**
     * Highlights one position: onBindViewHolder compares each position with mSelPos, which
     * setSelectPos sets.
     */
    class ModeAdapter extends RecyclerView.Adapter<ModeHolder> {
        private int mSelPos = -1;

        private Context mContext;
        private ArrayList<KeyMode> mModeList;

        ModeAdapter(Context context, ArrayList<KeyMode> list) {
            mContext = context;
            mModeList = list;
        }

        @Override
        public ModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_keymode, null);
            return new ModeHolder(view);
        }

        @Override
        public void onBindViewHolder(ModeHolder holder, int position) {
            holder.bindView(mModeList.get(position));
            if (mSelPos == position) {
                holder.setSelected(true);
            } else {
                holder.setSelected(false);
            }
        }

        void setSelectPos(int position) {
            mSelPos = position;
        }

        @Override
        public int getItemCount() {
            return mModeList != null ? mModeList.size() : 0;
        }
    }

    class ModeHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private ImageView mKeyboardIv;
        private ImageView mSelectIv;

        ModeHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            // The title shrinks to 15f when the shorter screen side, as DisplayUtils returns it,
            // is under 720. For example, 540 by 960 gets 15f, while 1080 by 1920 keeps the
            // layout's size.
            float screenHeight = DisplayUtils.getScreenHeight(itemView.getContext());
            float screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
            float minWidthOrHeight = Math.min(screenWidth, screenHeight);
            if (minWidthOrHeight < 720) {
                mTitleTv.setTextSize(15f);
            }
            mSelectIv = (ImageView) itemView.findViewById(R.id.select_iv);
            mKeyboardIv = (ImageView) itemView.findViewById(R.id.mode_iv);
        }

        void bindView(KeyMode mode) {
            mTitleTv.setText(mode.getTitle());
            mKeyboardIv.setImageResource(mode.getDrawableId());
        }

        /**
         * Selection is shown by swapping the check icon and the title color, not through the
         * view's selected state.
         */
        public void setSelected(boolean is) {
            if (is) {
                mSelectIv.setImageResource(R.drawable.selected_on_ic);
                mTitleTv.setTextColor(getResources().getColor(R.color.wizard_keyboard_selected));
            } else {
                mSelectIv.setImageResource(R.drawable.selected_off_ic);
                mTitleTv.setTextColor(getResources().getColor(R.color.wizard_keyboard_unselected));
            }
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
