/*
 * Builds the main screen from two lists. The horizontal row is filled once from the JSON fetched
 * at Api.URL_U in onCreate. The two-column favorites grid is read again from the local database on
 * every onResume. The fetch runs on a background thread and its callback fills listData through
 * ListActivity.addItems, then tells AdapterRecent to redraw. Helper is opened in onCreate and
 * first queried in onResume, which depends on Android always calling onCreate before onResume.
 */
package com.quavotro.modbuddidtitanic.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavotro.modbuddidtitanic.R;
import com.quavotro.modbuddidtitanic.adapter.AdapterFavorite;
import com.quavotro.modbuddidtitanic.adapter.AdapterRecent;
import com.quavotro.modbuddidtitanic.api.Api;
import com.quavotro.modbuddidtitanic.db.Helper;
import com.quavotro.modbuddidtitanic.model.db;
import com.quavotro.modbuddidtitanic.model.model_list;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: the newest items of the JSON content list, the saved favorites, and a button to
 * the full list.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Kept as a field so the response callback can call notifyDataSetChanged on it.
     */
    AdapterRecent adapter;
    AdapterFavorite adapterFavorite;
    /**
     * Starts empty, so the row shows nothing until the response arrives. The callback fills this
     * same object rather than replacing it, so the list handed to AdapterRecent in onCreate is the
     * one that changes.
     */
    List<model_list> listData = new ArrayList<>();
    private Helper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        RecyclerView recent = findViewById(R.id.recent);
        // The false means the row is not reversed: item 0 sits at the start.
        recent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AdapterRecent(this, listData);
        recent.setAdapter(adapter);
        RecyclerView favorite = findViewById(R.id.favorite);
        // The grid has two columns, so favorites are laid out in pairs of rows.
        favorite.setLayoutManager(new GridLayoutManager(this, 2));
        adapterFavorite = new AdapterFavorite(this);
        favorite.setAdapter(adapterFavorite);
        findViewById(R.id.semua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, ListActivity.class));
            }
        });
        // Opened here because onResume queries the helper, and on a normal start onResume always
        // runs after onCreate.
        helper = new Helper(this);
        helper.open();
        AndroidNetworking.get(Api.URL_U)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A JSON error is only printed. The adapter is still notified below,
                            // so the row shows whatever listData holds at that point.
                            ListActivity.addItems(response, listData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On failure listData keeps its contents and no retry is made; only this
                        // toast is shown.
                        Toast.makeText(MenuActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the favorites again each time the screen shows, so one saved on the detail screen is
     * listed on coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list each time, so a favorite removed on another screen also disappears from the
        // grid.
        ArrayList<db> favorites = new ArrayList<>();
        Cursor cursor = helper.queryAll();
        // The cursor starts before the first row, so the first moveToNext lands on row 0. An empty
        // table gives an empty grid.
        while (cursor.moveToNext()) {
            favorites.add(new db(cursor));
        }
        // Closed before the list is handed over; each db object has already copied its strings out
        // of the cursor.
        cursor.close();
        adapterFavorite.setListNotes(favorites);
    }

    /**
     * Asks for an interstitial ad and shows it once it has loaded.
     */
    public void loadInterstitial() {
        // Declared final so the anonymous listener below can capture it and call show on the same
        // instance.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown only from onAdLoaded, because before loading finishes there is no ad to
                // show.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
