/*
 * Shows one exercise's guide: its name, its HTML description and an image scaled to the screen.
 * The Exercise arrives as the "exercise" extra, and its image is found by name through Constant
 * and decoded from resources.
 */
package com.quanenex.pushupapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;

public class DetailGuildActivity extends BaseActivity {

    private Toolbar    toolbar;
    TextView txtContentHeader;
    TextView txtContent;
    private MediaPlayer mediaPlayer;

    private ImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_guide);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtContentHeader = (TextView)findViewById(R.id.txt_content_header);
        txtContent = (TextView)findViewById(R.id.txt_content);
        // get guide
        Exercise exercise = (Exercise) getIntent().getSerializableExtra("exercise");
        txtContent.setText(Html.fromHtml(exercise.getDescription()));
        txtContentHeader.setText(exercise.getName());

        // Image height is 40% of Constant.DISPLAY_HEIGHT, truncated by intValue; e.g. 1920 gives
        // 768.0, so 768 pixels.
        Double height = Constant.DISPLAY_HEIGHT * 0.4;
        int resID = Constant.getDrawableIdByName(this,exercise.getImgUrl());
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resID);

        // Width is the full display width, so the image is stretched to fill the area regardless
        // of its own aspect ratio.
        Bitmap bitmap = Bitmap.createScaledBitmap(bmp,
                Constant.DISPLAY_WIDTH, height.intValue(), true);

        mImageView =(ImageView) findViewById(R.id.image_exercise);

        mImageView.setImageBitmap(bitmap);
    }
}
