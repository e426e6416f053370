/*
 * Shows one post's image full screen: onCreate reads "url" and "postName" from the "bundle" extra,
 * sets the title, loads the image with Glide behind a ring placeholder and fills the ad container
 * with a banner. Share sends the app's advert text as plain text, while download hands the image
 * URL to an ACTION_VIEW intent for another app to open. onDestroy tears down the banner that
 * AdsLoader placed in the container.
 */
package com.sollera.databaseapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;

public class ActivityBigPic extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout adContainer;
    private ImageView bigPicView;
    private ImageButton shareButton, downloadButton;
    private String url;
    private String postName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        // Views are bound first because Glide below loads into bigPicView and the ad loader fills
        // adContainer.
        initViews();

        //getting bundle
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        //getting url
        url = bundle.getString("url", "url");
        // The empty default keeps the trim below from ever seeing null when the key is absent.
        postName = bundle.getString("postName", "");
        // A missing, blank or whitespace-only post name falls back to the fixed app title.
        setTitle(postName.trim().equals("") ? "Pashto Sarcastic Jokes" : postName);

        // Setting image
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ring)
                .into(bigPicView);


        //ads
        AdsLoader.loadBanner(this, adContainer, getString(R.string.banner_bigpic));


    }

    @Override
    protected void onDestroy() {
        ((AdView) adContainer.getChildAt(0)).destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1, or a first result not granted, shows the same toast.
        if (requestCode != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permissions required to SAVE and ACCESS images", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews() {
        adContainer = findViewById(R.id.ad_container);
        bigPicView = findViewById(R.id.big_pic_imageview);

        shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);


        downloadButton = findViewById(R.id.down_btn);
        downloadButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only the two buttons registered in initViews reach here; the default returns early so
        // startActivity never gets a null intent.
        switch (view.getId()) {

            case R.id.down_btn:
                intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                break;
            case R.id.share_btn:
                // Instantiating a new Share intent
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_advert));
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
