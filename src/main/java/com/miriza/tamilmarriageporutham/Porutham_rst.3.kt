package com.miriza.tamilmarriageporutham

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Random

class Porutham_rst : Common_pro(), View.OnClickListener {

    private var get_map_name: String? = null
    private var get_pon_name: String? = null
    /**
     * Holds "no" until a screenshot has been saved.
     */
    private var sharePath = "no"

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
        // Sized by the scroll content, not the visible view, so the whole result is captured; at 4
        // bytes per pixel, 1080 x 5000 takes about 21.6 MB.
        val bitViewRst = Bitmap.createBitmap(scrollWidth, scrollHeight, Bitmap.Config.ARGB_8888)
        val canvasScrollView = Canvas(bitViewRst)
        val canvas_bg = v!!.background
        // The background goes down first so the view draws over it; with no background, white fill
        // keeps the image from having transparent areas.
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
            // A null name becomes the text "null"; the random suffix ranges over 0 to 9999, so a
            // repeat number reuses an existing path.
            mPath =
                Environment.getExternalStorageDirectory().toString() + "/" + get_map_name + "_" + get_pon_name + "_porutham_" + random.nextInt(
                    10000
                ) + ".jpeg"
            val imageFile = File(mPath)
            try {
                val fout = FileOutputStream(imageFile)
                // A null bitmap throws here and is not caught by either handler below.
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
                // Updated only after a successful write; on a missing permission or an IO error it
                // keeps its previous value.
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

        // Set before it is appended to the share text below.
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

    override fun onClick(v: View) {
    }

    companion object {
        var bitScroll: Bitmap? = null
    }

}
