// Stand-in for the AppLovin SDK's entry point, which no registry serves: initializing it reaches no ad network.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    fun initializeSdk() {}

    companion object {
        /**
         * Every call builds a new instance, whereas the AppLovin SDK returns one shared instance.
         */
        fun getInstance(context: Context) = AppLovinSdk()
    }
}
