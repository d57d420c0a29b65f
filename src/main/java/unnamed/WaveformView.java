/*
 * Draws a byte array of samples as a connected line across the full view, with one segment between
 * each pair of neighbouring samples; nothing is drawn while samples is null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class WaveformView extends View {
    public Paint paint;
    public byte[] samples = null;
    public Rect bounds = new Rect();
    public float[] linePoints;

    public WaveformView(Context context) {
        super(context);
        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (samples == null) {
            return;
        }

        // The point buffer is reused between draws and grows only when it is too small, with four
        // floats per segment as drawLines expects.
        if (linePoints == null || linePoints.length < samples.length * 4) {
            linePoints = new float[samples.length * 4];
        }
        bounds.set(0, 0, getWidth(), getHeight());

        for (int i = 0; i < samples.length - 1; i++) {
            // X spreads samples evenly: 5 samples on a 400 px wide view land at 0, 100, 200, 300
            // and 400. Y adds 128 and wraps the sum back to a byte before scaling by half the
            // height; with a height of 200, a sample of 0 becomes -128 and lands at y 0.
            linePoints[i * 4] = (float) bounds.width() * i / (samples.length - 1);
            linePoints[i * 4 + 1] = (float) bounds.height() / 2 + ((float) (byte) (samples[i] + 128)) * (float) bounds.height() / 2 / 128.0f;
            linePoints[i * 4 + 2] = (float) bounds.width() * (i + 1) / (samples.length - 1);
            linePoints[i * 4 + 3] = (float) bounds.height() / 2 + ((float) (byte) (samples[i + 1] + 128)) * (float) bounds.height() / 2 / 128.0f;
        }

        canvas.drawLines(linePoints, paint);
    }
}
