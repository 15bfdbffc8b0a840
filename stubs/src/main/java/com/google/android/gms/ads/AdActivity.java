// Stand-in for Google Mobile Ads' AdActivity (the SDK is not served here): the ad's page that a tapped stand-in
// banner or native ad opens over the app, plain text and a close button. Closing it (button or Back) reports
// onAdClosed to the tapped ad's AdListener. It needs its <activity> entry in the app's manifest.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import stubs.StandInAds;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        page.addView(close, closeParams);
        TextView text = new TextView(this);
        text.setText("Stand-in ad page\n\nNo advertiser's page is reached in this build.");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        page.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            StandInAds.closeAdPage();
        }
    }
}
