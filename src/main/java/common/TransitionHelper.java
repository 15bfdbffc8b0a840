package common;

import android.app.Activity;

import com.selvivex.tikspopular.R;

public class TransitionHelper {

    /**
     * Zooms the next screen in over the current one. Call it right after startActivity.
     */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.animate_zoom_enter, R.anim.animate_zoom_exit);
    }
}
