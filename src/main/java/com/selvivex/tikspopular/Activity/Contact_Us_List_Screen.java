/*
 * Shows the user's contact entries from the server in a vertical list, with a button that leads to
 * the reply form. After permissions are granted, it fetches the list with the stored access token.
 * A body that reports failure toasts its message and sends the user to the reply screen instead.
 * This screen and the reply screen each finish when moving to the other, so they alternate rather
 * than stack.
 */
package com.selvivex.tikspopular.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import app.ContactAdapter;
import app.ContactListResponse;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

public class Contact_Us_List_Screen extends AppCompatActivity {

    public TextView contactText;
    public RecyclerView contactRecycler;
    /**
     * Holds the last fetched data list; stays null until a successful response with a successful
     * body arrives.
     */
    public List<ContactListResponse.ContactItem> contacts;

    @Override
    public void onBackPressed() {
        Header.exitActivity(Contact_Us_List_Screen.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_contact__us__list__screen);

        LinearLayout nativeAdLine = findViewById(R.id.llline_);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative_);
        NativeAdManager.showFullNativeAd(Contact_Us_List_Screen.this, nativeAdLayout, nativeAdLine);

        contactText = findViewById(R.id.txt_contact);
        ButtonStyler.style(contactText).setScale(0, 0.75f);
        // Opening the form waits for the secondary interstitial's dismiss callback, then finish
        // drops this list from the back stack.
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.showInterstitialSecondary(Contact_Us_List_Screen.this, new InterstitialManager.DismissCallback() {
                    @Override
                    public void onDismiss(boolean shown) {
                        Intent intent = new Intent(Contact_Us_List_Screen.this, Contact_Reply_Screen.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        contactRecycler = findViewById(R.id.rcy_contact_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contactRecycler.setLayoutManager(linearLayoutManager);
        // setHasFixedSize lets the RecyclerView skip re-measuring itself when adapter contents
        // change.
        contactRecycler.setHasFixedSize(true);

        // Loading starts only after all permissions are granted; any refusal closes the task's
        // activities through finishAffinity.
        AppNavigator.checkPermissions(Contact_Us_List_Screen.this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean allGranted) {
                if(allGranted) {
                    loadContacts();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    /**
     * Issues the asynchronous list request; on Android, Retrofit delivers callbacks on the main
     * thread, so views are touched directly inside them.
     */
    private void loadContacts() {
        AppNavigator.showProgress(Contact_Us_List_Screen.this);
        String userToken = AdConfig.getAccessToken();

        Call<ContactListResponse> call = ApiClient.getService().getContacts(userToken);
        call.enqueue(new Callback<ContactListResponse>() {
            @Override
            public void onResponse(Call<ContactListResponse> call, Response<ContactListResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough: the body's own success flag decides
                    // between showing the list and redirecting to the reply form.
                    if (response.body().isSuccess()) {
                        contacts = response.body().getData();
                        try {
                            // A null data list leaves the RecyclerView without an adapter, so the
                            // screen stays empty with no message; exceptions while building the
                            // adapter are printed and the list also stays empty.
                            if(contacts != null) {
                                ContactAdapter adapter = new ContactAdapter(Contact_Us_List_Screen.this, contacts);
                                contactRecycler.setAdapter(adapter);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Contact_Us_List_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Contact_Us_List_Screen.this, Contact_Reply_Screen.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Non-2xx responses only toast the HTTP status text and stay on this screen.
                    Toast.makeText(Contact_Us_List_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactListResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                // Concatenating with "" shows the text null when the throwable carries no message.
                Toast.makeText(Contact_Us_List_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
