/*
 * Adapts a PointF onto ChangeBounds.a objects as an android.util.Property: set passes the point to
 * the target's a method, and get returns getPoint's result, which is null.
 */
package app;

import android.graphics.PointF;
import android.support.transition.ChangeBounds;
import android.util.Property;

public final class PointFProperty extends Property<ChangeBounds.a, PointF> {
    public PointFProperty(Class<PointF> hClass, String s) {
        super(hClass, s);
    }

    @Override
    public PointF get(ChangeBounds.a vh) {
        return getPoint(vh);
    }

    @Override
    public void set(ChangeBounds.a vh, PointF pointF) {
        setPoint(vh, pointF);
    }

    public void setPoint(ChangeBounds.a vh, PointF pointF) {
        vh.a(pointF);
    }

    public PointF getPoint(ChangeBounds.a vh) {
        return null;
    }
}
