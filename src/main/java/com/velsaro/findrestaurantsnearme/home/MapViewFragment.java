/*
 * Shows nearby places as labelled markers on a Google map that lives in a child
 * SupportMapFragment. onCreateView requests the map asynchronously, and onMapReady keeps it,
 * registers this fragment as info window adapter and click listener, and starts a load if the page
 * is already visible. A load takes places from SessionManager or, when none are stored, from a
 * Retrofit request around Constants.MyLocation whose parsed result is saved back as JSON. Every
 * marker is recorded in markersMapList against its PlaceBean, so the info window and its click can
 * find the place. Clicking an info window opens PlaceDetailsActivity with that place as JSON.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.google.gson.JsonElement;
import com.google.maps.android.ui.IconGenerator;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.retrofit.RestClient;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomRatingBar;
import com.velsaro.findrestaurantsnearme.utils.JsonDataParser;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapViewFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter{
    /**
     * Null until onMapReady; getMap returns it, and setUserVisibleHint loads nothing while it is
     * null.
     */
    private GoogleMap mMap;
    /**
     * Replaced by each load, from local storage or from the parsed response.
     */
    public ArrayList<PlaceBean> NearByPlaceList = new ArrayList<>();
    private SessionManager sm;
    /**
     * Keys are markers on the current map; cleared together with the map before every load so
     * stale markers never resolve to a place.
     */
    private Map<Marker, PlaceBean> markersMapList = new HashMap<Marker, PlaceBean>();

    public MapViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sm = new SessionManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapview, container, false);
        sm = new SessionManager(getActivity());
        // The map fragment is looked up in this fragment's child manager after inflating, so the
        // layout must declare it with id map or the cast result is null.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return view;
    }

    /**
     * Loads places each time this page becomes visible once its map is ready, in place of the
     * markers drawn before; a page visible before that is loaded by onMapReady. Stored places are
     * used when there are any; otherwise they are fetched around Constants.MyLocation. Any
     * exception, such as a null location, is only printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getMap() != null) {
            try {
                getMap().clear();
                markersMapList.clear();
                if (sm.getNearByPlaceList().size() > 0) {
                    getNearByPlacesListFromLocal();
                } else {
                    getNearByPlacesList(Constants.MyLocation.getLatitude(),
                            Constants.MyLocation.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws one marker per stored place and centres the camera; an empty or null stored list
     * leaves the map blank without moving it.
     */
    private void getNearByPlacesListFromLocal() {
        try {
            NearByPlaceList = sm.getNearByPlaceList();
            if (NearByPlaceList != null) {
                if (NearByPlaceList.size() > 0) {
                    for (int i = 0; i < NearByPlaceList.size(); i++) {
                        PlaceBean bean =  NearByPlaceList.get(i);
                        addIcon(bean.getName(), new LatLng(bean.getLatitude(), bean.getLongitude()),i,NearByPlaceList.get(i));
                    }
                    // Centres on the user's location at zoom 12, not on the markers' bounds.
                    getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Constants.MyLocation.getLatitude(),Constants.MyLocation.getLongitude()), 12));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the place name as white text with 15 px side and 5 px vertical padding inside a
     * tinted IconGenerator bubble, uses that bitmap as the marker icon, and records the marker
     * against its PlaceBean for later lookups.
     */
    private void addIcon(String txt, LatLng position, int i, PlaceBean placeBean) {
        TextView tv = new TextView(getActivity());
        tv.setText(txt);
        tv.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        tv.setPadding(15, 5, 15, 5);

        IconGenerator iconFactory = new IconGenerator(getActivity());
        iconFactory.setColor(getActivity().getResources().getColor(R.color.color_skip_btn));
        iconFactory.setContentView(tv);
        Bitmap icon = iconFactory.makeIcon();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(icon));
        // Needs mMap to be ready; the loads only start once onMapReady has set it.
        Marker marker =  getMap().addMarker(markerOptions);
        markersMapList.put(marker, placeBean);
    }

    private void getNearByPlacesList(final double latitude, final double longitude) {
        // Latitude and longitude are joined as text, for example 12.97 and 77.59 become
        // "12.97,77.59".
        Call<JsonElement> call = RestClient.get().getPlaces(latitude + "," +longitude, Constants.PROXIMITY_RADIUS, "", "true", Constants.KEY);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which addIcon and moveCamera need.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // An error response has no body and ends as a failed call does.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.code() + " " + response.message()));
                    return;
                }
                Log.e("Res-NearBy Place - ", response.body().toString());
                JsonDataParser jsonDataParser = new JsonDataParser();
                //analyze and parse the data
                try {
                    NearByPlaceList = jsonDataParser.getPlaceList(response.body());
                    Log.e("arraysize", "" + NearByPlaceList.size());
                    if (NearByPlaceList != null) {
                        if (NearByPlaceList.size() > 0) {
                            // Storing the list as JSON means later visible calls read it through
                            // sm.getNearByPlaceList and skip the request.
                            String arrayList = new Gson().toJson(NearByPlaceList);
                            sm.setNearByPlaceJson(arrayList);
                            for (int i = 0; i < NearByPlaceList.size(); i++) {
                                PlaceBean bean =  NearByPlaceList.get(i);
                                addIcon(bean.getName(), new LatLng(bean.getLatitude(), bean.getLongitude()),i,NearByPlaceList.get(i));
                            }
                            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(Constants.MyLocation.getLatitude(),Constants.MyLocation.getLongitude()), 12));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure is only logged, so the map stays without markers.
                Log.e("Res-NearBy Place -Err ", t.toString());
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A repeated callback leaves the first map and its listeners unchanged.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;

        mMap.setOnInfoWindowClickListener(this);
        mMap.setInfoWindowAdapter(this);
        mMap.setOnMarkerClickListener(this);
        // Calls to setUserVisibleHint made before the map existed found getMap null and did
        // nothing, so the load is replayed here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    protected GoogleMap getMap() {
        return mMap;
    }

    /**
     * Returning null keeps the default window frame, and the map then asks getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the window body for the marker's PlaceBean; a marker absent from markersMapList
        // gives a null model here.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.info_window_layout, null);
        CustomRatingBar ratingBar = v.findViewById(R.id.ratingBar);
        ImageView ivPlace = v.findViewById(R.id.ivPlace);
        TextView tvPlaceName = v.findViewById(R.id.tvPlaceName);
        TextView tvPlaceType = v.findViewById(R.id.tvPlaceType);
        TextView tvPlaceRating = v.findViewById(R.id.tvPlaceRating);
        PlaceBean model = markersMapList.get(marker);
        // Gives API_URL followed by photo?maxwidth=100&photoreference=<ref>&key=<key>.
        String imageURL = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s", Constants.API_URL, "100", model.getPhoto_reference(), Constants.KEY);
        Picasso.with(getActivity()).load(imageURL).into(ivPlace);
        tvPlaceName.setText(model.getName());
        // A list such as [restaurant, cafe] prints as "restaurant, cafe" once the brackets are
        // removed.
        tvPlaceType.setText(model.getTypes().toString().replace("[", "").replace("]", ""));
        tvPlaceRating.setText(String.valueOf(model.getRating()));
        ratingBar.setScore((float) model.getRating());
        return v;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Sends the whole PlaceBean to the details screen as Gson JSON under the extra "bean".
        PlaceBean model = markersMapList.get(marker);
        Intent intent = new Intent(getActivity(), PlaceDetailsActivity.class);
        intent.putExtra("bean", new Gson().toJson(model));
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour of moving to the marker and opening
        // its info window.
        return false;
    }
}
