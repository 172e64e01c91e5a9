/*
 * Shows the twelve-item porutham match between a groom (map) and a bride (pon), and lets the user
 * share the result as an image. onCreate reads the two names, rasis and nakshatras, with their
 * 1-based indices, from the launching intent and binds the result views. It then calls
 * matchPoruthams, which scores each item as 1.0, 0.5 or 0.0 from the companion tables, and then
 * showPoruthams, which renders each score and a total out of 12. The share button checks the
 * storage permission, draws the scroll content into a bitmap and writes it to external storage.
 * Once sharePath holds a written file, it sends that file through an ACTION_SEND intent.
 */
package com.miriza.tamilmarriageporutham

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Random

// Holds the state for the matching (porutham) result views: the name, rasi and
// nakshatra fields for the two horoscopes, their assessment strings, values and icons.
/**
 * Holds the view references and text values used to show the matching results for each
 * porutham item.
 */
class Porutham_rst : Common_pro(), View.OnClickListener {
    /**
     * Sentinel "no" means no image has been saved yet; shareResult shares only after saveBitmap
     * has replaced it with a written file's path, and a failed save leaves whatever value was
     * there before.
     */
    private var sharePath: String? = "no";

    /**
     * Background containers behind each item's icon; showPorutham picks their colour resource from
     * the same verdict index it uses for the icon.
     */
    private var srit_ass_icon_bg: LinearLayout? = null;
    private var nadi_ass_icon_bg: LinearLayout? = null;
    private var dina_ass_icon_bg: LinearLayout? = null;
    private var kana_ass_icon_bg: LinearLayout? = null;
    private var mahe_ass_icon_bg: LinearLayout? = null;
    private var viru_ass_icon_bg: LinearLayout? = null;
    private var yoni_ass_icon_bg: LinearLayout? = null;
    private var rasi_ass_icon_bg: LinearLayout? = null;
    private var rasa_ass_icon_bg: LinearLayout? = null;
    private var vasi_ass_icon_bg: LinearLayout? = null;
    private var raji_ass_icon_bg: LinearLayout? = null;
    private var veth_ass_icon_bg: LinearLayout? = null;

    /**
     * Raw intent extras; the four *_ind strings are parsed into the int_* fields in onCreate, and
     * the two names also build the saved file name and the share subject.
     */
    var get_map_name: String? = null;
    var get_pon_name: String? = null;
    var get_map_rasi: String? = null;
    var get_pon_rasi: String? = null;
    var get_map_nak: String? = null;
    var get_pon_nak: String? = null;
    var get_map_rasi_ind: String? = null;
    var get_pon_rasi_ind: String? = null;
    var get_map_nak_ind: String? = null;
    var get_pon_nak_ind: String? = null;
    /**
     * Header views for the groom (map) and bride (pon) details, filled once in onCreate.
     */
    var map_name: TextView? = null;
    var pon_name: TextView? = null;
    var map_rasi: TextView? = null;
    var pon_rasi: TextView? = null;
    var map_nak: TextView? = null;
    var pon_nak: TextView? = null;
    /**
     * Per-item title views; each item has a txt, yes_no, info, icon_bg and icon view that
     * showPorutham fills together.
     */
    private var rasi_por_txt: TextView? = null;
    private var rasa_por_txt: TextView? = null;
    private var vasi_por_txt: TextView? = null;
    private var raji_por_txt: TextView? = null;
    private var veth_por_txt: TextView? = null;
    private var nadi_por_txt: TextView? = null;
    private var dina_por_txt: TextView? = null;
    private var kana_por_txt: TextView? = null;
    private var mahe_por_txt: TextView? = null;
    private var viru_por_txt: TextView? = null;
    private var yoni_por_txt: TextView? = null;
    private var srit_por_txt: TextView? = null;
    /**
     * Receives the summed score and overall verdict at the end of showPoruthams.
     */
    var por_rst_txt: TextView? = null;

    /**
     * Show உண்டு, மத்திமம் or இல்லை for each item, chosen from its score.
     */
    private var rasi_por_yes_no: TextView? = null;
    private var rasa_por_yes_no: TextView? = null;
    private var vasi_por_yes_no: TextView? = null;
    private var raji_por_yes_no: TextView? = null;
    private var veth_por_yes_no: TextView? = null;
    private var nadi_por_yes_no: TextView? = null;
    private var dina_por_yes_no: TextView? = null;
    private var kana_por_yes_no: TextView? = null;
    private var mahe_por_yes_no: TextView? = null;
    private var viru_por_yes_no: TextView? = null;
    private var yoni_por_yes_no: TextView? = null;
    private var srit_por_yes_no: TextView? = null;

    /**
     * Show the inputs behind each verdict, either a count or the two sides' looked-up names.
     */
    private var rasi_por_info: TextView? = null;
    private var rasa_por_info: TextView? = null;
    private var vasi_por_info: TextView? = null;
    private var raji_por_info: TextView? = null;
    private var veth_por_info: TextView? = null;
    private var nadi_por_info: TextView? = null;
    private var dina_por_info: TextView? = null;
    private var kana_por_info: TextView? = null;
    private var mahe_por_info: TextView? = null;
    private var viru_por_info: TextView? = null;
    private var yoni_por_info: TextView? = null;
    private var srit_por_info: TextView? = null;

    /**
     * Doubles, so the half-point verdicts fit. Each starts at 0.0
     * until assigned.
     */
    var rasi_por_value: Double = 0.0
    var rasa_por_value: Double = 0.0
    var vasi_por_value: Double = 0.0
    var raji_por_value: Double = 0.0
    var veth_por_value: Double = 0.0
    var nadi_por_value: Double = 0.0
    var dina_por_value: Double = 0.0
    var kana_por_value: Double = 0.0
    var mahe_por_value: Double = 0.0
    var viru_por_value: Double = 0.0
    var yoni_por_value: Double = 0.0
    var srit_por_value: Double = 0.0

    /**
     * Set to ass_yes, ass_half or ass_no by showPorutham.
     */
    var dina_ass_icon: ImageView? = null
    var kana_ass_icon: ImageView? = null
    var mahe_ass_icon: ImageView? = null
    var srit_ass_icon: ImageView? = null
    var yoni_ass_icon: ImageView? = null
    var rasi_ass_icon: ImageView? = null
    var rasa_ass_icon: ImageView? = null
    var vasi_ass_icon: ImageView? = null
    var raji_ass_icon: ImageView? = null
    var veth_ass_icon: ImageView? = null
    var nadi_ass_icon: ImageView? = null
    var viru_ass_icon: ImageView? = null


    /**
     * The _pon and _map strings come in pairs, and each stays null until set, so readers must
     * handle null. raji keeps a second pon/map pair, aru_era, next to its name pair.
     */
    private var raji_por_name_map: String? = null; // raji poru map
    private var raji_por_name_pon: String? = null; // raji poru pon
    private var raji_por_aru_era_map: String? = null; // raji arupathu and erupathu map
    private var raji_por_aru_era_pon: String? = null; // raji arupathu and erupathu pon
    private var viru_por_name_map: String? = null; // viru poru map
    private var viru_por_name_pon: String? = null; // viru poru pon
    private var nadi_por_name_map: String? = null; // nadi poru map
    private var nadi_por_name_pon: String? = null; // nadi poru pon

    /**
     * Text for the info rows: dina, mahe and rasi hold counts as strings, while the others hold
     * the name looked up for each side.
     */
    var ass_rasi_por: String? = null;
    var ass_mahe_por: String? = null;
    var ass_rasa_pon: String? = null;
    var ass_rasa_map: String? = null;
    var ass_yoni_pon: String? = null;
    var ass_yoni_map: String? = null;
    var ass_kana_pon: String? = null;
    var ass_kana_map: String? = null;
    var ass_dina_por: String? = null;

    /**
     * 1-based indices: stars run 1..27 and rasis 1..12; matchPoruthams subtracts 1 to index the
     * companion tables, so values outside these ranges throw IndexOutOfBoundsException there.
     */
    var int_map_ras_ind: Int = 0;
    var int_map_nak_ind: Int = 0;
    var int_pon_ras_ind: Int = 0;
    var int_pon_nak_ind: Int = 0;
    /**
     * Star count from bride to groom, 1..27; the dina, mahe and srit items all score from it.
     */
    var diff_map_pon_nak_ind: Int = 0;

    /**
     * Set in onCreate; shareResult reads its first child for the bitmap size, so sharing needs
     * onCreate to have run.
     */
    lateinit var scrollView: ScrollView

    /**
     * Order matters here: the indices must be parsed before matchPoruthams runs, and every view
     * must be looked up before showPoruthams runs, because both read the fields set in this
     * method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_porutham_rst)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // MainActivity puts each value under its own field's name, the indices as strings.
        get_map_name = intent.getStringExtra("get_map_name")
        get_map_rasi = intent.getStringExtra("get_map_rasi")
        get_map_rasi_ind = intent.getStringExtra("get_map_rasi_ind")
        get_map_nak = intent.getStringExtra("get_map_nak")
        get_map_nak_ind = intent.getStringExtra("get_map_nak_ind")
        get_pon_name = intent.getStringExtra("get_pon_name")
        get_pon_rasi = intent.getStringExtra("get_pon_rasi")
        get_pon_rasi_ind = intent.getStringExtra("get_pon_rasi_ind")
        get_pon_nak = intent.getStringExtra("get_pon_nak")
        get_pon_nak_ind = intent.getStringExtra("get_pon_nak_ind")
        // A missing extra fails at !! and a non-numeric one throws NumberFormatException, so the
        // launching intent must carry all four indices.
        int_map_ras_ind = get_map_rasi_ind!!.toInt()
        int_map_nak_ind = get_map_nak_ind!!.toInt()
        int_pon_ras_ind = get_pon_rasi_ind!!.toInt()
        int_pon_nak_ind = get_pon_nak_ind!!.toInt()
        // The star count, from the bride's nakshatram to the groom's, both counted.
        diff_map_pon_nak_ind = (int_map_nak_ind - int_pon_nak_ind + 27) % 27 + 1

        map_name = findViewById(R.id.map_name)
        map_rasi = findViewById(R.id.map_rasi)
        map_nak = findViewById(R.id.map_nak)
        pon_name = findViewById(R.id.pon_name)
        pon_rasi = findViewById(R.id.pon_rasi)
        pon_nak = findViewById(R.id.pon_nak)
        // A null name prints as "null" in this concatenation rather than failing.
        map_name!!.text = "மணமகன்: " + get_map_name
        map_rasi!!.text = get_map_rasi
        map_nak!!.text = get_map_nak
        pon_name!!.text = "மணமகள்: " + get_pon_name
        pon_rasi!!.text = get_pon_rasi
        pon_nak!!.text = get_pon_nak
        scrollView = findViewById(R.id.scrollView)
        // This is the only view registered with the activity as its listener, so onClick treats
        // every click as a share request.
        findViewById<View>(R.id.share_btn).setOnClickListener(this)

        // Each of the twelve items binds the same five views; showPorutham dereferences them with
        // !!, so a view missing from the layout crashes there.
        dina_por_txt = findViewById(R.id.dina_por_txt)
        dina_por_yes_no = findViewById(R.id.dina_por_yes_no)
        dina_por_info = findViewById(R.id.dina_por_info)
        dina_ass_icon_bg = findViewById(R.id.dina_ass_icon_bg)
        dina_ass_icon = findViewById(R.id.dina_ass_icon)
        kana_por_txt = findViewById(R.id.kana_por_txt)
        kana_por_yes_no = findViewById(R.id.kana_por_yes_no)
        kana_por_info = findViewById(R.id.kana_por_info)
        kana_ass_icon_bg = findViewById(R.id.kana_ass_icon_bg)
        kana_ass_icon = findViewById(R.id.kana_ass_icon)
        mahe_por_txt = findViewById(R.id.mahe_por_txt)
        mahe_por_yes_no = findViewById(R.id.mahe_por_yes_no)
        mahe_por_info = findViewById(R.id.mahe_por_info)
        mahe_ass_icon_bg = findViewById(R.id.mahe_ass_icon_bg)
        mahe_ass_icon = findViewById(R.id.mahe_ass_icon)
        srit_por_txt = findViewById(R.id.srit_por_txt)
        srit_por_yes_no = findViewById(R.id.srit_por_yes_no)
        srit_por_info = findViewById(R.id.srit_por_info)
        srit_ass_icon_bg = findViewById(R.id.srit_ass_icon_bg)
        srit_ass_icon = findViewById(R.id.srit_ass_icon)
        yoni_por_txt = findViewById(R.id.yoni_por_txt)
        yoni_por_yes_no = findViewById(R.id.yoni_por_yes_no)
        yoni_por_info = findViewById(R.id.yoni_por_info)
        yoni_ass_icon_bg = findViewById(R.id.yoni_ass_icon_bg)
        yoni_ass_icon = findViewById(R.id.yoni_ass_icon)
        rasi_por_txt = findViewById(R.id.rasi_por_txt)
        rasi_por_yes_no = findViewById(R.id.rasi_por_yes_no)
        rasi_por_info = findViewById(R.id.rasi_por_info)
        rasi_ass_icon_bg = findViewById(R.id.rasi_ass_icon_bg)
        rasi_ass_icon = findViewById(R.id.rasi_ass_icon)
        rasa_por_txt = findViewById(R.id.rasa_por_txt)
        rasa_por_yes_no = findViewById(R.id.rasa_por_yes_no)
        rasa_por_info = findViewById(R.id.rasa_por_info)
        rasa_ass_icon_bg = findViewById(R.id.rasa_ass_icon_bg)
        rasa_ass_icon = findViewById(R.id.rasa_ass_icon)
        vasi_por_txt = findViewById(R.id.vasi_por_txt)
        vasi_por_yes_no = findViewById(R.id.vasi_por_yes_no)
        vasi_por_info = findViewById(R.id.vasi_por_info)
        vasi_ass_icon_bg = findViewById(R.id.vasi_ass_icon_bg)
        vasi_ass_icon = findViewById(R.id.vasi_ass_icon)
        raji_por_txt = findViewById(R.id.raji_por_txt)
        raji_por_yes_no = findViewById(R.id.raji_por_yes_no)
        raji_por_info = findViewById(R.id.raji_por_info)
        raji_ass_icon_bg = findViewById(R.id.raji_ass_icon_bg)
        raji_ass_icon = findViewById(R.id.raji_ass_icon)
        veth_por_txt = findViewById(R.id.veth_por_txt)
        veth_por_yes_no = findViewById(R.id.veth_por_yes_no)
        veth_por_info = findViewById(R.id.veth_por_info)
        veth_ass_icon_bg = findViewById(R.id.veth_ass_icon_bg)
        veth_ass_icon = findViewById(R.id.veth_ass_icon)
        nadi_por_txt = findViewById(R.id.nadi_por_txt)
        nadi_por_yes_no = findViewById(R.id.nadi_por_yes_no)
        nadi_por_info = findViewById(R.id.nadi_por_info)
        nadi_ass_icon_bg = findViewById(R.id.nadi_ass_icon_bg)
        nadi_ass_icon = findViewById(R.id.nadi_ass_icon)
        viru_por_txt = findViewById(R.id.viru_por_txt)
        viru_por_yes_no = findViewById(R.id.viru_por_yes_no)
        viru_por_info = findViewById(R.id.viru_por_info)
        viru_ass_icon_bg = findViewById(R.id.viru_ass_icon_bg)
        viru_ass_icon = findViewById(R.id.viru_ass_icon)
        por_rst_txt = findViewById(R.id.por_rst_txt)

        // Scores come first and rendering second, because showPoruthams reads the *_por_value and
        // ass_* fields that matchPoruthams sets.
        matchPoruthams()
        showPoruthams()
    }

    /**
     * Computes the twelve poruthams from the four indices into their *_por_value fields:
     * 1.0 உண்டு, 0.5 மத்திமம், 0.0 இல்லை.
     */
    private fun matchPoruthams() {
        // n comes from onCreate: bride star 1 and groom star 10 give (10 − 1 + 27) % 27 + 1 = 10,
        // and equal stars give 1.
        val n = diff_map_pon_nak_ind
        // The rasi count, from the bride's rasi to the groom's, both counted.
        val r = (int_map_ras_ind - int_pon_ras_ind + 12) % 12 + 1
        // 0-based star positions for the 27-entry tables; r above works like n, e.g. bride rasi 3
        // and groom rasi 1 give (1 − 3 + 12) % 12 + 1 = 11.
        val map = int_map_nak_ind - 1
        val pon = int_pon_nak_ind - 1

        // Even remainders after dividing by 9 score 1.0: n = 11 leaves 2 and scores 1.0, n = 10
        // leaves 1 and scores 0.0, and n = 9, 18 or 27 leave 0 and score 1.0.
        ass_dina_por = n.toString()
        dina_por_value = if (n % 9 % 2 == 0) 1.0 else 0.0

        // The same gana on both sides scores 1.0, the pair of the first two names (தேவ and மனித)
        // scores 0.5, and any other mix scores 0.0; the set comparison ignores which side holds
        // which name.
        ass_kana_map = GANA[map]
        ass_kana_pon = GANA[pon]
        kana_por_value = when {
            ass_kana_map == ass_kana_pon -> 1.0
            setOf(ass_kana_map, ass_kana_pon) == setOf(GANA[0], GANA[1]) -> 0.5
            else -> 0.0
        }

        // The step-3 range from 4 to 25 matches counts 4, 7, 10, 13, 16, 19, 22 and 25, so n = 10
        // scores 1.0 and n = 11 scores 0.0.
        ass_mahe_por = n.toString()
        mahe_por_value = if (n in 4..25 step 3) 1.0 else 0.0

        // Counts 14..27 score 1.0, 8..13 score 0.5 and 1..7 score 0.0; this item has no ass_
        // string, and its info row shows the count directly.
        srit_por_value = if (n > 13) 1.0 else if (n > 7) 0.5 else 0.0

        // Every animal in YONI has exactly one enemy in YONI_ENEMIES; a same-animal pair collapses
        // to a one-element set, matches no pair and scores 1.0.
        ass_yoni_map = YONI[map]
        ass_yoni_pon = YONI[pon]
        yoni_por_value = if (setOf(ass_yoni_map, ass_yoni_pon) in YONI_ENEMIES) 0.0 else 1.0

        // r = 1 or 7..12 scores 1.0 and 2..6 scores 0.0, so the r = 11 example above scores 1.0.
        ass_rasi_por = r.toString()
        rasi_por_value = if (r == 1 || r >= 7) 1.0 else 0.0

        // How the bride's rasi lord sees the groom's.
        ass_rasa_map = LORD[int_map_ras_ind - 1]
        ass_rasa_pon = LORD[int_pon_ras_ind - 1]
        // The groom's lord is tested against the bride's lord's FRIENDS and ENEMIES lists, so the
        // check runs one way only; every lord in LORD is a key in both maps, so the !! lookups
        // hold. Example: groom rasi 1 gives செவ்வாய் and bride rasi 4 gives சந்திரன்; it is not a
        // friend, and சந்திரன் has no enemies, so the score is 0.5.
        rasa_por_value = when (ass_rasa_map) {
            ass_rasa_pon, in FRIENDS[ass_rasa_pon]!! -> 1.0
            in ENEMIES[ass_rasa_pon]!! -> 0.0
            else -> 0.5
        }

        // The test runs both ways, so a pair scores 1.0 if either rasi is listed as vasya to the
        // other: groom rasi 5 with bride rasi 1 hits VASYA[0] = [5, 8].
        vasi_por_value = if (int_map_ras_ind in VASYA[int_pon_ras_ind - 1] ||
            int_pon_ras_ind in VASYA[int_map_ras_ind - 1]) 1.0 else 0.0

        // Stars nine apart share a RAJJU slot through % 9, and the mirrored table also gives slots
        // 0 and 8, 1 and 7, and so on the same name, so stars 1 and 9 both get பாத ரஜ்ஜு and score
        // 0.0.
        raji_por_name_map = RAJJU[map % 9]
        raji_por_name_pon = RAJJU[pon % 9]
        // Slots 0..4 are labelled ஆரோகணம் and slots 5..8 அவரோகணம்; these labels only feed the info
        // text and do not change the score.
        raji_por_aru_era_map = if (map % 9 <= 4) "ஆரோகணம்" else "அவரோகணம்"
        raji_por_aru_era_pon = if (pon % 9 <= 4) "ஆரோகணம்" else "அவரோகணம்"
        raji_por_value = if (raji_por_name_map == raji_por_name_pon) 0.0 else 1.0

        // Uses 1-based star numbers to match VEDHA; the same star on both sides gives a
        // one-element set, which matches no pair and scores 1.0.
        veth_por_value = if (setOf(int_map_nak_ind, int_pon_nak_ind) in VEDHA) 0.0 else 1.0

        // % 6 cycles the six-entry mirrored NADI table, so stars 1 and 6 (slots 0 and 5) both get
        // ஆதி நாடி and score 0.0.
        nadi_por_name_map = NADI[map % 6]
        nadi_por_name_pon = NADI[pon % 6]
        nadi_por_value = if (nadi_por_name_map == nadi_por_name_pon) 0.0 else 1.0

        // The score is the share of the two trees found in MILK_TREES: both gives 1.0, one gives
        // 0.5 and none gives 0.0.
        viru_por_name_map = TREE[map]
        viru_por_name_pon = TREE[pon]
        viru_por_value = listOf(viru_por_name_map, viru_por_name_pon).count { it in MILK_TREES } / 2.0
    }

    private fun showPoruthams() {
        // Count-based items repeat n or r in their info row; the rest use sides(), which always
        // lists the groom's value first.
        showPorutham(dina_por_txt, dina_por_yes_no, dina_por_info, dina_ass_icon_bg, dina_ass_icon,
            "தினப் பொருத்தம்", dina_por_value, "எண்ணிக்கை: $ass_dina_por")
        showPorutham(kana_por_txt, kana_por_yes_no, kana_por_info, kana_ass_icon_bg, kana_ass_icon,
            "கணப் பொருத்தம்", kana_por_value, sides(ass_kana_map, ass_kana_pon))
        showPorutham(mahe_por_txt, mahe_por_yes_no, mahe_por_info, mahe_ass_icon_bg, mahe_ass_icon,
            "மகேந்திரப் பொருத்தம்", mahe_por_value, "எண்ணிக்கை: $ass_mahe_por")
        showPorutham(srit_por_txt, srit_por_yes_no, srit_por_info, srit_ass_icon_bg, srit_ass_icon,
            "ஸ்திரீ தீர்க்கப் பொருத்தம்", srit_por_value, "எண்ணிக்கை: $diff_map_pon_nak_ind")
        showPorutham(yoni_por_txt, yoni_por_yes_no, yoni_por_info, yoni_ass_icon_bg, yoni_ass_icon,
            "யோனிப் பொருத்தம்", yoni_por_value, sides(ass_yoni_map, ass_yoni_pon))
        showPorutham(rasi_por_txt, rasi_por_yes_no, rasi_por_info, rasi_ass_icon_bg, rasi_ass_icon,
            "ராசிப் பொருத்தம்", rasi_por_value, "எண்ணிக்கை: $ass_rasi_por")
        showPorutham(rasa_por_txt, rasa_por_yes_no, rasa_por_info, rasa_ass_icon_bg, rasa_ass_icon,
            "ராசி அதிபதி பொருத்தம்", rasa_por_value, sides(ass_rasa_map, ass_rasa_pon))
        showPorutham(vasi_por_txt, vasi_por_yes_no, vasi_por_info, vasi_ass_icon_bg, vasi_ass_icon,
            "வசியப் பொருத்தம்", vasi_por_value, sides(get_map_rasi, get_pon_rasi))
        // The rajju info joins each side's rajju name with its ascending or descending label.
        showPorutham(raji_por_txt, raji_por_yes_no, raji_por_info, raji_ass_icon_bg, raji_ass_icon,
            "ரஜ்ஜுப் பொருத்தம்", raji_por_value, sides(
                "$raji_por_name_map $raji_por_aru_era_map", "$raji_por_name_pon $raji_por_aru_era_pon"))
        showPorutham(veth_por_txt, veth_por_yes_no, veth_por_info, veth_ass_icon_bg, veth_ass_icon,
            "வேதைப் பொருத்தம்", veth_por_value, sides(get_map_nak, get_pon_nak))
        showPorutham(nadi_por_txt, nadi_por_yes_no, nadi_por_info, nadi_ass_icon_bg, nadi_ass_icon,
            "நாடிப் பொருத்தம்", nadi_por_value, sides(nadi_por_name_map, nadi_por_name_pon))
        showPorutham(viru_por_txt, viru_por_yes_no, viru_por_info, viru_ass_icon_bg, viru_ass_icon,
            "விருட்சப் பொருத்தம்", viru_por_value, sides(viru_por_name_map, viru_por_name_pon))

        // The maximum is 12.0 because each item scores at most 1.0; half points from kana, srit,
        // rasa and viru can make the total fractional.
        val total = dina_por_value + kana_por_value + mahe_por_value + srit_por_value +
                yoni_por_value + rasi_por_value + rasa_por_value + vasi_por_value +
                raji_por_value + veth_por_value + nadi_por_value + viru_por_value
        // Example: a total of 7.5 fails the first test and passes the second, giving மத்திமம்,
        // while 5.5 gives பொருத்தம் இல்லை.
        val verdict = if (total >= 8) "உத்தமம்" else if (total >= 6) "மத்திமம்" else "பொருத்தம் இல்லை"
        // The Double always prints with a decimal part, as in 7.5 or 8.0.
        por_rst_txt!!.text = "மொத்தம்: $total / 12 - $verdict"
    }

    /**
     * Formats the groom's value first and then the bride's; a null side appears as "null" through
     * the string template.
     */
    private fun sides(map: String?, pon: String?) = "மணமகன்: $map · மணமகள்: $pon"

    private fun showPorutham(
        txt: TextView?, yesNo: TextView?, info: TextView?, iconBg: LinearLayout?, icon: ImageView?,
        name: String, value: Double, infoText: String
    ) {
        // 0: உண்டு, 1: மத்திமம், 2: இல்லை
        val verdict = if (value == 1.0) 0 else if (value == 0.5) 1 else 2
        // The verdict indexes three parallel arrays for the label, the icon and the background
        // colour, so their orders must stay aligned; any value other than exactly 1.0 or 0.5 falls
        // to index 2.
        txt!!.text = name
        yesNo!!.text = arrayOf("உண்டு", "மத்திமம்", "இல்லை")[verdict]
        info!!.text = infoText
        icon!!.setImageResource(intArrayOf(R.drawable.ass_yes, R.drawable.ass_half, R.drawable.ass_no)[verdict])
        iconBg!!.setBackgroundResource(intArrayOf(R.color.ass_yes_bg, R.color.ass_half_bg, R.color.ass_no_bg)[verdict])
    }

    /**
     * Closes this screen when the toolbar's up arrow is pressed and reports the event as handled.
     */
    public override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    //Take view shoot
    private fun getBitmapFromView(v: View?, scrollHeight: Int, scrollWidth: Int): Bitmap {
        // The caller sizes the bitmap to the scroll content's full width and height; createBitmap
        // throws IllegalArgumentException if either is 0, so the content must already be laid out.
        val bitViewRst = Bitmap.createBitmap(scrollWidth, scrollHeight, Bitmap.Config.ARGB_8888)
        val canvasScrollView = Canvas(bitViewRst)
        val canvas_bg = v!!.background
        // The view's background drawable is painted first, or plain white when it has none, so the
        // image has an opaque base under the view's own drawing.
        if (canvas_bg != null) {
            canvas_bg.draw(canvasScrollView)
        } else canvasScrollView.drawColor(Color.WHITE)
        v.draw(canvasScrollView)
        return bitViewRst
    }

    /**
     * Method : save the screen shoot, store path name
     * @param scrollViewBit - screen shoot
     */
    fun saveBitmap(scrollViewBit: Bitmap?) {
        // Checks the permission again even though onClick checks it, because
        // onRequestPermissionsResult calls through here whether or not access was granted.
        if (ActivityCompat.checkSelfPermission(
                this@Porutham_rst,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this@Porutham_rst, "No Permission", Toast.LENGTH_SHORT).show()
            return
        } else {
            val now = Date()
            DateFormat.format("hh:mm:ss", now)
            val mPath: String
            val random = Random()
            // The file name joins both names and a random number from 0 to 9999, and the file sits
            // at the external storage root.
            mPath =
                Environment.getExternalStorageDirectory().toString() + "/" + get_map_name + "_" + get_pon_name + "_porutham_" + random.nextInt(
                    10000
                ) + ".jpeg"
            val imageFile = File(mPath)
            // On either exception the failure is only logged under the tag GREC: sharePath is not
            // updated and no toast appears.
            try {
                val fout = FileOutputStream(imageFile)
                scrollViewBit!!.compress(Bitmap.CompressFormat.PNG, 100, fout)
                fout.flush()
                fout.close()
                Toast.makeText(
                    applicationContext,
                    "Download Image Location :" + imageFile.absolutePath,
                    Toast.LENGTH_LONG
                ).show()
                val pathName = imageFile.path
                BitmapFactory.decodeFile(imageFile.absolutePath)
                // Set last, so it changes only after the write, flush and close have all
                // succeeded.
                sharePath = pathName
            } catch (e: FileNotFoundException) {
                Log.e("GREC", e.message, e)
            } catch (e: IOException) {
                Log.e("GREC", e.message, e)
            }
        }
    }

    /**
     * Method for social share
     */
    private fun share(pathName: String) {

        // Stores the package name in Common_pro's shared PACKAGE_NAME before appending it to the
        // share text.
        Common_pro.PACKAGE_NAME = this@Porutham_rst.applicationContext.packageName
        val uri = Uri.fromFile(File(pathName))
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"
        shareIntent.putExtra(
            android.content.Intent.EXTRA_STREAM,
            uri
        )
        shareIntent.putExtra(
            android.content.Intent.EXTRA_SUBJECT, get_map_name
                    + "_" + get_pon_name + "_porutham"
        )
        shareIntent.putExtra(
            android.content.Intent.EXTRA_TEXT,
            getString(R.string.share_msg) + Common_pro.PACKAGE_NAME
        )
        startActivity(shareIntent)
    }

    // The share button: asks for the storage permission first, then shares the result as an image.
    override fun onClick(v: View) {
        // Both branches lead to shareResult: directly when the permission is already granted, and
        // otherwise after the permission dialog returns through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT
            )
        } else shareResult()
    }

    // Refused, saveBitmap answers "No Permission".
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code used in onClick triggers the share; grantResults is not inspected
        // here.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) shareResult()
    }

    private fun shareResult() {
        // Child 0 is the scroll content; its size, not the viewport's, sets the bitmap dimensions,
        // so the bitmap is as tall as the full result list.
        val content = scrollView.getChildAt(0)
        // Kept in the companion's bitScroll, which outlives this activity instance.
        bitScroll = getBitmapFromView(scrollView, content.height, content.width)
        saveBitmap(bitScroll)
        // Skips sharing while sharePath still holds the "no" sentinel.
        if (sharePath != "no") share(sharePath!!)
    }

    companion object {
        /**
         * The last captured result bitmap, shared across instances.
         */
        var bitScroll: Bitmap? = null
        /**
         * Request code that ties onRequestPermissionsResult back to the request made in onClick.
         */
        private const val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100

        // The matching tables, indexed from 0: stars 1..27, rasis 1..12.
        private val GANA = listOf("தேவ கணம்", "மனித கணம்", "ராட்சச கணம்").let { (d, m, r) ->
            listOf(d, m, r, m, d, m, d, d, r, r, m, m, d, r, d, r, d, r, r, m, m, d, r, r, m, m, d)
        }
        /**
         * One animal per star, 27 entries in star order, with 14 distinct animals.
         */
        private val YONI = listOf(
            "குதிரை", "யானை", "ஆடு", "பாம்பு", "பாம்பு", "நாய்", "பூனை", "ஆடு", "பூனை", "எலி", "எலி", "பசு",
            "எருமை", "புலி", "எருமை", "புலி", "மான்", "மான்", "நாய்", "குரங்கு", "கீரி", "குரங்கு", "சிங்கம்",
            "குதிரை", "சிங்கம்", "பசு", "யானை"
        )
        /**
         * Seven unordered pairs; each of the 14 YONI animals appears in exactly one pair.
         */
        private val YONI_ENEMIES = listOf(
            setOf("குதிரை", "எருமை"), setOf("யானை", "சிங்கம்"), setOf("ஆடு", "குரங்கு"), setOf("பாம்பு", "கீரி"),
            setOf("நாய்", "மான்"), setOf("பூனை", "எலி"), setOf("பசு", "புலி")
        )
        /**
         * Nine mirrored entries indexed by (star − 1) % 9; the map adds the ரஜ்ஜு suffix, and
         * matching names compare equal as strings.
         */
        private val RAJJU = listOf("பாத", "தொடை", "நாபி", "கண்ட", "சிரசு", "கண்ட", "நாபி", "தொடை", "பாத")
            .map { "$it ரஜ்ஜு" }
        /**
         * Six mirrored entries indexed by (star − 1) % 6.
         */
        private val NADI = listOf("ஆதி", "மத்திய", "அந்திய", "அந்திய", "மத்திய", "ஆதி").map { "$it நாடி" }
        /**
         * Unordered pairs of 1-based star numbers; every star 1..27 appears, and 5, 14 and 23 are
         * all paired with each other, which makes 15 pairs.
         */
        private val VEDHA = listOf(
            setOf(1, 18), setOf(2, 17), setOf(3, 16), setOf(4, 15), setOf(6, 22), setOf(7, 21), setOf(8, 20),
            setOf(9, 19), setOf(10, 27), setOf(11, 26), setOf(12, 25), setOf(13, 24),
            setOf(5, 14), setOf(5, 23), setOf(14, 23)
        )
        /**
         * One tree per star, 27 entries in star order.
         */
        private val TREE = listOf(
            "எட்டி", "நெல்லி", "அத்தி", "நாவல்", "கருங்காலி", "செங்கருங்காலி", "மூங்கில்", "அரசு", "புன்னை",
            "ஆல்", "பலாசு", "அலரி", "வேலம்", "வில்வம்", "மருதம்", "விளா", "மகிழம்", "பராய்", "மராமரம்",
            "வஞ்சி", "பலா", "எருக்கு", "வன்னி", "கடம்பு", "தேமா", "வேம்பு", "இலுப்பை"
        )
        /**
         * Trees counted by the viru score.
         */
        private val MILK_TREES = setOf("அத்தி", "அரசு", "ஆல்", "மகிழம்", "பராய்", "பலா", "எருக்கு", "இலுப்பை")
        /**
         * Planet names shared by LORD, FRIENDS and ENEMIES, so the lookups compare identical
         * strings.
         */
        private const val SUN = "சூரியன்"
        private const val MOON = "சந்திரன்"
        private const val MARS = "செவ்வாய்"
        private const val MERCURY = "புதன்"
        private const val JUPITER = "குரு"
        private const val VENUS = "சுக்கிரன்"
        private const val SATURN = "சனி"
        /**
         * The lord of each rasi, indexed by rasi − 1.
         */
        private val LORD = listOf(MARS, VENUS, MERCURY, MOON, SUN, MERCURY, VENUS, MARS, JUPITER, SATURN, SATURN, JUPITER)
        /**
         * Keyed by the bride's lord, and each key's list is checked for the groom's lord, so the
         * relation does not have to be symmetric; a lord in neither list scores 0.5.
         */
        private val FRIENDS = mapOf(
            SUN to listOf(MOON, MARS, JUPITER), MOON to listOf(SUN, MERCURY), MARS to listOf(SUN, MOON, JUPITER),
            MERCURY to listOf(SUN, VENUS), JUPITER to listOf(SUN, MOON, MARS), VENUS to listOf(MERCURY, SATURN),
            SATURN to listOf(MERCURY, VENUS)
        )
        /**
         * சந்திரன் has an empty list, so a bride whose lord is சந்திரன் never gets a rasa score of
         * 0.0.
         */
        private val ENEMIES = mapOf(
            SUN to listOf(VENUS, SATURN), MOON to listOf(), MARS to listOf(MERCURY), MERCURY to listOf(MOON),
            JUPITER to listOf(MERCURY, VENUS), VENUS to listOf(SUN, MOON), SATURN to listOf(SUN, MOON, MARS)
        )
        // The rasis vasya to each rasi.
        private val VASYA = listOf(
            listOf(5, 8), listOf(4, 7), listOf(6), listOf(8, 9), listOf(10), listOf(2, 12),
            listOf(10), listOf(4, 6), listOf(12), listOf(11), listOf(1), listOf(10)
        )
    }
}
