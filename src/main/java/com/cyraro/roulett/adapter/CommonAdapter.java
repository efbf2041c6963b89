/*
 * Binds a list of Common result items to item_lay views for a RecyclerView: each row shows the
 * result number in one text view and the date and time together in another. The list is held by
 * reference, so the activity that owns it fills it and then calls updateList to redraw.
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

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
    private List<Common> commonList;
    private Context context;
    /**
     * A raw List, stored as given without copying; it must not be null, since getItemCount calls
     * size on it.
     */
    public CommonAdapter(Context context,List commonList) {
        this.context=context;
        this.commonList = commonList;



    }

    @Override
    public CommonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lay, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommonAdapter.ViewHolder holder, int position) {
        // The tag holds the row's Common item for code that later reads it back from the view.
        holder.itemView.setTag(commonList.get(position));
        final Common common = commonList.get(position);
        final String date = common.getResult_date();
        final String time = common.getResult_time();

        holder.tv_date.setText(common.getResult_number());

        // Date and time joined by one space; a null part prints as the text null.
        holder.txt_description.setText(date+" "+time);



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
     * Looks up five views, though binding uses only tv_date and txt_description.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date,txt_description;
        LinearLayout len;
        View view_1;
        LinearLayout lay_date;

        public ViewHolder(View view) {
            super(view);
            tv_date=view.findViewById(R.id.tv_date);
            txt_description=view.findViewById(R.id.txt_description);
            lay_date=view.findViewById(R.id.lay_date);
            len=view.findViewById(R.id.len);
            view_1=view.findViewById(R.id.vi);

        }
    }
}
