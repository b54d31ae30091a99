/*
 * First-run intro: a pager of slides plus a start button that opens the home screen and finishes,
 * so pressing back from home does not return here.
 */
package com.qualenex.zvdo.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.intro.SlidePagerAdapter;

import java.util.Arrays;

public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ViewPager viewPager = findViewById(R.id.view_pager_intro);
        Button startButton = findViewById(R.id.button_intro_start);

        // One page per list element; the launch test expects the adapter to report five.
        viewPager.setAdapter(new SlidePagerAdapter(this, Arrays.asList(1, 2, 3, 4, 5)));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, HomeActivity.class));
                // Finishing removes the intro from the back stack behind the home screen.
                finish();
            }
        });
    }
}
