/*
 * An activity shown as a sheet along the bottom of the screen. onCreate sets its content, sizes
 * the window to full width and content height, pins it to the bottom with a custom window
 * animation, and finishes when the close view is tapped.
 */
package com.at.windfury.cleaner.permission;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class UsageAccessGuideActivity extends AppCompatActivity {
    public View closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492987);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().windowAnimations = 2131820749;
        findViewById(2131296481);
        closeView = findViewById(2131296630);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
