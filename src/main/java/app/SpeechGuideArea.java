/*
 * Speech bubble that shows a guide line chosen by an A/B test plan and hides itself six seconds
 * later. A change on its data flag reads the plan: plan 3 shows the icon, a fixed lead-in and a
 * configured line, plan 4 shows only a fixed language line, and other plans change nothing.
 * showGuideText sets child visibility and requests layout. layout then centers icon, lead-in and
 * text across the screen width and sizes the bubble around them. A reset flag of -1 hides
 * everything and forgets the current type and text.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

import java.net.URLDecoder;

public class SpeechGuideArea extends GridGroup {

    /** 带“尝试说：”图标与文字的类型。 */
    private static int TYPE_PRIVACY = 1;

    /** 多语种提示的类型。 */
    private static int TYPE_LANGUAGE = 2;

    /** 当前的类型。 */
    private int guideType = 0;

    /** 尝试说的提示图标。 */
    private AnchorView firstGrid;

    /** 静态提示的文本，目前是“尝试说：”。 */
    private AnchorView secondGrid;

    /** 动态提示的文本。 */
    private AnchorView thirdGrid;

    /** 背景。 */
    private AbsDrawable background;

    /** 文字的画笔。 */
    private Paint textPaint;

    /** 当前显示的文字内容。 */
    private String currentText;

    /**
     * 语音气泡显示提示文案的容器。
     */
    public SpeechGuideArea(Context context) {
        super(context);
        // Only flag 8589934592 is subscribed; notifyInputDataChanged also handles -1 as a reset.
        setDataTypes(new long[]{8589934592L});
        background = new ResDrawable(context, R.drawable.speech_guide_area_bg);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onGridAdded(Grid child) {
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechGuideArea", "onGridAdded: child = " + child);
        }
        if (child instanceof AnchorView) {
            AnchorView anchorView = (AnchorView) child;
            final int keyId = anchorView.getID();
            // Ids 1305, 1306 and 1307 bind the icon, the lead-in label and the guide text; other
            // children are not tracked.
            switch (keyId) {
                case 1305:
                    firstGrid = anchorView;
                    break;
                case 1306:
                    secondGrid = anchorView;
                    break;
                case 1307:
                    thirdGrid = anchorView;
                    break;
            }
        }
    }

    @Override
    public void notifyInputDataChanged(long dataFlag, Object data) {
        if (dataFlag == -1L) {
            //重置时隐藏气泡。
            guideType = 0;
            currentText = null;
            // Reset hides each child as well as the group, so the next text starts from hidden
            // children.
            firstGrid.setVisibility(View.INVISIBLE);
            secondGrid.setVisibility(View.INVISIBLE);
            thirdGrid.setVisibility(View.INVISIBLE);
            setVisibility(View.INVISIBLE);
        } else if (FlagUtils.isFlagSet(dataFlag, 8589934592L)) {
            // Plan values other than 3 and 4 leave the bubble and its state unchanged.
            String abTestPlan = AbTestManager.getInstance().getAbTestPlanInfo("privacy_permission_type");
            if (TextUtils.equals("3", abTestPlan)) {
                guideType = TYPE_PRIVACY;
                String guideStr = BlcConfig.getConfigValueString("300141");
                // The configured value is URL-decoded; an empty result falls back to a fixed line.
                guideStr = URLDecoder.decode(guideStr);
                showGuideText(TextUtils.isEmpty(guideStr) ? "白日依山尽，黄河入海流" : guideStr);
                //曝光统计
                LogAgent.collectAbTestOpLog("ab02105", null);
            } else if (TextUtils.equals("4", abTestPlan)) {
                guideType = TYPE_LANGUAGE;
                showGuideText("47种方言和语种随意切");
                //曝光统计
                LogAgent.collectAbTestOpLog("ab02106", null);
            }
        }
    }

    /**
     * 设置提示文字。
     *
     * @param guideStr 提示语。
     */
    private void showGuideText(String guideStr) {
        // Repeating the current text does nothing, so no new hide task is posted either.
        if (TextUtils.equals(currentText, guideStr)) {
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d("SpeechGuideArea", "setSpeechGuideText: text = " + guideStr + ", mType = " + guideType);
        }

        // The icon and lead-in are visible only in the privacy type; the guide text always is.
        if (guideType == TYPE_PRIVACY) {
            if (firstGrid != null) {
                firstGrid.setVisibility(View.VISIBLE);
            }
            if (secondGrid != null) {
                secondGrid.setVisibility(View.VISIBLE);
            }
        } else {
            if (firstGrid != null) {
                firstGrid.setVisibility(View.INVISIBLE);
            }
            if (secondGrid != null) {
                secondGrid.setVisibility(View.INVISIBLE);
            }
        }
        if (thirdGrid != null) {
            thirdGrid.setVisibility(View.VISIBLE);
        }

        setVisibility(View.VISIBLE);
        currentText = guideStr;
        requestLayout();

        // Hides the bubble 6000 ms later through GuideHideTask; each new text posts its own task.
        mHandler.postDelayed(new GuideHideTask(this), 6000L);
    }

    @Override
    public void layout() {
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechGuideArea", "layout: mCurrentText = " + currentText);
        }
        // Every vertical position below is offset by this top, so the bubble keeps its vertical
        // place.
        final int top = getTop();
        // 屏幕总宽度。
        int screenWidth = DisplayUtils.getScreenWidth(mContext);

        int padding = ConvertUtils.convertDipOrPx(mContext, 10);

        int offset = ConvertUtils.sp2px(mContext, 13.0F);
        // The 13 sp size set here is used both to measure widths and for the drawn text, so
        // measured and drawn widths agree.
        textPaint.setTextSize(offset);
        int iconWidth = 0;
        int iconHeight = 0;
        int iconAndTextSpace = 0;
        int iconRight;

        int tryTextWidth = 0;
        int tryTextLeft = 0;
        int tryTextRight = 0;

        // Icon, gap and lead-in widths stay 0 outside the privacy type, so the text alone is
        // centered.
        if (TYPE_PRIVACY == guideType) {
            // 图标宽高。
            iconWidth = ConvertUtils.convertDipOrPx(mContext, 9);
            iconHeight = ConvertUtils.convertDipOrPx(mContext, 11);
            // “尝试说：”文字宽度
            tryTextWidth = Math.round(textPaint.measureText("尝试说："));
            // 间距
            iconAndTextSpace = ConvertUtils.convertDipOrPx(mContext, 3);
        }

        // 提示文字宽度。
        int textWidth = Math.round(textPaint.measureText(currentText));
        // 气泡的左起始坐标。
        int bubbleLeft = (screenWidth - iconWidth - iconAndTextSpace - tryTextWidth - textWidth) / 2;
        // bubbleLeft centers the whole row. With a 1080 px screen, icon 27, gap 9, lead-in 117 and
        // text 400, bubbleLeft = (1080 - 553) / 2 = 263, giving the icon 263-290, the lead-in
        // 299-416 and the text 416-816.
        iconRight = bubbleLeft + iconWidth;
        tryTextLeft = iconRight + iconAndTextSpace;
        tryTextRight = tryTextLeft + tryTextWidth;
        int textLeft = tryTextRight;
        int textRight = textLeft + textWidth;

        // 文字的高度。
        int iconAndTextHeight = ConvertUtils.convertDipOrPx(mContext, 13);
        // Lead-in and text sit 7 dp below top and are 13 dp tall; the icon uses an 8 dp offset and
        // its own height.
        int tryTextYOffset = ConvertUtils.convertDipOrPx(mContext, 7);

        if (TYPE_PRIVACY == guideType) {
            Pair firstPair = firstGrid.getPair();
            AbsDrawable firstDrawable = (AbsDrawable) firstPair.second;
            if (firstDrawable instanceof MyBitmapDrawable) {
                MyBitmapDrawable drawable = (MyBitmapDrawable) firstDrawable;
                int drawableHeight = drawable.getIntrinsicHeight();
                // The larger of the two ratios makes the scaled icon cover both the 9 dp width and
                // the 11 dp height.
                float scale = Math.max((float) iconWidth / (float) drawable.getIntrinsicWidth(), (float) iconHeight / (float) drawableHeight);
                drawable.scale(scale);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(drawable.getBitmap());
                // A new drawable built from the scaled bitmap replaces the pair's drawable, at
                // alpha 204 of 255, the same alpha as the 0xCC label color.
                MyBitmapDrawable myDrawable = new MyBitmapDrawable(bitmapDrawable, scale);
                myDrawable.setAlpha(204);
                firstGrid.getPair().second = myDrawable;
                int yDelta = ConvertUtils.convertDipOrPx(mContext, 8);
                Rect rect = (Rect) firstGrid.getPair().first;
                // The pair rect and the grid bounds are set to the same box.
                rect.set(bubbleLeft, yDelta + top, bubbleLeft + iconWidth, yDelta + top + iconHeight);
                firstGrid.setBounds(bubbleLeft, yDelta + top, bubbleLeft + iconWidth, yDelta + top + iconHeight);
                firstGrid.invalidate();
            }

            Pair secondPair = secondGrid.getPair();
            AbsDrawable secondDrawable = (AbsDrawable) secondPair.second;
            if (secondDrawable instanceof MultiColorTextDrawable) {
                MultiColorTextDrawable drawable = (MultiColorTextDrawable) secondDrawable;
                drawable.setText("尝试说：");
                drawable.setTextSize((float) offset);
                // Normal and pressed states use the same color, so pressing shows no change.
                drawable.addColor(KeyState.NORMAL_SET, 0xCCFFFFFF);
                drawable.addColor(KeyState.PRESSED_SET, 0xCCFFFFFF);
                Rect rect = (Rect) secondPair.first;
                rect.set(tryTextLeft, tryTextYOffset + top, tryTextRight, tryTextYOffset + top + iconAndTextHeight);
                secondGrid.setBounds(tryTextLeft, tryTextYOffset + top, tryTextRight, tryTextYOffset + top + iconAndTextHeight);
            }
        }

        // The guide text drawable gets the current text on every layout, drawn in white.
        Pair thirdPair = thirdGrid.getPair();
        AbsDrawable textDrawable = (AbsDrawable) thirdPair.second;
        if (textDrawable instanceof MultiColorTextDrawable) {
            MultiColorTextDrawable drawable = (MultiColorTextDrawable) textDrawable;
            drawable.setText(currentText);
            drawable.setTextSize((float) offset);
            drawable.addColor(KeyState.NORMAL_SET, Color.WHITE);
            drawable.addColor(KeyState.PRESSED_SET, Color.WHITE);
            Rect rect = (Rect) thirdPair.first;
            rect.set(textLeft, tryTextYOffset + top, textRight, tryTextYOffset + top + iconAndTextHeight);
            thirdGrid.setBounds(textLeft, tryTextYOffset + top, textRight, tryTextYOffset + top + iconAndTextHeight);
        }

        // Only the horizontal extent changes: the bubble spans the row plus 10 dp of padding on
        // each side and keeps its top and bottom.
        setBounds(bubbleLeft - padding, getTop(), textRight + padding, getBottom());

        if (background != null) {
            setBackground(background);
        }
    }
}
