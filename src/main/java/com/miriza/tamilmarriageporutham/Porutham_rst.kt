package com.miriza.tamilmarriageporutham

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

// Holds the state for the matching (porutham) result views: the name, rasi and
// nakshatra fields for the two horoscopes, their assessment strings, values and icons.
class Porutham_rst : Common_pro(), View.OnClickListener {
    /**
     * Starts as the text "no" rather than null, so an unset path has to be recognised by comparing
     * against that string; a null check alone will not catch it.
     */
    private var sharePath: String? = "no";

    /**
     * The same twelve prefixes recur in every group below (icon_bg, por_txt, yes_no, info, value,
     * icon). Adding or renaming a check means updating each group.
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
     * These strings are nullable and hold null until assigned, so readers must handle null.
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
    var map_name: TextView? = null;
    var pon_name: TextView? = null;
    var map_rasi: TextView? = null;
    var pon_rasi: TextView? = null;
    var map_nak: TextView? = null;
    var pon_nak: TextView? = null;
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
    var por_rst_txt: TextView? = null;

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
     * Despite the _int suffix these are Doubles, so fractional values fit. Each starts at 0.0
     * until assigned.
     */
    var rasi_por_value_int: Double = 0.0
    var rasa_por_value_int: Double = 0.0
    var vasi_por_value_int: Double = 0.0
    var raji_por_value_int: Double = 0.0
    var veth_por_value_int: Double = 0.0
    var nadi_por_value_int: Double = 0.0
    var dina_por_value_int: Double = 0.0
    var kana_por_value_int: Double = 0.0
    var mahe_por_value_int: Double = 0.0
    var viru_por_value_int: Double = 0.0
    var yoni_por_value_int: Double = 0.0
    var srit_por_value_int: Double = 0.0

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


    private var raji_por_name_map: String? = null; // raji poru map
    private var raji_por_name_pon: String? = null; // raji poru pon
    private var raji_por_aru_era_map: String? = null; // raji arupathu and erupathu map
    private var raji_por_aru_era_pon: String? = null; // raji arupathu and erupathu pon
    private var viru_por_name_map: String? = null; // viru poru map
    private var viru_por_name_pon: String? = null; // viru poru pon
    private var nadi_por_name_map: String? = null; // nadi poru map
    private var nadi_por_name_pon: String? = null; // nadi poru pon

    /**
     * Rasi, mahe and dina have one assessment string each, while rasa, yoni and kana have one per
     * side (_pon and _map).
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
     * Int counterparts of the *_ind strings. They read 0 until assigned, which looks the same as a
     * stored 0.
     */
    var int_map_ras_ind: Int = 0;
    var int_map_nak_ind: Int = 0;
    var int_pon_ras_ind: Int = 0;
    var int_pon_nak_ind: Int = 0;
    var diff_map_pon_nak_ind: Int = 0;

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var scrollView: ScrollView

    companion object {
        /**
         * Companion storage, so one bitmap is shared by every instance. It stays reachable until
         * reset to null.
         */
        var bitScroll: Bitmap? = null
        /**
         * A private compile-time constant, usable from this class as well as the companion.
         */
        private const val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
    }
}
