/*
 * The share button draws the result's scroll content into a PNG, writes it to external storage
 * under a name that starts with groom_bride_porutham_, and sends it with ACTION_SEND. Without
 * WRITE_EXTERNAL_STORAGE, the button requests that permission with code 100 instead, and a refusal
 * writes nothing.
 */
package com.miriza.tamilmarriageporutham

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.ScrollView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun screen(): Porutham_rst {
        val intent = Intent(app, Porutham_rst::class.java)
        // Every key gets a "get_" prefix, which gives the same ten extras that Porutham_rstTest
        // sends.
        for ((key, value) in mapOf("map_name" to "Ravi", "map_rasi" to "ரிஷபம்", "map_rasi_ind" to "2",
            "map_nak" to "ரோகிணி", "map_nak_ind" to "4", "pon_name" to "Priya", "pon_rasi" to "மேஷம்",
            "pon_rasi_ind" to "1", "pon_nak" to "அஸ்வினி", "pon_nak_ind" to "1")) intent.putExtra("get_$key", value)
        // visible() and idling the looper lay the views out, so the content has a real size to
        // capture.
        val activity = Robolectric.buildActivity(Porutham_rst::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The file name carries a varying suffix, so files are matched by their prefix only.
     */
    private fun images() = Environment.getExternalStorageDirectory().listFiles()!!.filter { it.name.startsWith("Ravi_Priya_porutham_") }

    @Test
    fun grantedShareWritesTheImageAndSendsIt() {
        // The permission is granted before the screen exists, so the first tap writes the file at
        // once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = screen()
        activity.findViewById<android.view.View>(R.id.share_btn).performClick()
        val image = images().single()
        val content = activity.findViewById<ScrollView>(R.id.scrollView).getChildAt(0)
        val bitmap = BitmapFactory.decodeFile(image.path)
        // The bitmap matches the scroll view's child, the whole content and not just the visible
        // part, and a positive height rules out an empty 0-by-0 capture.
        assertEquals(content.width to content.height, bitmap.width to bitmap.height)
        assertTrue(content.height > 0)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(Uri.fromFile(File(image.path)), sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("Ravi_Priya_porutham", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is share_msg followed directly by the package name, with nothing in between.
        assertEquals(activity.getString(R.string.share_msg) + app.packageName, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutPermissionItAsksAndRefusedWritesNothing() {
        val activity = screen()
        activity.findViewById<android.view.View>(R.id.share_btn).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        // Robolectric records the request but gives no answer, so the test passes the refusal back
        // itself.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast())
        assertTrue(images().isEmpty())
    }
}
