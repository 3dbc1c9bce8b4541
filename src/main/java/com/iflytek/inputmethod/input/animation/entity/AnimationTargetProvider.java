/*
 * Lets a key's animation data reach what it animates. Each getter returns the target for one kind
 * of animation, and the interfaces it returns show which properties ObjectAnimator drives. The two
 * add methods attach animators and animation event data to an Event. Event equality depends only
 * on type, extra and arg.
 */
package com.iflytek.inputmethod.input.animation.entity;

import android.animation.Animator;

import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimOne;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimThree;
import com.iflytek.inputmethod.input.animation.interfaces.ICSAnimTwo;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.ILight;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;
import com.iflytek.inputmethod.service.data.module.animation.AnimationEvent;

import java.util.List;

/**
 * What a key's animation data animates: the targets of each kind of animation, and the animators
 * built for an event, kept until the event is played.
 */
public interface AnimationTargetProvider {

    IAlpha getIAlpha();

    ITranslate getITranslate();

    IRotate getIRotate();

    IScale getIScale();

    IFrame getIFrame();

    ILight getILight();

    ICSAnimOne getICSAnimOne();

    ICSAnimTwo getICSAnimTwo();

    ICSAnimThree getICSAnimThree();

    ITextRainbow getITextRainbow();

    ITextTyper getITextTyper();

    /**
     * animators is a list of lists, so one event can carry several groups of animators.
     */
    void addAnimation(Event event, List<List<Animator>> animators);

    /**
     * It attaches the skin's animation event description to the same event that the animators are
     * added under.
     */
    void addAnimationEvents(Event event, AnimationEvent animationEvent);
}
