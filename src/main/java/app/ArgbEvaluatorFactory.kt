/*
 * Each call returns a new ArgbEvaluator, usable as a plain function.
 */
package app

import android.animation.ArgbEvaluator

object ArgbEvaluatorFactory : () -> ArgbEvaluator {
    override fun invoke(): ArgbEvaluator   = ArgbEvaluator()
}
