/*
 * Holds one stateless connectivity check that asks the system ConnectivityManager again on every
 * call.
 */
package com.miriza.tamilmarriageporutham

import android.content.Context
import android.net.ConnectivityManager

object FileUtility {
    /**
     * True when the system's connectivity service reports an active, connected network.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call yields null, and null == true is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
