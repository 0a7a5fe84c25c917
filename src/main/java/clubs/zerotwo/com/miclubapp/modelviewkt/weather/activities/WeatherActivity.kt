/*
 * Shows the club's weather in two lists. onCreate binds each list to its RecyclerView through an
 * adapter that keeps the same list object, then makes one request through WeatherRepository. A
 * successful answer sets the title, appends the figures and days to those lists and notifies both
 * adapters. A failed answer shows the server's message in a one-button dialog. The loading view
 * stays on from the request until the answer.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherSpecsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherWeekAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.repositories.WeatherRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The club's weather: a summary, the figures of now and the forecast of the coming days.
 */
class WeatherActivity : KTClubesActivity() {

    /**
     * Shared with the adapters, which read them after notifyDataSetChanged; they are only appended
     * to, so the adapters keep valid references.
     */
    private val specs: MutableList<WeatherSpec> = mutableListOf()
    private val week: MutableList<WeatherWeekForecast> = mutableListOf()
    private var titleText: TextView? = null
    private var specsAdapter: WeatherSpecsAdapter? = null
    private var weekAdapter: WeatherWeekAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_weather)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        titleText = findViewById(R.id.weatherTitle)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        specsAdapter = WeatherSpecsAdapter(specs, colorClub, options)
        weekAdapter = WeatherWeekAdapter(week)
        findViewById<RecyclerView>(R.id.recyclerSpecs).adapter = specsAdapter
        findViewById<RecyclerView>(R.id.recyclerWeek).adapter = weekAdapter

        showLoading(true)
        WeatherRepository(MiClubService.create(this), applicationContext).getWeather(object : ResultCallBack<KTServerResponse<WeatherForecast>> {
            override fun onResult(value: KTServerResponse<WeatherForecast>) {
                showLoading(false)
                val weather = value.response
                // A success flag with no body counts as failure, and a failure without a message
                // shows nothing, leaving the lists empty.
                if (value.success && weather != null) {
                    titleText?.text = weather.title
                    // A null list from the server leaves that section empty; a null title clears
                    // the text.
                    weather.specs?.let { specs.addAll(it) }
                    weather.week?.let { week.addAll(it) }
                    specsAdapter?.notifyDataSetChanged()
                    weekAdapter?.notifyDataSetChanged()
                } else {
                    value.message?.let { showMessageOneButton(it, R.string.dialog_ok) }
                }
            }
        })
    }
}
