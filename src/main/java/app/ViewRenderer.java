/*
 * Builds a header row's view with createView and fills it in bindView.
 */
package app;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface ViewRenderer {

    @NonNull
    View createView(@NonNull ViewGroup parent);

    void bindView(@NonNull View view);
}
