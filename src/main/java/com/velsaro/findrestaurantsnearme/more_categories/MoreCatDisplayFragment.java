/*
 * Fills the category screen with every entry from CustomUtils.getCatTypeList and attaches a
 * fast-scroll handle to the same list. A tap opens the search screen with the category's key as
 * the term and its label as the display name.
 */
package com.velsaro.findrestaurantsnearme.more_categories;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.search_activity.SearchActivity;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;

/**
 * The alphabetical list of all categories with a fast-scroll handle; a tap searches for the
 * category.
 */
public class MoreCatDisplayFragment extends Fragment implements MoreCategoryAdapter.OnCategoryItemClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_cat, container, false);
        RecyclerView RvCategories = view.findViewById(R.id.RvCategories);
        RvCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is its own click listener, so taps come back to onCategoryItemClickListener
        // below.
        MoreCategoryAdapter adapter = new MoreCategoryAdapter(CustomUtils.getCatTypeList(getActivity()), getActivity());
        adapter.setOnCategoryClickListener(this);
        RvCategories.setAdapter(adapter);
        FastScroller fastScroller = view.findViewById(R.id.fastscroll);
        // The handle is bound after the adapter is set, so it can measure the full list.
        fastScroller.setRecyclerView(RvCategories);
        return view;
    }

    @Override
    public void onCategoryItemClickListener(int position, CategoryTypeBean categoryTypeBean) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // The key is what gets searched, while "searchname" carries the label that is shown, so
        // the search text and the displayed text can differ.
        intent.putExtra("search", categoryTypeBean.getKey());
        intent.putExtra("searchname", categoryTypeBean.getName());
        startActivity(intent);
    }
}
