/*
 * Cleans up one finished effect animation by detaching the view's listeners and taking the view
 * out of the shared container and the per-type cache.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.inputmethod.depend.lovers.LoversEffect;

class EffectAnimatorListener extends AnimatorListenerAdapter {

	final LoversEffectShowManager outer;
	final LottieAnimationView view;
	final LoversEffect effect;

	EffectAnimatorListener(LoversEffectShowManager outer, LottieAnimationView view, LoversEffect effect) {
		this.outer = outer;
		this.view = view;
		this.effect = effect;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		view.removeAllAnimatorListeners();
		LoversEffectContainer.INSTANCE.removeViewFromContainer(view);
		outer.effectViews.removeView(effect.getType(), view);
		// Checked only after the removal above, so the effect that finishes last closes the popup
		// window.
		if (!outer.effectViews.hasActiveViews()) {
			outer.popupManager.dismiss();
		}
	}
}
