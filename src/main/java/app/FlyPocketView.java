package app;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The fly pocket entry on the right of the smart line; the assistant type it was opened for
 * decides what it says.
 */
public class FlyPocketView extends TextView {

    public FlyPocketView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.fly_pocket_entry);
    }

    /** The fei fei assistant type the pocket opened for; the view names it to accessibility. */
    public void setType(String type) {
        setContentDescription(type == null ? getText() : getText() + " " + type);
    }
}
