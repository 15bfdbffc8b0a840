/*
 * Side drawer that shows the user's name, avatar and coin balance and routes taps to order,
 * contact, purchase, review, terms, share and logout actions. Guest users see placeholder profile
 * values. A guest's tap on an order, contact or purchase entry opens the login screen with the
 * "skip" type instead of the chosen screen. Those taps and logout wait for InterstitialManager's
 * secondary dismiss callback. Logout runs through a bottom-anchored confirmation dialog held in a
 * static field; confirming clears the logged-in flag and replaces the drawer with the login screen
 * using the "simple" type.
 */
package com.selvivex.tikspopular.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.selvivex.tikspopular.Activity.OrderScreen.Follow_Order_Screen;
import com.selvivex.tikspopular.Activity.OrderScreen.Like_Order_Screen;
import com.selvivex.tikspopular.Activity.OrderScreen.Share_Order_Screen;
import com.selvivex.tikspopular.Activity.OrderScreen.View_Order_Screen;
import com.selvivex.tikspopular.R;

import androidx.annotation.Nullable;

import app.ads.AdConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import com.bumptech.glide.Glide;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

public class DrawerScreen extends AppCompatActivity implements View.OnClickListener {

    public ImageView profileImage, cancelImage;
    public LinearLayout mainLayout, followOrderLayout, likeOrderLayout, shareOrderLayout, viewOrderLayout, contactLayout, purchaseLayout, reviewLayout, termsLayout, shareLayout, logoutLayout;
    public TextView usernameText, balanceText;
    /**
     * Static so the Yes handler can clear it; it is rebuilt on each logout tap and set back to
     * null only when Yes is pressed, so No leaves the last dialog referenced.
     */
    public static Dialog logoutDialog;

    /**
     * Plain finish with no interstitial, unlike the screens that use Header.exitActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_drawer_screen);

        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Sets the drag edge that SwipeBackLayout uses for swipe-to-close to the right side of the
        // screen.
        mSwipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.RIGHT);

        profileImage = findViewById(R.id.img_profile);

        cancelImage = findViewById(R.id.img_cancel);

        mainLayout = findViewById(R.id.lnr_main);

        followOrderLayout = findViewById(R.id.lnr_follow_order);

        likeOrderLayout = findViewById(R.id.lnr_like_order);

        shareOrderLayout = findViewById(R.id.lnr_share_order);

        viewOrderLayout = findViewById(R.id.lnr_view_order);

        contactLayout = findViewById(R.id.lnr_contact_us);

        purchaseLayout = findViewById(R.id.lnr_purchase_coins);

        reviewLayout = findViewById(R.id.lnr_review);

        termsLayout = findViewById(R.id.lnr_terms);

        shareLayout = findViewById(R.id.lnr_share);

        logoutLayout = findViewById(R.id.lnr_logout);

        usernameText = findViewById(R.id.txt_username);

        balanceText = findViewById(R.id.txt_balance);

        // Guests get fixed placeholders: the launcher icon as avatar, @UserName and a balance of
        // 00, regardless of any stored profile.
        if(AdConfig.isGuestUser()) {
            usernameText.setText("@UserName");
            Glide.with(DrawerScreen.this).load(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .fallback(R.mipmap.ic_launcher).into(profileImage);
            balanceText.setText("00");
        } else {
            // An empty stored username also falls back to @UserName; otherwise it is prefixed with
            // @, so abc is shown as @abc.
            if (AdConfig.getUsername().equals("")) {
                usernameText.setText("@UserName");
            } else {
                usernameText.setText("@" + AdConfig.getUsername());
            }
            // Glide shows the launcher icon while the avatar loads and, through fallback, when the
            // avatar URL is null.
            Glide.with(DrawerScreen.this).load(AdConfig.getAvatarUrl()).placeholder(R.mipmap.ic_launcher).fallback(R.mipmap.ic_launcher).into(profileImage);
            balanceText.setText(AdConfig.getCoins());
        }

        ButtonStyler.style(cancelImage, followOrderLayout, likeOrderLayout, shareOrderLayout, viewOrderLayout, contactLayout, purchaseLayout, reviewLayout, termsLayout, shareLayout, logoutLayout)
                .setScale(0, 0.75f);

        // Cancel reuses onBackPressed, so it closes the drawer the same way as the back key.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        // These nine rows share the activity's onClick; cancel and logout keep their own listeners
        // above.
        followOrderLayout.setOnClickListener(this);
        likeOrderLayout.setOnClickListener(this);
        shareOrderLayout.setOnClickListener(this);
        viewOrderLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        purchaseLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    /**
     * Builds a fresh confirmation dialog on each call and stores it in the static field before
     * wiring its buttons.
     */
    private void showLogoutDialog() {
        logoutDialog = new Dialog(this);
        // A transparent window background lets the inflated custom layout define the visible
        // shape.
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = logoutDialog.getLayoutInflater();
        // Inflated without a parent, so the window size is set explicitly further down.
        View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
        logoutDialog.setContentView(dialogView);
        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // With cancelling off, back and outside taps do nothing; only No or Yes close the dialog.
        logoutDialog.setCancelable(false);
        logoutDialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = logoutDialog.findViewById(R.id.txt_label);
        TextView dialogNoButton = logoutDialog.findViewById(R.id.txt_no);
        TextView dialogYesButton = logoutDialog.findViewById(R.id.txt_yes);
        TextView dialogMessage = logoutDialog.findViewById(R.id.txt_msg);
        ImageView dialogImage = logoutDialog.findViewById(R.id.img_icon);

        dialogTitle.setText("Logout");
        dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.img_followers));
        dialogMessage.setText("Are you sure want to logout?");

        // Anchored to the bottom at full width, with status and navigation bars hidden while it
        // shows.
        logoutDialog.getWindow().setGravity(Gravity.BOTTOM);
        logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoutDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        logoutDialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);

        LinearLayout nativeAdLine = logoutDialog.findViewById(R.id.llline);
        LinearLayout nativeAdLayout = logoutDialog.findViewById(R.id.llnative);
        // The dialog layout carries its own native ad slot, filled with the full variant.
        NativeAdManager.showFullNativeAd(DrawerScreen.this, nativeAdLayout, nativeAdLine);

        dialogNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No just dismisses; the user stays in the drawer.
                logoutDialog.dismiss();
            }
        });

        dialogYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed and dropped before the ad, so the static field no longer holds the
                // dialog while the interstitial runs.
                logoutDialog.dismiss();
                logoutDialog = null;
                InterstitialManager.showInterstitialSecondary(DrawerScreen.this, new InterstitialManager.DismissCallback() {
                    @Override
                    public void onDismiss(boolean shown) {
                        // The logged-in flag is cleared inside the callback, so the logout takes
                        // effect only once the ad step finishes.
                        AdConfig.setLoggedIn(false);
                        Intent intent = new Intent(DrawerScreen.this, Login_Screen.class);
                        // Each caller passes its own Types value: simple here, skip for guest taps
                        // in this drawer, learn after onboarding.
                        intent.putExtra("Types", "simple");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        logoutDialog.show();
    }

    /**
     * Checks run in order: review, terms and share act at once for everyone, and only after those
     * does the guest check divert the remaining rows to login.
     */
    @Override
    public void onClick(final View view) {
        if (view == reviewLayout) {
            // Opens the app's store listing through an ACTION_VIEW intent, handled by whichever
            // app claims the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvivex.tikspopular"));
            startActivity(intent);
        } else if (view == termsLayout) {
            // An empty terms URL from AdConfig shows an error toast instead of opening a browser.
            if(!AdConfig.getTermsUrl().equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.getTermsUrl()));
                startActivity(intent);
            } else {
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        } else if (view == shareLayout) {
            // Builds a plain-text share with the app name as subject and the store link in the
            // body; any exception from starting the chooser is caught and ignored.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareMessage = "\nLet me recommend you this creative application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.selvivex.tikspopular" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
            }
        } else if (AdConfig.isGuestUser()) {
            InterstitialManager.showInterstitialSecondary(DrawerScreen.this, new InterstitialManager.DismissCallback() {
                @Override
                public void onDismiss(boolean shown) {
                    Intent intent = new Intent(DrawerScreen.this, Login_Screen.class);
                    intent.putExtra("Types", "skip");
                    startActivity(intent);
                }
            });
        } else {
            // The view parameter is final so this callback can compare it once the ad is
            // dismissed; the drawer is not finished, so back from the opened screen returns to it.
            InterstitialManager.showInterstitialSecondary(DrawerScreen.this, new InterstitialManager.DismissCallback() {
                @Override
                public void onDismiss(boolean shown) {
                    if (view == followOrderLayout) {
                        Intent intent = new Intent(DrawerScreen.this, Follow_Order_Screen.class);
                        startActivity(intent);
                    } else if (view == likeOrderLayout) {
                        Intent intent = new Intent(DrawerScreen.this, Like_Order_Screen.class);
                        startActivity(intent);
                    } else if (view == shareOrderLayout) {
                        Intent intent = new Intent(DrawerScreen.this, Share_Order_Screen.class);
                        startActivity(intent);
                    } else if (view == viewOrderLayout) {
                        Intent intent = new Intent(DrawerScreen.this, View_Order_Screen.class);
                        startActivity(intent);
                    } else if (view == contactLayout) {
                        Intent intent = new Intent(DrawerScreen.this, Contact_Us_List_Screen.class);
                        startActivity(intent);
                    } else if (view == purchaseLayout) {
                        Intent intent = new Intent(DrawerScreen.this, Purchase_Screen.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
