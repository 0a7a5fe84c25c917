/*
 * Reads the title and the body text from the launching intent and shows them. A missing extra
 * becomes an empty string, so the screen opens blank instead of failing. The body is turned into
 * styled text by getSpannedText before it is shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web

import android.os.Bundle
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.getSpannedText

/**
 * Shows an HTML text (extra TEXT_PARAM) under the title TITLE_PARAM.
 */
class KTClubTextDetailActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kt_club_text_detail)
        parentClubLayout = findViewById(R.id.parentLayout)
        title = intent.getStringExtra("TITLE_PARAM") ?: ""
        findViewById<TextView>(R.id.textDetail)!!.text = (intent.getStringExtra("TEXT_PARAM") ?: "").getSpannedText()
        setupClubInfo(true, null)
    }
}
