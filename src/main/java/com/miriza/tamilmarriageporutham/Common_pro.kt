/*
 * Subclass screens register their banner view with setAdViewBanner and then call loadBannerAd.
 * Until a view is registered, adViewBanner is null and loading does nothing. initializeAdNetwork
 * starts the ad SDK with this activity as its context.
 */
package com.miriza.tamilmarriageporutham

import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk

// Base activity of the app's screens: holds the banner ad view and starts the ad network.
open class Common_pro : AppCompatActivity() {
    private var adViewBanner: MaxAdView? = null

    fun setAdViewBanner(adView: MaxAdView) {
        adViewBanner = adView
    }

    fun initializeAdNetwork() {
        AppLovinSdk.getInstance(this).initializeSdk()
    }

    fun loadBannerAd() {
        adViewBanner?.loadAd()
    }

    companion object {
        /**
         * The running package's name, set by the share action before it is appended to the share text.
         */
        var PACKAGE_NAME: String? = null
    }
}
