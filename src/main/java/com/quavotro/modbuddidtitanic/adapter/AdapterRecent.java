/*
 * Shows at most the first ten entries of a caller-owned list as RecyclerView rows with name, date
 * and image, and opens DetailActivity on a tap. The list reference is kept as given, so the
 * caller's changes need a notify call to appear. Each tap asks the host MenuActivity for an
 * interstitial, then sends the bound entry's fields as Intent extras and applies a fade
 * transition.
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

public class AdapterRecent extends RecyclerView.Adapter<AdapterRecent.ViewProcessHolder> {

    private final List<model_list> item;
    private final Context context;

    public AdapterRecent(Context context, List<model_list> item) {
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
        // Captured for the listener below. Positions never exceed 9, since the count caps the rows
        // at ten.
        final model_list data = item.get(position);
        holder.nama.setText(data.getNama());
        holder.tgl.setText(data.getTgl());
        holder.nama.setSelected(true);
        // Unlike AdapterList, the handler casts the context without a type check, so this adapter
        // needs a MenuActivity host.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity)context).loadInterstitial();
                Intent intent = new Intent(context, DetailActivity.class);
                // Same "2" marker as AdapterList.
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
        Log.d("Size List:", String.valueOf(item.size()));
        // Caps the rows at ten: 25 entries give 10 rows, 3 entries give 3, and an empty list gives
        // none. The log above still reports the full size.
        return Math.min(item.size(), 10);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so with stable ids enabled an id would follow the slot,
        // not the entry.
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
