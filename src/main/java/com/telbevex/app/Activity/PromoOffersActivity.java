/*
 * Loads the promo offers for the logged-in user and shows them in a list, or shows a no-offers
 * message. The request runs only when ConnectionDetector reports a connection, and a progress
 * dialog that cannot be cancelled blocks the screen until the request ends. apiImplementor and
 * session are inherited from GeneralActivity. A non-200 reply opens a dialog that can retry the
 * same call or dismiss the progress. When the adapter reports a share tap, the screen checks for
 * write-storage permission and requests it if missing. Back always leads to MatchListActivity.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.app.Adapter.PromoAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.GetSet.PromoGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity implements the adapter's share listener, but the adapter is given a separate
 * anonymous listener; both just run the storage-permission check.
 */
public class PromoOffersActivity extends GeneralActivity implements PromoAdapter.onStoragePermissionListener {
    public String logTag = "Challenge list";
    public ListView promoList;
    public ConnectionDetector connectionDetector;
    public ArrayList<PromoGetSet> promos;
    public Dialog progressDialog;
    public TextView noOfferText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     setContentView(R.layout.activity_promo_offers);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        connectionDetector = new ConnectionDetector(getApplicationContext());
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Promo Offers");

            promoList = (ListView) findViewById(R.id.promolist);
        noOfferText = (TextView)findViewById(R.id.noOffer);
        // With no connection, no dialog appears and no request is made, so the list and the
        // no-offers text keep their layout-defined state.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            // A transparent window background leaves only the progress_bg layout visible over the
            // screen.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Not cancellable, so the user cannot dismiss it; only the response or failure
            // callbacks can.
            progressDialog.setCancelable(false);
            progressDialog.show();

            PromoOffers();
        }
    }

    public void PromoOffers(){
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        Call<ArrayList<PromoGetSet>> call = apiImplementor.promoOffers(session.getUserId());
        call.enqueue(new Callback<ArrayList<PromoGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PromoGetSet>> call, Response<ArrayList<PromoGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");

                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only code 200 counts as success; every other status, including other 2xx codes,
                // goes to the retry dialog.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    // The server signals no offers through the first element's status: 0 hides the
                    // list and shows noOfferText. Any other value binds the whole list to
                    // PromoAdapter.
                    promos = response.body();if(promos.get(0).getStatus() == 0){
                        promoList.setVisibility(View.GONE);
                        noOfferText.setVisibility(View.VISIBLE);
                    } else {
                        promoList.setAdapter(new PromoAdapter(PromoOffersActivity.this, promos, new PromoAdapter.onStoragePermissionListener() {
                            @Override
                            public void onShareClick() {
                                isStoragePermissionGranted();
                            }
                        }));
                    }
                    // The progress dialog is dismissed on both success branches, whether offers
                    // were shown or the no-offers text was.
                    progressDialog.dismiss();

                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder adb = new AlertDialog.Builder(PromoOffersActivity.this);
                    adb.setTitle("Something went wrong");
                    adb.setCancelable(false);
                    adb.setMessage("Something went wrong, Please try again");
                    adb.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry issues the same call again while the progress dialog is still
                            // showing, since this error path has not dismissed it.
                            PromoOffers();
                        }
                    });
                    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only dismisses the progress dialog, leaving the screen
                            // without offers and with no further request.
                            progressDialog.dismiss();
                        }
                    });
                    adb.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PromoGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and MatchListActivity is then started, so back always opens
        // the match list rather than the screen that launched this one.
        super.onBackPressed();
        startActivity(new Intent(PromoOffersActivity.this, MatchListActivity.class));
    }

    @Override
    public void onShareClick() {
        isStoragePermissionGranted();
    }
    /**
     * Returns true at once if write-storage permission is already granted. Otherwise it asks for
     * it with request code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v(logTag,"Permission is granted");
            return true;
        }

        Log.v(logTag,"Permission is revoked");
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(logTag,"Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
    }
}
