/*
 * Drives a press animation shown in a top display area of the input view. The container comes from
 * the view parameters through bindContainer, and the animation objects come from setObjectManager.
 * Together they yield an animation view and a controller, which is either surface-based or
 * view-based. refresh and dispatchEvent then feed event state and named events to that controller,
 * while the flags attached, active, forceStop and pendingRefresh decide whether work runs now, is
 * deferred or is skipped. setViewParams must come before bindContainer, and a view is built only
 * once a container is bound.
 */
package app;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.background.surface.SurfaceManager;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.toplevel.TopAnimView;
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer;

/**
 * 轨迹化个性
 *
 */
public final class PressAnimController implements Animator.AnimatorListener {

  /**
   * Package-visible so the touch listener on the animation view can forward touches to it; null
   * until a manager and a view are both in place, and null again after a null manager releases it.
   */
  AnimationController controller;

  /** 输入界面参数，主要用于获取外层容器 **/
  private InputViewParams viewParams;

  private AnimationObjectManager objectManager;

  /** 输入界面上预留的顶部显示区域 **/
  private TopAnimContainer container;

  /**
   * True only while a non-null object manager is set, which lets refresh and dispatchEvent read
   * the manager's events without a null check.
   */
  private boolean attached = false;

  private View animView;

  // 当前背景动画是否处于激活状态
  private boolean active = false;

  // 力图停止动画（只是停止，未切换动画，需要立即生效）
  private boolean forceStop = false;

  // forceStop情况下，刷新后是否可进行动画
  private boolean touchEnabled = true;

  /**
   * Tag passed with the last object manager, which isActiveFor compares against.
   */
  private int animIndex;

  /**
   * Set when refresh arrives after stop but before a new object manager; setObjectManager replays
   * that refresh once it is active again.
   */
  private boolean pendingRefresh;

  public void setViewParams(InputViewParams viewParams) {
    if (viewParams != null) {
      this.viewParams = viewParams;
    }
  }

  /**
   * Once a different tag is seen, active stays false until setObjectManager sets it again, even if
   * the matching tag is queried later.
   */
  public boolean isActiveFor(int tag) {
    if (active && tag != animIndex) {
      active = false;
    }
    return active;
  }

  /**
   * Marks a forced stop so the next refresh is deferred until setObjectManager reactivates, and
   * puts the current view back as the container's animation view.
   */
  public void stop() {
    active = false;
    forceStop = true;
    if (animView != null && container != null) {
      container.clearAnimView();
      container.addAnimView(animView);
    }
  }

  /**
   * 设置bundle参数，内部根据需要反复操作释放
   */
  public void setObjectManager(AnimationObjectManager objectManager, int animIndex) {
    // The previous manager is released before it is replaced, even when the replacement is null.
    if (this.objectManager != null) {
      this.objectManager.release();
    }
    this.objectManager = objectManager;
    this.animIndex = animIndex;
    if (objectManager == null) {
      attached = false;
      releaseController();
      cleanupView();
    } else {
      attached = true;
      if (animView == null) {
        // With no container bound yet, the method stops here with attached already true, so a
        // later bindContainer builds the view and controller; active and any pending refresh are
        // left as they were.
        if (!createView()) {
          return;
        }
        attachView();
      }
      objectManager.setBackgroundAnimatorListener(PressAnimController.this);
      // The controller kind is chosen once from the surface switch and then reused for every later
      // manager.
      if (controller == null) {
        if (AnimSwitchHelper.isSurfaceEnabled()) {
          controller = new SurfaceManager((SurfaceView) animView);
        } else {
          controller = new ViewAnimationManager(animView);
        }
      }
      controller.setAnimationObjectManager(objectManager);
    }
    // Reached on the null path as well, so a cleared manager still counts as active.
    active = true;
    // Replays a refresh that stop deferred, using the last stored touch setting.
    if (pendingRefresh) {
      refresh(touchEnabled);
    }
  }

  private void releaseController() {
    if (controller != null) {
      controller.release();
      controller = null;
    }

    // Dropping the view makes the next non-null manager create and attach a fresh one.
    animView = null;
    if (container != null) {
      container.clearAnimView();
    }
  }

  private void cleanupView() {
    if (container != null) {
      // Only the view-based controller is stopped here; for a surface view the container is just
      // hidden.
      if (controller != null && !(animView instanceof SurfaceView)) {
        ((ViewAnimationManager) controller).stopAnimation();
      }
      container.hideAnim();
    }
  }

  /**
   * 更新事件，如果前台有新事件需要attach，并加入事件监听，并mark事件状态为可处理
   */
  private void updateEvents() {
    if (container != null) {
      boolean contain = false;
      // The animation is shown if any supported event has type 1 or 7, or type 6 while touch is
      // enabled; a forced stop shows it regardless, so the controller receives the stop flag.
      for (Event e : objectManager.getAllSupportEvents()) {
        if (e.getType() == 1 || e.getType() == 7 ||
            (e.getType() == 6 && touchEnabled)) {
          contain = true;
          break;
        }
      }
      if (contain || forceStop) {
        container.showAnim();
        if (controller != null) {
          if (animView instanceof SurfaceView) {
            SurfaceManager surfMng = (SurfaceManager) controller;
            surfMng.setValues(forceStop, touchEnabled);
          } else {
            ((ViewAnimationManager) controller).setValues(forceStop, touchEnabled);
          }
        }
      }
    }
  }

  /**
   * 构造
   * @return true: 构建成功；false：构建失败
   */
  private boolean createView() {
    if (container != null) {
      // The view is built with the bundle's application context and gets a touch listener that
      // forwards to the controller.
      animView = new TopAnimView(FIGI.getBundleContext().getBundleAppContext(PressAnimController.this));
      animView.setOnTouchListener(new TopAnimTouchListener(this));
      return true;
    }
    return false;
  }

  private void attachView() {
    if (container != null) {
      container.addAnimView(animView);
    }
  }

  public void bindContainer() {
    if (viewParams == null) {
      return;
    }
    // Each missing prerequisite (view parameters, container, attached manager) ends the call
    // early.
    container = (TopAnimContainer) viewParams.getTopAnimConatinerView();
    if (container == null) {
      return;
    }
    if (!attached) {
      return;
    }
    // Any earlier view is discarded so that the new container gets a freshly created one; an
    // existing controller is retargeted to it rather than rebuilt.
    animView = null;
    if (!createView()) {
      return;
    }
    attachView();
    if (controller != null) {
      controller.setAnimView(animView);
    } else {
      if (AnimSwitchHelper.isSurfaceEnabled()) {
        controller = new SurfaceManager((SurfaceView) animView);
      } else {
        controller = new ViewAnimationManager(animView);
      }
      if (objectManager != null) {
        controller.setAnimationObjectManager(objectManager);
      }
    }
  }

  public void unbindContainer() {
    // With no container, view creation, showing and hiding do nothing until bindContainer runs
    // again.
    container = null;
  }

  public void refresh(boolean touchEnabled) {
    this.touchEnabled = touchEnabled;
    // Between stop and a new manager the refresh is only recorded, but touchEnabled is already
    // stored for the replay.
    if (forceStop && !active) {
      pendingRefresh = true;
      return;
    }
    // Event state is pushed only while a manager is attached and the device allows animation;
    // otherwise the view is stopped and hidden.
    if (attached && !DeviceCapability.isAnimationDisabled()) {
      updateEvents();
    } else {
      cleanupView();
    }
    // Both flags clear only after a refresh has actually run.
    forceStop = false;
    pendingRefresh = false;
  }

  public boolean detachView() {
    if (container != null) {
      if (controller != null && !(animView instanceof SurfaceView)) {
        ((ViewAnimationManager) controller).stopAnimation();
      }
    }
    return false;
  }

  /**
   * 主动事件触发
   */
  public void dispatchEvent(String identifier) {
    if (TextUtils.isEmpty(identifier)) {
      return;
    }
    if (attached && !DeviceCapability.isAnimationDisabled()) {
      // 1、判断当前的identifier的事件是否支持，先尝试清除
      // 2、如果当前存在该事件的支持，则先尝试清除旧事件，然后再添加新事件
      if (controller != null) {
        // Built with type 2 and the identifier; it acts only if the manager lists an equal event
        // among its supported ones.
        Event dispatchEvent = Event.obtain(2, identifier, -1);
        if (objectManager.getAllSupportEvents().contains(dispatchEvent)) {
          if (container != null) {
            container.showAnim();
          }
          controller.onEvent(Event.obtain(2, null, -1));
          controller.onEvent(dispatchEvent);
        }
      }
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Registered on the object manager as its background animator listener, so the end of that
    // animation hides the container.
    if (container != null) {
      container.hideAnim();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
