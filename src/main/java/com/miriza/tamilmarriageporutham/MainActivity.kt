/*
 * Collects a groom's and a bride's name, rasi and nakshathiram, checks the two names, turns the
 * Tamil selections into numeric index strings and starts Porutham_rst with ten values as intent
 * extras. onCreate binds the form only when the online check passes; otherwise it shows a dialog
 * that can only close the screen. Each rasi spinner's listener replaces the adapter of its paired
 * star spinner, so only that rasi's stars are offered, and the button handler reads the four
 * spinners and two text fields at click time. The callbacks share state through nullable fields
 * that persist between clicks. A back key press opens a custom exit dialog, and a companion helper
 * turns Base64 text into a UTF-8 string.
 */
package com.miriza.tamilmarriageporutham

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.applovin.mediation.ads.MaxAdView

/**
 * The ad calls in onCreate (setAdViewBanner, initializeAdNetwork, loadBannerAd) are not declared
 * in this class, so they resolve to members inherited from Common_pro.
 */
class MainActivity : Common_pro(), View.OnClickListener {
    /**
     * Widget references start null and are bound only in the online branch of onCreate. Every
     * later use dereferences them with !!, so any code that runs when the offline branch was taken
     * must not touch them.
     */
    var map_nam_txt: EditText? = null
    var map_spi_rasi: Spinner? = null
    var map_spi_nak: Spinner? = null
    var pon_nam_txt: EditText? = null
    var pon_spi_rasi: Spinner? = null
    var pon_spi_nak: Spinner? = null
    var see_porytham_btn: Button? = null
    /**
     * The get_* strings are scratch state written by the click handler and the rasi listeners.
     * They are never cleared, so each click overwrites only the fields that its branches assign
     * and the rest keep earlier values.
     */
    var get_map_name: String? = null
    var get_map_name_ind: String? = null
    var get_map_rasi: String? = null
    /**
     * Rasi index as a decimal string from "1" to "12"; stays null until a click maps a rasi name
     * that one of the twelve branches knows.
     */
    var get_map_rasi_ind: String? = null
    var get_map_nak: String? = null
    /**
     * Star index as a decimal string from "1" to "27"; several spinner entries can map to the same
     * value.
     */
    var get_map_nak_ind: String? = null
    /**
     * Written by the groom's rasi listener from the spinner's current item and read only to choose
     * which star array to install.
     */
    var get_map_rasi_name: String? = null
    var get_pon_name: String? = null
    var get_pon_name_ind: String? = null
    var get_pon_rasi: String? = null
    var get_pon_rasi_name: String? = null
    var get_pon_rasi_ind: String? = null
    var get_pon_nak: String? = null
    var get_pon_nak_ind: String? = null
    /**
     * Sets the layout and toolbar and starts the banner ad on every launch, then either wires the
     * whole form or blocks with a dialog, depending on the online check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The banner is set up before the online check, so the ad is initialized and loaded even
        // when the form itself is never bound.
        val bannerAdView = findViewById<MaxAdView>(R.id.ad_view_banner)
        setAdViewBanner(bannerAdView)
        initializeAdNetwork()
        loadBannerAd()
        val con = this
        // Widgets, adapters and listeners are attached only inside this branch; the else branch
        // leaves every widget field null.
        if (FileUtility.isOnline(con)) {
            map_nam_txt = findViewById<EditText>(R.id.map_nam_txt)
            map_spi_rasi = findViewById<Spinner>(R.id.map_spi_rasi)
            map_spi_nak = findViewById<Spinner>(R.id.map_spi_nak)
            pon_nam_txt = findViewById<EditText>(R.id.pon_nam_txt)
            pon_spi_rasi = findViewById<Spinner>(R.id.pon_spi_rasi)
            pon_spi_nak = findViewById<Spinner>(R.id.pon_spi_nak)
            see_porytham_btn = findViewById<Button>(R.id.see_porytham_btn)
            // Both rasi spinners get rasi_list, while both star spinners start with mesa_list, the
            // same array the rasi listeners install for மேஷம். Until a rasi listener fires, the
            // star spinners therefore offer that list, whatever rasi is showing.
            var adapter = ArrayAdapter.createFromResource(
                con, R.array.rasi_list, R.layout.spinner_item
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            map_spi_rasi!!.adapter = adapter
            // The adapter variable is reassigned for each spinner, so every spinner gets its own
            // adapter instance even when two spinners use the same array.
            adapter = ArrayAdapter.createFromResource(
                con, R.array.mesa_list, R.layout.spinner_item
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            map_spi_nak!!.adapter = adapter
            adapter = ArrayAdapter.createFromResource(
                con, R.array.rasi_list, R.layout.spinner_item
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            pon_spi_rasi!!.adapter = adapter
            adapter = ArrayAdapter.createFromResource(
                con, R.array.mesa_list, R.layout.spinner_item
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            pon_spi_nak!!.adapter = adapter

            // Rasi selection event in select Rasi quidget
            map_spi_rasi!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Chooses the star array for the selected rasi by comparing the spinner's selected
                // text with twelve Tamil rasi names, then installs a fresh adapter on map_spi_nak.
                // If the text matches none of them, the current star list is left in place.
                // Installing a new adapter resets the star spinner's selection, so changing the
                // rasi discards any star picked earlier. For example, choosing கடகம் installs
                // kada_list and the star spinner falls back to that list's first entry.
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    parent.getItemAtPosition(position)
                    // The comparisons below rely on the text in rasi_list matching these literals
                    // character for character. Any difference in the resource text silently skips
                    // every branch.
                    get_map_rasi_name = map_spi_rasi!!.selectedItem.toString()
                    // These are separate ifs, not else-ifs, but the twelve names are distinct, so
                    // at most one branch installs an adapter per selection.
                    if (get_map_rasi_name == "மேஷம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mesa_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "ரிஷபம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.risa_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "மிதுனம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mith_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "கடகம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kada_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "சிம்மம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.sima_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "கன்னி") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kann_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "துலாம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.thul_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "விருச்சிகம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.viru_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "தனுசு") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.dhan_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "மகரம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.maga_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "கும்பம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kumb_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                    if (get_map_rasi_name == "மீனம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mina_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        map_spi_nak!!.adapter = adapter
                    }
                }

                // With nothing selected, the star spinner and get_map_rasi_name stay as they were.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Rasi selection event in select Rasi quidget
            pon_spi_rasi!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Same twelve names and arrays as the groom's listener, but this one writes
                // get_pon_rasi_name and replaces only pon_spi_nak. The groom's and bride's star
                // lists therefore change independently of each other.
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    parent.getItemAtPosition(position)
                    get_pon_rasi_name = pon_spi_rasi!!.selectedItem.toString()
                    // The order of the names here matches the groom's listener, and each name maps
                    // to the same array, so both sides offer identical star lists for the same
                    // rasi.
                    if (get_pon_rasi_name == "மேஷம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mesa_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "ரிஷபம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.risa_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "மிதுனம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mith_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "கடகம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kada_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "சிம்மம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.sima_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "கன்னி") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kann_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "துலாம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.thul_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "விருச்சிகம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.viru_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "தனுசு") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.dhan_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "மகரம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.maga_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "கும்பம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.kumb_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                    if (get_pon_rasi_name == "மீனம்") {
                        val adapter = ArrayAdapter.createFromResource(
                            this@MainActivity,
                            R.array.mina_list,
                            R.layout.spinner_item
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        pon_spi_nak!!.adapter = adapter
                    }
                }

                // As on the groom's side, an empty selection changes nothing.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Select see poruthham button event
            see_porytham_btn!!.setOnClickListener {
                // All six values are captured before validation, so even a click that fails the
                // checks below leaves these fields updated.
                get_map_name = map_nam_txt!!.text.toString()
                get_pon_name = pon_nam_txt!!.text.toString()
                get_map_rasi = map_spi_rasi!!.selectedItem.toString()
                get_pon_rasi = pon_spi_rasi!!.selectedItem.toString()
                // The star text read here comes from whichever adapter the rasi listener installed
                // last, so it always belongs to the list shown for the current rasi, provided the
                // listener has run.
                get_map_nak = map_spi_nak!!.selectedItem.toString()
                get_pon_nak = pon_spi_nak!!.selectedItem.toString()

                // Check male name field is not empty
                if (map_nam_txt!!.text.toString().isEmpty()) {
                    // The checks run in a fixed order: groom empty, groom pattern, bride empty,
                    // bride pattern. Only the first failure is reported. It gets a long toast, an
                    // inline error on the field and the focus, and nothing is launched on that
                    // click.
                    Toast.makeText(
                        applicationContext,
                        "மணமகன் பெயரை பதிவிடவும்...Please enter groom name",
                        Toast.LENGTH_LONG
                    ).show()
                    map_nam_txt!!.error = "மணமகன் பெயரை பதிவிடவும்...Please enter groom name"
                    map_nam_txt!!.requestFocus()
                } else if (!map_nam_txt!!.text.toString().matches("[A-Za-z0-9 ]*".toRegex())) {
                    // The pattern must match the whole text and accepts only ASCII letters, digits
                    // and spaces. For example, "Ravi 2" passes, while a name in Tamil script, or
                    // one with a dot or hyphen, fails. A name made only of spaces passes both this
                    // check and the empty check.
                    Toast.makeText(
                        applicationContext,
                        "மணமகன் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only.",
                        Toast.LENGTH_LONG
                    ).show()
                    map_nam_txt!!.error =
                        "மணமகன் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only."
                    map_nam_txt!!.requestFocus()
                } else if (pon_nam_txt!!.text.toString().isEmpty()) {
                    //  Check female name field is not empty
                    Toast.makeText(
                        applicationContext,
                        "மணமகள் பெயரை பதிவிடவும்...Please enter bride name",
                        Toast.LENGTH_LONG
                    ).show()
                    pon_nam_txt!!.error = "மணமகள் பெயரை பதிவிடவும்...Please enter bride name"
                    pon_nam_txt!!.requestFocus()
                } else if (!pon_nam_txt!!.text.toString().matches("[A-Za-z0-9 ]*".toRegex())) {
                    // The bride's name is held to the same pattern, so the same examples apply:
                    // "Ravi 2" passes, and Tamil script or punctuation fails.
                    Toast.makeText(
                        applicationContext,
                        "மணமகள் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only.",
                        Toast.LENGTH_LONG
                    ).show()
                    pon_nam_txt!!.error =
                        "மணமகள் பெயரில் பிழை உள்ளது..எண்ணை தவிர்க்கவும்......Accept Alphabets Only."
                    pon_nam_txt!!.requestFocus()
                } else {
                    //  Map the Tamil Rasi name to its index
                    when (get_map_rasi) {
                        "மேஷம்" -> get_map_rasi_ind = "1"
                        "ரிஷபம்" -> get_map_rasi_ind = "2"
                        "மிதுனம்" -> get_map_rasi_ind = "3"
                        "கடகம்" -> get_map_rasi_ind = "4"
                        "சிம்மம்" -> get_map_rasi_ind = "5"
                        "கன்னி" -> get_map_rasi_ind = "6"
                        "துலாம்" -> get_map_rasi_ind = "7"
                        "விருச்சிகம்" -> get_map_rasi_ind = "8"
                        "தனுசு" -> get_map_rasi_ind = "9"
                        "மகரம்" -> get_map_rasi_ind = "10"
                        "கும்பம்" -> get_map_rasi_ind = "11"
                        "மீனம்" -> get_map_rasi_ind = "12"
                    }

                    //  Map the Tamil Rasi name to its index
                    when (get_pon_rasi) {
                        "மேஷம்" -> get_pon_rasi_ind = "1"
                        "ரிஷபம்" -> get_pon_rasi_ind = "2"
                        "மிதுனம்" -> get_pon_rasi_ind = "3"
                        "கடகம்" -> get_pon_rasi_ind = "4"
                        "சிம்மம்" -> get_pon_rasi_ind = "5"
                        "கன்னி" -> get_pon_rasi_ind = "6"
                        "துலாம்" -> get_pon_rasi_ind = "7"
                        "விருச்சிகம்" -> get_pon_rasi_ind = "8"
                        "தனுசு" -> get_pon_rasi_ind = "9"
                        "மகரம்" -> get_pon_rasi_ind = "10"
                        "கும்பம்" -> get_pon_rasi_ind = "11"
                        "மீனம்" -> get_pon_rasi_ind = "12"
                    }

                    //  Map the Tamil nakshathiram name to its index
                    when (get_map_nak) {
                        "அஸ்வினி" -> get_map_nak_ind = "1"
                        "பரணி" -> get_map_nak_ind = "2"
                        "கார்த்திகை 1-ம் பாதம்" -> get_map_nak_ind = "3"
                        "ரோகிணி" -> get_map_nak_ind = "4"
                        "மிருகசீருஷம் 3,4-ம் பாதம்" -> get_map_nak_ind = "5"
                        "மிருகசீருஷம் 1,2-ம் பாதம்" -> get_map_nak_ind = "5"
                        "திருவாதிரை" -> get_map_nak_ind = "6"
                        "புனர்பூசம் 1,2,3-ம் பாதம்" -> get_map_nak_ind = "7"
                        "கார்த்திகை 2,3,4-ம் பாதம்" -> get_map_nak_ind = "3"
                        "புனர்பூசம் 4-ம் பாதம்" -> get_map_nak_ind = "7"
                        "பூசம்" -> get_map_nak_ind = "8"
                        "ஆயில்யம்" -> get_map_nak_ind = "9"
                        "மகம்" -> get_map_nak_ind = "10"
                        "பூரம்" -> get_map_nak_ind = "11"
                        "உத்திரம் 1-ம் பாதம்" -> get_map_nak_ind = "12"
                        "உத்திரம் 2,3,4-ம் பாதம்" -> get_map_nak_ind = "12"
                        "உத்திராடம் 1-ம் பாதம்" -> get_map_nak_ind = "21"
                        "உத்திராடம் 2,3,4-ம் பாதம்" -> get_map_nak_ind = "21"
                        "அஸ்தம்" -> get_map_nak_ind = "13"
                        "சித்திரை 1,2-ம் பாதம்" -> get_map_nak_ind = "14"
                        "சித்திரை 3,4-ம் பாதம்" -> get_map_nak_ind = "14"
                        "சுவாதி" -> get_map_nak_ind = "15"
                        "விசாகம் 1,2,3-ம் பாதம்" -> get_map_nak_ind = "16"
                        "விசாகம் 4-ம் பாதம்" -> get_map_nak_ind = "16"
                        "அனுஷம்" -> get_map_nak_ind = "17"
                        "கேட்டை" -> get_map_nak_ind = "18"
                        "மூலம்" -> get_map_nak_ind = "19"
                        "பூராடம்" -> get_map_nak_ind = "20"
                        "பூரட்டாதி 1,2,3-ம் பாதம்" -> get_map_nak_ind = "25"
                        "பூரட்டாதி 4-ம் பாதம்" -> get_map_nak_ind = "25"
                        "உத்திரட்டாதி" -> get_map_nak_ind = "26"
                        "ரேவதி" -> get_map_nak_ind = "27"
                        "திருவோணம்" -> get_map_nak_ind = "22"
                        "சதயம்" -> get_map_nak_ind = "24"
                        "அவிட்டம் 3,4-ம் பாதம்" -> get_map_nak_ind = "23"
                        "அவிட்டம் 1,2-ம் பாதம்" -> get_map_nak_ind = "23"
                    }

                    //  Map the Tamil nakshathiram name to its index
                    when (get_pon_nak) {
                        "அஸ்வினி" -> get_pon_nak_ind = "1"
                        "பரணி" -> get_pon_nak_ind = "2"
                        "கார்த்திகை 1-ம் பாதம்" -> get_pon_nak_ind = "3"
                        "ரோகிணி" -> get_pon_nak_ind = "4"
                        "மிருகசீருஷம் 3,4-ம் பாதம்" -> get_pon_nak_ind = "5"
                        "மிருகசீருஷம் 1,2-ம் பாதம்" -> get_pon_nak_ind = "5"
                        "திருவாதிரை" -> get_pon_nak_ind = "6"
                        "புனர்பூசம் 1,2,3-ம் பாதம்" -> get_pon_nak_ind = "7"
                        "கார்த்திகை 2,3,4-ம் பாதம்" -> get_pon_nak_ind = "3"
                        "புனர்பூசம் 4-ம் பாதம்" -> get_pon_nak_ind = "7"
                        "பூசம்" -> get_pon_nak_ind = "8"
                        "ஆயில்யம்" -> get_pon_nak_ind = "9"
                        "மகம்" -> get_pon_nak_ind = "10"
                        "பூரம்" -> get_pon_nak_ind = "11"
                        "உத்திரம் 1-ம் பாதம்" -> get_pon_nak_ind = "12"
                        "உத்திரம் 2,3,4-ம் பாதம்" -> get_pon_nak_ind = "12"
                        "உத்திராடம் 1-ம் பாதம்" -> get_pon_nak_ind = "21"
                        "உத்திராடம் 2,3,4-ம் பாதம்" -> get_pon_nak_ind = "21"
                        "அஸ்தம்" -> get_pon_nak_ind = "13"
                        "சித்திரை 1,2-ம் பாதம்" -> get_pon_nak_ind = "14"
                        "சித்திரை 3,4-ம் பாதம்" -> get_pon_nak_ind = "14"
                        "சுவாதி" -> get_pon_nak_ind = "15"
                        "விசாகம் 1,2,3-ம் பாதம்" -> get_pon_nak_ind = "16"
                        "விசாகம் 4-ம் பாதம்" -> get_pon_nak_ind = "16"
                        "அனுஷம்" -> get_pon_nak_ind = "17"
                        "கேட்டை" -> get_pon_nak_ind = "18"
                        "மூலம்" -> get_pon_nak_ind = "19"
                        "பூராடம்" -> get_pon_nak_ind = "20"
                        "பூரட்டாதி 1,2,3-ம் பாதம்" -> get_pon_nak_ind = "25"
                        "பூரட்டாதி 4-ம் பாதம்" -> get_pon_nak_ind = "25"
                        "உத்திரட்டாதி" -> get_pon_nak_ind = "26"
                        "ரேவதி" -> get_pon_nak_ind = "27"
                        "திருவோணம்" -> get_pon_nak_ind = "22"
                        "சதயம்" -> get_pon_nak_ind = "24"
                        "அவிட்டம் 3,4-ம் பாதம்" -> get_pon_nak_ind = "23"
                        "அவிட்டம் 1,2-ம் பாதம்" -> get_pon_nak_ind = "23"
                    }
                    // By this point the rasi names have become "1" to "12" in the order of their
                    // when, and each star entry has become a value from "1" to "27". Entries that
                    // name one star with different pada numbers share a value: both கார்த்திகை
                    // entries give "3", and both சித்திரை entries give "14". Values follow the
                    // star, not the entry's place in the when: உத்திராடம் gives "21" although it
                    // is listed before அஸ்தம், which gives "13". A name that matches no branch
                    // leaves the index field holding its previous value, which is null on the
                    // first click.
                    val intent = Intent(this@MainActivity, Porutham_rst::class.java)
                    // Every extra is put as a String, including the indices, so the receiving
                    // screen has to read them with getStringExtra. An index that is still null is
                    // sent as a null String extra rather than being left out.
                    intent.putExtra("get_map_name", get_map_name)
                    intent.putExtra("get_map_rasi", get_map_rasi)
                    // The extra keys are the field names spelled as literals, so renaming a key
                    // here requires the same literal on the reading side.
                    intent.putExtra("get_map_rasi_ind", get_map_rasi_ind)
                    intent.putExtra("get_map_nak", get_map_nak)
                    intent.putExtra("get_map_nak_ind", get_map_nak_ind)
                    intent.putExtra("get_pon_name", get_pon_name)
                    intent.putExtra("get_pon_rasi", get_pon_rasi)
                    intent.putExtra("get_pon_rasi_ind", get_pon_rasi_ind)
                    intent.putExtra("get_pon_nak", get_pon_nak)
                    intent.putExtra("get_pon_nak_ind", get_pon_nak_ind)
                    // finish() is not called, so this form stays on the back stack beneath the
                    // result screen.
                    startActivity(intent)
                }
            }
        } else {
            // The dialog ignores back presses and outside touches, and its only button finishes
            // the activity. The form is therefore never usable while the online check fails.
            val alertbox = AlertDialog.Builder(con)
            alertbox.setTitle("Internet Connection Not Found !!!")
            alertbox.setCancelable(false)
            alertbox.setMessage("Please check your Mobile/Tab Internet connection and then try again")
            alertbox.setPositiveButton(
                "OK"
            ) { _, _ -> finish() }
            alertbox.show()
        }
    }

    //Method for built in back button function
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A new dialog is built on each back press, and any other key skips the block. The method
        // returns false for every key, back included, so it never reports the event as consumed.
        val dialog: AlertDialog
        val exit_btn: Button
        val feedback_btn: Button
        val rate_us_btn: Button
        // The dialog and its buttons are assigned only inside this branch, and the click lambdas
        // capture dialog so that each button can dismiss it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val alertbox = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            // The view is inflated with a null root, so layout parameters on custom_layout's root
            // view are not applied; the dialog's container decides its size.
            val convertView = inflater.inflate(R.layout.custom_layout, null)
            // A transparent background on the inflated view lets the dialog's own window
            // background show through behind the custom content.
            convertView.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertbox.setTitle(getString(R.string.app_name))
            alertbox.setIcon(R.mipmap.ic_launcher)
            alertbox.setView(convertView)
            // The three buttons and textView2 must exist in custom_layout under these ids. If one
            // is missing, findViewById returns null and the assignment to a non-null Button, or
            // the later tv.text write, throws.
            exit_btn = convertView.findViewById<Button>(R.id.app_exit_btn)
            feedback_btn = convertView.findViewById<Button>(R.id.feedback_btn)
            rate_us_btn = convertView.findViewById<Button>(R.id.rate_us_btn)
            val tv = convertView.findViewById<TextView>(R.id.textView2)
            // The message is the app name from resources followed by a fixed Tamil suffix, so it
            // follows the app_name string in every locale.
            tv.text =
                getString(R.string.app_name) + " செயலியை பயன்படுத்தியதற்கு நன்றி"
            // create() runs before the listeners are attached, so the lambdas capture a dialog
            // object that already exists.
            dialog = alertbox.create()
            // Each button closes the dialog before the activity finishes, so its window is not leaked.
            // finish() runs first, then the home screen is started in a new task, so the user
            // lands on the launcher rather than on another screen of this app.
            exit_btn.setOnClickListener {
                dialog.dismiss()
                finish()
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            // Feedback is started before this activity finishes, so going back from the feedback
            // screen does not return to this form.
            feedback_btn.setOnClickListener {
                startActivity(Intent(this@MainActivity, Feedback::class.java))
                dialog.dismiss()
                finish()
            }
            // The store link is built from the running package name, so it always points at this
            // app's own listing. With no app-store client the dialog stays open.
            rate_us_btn.setOnClickListener {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + this@MainActivity.packageName
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // The labelled return leaves only the click lambda. It skips the dismiss and
                    // finish below, and onKeyDown has long since returned by the time any click
                    // arrives.
                    return@setOnClickListener
                }
                // Reached only after the store activity has started without an exception; only
                // then are the dialog and the activity closed.
                dialog.dismiss()
                finish()
            }
            // show() is the last step, and onKeyDown returns false at once without waiting for the
            // user to pick a button.
            dialog.show()
        }
        return false
    }

    override fun onClick(v: View) {}

    /**
     * The helper uses no activity state, so it can be called as MainActivity.Bd without an
     * instance.
     */
    companion object {
        /**
         * Decodes input as Base64 with the DEFAULT flags, then reads the resulting bytes as UTF-8.
         * For example, "aGk=" decodes to bytes 0x68 0x69 and returns "hi". Malformed Base64 makes
         * Base64.decode throw IllegalArgumentException, and byte sequences that are not valid
         * UTF-8 come out as replacement characters rather than raising an error.
         */
        fun Bd(input: String): String {
            val data = Base64.decode(
                input,
                Base64.DEFAULT
            )
            return String(data, Charsets.UTF_8)
        }
    }
}
