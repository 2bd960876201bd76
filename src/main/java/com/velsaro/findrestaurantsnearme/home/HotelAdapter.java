/*
 * Binds a list of PlaceBean records to row views in a RecyclerView. Each row shows the place's
 * name, distance, vicinity and a photo fetched by URL. Its heart icon is filled or empty depending
 * on whether the place's ID is found in the local database. The adapter keeps the caller's list
 * reference as given, so count and contents follow that list. Row taps go to the listener passed
 * to setOnPlaceClickListener, which must be set before any row is tapped, together with that row's
 * image, heart and name views.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.database.DatabaseHandler;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.MyViewholder> {

    public Context context;
    public ArrayList<PlaceBean> arrayList;
    OnPlaceItemClickListener onPlaceItemClickListener;
    DatabaseHandler db;

    public HotelAdapter(FragmentActivity activity, ArrayList<PlaceBean> lsData) {
        this.context = activity;
        this.arrayList = lsData;
        // One database handler per adapter, reused for the favourite lookup on every bind.
        db = new DatabaseHandler(activity);
    }

    public void setOnPlaceClickListener(OnPlaceItemClickListener onPlaceItemClickListener) {
        this.onPlaceItemClickListener = onPlaceItemClickListener;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.horizontal_list_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {
        holder.tvName.setText(arrayList.get(position).getName());
        // The lookup runs on every bind, so a heart only changes after the row is rebound, for
        // example after notifyItemChanged.
        if (db.isRecordExist(arrayList.get(position).getPlaceID())) {
            holder.ivLike.setImageResource(R.drawable.ic_heart);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_heart_empty);
        }
        // The URL is API_URL followed by a photo query; with a reference "abc" it becomes API_URL
        // + "photo?maxwidth=400&photoreference=abc&key=" + KEY.
        String url = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s",
                Constants.API_URL, "400", arrayList.get(position).getPhoto_reference(),
                Constants.KEY);
        // Picasso loads the image asynchronously and sets it on the row's image view when ready.
        Picasso.with(context).load(url).into(holder.ivMainImage);

        holder.tvKm.setText(arrayList.get(position).getDistance());
        holder.tvSubTitle.setText(arrayList.get(position).getVicinity());
        // Fonts are fetched from CustomUtils on each bind and applied to the three text views.
        holder.tvKm.setTypeface(CustomUtils.getFontTypeBold(context));
        holder.tvName.setTypeface(CustomUtils.getFontTypeBold(context));
        holder.tvSubTitle.setTypeface(CustomUtils.getFontTypeRegular(context));

        // A fresh listener replaces the old one on every bind, so a recycled row reports the item
        // and position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaceItemClickListener.OnPlaceClick(arrayList.get(position), position,
                        holder.ivMainImage, holder.ivLike, holder.tvName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface OnPlaceItemClickListener {
        /**
         * Passes the tapped row's own views so the receiver can act on them directly.
         */
        void OnPlaceClick(PlaceBean placeBean, int pos,
                          ImageView ivZoomImage, ImageView ivFavourite, TextView tvName);
    }

    /**
     * Looks up the row's child views once when a row is inflated, so binding only sets their
     * contents.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView ivMainImage, ivLike;
        TextView tvName, tvSubTitle, tvKm;

        public MyViewholder(View itemView) {
            super(itemView);
            tvKm = itemView.findViewById(R.id.tvKm);
            tvName = itemView.findViewById(R.id.tvName);
            ivLike = itemView.findViewById(R.id.ivLike);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            ivMainImage = itemView.findViewById(R.id.ivMainImage);
        }
    }
}
