/*
 * Lists the extra elements from ScheduleModuleContext as a single-choice list and writes the
 * checked one back into that same shared object. The caller therefore reads the choice from the
 * context, not from the result intent. An intro line built from the selected schedule's label
 * shows only when the launching intent asks for it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Lets one of the extra elements held in ScheduleModuleContext be chosen; the choice is stored
 * there as extraElementIndividual and the screen returns RESULT_OK. PARAM_SHOW_TITLE shows the
 * selected schedule's intro above the list.
 */
class KTClubSingleSelectorListActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_single_selector_list)
        super.onCreate(savedInstanceState)
        val parentLayout = findViewById<RelativeLayout>(R.id.parentLayout)
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setupClubInfo(true, null)

        val scheduleContext = ScheduleModuleContext.getInstance()
        // Read once here. The adapter is built from this same list, so a checked position indexes
        // it directly.
        val values = scheduleContext.extraElementsIndividual
        val textView = findViewById<TextView>(R.id.textView)
        textView.visibility = if (intent.getBooleanExtra("PARAM_SHOW_TITLE", false)) View.VISIBLE else View.GONE
        textView.text = Utils.getStringText(getString(R.string.reservation_element_mesage),
            scheduleContext.selectedSchedule?.labelIntroIndividualExtraObject)

        val listView = findViewById<ListView>(R.id.listView)
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Elements without a name show as empty rows.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, values.map { it.name ?: "" })
        findViewById<Button>(R.id.selectBtn).setOnClickListener {
            val position = listView.checkedItemPosition
            // With nothing checked, the screen stays open and shows a message.
            if (position == ListView.INVALID_POSITION) {
                showDialogResponse(getString(R.string.must_select_option))
            } else {
                scheduleContext.extraElementIndividual = values[position]
                // Returns the launching intent unchanged as the result data.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
