/*
 * Shows one question image at full size. The "image" extra is a file name appended to a fixed
 * server folder path, and Glide loads the result into the thumbnail view, center-cropped and with
 * full disk caching.
 */
package com.norbebex.book.doubt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbebex.book.R;

public class FullImageView extends AppCompatActivity {
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);
        img=findViewById(R.id.thumbnail);
        Glide.with(this).load("https://learnly.example/Ebook/assets/doubt/"+getIntent().getStringExtra("image"))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }
}
