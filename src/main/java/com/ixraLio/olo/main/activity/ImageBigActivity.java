/*
 * Shows one picture full screen and closes on any tap. The image view found in initView is the one
 * that both the tap listener and the Glide load in initData use.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * Shows the picture at the "imageUri" extra (String) full screen. A tap closes it.
 */
public class ImageBigActivity extends BaseActivity {

    private ImageView mIvImage;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_image_big;
    }

    @Override
    protected void initView() {
        mIvImage = findViewById(R.id.image_big_view);
    }

    @Override
    protected void initListener() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mIvImage.setOnClickListener(close);
        // The surrounding layout closes the screen as well, so a tap beside the picture also
        // finishes it.
        findViewById(R.id.image_big_layout).setOnClickListener(close);
    }

    @Override
    protected void initData() {
        String imageUri = getIntent().getStringExtra("imageUri");
        Glide.with(this).load(imageUri).into(mIvImage);
    }
}
