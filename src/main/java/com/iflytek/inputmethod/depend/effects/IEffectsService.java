package com.iflytek.inputmethod.depend.effects;

import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.kms.fragment.FragmentManager;

/**
 * The skin special-effects service, bound from its own bundle: it plays a skin's effects in a
 * container of the input view and takes them away again.
 */
public interface IEffectsService {

    /** Whether the effects engine has loaded and can play effects. */
    boolean isReady();

    /** Shows the effects of the config in the container view with this id. */
    void enableEffects(FragmentManager fragmentManager, int containerId, SkinEffectsConfig config);

    /** Takes away any effects shown through this fragment manager. */
    void removeEffects(FragmentManager fragmentManager);
}
