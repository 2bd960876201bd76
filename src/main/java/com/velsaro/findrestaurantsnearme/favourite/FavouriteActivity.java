/*
 * Lists saved places with the shared place-list layout and adapter, and opens the details screen
 * on a tap. onCreate only wires the views. onResume reads every favourite from the database and
 * binds a fresh adapter, so a place removed on the details screen is gone when the user comes
 * back. An empty table shows the no-favourites text instead.
 */
package com.velsaro.findrestaurantsnearme.favourite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.database.DatabaseHandler;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.place_details.PlaceDetailsActivity;
import com.velsaro.findrestaurantsnearme.search_activity.PlaceListAdapter;

import java.util.ArrayList;

/**
 * The saved places; read again on each resume, so a heart changed on the details screen shows.
 */
public class FavouriteActivity extends AppCompatActivity implements PlaceListAdapter.OnPlaceItemClickListener {
    private RecyclerView RvPlaceList;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.favourites);
        findViewById(R.id.btnToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.no_favourites);
        RvPlaceList = findViewById(R.id.RvPlaceList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A full read on every resume: with 0 rows tvEmpty becomes visible and an empty list is
        // bound, so no stale rows remain.
        ArrayList<PlaceBean> favourites = new DatabaseHandler(this).getFavourites();
        tvEmpty.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
        // Each new adapter adds its own scroll listener to RvPlaceList; no load-more listener is
        // set here, so those listeners return at once.
        PlaceListAdapter adapter = new PlaceListAdapter(this, favourites, RvPlaceList);
        adapter.setOnPlaceClickListener(this);
        RvPlaceList.setAdapter(adapter);
    }

    @Override
    public void OnPlaceClick(PlaceBean placeBean, int position, ImageView Thumb, TextView placeName) {
        // The thumbnail and name views are passed on as the shared elements of the transition.
        PlaceDetailsActivity.start(this, placeBean, Thumb, placeName);
    }
}
