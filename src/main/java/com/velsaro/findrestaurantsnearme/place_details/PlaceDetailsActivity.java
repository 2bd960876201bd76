/*
 * Shows one place and lets the user save it. start serialises the PlaceBean to JSON and launches
 * the screen, with a shared-element transition on Lollipop and later. onCreate turns the JSON back
 * into a PlaceBean and fills the views, including the types list with its brackets stripped and
 * the rating as both text and stars. The heart takes its icon from the favourites table, and each
 * tap adds or removes the row and reads it again, so the icon follows the stored state. Tapping
 * the photo opens the image viewer over the place's photos.
 */
package com.velsaro.findrestaurantsnearme.place_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.database.DatabaseHandler;
import com.velsaro.findrestaurantsnearme.home.PlaceBean;
import com.velsaro.findrestaurantsnearme.utils.Constants;
import com.velsaro.findrestaurantsnearme.utils.CustomRatingBar;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;
import com.velsaro.findrestaurantsnearme.utils.ImagesDialogFragment;

/**
 * One place, read from the "bean" extra (the place as JSON): photo, name, address, distance, types
 * and rating, with a heart that keeps it among the favourites.
 */
public class PlaceDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private PlaceBean bean;
    private DatabaseHandler db;
    private ImageButton btnFavourite;

    /**
     * Opens the details of a place, moving its photo and name across as shared elements.
     */
    public static void start(Activity activity, PlaceBean placeBean, ImageView thumb, TextView placeName) {
        Intent intent = new Intent(activity, PlaceDetailsActivity.class);
        // Gson JSON in the extra, matching the fromJson in onCreate.
        intent.putExtra("bean", new Gson().toJson(placeBean));
        // Scene transitions exist from API 21; older versions start the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create((View) thumb, ViewCompat.getTransitionName(thumb)),
                    Pair.create((View) placeName, ViewCompat.getTransitionName(placeName))).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_place_details);
        // The extra must be the JSON written by start; any other launch has to put the same key.
        bean = new Gson().fromJson(getIntent().getStringExtra("bean"), PlaceBean.class);
        db = new DatabaseHandler(this);

        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(Html.fromHtml(getResources().getString(R.string.toolbar_title)));
        findViewById(R.id.btnToolbarBack).setOnClickListener(this);
        btnFavourite = findViewById(R.id.btnToolbarRight);
        btnFavourite.setVisibility(View.VISIBLE);
        btnFavourite.setOnClickListener(this);
        // Runs after bean and db are set, which it needs to look up the id.
        showFavourite();

        ImageView ivPlace = findViewById(R.id.ivPlace);
        // Photo endpoint at width 400; a place with no photos yields an empty reference.
        String url = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s",
                Constants.API_URL, "400", bean.getPhoto_reference(), Constants.KEY);
        Picasso.with(this).load(url).into(ivPlace);
        ivPlace.setOnClickListener(this);

        TextView tvPlaceName = findViewById(R.id.tvPlaceName);
        tvPlaceName.setText(bean.getName());
        tvPlaceName.setTypeface(CustomUtils.getFontTypeBold(this));
        ((TextView) findViewById(R.id.tvSubTitle)).setText(bean.getVicinity());
        ((TextView) findViewById(R.id.tvKm)).setText(bean.getDistance());
        ((TextView) findViewById(R.id.tvPlaceType)).setText(bean.getTypes().toString().replace("[", "").replace("]", ""));
        ((TextView) findViewById(R.id.tvPlaceRating)).setText(String.valueOf(bean.getRating()));
        ((CustomRatingBar) findViewById(R.id.ratingBar)).setScore((float) bean.getRating());
    }

    private void showFavourite() {
        btnFavourite.setImageResource(db.isRecordExist(bean.getPlaceID()) ? R.drawable.ic_heart : R.drawable.ic_heart_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToolbarBack:
                onBackPressed();
                break;
            case R.id.btnToolbarRight:
                // Decides from the table rather than the icon, so the toggle follows what is
                // stored even if another screen changed it.
                if (db.isRecordExist(bean.getPlaceID())) {
                    db.removeFavourite(bean.getPlaceID());
                } else {
                    db.addFavourite(bean);
                }
                // Redraws the heart from the table after the change.
                showFavourite();
                break;
            case R.id.ivPlace:
                // newInstance gives null for a place without photos, and then nothing opens.
                ImagesDialogFragment dialog = ImagesDialogFragment.newInstance(bean.getPhotos(), 0);
                if (dialog != null) {
                    dialog.show(getSupportFragmentManager(), "images");
                }
                break;
        }
    }
}
