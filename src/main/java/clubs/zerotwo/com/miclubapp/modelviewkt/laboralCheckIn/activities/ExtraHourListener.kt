/*
 * Opens the text detail screen for a tapped extra hour row. The activity looks up the hour behind
 * the row. When that hour has a description, the detail screen gets that text and a title built by
 * Utils.getStringText from the extra_hours string and this screen's PARAM_TITLE extra.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.activities

import android.content.Intent
import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A tap on an extra hour opens its description; hours without one open nothing.
 */
class ExtraHourListener(private val activity: ClubKTExtraHoursLaborActivity) : RecyclerSectionExpandibleAdapter.OnItemListener<KTClubSection> {

    override fun onItemSelected(item: KTClubSection) {
        // A row with no matching hour does nothing.
        val hour = activity.findHourInSection(item) ?: return
        if (TextUtils.isEmpty(hour.description)) return
        val intent = Intent(activity, ClubTextDetailActivity_::class.java)
        intent.putExtra("TEXT_PARAM", hour.description)
        intent.putExtra("TITLE_PARAM", Utils.getStringText(activity.getString(R.string.extra_hours),
            activity.intent.getStringExtra(ClubKTExtraHoursLaborActivity.PARAM_TITLE)))
        activity.startActivity(intent)
    }
}
