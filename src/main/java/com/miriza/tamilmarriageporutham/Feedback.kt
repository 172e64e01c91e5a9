/*
 * Each tap of the send button builds a fresh ACTION_SENDTO intent on a bare mailto URI, so only
 * apps that handle mail links can take it. The intent carries the app-name string as its subject
 * and the field's text as its body.
 */
package com.miriza.tamilmarriageporutham

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

// Feedback screen: the typed message is handed to an e-mail app, with the app's name as subject.
class Feedback : Common_pro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val feedback_txt = findViewById<EditText>(R.id.feedback_txt)
        val send_btn = findViewById<Button>(R.id.send_btn)
        send_btn.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            // The text is read inside the listener, so the message sent is whatever the field
            // holds at the moment of the tap, not at onCreate.
            intent.putExtra(Intent.EXTRA_TEXT, feedback_txt.text.toString())
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No e-mail app: the message stays in the field.
            }
        }
    }
}
