/*
 * Animatable View property whose set moves the view's left and top edges to the rounded point
 * while its right and bottom stay fixed, so the view stretches or shrinks; get returns null.
 */
package app;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewBottomRightProperty
  extends Property<View, PointF>
{
  public ViewBottomRightProperty(Class type, String name)
  {
    super(type, name);
  }
  
  @Override
  public PointF get(View view)
  {
    return getPosition(view);
  }
  
  @Override
  public void set(View view, PointF point)
  {
    setPosition(view, point);
  }
  
  public void setPosition(View view, PointF point)
  {
    // For example, point (10.4, 20.6) with right 100 and bottom 200 gives bounds 10, 21, 100, 200.
    ViewBoundsUtils.setLeftTopRightBottom(view, Math.round(point.x), Math.round(point.y), view.getRight(), view.getBottom());
  }
  
  public PointF getPosition(View view)
  {
    return null;
  }
}
