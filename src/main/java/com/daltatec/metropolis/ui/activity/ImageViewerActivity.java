/*
 * Shows one image in a bare ImageView that is the whole screen, with no layout file or toolbar. A
 * resource id from IMAGE_RES takes precedence over a file from IMAGE_PATH.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class ImageViewerActivity extends AnalyticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView imageView = new ImageView(this);
        setContentView(imageView);

        final Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        // With neither extra present, the ImageView stays blank.
        if (intent.hasExtra("IMAGE_RES")) {
            imageView.setImageResource(intent.getIntExtra("IMAGE_RES", 0));
        } else if (intent.hasExtra("IMAGE_PATH")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("IMAGE_PATH")));
        }
    }
}
