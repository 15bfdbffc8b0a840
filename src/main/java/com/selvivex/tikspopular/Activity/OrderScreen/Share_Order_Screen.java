/*
 * Shows the current user's share orders as a tappable list. onCreate binds views from a layout it
 * shares with View_Order_Screen, then runs a check; only a passing check reaches fetchOrders,
 * through loadOrders. fetchOrders loads the orders asynchronously, writes the header counts,
 * stores the list in the orders field, and switches between two states: the list with a native ad,
 * or a note with a banner. The row click handler reads that same orders field by position and
 * opens the order's URL, so taps have nothing to open until a load has filled it.
 */
package com.selvivex.tikspopular.Activity.OrderScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import app.ads.NativeAdManager;
import app.ads.RecyclerItemClickListener;
import app.ads.ShareOrderAdapter;
import app.ads.ShareOrderResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Share_Order_Screen extends AppCompatActivity {
    public RecyclerView recyclerView;
    public List<ShareOrderResponse.Order> orders;
    public TextView totalText, noteText, completedText, extraText;
    public LinearLayout lineLayout, nativeLayout;
    public Header headerView;

    /**
     * Back navigation goes through Header.exitActivity instead of calling super, so the default
     * finish is not used.
     */
    @Override
    public void onBackPressed() {
        Header.exitActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it acts on the activity before any of its views exist.
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_follow__order__screen);

        lineLayout = findViewById(R.id.llline);
        nativeLayout = findViewById(R.id.llnative);
        headerView = findViewById(R.id.header_layout);
        headerView.headerText.setText("Share Order");
        totalText = findViewById(R.id.txt_total);
        completedText = findViewById(R.id.txt_complete);
        recyclerView = findViewById(R.id.rcy_follow_order);
        noteText = findViewById(R.id.txt_note);
        // A RecyclerView with no layout manager lays out no rows, so this must be set before
        // fetchOrders attaches the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Loads the orders when the check passes, otherwise closes the app
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    loadOrders(Share_Order_Screen.this);
                } else {
                    // finishAffinity finishes this activity and every activity below it in the
                    // same task.
                    finishAffinity();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Share_Order_Screen.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position indexes orders directly; the adapter is built from this same list, so
                // rows and entries line up.
                try {
                    String url = orders.get(position).getUrl();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * The progress indicator shown here is hidden first in both callbacks, so every outcome clears
     * it. Retrofit delivers these callbacks on the main thread, which is why views are updated
     * directly.
     */
    private void fetchOrders() {
        AppNavigator.showProgress(this);

        // The request path carries the user id; for example, an id of 42 gives "shareList/42".
        ApiClient.getService().getShareList("shareList/" + AdConfig.getUserId()).enqueue(new Callback<ShareOrderResponse>() {
            @Override
            public void onResponse(Call<ShareOrderResponse> call, Response<ShareOrderResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // The counts are written for any successful HTTP response, even when status is
                    // not "true". For example, total 7 and completed 3 read "Total Request(7)" and
                    // "Completed Request(3)".
                    totalText.setText("Total Request(" + response.body().total + ")");
                    completedText.setText("Completed Request(" + response.body().completed + ")");
                    // status arrives as a string, so only the exact text "true" counts as success.
                    if (response.body().getStatus().equals("true")) {
                        orders = new ArrayList<>();
                        orders = response.body().getOrders();
                        // A null or empty list gets the same banner-and-note state as a failed
                        // request, but shows no toast.
                        if (orders != null && orders.size() != 0) {
                            NativeAdManager.showNativeAd(Share_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            ShareOrderAdapter orderAdapter = new ShareOrderAdapter(Share_Order_Screen.this, orders);
                            recyclerView.setAdapter(orderAdapter);
                        } else {
                            NativeAdManager.showQurekhaBanner(Share_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        NativeAdManager.showQurekhaBanner(Share_Order_Screen.this, nativeLayout, lineLayout);
                        noteText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        Toast.makeText(Share_Order_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP status lands here, and the body is not read.
                    NativeAdManager.showQurekhaBanner(Share_Order_Screen.this, nativeLayout, lineLayout);
                    noteText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(Share_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShareOrderResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                NativeAdManager.showQurekhaBanner(Share_Order_Screen.this, nativeLayout, lineLayout);
                noteText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(Share_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the fetch on the given screen; the check callback in onCreate calls it only when the
     * result is granted.
     */
    public static void loadOrders(Share_Order_Screen screen) {
        screen.fetchOrders();
    }
}
