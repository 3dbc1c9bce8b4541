package app;

/**
 * Callback that receives the new stack depth whenever AbstractViewStack changes it.
 */
public abstract interface PageCountListener
{
  public abstract void onPageCountChanged(int count);
}
