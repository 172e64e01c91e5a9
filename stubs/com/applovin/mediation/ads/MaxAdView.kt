// Stand-in for the AppLovin SDK's banner view, which no registry serves: an empty view that loads no ad.
package com.applovin.mediation.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MaxAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd() {}
}
