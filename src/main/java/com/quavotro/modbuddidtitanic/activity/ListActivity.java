/*
 * Loads the item catalogue as JSON from Api.URL_U and shows it in a two-column grid with
 * pull-to-refresh. onCreate attaches gridAdapter to listData and posts the first load; getdata
 * empties the list and requests the JSON, and addItems turns each entry of the mod_items array
 * into a model_list. Both the success and the error callback turn the refresh spinner off again.
 */
package com.quavotro.modbuddidtitanic.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quavotro.modbuddidtitanic.R;
import com.quavotro.modbuddidtitanic.adapter.AdapterList;
import com.quavotro.modbuddidtitanic.api.Api;
import com.quavotro.modbuddidtitanic.model.model_list;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * A second AdapterList over the same listData; only gridAdapter is attached to the
     * RecyclerView and notified of changes.
     */
    AdapterList adapter;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter gridAdapter;
    SwipeRefreshLayout swipe;
    /**
     * Refilled in place by getdata, so the adapters keep the same list reference across reloads.
     */
    List<model_list> listData = new ArrayList<>();
    private boolean loadingIklan = true;
    private Integer hitung = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        swipe = findViewById(R.id.swipe_liner_menu);
        mRecyclerView = findViewById(R.id.my_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        gridAdapter = new AdapterList(this, listData);
        mRecyclerView.setAdapter(gridAdapter);
        adapter = new AdapterList(this, listData);
        swipe.setOnRefreshListener(this);
        // Posted so the spinner is set and the first load starts after the layout pass, when
        // SwipeRefreshLayout can show its indicator.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
                getdata();
            }
        });
    }
    public void getdata(){
        // Clearing and notifying first removes the old items from view while the request runs, so
        // a failed request leaves the grid empty.
        listData.clear();
        gridAdapter.notifyDataSetChanged();
        swipe.setRefreshing(true);
        AndroidNetworking.get(Api.URL_U)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If parsing throws partway, the items already added stay in the list
                            // and are still shown by the notify below.
                            addItems(response, listData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        gridAdapter.notifyDataSetChanged();
                        swipe.setRefreshing(false);
                    }
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(ListActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        swipe.setRefreshing(false);
                    }
                });
    }
    /**
     * Adds every item of the response to the list; MenuActivity reads the same document.
     */
    static void addItems(JSONObject response, List<model_list> listData) throws JSONException {
        // A missing mod_items, id, judul, zip, gambar or tgl key, or a missing top-level web_base,
        // throws JSONException; web_base is read from the response root, so every item gets the
        // same value.
        JSONArray jsonArray = response.getJSONArray("mod_items");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            model_list item = new model_list();
            item.setId(jsonObject.getString("id"));
            item.setNama(jsonObject.getString("judul"));
            item.setZip(jsonObject.getString("zip"));
            item.setGambar(jsonObject.getString("gambar"));
            item.setTgl(jsonObject.getString("tgl"));
            item.setWeb_base(response.getString("web_base"));
            listData.add(item);
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same path as the first load.
        getdata();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
