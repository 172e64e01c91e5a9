/*
 * These Robolectric tests press back on MainActivity to open its exit AlertDialog and then check
 * each of the dialog's three buttons. Exit starts the home screen, rate-us opens the store page
 * for this package, and feedback opens the Feedback screen, which hands the message on to mail.
 * Every button also finishes MainActivity.
 */
package com.miriza.tamilmarriageporutham

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own freshly
     * set-up MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun backKey(): AlertDialog {
        // The back handler must return false here and still show the dialog; the newest dialog
        // Robolectric recorded is then taken as the exit dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun backKeyShowsTheExitDialog() {
        val dialog = backKey()
        val appName = activity.getString(R.string.app_name)
        assertTrue(dialog.isShowing)
        assertEquals(appName, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // The body text is the app name followed by a fixed Tamil phrase, so a change to app_name
        // changes both the title and this line.
        assertEquals("$appName செயலியை பயன்படுத்தியதற்கு நன்றி", dialog.findViewById<TextView>(R.id.textView2)!!.text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun exitGoesHomeAndRateUsOpensTheStore() {
        // Tapping exit must start an ACTION_MAIN intent in the HOME category and also finish the
        // activity.
        backKey().findViewById<Button>(R.id.app_exit_btn)!!.performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))

        // A second activity is built because the first one is already finishing after exit, and
        // rate-us needs a dialog of its own.
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        other.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Button>(R.id.rate_us_btn)!!.performClick()
        val store = shadowOf(other).nextStartedActivity
        // The market URI is built from the package name, so renaming the package changes the
        // expected link.
        assertEquals(Uri.parse("market://details?id=com.miriza.tamilmarriageporutham"), store.data)
        assertTrue(other.isFinishing)
    }

    @Test
    fun feedbackHandsTheMessageToAnEmailApp() {
        backKey().findViewById<Button>(R.id.feedback_btn)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Feedback::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)

        // The intent the button started is reused to build Feedback, just as the system would
        // launch it.
        val feedback = Robolectric.buildActivity(Feedback::class.java, started).setup().get()
        feedback.findViewById<EditText>(R.id.feedback_txt).setText("Nice app")
        feedback.findViewById<Button>(R.id.send_btn).performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
