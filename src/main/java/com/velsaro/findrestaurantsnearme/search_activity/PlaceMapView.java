/*
 * Shows the places in PlaceListSearchFragment.NearByPlaceList as labelled markers on a Google map
 * and opens a place's details from its info window. The map arrives asynchronously through
 * onMapReady, which wires the listeners and draws the markers if the page is already visible.
 * After that, each time setUserVisibleHint reports the page as visible, the map is cleared and
 * redrawn from the shared static list. markersMapList links each drawn marker to its PlaceBean, so
 * the info window and its click can find the place.
 */
package com.velsaro.findrestaurantsnearme.search_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.ui.IconGenerator;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomRatingBar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own map-ready callback, marker and info-window click listener and info-window
 * adapter.
 */
public class PlaceMapView extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {
    private GoogleMap mMap;
    /**
     * Marker-to-place lookup, cleared together with the map so it holds only the markers currently
     * drawn.
     */
    private Map<Marker, PlaceBean> markersMapList = new HashMap<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapview, container, false);
        // The map is a child fragment declared in fragment_mapview; onMapReady runs once its map
        // is available.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        return view;
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Markers are drawn afresh every time the page becomes visible once the map is ready; a
        // page visible before that is drawn by onMapReady.
        if (visible && getMap() != null) {
            getMap().clear();
            markersMapList.clear();
            // With an empty list the map stays cleared and the camera is not moved.
            if (PlaceListSearchFragment.NearByPlaceList.size() > 0) {
                for (int i = 0; i < PlaceListSearchFragment.NearByPlaceList.size(); i++) {
                    PlaceBean placeBean = PlaceListSearchFragment.NearByPlaceList.get(i);
                    addIcon(placeBean.getName(), new LatLng(placeBean.getLatitude(), placeBean.getLongitude()), i, PlaceListSearchFragment.NearByPlaceList.get(i));
                }

                // The camera centers on the device fix, not on the places, at zoom level 12.
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Constants.MyLocation.getLatitude(), Constants.MyLocation.getLongitude()), 12));

            }
        }
    }


    private void addIcon(String text, LatLng position, int poistion) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .title(text);
        Marker marker = getMap().addMarker(markerOptions);
        marker.showInfoWindow();
    }

    /**
     * Renders the place name as white text on a colored bubble through IconGenerator and uses that
     * bitmap as the marker icon. No title is set, so the marker's place is found only through
     * markersMapList.
     */
    private void addIcon(String text, LatLng position, int poistion, PlaceBean placeBean) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        textView.setPadding(15, 5, 15, 5);
        IconGenerator iconFactory = new IconGenerator(getActivity());
        iconFactory.setColor(getActivity().getResources().getColor(R.color.color_skip_btn));
        iconFactory.setContentView(textView);
        Bitmap bmp = iconFactory.makeIcon();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bmp));

        Marker marker = getMap().addMarker(markerOptions);

        markersMapList.put(marker, placeBean);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Only the first map is kept; later calls return at once, so the listeners are not wired
        // twice.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setInfoWindowAdapter(this);
        mMap.setOnMarkerClickListener(this);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    protected GoogleMap getMap() {
        return mMap;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker's place is sent to PlaceDetailsActivity as Gson JSON under "bean", as the
        // list fragment does.
        PlaceBean placeBean = markersMapList.get(marker);
        Intent intent = new Intent(getActivity(), PlaceDetailsActivity.class);
        intent.putExtra("bean", new Gson().toJson(placeBean));
        startActivity(intent);
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, and the map then asks getInfoContents for
        // the body.
        return null;
    }


    @Override
    public View getInfoContents(Marker marker) {
        View custominfowindow = LayoutInflater.from(getContext()).inflate(R.layout.info_window_layout, null);
        CustomRatingBar ratingbar = custominfowindow.findViewById(R.id.ratingBar);
        ImageView ivPlace = custominfowindow.findViewById(R.id.ivPlace);
        TextView tvPlaceName = custominfowindow.findViewById(R.id.tvPlaceName);
        TextView tvPlaceType = custominfowindow.findViewById(R.id.tvPlaceType);
        TextView tvPlaceRating = custominfowindow.findViewById(R.id.tvPlaceRating);


        PlaceBean placeBean = markersMapList.get(marker);

        // Place photo
        String url = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s",
                Constants.API_URL
                , "100"
                , placeBean.getPhoto_reference()
                , Constants.KEY);
        Picasso.with(getActivity()).load(url).into(ivPlace);

        tvPlaceName.setText(placeBean.getName());
        // Types print as a bracketed list, so "[restaurant, food]" becomes "restaurant, food".
        tvPlaceType.setText((placeBean.getTypes().toString()).replace("[", "").replace("]", ""));
        tvPlaceRating.setText(String.valueOf(placeBean.getRating()));
        ratingbar.setScore((float) placeBean.getRating());
        return custominfowindow;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behavior, which centers on the marker and opens
        // its info window.
        return false;
    }


}
