/*
 * Shows an image for cropping, configured by a CropConfig passed as the serializable extra
 * "CropConfig"; it finishes at once if that is missing or has no image path. Crop mode 3 uses
 * DiySizeCropView and every other mode uses CropView, so one of the two fields stays null, and
 * rotate, save and destroy check both. Saving runs on AsyncExecutor: it takes the bitmap from the
 * active view, writes it to the configured path or a generated file, then posts back through
 * mOptView. The result returns RESULT_OK with extras "save_path" and "save_opt_finish"; a failure
 * shows a dialog that ends the activity.
 */
package com.iflytek.inputmethod.widget.crop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.widget.DialogHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

//裁剪图片Activity
public class CropActivity extends FlytekActivity {
    private CropConfig mCropConfig;
    private CropView mCropView;
    private DiySizeCropView mDiyCropView;
    /**
     * Also used as the handle for posting work from the save thread back to the UI thread.
     */
    private View mOptView;

    /**
     * Created on first save and reused afterwards.
     */
    private Dialog mLoadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCropConfig = (CropConfig) getIntent().getSerializableExtra("CropConfig");
        if (mCropConfig == null || TextUtils.isEmpty(mCropConfig.getImgPath())) {
            // Finishes before setContentView, so none of the views or listeners below exist.
            finish();
        } else {
            setContentView(R.layout.activity_crop_image);

            if (!TextUtils.isEmpty(mCropConfig.getTitleStr())) {
                TextView title = (TextView) findViewById(R.id.title_view);
                title.setText(mCropConfig.getTitleStr());
            }

            // The left option is made visible when either its text or its icon is configured.
            mOptView = findViewById(R.id.left_opt_layout);
            if (!TextUtils.isEmpty(mCropConfig.getLeftOptStr())) {
                mOptView.setVisibility(View.VISIBLE);
                TextView leftOptTextView = (TextView) findViewById(R.id.left_opt_text_view);
                leftOptTextView.setVisibility(View.VISIBLE);
                leftOptTextView.setText(mCropConfig.getLeftOptStr());
            }

            if (mCropConfig.getLeftOptIconResId() != 0) {
                ImageView leftOptImageView = (ImageView) findViewById(R.id.left_opt_image_view);
                leftOptImageView.setVisibility(View.VISIBLE);
                leftOptImageView.setImageResource(mCropConfig.getLeftOptIconResId());
                mOptView.setVisibility(View.VISIBLE);
            }

            // The left option saves with finishAfterSave false and the finish button with true;
            // the caller receives this flag as "save_opt_finish".
            if (mOptView.getVisibility() == View.VISIBLE) {
                mOptView.setOnClickListener(v -> {
                    saveBmp(false);
                });
            }

            findViewById(R.id.back_image_view).setOnClickListener(v -> finish());
            findViewById(R.id.finish_view).setOnClickListener(v -> saveBmp(true));
            findViewById(R.id.rotate_layout).setOnClickListener(v -> {
                if(mCropView != null) {
                    // CropView takes the angle, while DiySizeCropView's rotate takes no argument.
                    mCropView.rotateSourceImage(90f);
                }
                if(mDiyCropView != null) {
                    mDiyCropView.rotateSourceImage();
                }
            });

            // Mode 3 picks the free-size view; only the chosen view is made visible and
            // configured.
            if(mCropConfig.getCropMode() == 3) {
                mDiyCropView = (DiySizeCropView) findViewById(R.id.diy_size_crop_view);
                mDiyCropView.setVisibility(View.VISIBLE);
                mDiyCropView.setCropConfig(mCropConfig);
            } else {
                mCropView = findViewById(R.id.crop_view);
                mCropView.setVisibility(View.VISIBLE);
                mCropView.setCropConfig(mCropConfig);
            }
        }
    }

    private void saveBmp(final boolean finishAfterSave) {
        // Shown on the UI thread before the background work starts, and hidden only on success,
        // error or destroy.
        showDialog();
        AsyncExecutor.execute(() -> {
            Bitmap bmp = null;
            try {
                // The free-size view is checked first, matching the mode chosen in onCreate.
                if(mDiyCropView != null) {
                    bmp = mDiyCropView.save();
                } else if(mCropView != null) {
                    bmp = mCropView.save();
                }

                // A null or already recycled bitmap goes straight to the error dialog.
                if (bmp != null && !bmp.isRecycled()) {
                    File file;
                    if (TextUtils.isEmpty(mCropConfig.getSavePath())) {
                        // With no save path, the name is the current millisecond count plus ".jpg"
                        // inside the theme user-image directory.
                        file = new File(ThemeConstants.getSdcardUserDefImagePath(), System.currentTimeMillis() + ".jpg");
                    } else {
                        file = new File(mCropConfig.getSavePath());
                    }

                    // Skips writing if the activity was destroyed meanwhile; the finally block
                    // still recycles the bitmap.
                    if (isDestroyed()) {
                        return;
                    }

                    BitmapUtils.saveBitmapToFile(bmp, file.getParentFile().getAbsolutePath(), file.getName(), true);
                    if (mOptView != null) {
                        final File finalFile = file;
                        // The dialog and setResult must run on the UI thread, and isDestroyed is
                        // checked again because the activity may end before the post runs.
                        mOptView.post(() -> {
                            if (isDestroyed()) {
                                return;
                            }

                            hideDialog();
                            Intent intent = new Intent();
                            intent.putExtra("save_path", finalFile.getAbsolutePath());
                            intent.putExtra("save_opt_finish", finishAfterSave);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
                    }
                } else if (mOptView != null) {
                    mOptView.post(() -> showErrorDialog());
                }
            } catch (Exception e) {
                if (mOptView != null) {
                    mOptView.post(() -> showErrorDialog());
                }
            } finally {
                // The bitmap is recycled on every exit path, including after an exception or the
                // early return.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity window; both crop views
        // are told to release their resources.
        super.onDestroy();
        hideDialog();
        if(mCropView != null) {
            mCropView.destroy();
        }
        if(mDiyCropView != null) {
            mDiyCropView.destroy();
        }
    }

    private void showDialog(){
        // It cannot be cancelled, so the user cannot leave it while the save is still running.
        if(mLoadDialog == null){
            mLoadDialog = DialogHelper.createLoadingDialog(this, "保存中");
            mLoadDialog.setCancelable(false);
            mLoadDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    private void hideDialog(){
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * Both the button and the dismiss listener call finish, so any way of closing this dialog ends
     * the activity.
     */
    private void showErrorDialog() {
        hideDialog();
        Dialog ad = DialogUtils.createAlertDialog(this, getString(R.string.tip_title),
                getString(R.string.image_save_fail),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, getString(R.string.try_again));
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.setOnDismissListener(dialog -> finish());
        ad.show();
    }
}
