package app;

import android.content.Context;

/**
 * The key beside the separated keyboard that the user drags to move it up and down; the separate
 * keyboard's drag helper takes its touches.
 */
public class SeparateDragKey extends AnchorView {

    public SeparateDragKey(Context context) {
        super(context);
    }
}
