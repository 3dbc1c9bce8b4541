/*
 * Inflates a guide that stays open until the user taps its "know" button or the content view.
 * Either tap dismisses the guide and clears the button reference.
 */
package app;

import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

public class EmojiLongClickGuide extends GuideViewBase {

    public EmojiLongClickGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    private TextView knowButton;

    @Override
    public void onClick(View v) {
        if (v == knowButton || v == contentView) {
            dismiss();
            knowButton = null;
        }
    }

    @Override
    protected View createView() {
        contentView = inflater.inflate(R.layout.emoji_longclick_guide, null);
        if (contentView == null) {
            return null;
        }

        // The listener is attached before the host check, so even when null is returned the
        // inflated view already calls back into this guide.
        contentView.setOnClickListener(this);

        if (host == null) {
            return null;
        }

        knowButton = (TextView) contentView.findViewById(R.id.emoji_guide_know);
        if (knowButton == null) {
            return null;
        }
        knowButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected int provideGuideType() {
        return 25;
    }

    @Override
    protected boolean isAutoDismiss() {
        return false;
    }
}
