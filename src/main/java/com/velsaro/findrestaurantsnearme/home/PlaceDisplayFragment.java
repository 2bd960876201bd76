/*
 * The home page fragment: a four-column grid of category tiles and a horizontal row of nearby
 * restaurants. A tile opens either the full category list or a search, and a restaurant opens the
 * details screen. getNearByPlaces runs once the view exists and again for each new location. It
 * uses the session's kept list when the session accepts the location; otherwise it queries the
 * nearby-search endpoint, saves the result in the session and binds it. The current HotelAdapter
 * is held so onResume can redraw its hearts.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.more_categories.MoreCategoriesActivity;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.retrofit.RestClient;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.JsonDataParser;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home list page: the category tiles, then the restaurants around Constants.MyLocation. The
 * restaurants are kept in the session and fetched again only when the user has moved.
 */
public class PlaceDisplayFragment extends Fragment implements
        PlaceTypesAdapter.OnCategoryItemClickListener, HotelAdapter.OnPlaceItemClickListener {
    private RecyclerView RvHotels;
    private ProgressBar progressBar;
    private HotelAdapter hotelAdapter;
    private SessionManager sm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_display, container, false);
        // Session store read and written by getNearByPlaces; it is created before the call at the
        // end of this method.
        sm = new SessionManager(getActivity());
        progressBar = view.findViewById(R.id.progressBar);
        ((TextView) view.findViewById(R.id.tvCategories)).setTypeface(CustomUtils.getFontTypeBold(getActivity()));
        ((TextView) view.findViewById(R.id.tvNearby)).setTypeface(CustomUtils.getFontTypeBold(getActivity()));

        RecyclerView RvPlaceTypes = view.findViewById(R.id.RvPlaceTypes);
        RvPlaceTypes.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Margin1dp spacing on every side of each tile.
        RvPlaceTypes.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.Margin1dp));
        PlaceTypesAdapter placeTypesAdapter = new PlaceTypesAdapter(CustomUtils.getPlaceTypeList(getActivity()), getActivity());
        placeTypesAdapter.setOnCategoryClickListener(this);
        RvPlaceTypes.setAdapter(placeTypesAdapter);

        RvHotels = view.findViewById(R.id.RvHotels);
        RvHotels.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Runs after RvHotels is set, because getNearByPlaces returns early while it is null.
        getNearByPlaces();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A heart may have changed on the details screen.
        if (hotelAdapter != null) {
            hotelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the restaurants around Constants.MyLocation; LocationHandler calls it again for each
     * new location.
     */
    public void getNearByPlaces() {
        // Until both a location and the view exist there is nothing to query or fill, and a later
        // call does the work.
        if (Constants.MyLocation == null || RvHotels == null) {
            return;
        }
        ArrayList<PlaceBean> kept = sm.getHotelList();
        // Reuses the kept list only when it is non-empty and checkLatLng accepts the current
        // location, so an empty saved result always leads to a fresh request.
        if (sm.checkLatLng(Constants.MyLocation) && kept.size() > 0) {
            bindHotels(kept);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The location is sent as "lat,lng", so 12.97 and 77.59 become "12.97,77.59"; the radius
        // comes from PROXIMITY_RADIUS and the type is fixed to restaurant.
        Call<JsonElement> call = RestClient.get().getPlaces(Constants.MyLocation.getLatitude() + ","
                + Constants.MyLocation.getLongitude(), Constants.PROXIMITY_RADIUS, "restaurant", "true", Constants.KEY);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // RestClient delivers this on the main thread, so views can be touched directly;
                // the progress bar is hidden before parsing so it goes away even when parsing
                // fails.
                progressBar.setVisibility(View.GONE);
                try {
                    ArrayList<PlaceBean> list = new JsonDataParser().getPlaceList(response.body());
                    // Saved as JSON before binding, so a later call can reuse this list without a
                    // request.
                    sm.setHotelJson(new Gson().toJson(list));
                    bindHotels(list);
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("Res-Hotels -Err ", t.toString());
                // On a network failure the progress bar is hidden and the row keeps whatever it
                // showed.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void bindHotels(ArrayList<PlaceBean> list) {
        // A new adapter each time, kept in hotelAdapter so onResume refreshes the one on screen.
        hotelAdapter = new HotelAdapter(getActivity(), list);
        hotelAdapter.setOnPlaceClickListener(this);
        RvHotels.setAdapter(hotelAdapter);
    }

    @Override
    public void onCategoryItemClickListener(int position, PlaceTypeBean placeTypeBean) {
        // The last tile (More) lists every category; the others search for their own label.
        if (position == 11) {
            startActivity(new Intent(getActivity(), MoreCategoriesActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // Passes the tile's label as the search term, whereas the full category list passes a
            // key and a separate name.
            intent.putExtra("search", placeTypeBean.getName());
            startActivity(intent);
        }
    }

    @Override
    public void OnPlaceClick(PlaceBean placeBean, int pos, ImageView ivZoomImage, ImageView ivFavourite, TextView tvName) {
        PlaceDetailsActivity.start(getActivity(), placeBean, ivZoomImage, tvName);
    }
}
