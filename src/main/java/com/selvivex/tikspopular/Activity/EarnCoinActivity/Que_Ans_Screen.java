package com.selvivex.tikspopular.Activity.EarnCoinActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import app.ads.AppNavigator;
import app.ads.AdConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import app.ads.NativeAdManager;
import app.ads.StatusResponse;
import app.ads.Survey;
import app.ads.SurveyManager;
import app.ads.SurveyAvailableListener;
import app.ads.SurveyFinishListener;
import app.ads.SurveyIneligibleListener;
import app.ads.SurveyProgressListener;
import app.ads.SurveyRejectListener;
import app.ads.SurveyStartListener;
import app.ads.SurveyUnavailableListener;

public class Que_Ans_Screen extends AppCompatActivity implements SurveyRejectListener, SurveyAvailableListener, SurveyIneligibleListener, SurveyProgressListener, SurveyFinishListener, SurveyUnavailableListener, SurveyStartListener {
    private TextView coinsButton;
    public boolean coinsPending = false;
    public LinearLayout buttonLayout;
    public Header header;

    private void showLoading(){

        SurveyManager.init(this, new SurveyManager.ParamsBuilder(AdConfig.getSurveyKey()).setRewardMode(true).build());
        buttonLayout.setVisibility(View.VISIBLE);
        coinsButton.setText(getString(R.string.logging));
    }

    private void claimCoins(String type){

        AppNavigator.showProgress(Que_Ans_Screen.this);
        Call<StatusResponse> call = ApiClient.getService().claimSurveyCoins(AdConfig.getUserId(),type,"tiktok");
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()){
                    if (response.body().status.equals("true")){
                        if (type.equals("2")){
                            AdConfig.setCoins(String.valueOf(response.body().coins));
                            header.coinsText.setText(AdConfig.getCoins());
                            Que_Ans_Screen.this.showSuccessDialog();
                        }
                    }else {
                        Toast.makeText(Que_Ans_Screen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(Que_Ans_Screen.this,""+response.message(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(Que_Ans_Screen.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
                AppNavigator.hideProgress();
            }
        });

    }

    public Dialog successDialog;

    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View customLayout = successDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(customLayout);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        TextView done = successDialog.findViewById(R.id.txt_done);
        TextView msg = successDialog.findViewById(R.id.txt_msg);
        ImageView img_icon = successDialog.findViewById(R.id.img_icon);
        TextView txt_label = successDialog.findViewById(R.id.txt_label);
        txt_label.setText("Successfully");
        msg.setText("Your "+AdConfig.getSurveyCoins()+" coin added successfully");

        LinearLayout llFbNative,llline;

        llline=successDialog.findViewById(R.id.llline);
        llFbNative = successDialog.findViewById(R.id.llnative);
        NativeAdManager.showNativeAd(this,llFbNative,llline);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                onBackPressed();
            }
        });
        ButtonStyler.style(done).setScale(0,0.75f);
        successDialog.show();
    }

    @Override
    public void onUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayout.setVisibility(View.GONE);
                noteView.setText(getString(R.string.not_available));
            }
        });
    }

    @Override
    public void onRejected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayout.setVisibility(View.GONE);
                noteView.setText(getString(R.string.user_rejected_survey));
            }
        });
    }

    @Override
    public void onBackPressed() {
        Header.exitActivity(Que_Ans_Screen.this);
    }

    private TextView noteView;

    @Override
    public void onEligible(Survey survey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayout.setVisibility(View.VISIBLE);
                coinsButton.setText("Start");
                noteView.setText("Win "+AdConfig.getSurveyCoins()+" coins by completing a survey");
            }
        });
    }
    @Override
    public void onProgress(Survey survey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coinsPending = true;
            }
        });
    }

    @Override
    public void onFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A completed survey is rewarded, otherwise the survey is loaded again
                if (coinsPending) {
                    coinsPending = false;
                    claimCoins("2");
                }else {
                    AppNavigator.checkPermissions(Que_Ans_Screen.this, new AppNavigator.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted) {
                            if (allGranted) {
                                showLoading();
                            } else {
                                finishAffinity();
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onSurveyStarted() {
        claimCoins("1");
    }

    @Override
    public void onNotEligible() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayout.setVisibility(View.GONE);
                noteView.setText(getString(R.string.user_not_eligible));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_que__ans__screen);

        LinearLayout llFbNative,llline;
        llline=findViewById(R.id.llline);

        llFbNative = findViewById(R.id.llnative);

        NativeAdManager.showNativeAd(this,llFbNative,llline);

        header=findViewById(R.id.header_layout);

        noteView = findViewById(R.id.txt_note);

        coinsButton = findViewById(R.id.coins_btn);

        buttonLayout = findViewById(R.id.lnr_btn);

        noteView.setText("Win "+AdConfig.getSurveyCoins()+" coins by completing a survey");

        ButtonStyler.style(buttonLayout).setScale(0,0.75f);

        coinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurveyManager.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppNavigator.checkPermissions(Que_Ans_Screen.this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean allGranted) {
                if (allGranted) {
                    showLoading();
                } else {
                    finishAffinity();
                }
            }
        });
    }
}
