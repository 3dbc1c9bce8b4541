package app;

import android.graphics.Matrix;

/**
 * The identity matrix that {@link MatrixConstants#IDENTITY} shares; a new Matrix starts as the
 * identity.
 */
class IdentityMatrix extends Matrix {
}
