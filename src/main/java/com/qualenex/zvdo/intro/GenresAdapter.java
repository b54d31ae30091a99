/*
 * Backs a RecyclerView with a list of Genre objects, one item_genre row per genre showing only its
 * name. The caller's list is kept by reference, so changes appear only after the adapter is
 * notified.
 */
package com.qualenex.zvdo.intro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.Genre;

import java.util.List;

/**
 * Shows each genre's name.
 */
public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.GenreViewHolder> {

    private List<Genre> genres;
    private Activity activity;

    public GenresAdapter(List<Genre> genres, Activity activity) {
        this.genres = genres;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        holder.name.setText(genres.get(position).getName());
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so genres must be non-null.
        return genres.size();
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;

        public GenreViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.text_view_item_genre_name);
        }
    }
}
