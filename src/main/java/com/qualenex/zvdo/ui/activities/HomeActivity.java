/*
 * Home screen, rebuilt from two backend calls on every resume. loadData fills a horizontal channel
 * row and a series list from the initial data. loadMyList shows the login button, or, for a
 * logged-in user, fetches and shows that user's personal list. Views are looked up once in
 * onCreate, and the asynchronous callbacks write into them. Tapping a series opens SerieActivity
 * with that poster; tapping login opens LoginActivity, and the next onResume picks up the login
 * state it stores.
 */
package com.qualenex.zvdo.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.intro.ChannelAdsAdapter;
import com.qualenex.zvdo.model.ItemList;
import com.qualenex.zvdo.model.Movie;
import com.qualenex.zvdo.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView channelsList;
    private ListView seriesList;
    private LinearLayout myListLayout;
    private RecyclerView myList;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        channelsList = findViewById(R.id.recycler_view_home_channels);
        seriesList = findViewById(R.id.list_view_home_series);
        myListLayout = findViewById(R.id.linear_layout_home_mylist);
        myList = findViewById(R.id.recycler_view_home_mylist);
        loginButton = findViewById(R.id.button_home_login);

        // Both rows scroll sideways; the series list is a vertical ListView.
        channelsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a login or a my-list change shows at once.
        loadData();
        loadMyList();
    }

    private void loadData() {
        // Retrofit delivers callbacks on the main thread, so the adapters can be set directly; a
        // failed call or a non-2xx response leaves the previous adapters in place.
        ApiClient.getClient().create(ApiService.class).getInitialData(Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new Callback<ItemList>() {
            @Override
            public void onResponse(Call<ItemList> call, Response<ItemList> response) {
                if (response.isSuccessful()) {
                    // Each successful load replaces the adapter, so the row always reflects the
                    // latest response.
                    channelsList.setAdapter(new ChannelAdsAdapter(response.body().getChannels(), HomeActivity.this));

                    // The titles are built from this same list, so position i in the ListView maps
                    // to posters.get(i) in the click listener below.
                    final List<Movie> posters = response.body().getPosters();
                    List<String> titles = new ArrayList<>();
                    for (Movie poster : posters) {
                        titles.add(poster.getTitle());
                    }
                    // item_serie must be a layout whose root is a TextView, because this
                    // ArrayAdapter constructor writes each title's toString into that view.
                    seriesList.setAdapter(new ArrayAdapter<>(HomeActivity.this, R.layout.item_serie, titles));
                    seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(HomeActivity.this, SerieActivity.class);
                            // The Movie travels as an intent extra, so it is marshalled and the
                            // receiver gets its own instance.
                            intent.putExtra("poster", posters.get(position));
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ItemList> call, Throwable t) {

            }
        });
    }

    private void loadMyList() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        // Only the exact string TRUE counts as logged in; a missing key reads as "" and so means
        // logged out.
        boolean logged = prefs.getString("LOGGED").equals("TRUE");
        loginButton.setVisibility(logged ? View.GONE : View.VISIBLE);
        // Hidden before each request, so a list from an earlier session does not show while
        // loading or after logout; it reappears only on a successful response.
        myListLayout.setVisibility(View.GONE);
        if (!logged) {
            return;
        }

        // Reached only when logged in; ID_USER goes through Integer.parseInt, so the stored id
        // must be numeric.
        ApiClient.getClient().create(ApiService.class).getMylist(Integer.parseInt(prefs.getString("ID_USER")), prefs.getString("TOKEN_USER"),
                Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new Callback<ItemList>() {
            @Override
            public void onResponse(Call<ItemList> call, Response<ItemList> response) {
                if (response.isSuccessful()) {
                    // The personal list reuses the channel adapter, with the extra true argument.
                    myList.setAdapter(new ChannelAdsAdapter(response.body().getChannels(), HomeActivity.this, true));
                    myListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ItemList> call, Throwable t) {

            }
        });
    }
}
