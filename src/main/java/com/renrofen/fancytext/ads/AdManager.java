/*
 * Manages banner and interstitial ads through a process-wide singleton. Banners are inflated into
 * a caller's container, whose visibility then tracks each load result. The interstitial lives in a
 * static field and is shown only when loaded and enough minutes have passed since the last show.
 * It is reloaded after each close or failed attempt. Unit ids and the enable flag are read from
 * AdsPreferences on every call, and fetchConfig's success path initializes the SDK with the
 * fetched app id and loads the first interstitial.
 */
package com.renrofen.fancytext.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.renrofen.fancytext.R;
import com.renrofen.fancytext.listener.AdCallback;
import com.renrofen.fancytext.api.AdsPreferences;
import com.renrofen.fancytext.task.RemoteConfigTask;

import java.util.Calendar;

import lib.base.core.task.ItemLoadCallback;
import lib.base.core.util.PreferenceHelper;

public class AdManager {

    private static AdManager instance;
    private Context context;
    private static PublisherInterstitialAd interstitial;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the process lifetime; contexts passed on later calls
     * are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Every banner and interstitial request is built here with the same test device registered.
     */
    private PublisherAdRequest buildAdRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice("248B025FFD56C61AC49ED943D6645F3A");
        return builder.build();
    }

    public void loadBanner(ViewGroup container, AdSize adSize) {

        if (!AdsPreferences.isAdsEnabled(context)) {
            return;
        }

        // The wrapper layout joins the container before the id check, so an empty banner id leaves
        // an empty wrapper in place and no ad.
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_ads, null);
        LinearLayout linearLayout = inflate.findViewById(R.id.lnBannerView);
        container.addView(inflate);

        String id = AdsPreferences.getBannerId(context);
        if (id.isEmpty()) return;

        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(context);

        adView.setAdSizes(adSize);
        adView.setAdUnitId(id);
        adView.loadAd(buildAdRequest());
        linearLayout.addView(adView);

        // The container is hidden by onAdFailedToLoad and shown again by onAdLoaded, so the
        // view's visibility follows the latest banner result.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showInterstitial(AdCallback callback) {

        // The caller always gets exactly one outcome: onAdSkipped, onAdFailed, or onAdClosed later
        // once the ad is dismissed.
        if (!shouldShowAds()) {
            callback.onAdSkipped();
            return;
        }

        // An interstitial not yet loaded, or never created because ads are disabled or the config
        // fetch has not succeeded, counts as a failure and starts a new load.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            // The show time is recorded when the ad appears, not when it closes, so shouldShowAds
            // measures its interval from display.
            AdsPreferences.recordShowAdsTime(context);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    callback.onAdClosed();
                    // Each interstitial is shown once, so a fresh one is requested after
                    // dismissal.
                    loadInterstitial();
                }
            });
        } else {
            callback.onAdFailed();
            loadInterstitial();
        }
    }

    public boolean shouldShowAds() {
        boolean check = PreferenceHelper.getBoolean("time_show_ads", context);
        // With the time_show_ads flag unset no interval applies and ads are always allowed.
        if (!check) return true;
        // Both times are truncated to whole minutes before subtracting: now 305000 ms and last
        // show 59000 ms give 5 - 0 = 5, which passes a check value of 5 although only about 4.1
        // minutes elapsed.
        long timeShow = Calendar.getInstance().getTimeInMillis() / 60000 - AdsPreferences.getTimeShowAds(context) / 60000;
        return timeShow >= AdsPreferences.getTimeCheckAds(context);
    }

    public void fetchConfig() {
        new RemoteConfigTask(new ItemLoadCallback() {
            @Override
            public void onSuccess(int type, Object response, String param) {
                super.onSuccess(type, response, param);
                String id = AdsPreferences.getAppIdAds(context);
                // An empty app id skips the id-specific initialize, but the interstitial still
                // loads.
                if (!id.isEmpty()) {
                    MobileAds.initialize(context, id);//admob
                }
                loadInterstitial();

            }

            @Override
            public void onFail(int type, String response) {
                // A failed fetch does nothing more, so no interstitial exists until
                // showInterstitial or a later load creates one.
                super.onFail(type, response);
            }
        }, 2, context).execute();
    }

    public void initAds() {
        MobileAds.initialize(context);
    }

    public void loadInterstitial() {
        if (!AdsPreferences.isAdsEnabled(context)) return;
        // Each call replaces the static interstitial, dropping the previous one along with any
        // listener set on it.
        interstitial = new PublisherInterstitialAd(context);
        interstitial.setAdUnitId(AdsPreferences.getFullId(context));
        interstitial.loadAd(buildAdRequest());
    }
}
