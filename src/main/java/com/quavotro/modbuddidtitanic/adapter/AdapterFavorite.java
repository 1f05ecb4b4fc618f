/*
 * Shows saved favorite entries as rows in a RecyclerView and opens the detail screen when one is
 * tapped. A caller fills the adapter through setListNotes, which copies the given entries into the
 * adapter's own list and redraws every row. Each bind then reads name, date and image from that
 * list. A tap packs the entry's fields into an Intent for DetailActivity, starts it with a fade
 * transition and finishes the hosting MenuActivity.
 */
package com.quavotro.modbuddidtitanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.quavotro.modbuddidtitanic.model.db;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

public class AdapterFavorite extends RecyclerView.Adapter<AdapterFavorite.ViewProcessHolder> {

    /**
     * Owned by the adapter: setListNotes replaces its contents, not the reference, so getListNotes
     * hands out this same list. Edits made through that list appear only after a notify call.
     */
    private final ArrayList<db> listNotes = new ArrayList<>();
    private final Context context;

    public AdapterFavorite(Activity context) {
        this.context = context;
    }

    public ArrayList<db> getListNotes() {
        return listNotes;
    }

    /**
     * Clears before copying, so an empty argument leaves zero rows. Passing the adapter's own list
     * back in also empties it, because the clear runs first. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setListNotes(ArrayList<db> listNotes) {
        this.listNotes.clear();
        this.listNotes.addAll(listNotes);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewProcessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewProcessHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(final ViewProcessHolder holder, final int position) {
        holder.nama.setText(getListNotes().get(position).getNama());
        holder.tgl.setText(getListNotes().get(position).getTgl());
        Glide.with(context).load(getListNotes().get(position).getGambar()).into(holder.im);
        // TextView needs the selected state before a marquee ellipsize will scroll a long title.
        holder.nama.setSelected(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                // val is "1" here and "2" in the list adapters, so DetailActivity receives which
                // adapter opened it.
                intent.putExtra("val", "1");
                intent.putExtra("id", getListNotes().get(position).getId());
                intent.putExtra("judul", getListNotes().get(position).getNama());
                intent.putExtra("gambar", getListNotes().get(position).getGambar());
                intent.putExtra("zip", getListNotes().get(position).getZip());
                intent.putExtra("format", getListNotes().get(position).getWeb_base());
                intent.putExtra("tgl", getListNotes().get(position).getTgl());
                context.startActivity(intent);
                // The context must be a MenuActivity: after the fade transition it is cast and
                // finished, so it is removed from under the detail screen.
                CustomIntent.customType(context, "fadein-to-fadeout");
                ((MenuActivity)context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listNotes.size();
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
