/*
 * These tests check the input form of MainActivity: the two rasi spinners, each driving its own
 * nakshatram spinner; the offline dialog that closes the screen; the order of the name checks; the
 * ten string extras handed to Porutham_rst; and Bd's Base64 decoding.
 */
package com.miriza.tamilmarriageporutham

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs create, start and resume, so each call returns a brand-new form showing the
     * defaults.
     */
    private fun form() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The adapter entries are read as strings; a null spinner fails the test through !!.
     */
    private fun items(spinner: Spinner?) = (0 until spinner!!.adapter.count).map { spinner.adapter.getItem(it).toString() }

    private fun select(spinner: Spinner?, position: Int) {
        // The false argument means no animation; the selection callback is posted rather than run
        // at once, so the main looper is idled before anything is checked.
        spinner!!.setSelection(position, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startsOnTheFormWithBothRasiLists() {
        val activity = form()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar) != null && activity.supportActionBar != null)
        assertTrue(activity.findViewById<MaxAdView>(R.id.ad_view_banner) != null)
        val rasis = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.rasi_list).toList()
        // The array holds twelve rasis, and both rasi spinners must show the same array in the
        // same order.
        assertEquals(12, rasis.size)
        assertEquals("மேஷம்", rasis[0])
        assertEquals(rasis, items(activity.map_spi_rasi))
        assertEquals(rasis, items(activity.pon_spi_rasi))
        assertEquals("அஸ்வினி", activity.map_spi_nak!!.selectedItem)
    }

    @Test
    fun offlineShowsTheDialogThatClosesTheScreen() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is cleared before the form is built, so the connectivity check in
        // onCreate already sees no network.
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = form()
        // The name field staying null shows that the form views are not bound when the screen is
        // offline.
        assertNull(activity.map_nam_txt)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Internet Connection Not Found !!!", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // The dialog cannot be cancelled, so its positive button is the only way out, and that
        // button finishes the activity once the looper runs.
        assertTrue(!shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachRasiSwapsOnlyItsOwnSidesNakshatramList() {
        val activity = form()
        // Picking position 3 on the groom side replaces only the groom's star list, here with
        // three entries starting at a quarter of புனர்பூசம், while the bride's list keeps its
        // default first entry.
        select(activity.map_spi_rasi, 3)
        assertEquals(listOf("புனர்பூசம் 4-ம் பாதம்", "பூசம்", "ஆயில்யம்"), items(activity.map_spi_nak))
        assertEquals("அஸ்வினி", items(activity.pon_spi_nak)[0])
        select(activity.pon_spi_rasi, 11)
        assertEquals(listOf("பூரட்டாதி 4-ம் பாதம்", "உத்திரட்டாதி", "ரேவதி"), items(activity.pon_spi_nak))
        assertEquals("பூசம்", items(activity.map_spi_nak)[1])
        // setSelection(pos) reports the pick at once with no view, as a restored spinner does.
        activity.map_spi_rasi!!.setSelection(4)
        activity.pon_spi_rasi!!.setSelection(4)
        // The same rasi position gives both sides the same star list.
        assertEquals(listOf("மகம்", "பூரம்", "உத்திரம் 1-ம் பாதம்"), items(activity.map_spi_nak))
        assertEquals(items(activity.map_spi_nak), items(activity.pon_spi_nak))
    }

    @Test
    fun nameChecksRunInOrderAndStartNothing() {
        val activity = form()
        val groomEmpty = "மணமகன் பெயரை பதிவிடவும்...Please enter groom name"
        val groomBad = "மணமகன் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only."
        val brideEmpty = "மணமகள் பெயரை பதிவிடவும்...Please enter bride name"
        val brideBad = "மணமகள் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only."
        // The first failing check wins. A Tamil-script groom name is rejected as bad, while "Ravi
        // 2" passes the groom check, so the next failure is the empty bride name.
        for ((names, expected) in listOf(
            Pair("" to "", groomEmpty), Pair("ரவி" to "", groomBad),
            Pair("Ravi 2" to "", brideEmpty), Pair("Ravi" to "ப்ரியா", brideBad)
        )) {
            activity.map_nam_txt!!.setText(names.first)
            activity.pon_nam_txt!!.setText(names.second)
            activity.map_nam_txt!!.error = null
            activity.see_porytham_btn!!.performClick()
            assertEquals(expected, ShadowToast.getTextOfLatestToast())
            // The error text is set on whichever field failed, and it equals the toast text.
            val field = if (expected == groomEmpty || expected == groomBad) activity.map_nam_txt else activity.pon_nam_txt
            assertEquals(expected, field!!.error.toString())
        }
        // None of the four failing taps starts any screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun validFormStartsTheResultWithTenExtras() {
        val activity = form()
        // Each rasi is picked before its star because picking a rasi replaces that side's star
        // list.
        select(activity.map_spi_rasi, 1)
        select(activity.map_spi_nak, 2)
        select(activity.pon_spi_rasi, 9)
        select(activity.pon_spi_nak, 2)
        activity.map_nam_txt!!.setText("Ravi")
        activity.pon_nam_txt!!.setText("Priya")
        activity.see_porytham_btn!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Porutham_rst::class.java.name, intent.component!!.className)
        // Indexes are 1-based and stars are numbered across the whole zodiac. Rasi position 1
        // gives "2" and position 9 gives "10", while star position 2 within ரிஷபம் gives star "5"
        // and within மகரம் gives star "23".
        val expected = mapOf(
            "get_map_name" to "Ravi", "get_map_rasi" to "ரிஷபம்", "get_map_rasi_ind" to "2",
            "get_map_nak" to "மிருகசீருஷம் 1,2-ம் பாதம்", "get_map_nak_ind" to "5",
            "get_pon_name" to "Priya", "get_pon_rasi" to "மகரம்", "get_pon_rasi_ind" to "10",
            "get_pon_nak" to "அவிட்டம் 1,2-ம் பாதம்", "get_pon_nak_ind" to "23"
        )
        // Mapping every key to its string shows there are exactly these ten extras, all of them
        // strings.
        assertEquals(expected, intent.extras!!.keySet().associateWith { intent.getStringExtra(it) })
    }

    @Test
    fun bdDecodesBase64ToUtf8() {
        val encoded = Base64.encodeToString("பொருத்தம் 12".toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        // Bd turns Base64 back into the UTF-8 text it came from, Tamil letters included.
        assertEquals("பொருத்தம் 12", MainActivity.Bd(encoded))
    }
}
