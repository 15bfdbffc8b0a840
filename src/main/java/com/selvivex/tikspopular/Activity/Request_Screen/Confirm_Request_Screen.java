/*
 * Runs the step where a user supplies a video link and confirms a likes, views or shares request
 * for it. onCreate reads the request type, quantity and coin cost from the launching intent. A
 * submitted link that passes isVideoHost is loaded in a hidden WebView, and script injected after
 * the page finishes passes its HTML back through the "HTMLOUT" bridge. processHTML pulls an
 * og:image value into imageUrl and starts ProfileCheckTask, which opens the confirm dialog. Its
 * Yes button sends a Retrofit request whose reply updates the coin balance and opens a result
 * dialog. The fields videoUrl, imageUrl and urlValid carry state between these steps, and urlValid
 * and imageUrl are written on the WebView bridge thread before the main thread reads them.
 */
package com.selvivex.tikspopular.Activity.Request_Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.AdConfig;
import app.ads.NativeAdManager;
import app.ads.AppNavigator;
import app.ads.InterstitialManager;
import common.SelectionResponse;
import app.ads.LikeResponse;
import app.ads.ShareResponse;
import app.ads.ViewResponse;
import org.jsoup.nodes.Document;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.Call;
import org.jsoup.Jsoup;
import retrofit2.Callback;
import app.ads.ButtonStyler;
import retrofit2.Response;

/**
 * Paste, submit and check-icon clicks all come through onClick, where they are told apart by
 * comparing the view against the stored fields.
 */
public class Confirm_Request_Screen extends AppCompatActivity implements View.OnClickListener {

    // UI Components
    public TextView labelText;
    public EditText urlInput;
    public ImageView checkIcon;
    public TextView pasteButton;
    public TextView submitButton;
    public Header header;
    public FrameLayout webViewFrame;

    // State
    public Boolean urlValid = false;
    /**
     * Read from the "position" extra only when the type is likes, so it stays 0 for views and
     * shares or when the extra is absent.
     */
    public int position;
    /**
     * imageUrl starts empty and is sent as the last argument of every request, so a request made
     * before processHTML has run sends the initial value.
     */
    public String pendingText = "", imageUrl = "";

    // Data
    public String requestType, requestQuantity, requestDiamonds, videoUrl, requestMode = "";
    public boolean enabled = true;
    /**
     * These two domains serve two kinds of check: plain substring tests in pasteFromClipboard and
     * extractUrl, and exact-host or dot-suffix tests in isVideoHost.
     */
    public static String tiktokDomain = "tiktok.com";
    public static String musicalDomain = "musical.ly";
    public Document document;
    public List<SelectionResponse.SelectionItem> likeRequests; // Likes ki list

    public WebView webView;

    /**
     * These static fields hold the most recently created dialogs across all instances of this
     * screen, until the screen that made them is destroyed.
     */
    public static Dialog confirmDialog;
    public static Dialog resultDialog;

    /**
     * Builds a full-width, bottom-anchored dialog that cannot be cancelled and hides the system
     * bars while it shows. Its Yes button picks the request to send from requestType.
     */
    private void displayConfirmDialog(String message) {
        // If a confirm dialog is already on screen, a second ProfileCheckTask result does not
        // stack another one on top of it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new Dialog(this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = confirmDialog.getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);

        confirmDialog.setContentView(dialogView);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setGravity(Gravity.BOTTOM);

        Window window = confirmDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        TextView labelView = confirmDialog.findViewById(R.id.txt_label);
        TextView noButton = confirmDialog.findViewById(R.id.txt_no);
        TextView yesButton = confirmDialog.findViewById(R.id.txt_yes);
        TextView messageText = confirmDialog.findViewById(R.id.txt_msg);
        ImageView iconImageView = confirmDialog.findViewById(R.id.img_icon);
        // The like icon is set before the type branches, so a requestType matching none of them
        // keeps this icon and the layout's own label text.
        iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_like));

        messageText.setText(message);

        LinearLayout adLayout = confirmDialog.findViewById(R.id.llline);

        LinearLayout nativeAdContainer = confirmDialog.findViewById(R.id.llnative);
        // The native ad fills containers inside the dialog's layout, not the screen's.
        NativeAdManager.showFullNativeAd(this, nativeAdContainer, adLayout);

        if (requestType.equals("likes")) {
            labelView.setText("Likes Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_like));
        } else if (requestType.equals("views")) {
            labelView.setText("Views Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_views));
        } else if (requestType.equals("share")) {
            labelView.setText("Share Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_share));
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the request starts, so only the progress indicator
                // is visible while the call runs.
                confirmDialog.cancel();
                if (requestType.equals("likes")) {
                    // With requestMode "free", Yes closes the dialog without sending anything.
                    if (!requestMode.equals("free")) {
                        likeRequest(Confirm_Request_Screen.this);
                    }
                } else if (requestType.equals("views")) {
                    viewRequest(Confirm_Request_Screen.this);
                } else if (requestType.equals("share")) {
                    shareRequest(Confirm_Request_Screen.this);
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });


        ButtonStyler.style(yesButton,noButton).setScale(0, 0.75f);


        confirmDialog.show();
    }


    /**
     * Shows progress, then enqueues the likes call with the user id, videoUrl, requestQuantity,
     * requestDiamonds and imageUrl. Retrofit on Android runs these callbacks on the main thread,
     * so they can touch views directly. Every path hides the progress indicator first.
     */
    private void sendLikeRequest() {
        AppNavigator.showProgress(Confirm_Request_Screen.this);

        ApiClient.getService().requestLikes(AdConfig.getUserId(),
                videoUrl, requestQuantity, requestDiamonds, imageUrl).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                AppNavigator.hideProgress();
                // A non-2xx reply only shows a toast and leaves the screen open with the link
                // still entered.
                if (response.isSuccessful()) {
                    // The server reports acceptance as the text "true". On acceptance its coin
                    // balance replaces the stored one and the header is updated. Otherwise its
                    // message appears in a failure result dialog, and that dialog's Done button
                    // closes the screen.
                    if (response.body().getResult().getStatus().equals("true")) {
                        AdConfig.setCoins(response.body().getResult().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        showResultDialog(Confirm_Request_Screen.this, "Your like requested process successfully", true);
                    } else {
                        showResultDialog(Confirm_Request_Screen.this, response.body().getResult().getMessage(), false);
                    }
                } else {
                    Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Reads the first item of the primary clip as text and keeps only a link that extractUrl
     * finds. The input is filled only when that link matches WEB_URL and contains one of the two
     * domains. Otherwise the field stays as onClick cleared it.
     */
    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            String text = item.coerceToText(this).toString();
            // For text with a sentence around a link, only the link survives. Text without a
            // matching link becomes "", which fails the WEB_URL test, so nothing is pasted.
            text = extractUrl(text);
            if (Patterns.WEB_URL.matcher(text).matches() && (text.contains(this.tiktokDomain) || text.contains(this.musicalDomain))) {
                urlInput.setText(text);
            }
        }
    }


    /**
     * Jsoup.get blocks on the network, so on Android this must run off the main thread, or the
     * platform throws NetworkOnMainThreadException.
     */
    private void fetchImageUrl(final String newUrl) {
        document = null;
        try {
            document = Jsoup.connect("https://www.tiktok.com/").ignoreContentType(true).get();

        } catch (IOException e) {
            // After an IOException, document stays null and imageUrl keeps its previous value.
            e.printStackTrace();
        }
        if (document != null) {
            // If the page has no og:image meta tag, get(0) throws IndexOutOfBoundsException.
            imageUrl = document.select("meta[property=og:image]").get(0).attr("content");
        }
    }


    /**
     * Same flow as sendLikeRequest, but for shares and with ShareResponse as the reply type.
     */
    private void sendShareRequest() {
        AppNavigator.showProgress(Confirm_Request_Screen.this);
        ApiClient.getService().requestShares(AdConfig.getUserId(),
                videoUrl, requestQuantity, requestDiamonds, imageUrl).enqueue(new Callback<ShareResponse>() {
            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatus().equals("true")) {
                        AdConfig.setCoins(response.body().getResult().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        showResultDialog(Confirm_Request_Screen.this, "Your share requested process successfully", true);
                    } else {
                        showResultDialog(Confirm_Request_Screen.this, response.body().getResult().getMessage(), false);
                    }
                } else {
                    Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(final String url) {

        AppNavigator.showProgress(Confirm_Request_Screen.this);

        // GONE keeps the page out of sight while it loads.
        webViewFrame.setVisibility(View.GONE);

        // Setting the webView settings.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);

        // With caching and storage off, each check fetches the page fresh rather than reusing an
        // earlier load.
        webSettings.setAppCacheEnabled(false);                  // cache disable
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);      // cache disable
        webSettings.setDatabaseEnabled(false);                   // database disable
        webSettings.setDomStorageEnabled(false);                                    // dom storage disable
        webSettings.setGeolocationEnabled(false);              // geolocation disable
        webSettings.setSaveFormData(false);


        // From API 17, only methods annotated with @JavascriptInterface are callable from page
        // script. This local class can read and write the activity's fields directly.
        class MyJavaScriptInterface {

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void processHTML(String html) {
                // Any non-null HTML marks the link valid, whether or not the og:image marker is
                // present.
                if (html != null) {
                    urlValid = true;
                    // This takes the text after the og:image marker up to the next '>'. For
                    // content="X"> it yields "X" with the surrounding quotes kept; a page without
                    // the marker in that form gives "".
                    String[] parts = html.split("property=\"og:image\" content=");
                    imageUrl = parts.length > 1 ? parts[1].split(">")[0] : "";
                    // The bridge is called on the WebView's own thread; the task starts on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ProfileCheckTask().execute();
                        }
                    });
                } else {
                    // Null HTML ends the check with a toast, and no dialog is shown.
                    AppNavigator.hideProgress();
                    urlValid = false;
                    Toast.makeText(Confirm_Request_Screen.this, "Check Profile URL", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Once the page has loaded, its HTML is handed back through the "HTMLOUT" interface.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        // The client keeps navigation inside the two hosts and starts HTML extraction once a page
        // has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels navigation, so redirects to other hosts are dropped.
                // Returning false lets the WebView follow links within the two hosts itself.
                return !isVideoHost(url);
            }

            public void onPageFinished(WebView view, String url) {
                // Only pages on the two hosts trigger extraction, so a finished load on any other
                // URL is ignored.
                if (!isVideoHost(url)) {
                    return;
                }
                // A javascript: URL runs the script in the loaded page. innerHTML of the html
                // element leaves out the html tag itself, so the content is wrapped in head tags
                // before it is passed to processHTML.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });

        webView.loadUrl(url);

    }


    /**
     * The background step does no work. The task is used for its main-thread hooks: onPreExecute
     * shows progress, and onPostExecute hides it and then either asks for confirmation or rejects
     * the link based on urlValid.
     */
    public class ProfileCheckTask extends AsyncTask<Void, Void, Void> {


        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPreExecute() {
            AppNavigator.showProgress(Confirm_Request_Screen.this);
        }

        @Override
        public void onPostExecute(Void result) {
            AppNavigator.hideProgress();
            // urlValid was set by processHTML before this task was started.
            if (urlValid) {
                if (requestType.equals("likes")) {
                    // requestQuantity holds the "request_like" extra and is the amount for all
                    // three request types.
                    showConfirmDialog(Confirm_Request_Screen.this, "Are you sure want to get " + requestQuantity + " Likes?");
                } else if (requestType.equals("views")) {
                    showConfirmDialog(Confirm_Request_Screen.this, "Are you sure want to get " + requestQuantity + " Views?");
                } else if (requestType.equals("share")) {
                    showConfirmDialog(Confirm_Request_Screen.this, "Are you sure want to get " + requestQuantity + " Shares?");
                }
            } else {
                // On rejection the input is cleared, so the user must supply a new link.
                Toast.makeText(Confirm_Request_Screen.this, "Invalid Video Url", Toast.LENGTH_SHORT).show();
                urlInput.setText("");
            }
        }
    }

    /**
     * Accepts only http or https URLs whose host, compared case-insensitively, equals a domain or
     * ends with a dot followed by it. A subdomain host such as m.tiktok.com passes. A host like
     * nottiktok.com fails because it lacks the dot before the domain. Null input, an ftp scheme,
     * or a string with no scheme or host all give false.
     */
    private boolean isVideoHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(tiktokDomain) || host.endsWith("." + tiktokDomain)
                || host.equals(musicalDomain) || host.endsWith("." + musicalDomain);
    }

    private String readPage(String newUrl) throws IOException {
        String page = "";
        return page;
    }


    /**
     * Same flow as sendLikeRequest, but for views and with ViewResponse as the reply type.
     */
    private void sendViewRequest() {

        AppNavigator.showProgress(Confirm_Request_Screen.this);

        ApiClient.getService().requestViews(AdConfig.getUserId(),
                videoUrl, requestQuantity, requestDiamonds, imageUrl).enqueue(new Callback<ViewResponse>() {
            @Override
            public void onFailure(Call<ViewResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ViewResponse> call, Response<ViewResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getResult().getStatus().equals("true")) {
                        AdConfig.setCoins(response.body().getResult().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        showResultDialog(Confirm_Request_Screen.this, "Your views requested process successfully", true);
                    } else {
                        showResultDialog(Confirm_Request_Screen.this, response.body().getResult().getMessage(), false);
                    }
                } else {
                    Toast.makeText(Confirm_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back navigation is left to Header.exitActivity rather than the default finish.
        Header.exitActivity(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog this screen left showing would keep it and, for the confirm dialog, make every
        // later screen skip its own. Another instance's dialogs are left alone.
        if (confirmDialog != null && ((ContextWrapper) confirmDialog.getContext()).getBaseContext() == this) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (resultDialog != null && ((ContextWrapper) resultDialog.getContext()).getBaseContext() == this) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        super.onDestroy();
    }


    public void onClick(View v) {
        if (v == this.pasteButton) {
            // Clearing first means a clipboard without a usable link leaves the field empty
            // instead of keeping old text.
            urlInput.setText("");
            pasteFromClipboard();
        } else if (v == this.submitButton) {
            videoUrl = urlInput.getText().toString();
            // A URL pasted twice in a row is collapsed into one
            videoUrl = videoUrl.replaceAll("^(.*)\\1$", "$1");
            if (!videoUrl.isEmpty()) {
                if (isVideoHost(videoUrl)) {
                    // The user agent is set before any load, so the page is fetched with
                    // AppNavigator's agent string.
                    webView.getSettings().setUserAgentString(AppNavigator.userAgent);
                    webView.loadUrl(videoUrl);

                    // loadWebPage installs the bridge and page client, then loads the same URL
                    // itself.
                    loadWebPage(videoUrl);
                } else {
                    Toast.makeText(this, "Invalid Video Url", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
            }
        } else if (v == this.checkIcon) {
            // This path opens the raw field text in an outside app without the host check. An
            // ActivityNotFoundException, for text no app can handle, is caught by the general
            // Exception branch.
            videoUrl = urlInput.getText().toString();
            try {
                if (!videoUrl.isEmpty()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    startActivity(i);
                } else {
                    Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires the "type" extra, since requestType.equals would throw on null. With quantity "100"
     * and 50 coins, the label reads "Get 100 real likes in 50 coins". A type matching none of the
     * three branches leaves the header and label as the layout sets them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(Confirm_Request_Screen.this);
        setContentView(R.layout.activity_confirm__request__screen);

        LinearLayout adLayout = findViewById(R.id.llline);
        LinearLayout nativeAdContainer = findViewById(R.id.llnative);

        NativeAdManager.showFullNativeAd(this, nativeAdContainer, adLayout);


        webViewFrame = findViewById(R.id.frm_webview);
        webView = findViewById(R.id.webview);

        header = findViewById(R.id.header_layout);
        labelText = findViewById(R.id.txt_label);

        urlInput = findViewById(R.id.edit_url);
        checkIcon = findViewById(R.id.img_check_video);
        this.pasteButton = findViewById(R.id.lnr_paste);
        this.submitButton = findViewById(R.id.lnr_submit);

        ButtonStyler.style(checkIcon,pasteButton,submitButton).setScale(0, 0.75f);



        requestDiamonds = String.valueOf(getIntent().getIntExtra("request_diamonds", 0));
        requestQuantity = getIntent().getStringExtra("request_like");
        requestType = getIntent().getStringExtra("type");

        if (requestType.equals("likes")) {
            requestMode = getIntent().getStringExtra("request");
            position = getIntent().getIntExtra("position", 0);
            // This is the same list object as Get_Like_Request_Screen.likeItems, not a copy.
            likeRequests = Get_Like_Request_Screen.likeItems;
            header.headerText.setText("Get Like");
            labelText.setText("Get " + requestQuantity + " real likes in " + requestDiamonds + " coins");
        } else if (requestType.equals("views")) {
            header.headerText.setText("Get View");
            labelText.setText("Get " + requestQuantity + " real views in " + requestDiamonds + " coins");

        } else if (requestType.equals("share")) {
            header.headerText.setText("Get Share");
            labelText.setText("Get " + requestQuantity + " real shares in " + requestDiamonds + " coins");

        }

        // All three buttons share this activity as their listener, and onClick tells them apart.
        pasteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        checkIcon.setOnClickListener(this);


    }


    /**
     * These static methods forward to the instance's private methods. The dialog and task
     * callbacks call through them, passing the screen explicitly.
     */
    public static void showConfirmDialog(Confirm_Request_Screen instance, String message) {
        instance.displayConfirmDialog(message);
    }

    public static void likeRequest(Confirm_Request_Screen instance) {
        instance.sendLikeRequest();
    }

    public static void viewRequest(Confirm_Request_Screen instance) {
        instance.sendViewRequest();
    }

    public static void shareRequest(Confirm_Request_Screen instance) {
        instance.sendShareRequest();
    }

    public static void showResultDialog(Confirm_Request_Screen instance, String message, boolean success) {
        instance.displayResultDialog(message, success);
    }


    /**
     * Unlike the confirm dialog, this one has no already-showing guard and replaces the static
     * field on every call. Done on a failure closes the screen. Done on a success shows an
     * interstitial first, and when it is dismissed, for any isAdClosed value, opens
     * ShareApp_Screen and closes this one.
     */
    private void displayResultDialog(String message, final boolean success) {
        resultDialog = new Dialog(this);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = resultDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        resultDialog.setContentView(dialogView);
        resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.getWindow().setGravity(Gravity.BOTTOM);

        Window window = resultDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        TextView doneButton = resultDialog.findViewById(R.id.txt_done);
        TextView messageText = resultDialog.findViewById(R.id.txt_msg);
        TextView labelView = resultDialog.findViewById(R.id.txt_label);
        ImageView iconImageView = resultDialog.findViewById(R.id.img_icon);
        iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_like));

        messageText.setText(message);

        if (requestType.equals("likes")) {
            labelView.setText("Like Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_like));
        } else if (requestType.equals("views")) {
            labelView.setText("View Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_views));
        } else if (requestType.equals("share")) {
            labelView.setText("Share Request");
            iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_share));
        }

        LinearLayout adLayout = resultDialog.findViewById(R.id.llline);

        LinearLayout nativeAdContainer = resultDialog.findViewById(R.id.llnative);

        NativeAdManager.showFullNativeAd(this, nativeAdContainer, adLayout);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                if (!success) {
                    finish();
                } else {
                    InterstitialManager.showInterstitialSecondary(Confirm_Request_Screen.this, new InterstitialManager.DismissCallback() {
                        @Override
                        public void onDismiss(boolean isAdClosed) {
                            Intent i = new Intent(Confirm_Request_Screen.this, ShareApp_Screen.class);
                            startActivity(i);
                            finish();
                        }
                    });

                }
            }
        });

        ButtonStyler.style(doneButton).setScale(0, 0.75f);

        resultDialog.show();
    }

    /**
     * Collects every http, https, ftp or file link in the text in order of appearance. It returns
     * the first one containing either domain, or "" if none does.
     */
    public String extractUrl(String input) {
        // The final character class excludes . , ; : ? and !, so a link followed by a full stop or
        // comma comes back without that mark.
        Pattern URL_PATTERN = Pattern.compile(
                "\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = URL_PATTERN.matcher(input);
        ArrayList<String> links = new ArrayList<String>();
        int matcherIdx = 0;
        while (matcher.find()) {
            // Group index 0 is the whole match, so this is the start of the full link.
            int matchStart = matcher.start(matcherIdx);
            int matchEnd = matcher.end();
            // now you have the offsets of a URL match
            links.add(input.substring(matchStart, matchEnd));
        }
        // Both domains are checked against each link before moving to the next, so the earliest
        // matching link wins whichever domain it contains.
        for (String link : links) {
            if (link.contains(musicalDomain)) {
                return link;
            }
            if (link.contains(tiktokDomain)) {
                return link;
            }
        }
        return "";
    }

}
