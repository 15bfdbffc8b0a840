/*
 * Shows a static coming-soon layout with a close image; tapping it calls finish and then
 * finishAffinity, which also closes every activity below this one in the task that shares its
 * affinity.
 */
package com.selvivex.tikspopular.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvivex.tikspopular.R;

import androidx.appcompat.app.AppCompatActivity;

public class ComingsoonActivity extends AppCompatActivity {
    public ImageView closeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comingsoon);

        closeImage = findViewById(R.id.imgclose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                finishAffinity();
            }
        });
    }
}
