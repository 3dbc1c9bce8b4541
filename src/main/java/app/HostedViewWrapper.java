/*
 * Wraps a host view group as a drag overlay, so each view added or removed through it goes to the
 * overlay group held by OverlayHost.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class HostedViewWrapper extends OverlayHost implements DragOverlay {

    HostedViewWrapper(Context context, ViewGroup hostView, View initialChild) {

        super(context, hostView, initialChild);
    }

    /**
     * The cast holds only when fromGroup returns a HostedViewWrapper for this group.
     */
    static HostedViewWrapper wrapGroup(ViewGroup group) {

        return (HostedViewWrapper) OverlayHost.fromGroup(group);
    }

    @Override
    public void addView(@NonNull View child) {

        overlayGroup.add(child);
    }

    @Override
    public void removeView(@NonNull View child) {

        overlayGroup.remove(child);
    }
}
