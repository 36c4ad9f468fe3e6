package ralmelio.b4a.vv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.Random;

/**
 * Moving grey noise, like an untuned analog TV: a small bitmap of random grey pixels, scaled to
 * the view and drawn anew about every 40 ms while the view is drawn.
 */
public class AnalogTvNoise extends View {
    private static final int W = 64, H = 48;
    private final Bitmap noise = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    private final int[] pixels = new int[W * H];
    private final Random random = new Random();
    private final Rect bounds = new Rect();
    private final Runnable tick = this::invalidate;

    public AnalogTvNoise(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pixels.length; i++) {
            int g = random.nextInt(256);
            pixels[i] = 0xff000000 | g << 16 | g << 8 | g;
        }
        noise.setPixels(pixels, 0, W, 0, 0, W, H);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(noise, null, bounds, null);
        // An invisible view is not drawn, so the next tick's invalidate ends the loop.
        removeCallbacks(tick);
        postDelayed(tick, 40);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
