package com.miriza.tamilmarriageporutham

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

// Feedback screen: the typed message is handed to an e-mail app, with the app's name as subject.
class Feedback : Common_pro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val feedback_txt = findViewById<View>(R.id.feedback_txt) as EditText
        val send_btn = findViewById<View>(R.id.send_btn) as Button
        send_btn.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, feedback_txt.text.toString())
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No e-mail app: the message stays in the field.
            }
        }
    }
}
