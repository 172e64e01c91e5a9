package com.miriza.tamilmarriageporutham

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Holds the view references and text values used to show the matching results for each
 * porutham item.
 */
class Porutham_rst : Common_pro(), View.OnClickListener {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, whereas the
     * nullable fields below simply read as null.
     */
    lateinit var scrollView: ScrollView


    /**
     * The _pon and _map strings come in pairs, and each stays null until set, so readers must
     * handle null.
     */
    public var viru_por_name_pon: String? = null

    public var viru_por_name_map: String? = null

    /**
     * Every view reference stays null until assigned, so access it with ?. or a null check.
     */
    var viru_por_txt: TextView? = null

    var viru_por_yes_no: TextView? = null

    var viru_por_info: TextView? = null

    var viru_ass_icon_bg: LinearLayout? = null



    /**
     * Only the viru and nadi groups have an ImageView icon; the other groups expose just the
     * background layout.
     */
    var viru_ass_icon: ImageView? = null



    var dina_por_txt: TextView? = null

    var dina_por_yes_no: TextView? = null

    var dina_por_info: TextView? = null

    var dina_ass_icon_bg: LinearLayout? = null



    var mahe_por_txt: TextView? = null

    var mahe_por_yes_no: TextView? = null

    var mahe_por_info: TextView? = null

    var mahe_ass_icon_bg: LinearLayout? = null



    var yoni_por_txt: TextView? = null

    var yoni_por_yes_no: TextView? = null

    var yoni_por_info: TextView? = null

    var yoni_ass_icon_bg: LinearLayout? = null



    var rasi_por_txt: TextView? = null

    var rasi_por_yes_no: TextView? = null

    var rasi_por_info: TextView? = null

    var rasi_ass_icon_bg: LinearLayout? = null



    var rasa_por_txt: TextView? = null

    var rasa_por_yes_no: TextView? = null

    var rasa_por_info: TextView? = null

    var rasa_ass_icon_bg: LinearLayout? = null



    var vasi_por_txt: TextView? = null

    var vasi_por_yes_no: TextView? = null

    var vasi_por_info: TextView? = null

    var vasi_ass_icon_bg: LinearLayout? = null



    var kana_por_txt: TextView? = null

    var kana_por_yes_no: TextView? = null

    var kana_por_info: TextView? = null

    var kana_ass_icon_bg: LinearLayout? = null



    public var raji_por_name_pon: String? = null

    public var raji_por_name_map: String? = null

    /**
     * raji keeps a second pon/map pair, aru_era, next to its name pair.
     */
    public var raji_por_aru_era_pon: String? = null

    public var raji_por_aru_era_map: String? = null

    var raji_por_txt: TextView? = null

    var raji_por_yes_no: TextView? = null

    var raji_por_info: TextView? = null

    var raji_ass_icon_bg: LinearLayout? = null



    var veth_por_txt: TextView? = null

    var veth_por_yes_no: TextView? = null

    var veth_por_info: TextView? = null

    var veth_ass_icon_bg: LinearLayout? = null



    var srit_por_txt: TextView? = null

    var srit_por_yes_no: TextView? = null

    var srit_por_info: TextView? = null

    var srit_ass_icon_bg: LinearLayout? = null



    public var nadi_por_name_pon: String? = null

    public var nadi_por_name_map: String? = null

    var nadi_por_txt: TextView? = null

    var nadi_por_yes_no: TextView? = null

    var nadi_por_info: TextView? = null

    var nadi_ass_icon_bg: LinearLayout? = null

    var nadi_ass_icon: ImageView? = null

}
