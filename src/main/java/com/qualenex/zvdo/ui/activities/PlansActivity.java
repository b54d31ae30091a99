/*
 * Lists the purchasable packs. The method extra is shown in a heading, and the packs fetched from
 * the backend are rendered as one text row each, giving title and price. A failed call or a
 * non-2xx response leaves the list empty.
 */
package com.qualenex.zvdo.ui.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.Pack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlansActivity extends AppCompatActivity {

    private ListView packsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        TextView methodText = findViewById(R.id.text_view_plans_method);
        packsList = findViewById(R.id.list_view_plans_packs);

        // "pp" (PayPal), "cc" (card) or "cash"
        methodText.setText(getString(R.string.screens_payment_method, getIntent().getStringExtra("method")));

        // The payment method is only displayed; the pack request carries just the two keys from
        // Global.
        ApiClient.getClient().create(ApiService.class).getPacks(Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new Callback<List<Pack>>() {
            @Override
            public void onResponse(Call<List<Pack>> call, Response<List<Pack>> response) {
                if (response.isSuccessful()) {
                    List<String> rows = new ArrayList<>();
                    for (Pack pack : response.body()) {
                        // Each row is a plain concatenation; for example, title Gold with price
                        // 9.99 gives "Gold - 9.99", and rows keep the order of the response.
                        rows.add(pack.getTitle() + " - " + pack.getPrice());
                    }
                    // item_pack must have a TextView root for this ArrayAdapter constructor.
                    packsList.setAdapter(new ArrayAdapter<>(PlansActivity.this, R.layout.item_pack, rows));
                }
            }

            @Override
            public void onFailure(Call<List<Pack>> call, Throwable t) {

            }
        });
    }
}
