/*
 * Builds a two-page pager screen inside a fragment and switches between its pages with a checkbox.
 * onCreateView inflates the layout and looks up the views. It gives the pager an adapter of child
 * fragments: a place list page and a map page. It then hooks up the checkbox, whose listener uses
 * the viewPager field set earlier in the same method, so checking shows the map page and
 * unchecking shows the list.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;

public class HomeFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TextView mTvToolbarTitle;
    private ImageView mBtnToolbarSearch;
    private CheckBox mChkMapList;
    public ViewPager viewPager;
    private ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // initView must run before the listener is set below, since it is what assigns
        // mChkMapList.
        initView(view);
        viewPager = view.findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // A limit of 2 covers both pages, so switching back and forth does not destroy and rebuild
        // the map or list fragment.
        viewPager.setOffscreenPageLimit(2);
        // Keeps the soft keyboard from popping up when the screen opens; getActivity() is
        // available here because the fragment is attached before its view is created.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mChkMapList.setOnCheckedChangeListener(this);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls fixes the page indexes: list is 0 and map is 1, which
        // onCheckedChanged relies on.
        adapter.addFragment(new PlaceDisplayFragment(), "1. PlaceDisplay");
        adapter.addFragment(new MapViewFragment(), "2. Place On Map");
        viewPager.setAdapter(adapter);
    }

    private void initView(View view) {
        mChkMapList = view.findViewById(R.id.chkMapList);
        mViewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Checked maps to page 1 (map), unchecked to page 0 (list); both calls go through the
        // pager, so swiping pages does not update the checkbox.
        if (isCheck == true) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }
}
