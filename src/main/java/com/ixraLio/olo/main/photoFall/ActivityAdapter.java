/*
 * Shows a list of ActivityInfoModel entries as cards, each with a title and a content text. The
 * adapter keeps a reference to the list it was given, not a copy of it. A change to that list
 * shows only once the adapter is notified of it or replaced.
 */
package com.ixraLio.olo.main.photoFall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
    private LayoutInflater mInflater;
    private List<ActivityInfoModel> activityInfoList;

    public ActivityAdapter(List<ActivityInfoModel> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the card's layout params resolve against the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitycard_item, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        // position lies between 0 and getItemCount() - 1, which is the current size of that same
        // shared list.
        ActivityInfoModel activityInfo = activityInfoList.get(position);
        holder.itemTitle.setText(activityInfo.itemTitle);
        holder.itemContent.setText(activityInfo.itemContent);

    }

    @Override
    public int getItemCount() {
        return activityInfoList.size();
    }


    /**
     * Looks up the card and both text views once per inflated card, so rebinding only sets text.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private CardView item_cardview;
        private TextView itemTitle;
        private TextView itemContent;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            item_cardview = itemView.findViewById(R.id.activity_cardview);
            itemTitle = itemView.findViewById(R.id.activityItemTitle);
            itemContent = itemView.findViewById(R.id.activityItemContent);

        }
    }
}
