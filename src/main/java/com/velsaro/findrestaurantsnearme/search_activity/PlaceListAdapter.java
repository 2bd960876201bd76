/*
 * Shows places in a RecyclerView, with a loading row and paging. The caller's own list is kept, so
 * rows the caller adds or removes appear once it notifies the adapter, and a null entry renders as
 * the loading row. The scroll listener asks for more once, when the end is reached, and stays
 * quiet until setLoaded clears isLoading. A tap passes the place, its position and the image and
 * name views to the click listener.
 */
package com.velsaro.findrestaurantsnearme.search_activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;

import java.util.ArrayList;

/**
 * A row per place; a null entry is the loading row shown while the next page is fetched. When the
 * list is scrolled to its end the OnLoadMoreListener is asked for more.
 */
public class PlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;
    private final FragmentActivity activity;
    private final ArrayList<PlaceBean> arrayList;
    private OnPlaceItemClickListener onPlaceItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Public flag: true from a load-more request until setLoaded; while it is true, scrolling asks
     * for nothing.
     */
    public boolean isLoading;

    public PlaceListAdapter(FragmentActivity activity, ArrayList<PlaceBean> lsData, final RecyclerView recyclerView) {
        this.activity = activity;
        // The reference itself is stored, so the adapter and its caller work on the same list.
        this.arrayList = lsData;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A list that has been given a newer adapter keeps this listener; only the bound
                // adapter asks for more.
                if (recyclerView.getAdapter() != PlaceListAdapter.this || onLoadMoreListener == null) {
                    return;
                }
                // The cast needs a LinearLayoutManager, or a subclass such as GridLayoutManager,
                // on the list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last visible index plus one reaches the count: with 20 rows and
                // row 19 on screen, 20 >= 20 asks for more.
                if (!isLoading && layoutManager.findLastVisibleItemPosition() + 1 >= getItemCount()) {
                    // The listener checks isLoading itself, so it is told before the flag is set.
                    onLoadMoreListener.onLoadMore();
                    isLoading = true;
                }
            }
        });
    }

    public void setOnPlaceClickListener(OnPlaceItemClickListener onPlaceItemClickListener) {
        this.onPlaceItemClickListener = onPlaceItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading rows; every other entry is a place.
        return arrayList.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The loading row has nothing to bind, so an anonymous holder is enough.
        if (viewType == VIEW_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new PlaceViewHolder(inflater.inflate(R.layout.place_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to fill.
        if (!(holder instanceof PlaceViewHolder)) {
            return;
        }
        final PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
        final PlaceBean placeBean = arrayList.get(position);
        // The position is captured at bind time and handed to the click listener as it was then.
        final int pos = position;
        placeHolder.tvName.setText(placeBean.getName());
        placeHolder.tvSubTitle.setText(placeBean.getVicinity());
        placeHolder.tvKm.setText(placeBean.getDistance());
        placeHolder.tvName.setTypeface(CustomUtils.getFontTypeBold(activity));
        placeHolder.tvSubTitle.setTypeface(CustomUtils.getFontTypeRegular(activity));
        // Thumbnails use width 200; a place with no photos gives an empty reference.
        String url = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s",
                Constants.API_URL, "200", placeBean.getPhoto_reference(), Constants.KEY);
        Picasso.with(activity).load(url).into(placeHolder.ivMainImage);
        placeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the image and name views so the details screen can animate them as shared
                // elements.
                onPlaceItemClickListener.OnPlaceClick(placeBean, pos, placeHolder.ivMainImage, placeHolder.tvName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface OnPlaceItemClickListener {
        void OnPlaceClick(PlaceBean placeBean, int position, ImageView Thumb, TextView placeName);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the row's views, found once when the holder is made, so binding does not search the
     * layout again.
     */
    private static class PlaceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMainImage;
        TextView tvName, tvSubTitle, tvKm;

        PlaceViewHolder(View itemView) {
            super(itemView);
            ivMainImage = itemView.findViewById(R.id.ivMainImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvKm = itemView.findViewById(R.id.tvKm);
        }
    }
}
