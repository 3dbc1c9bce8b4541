/*
 * Holds one shared Matrix constant, an IdentityMatrix created once when the class loads.
 */
package app;

import android.graphics.Matrix;

public class MatrixConstants {
    public static final Matrix IDENTITY = new IdentityMatrix();
}
