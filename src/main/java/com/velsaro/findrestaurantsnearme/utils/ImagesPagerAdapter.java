/*
 * Feeds a ViewPager one ImageView per Photo, each filled from a Places photo URL through Picasso.
 * instantiateItem adds each page's view to the container and returns that same view as the page
 * key, and destroyItem removes it again.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velsaro.findrestaurantsnearme.bean.Photo;

import java.util.List;

/**
 * One page per photo, each loaded from the Places photo endpoint.
 */
public class ImagesPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Stored as given. getCount reads its size on every call, so a caller that changes the list
     * has to tell the pager through notifyDataSetChanged.
     */
    private final List<Photo> images;

    public ImagesPagerAdapter(Context context, List<Photo> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, because instantiateItem returns the ImageView it
        // added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // API_URL is joined to "photo?..." with no separator, giving for example API_URL +
        // "photo?maxwidth=800&photoreference=<ref>&key=<KEY>".
        String url = String.format("%sphoto?maxwidth=%s&photoreference=%s&key=%s", Constants.API_URL,
                "800", images.get(position).getPhoto_reference(), Constants.KEY);
        // Picasso loads asynchronously, so the ImageView is added to the pager empty and gets its
        // image when the download finishes.
        Picasso.with(context).load(url).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
