/*
 * Animatable View property that moves a view so its top-left corner sits at the rounded point
 * while its width and height are kept; get returns null.
 */
package app;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewTopLeftProperty
  extends Property<View, PointF>
{
  public ViewTopLeftProperty(Class type, String name)
  {
    super(type, name);
  }
  
  @Override
  public PointF get(View view)
  {
    return getTopLeft(view);
  }
  
  @Override
  public void set(View view, PointF point)
  {
    setTopLeft(view, point);
  }
  
  public void setTopLeft(View view, PointF point)
  {
    int left = Math.round(point.x);
    int top = Math.round(point.y);
    // For example, a 50 by 30 view set to (10.6, 4.2) gets bounds 11, 4, 61, 34.
    ViewBoundsUtils.setLeftTopRightBottom(view, left, top, view.getWidth() + left, view.getHeight() + top);
  }
  
  public PointF getTopLeft(View view)
  {
    return null;
  }
}
