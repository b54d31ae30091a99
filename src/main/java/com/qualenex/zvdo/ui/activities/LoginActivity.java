/*
 * Login form. login checks that both fields are filled and sends them to the backend. On a body
 * code of 200 it stores the returned id and token plus the LOGGED flag, then closes. The home
 * screen reads those keys on its next resume, so finishing here is what makes the login visible
 * there. Any other code, or a failed call, shows an error toast and keeps the form open.
 */
package com.qualenex.zvdo.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.ResponseItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText usernameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEdit = findViewById(R.id.edit_text_login_username);
        passwordEdit = findViewById(R.id.edit_text_login_password);
        Button loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Fields are checked in order, and the first empty one stops the request; text is not
        // trimmed, so a single space passes.
        if (username.isEmpty()) {
            usernameEdit.setError("Username Required");
            return;
        }
        if (password.isEmpty()) {
            passwordEdit.setError("Password Required");
            return;
        }

        // The body type is the app's own Response model, spelled out in full because Retrofit's
        // Response is imported under the same simple name.
        ApiClient.getClient().create(ApiService.class).login(username, password, Global.getSecureKey(), Global.getPurchaseKey())
                .enqueue(new Callback<com.qualenex.zvdo.model.Response>() {
            @Override
            public void onResponse(Call<com.qualenex.zvdo.model.Response> call, Response<com.qualenex.zvdo.model.Response> response) {
                // Only 2xx responses are examined; success is then decided by the body's code
                // field, not by the HTTP status alone.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        PreferenceHelper prefs = new PreferenceHelper(LoginActivity.this);
                        // Values arrive as name/value pairs; only id and token are kept, and if
                        // one is missing, any value stored earlier under that key stays.
                        for (ResponseItem item : response.body().getValues()) {
                            if (item.getName().equals("id")) {
                                prefs.putString("ID_USER", item.getValue());
                            }
                            if (item.getName().equals("token")) {
                                prefs.putString("TOKEN_USER", item.getValue());
                            }
                        }
                        // Written after the id and token, so all three keys are set before finish
                        // hands control back to the home screen.
                        prefs.putString("LOGGED", "TRUE");
                        Toasty.success(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toasty.error(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.qualenex.zvdo.model.Response> call, Throwable t) {
                // Reached on a network or conversion failure; the form stays open for another try.
                Toasty.error(LoginActivity.this, "Operation has been cancelled", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
