/*
 * Shows the current user's view orders as a tappable list, using the same layout as
 * Share_Order_Screen. onCreate binds the views and runs a check; only a passing check leads
 * through loadOrders to fetchOrders. fetchOrders requests the orders asynchronously, fills the
 * total and completed counts, keeps the list in the orders field, and shows either the list with a
 * native ad or a note with a banner. A row tap looks up that same field by position and opens the
 * order's URL, so it depends on a finished load.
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
import app.ads.ViewOrderAdapter;
import app.ads.ViewOrderResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class View_Order_Screen extends AppCompatActivity {
    public RecyclerView recyclerView;
    public List<ViewOrderResponse.Order> orders;
    public TextView totalText, noteText, completedText, extraText;
    public LinearLayout lineLayout, nativeLayout;
    public Header headerView;

    /**
     * Back navigation is delegated to Header.exitActivity instead of the default super behaviour.
     */
    @Override
    public void onBackPressed() {
        Header.exitActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it applies to the activity while no view has been
        // inflated yet.
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_follow__order__screen);

        lineLayout = findViewById(R.id.llline);
        nativeLayout = findViewById(R.id.llnative);
        headerView = findViewById(R.id.header_layout);
        headerView.headerText.setText("View Order");
        totalText = findViewById(R.id.txt_total);
        completedText = findViewById(R.id.txt_complete);
        recyclerView = findViewById(R.id.rcy_follow_order);
        noteText = findViewById(R.id.txt_note);
        // Without a layout manager the RecyclerView lays out no rows, so this is set before
        // fetchOrders attaches the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Loads the orders when the check passes, otherwise closes the app
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    loadOrders(View_Order_Screen.this);
                } else {
                    // finishAffinity closes this activity together with every activity beneath it
                    // in the task.
                    finishAffinity();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(View_Order_Screen.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into orders, which is the same list the
                // adapter was built from.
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
     * Every callback hides the progress indicator first, so it is cleared on success, on an error
     * status and on a network failure. Retrofit runs these callbacks on the main thread, which
     * allows the direct view updates.
     */
    private void fetchOrders() {

        AppNavigator.showProgress(this);
        // The path combines the endpoint name with the user id; for example, an id of 42 becomes
        // "viewList/42".
        ApiClient.getService().getViewList("viewList/" + AdConfig.getUserId()).enqueue(new Callback<ViewOrderResponse>() {
            @Override
            public void onResponse(Call<ViewOrderResponse> call, Response<ViewOrderResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // Any successful HTTP response updates the counts before status is checked.
                    // For example, total 4 and completed 1 show "Total Request(4)" and "Completed
                    // Request(1)".
                    totalText.setText("Total Request(" + response.body().total + ")");
                    completedText.setText("Completed Request(" + response.body().completed + ")");
                    // status is compared as text, so any value other than the exact string "true"
                    // takes the error branch.
                    if (response.body().getStatus().equals("true")) {
                        orders = new ArrayList<>();
                        orders = response.body().getOrders();
                        // A missing or empty list shows the note and banner, just as a failure
                        // does, but without a toast.
                        if (orders != null && orders.size() != 0) {
                            NativeAdManager.showNativeAd(View_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            ViewOrderAdapter orderAdapter = new ViewOrderAdapter(View_Order_Screen.this, orders);
                            recyclerView.setAdapter(orderAdapter);
                        } else {
                            NativeAdManager.showQurekhaBanner(View_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        NativeAdManager.showQurekhaBanner(View_Order_Screen.this, nativeLayout, lineLayout);
                        noteText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // The "" prefix makes a null message display as "null" instead of raising
                        // an exception.
                        Toast.makeText(View_Order_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP status ends here, and the body is never read.
                    NativeAdManager.showQurekhaBanner(View_Order_Screen.this, nativeLayout, lineLayout);
                    noteText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(View_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewOrderResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                NativeAdManager.showQurekhaBanner(View_Order_Screen.this, nativeLayout, lineLayout);
                noteText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(View_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts fetchOrders on the given screen; the check callback in onCreate calls it only when
     * the check passes.
     */
    public static void loadOrders(View_Order_Screen screen) {
        screen.fetchOrders();
    }
}
