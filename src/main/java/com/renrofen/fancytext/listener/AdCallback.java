package com.renrofen.fancytext.listener;

/**
 * The one outcome of an interstitial request: closed after showing, failed (not ready), or skipped.
 */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();

    void onAdSkipped();
}
