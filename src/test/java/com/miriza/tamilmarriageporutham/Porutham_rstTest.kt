/*
 * These tests start Porutham_rst with the ten extras MainActivity sends, holding 1-based rasi and
 * star indexes, and read back each porutham's value and text. A value is 1.0 for உண்டு, 0.5 for
 * மத்திமம் and 0.0 for இல்லை, and the screen shows their total out of 12 with a verdict.
 */
package com.miriza.tamilmarriageporutham

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Porutham_rstTest {
    /** Starts the result screen with the ten extras, as MainActivity puts them. */
    private fun result(mapRasi: Int, mapNak: Int, ponRasi: Int, ponNak: Int, mapRasiName: String = "",
                       mapNakName: String = "", ponRasiName: String = "", ponNakName: String = ""): Porutham_rst {
        // Indexes are sent as strings, as the form sends them. Name extras default to empty where
        // a test checks only the values.
        val intent = Intent(RuntimeEnvironment.getApplication(), Porutham_rst::class.java)
            .putExtra("get_map_name", "Ravi").putExtra("get_map_rasi", mapRasiName)
            .putExtra("get_map_rasi_ind", "$mapRasi").putExtra("get_map_nak", mapNakName)
            .putExtra("get_map_nak_ind", "$mapNak").putExtra("get_pon_name", "Priya")
            .putExtra("get_pon_rasi", ponRasiName).putExtra("get_pon_rasi_ind", "$ponRasi")
            .putExtra("get_pon_nak", ponNakName).putExtra("get_pon_nak_ind", "$ponNak")
        return Robolectric.buildActivity(Porutham_rst::class.java, intent).setup().get()
    }

    private fun Porutham_rst.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheTwelvePoruthamsOfAPairWorkedByHand() {
        // Groom ரிஷபம் ரோகிணி (2, 4), bride மேஷம் அஸ்வினி (1, 1): star count 4, rasi count 2.
        val screen = result(2, 4, 1, 1, "ரிஷபம்", "ரோகிணி", "மேஷம்", "அஸ்வினி")
        assertEquals("மணமகன்: Ravi", screen.text(R.id.map_name))
        assertEquals("அஸ்வினி", screen.text(R.id.pon_nak))
        val verdicts = mapOf(
            R.id.dina_por_yes_no to "உண்டு", R.id.kana_por_yes_no to "மத்திமம்", R.id.mahe_por_yes_no to "உண்டு",
            R.id.srit_por_yes_no to "இல்லை", R.id.yoni_por_yes_no to "உண்டு", R.id.rasi_por_yes_no to "இல்லை",
            R.id.rasa_por_yes_no to "மத்திமம்", R.id.vasi_por_yes_no to "இல்லை", R.id.raji_por_yes_no to "உண்டு",
            R.id.veth_por_yes_no to "உண்டு", R.id.nadi_por_yes_no to "உண்டு", R.id.viru_por_yes_no to "இல்லை"
        )
        // Six உண்டு at 1.0, two மத்திமம் at 0.5 and four இல்லை at 0 add up to the 7.0 shown in the
        // total line.
        assertEquals(verdicts, verdicts.mapValues { screen.text(it.key) })
        assertEquals("தினப் பொருத்தம்", screen.text(R.id.dina_por_txt))
        assertEquals("மணமகன்: பாம்பு · மணமகள்: குதிரை", screen.text(R.id.yoni_por_info))
        assertEquals("மணமகன்: கண்ட ரஜ்ஜு ஆரோகணம் · மணமகள்: பாத ரஜ்ஜு ஆரோகணம்", screen.text(R.id.raji_por_info))
        assertEquals("மொத்தம்: 7.0 / 12 - மத்திமம்", screen.text(R.id.por_rst_txt))
    }

    @Test
    fun upArrowAndBackKeyCloseTheScreen() {
        val screen = result(1, 1, 1, 1)
        // The up arrow must both return true and finish the screen.
        assertTrue(screen.onSupportNavigateUp() && screen.isFinishing)
        val other = result(1, 1, 1, 1)
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun starCountPoruthamsCountFromTheBrideAndWrapPast27() {
        // groom star, bride star -> star count, dina, mahe, srit
        for ((stars, expected) in mapOf(
            (1 to 1) to listOf(1.0, 0.0, 0.0, 0.0), (2 to 27) to listOf(3.0, 0.0, 0.0, 0.0),
            (7 to 1) to listOf(7.0, 0.0, 1.0, 0.0), (9 to 1) to listOf(9.0, 1.0, 0.0, 0.5),
            (27 to 1) to listOf(27.0, 1.0, 0.0, 1.0)
        )) {
            // The star count runs inclusively from the bride's star to the groom's, wrapping after
            // 27. For groom 2 and bride 27, the count goes 27, 1, 2, giving 3, which equals (2 −
            // 27 + 27) % 27 + 1.
            val screen = result(1, stars.first, 1, stars.second)
            val values = listOf(screen.diff_map_pon_nak_ind.toDouble(), screen.dina_por_value,
                screen.mahe_por_value, screen.srit_por_value)
            assertEquals("$stars", expected, values)
        }
    }

    @Test
    fun rasiCountWrapsPast12() {
        // The rasi count follows the same inclusive rule with a wrap after 12. Groom 1 and bride 7
        // count 7 and score 1.0; groom 1 and bride 8 count 6 and score 0.0; groom 2 and bride 1
        // count 2 and score 0.0.
        for ((rasis, expected) in mapOf((1 to 1) to 1.0, (2 to 1) to 0.0, (1 to 7) to 1.0, (1 to 8) to 0.0)) {
            assertEquals("$rasis", expected, result(rasis.first, 1, rasis.second, 1).rasi_por_value, 0.0)
        }
    }

    @Test
    fun ganaAndYoniOfEachStar() {
        // தேவ-தேவ, தேவ-மனித, மனித-ராட்சச, தேவ-ராட்சச
        for ((stars, expected) in mapOf((1 to 5) to 1.0, (2 to 1) to 0.5, (2 to 3) to 0.0, (1 to 3) to 0.0)) {
            assertEquals("$stars", expected, result(1, stars.first, 1, stars.second).kana_por_value, 0.0)
        }
        // குதிரை-எருமை are enemies, குதிரை-யானை are not.
        assertEquals(0.0, result(1, 1, 1, 13).yoni_por_value, 0.0)
        // Star 1 and star 2 pass yoni, and this same pair also passes rajju and nadi below.
        assertEquals(1.0, result(1, 1, 1, 2).yoni_por_value, 0.0)
    }

    @Test
    fun rajjuNadiAndVedhaOfEachStar() {
        // Stars 1 and 9 share பாத ரஜ்ஜு, one ascending and one descending, and still score 0, so a
        // difference in direction does not rescue the pair.
        val sameRajju = result(1, 1, 1, 9)
        assertEquals(0.0, sameRajju.raji_por_value, 0.0)
        assertEquals("மணமகன்: பாத ரஜ்ஜு ஆரோகணம் · மணமகள்: பாத ரஜ்ஜு அவரோகணம்", sameRajju.text(R.id.raji_por_info))
        assertEquals(1.0, result(1, 1, 1, 2).raji_por_value, 0.0)
        assertEquals(0.0, result(1, 1, 1, 6).nadi_por_value, 0.0)
        assertEquals(1.0, result(1, 1, 1, 2).nadi_por_value, 0.0)
        // The pairs 18–1 and 5–23 are treated as vedha and score 0, while the same star twice
        // scores 1.
        for ((stars, expected) in mapOf((18 to 1) to 0.0, (5 to 23) to 0.0, (5 to 5) to 1.0, (1 to 2) to 1.0)) {
            assertEquals("$stars", expected, result(1, stars.first, 1, stars.second).veth_por_value, 0.0)
        }
    }

    @Test
    fun milkTreesOfBothOneOrNeither() {
        // The score is 1.0 when both stars have a milk tree, 0.5 when only one does, and 0.0 when
        // neither does.
        for ((stars, expected) in mapOf((3 to 8) to 1.0, (3 to 1) to 0.5, (1 to 2) to 0.0)) {
            assertEquals("$stars", expected, result(1, stars.first, 1, stars.second).viru_por_value, 0.0)
        }
    }

    @Test
    fun rasiLordsAsTheBridesLordSeesTheGroomsAndVasya() {
        // groom rasi, bride rasi: same lord செவ்வாய், friend சூரியன், neutral சுக்கிரன், enemy புதன்;
        // சந்திரன் counts புதன் a friend, புதன் counts சந்திரன் an enemy.
        for ((rasis, expected) in mapOf((8 to 1) to 1.0, (5 to 1) to 1.0, (2 to 1) to 0.5, (3 to 1) to 0.0,
            (3 to 4) to 1.0, (4 to 3) to 0.0)) {
            // The pairs 3–4 and 4–3 differ, so this porutham is not symmetric in groom and bride.
            assertEquals("$rasis", expected, result(rasis.first, 1, rasis.second, 1).rasa_por_value, 0.0)
        }
        // The groom's rasi vasya to the bride's, hers to his, neither.
        for ((rasis, expected) in mapOf((5 to 1) to 1.0, (1 to 5) to 1.0, (2 to 1) to 0.0)) {
            // Vasya in either direction scores 1.0.
            assertEquals("$rasis", expected, result(rasis.first, 1, rasis.second, 1).vasi_por_value, 0.0)
        }
    }

    @Test
    fun totalGivesTheVerdict() {
        // These cases, together with the 7.0 case above, place the verdict thresholds: the top
        // verdict begins above 7.0 and by 8.0, and the middle verdict begins above 5.5 and by 6.0.
        assertEquals("மொத்தம்: 8.0 / 12 - உத்தமம்", result(1, 1, 2, 4).text(R.id.por_rst_txt))
        assertEquals("மொத்தம்: 6.0 / 12 - மத்திமம்", result(1, 1, 3, 6).text(R.id.por_rst_txt))
        assertEquals("மொத்தம்: 5.5 / 12 - பொருத்தம் இல்லை", result(1, 1, 12, 26).text(R.id.por_rst_txt))
    }
}
