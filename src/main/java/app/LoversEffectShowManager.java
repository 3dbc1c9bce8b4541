/*
 * Plays Lottie effects in a full-screen popup over the input view. show opens the popup, picks a
 * spot for the effect, caps the live views of each effect type and adds a new view to the shared
 * container. It also records the view in a per-type cache. Each view's end listener removes it and
 * dismisses the popup once the cache holds no views. An effect shown while nothing is active is
 * centred on screen. Later ones land at random near the last placed rectangle, which effectRect
 * keeps.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.lovers.LoversEffect;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class LoversEffectShowManager {

	@NonNull
	private final IImeCore imeCore;
	final PopupHelper popupManager;
	/**
	 * Fixed at construction from the screen size; nothing here updates it afterwards.
	 */
	private final Rect screenRect;
	/**
	 * Bounds of the most recently shown effect, which the edge strategy uses as its reference. It
	 * starts as an all-zero rectangle.
	 */
	private final Rect effectRect;
	final LoversEffectShowManager.EffectViewCache effectViews;
	private final LoversEffectShowManager.BoundsStrategy centerStrategy;
	private final LoversEffectShowManager.BoundsStrategy edgeStrategy;

	LoversEffectShowManager() {
		imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
		popupManager = new PopupHelper(imeCore.getContext());
		screenRect = new Rect(0, 0, popupManager.getScreenWidth(), popupManager.getScreenHeight());
		effectRect = new Rect();
		centerStrategy = new LoversEffectShowManager.CenterBoundsStrategy();
		// 40dp in pixels. The edge strategy lets effects overflow the left, right and bottom
		// screen edges by this much, and the top by nothing.
		int pendingSize = DisplayUtils.convertDipOrPx(imeCore.getContext(), 40.0F);
		edgeStrategy = new LoversEffectShowManager.EdgeBoundsStrategy(pendingSize, 0, pendingSize, pendingSize);
		effectViews = new LoversEffectShowManager.EffectViewCache();
	}

	@MainThread
	public boolean show(@NonNull Context context, @NonNull LoversEffect effect) {
		if (!imeCore.isInputViewShown()) {
			return false;
		}
		popupManager.show();
		Rect effectBounds = calculateBounds(effect);
		// Null only comes from the centre strategy, when the centred rectangle would cross a
		// screen edge.
		if (effectBounds == null) {
			return false;
		} else {
			if (Logging.isDebugLogging()) {
				Logging.d("LoversEffectShowManager", "effect bounds:" + effectBounds);
			}

			//最大同种效果数量 10
			if (effectViews.countViews(effect.getType()) >= 10) {
				// With 10 or more live views of this type, the oldest is evicted. Its listeners
				// are removed first so its end callback never runs.
				LottieAnimationView pollView = effectViews.pollView(effect.getType());
				if (pollView != null) {
					pollView.removeAllAnimatorListeners();
					LoversEffectContainer.INSTANCE.removeViewFromContainer(pollView);
				}
			}

			LottieAnimationView effectView = createEffectView(context, effect);
			FrameLayout.LayoutParams layoutParams = createLayoutParams(effect, effectBounds);
			if (!LoversEffectContainer.INSTANCE.addViewToContainer(effectView, layoutParams)) {
				if (Logging.isDebugLogging()) {
					Logging.e("LoversEffectShowManager", "add effect view to popup content failed.");
				}
				return false;
			} else {
				// The listener is attached only after a successful add, so a failed add leaves no
				// callback behind.
				effectView.addAnimatorListener(new EffectAnimatorListener(this, effectView, effect));
				effectView.playAnimation();
				// Cached after playback starts. This keeps hasActiveViews true until the end
				// callback removes the view.
				effectViews.addView(effect.getType(), effectView);
				// Saved so the next effect is placed relative to this one.
				effectRect.set(effectBounds.left, effectBounds.top, effectBounds.right, effectBounds.bottom);
				return true;
			}
		}
	}

	public void release() {
		effectViews.releaseAll();
		popupManager.dismiss();
	}

	@NonNull
	private LottieAnimationView createEffectView(@NonNull Context context, @NonNull LoversEffect effect) {
		LottieAnimationView effectView = new LottieAnimationView(context);
		effectView.setAnimation(effect.getLottiePath());
		effectView.setImageAssetsFolder(effect.getLottieImagePath());
		return effectView;
	}

	@Nullable
	private Rect calculateBounds(@NonNull LoversEffect effect) {
		// Centre when no view of any type is live, otherwise place near the previous effect. For
		// example, a lone 200x200 effect on a 1080x1920 screen gets (440,860)-(640,1060).
		Rect bounds;
		if (!effectViews.hasActiveViews()) {
			bounds = centerStrategy.calculateBounds(effect);
		} else {
			bounds = edgeStrategy.calculateBounds(effect);
		}
		return bounds;
	}

	private FrameLayout.LayoutParams createLayoutParams(@NonNull LoversEffect effect, @NonNull Rect rect) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(effect.getWidth(), effect.getHeight());
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		return params;
	}

	public void onReset() {
	}

	interface BoundsStrategy {

		@Nullable
		Rect calculateBounds(@NonNull LoversEffect effect);
	}

	/**
	 * Centres the effect on the screen rectangle and returns null if it would cross any screen
	 * edge, for example an effect wider than the screen.
	 */
	final class CenterBoundsStrategy implements LoversEffectShowManager.BoundsStrategy {

		private CenterBoundsStrategy() {

		}

		@Nullable
		@Override
		public Rect calculateBounds(@NonNull LoversEffect effect) {
			int halfWidth = effect.getWidth() / 2;
			int halfHeight = effect.getHeight() / 2;
			int effectLeft = screenRect.centerX() - halfWidth;
			int effectTop = screenRect.centerY() - halfHeight;
			int effectRight = effectLeft + effect.getWidth();
			int effectBottom = effectTop + effect.getHeight();
			if (effectLeft >= screenRect.left && effectTop >= screenRect.top && effectRight <= screenRect.right && effectBottom <= screenRect.bottom)
				return new Rect(effectLeft, effectTop, effectRight, effectBottom);
			return null;
		}
	}

	/**
	 * Places an effect near the last shown rectangle. For each axis it collects the directions
	 * that still have room, picks one at random and shifts by a random amount within that room. An
	 * axis with no room keeps the last position.
	 */
	final class EdgeBoundsStrategy implements LoversEffectShowManager.BoundsStrategy {

		private final int leftMargin;
		private final int topMargin;
		private final int rightMargin;
		private final int bottomMargin;
		private final Random random;

		EdgeBoundsStrategy(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
			this.leftMargin = leftMargin;
			this.topMargin = topMargin;
			this.rightMargin = rightMargin;
			this.bottomMargin = bottomMargin;
			this.random = new Random();
		}

		@Nullable
		@Override
		public Rect calculateBounds(@NonNull LoversEffect effect) {
			// directions: 1 left, 3 right, 2 up, 4 down
			boolean availableAbove = effectRect.bottom - effect.getHeight() > screenRect.top - topMargin;
			boolean availableBelow = effectRect.top + effect.getHeight() < screenRect.bottom + bottomMargin;
			boolean availableLeft = effectRect.right - effect.getWidth() > screenRect.left - leftMargin;
			boolean availableRight = effectRect.left + effect.getWidth() < screenRect.right + rightMargin;
			List<Integer> horizontal = new ArrayList(2);
			if (availableLeft) {
				horizontal.add(1);
			}
			if (availableRight) {
				horizontal.add(3);
			}

			List<Integer> vertical = new ArrayList(2);
			if (availableAbove) {
				vertical.add(2);
			}
			if (availableBelow) {
				vertical.add(4);
			}
			return pickBounds(effect, horizontal, vertical);
		}

		private Rect pickBounds(@NonNull LoversEffect effect, List<Integer> horizontal, List<Integer> vertical) {
			int left = 0;
			int top = 0;
			boolean horizontalEmpty = CollectionUtils.isEmpty(horizontal);
			// Skipped when empty because Random.nextInt(0) throws; the effect then keeps the
			// previous left edge.
			if (!horizontalEmpty) {
				int position = horizontal.get(random.nextInt(horizontal.size()));
				switch (position) {
					case 1:
						// With the screen starting at 0, a 40px margin, a previous rect from x=100
						// to 300 and a 200px-wide effect, this room is 140, so the new left falls
						// in -39..100.
						int shiftRight = effectRect.right - effect.getWidth() - screenRect.left + leftMargin;
						// Room of zero or less keeps the old edge, since nextInt needs a positive
						// bound.
						if (shiftRight <= 0) {
							left = effectRect.left;
						} else {
							left = effectRect.left - random.nextInt(shiftRight);
						}
						break;
					case 3:
						// The new right edge can reach at most the screen right plus the margin,
						// minus one.
						int shiftLeft = screenRect.right + rightMargin - (effectRect.left + effect.getWidth());
						if (shiftLeft <= 0) {
							left = effectRect.left;
						} else {
							left = effectRect.left + random.nextInt(shiftLeft);
						}
						break;
				}
			} else {
				left = effectRect.left;
			}

			boolean verticalEmpty = CollectionUtils.isEmpty(vertical);
			if (!verticalEmpty) {
				int position = vertical.get(random.nextInt(vertical.size()));
				switch (position) {
					case 2:
						// With a zero top margin and a previous effect of the same height, the
						// smallest possible top is the screen top plus one.
						int shiftDown = effectRect.bottom - effect.getHeight() - screenRect.top + topMargin;
						if (shiftDown <= 0) {
							top = effectRect.top;
						} else {
							top = effectRect.top - random.nextInt(shiftDown);
						}
						break;
					case 4:
						int shiftTop = screenRect.bottom + bottomMargin - (effectRect.top + effect.getHeight());
						if (shiftTop <= 0) {
							top = effectRect.top;
						} else {
							top = effectRect.top + random.nextInt(shiftTop);
						}
						break;
				}
			} else {
				top = effectRect.top;
			}
			return new Rect(left, top, left + effect.getWidth(), top + effect.getHeight());
		}
	}

	/**
	 * Holds live effect views grouped by effect type, oldest first in each list. Emptied lists
	 * stay in the map, so hasActiveViews checks list sizes instead of whether the map is empty.
	 */
	static class EffectViewCache {

		private final Map<String, List<LottieAnimationView>> viewsByType = new ArrayMap<>();

		/**
		 * Listeners are removed before cancelling, so no end callback can remove entries from a
		 * list while it is being iterated.
		 */
		void releaseAll() {
			Iterator<Map.Entry<String, List<LottieAnimationView>>> entryIterator = this.viewsByType.entrySet().iterator();

			while (entryIterator.hasNext()) {
				Map.Entry<String, List<LottieAnimationView>> entry = entryIterator.next();
				List<LottieAnimationView> views = entry.getValue();
				Iterator<LottieAnimationView> viewIterator = views.iterator();

				while (viewIterator.hasNext()) {
					LottieAnimationView view = viewIterator.next();
					view.removeAllAnimatorListeners();
					view.cancelAnimation();
				}
			}

			this.viewsByType.clear();
		}

		boolean hasActiveViews() {
			Iterator<Map.Entry<String, List<LottieAnimationView>>> entryIterator = this.viewsByType.entrySet().iterator();

			Map.Entry<String, List<LottieAnimationView>> entry;
			// Returns true at the first list holding at least one view; false if every list is
			// empty or the map has none.
			do {
				if (!entryIterator.hasNext()) {
					return false;
				}

				entry = entryIterator.next();
			} while (entry.getValue().size() <= 0);

			return true;
		}

		int countViews(String type) {
			List<LottieAnimationView> views = this.viewsByType.get(type);
			return CollectionUtils.size(views);
		}

		void addView(String type, @NonNull LottieAnimationView view) {
			List<LottieAnimationView> views = this.viewsByType.get(type);
			if (views == null) {
				views = new ArrayList<>();
			}

			views.add(view);
			this.viewsByType.put(type, views);
		}

		void removeView(String type, @NonNull LottieAnimationView view) {
			List<LottieAnimationView> views = this.viewsByType.get(type);
			if (views != null) {
				views.remove(view);
			}
		}

		@Nullable
		LottieAnimationView pollView(String type) {
			List<LottieAnimationView> views = this.viewsByType.get(type);
			// addView appends, so index 0 is the oldest view. Returns null when the type has no
			// views.
			return CollectionUtils.isEmpty(views) ? null : views.remove(0);
		}
	}
}
