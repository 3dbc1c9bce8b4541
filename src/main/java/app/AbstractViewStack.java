/*
 * Keeps a stack of child pages inside one lazily created PanelContainer. pushView adds a page's
 * view on top and records it, isActive pops the top page once it reports itself inactive, and
 * clearStack removes every page. Each change reports the new depth to a weakly held
 * PageCountListener. Subclasses must set viewContainer in createContainer, and pushView does
 * nothing until getContainer or getContainer2 has built it.
 */
package app;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Stack;

public abstract class AbstractViewStack
  implements TabSwitchEvent
{
  /**
   * Held weakly so the stack does not keep the listener alive; notifyStackChanged skips the report
   * once the referent is gone.
   */
  protected WeakReference<PageCountListener> pageCountListener;
  protected PanelContainer viewContainer = null;
  protected Stack<TabSwitchEvent> viewStack = null;
  
  /**
   * Must assign viewContainer; getContainer2 calls it only while that field is null.
   */
  protected abstract void createContainer();
  
  @Override
  @Nullable
  public ViewGroup getContainer()
  {
    return getContainer2();
  }
  
  @Nullable
  public PanelContainer getContainer2()
  {
    if (this.viewContainer == null) {
      createContainer();
    }
    return this.viewContainer;
  }
  
  public int getStackSize()
  {
    if (this.viewStack == null) {
      return 0;
    }
    return this.viewStack.size();
  }
  
  public void pushView(@NonNull TabSwitchEvent newView)
  {
    // A page is dropped without effect when the container has not been created yet, or when the
    // page has no view.
    if ((this.viewContainer == null) || (newView == null)) {
      return;
    }
    ViewGroup view = newView.getContainer();
    if (view == null) {
      return;
    }
    this.viewContainer.addView(view);
    if (this.viewStack == null) {
      this.viewStack = new Stack<>();
    }
    this.viewStack.push(newView);
    notifyStackChanged();
  }
  
  protected void notifyStackChanged()
  {
    if ((this.pageCountListener == null) || (this.pageCountListener.get() == null)) {
      return;
    }
    this.pageCountListener.get().onPageCountChanged(this.viewStack.size());
  }
  
  @Override
  public boolean isActive()
  {
    // Returns true whenever a page was stacked on entry, even when this call pops it. An inactive
    // top page loses its view, is told onVisibilityChanged(true) and is popped; exceptions thrown
    // on the way are swallowed.
    if ((this.viewStack == null) || (this.viewStack.isEmpty())) {
      return false;
    }
    try
    {
      TabSwitchEvent tmpCallback = this.viewStack.peek();
      if (!tmpCallback.isActive())
      {
        ViewGroup container = tmpCallback.getContainer();
        if ((container != null) && (this.viewContainer != null)) {
          this.viewContainer.removeView(container);
        }
        tmpCallback.onVisibilityChanged(true);
        this.viewStack.pop();
        notifyStackChanged();
      }
    }
    catch (Exception e) {}
    return true;
  }
  
  protected void clearStack(boolean animate)
  {
    if ((this.viewStack == null) || (this.viewStack.isEmpty())) {
      return;
    }
    // Pops newest first; the listener hears a single count change, 0, after the loop.
    while (this.viewStack.size() > 0)
    {
      TabSwitchEvent tmpCallback = this.viewStack.pop();
      ViewGroup container = tmpCallback.getContainer();
      if ((container != null) && (this.viewContainer != null)) {
        this.viewContainer.removeView(container);
      }
      tmpCallback.onVisibilityChanged(animate);
    }
    notifyStackChanged();
  }
  
  @Override
  public void onVisibilityChanged(boolean visible) {}
}
