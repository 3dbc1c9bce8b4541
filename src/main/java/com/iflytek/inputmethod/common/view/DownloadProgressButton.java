package com.iflytek.inputmethod.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button that shows a download's progress: the done part is filled from the left and the
 * percentage is written on it. A negative progress (a failed download) clears the fill.
 */
public class DownloadProgressButton extends TextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x551E88E5);
        setGravity(Gravity.CENTER);
    }

    public void setmClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, 100);
        setText(this.progress < 0 ? "" : this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
