/*
 * Each call returns a new, empty Path; no instance is shared between callers.
 */
package app

import android.graphics.Path

object ClipPathCreator : () -> Path {
    override fun invoke(): Path {
        return Path()
    }
}
