/*
 * Fills a RecyclerView grid with a fixed twelve cells taken from placeTypelist, so the list needs
 * at least twelve entries or get(position) throws. getItemViewType chooses the circular layout for
 * positions 0 to 10 and the plain layout for position 11, and onCreateViewHolder inflates the
 * matching holder. onBindViewHolder sets the name, the regular font and the Picasso image, falling
 * back to the bank drawable, and forwards taps to the listener. That listener is given through
 * setOnCategoryClickListener and must be set before any cell is tapped.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter for grid view showing categories
 */

class PlaceTypesAdapter extends RecyclerView.Adapter {
    ArrayList<PlaceTypeBean> placeTypelist;
    Context context;
    /**
     * Null until setOnCategoryClickListener is called; a tap before then throws in onClick.
     */
    OnCategoryItemClickListener categoryClickListener;

    public PlaceTypesAdapter(ArrayList<PlaceTypeBean> placeTypelist, Context context) {
        this.placeTypelist = placeTypelist;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 2 gives the circular layout; any other type, here only 1, gives the plain one.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_type_list_item, parent, false);
            return new CircleImageViewHolder(v);
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_type_list_item_normal, parent, false);
            return new ImageViewHolder(v1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CircleImageViewHolder) {
            final CircleImageViewHolder cv = (CircleImageViewHolder) holder;
            cv.tvCatName.setSelected(true);

            cv.tvCatName.setText(placeTypelist.get(position).getName());
            cv.tvCatName.setTypeface(CustomUtils.getFontTypeRegular(context));
            // getImage is a drawable resource id; Picasso shows the bank drawable if loading
            // fails.
            Picasso.with(context)
                    .load(placeTypelist.get(position).getImage())
                    .error(R.drawable.bank).into(cv.ivcat);
            if (position == 11) {
                cv.ivcat.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
            } else {
                cv.ivcat.setBorderColor(ContextCompat.getColor(context, R.color.SecondaryTextColor));
            }
            cv.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time together with its bean.
                    categoryClickListener.onCategoryItemClickListener(position, placeTypelist.get(position));
                }
            });
        } else {
            ImageViewHolder ch = (ImageViewHolder) holder;
            ch.tvCatName.setSelected(true);
            ch.tvCatName.setText(placeTypelist.get(position).getName());
            ch.tvCatName.setTypeface(CustomUtils.getFontTypeRegular(context));
            Picasso.with(context)
                    .load(placeTypelist.get(position).getImage())
                    .error(R.drawable.bank).into(ch.ivcat);
            ch.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryClickListener.onCategoryItemClickListener(position, placeTypelist.get(position));
                }
            });
        }
    }
    public void setOnCategoryClickListener(OnCategoryItemClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve whatever the list's size.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        // For example position 11 gives 1 for the plain layout, and positions 0 to 10 give 2 for
        // the circular one.
        return (position == 11) ? 1 : 2;
    }

    /**
     * Click Item  Listener
     */
    public interface OnCategoryItemClickListener {
        void onCategoryItemClickListener(int position, PlaceTypeBean placeTypeBean);

    }

    /**
     * View Holder for Last Position of grid view
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvCatName;
        ImageView ivcat;

        public ImageViewHolder(View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tvCatName);
            ivcat = itemView.findViewById(R.id.ivcat);
            tvCatName.setSelected(true);
        }
    }


    /**
     * Used for positions 0 to 10; its CircleImageView border colour is set in onBindViewHolder.
     */
    public class CircleImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvCatName;
        CircleImageView ivcat;

        public CircleImageViewHolder(View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tvCatName);
            ivcat = itemView.findViewById(R.id.ivcat);
            tvCatName.setSelected(true);
        }
    }

}
