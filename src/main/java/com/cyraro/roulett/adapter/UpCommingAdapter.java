/*
 * Binds a list of Common items to upcomming_item_lay views, one row per spin time, where each row
 * shows the time that the activity stored in the result number field. The list is held by
 * reference, and the owning activity fills it and calls updateList to redraw.
 */
package com.cyraro.roulett.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraro.roulett.R;
import com.cyraro.roulett.utilities.Common;

import java.util.List;

public class UpCommingAdapter extends RecyclerView.Adapter<UpCommingAdapter.ViewHolder> {
    private List<Common> commonList;
    private Context context;
    /**
     * A raw List, stored as given without copying; it must not be null, since getItemCount calls
     * size on it.
     */
    public UpCommingAdapter(Context context,List commonList) {
        this.context=context;
        this.commonList = commonList;



    }

    @Override
    public UpCommingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcomming_item_lay, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(UpCommingAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(commonList.get(position));
        final Common common = commonList.get(position);
        // A stored time of 14:30:05 shows as Time: 14:30:05.
        holder.txt_description.setText("Time: "+common.getResult_number());

    }

    /**
     * Swaps the reference and redraws every row; passing the list already held just redraws it.
     */
    public void updateList(List<Common> list){
        commonList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return commonList.size();
    }

    /**
     * Only txt_description and vi are looked up, so tv_date, len and lay_date stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date,txt_description;
        LinearLayout len;
        View view_1;
        LinearLayout lay_date;

        public ViewHolder(View view) {
            super(view);
            txt_description=view.findViewById(R.id.txt_description);
            view_1=view.findViewById(R.id.vi);

        }
    }
}
