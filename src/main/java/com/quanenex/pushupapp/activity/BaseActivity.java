package com.quanenex.pushupapp.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenex.pushupapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the app's screens: the banner and interstitial ads, and the way back home.
 */
public class BaseActivity extends AppCompatActivity {
    protected InterstitialAd mInterstitialAd;

    /**
     * Loads an ad into the layout's adView. Layouts without one are left as they are.
     */
    protected void onLoadAdView() {
        AdView adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    protected void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Back to the home screen, closing the screens above it.
     */
    protected void goHomepage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
