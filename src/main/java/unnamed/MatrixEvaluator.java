/*
 * Interpolates each of the nine matrix entries linearly for animations. It reuses the same arrays
 * and the same result Matrix on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix result = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);

        for (int i = 0; i < endValues.length; i++) {
            // For example, start 0, end 10 and fraction 0.25 give 2.5.
            endValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
        }
        result.setValues(endValues);
        return result;
    }
}
