/*
 * Screen that gates the app behind a fixed code. The typed text is compared with VALIDATION_CODE,
 * and on a match the validated flag is stored through MyApplication and SplashActivity is started.
 * Backing out of this screen also finishes any live SplashActivity instance.
 */
package com.qualenex.zvdo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.qualenex.zvdo.ui.activities.SplashActivity;

public class ValidationActivity extends AppCompatActivity {

    /**
     * Compared as a string, so the input must match exactly and any extra characters, including
     * spaces, fail.
     */
    public static final String VALIDATION_CODE = String.valueOf(1534);
    private Button enterButton;
    private EditText codeInput;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also closes the splash screen if an instance is still registered, so leaving here does
        // not return to it.
        if (SplashActivity.getInstance() != null)
            SplashActivity.getInstance().finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
        codeInput = findViewById(R.id.edit_text_validation);
        enterButton = findViewById(R.id.button_enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets a prompt instead of a wrong-code error.
                if (codeInput.getText().toString().isEmpty()) {
                    codeInput.setError("Code Required");
                } else {
                    // Clears any earlier error before the value is checked.
                    codeInput.setError(null);
                    if (codeInput.getText().toString().equals(VALIDATION_CODE)) {
                        // Stored before navigating, so isValidated returns true from now on.
                        MyApplication.setValidated(true);
                        startActivity(new Intent(ValidationActivity.this, SplashActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // Removes this screen so that going back from the splash does not land
                        // here again.
                        finish();
                    } else {
                        codeInput.setError("Wrong Code");
                    }

                }
            }
        });
    }
}
