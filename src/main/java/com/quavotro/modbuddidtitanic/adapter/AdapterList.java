/*
 * Binds a caller-supplied list of entries to RecyclerView rows showing name, date and image, and
 * turns a tap into a launch of DetailActivity. The list is held by reference, not copied, so the
 * caller owns it and must notify the adapter after changing it. Each bind captures its entry in
 * the click listener. A tap first asks a MenuActivity host for an interstitial, then sends the
 * entry's fields as Intent extras with a fade transition.
 */
package com.quavotro.modbuddidtitanic.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavotro.modbuddidtitanic.R;
import com.quavotro.modbuddidtitanic.activity.DetailActivity;
import com.quavotro.modbuddidtitanic.activity.MenuActivity;
import com.quavotro.modbuddidtitanic.model.model_list;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import maes.tech.intentanim.CustomIntent;

public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewProcessHolder> {

    private final List<model_list> item;
    private final Context context;

    /**
     * A click asks for an interstitial only where the context is a MenuActivity.
     */
    public AdapterList(Context context, List<model_list> item) {
        this.context = context;
        this.item = item;
    }

    @NonNull
    @Override
    public ViewProcessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewProcessHolder(itemRow);
    }
    @Override
    public void onBindViewHolder(final ViewProcessHolder holder, final int position) {
        // Captured once per bind, so the listener opens the entry that sat at this position when
        // the row was bound.
        final model_list data = item.get(position);
        holder.nama.setText(data.getNama());
        holder.tgl.setText(data.getTgl());
        holder.nama.setSelected(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the type check, no cast is attempted for other hosts; they go
                // straight to starting the detail screen.
                if (context instanceof MenuActivity) ((MenuActivity)context).loadInterstitial();
                Intent intent = new Intent(context, DetailActivity.class);
                // "2" matches AdapterRecent and differs from the favorites adapter's "1".
                intent.putExtra("val", "2");
                intent.putExtra("id", data.getId());
                intent.putExtra("judul", data.getNama());
                intent.putExtra("gambar", data.getGambar());
                intent.putExtra("zip", data.getZip());
                intent.putExtra("format", data.getWeb_base());
                intent.putExtra("tgl", data.getTgl());
                context.startActivity(intent);
                CustomIntent.customType(context, "fadein-to-fadeout");
            }
        });
        Glide.with(context).load(data.getGambar()).into(holder.im);
    }

    @Override
    public int getItemCount() {
        // Logs on every count query, and RecyclerView asks for the count many times during layout.
        Log.d("Size List:", String.valueOf(item.size()));
        return item.size();
    }

    /**
     * Uses the position as the id. This matters only when stable ids are enabled, and then an id
     * follows the slot rather than the entry.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewProcessHolder extends RecyclerView.ViewHolder {
        TextView nama,tgl;
        RoundedImageView im;

        ViewProcessHolder(View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama);
            tgl = itemView.findViewById(R.id.tgl);
            im = itemView.findViewById(R.id.gambar);
        }
    }
}
