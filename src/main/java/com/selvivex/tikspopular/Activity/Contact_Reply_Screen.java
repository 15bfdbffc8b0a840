/*
 * Collects a support message and checks its length. It then asks AppNavigator for permissions and
 * posts the text with the stored access token through ApiClient's service. A progress indicator
 * opens before the request and is hidden in both callbacks. On a successful response a secondary
 * interstitial shows, and this screen replaces itself with the contact list. Back presses go
 * through Header.exitActivity instead.
 */
package com.selvivex.tikspopular.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import app.ContactReplyResponse;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import androidx.appcompat.app.AppCompatActivity;

public class Contact_Reply_Screen extends AppCompatActivity {

    public TextView replyTitle, submitButton;
    public EditText messageInput;
    public ImageView closeImage;

    /**
     * Routes back through the shared helper, which shows a counted interstitial before finishing
     * this screen.
     */
    @Override
    public void onBackPressed() {
        Header.exitActivity(Contact_Reply_Screen.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_contact__reply__screen);

        LinearLayout nativeAdLine = findViewById(R.id.llline);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        NativeAdManager.showNativeAd(Contact_Reply_Screen.this, nativeAdLayout, nativeAdLine);

        submitButton = findViewById(R.id.txt_submit);
        messageInput = findViewById(R.id.edit_msg);
        ButtonStyler.style(submitButton).setScale(0, 0.75f);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both checks use the trimmed text, so a message of only spaces counts as empty.
                if (messageInput.getText().toString().trim().isEmpty()) {
                    messageInput.setError(getString(R.string.enter_your_message));
                } else if (messageInput.getText().toString().trim().length() <= 30){
                    messageInput.setError("Please type minimum 30 character!");
                } else {
                    // The request is sent only when every permission is granted; a refusal closes
                    // the whole task stack through finishAffinity.
                    AppNavigator.checkPermissions(Contact_Reply_Screen.this, new AppNavigator.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted) {
                            if (allGranted) {
                                submitMessage();
                            } else {
                                finishAffinity();
                            }
                        }
                    });
                }
            }
        });
    }

    private void submitMessage() {
        AppNavigator.showProgress(Contact_Reply_Screen.this);
        String userToken = AdConfig.getAccessToken();
        String message = messageInput.getText().toString().trim();

        Call<ContactReplyResponse> call = ApiClient.getService().sendContactReply(userToken, message);
        call.enqueue(new Callback<ContactReplyResponse>() {
            @Override
            public void onResponse(Call<ContactReplyResponse> call, Response<ContactReplyResponse> response) {
                // Hidden before branching so the indicator closes on both HTTP success and error
                // codes.
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // The shown flag is ignored; the list screen opens whenever the dismiss
                    // callback fires.
                    InterstitialManager.showInterstitialSecondary(Contact_Reply_Screen.this, new InterstitialManager.DismissCallback() {
                        @Override
                        public void onDismiss(boolean shown) {
                            Intent intent = new Intent(Contact_Reply_Screen.this, Contact_Us_List_Screen.class);
                            startActivity(intent);
                            // finish removes this screen so back from the list does not return to
                            // the filled form.
                            finish();
                        }
                    });
                } else {
                    // A non-2xx response only toasts the HTTP status message and keeps the form
                    // open for another try; prefixing "" turns a null message into the text null.
                    Toast.makeText(Contact_Reply_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactReplyResponse> call, Throwable t) {
                // Network or parsing failures show a fixed message and leave the typed text in
                // place.
                AppNavigator.hideProgress();
                Toast.makeText(Contact_Reply_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
