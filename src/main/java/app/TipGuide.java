package app;

import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * A guide that shows one line of text with a button over the keyboard; the button closes it, a
 * touch outside closes it too.
 */
public abstract class TipGuide extends GuideViewBase {

    private final int guideType;
    private final int textRes;

    protected TipGuide(IGuideManager guideManager, int guideType, int textRes) {
        super(guideManager);
        this.guideType = guideType;
        this.textRes = textRes;
    }

    @Override
    protected View createView() {
        View view = inflater.inflate(R.layout.guide_tip_layout, null);
        ((TextView) view.findViewById(R.id.guide_tip_text)).setText(textRes);
        view.findViewById(R.id.guide_tip_know).setOnClickListener(this);
        return view;
    }

    @Override
    protected int provideGuideType() {
        return guideType;
    }
}
