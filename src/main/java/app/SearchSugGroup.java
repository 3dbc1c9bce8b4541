/*
 * Lays out a search suggestion bar: a hot-news list on the left, a divider line, and an action
 * button pinned to the right edge. Data changes carrying the 67108864L flag request the key skin
 * once from the skin service, which reports back through onFinish to applySkin; the skin's
 * drawables then go to the list and colors are refreshed. layout works from the right edge
 * leftward, so the list gets whatever width remains. refreshColors tints the background, the
 * button's two state drawables and the divider from the popup color manager.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

public class SearchSugGroup extends GridGroup implements OnTypeFinishListener {
    private HotNewsListGrid candidateList;
    private AnchorView actionGrid;
    /**
     * Divider between the list and the button; layout sets its rect and draw paints it.
     */
    private Pair<Rect, AbsDrawable> candidateLine;
    /**
     * Set by applySkin; while it is null, each flagged data change asks for the skin again.
     */
    private DrawableGrid keySkin;
    public SearchSugGroup(Context context, ISearchSugManager mSearchSugManager) {
        super(context);
        setDataTypes(new long[] {
                67108864L
        });
        candidateLine = new Pair<Rect, AbsDrawable>(
                new Rect(),
                new ResDrawable(context, R.drawable.search_candidate_line)
        );

        actionGrid = new AnchorView(context);
        actionGrid.setKeyAction(0, new KeyAction(-10008));

        MultiStateDrawable actionDrawable = new MultiStateDrawable();
        actionDrawable.addState(KeyState.NORMAL_SET, new ResDrawable(context, R.drawable.account_closed_normal));

        ResDrawable mPressbleDrawable = new ResDrawable(context, R.drawable.account_closed_normal);
        actionDrawable.addState(KeyState.PRESSED_SET, mPressbleDrawable.mutate());

        actionGrid.addPair(new Pair<Rect, AbsDrawable>(new Rect(), actionDrawable));
        addGrid(actionGrid);

        candidateList = new HotNewsListGrid(context, mSearchSugManager);
        // Each list item is padded horizontally by this dimension, which the adapter adds to the
        // item's measured width.
        int expandPadding = (int) context.getResources().getDimension(R.dimen.setting_common_title_sub_padding);
        candidateList.setChildPadding(expandPadding, 0, expandPadding, 0);
        addGrid(candidateList);

        // Tints only if color data is already reachable; applySkin calls it again once the skin
        // arrives.
        refreshColors();
    }

    @Override
    public void notifyInputDataChanged(long type, Object data) {
        // The base group handles the change first; the list is then notified directly because it
        // reads its own colors and hot news.
        super.notifyInputDataChanged(type, data);
        if (FlagUtils.hasFlag(type, 67108864L)) {
            AttachInterface attachInterface = getAttachInterface();
            InputData inputData = null;
            if (attachInterface != null) {
                InputAttachable at = (InputAttachable) getAttachInterface();
                inputData = at.getInputData();
            }
            if (inputData != null && this.keySkin == null) {
                InputSkinService skinService = inputData.getInputSkinService();
                if (skinService != null) {
                    // This group is passed as the OnTypeFinishListener, so the loaded skin arrives
                    // through onFinish.
                    skinService.getResources().loadKeySkin(this);
                }
            }
            candidateList.notifyInputDataChanged(type, data);
        }
    }

    @Override
    public void layout() {
        super.layout();
        int minX = this.mX;
        int minY = this.mY;
        int maxX = this.mX + mWidth;
        int maxY = this.mY + mHeight;
        // Example: for a bar 1000 wide and 100 high at x 0, with DIP_50 resolving to 150 px, the
        // button spans 850 to 1000.
        int actionWidth = (int) mContext.getResources().getDimension(R.dimen.DIP_50);
        actionGrid.setBounds(maxX - actionWidth, minY, maxX, maxY);
        Pair iconPair = actionGrid.getIconPair();
        int contentWidth = (int) (mContext.getResources().getDimension(R.dimen.DIP_26));
        actionGrid.getBounds(mTmpInvalRect);
        // Insetting both sides by half the spare width centers a box of the DIP_26 width; with 150
        // and 78 px the inset is 36, giving 886 to 964, and the icon is fitted inside it.
        mTmpInvalRect.inset((actionGrid.getWidth() - contentWidth) / 2 , 0);
        MeasureUtils.measurePosition((Rect) iconPair.first, (Drawable) iconPair.second, ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);

        int candidateWidth = candidateLine.second.getIntrinsicWidth();
        // The divider is 55% of the bar height and is centered in a strip of its own width just
        // left of the button.
        int candidateHeight = (int) ((maxY - minY)* 0.55f);
        mTmpInvalRect.set(actionGrid.getLeft() - candidateWidth, minY, actionGrid.getLeft(), maxY);
        MeasureUtils.measurePosition(candidateLine.first, candidateWidth, candidateHeight, ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);
        // The list ends at the divider's left edge and so takes the remaining width.
        candidateList.setBounds(minX, minY, candidateLine.first.left, maxY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The divider is drawn after the children, on top of them.
        drawContent(canvas, candidateLine.first, candidateLine.second, 0);
    }

    @Override
    public void onBoundsChange(int minX, int minY, int maxX, int maxY) {
        super.onBoundsChange(minX, minY, maxX, maxY);
        // New bounds need the right-to-left layout recomputed.
        requestLayout();
    }

    public void applySkin(int resultId, int flag, boolean changed, DrawableGrid skin) {
        // A null skin or a missing list leaves the previous skin in place.
        if (skin == null) return;
        if (candidateList == null) return;
        this.keySkin = skin;
        // The skin's foreground drawable becomes the list items' background, and its background
        // drawable, when a MultiColorTextDrawable, becomes their text foreground.
        candidateList.setKeyBackground(this.keySkin.getForegroundDrawable());
        AbsDrawable drawable = this.keySkin.getBackgroundDrawable();
        if (drawable != null) {
            if (drawable instanceof MultiColorTextDrawable) {
                candidateList.setKeyForeground((MultiColorTextDrawable) drawable);
            }
        }
        refreshColors();
    }

    @Override
    public void onFinish(int resultId, int flag, boolean changed, Object data) {
        // data is cast to DrawableGrid, the skin passed back by the skin service.
        applySkin(resultId, flag, changed, (DrawableGrid) data);
    }

    public void refreshColors() {
        AttachInterface attachInterface = getAttachInterface();
        InputData inputData = null;
        // Nothing is tinted unless an InputAttachable with a popup color manager is reachable.
        if (attachInterface != null && attachInterface instanceof InputAttachable) {
            InputAttachable at = (InputAttachable) attachInterface;
            inputData = at.getInputData();
        }
        MainColorManager manager = null;
        if (inputData != null) {
            manager = inputData.getPopupViewColorManager();
        }
        if (manager != null) {
            int bgColor = manager.getBgColor();
            int textColor = manager.getTextColor();
            int candidateColor = manager.getCandidateColor();
            AbsDrawable bgDrawable = getBackground();
            // The first call creates a solid background in bgColor; later calls tint the existing
            // one.
            if (bgDrawable == null) {
                setBackground(new SingleColorDrawable(bgColor));
            } else {
                bgDrawable.setColorFilter(bgDrawable.getColorFilter(bgColor));
            }
            MultiStateDrawable anchorDrawable = null;
            Pair pair = actionGrid.getIconPair();
            if (pair != null) {
                anchorDrawable = (MultiStateDrawable) pair.second;
            }
            if (anchorDrawable != null) {
                // State drawable 0 is tinted with the text color and state drawable 1 with the
                // candidate color.
                AbsDrawable drawable = (AbsDrawable) anchorDrawable.getDrawable(0);
                if (drawable != null) {
                    drawable.setColorFilter(drawable.getColorFilter(textColor));
                }
            }
            if (anchorDrawable != null) {
                AbsDrawable drawable = (AbsDrawable) anchorDrawable.getDrawable(1);
                if (drawable != null) {
                    drawable.setColorFilter(drawable.getColorFilter(candidateColor));
                }
            }
            AbsDrawable drawable = candidateLine == null ? null : candidateLine.second;
            if (drawable != null) {
                drawable.setColorFilter(drawable.getColorFilter(textColor));
            }
            // Both the list and this group are re-laid out after the colors change.
            candidateList.requestLayout();
            requestLayout();
        }
    }
}
