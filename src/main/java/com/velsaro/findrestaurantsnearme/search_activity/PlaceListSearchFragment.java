/*
 * Lets the user search for nearby places by keyword around the device's last known location and
 * shows the results as a paged list. On Android M and above, creation checks the fine-location
 * permission and, if it is already held, connects a Google API client. The first fix from that
 * client is stored in Constants.MyLocation and updates are then removed. A search can start from
 * the launching intent's "search" extra, the search button or the keyboard's search action. Each
 * search posts a nearby-places request and replaces the static NearByPlaceList, which PlaceMapView
 * also reads. When the adapter calls onLoadMore, the next page is fetched with the stored
 * next_page_token and appended to the same list.
 */
package com.velsaro.findrestaurantsnearme.search_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.home.ItemOffsetDecoration;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.retrofit.RestClient;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.JsonDataParser;
import com.velsaro.findrestaurantsnearme.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own location listener, Google API client callbacks, click listener and adapter
 * listener, so the callbacks below all work on the fields of this one instance.
 */
public class PlaceListSearchFragment extends Fragment implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, PlaceListAdapter.OnPlaceItemClickListener,
        PlaceListAdapter.OnLoadMoreListener {

    /**
     * Request code passed with the permission request in checkLocationPermission and matched in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_CODE = 99;
    private GoogleMap mMap;
    /**
     * Coordinates of the latest fix, written by onLocationChanged; searches read
     * Constants.MyLocation rather than these fields.
     */
    double latitude, longitude;
    private LocationRequest locationRequest;
    private GoogleApiClient client;
    private Marker currentLocationmMarker;
    private Location lastlocation;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    private RecyclerView RvPlaceList;
    /**
     * Static so PlaceMapView can draw the same results. A new first page replaces the list object
     * rather than clearing it, while load-more appends to it in place. A null entry at the end
     * marks a page that is still loading.
     */
    public static ArrayList<PlaceBean> NearByPlaceList = new ArrayList<>();
    PlaceListAdapter hotelAdapter;
    SessionManager sm;
    /**
     * Search radius, read from SessionManager once in onCreate and sent with every first-page
     * request.
     */
    int radius;
    ProgressBar progressBar;
    private ImageButton IbSearch;
    /**
     * Display text from the intent's "searchname" extra; it only fills the search box and is never
     * sent as the query.
     */
    String searchname = "";
    /**
     * Token for the next results page; an empty string means no further page, and onLoadMore then
     * does nothing.
     */
    String next_page_token = "";
    /**
     * Query sent as the keyword parameter; it comes from the intent's "search" extra and later
     * from the search box on each search.
     */
    String keyword;
    private EditText EdtSearch;
    private TextView tvTitleFindNear;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sm = new SessionManager(getActivity());
        radius = sm.getRadius();
        try {
            // Below M the client is not built here. On M and above it is built only if the
            // permission is already held; otherwise onRequestPermissionsResult builds it when it
            // receives a grant for REQUEST_LOCATION_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkLocationPermission()) {
                    bulidGoogleApiClient();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a client for the location services API and connects it; onConnected then requests
     * location updates and onConnectionFailed receives connection failures.
     */
    protected synchronized void bulidGoogleApiClient() {
        client = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        client.connect();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placelist_search, container, false);

        // The views must be found before the intent search below, because getNearByPlacesList
        // shows the progress bar at once.
        progressBar = view.findViewById(R.id.progressBar);
        tvTitleFindNear = view.findViewById(R.id.tvTitleFindNear);
        EdtSearch = view.findViewById(R.id.EdtSearch);
        IbSearch = view.findViewById(R.id.IbSearch);
        RvPlaceList = view.findViewById(R.id.RvPlaceList);
        tvTitleFindNear.setTypeface(CustomUtils.getFontTypeRegular(getActivity()));
        EdtSearch.setTypeface(CustomUtils.getFontTypeRegular(getActivity()));
        IbSearch.setOnClickListener(this);

        try {
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().hasExtra("search")) {
                    keyword = getActivity().getIntent().getStringExtra("search");
                    // An intent search runs only when a fix already exists; otherwise the box is
                    // filled but no request goes out until the user searches again.
                    if (Constants.MyLocation != null) {
                        getNearByPlacesList(Constants.MyLocation.getLatitude(), Constants.MyLocation.getLongitude());
                    }
                }

                if (getActivity().getIntent().hasExtra("searchname")) {
                    searchname = getActivity().getIntent().getStringExtra("searchname");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty searchname falls back to the raw search keyword. If neither extra was given,
        // keyword is still null here.
        if (searchname.equals("")) {
            EdtSearch.setText(keyword);
        }else{
            EdtSearch.setText(searchname);
        }

        // When no intent search ran, this binds whatever the static list still holds; when one
        // ran, the list has just been replaced by an empty one.
        BindAdapter();

        // The keyboard's search action runs the same search as the button; other actions return
        // false so their default handling applies.
        EdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchPlace();
                    handled = true;
                }
                return handled;
            }
        });


        return view;
    }


    /**
     * Makes a new adapter over the current NearByPlaceList. The ItemOffsetDecoration is added on
     * the first call only, so the spacing stays the same with every rebind.
     */
    private void BindAdapter() {
        hotelAdapter = new PlaceListAdapter(getActivity(), NearByPlaceList, RvPlaceList);
        hotelAdapter.setOnPlaceClickListener(this);
        hotelAdapter.setOnLoadMoreListener(this);
        RvPlaceList.setAdapter(hotelAdapter);
        ///**************** Padding to Recyclerview *********************///
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.Margin1dp);
        if (RvPlaceList.getItemDecorationCount() == 0) {
            RvPlaceList.addItemDecoration(itemOffsetDecoration);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before a fix arrives stops the updates, so the client no longer holds this
        // fragment.
        if (client != null) {
            if (client.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            }
            client.disconnect();
        }
    }


    /**
     * Overridden with an empty body, so the base Fragment visibility hint is not updated for this
     * page.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
    }

    @Override
    public void onLocationChanged(Location lastlocation) {

        // Keeps this fix and publishes it through Constants.MyLocation for searches and the map,
        // then removes the updates so they stop after it.
        Log.e("Called = ", "onLocationChanged");

        latitude = lastlocation.getLatitude();
        longitude = lastlocation.getLongitude();
        this.lastlocation = lastlocation;

        if (currentLocationmMarker != null) {
            currentLocationmMarker.remove();
        }

        Log.d("lat = ", "" + latitude);
        Log.d("long = ", "" + longitude);
        Constants.MyLocation = lastlocation;
        if (client != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    // First page of nearby places
    private void getNearByPlacesList(double latitude, double longitude) {
        // The list is replaced before the call, so load-more requests still in flight see a
        // different list object and drop their page.
        progressBar.setVisibility(View.VISIBLE);
        NearByPlaceList = new ArrayList<>();
        // The old search's pages are not loaded into the new one.
        next_page_token = "";
        Map<String, String> params = new HashMap<>();
        // Location is sent as "lat,lng": 12.97 and 77.59 become "12.97,77.59". The int radius
        // becomes a string such as "1500".
        params.put("location", latitude + "," + longitude);
        params.put("rankBy", "distance");
        params.put("keyword", keyword);
        params.put("radius", "" + radius);
        params.put("sensor", "true");
        params.put("key", Constants.KEY);
        Call<JsonElement> call = RestClient.get().getNearByPlaces(params);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressBar.setVisibility(View.GONE);
                // An error response has no body and ends as a failed call does.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.code() + " " + response.message()));
                    return;
                }
                Log.e("Res-NearBy Place - ", response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // An empty results array leaves the empty list from above and shows only a
                    // toast; the adapter is not rebound.
                    if (jsonArray.length() > 0) {
                        JsonDataParser jsonDataParser = new JsonDataParser();
                        NearByPlaceList = new ArrayList<>();
                        if (jsonObject.has("next_page_token")) {
                            next_page_token = jsonObject.getString("next_page_token");
                        } else {
                            next_page_token = "";
                        }
                        // The parser reads the body again as a JsonElement; the JSONObject above
                        // is used only for the count and the token.
                        NearByPlaceList = jsonDataParser.getPlaceList(response.body());
                        Log.e("arraysize", "" + NearByPlaceList.size());
                        // A fresh adapter is needed because the list object changed; the old
                        // adapter still holds the previous list.
                        BindAdapter();
                        hotelAdapter.notifyDataSetChanged();
                    } else {
                        CustomUtils.ShortToast(getActivity(), "No result found");
                    }
                } catch (JSONException e) {
                    // A body without a "results" array ends here, leaving the list empty and
                    // showing no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure only logs the error and hides the spinner; the adapter is not rebound.
                Log.e("Res-NearBy Place -Err ", t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Runs only when a further page exists and the adapter is not already loading. A null row
        // is appended as the loading placeholder: 20 rows become 21, with null at index 20.
        // NearByPlacesLoadMore removes that row when the page returns.
        if (!next_page_token.equals("")) {
            if (!hotelAdapter.isLoading) {
                NearByPlaceList.add(null);
                hotelAdapter.notifyItemInserted(NearByPlaceList.size() - 1);
                NearByPlacesLoadMore();
            }
        }
    }

    // Next page of nearby places
    private void NearByPlacesLoadMore() {
        // Only the token and key are sent; the page continues the query that produced the token.
        Call<JsonElement> call = RestClient.get().getNearByPlacesLoadMore(next_page_token, Constants.KEY);
        // A new search replaces NearByPlaceList; the page is then dropped, not added to its rows.
        final ArrayList<PlaceBean> pageList = NearByPlaceList;
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.code() + " " + response.message()));
                    return;
                }
                Log.e("Res-NearBy Place - ", response.body().toString());
                if (pageList != NearByPlaceList) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // Drops the null placeholder before appending: 21 entries become 20, and
                        // row 20 is reported as removed.
                        NearByPlaceList.remove(NearByPlaceList.size() - 1);
                        hotelAdapter.notifyItemRemoved(NearByPlaceList.size());
                        JsonDataParser jsonDataParser = new JsonDataParser();
                        if (jsonObject.has("next_page_token")) {
                            next_page_token = jsonObject.getString("next_page_token");
                        } else {
                            next_page_token = "";
                        }

                        NearByPlaceList.addAll(jsonDataParser.getPlaceList(response.body()));
                        Log.e("arraysize", "" + NearByPlaceList.size());
                        hotelAdapter.notifyDataSetChanged();
                        // setLoaded lets the adapter call onLoadMore again.
                        hotelAdapter.setLoaded();
                    } else {
                        // An empty page ends paging: the placeholder goes, and clearing the token
                        // stops onLoadMore from sending further requests.
                        NearByPlaceList.remove(NearByPlaceList.size() - 1);
                        hotelAdapter.notifyItemRemoved(NearByPlaceList.size());
                        hotelAdapter.setLoaded();
                        next_page_token = "";
                        CustomUtils.ShortToast(getActivity(), "No result found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed page ends loading as a failed call does.
                    NearByPlaceList.remove(null);
                    hotelAdapter.notifyDataSetChanged();
                    hotelAdapter.setLoaded();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("Res-NearBy Place -Err ", t.toString());
                // A stale page's failure is ignored, since the new list has no placeholder to
                // remove.
                if (pageList != NearByPlaceList) {
                    return;
                }
                NearByPlaceList.remove(NearByPlaceList.size() - 1);
                hotelAdapter.notifyItemRemoved(NearByPlaceList.size());
                hotelAdapter.setLoaded();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION_CODE:
                // The client is built only if it does not exist yet, and only after the permission
                // is confirmed as granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (client == null) {
                            bulidGoogleApiClient();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }


    /**
     * Returns true only when fine location is already granted. Otherwise it asks the activity to
     * request the permission, whether or not a rationale applies, and returns false.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // The permission is requested whether or not a rationale should be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_CODE);


            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_CODE);
            }
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Requests balanced-power updates, and only if fine location is still granted at connect
        // time; onLocationChanged removes them after the first fix.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(100);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IbSearch:
                SearchPlace();
                break;
        }
    }


    private void SearchPlace() {
        // An empty box only shows a toast. Non-empty text becomes the keyword, but no request is
        // made while Constants.MyLocation is null.
        if (!EdtSearch.getText().toString().equals("")) {
            keyword = EdtSearch.getText().toString();
            try {
                if (Constants.MyLocation != null) {
                    getNearByPlacesList(Constants.MyLocation.getLatitude(), Constants.MyLocation.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please enter keyword", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void OnPlaceClick(PlaceBean placeBean, int position, ImageView Thumb, TextView placeName) {
        // The thumbnail and name are paired with their transition names for a shared-element
        // transition on Lollipop and above; older versions start the activity without it.
        Pair<View, String> p1 = Pair.create((View) Thumb, ViewCompat.getTransitionName(Thumb));
        Pair<View, String> p2 = Pair.create((View) placeName, ViewCompat.getTransitionName(placeName));

        Log.e("Thumb : ", placeBean.getName());
        // The whole bean goes to PlaceDetailsActivity as a Gson JSON string under "bean".
        String json = new Gson().toJson(placeBean);
        Intent intent = new Intent(getActivity(), PlaceDetailsActivity.class);
        intent.putExtra("bean", json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            p1, p2
                    ).toBundle()
            );
        } else {
            startActivity(intent);
        }
    }
}
