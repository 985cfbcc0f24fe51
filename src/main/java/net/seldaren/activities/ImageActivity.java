/*
 * Shows a post's photo. The post type id and the image path arrive as intent extras: Utility turns
 * the type id into the action bar title, and Picasso downloads the path into the image view,
 * showing a placeholder until the image arrives.
 */
package net.seldaren.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.seldaren.operations.Utility;

/**
 * Shows a post's photo, with the post's type as the title.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Both extras are read with keys taken from string resources. A launch intent with no
        // extras leaves this null.
        Bundle extras = getIntent().getExtras();
        Utility.setActionBarText(this, getSupportActionBar(),
                Utility.getStatusTypeById(this, extras.getInt(getString(R.string._B_POST_STATUS_TYPE))));

        Picasso.with(this)
                .load(extras.getString(getString(R.string._B_IMAGE_PATH)))
                .placeholder(R.drawable.placeholder_downloading)
                .into((ImageView) findViewById(R.id.imageViewActivityImage));
    }
}
