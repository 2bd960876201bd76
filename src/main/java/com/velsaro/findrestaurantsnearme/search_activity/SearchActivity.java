/*
 * Builds a full-screen search screen with a ViewPager of two fragment pages: the list at index 0
 * and the map at index 1. The toolbar back button runs the normal back behaviour. The map/list
 * check box is the only thing that moves between the pages, through onCheckedChanged.
 */
package com.velsaro.findrestaurantsnearme.search_activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.home.ViewPagerAdapter;

/**
 * Search screen: the result list and the result map in a pager, switched by the map/list check
 * box. The keyword comes from the "search" and "searchname" extras or from the field.
 */
public class SearchActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(Html.fromHtml(getResources().getString(R.string.toolbar_title)));
        findViewById(R.id.btnToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept in a field because onCheckedChanged turns the pages long after onCreate has
        // returned.
        viewPager = findViewById(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment sets the page indices, list 0 and map 1, and onCheckedChanged
        // depends on that order.
        adapter.addFragment(new PlaceListSearchFragment(), "1. Place List");
        adapter.addFragment(new PlaceMapView(), "2. Place On Map");
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other is shown,
        // so flipping the check box does not destroy and rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        ((CheckBox) findViewById(R.id.chkMapList)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Checked shows page 1 (the map) and unchecked shows page 0 (the list).
        viewPager.setCurrentItem(isCheck ? 1 : 0);
    }
}
