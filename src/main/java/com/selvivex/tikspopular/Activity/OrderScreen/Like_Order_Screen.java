/*
 * Loads an order list from the backend once permissions are granted, then shows its totals and
 * either a tappable list of users with a native ad or an empty-state note with a banner. onCreate
 * binds the views and asks AppNavigator for permissions. Only a granted result reaches loadOrders
 * and then fetchOrders; a refusal calls finishAffinity, which closes this activity and those below
 * it in the task. fetchOrders stores the users in likers, the same list the row-tap listener
 * reads. Follow_Order_Screen overrides only orderTitle and orderList.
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

import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import app.ads.LikeOrderAdapter;
import app.ads.LikeOrderResponse;
import app.ads.NativeAdManager;
import app.ads.RecyclerItemClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the users who liked the current user's videos, in the shared follow-order layout with
 * only the header text changed. Tapping a row opens that user's profile link through an
 * ACTION_VIEW intent.
 */
public class Like_Order_Screen extends AppCompatActivity {
    /**
     * Gets its layout manager in onCreate but an adapter only when a load returns users; otherwise
     * it is hidden and the note shows.
     */
    public RecyclerView recyclerView;
    /**
     * Filled by fetchOrders and read by the row-tap listener. It stays null until a response with
     * success "true" arrives, and each such load replaces it.
     */
    public List<LikeOrderResponse.Liker> likers;
    public TextView totalText, noteText, completedText;
    public LinearLayout lineLayout, nativeLayout;
    public Header headerView;

    @Override
    public void onBackPressed() {
        Header.exitActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_follow__order__screen);

        lineLayout = findViewById(R.id.llline);
        nativeLayout = findViewById(R.id.llnative);
        headerView = findViewById(R.id.header_layout);
        // orderTitle is an overridable call, so a subclass's title appears here without changes to
        // onCreate.
        headerView.headerText.setText(orderTitle());
        totalText = findViewById(R.id.txt_total);
        completedText = findViewById(R.id.txt_complete);
        recyclerView = findViewById(R.id.rcy_follow_order);
        noteText = findViewById(R.id.txt_note);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // The fetch starts only from this granted branch, so nothing loads until the
                    // permission check answers.
                    loadOrders(Like_Order_Screen.this);
                } else {
                    finishAffinity();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Like_Order_Screen.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes likers directly, the same list handed to the adapter. A tap
                // before any load, a null link or no app able to open the link ends in one of the
                // catches, which only print the trace.
                try {
                    String url = likers.get(position).getUserLink();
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
     * The header text; Follow_Order_Screen shows its own.
     */
    protected String orderTitle() {
        return "Like Order";
    }

    /**
     * "likeList/<userId>"; Follow_Order_Screen asks for its own list.
     */
    protected Call<LikeOrderResponse> orderList() {
        return ApiClient.getService().getLikeList("likeList/" + AdConfig.getUserId());
    }

    /**
     * Requests the order list and shows either the users or the empty note, with the totals
     * as "Total Request(<total>)" and "Completed Request(<completed>)".
     */
    private void fetchOrders() {

        // Every callback path below hides this progress first: success, error status and failure
        // alike.
        AppNavigator.showProgress(this);
        orderList().enqueue(new Callback<LikeOrderResponse>() {
            @Override
            public void onResponse(Call<LikeOrderResponse> call, Response<LikeOrderResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // Totals are written for any 2xx response, even when success is not "true".
                    // For example, totalRequest 10 and completedRequest 4 show "Total Request(10)"
                    // and "Completed Request(4)".
                    totalText.setText("Total Request(" + response.body().totalRequest + ")");
                    completedText.setText("Completed Request(" + response.body().completedRequest + ")");
                    // With the literal first, a null success value takes the else branch instead
                    // of throwing.
                    if ("true".equals(response.body().getSuccess())) {
                        likers = response.body().getLikers();
                        // A null list and an empty one both fall to the empty state.
                        if (likers != null && likers.size() != 0) {
                            // The native ad appears only with a non-empty list; every other
                            // outcome puts the banner into the same two containers.
                            NativeAdManager.showNativeAd(Like_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A fresh adapter per load, built on the same list object the tap
                            // listener indexes.
                            LikeOrderAdapter orderAdapter = new LikeOrderAdapter(Like_Order_Screen.this, likers);
                            recyclerView.setAdapter(orderAdapter);
                        } else {
                            NativeAdManager.showQurekhaBanner(Like_Order_Screen.this, nativeLayout, lineLayout);
                            noteText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // The server answered, but without success "true", so its own message is
                        // shown along with the empty state.
                        NativeAdManager.showQurekhaBanner(Like_Order_Screen.this, nativeLayout, lineLayout);
                        noteText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(Like_Order_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx status: the same empty state with a generic error.
                    NativeAdManager.showQurekhaBanner(Like_Order_Screen.this, nativeLayout, lineLayout);
                    noteText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(Like_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LikeOrderResponse> call, Throwable t) {
                // Network and response-conversion errors land here and get the same empty state as
                // an error status.
                AppNavigator.hideProgress();
                NativeAdManager.showQurekhaBanner(Like_Order_Screen.this, nativeLayout, lineLayout);
                noteText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(Like_Order_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static helper used by the permission callback to start fetchOrders on this instance.
     */
    public static void loadOrders(Like_Order_Screen screen) {
        screen.fetchOrders();
    }
}
