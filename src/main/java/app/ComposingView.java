package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The composing render of the smart line: draws the composing text of the current decode result
 * in the skin's composing colours, and opens the edit window at the touched letter when the
 * decoder lets the composing be edited.
 */
public class ComposingView extends View {

    private static final int TEXT_SIZE_SP = 16;

    private final ComposingSession session;
    private final ComposingData composingData = new LineComposingData();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    private ComposingGrid composingGrid;

    public ComposingView(Context context, ComposingSession session, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.session = session;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        composingData.bindSession(session);
    }

    public ComposingData getComposingData() {
        return composingData;
    }

    /** The skin's composing area the render is laid out in, null until the skin style loads. */
    @Nullable
    public ComposingGrid getNewLineComposingGridGroup() {
        return composingGrid;
    }

    /** The skin's composing grid the edit window takes its look from. */
    @Nullable
    public ComposingGrid getCurrentComposingGrid() {
        return composingGrid;
    }

    /** Takes the composing grid of a newly loaded skin style and draws again. */
    public void setComposingGrid(@Nullable ComposingGrid grid) {
        composingGrid = grid;
        requestLayout();
        invalidate();
    }

    /** Takes the session's current composing again and draws again. */
    public void clear() {
        composingData.bindSession(session);
        requestLayout();
        invalidate();
    }

    /** The render's width and height, as laid out. */
    public int[] getComposingViewSize() {
        return new int[]{getWidth(), getHeight()};
    }

    private String getText() {
        DecodeResult result = composingData.getDecodeResult();
        String text = result == null ? null : result.getComposingDisplayText();
        return text == null ? "" : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(getText())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        paint.setColor(session.renderCallback.getComposingNormalColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(text, getPaddingLeft(), baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DecodeResult result = composingData.getDecodeResult();
        if (result == null || !SmartResultType.canEditCompose(result.getComposeStatus())) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            session.renderCallback.requestEditWindow(indexAt(event.getX()));
        }
        return true;
    }

    /** The index of the letter under x, counted in the composing text without apostrophes. */
    private int indexAt(float x) {
        String text = getText();
        float left = getPaddingLeft();
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float w = paint.measureText(text, i, i + 1);
            if (x < left + w / 2) {
                return index;
            }
            left += w;
            if (c != '\'') {
                index++;
            }
        }
        return index;
    }

    /** The composing line's data: its grid is the composing area a skin gives. */
    private static final class LineComposingData extends ComposingData {

        @Override
        public ComposingGrid create(Context context, float ratioX, float ratioY, float ratioDrawable,
                float scaleX, float scaleY, boolean landscape, ISkin skin) {
            return new ComposingGrid(context);
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape,
                ThemeDataManager theme, boolean lowerCase, float textRatio) {
        }
    }
}
