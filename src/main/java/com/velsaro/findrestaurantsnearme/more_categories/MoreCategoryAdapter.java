/*
 * Shows a list of category beans as rows with each name, and passes a row tap with its position
 * and bean to the listener given through setOnCategoryClickListener. It also supplies one-letter
 * section titles for a fast-scroll bar. Every row uses the same layout and view type.
 */
package com.velsaro.findrestaurantsnearme.more_categories;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;

import java.util.ArrayList;

class MoreCategoryAdapter extends RecyclerView.Adapter implements SectionTitleProvider{

    ArrayList<CategoryTypeBean> placeTypelist=new ArrayList<>();
    Context context;

    OnCategoryItemClickListener categoryClickListener;

    @Override
    public String getSectionTitle(int position) {
        // The section title is the name's first character, so "Bakery" gives "B". Every name must
        // have at least one character, because substring(0,1) throws on an empty string.
        return placeTypelist.get(position).getName().substring(0,1);
    }

    public void setOnCategoryClickListener(OnCategoryItemClickListener categoryClickListener){
        this.categoryClickListener=categoryClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so onCreateViewHolder always inflates one layout.
        return 1;
    }

    public interface OnCategoryItemClickListener {
        void onCategoryItemClickListener(int position, CategoryTypeBean categoryTypeBean);
    }

    /**
     * The caller's list is stored by reference, not copied.
     */
    public MoreCategoryAdapter(ArrayList<CategoryTypeBean> placeTypelist, Context context)
    {
        this.placeTypelist=placeTypelist;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.more_cat_list_item,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;

        // The name view's selected state is set on every bind as well as when the holder is
        // created.
        myViewHolder.tvCatName.setSelected(true);
        myViewHolder.tvCatName.setText(placeTypelist.get(position).getName());
        myViewHolder.tvCatName.setTypeface(CustomUtils.getFontTypeRegular(context));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and bean are fixed when the row is bound. The listener has no null
                // check, so it must be set before any row is tapped.
                categoryClickListener.onCategoryItemClickListener(position,placeTypelist.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the stored list.
        return placeTypelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvCatName;
        ImageView ivcat;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCatName=itemView.findViewById(R.id.tvCatName);
            ivcat=itemView.findViewById(R.id.ivcat);
            tvCatName.setSelected(true);
        }
    }
}
