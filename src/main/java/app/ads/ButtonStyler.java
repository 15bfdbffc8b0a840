package app.ads;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect for buttons: a view shrinks to the set scale while it is pressed and grows back
 * on release. The touch is never consumed, so the view's own click listener still fires.
 */
public class ButtonStyler implements View.OnTouchListener {

    private float scale = 0.97f;

    @SuppressLint("ClickableViewAccessibility")
    public static ButtonStyler style(View... views) {
        ButtonStyler styler = new ButtonStyler();
        for (View view : views) {
            view.setOnTouchListener(styler);
        }
        return styler;
    }

    /**
     * Mode 0 scales the view by the given factor, the only mode the callers use.
     */
    public ButtonStyler setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(scale).scaleY(scale).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(125).start();
                break;
        }
        return false;
    }
}
