/*
 * Draws handwriting for a view through a pluggable painter. onSizeChanged creates the painter, or
 * swaps it when the brush-effect setting changes, and configures it from settings. onTouchEvent
 * feeds it motion points and records the last touch. draw renders an optional border, the
 * painter's strokes and a hand image at the last touch point. clearStroke resets the stroke and
 * hand state, close hides the hand, and release destroys the painter.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.handwrite.interfaces.HcrPainterFactory;
import com.iflytek.inputmethod.handwrite.interfaces.IHcrPainter;
import com.iflytek.inputmethod.handwrite.interfaces.OnInvalidateListener;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

public class HcrDrawing {

	/**
	 * Gates the border lines in draw; clearStroke clears it and nothing in this class sets it
	 * true.
	 */
	protected boolean hasStroke;
	private IHcrPainter painter;
	/**
	 * Created in draw from the hand image's intrinsic size, then moved so its top-left sits on
	 * lastPoint; clearStroke empties it.
	 */
	protected Rect handBounds;
	protected boolean handDown;
	protected Drawable handDrawable;
	protected boolean handVisible;
	protected OnInvalidateListener invalidateListener;
	protected int lineHeight;
	/**
	 * Last touch position, truncated to whole pixels; it anchors the hand image.
	 */
	private Point lastPoint;	
	private int viewHeight;  
	private int viewWidth;
	private Paint linePaint;
	private Context context;
	private DisplayCallback displayCallback;

	public HcrDrawing(Context context, DisplayCallback displayCallback, OnInvalidateListener onInvalidateListener) {
		this.context = context;
		this.invalidateListener = onInvalidateListener;
		this.lastPoint = new Point(0, 0);
		this.displayCallback = displayCallback;
	}

	public void setOnInvalidateListener(OnInvalidateListener onInvalidateListener) {
		invalidateListener = onInvalidateListener;
		if (painter != null)
			painter.setOnInvalidateListener(onInvalidateListener);
	}

	public void clearStroke() {
		if (Logging.isDebugLogging())
			Logging.d("HcrDrawing", "clearStroke");
		if (painter != null) {
			painter.clearPoints();
		}
		hasStroke = false;
		handDown = false;
		if (handBounds != null)
			handBounds.setEmpty();
		// Requests a redraw so the cleared strokes disappear; the listener given to the
		// constructor must therefore be non-null.
		invalidateListener.onInvalidate();
	}

	public void close() {
		if (Logging.isDebugLogging())
			Logging.i("HcrDrawing", "close");
		if (painter != null) {
			painter.close();
		}
		handVisible = false;
	}

	
	public void destroyPainter() {
		// Any painter type is destroyed and cleared here.
		if (painter != null) {
			painter.destroy();
			painter = null;
		}
	}

	public void release() {
		destroyPainter();
	}

	public void draw(Canvas canvas) {
		if (hasStroke) {
			if (linePaint != null) {
				int lineHeight = this.lineHeight;
				// drawLines reads four floats per segment, so these twelve make three lines: the
				// left edge, the top edge and the right edge. With viewWidth 100 and lineHeight 40
				// they are (1,40)-(1,0), (1,0)-(99,0) and (99,0)-(99,40).
				canvas.drawLines(new float[] { 1.0F, lineHeight, 1.0F, 0.0F,
						1.0F, 0.0F, (viewWidth - 1), 0.0F, (viewWidth - 1),
						0.0F, (viewWidth - 1), lineHeight }, linePaint);
			}
		}
		if (painter != null) {
			painter.draw(canvas);
		}
		if (handVisible) {
			if (handDown) {
				if (handDrawable == null) {
					handDrawable = context.getResources().getDrawable(
							R.drawable.hand);
				}
				if (handBounds == null)
					handBounds = new Rect(0, 0, handDrawable
							.getIntrinsicWidth(), handDrawable
							.getIntrinsicHeight());
				// Offsetting by the gap to the current left and top moves the rect's top-left onto
				// lastPoint and keeps its size; with left 10 and lastPoint.x 50 the shift is 40.
				handBounds.offset(lastPoint.x - handBounds.left, lastPoint.y
						- handBounds.top);
				handDrawable.setBounds(handBounds);
				handDrawable.draw(canvas);
				// This invalidates after every frame that shows the hand, so redraws continue
				// until clearStroke resets handDown.
				invalidateListener.onInvalidate();
			}

		}
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		handDown = true;
		// A handBounds emptied by clearStroke is restored to the intrinsic size; handDrawable is
		// already set here, because draw creates it before handBounds.
		if ((handBounds != null) && (handBounds.isEmpty())) {
			handBounds.set(0, 0, handDrawable.getIntrinsicWidth(),
					handDrawable.getIntrinsicHeight());
		}
		lastPoint.x = ((int) x);
		lastPoint.y = ((int) y);
		// Points are dropped while no painter exists, that is, before the first onSizeChanged or
		// after release.
		if (painter != null)
			painter.addMotionPoint(motionEvent);
		return true;
	}

	public void onSizeChanged(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		ensurePainter();
		if (painter != null) {
			painter.setBound(w, h);
			// The brush size defaults to the DIP_6 dimension in pixels, and the painter's width
			// gain is then subtracted and rounded; 18 with a gain of 2.4 gives 15.6, which rounds
			// to 16.
			double gain = Settings.getInt("brush_size",
					(int) context.getResources().getDimension(
							R.dimen.DIP_6));
			gain = Math.round(gain - painter.getStrokeWidthGain());
			painter.setStroke((int) gain, Settings.getHcrBrushColor(),
					Settings.isHcrBrushTextureEnable());
			int recgManner = Settings.getHcrRecgMannerForEngine();
			boolean isLandscape = displayCallback.isScreenLandscape();
			// Mode 2 applies in landscape or whenever the engine manner is not 4096; only portrait
			// with manner 4096 gets mode 0. The duration is 400 in landscape and 200 in portrait.
			int fadeMode = isLandscape || recgManner != 4096 ?
					2 : 0;
			int fadeDuration = isLandscape ? 400 : 200;
			painter.setFade(fadeMode, fadeDuration);
		}
	}

	private void ensurePainter() {
		int hcrBrushEffect = Settings.getHcrBrushEffect();
		// A painter whose type differs from the brush-effect setting is destroyed and rebuilt, so
		// a setting change takes effect at the next size change.
		if ((painter != null) && (painter.getPainterType() != hcrBrushEffect)) {
			painter.destroy();
			this.painter = null;
		}
		if (painter == null) {
			painter = HcrPainterFactory.getPainter(context, hcrBrushEffect);
		}
		// The listener is reapplied on every call so that a newly built painter also invalidates
		// the view.
		painter.setOnInvalidateListener(invalidateListener);
	}
}
