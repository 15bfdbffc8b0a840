/*
 * Takes a shared video link, asks a remote check service for a direct download URL, then saves
 * that file under the app's Download folder behind a progress dialog. The paste button fills the
 * text field from the clipboard through extractTikTokUrl. The download button runs
 * onDownloadClicked, which asks for storage permission and then, once AppNavigator reports
 * permission, calls requestVideoInfo. A response with status "2" stores downloadUrl and opens
 * showProgressDialog, which starts downloadVideo before showing the dialog. On completion the
 * dialog closes and, once a counted interstitial is dismissed, VideoCollection_Screen opens.
 */
package com.selvivex.tikspopular.Activity.VideoDownload;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.R;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import com.google.gson.GsonBuilder;
import retrofit2.converter.gson.GsonConverterFactory;
import common.CheckResponse;
import common.Downloader;
import common.DownloadCancelListener;
import common.DownloadCompleteListener;
import common.DownloadError;
import common.DownloadPauseListener;
import common.DownloadProgress;
import common.DownloadProgressListener;
import common.DownloadStartListener;
import app.ads.AppNavigator;
import com.google.gson.Gson;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class VideoDownload_Screen extends AppCompatActivity {

    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    /**
     * Shared by every Retrofit client that getRetrofit builds: one-minute connect timeout,
     * 600-second read timeout and 650-second write timeout.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();
    public final static String DOWNLOADER_BASE_URL = "https://file-downloader.net/";
    /**
     * Substring that a link must contain to be accepted, checked both in extractTikTokUrl and in
     * the clipboard paste.
     */
    public static String tiktokHost = "www.tiktok.com";
    /**
     * Static, so one dialog reference is shared across instances; showProgressDialog dismisses a
     * showing one before replacing it.
     */
    public static Dialog progressDialog;
    /**
     * downloadUrl is set from a successful check response and read by downloadVideo; it stays
     * empty until a check returns status "2".
     */
    public String shortcutText = "", downloadUrl = "";
    /**
     * Appended to a random UUID to name each saved file, so each download gets a fresh file name.
     */
    public String fileExtension = ".mp4";

    /**
     * sourceFile wraps the download URL string as a File only so its path can be compared with
     * saveDirectory's path.
     */
    public File sourceFile, saveDirectory;

    public EditText linkEditText;
    public TextView pasteButton, downloadButton, collectionButton;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage prompt.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    //Download bar
    public ProgressBar progressBar;
    /**
     * Bound from the dialog layout in showProgressDialog. The progress listener writes to them, so
     * they must be set before downloadVideo starts.
     */
    public TextView percentageText;


    /**
     * Order matters: the views are looked up before downloadVideo so progress callbacks have
     * targets. The dialog cannot be cancelled by the user, so only dismissProgressDialog closes
     * it.
     */
    public void showProgressDialog(final Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.custom_download_progressbar);
            progressDialog.setCancelable(false);

            progressBar = progressDialog.findViewById(R.id.progressBar);
            percentageText = progressDialog.findViewById(R.id.tvPercentage);
            downloadVideo();

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Any exception while dismissing is printed instead of propagated.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves downloadUrl as "<random UUID>.mp4" in Download/<app name>/ through Downloader. The
     * folder is created only when the URL's path does not already contain the folder path. mkdir
     * creates a single level, so the Download parent must already exist.
     */
    public void downloadVideo() {

        UUID uuid = UUID.randomUUID();
        try {
            sourceFile = new File(downloadUrl);
            Log.d("back_save", "file_path = " + sourceFile.getPath());

            // Check and create the directory if it doesn't exist
            String filename = uuid + fileExtension;
            saveDirectory = new File(Environment.getExternalStorageDirectory() + "/Download/" + getResources().getString(R.string.app_name) + "/");
            if (!sourceFile.getPath().contains(saveDirectory.getPath())) {

                File newFile = new File(saveDirectory, filename);

                Log.d("back_save", "newfile_path = " + newFile.getAbsolutePath());

                if (!saveDirectory.exists()) {
                    Log.d("back_save", "makeing = ");
                    saveDirectory.mkdir();
                }
            }
            // Downloader is initialised with this activity as its context before download builds
            // the request.
            Downloader.initialize(this);

            Downloader.download(downloadUrl, saveDirectory.getPath(), filename)
                    .build()
                    .setOnStartListener(new DownloadStartListener() {
                        @Override
                        public void onStart() {

                        }
                    })
                    .setOnPauseListener(new DownloadPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new DownloadCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(DownloadProgress progress) {
                            // Integer percentage, multiplied before dividing: 2,500,000 of
                            // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. Long
                            // arithmetic keeps the product in range for large files.
                            long perc = (progress.bytesDownloaded * 100 / progress.totalBytes);
                            System.out.println(perc);
                            percentageText.setText(String.valueOf(perc) + "%");
                            progressBar.setProgress((int) perc);
                        }
                    })
                    .start(new DownloadCompleteListener() {
                        @Override
                        public void onComplete() {

                            dismissProgressDialog();
                            Toast.makeText(VideoDownload_Screen.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                            linkEditText.setText("");

                            InterstitialManager.showInterstitialCounted(VideoDownload_Screen.this, new InterstitialManager.DismissCallback() {
                                @Override
                                public void onDismiss(boolean shown) {
                                    startActivity(new Intent(VideoDownload_Screen.this, VideoCollection_Screen.class));
                                }
                            });

                        }

                        @Override
                        public void onError(DownloadError error) {
                            dismissProgressDialog();
                            Toast.makeText(VideoDownload_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            Log.d("VideoDownload_Screen12", "onError = " + error.getMessage());

                        }
                    });


        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen through AppNavigator, shows the full-size native ad, then wires the
        // three buttons. The static *For helpers pass each click on to a private instance method.
        super.onCreate(savedInstanceState);

        AppNavigator.setupScreen(this);

        setContentView(R.layout.activity_video_download__screen);

        LinearLayout lineLayout=findViewById(R.id.llline);
        LinearLayout nativeAdLayout=findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(this, nativeAdLayout, lineLayout);


        linkEditText = findViewById(R.id.edit_link);
        pasteButton = findViewById(R.id.img_paste);
        downloadButton = findViewById(R.id.img_download);
        collectionButton = findViewById(R.id.img_collection);
        ButtonStyler.style(pasteButton, downloadButton, collectionButton)
                .setScale(0, 0.75f);

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteUrlFor(VideoDownload_Screen.this);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClickedFor(VideoDownload_Screen.this);
            }
        });

        // Opens the saved-files screen after the counted interstitial is dismissed, whether or not
        // the ad was shown.
        collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialManager.showInterstitialCounted(VideoDownload_Screen.this, new InterstitialManager.DismissCallback() {
                    @Override
                    public void onDismiss(boolean shown) {
                        startActivity( new Intent(VideoDownload_Screen.this, VideoCollection_Screen.class));
                    }
                });

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Granted", Toast.LENGTH_SHORT).show();
                AppNavigator.checkPermissions(VideoDownload_Screen.this, new AppNavigator.PermissionCallback() {
                    @Override
                    public void onResult(boolean permissionGranted) {

                        if (permissionGranted) {
                            if (!linkEditText.getText().toString().isEmpty()) {

                                String url = linkEditText.getText().toString();
                                requestVideoInfoFor(VideoDownload_Screen.this, url);

                            } else
                                Toast.makeText(VideoDownload_Screen.this, "Please paste URL!", Toast.LENGTH_SHORT).show();
                        } else {
                            finishAffinity();
                        }
                    }
                });
            } else
                Toast.makeText(this, "Please allow to grant permission!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requested together by onDownloadClicked when WRITE_EXTERNAL_STORAGE is not yet granted.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Static forwarders that let listeners and callbacks reach the private instance methods
     * through an explicit screen argument.
     */
    public static void pasteUrlFor(VideoDownload_Screen screen) {
        screen.pasteUrlFromClipboard();
    }

    public static void onDownloadClickedFor(VideoDownload_Screen screen) {
        screen.onDownloadClicked();
    }

    public static void requestVideoInfoFor(VideoDownload_Screen screen, String url) {
        screen.requestVideoInfo(url);
    }

    /**
     * Cached client that getRetrofit builds on first use and replaces when the base URL changes.
     */
    public static Retrofit retrofitClient = null;

    /**
     * Built on first call and reused while the setting "tikspopular.downloader" (default
     * DOWNLOADER_BASE_URL) stays the same; it uses httpClient with its long read and write timeouts.
     */
    public static Retrofit getRetrofit() {
        String baseUrl = System.getProperty("tikspopular.downloader", DOWNLOADER_BASE_URL);
        if (retrofitClient == null || !retrofitClient.baseUrl().toString().equals(baseUrl)) {
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            Gson gson = new GsonBuilder().setLenient()
                    .create();
            retrofitClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitClient;
    }

    /**
     * Reads only the first clip item; coerceToText turns a non-text item into text. The field is
     * filled only when the extracted link also matches Patterns.WEB_URL. An empty result fails the
     * host check, so the field is left as it was.
     */
    private void pasteUrlFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            String url = extractTikTokUrl(clip.getItemAt(0).coerceToText(VideoDownload_Screen.this).toString());
            if (Patterns.WEB_URL.matcher(url).matches() && url.contains(tiktokHost)) {
                linkEditText.setText(url);
            }
        }
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE the system prompt is shown and the flow continues in
     * onRequestPermissionsResult. Otherwise AppNavigator.checkPermissions is consulted before and
     * again after the empty-field check, and then requestVideoInfo runs. A refusal at either point
     * calls finishAffinity.
     */
    private void onDownloadClicked() {
        if (ContextCompat.checkSelfPermission(VideoDownload_Screen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_STORAGE_PERMISSION);
        } else {

            AppNavigator.checkPermissions(VideoDownload_Screen.this, new AppNavigator.PermissionCallback() {
                @Override
                public void onResult(boolean permissionGranted) {
                    if (permissionGranted) {

                        if (!linkEditText.getText().toString().isEmpty()) {

                            AppNavigator.checkPermissions(VideoDownload_Screen.this, new AppNavigator.PermissionCallback() {
                                @Override
                                public void onResult(boolean permissionGranted) {
                                    if (permissionGranted) {
                                        String url = linkEditText.getText().toString();
                                        requestVideoInfoFor(VideoDownload_Screen.this, url);
                                    } else {
                                        finishAffinity();
                                    }
                                }
                            });


                        } else {
                            Toast.makeText(VideoDownload_Screen.this, "Please paste URL!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        finishAffinity();
                    }
                }
            });

        }
    }

    /**
     * Shows AppNavigator's progress, then clears the link field on every outcome, whether success,
     * error status or network failure.
     */
    private void requestVideoInfo(final String url) {
        AppNavigator.showProgress(this);
        DownloadApi service = getRetrofit().create(DownloadApi.class);
        // The link is encoded into the check path's v parameter and resolved against
        // DOWNLOADER_BASE_URL through @Url.
        Call<CheckResponse> call = service.checkVideo("check.php?v=" + Uri.encode(url));
        call.enqueue(new Callback<CheckResponse>() {
            @Override
            public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
                AppNavigator.hideProgress();
                linkEditText.setText("");

                if (response.isSuccessful()) {
                    // Only status "2" goes on to download. Any other status shows the server's
                    // message; the + "" turns a null message into the text "null" instead of
                    // failing.
                    if (response.body().getStatus().equals("2")) {

                        downloadUrl = response.body().getDownloadUrl();

                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Download start", Snackbar.LENGTH_LONG);


                        // The snackbar text is white and centred, using text alignment on API 23
                        // and above and horizontal gravity on older versions.
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        } else {
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);

                        }
                        snackbar.show();

                        // Permission is checked once more right before the download dialog opens;
                        // a refusal calls finishAffinity.
                        AppNavigator.checkPermissions(VideoDownload_Screen.this, new AppNavigator.PermissionCallback() {
                            @Override
                            public void onResult(boolean permissionGranted) {
                                if (permissionGranted) {
                                    showProgressDialog(VideoDownload_Screen.this);
                                } else {
                                    finishAffinity();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(VideoDownload_Screen.this, response.body().getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP response logs the status message and shows a generic toast.
                    Log.d("VideoDownload_Screen12", "response  " + response.message());
                    Toast.makeText(VideoDownload_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CheckResponse> call, Throwable t) {
                // Failure handling is posted through runOnUiThread because it touches the progress
                // view, the text field and a toast.
                VideoDownload_Screen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppNavigator.hideProgress();
                        linkEditText.setText("");
                        Log.d("VideoDownload_Screen12", "response fail =  2 ");
                        Toast.makeText(VideoDownload_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    // Returns the first link in the text that points to the TikTok host, or an empty string
    public String extractTikTokUrl(String text) {
        String regex = "\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";
        Pattern patt = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = patt.matcher(text);
        ArrayList<String> links = new ArrayList<>();
        while (matcher.find()) {
            // Each match is cut from the text by its start and end offsets and kept in text order,
            // so the host filter below sees links in that order.
            String urlStr = text.substring(matcher.start(0), matcher.end(0));
            links.add(urlStr);
        }
        if (!links.isEmpty()) {
            for (String url : links) {
                if (url.contains(tiktokHost)) {
                    return url;
                }
            }
        }
        return "";
    }

    public interface DownloadApi {
        @GET("")
        Call<CheckResponse> checkVideo(
                @Url String checkUrl);
    }

    @Override
    public void onBackPressed() {
        // Back goes through Header.exitActivity instead of the default finish.
        Header.exitActivity(this);
    }

}
