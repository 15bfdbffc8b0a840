/*
 * Keeps an offscreen bitmap over the image. onSizeChanged fills it from the constructor's drawable
 * or plain grey, onDraw paints it above the image, and each touch erases a round stroke into it
 * with a CLEAR paint. After each down, move and up event, a set listener receives the fraction of
 * sampled pixels that are fully transparent, and onCover fires when the bitmap is rebuilt.
 * backgroundResId is static and read only in the constructor, so it must be set before a view is
 * created and applies to every view built afterwards.
 */
package com.selvivex.tikspopular.CommanClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image covered by a scratch-off layer. The layer is the drawable {@link #backgroundResId} names
 * when the view is built; touching the view scratches it away and reports how much is uncovered.
 */
public class ScratchImageView extends AppCompatImageView {

    public static int backgroundResId;

    public interface RevealListener {
        void onReveal(ScratchImageView scratchImageView, float revealPercent);

        void onCover(ScratchImageView scratchImageView);
    }

    /**
     * For example, a 100 × 60 bitmap samples rows 0, 4 … 56 and columns 0, 4 … 96, giving 15 × 25
     * = 375 pixels.
     */
    private static final int SAMPLE_STEP = 4;

    private final Drawable overlayDrawable;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private int[] rowPixels;
    private float lastX, lastY;
    private RevealListener revealListener;

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An id of 0 leaves no drawable, and onSizeChanged then fills the cover with grey.
        overlayDrawable = backgroundResId != 0 ? ContextCompat.getDrawable(context, backgroundResId) : null;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // 30 dp scaled to pixels, e.g. 60 px at density 2.
        erasePaint.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a zero size the overlay stays null, so onDraw draws no cover and touches fall to
        // the default handling.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Any size change rebuilds a fully covered bitmap and loses earlier scratches.
        overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, w, h);
            overlayDrawable.draw(overlayCanvas);
        } else {
            overlayCanvas.drawColor(Color.GRAY);
        }
        // A row buffer as wide as the bitmap, reused by every reveal count.
        rowPixels = new int[w];
        if (revealListener != null) {
            revealListener.onCover(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlay == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A zero-length segment, so a tap without movement still erases a round dot.
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint with the previous point as control, smoothing the
                // stroke between touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            // Other actions, such as cancel or extra pointers, are consumed without erasing or
            // reporting.
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        // The path holds the whole stroke since the last down and is redrawn in full each time;
        // clearing pixels that are already cleared changes nothing.
        overlayCanvas.drawPath(path, erasePaint);
        invalidate();
        if (revealListener != null) {
            revealListener.onReveal(this, getRevealedFraction());
        }
        return true;
    }

    /** Share of the layer scratched away (0..1), counted on every fourth row and column. */
    private float getRevealedFraction() {
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        int cleared = 0;
        int total = 0;
        for (int y = 0; y < height; y += SAMPLE_STEP) {
            overlay.getPixels(rowPixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += SAMPLE_STEP) {
                total++;
                // Only fully transparent pixels count, so pixels that are transparent in the
                // drawable itself count as revealed before any touch.
                if (Color.alpha(rowPixels[x]) == 0) {
                    cleared++;
                }
            }
        }
        return total == 0 ? 0f : (float) cleared / total;
    }
}
