package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The sentence association view of the smart line: shows the phrases of its data in a row.
 */
public class SentenceAssociationView extends TextView {

    private final SentenceAssociationData data;

    public SentenceAssociationView(Context context, SentenceAssociationData data) {
        super(context);
        this.data = data;
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SentenceAssociationData getData() {
        return data;
    }

    /** Shows the phrases the data holds now. */
    public void refresh() {
        setText(TextUtils.join(" ", data.getPhrases()));
    }
}
