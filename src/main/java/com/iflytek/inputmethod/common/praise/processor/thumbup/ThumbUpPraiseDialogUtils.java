/*
 * Builds the thumb-up praise dialog, choosing its layout and content from the A/B test plan value
 * stored under "thumb_up_popup_type". Plan "3" inflates the GIF layout and queues a starter for
 * its drawable; plans "1" and "2" swap the image, title and summary on the picture layout; any
 * other value, null included, keeps the picture layout as inflated. Both layouts are then handled
 * alike: the dialog is made non-cancelable with a transparent window background, and closing it is
 * left to the listeners attached to the close and thumb-up buttons, each of which receives the
 * dialog.
 */
package com.iflytek.inputmethod.common.praise.processor.thumbup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.DialogDismissListener;
import app.ThumbUpButtonListener;
import app.ThumbUpGifStarter;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.ab.AbTestManager;

/**
 * Desc:点赞对话框工具类
 */
public class ThumbUpPraiseDialogUtils
{
    public static final String TAG = ThumbUpPraiseDialogUtils.class.getSimpleName();

    public static Dialog createPraiseDialog(Context context)
    {
        ImageView thumbUpCloseBtn;
        Button thumbUpBtn;
        boolean isTestGif = false;

        String abTestPlanInfo = AbTestManager.getInstance().getAbTestPlanInfo("thumb_up_popup_type");
        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "thumb_up_popup_type: " + abTestPlanInfo);
        }

        // Calling equals on the literal keeps a null plan value from throwing; null simply falls
        // through to the picture layout.
        if ("3".equals(abTestPlanInfo))
        {
            isTestGif = true;
        }

        View dialogView;
        if (isTestGif)
        {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_thumb_up_gif, null);

            ImageView gifImageView;
            gifImageView = (ImageView) dialogView.findViewById(R.id.thumb_up_image);
            Drawable thumbUpGifDrawable;
            thumbUpGifDrawable = gifImageView.getDrawable();
            // View.post runs the starter only once the view is attached to a window, that is,
            // after the dialog is shown, rather than on the freshly inflated, detached view.
            dialogView.post(new ThumbUpGifStarter(thumbUpGifDrawable));
        }
        else
        {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_thumb_up_pic, null);

            ImageView thumbUpImage = (ImageView) dialogView.findViewById(R.id.thumb_up_image);
            TextView thumbUpTitle = (TextView) dialogView.findViewById(R.id.thumb_up_title);
            TextView thumbUpSummary = (TextView) dialogView.findViewById(R.id.thumb_up_summary);

            // There is no else branch: a plan value other than "1" or "2" leaves the image and
            // texts defined in the layout itself.
            if ("1".equals(abTestPlanInfo))
            {
                thumbUpImage.setImageResource(R.drawable.thumb_up_with_flower);
                thumbUpTitle.setText(R.string.thumb_up_title_second);
                thumbUpSummary.setText(R.string.thumb_up_summary_second);
            } else if ("2".equals(abTestPlanInfo))
            {
                thumbUpImage.setImageResource(R.drawable.thumb_up_with_tears);
                thumbUpTitle.setText(R.string.thumb_up_title_three);
                thumbUpSummary.setText(R.string.thumb_up_summary_three);
            }
        }

        // Both buttons are looked up in whichever layout was inflated, so either can be null if
        // that layout lacks the id; the null checks below allow for this.
        thumbUpCloseBtn = (ImageView) dialogView.findViewById(R.id.thumb_up_close_btn);
        thumbUpBtn = (Button) dialogView.findViewById(R.id.thumb_up_btn);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // Both calls are needed: setCanceledOnTouchOutside covers taps outside the dialog, and
        // setCancelable covers the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (null != window) {
            // A colour of 0 is fully transparent, so the layout's own background shows instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if (null != thumbUpCloseBtn)
        {
            thumbUpCloseBtn.setOnClickListener(new DialogDismissListener(dialog));
        }
        if (null != thumbUpBtn)
        {
            thumbUpBtn.setOnClickListener(new ThumbUpButtonListener(dialog, context));
        }

        return dialog;
    }
}
