/*
 * Backs a RecyclerView with a list of Actor objects. onCreateViewHolder inflates item_cast and
 * caches its three child views in a CastViewHolder, and onBindViewHolder fills them from the actor
 * at that position. The adapter keeps the caller's list reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.qualenex.zvdo.intro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.Actor;

import java.util.List;

/**
 * Shows each actor's image, name and role.
 */
public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastViewHolder> {

    /**
     * Must be non-null: getItemCount reads its size on every layout pass.
     */
    private List<Actor> actors;
    private Activity activity;

    public CastAdapter(List<Actor> actors, Activity activity) {
        this.actors = actors;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        holder.name.setText(actors.get(position).getName());
        holder.role.setText(actors.get(position).getRole());
        // Glide.with(activity) ties the image load to the activity's lifecycle, so it is cancelled
        // when the activity is destroyed.
        Glide.with(activity).load(actors.get(position).getImage()).into(holder.image);
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cast, parent, false);
        return new CastViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    public static class CastViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final TextView role;

        public CastViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_item_cast_image);
            name = view.findViewById(R.id.text_view_item_cast_name);
            role = view.findViewById(R.id.text_view_item_cast_role);
        }
    }
}
