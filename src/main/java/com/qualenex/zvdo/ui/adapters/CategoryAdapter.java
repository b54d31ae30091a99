/*
 * Binds a list of categories to RecyclerView rows, one item_category row per entry, showing only
 * its name. The list is kept by reference, so changes made to it appear only after the owner
 * notifies the adapter.
 */
package com.qualenex.zvdo.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.Category;

import java.util.List;

/**
 * Shows each category's name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Category> categories;
    private Activity activity;

    public CategoryAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // position is always below getItemCount, which reads the size of this same list.
        holder.name.setText(categories.get(position).getName());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding a recycled row does no view search.
         */
        private final TextView name;

        public CategoryViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.text_view_item_category_name);
        }
    }
}
