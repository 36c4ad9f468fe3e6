// Stand-in for TouchImageView (com.ortiz.touch), written for this project from its callers.
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView drawn through its own matrix: the picture fitted to the view (stretched for
 * FIT_XY, else fitted and centred), then zoomed by pinch or double tap between min and max zoom
 * and moved by dragging while zoomed, never leaving an edge of the view uncovered.
 */
public class TouchImageView extends ImageView {
    private final Matrix zoomMatrix = new Matrix(), matrix = new Matrix();
    private final ScaleGestureDetector pinch;
    private final GestureDetector gestures;
    private GestureDetector.OnDoubleTapListener tapListener;
    private ScaleType fit = ScaleType.FIT_CENTER;
    private float zoom = 1, minZoom = 1, maxZoom = 3;

    public TouchImageView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(zoom * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener != null && tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (tapListener != null) tapListener.onDoubleTap(e);
                // The zoom jumps straight to the new level here, whereas TouchImageView animates
                // its double-tap zoom.
                zoomTo(zoom > minZoom ? minZoom : maxZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return tapListener != null && tapListener.onDoubleTapEvent(e);
            }

            // Dragging moves the picture only while the finger is down; this stub has no onFling,
            // so there is no fling momentum as in TouchImageView.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        tapListener = listener;
    }

    public boolean isZoomed() {
        return zoom != 1;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float min) {
        minZoom = min;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void resetZoom() {
        zoomMatrix.reset();
        zoom = 1;
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    /** Keeps the type for fitting the picture; the view itself always draws through the matrix. */
    @Override
    public void setScaleType(ScaleType type) {
        fit = type;
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float z = Math.max(minZoom, Math.min(maxZoom, target));
        zoomMatrix.postScale(z / zoom, z / zoom, focusX, focusY);
        zoom = z;
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) return;
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()),
                fit == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoomMatrix);
        matrix.mapRect(image);
        float dx = shift(image.left, image.right, getWidth()), dy = shift(image.top, image.bottom, getHeight());
        zoomMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** The move that centres a side smaller than the view, or closes a gap at an edge. */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) return (size - start - end) / 2;
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
