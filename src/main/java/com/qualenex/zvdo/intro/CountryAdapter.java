/*
 * Shows each country's name in a single text view per row of a RecyclerView.
 */
package com.qualenex.zvdo.intro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.Country;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private List<Country> countries;
    private Activity activity;

    public CountryAdapter(List<Country> countries, Activity activity) {
        this.countries = countries;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        holder.title.setText(countries.get(position).getName());
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item_country root are not applied
        // to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, null);
        return new CountryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public CountryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_item_country_title);
        }
    }
}
