/*
 * Supplies the drawer menu rows, binding the title and icon at the same index into a DuoOptionView
 * and reusing a recycled view when one is given. Each view returned by getView is kept in
 * mOptionViews so setViewSelected can change selection across them. Both lists must be equally
 * long, or getView fails on the icon index.
 */
package com.velsaro.findrestaurantsnearme.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

public class MenuAdapter extends BaseAdapter {

    private ArrayList<String> mOptions = new ArrayList<>();
    private ArrayList<DuoOptionView> mOptionViews = new ArrayList<>();
    private ArrayList<Drawable> mTitlesIcon = new ArrayList<>();

    /**
     * Both lists are stored as given, replacing the empty field initialisers.
     */
    public MenuAdapter(ArrayList<String> options, ArrayList<Drawable> titlesIcon) {
        this.mOptions = options;
        this.mTitlesIcon = titlesIcon;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    /**
     * The view whose index in mOptionViews equals position receives selected, and every other view
     * receives the opposite value.
     */
    public void setViewSelected(int position, boolean selected) {
        for (int i = 0; i < mOptionViews.size(); i++) {
            if (i == position) {
                mOptionViews.get(i).setSelected(selected);
            } else {
                mOptionViews.get(i).setSelected(!selected);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String menuItem = mOptions.get(position);
        Drawable menuItemIcon = mTitlesIcon.get(position);
        DuoOptionView optionView;

        if (convertView == null) {
            optionView = new DuoOptionView(parent.getContext());
        } else {
            optionView = (DuoOptionView) convertView;
        }

        optionView.bind(menuItem, menuItemIcon, null);
        mOptionViews.add(optionView);

        return optionView;
    }
}
