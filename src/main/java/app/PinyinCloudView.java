package app;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pinyin cloud view of the smart line: shows the cloud candidate word its data loaded.
 */
public class PinyinCloudView extends TextView {

    private final PinyinCloudData data;

    public PinyinCloudView(Context context, PinyinCloudData data) {
        super(context);
        this.data = data;
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
    }

    public CloudCandidateData getPinyinCloudData() {
        return data;
    }

    /** Shows the word the data holds now. */
    public void refresh() {
        setText(data.getWord());
    }
}
