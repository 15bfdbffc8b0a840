/*
 * Custom header view that, when inflated from XML, shows a title from the header_title attribute,
 * the current coin balance and a back button. A clickable strip is visible only when
 * AdConfig.isQurekaEnabled() is true and calls AppNavigator.openQureka. Back taps and the static
 * exitActivity helper both show a counted interstitial and then finish the hosting activity.
 */
package com.selvivex.tikspopular.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.selvivex.tikspopular.R;

import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import app.ads.InterstitialManager;

public class Header extends LinearLayout {

    public TextView headerText, coinsText;
    public ImageView backButton;
    public View rootView;

    public String title;

    /**
     * Finishes the activity only from the dismiss callback, so the screen stays up while the ad
     * runs.
     */
    public static void exitActivity(Activity activity) {
        InterstitialManager.showInterstitialCounted(activity, new InterstitialManager.DismissCallback() {
            @Override
            public void onDismiss(boolean shown) {
                activity.finish();
            }
        });
    }

    /**
     * Only the (Context, AttributeSet) constructor inflates and wires the layout; this constructor
     * and the other two leave every field null.
     */
    public Header(Context context) {
        super(context);
    }

    public Header(final Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Header, 0, 0);
        title = typedArray.getString(R.styleable.Header_header_title);
        // Inflating with this as root attaches the layout inside the header and returns the header
        // itself, hence the cast.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_header,this);

        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);

        headerText = layout.findViewById(R.id.txt_header);
        coinsText = layout.findViewById(R.id.txt_coins);
        backButton = layout.findViewById(R.id.img_back);
        final RelativeLayout relativeLayout= findViewById(R.id.qureka_header_1);

        // The strip's click listener is set either way, but a GONE view cannot be tapped.
        if(AdConfig.isQurekaEnabled()) {
            relativeLayout.setVisibility(VISIBLE);
        } else {
            relativeLayout.setVisibility(GONE);
        }
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openQureka(context);
            }
        });

       headerText.setText(title);
       // The balance is read once here; nothing in this class refreshes it when coins change
       // later.
       coinsText.setText(AdConfig.getCoins());
       ButtonStyler.style(backButton).setScale(0, 0.75f);
       backButton.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               // The cast needs the header to be inflated with an Activity context; any other
               // Context throws ClassCastException on tap.
               exitActivity((Activity) context);
           }
       });
       // Recycled last, after its only read of the title.
       typedArray.recycle();
    }

    public Header(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Header(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }
}
