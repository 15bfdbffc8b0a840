// Stand-in for the survey SDK's SurveyManager (the SDK is not served here). init offers the Activity a survey on the
// main looper through the listener interfaces the Activity implements (onEligible), or repeats the user's earlier
// answer on that Activity (onRejected / onNotEligible). show() opens a plain dialog: "Start" fires onSurveyStarted,
// then "Complete" fires onProgress or "I don't qualify" fires onNotEligible; "Not interested" fires onRejected;
// closing it in any way fires onFinished. show() with no survey on offer fires onUnavailable.
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class SurveyManager {

    private static WeakReference<Activity> host = new WeakReference<>(null);
    private static Survey offered;
    /** The user's answer on the host Activity that ends its offers: "rejected", "not eligible" or null. */
    private static String declined;

    public static void init(Activity activity, Params params) {
        if (host.get() != activity) {
            declined = null;
        }
        host = new WeakReference<>(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (host.get() != activity) {
                return;
            }
            if ("rejected".equals(declined)) {
                if (activity instanceof SurveyRejectListener) {
                    ((SurveyRejectListener) activity).onRejected();
                }
            } else if (declined != null) {
                if (activity instanceof SurveyIneligibleListener) {
                    ((SurveyIneligibleListener) activity).onNotEligible();
                }
            } else {
                offered = new Survey();
                if (activity instanceof SurveyAvailableListener) {
                    ((SurveyAvailableListener) activity).onEligible(offered);
                }
            }
        });
    }

    public static void show() {
        final Activity activity = host.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Survey survey = offered;
        if (survey == null) {
            if (activity instanceof SurveyUnavailableListener) {
                ((SurveyUnavailableListener) activity).onUnavailable();
            }
            return;
        }
        offered = null;

        final Dialog dialog = new Dialog(activity);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        final TextView text = new TextView(activity);
        text.setText("A short survey is ready.");
        panel.addView(text);
        final Button start = addButton(panel, "Start");
        final Button decline = addButton(panel, "Not interested");
        final Button complete = addButton(panel, "Complete");
        final Button notEligible = addButton(panel, "I don't qualify");
        complete.setVisibility(View.GONE);
        notEligible.setVisibility(View.GONE);

        start.setOnClickListener(v -> {
            text.setText("Survey in progress.");
            start.setVisibility(View.GONE);
            decline.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
            notEligible.setVisibility(View.VISIBLE);
            if (activity instanceof SurveyStartListener) {
                ((SurveyStartListener) activity).onSurveyStarted();
            }
        });
        decline.setOnClickListener(v -> {
            declined = "rejected";
            if (activity instanceof SurveyRejectListener) {
                ((SurveyRejectListener) activity).onRejected();
            }
            dialog.dismiss();
        });
        complete.setOnClickListener(v -> {
            if (activity instanceof SurveyProgressListener) {
                ((SurveyProgressListener) activity).onProgress(survey);
            }
            dialog.dismiss();
        });
        notEligible.setOnClickListener(v -> {
            declined = "not eligible";
            if (activity instanceof SurveyIneligibleListener) {
                ((SurveyIneligibleListener) activity).onNotEligible();
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (activity instanceof SurveyFinishListener) {
                ((SurveyFinishListener) activity).onFinished();
            }
        });
        dialog.setContentView(panel);
        dialog.show();
    }

    private static Button addButton(LinearLayout panel, String label) {
        Button button = new Button(panel.getContext());
        button.setText(label);
        panel.addView(button);
        return button;
    }

    public static class Params {
    }

    /** Takes the publisher's key of the survey service, which the stand-in does not reach. */
    public static class ParamsBuilder {

        public ParamsBuilder(String apiKey) {
        }

        /** The app always asks for reward mode: the survey opens when it calls show(). */
        public ParamsBuilder setRewardMode(boolean rewardMode) {
            return this;
        }

        public Params build() {
            return new Params();
        }
    }
}
