/*
 * Lets the user search guests (two variants) or contractors and return the chosen result to the
 * caller. The search kind comes from the TYPE_SEARCH extra and an optional intro text from
 * TEXT_INTRO. Each search goes through the repository; its callback empties modulesSearchList,
 * refills it with results converted to SearchableFinded, and then calls setAdapter, which
 * refreshes the list and toggles the not-found text. Typing is debounced by a CountDownTimer, so a
 * search runs 1200 ms after the last keystroke. Tapping a row puts that row's data under
 * DATA_RESULT and finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.adapter.SearchableFindedHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.ContractorFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV1Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.GuestV2Finded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchableFinded
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.repositories.GuestsContractorsSearchRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.afterTextChanged
import clubs.zerotwo.com.miclubapp.utils.onTextChanged

/**
 *
 * This activity receives an integer with the type of search and optionally a text intro to show,
 * and returns the data of the chosen 'SearchableFinded'.
 *
 */

class SearchGuesContractorsActivity: KTClubesActivity() {

    lateinit var textIntro: TextView
    lateinit var recyclerListSearch: RecyclerView
    /**
     * Built in setListAdapter over modulesSearchList, so it stays null until onCreate reaches that
     * call.
     */
    var mAdapterSearch: RecyclerFilterAdapter<SearchableFinded, SearchableFindedHolder>? = null


    lateinit var searchText: EditText
    lateinit var searchIcon: ImageView
    lateinit var closeIcon : ImageView
    lateinit var textNotFound: TextView

    /**
     * Emptied and refilled in place by every search callback, and then the adapter is notified.
     */
    var modulesSearchList: MutableList<SearchableFinded>? = null

    /**
     * -1 is the default when the caller sends no type. searchModule matches no branch for it, so
     * no search runs and the list stays empty.
     */
    var typeSearch =  -1
    var introText: String = ""

    lateinit var repository: GuestsContractorsSearchRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_guest_v1)

        searchText = findViewById(R.id.filterText)
        searchIcon = findViewById(R.id.searchIcon)
        closeIcon = findViewById(R.id.closeIcon)
        recyclerListSearch = findViewById(R.id.body)
        textNotFound = findViewById(R.id.text_not_found)
        textIntro = findViewById(R.id.text_intro)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(findViewById<ViewGroup>(R.id.parentLayout))
        setupClubInfo(true, null)

        // Has to exist before the first searchModule call below.
        repository = GuestsContractorsSearchRepository(MiClubService.create(this), applicationContext)

        intent.run {
            typeSearch = getIntExtra(TYPE_SEARCH, -1)

            val text = getStringExtra(TEXT_INTRO) ?: ""
            introText = text
        }

        // The intro view is hidden when the extra is missing or empty, because a missing extra
        // becomes "".
        if (introText.isEmpty()){
            textIntro.visibility = View.GONE
        }else{
            textIntro.visibility = View.VISIBLE
        }

        textIntro.text = introText

        showCloseIcons(false)

        // Must run before any text change, because the text listener calls reStartTimer on the
        // lateinit timerRefresh.
        initTimer()

        // Must come before searchModule, because the search callbacks fill modulesSearchList and
        // notify mAdapterSearch.
        setListAdapter()

        openKeyBoard()

        // The first search uses an empty filter, so results show before the user types.
        searchModule("")

        searchText.afterTextChanged { }
        // Each change shows the loader and restarts the 1200 ms timer. For example, keys typed at
        // 0 ms and 300 ms cancel the first countdown, and one search for the full text fires at
        // about 1500 ms.
        searchText.onTextChanged { _, _, _, _ ->
            showLoadingList(true)
            reStartTimer()
        }

        // Done searches right away. Returning false leaves the event unconsumed, so the default
        // IME handling still runs.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchModule(searchText.text.toString())
            }
            false
        }
        searchIcon.setOnClickListener {
            searchModule(searchText.text.toString())
        }

        // Clears the filter and restores the search icon, then searches with the now empty text.
        closeIcon.setOnClickListener {
            searchText.text?.clear()
            showCloseIcons(false)
            searchModule(searchText.text.toString())
        }
    }

    /**
     * Showing the keyboard is deferred 200 ms after requestFocus, so the field already holds focus
     * when showSoftInput is called.
     */
    private fun openKeyBoard(){
        searchText.requestFocus()
        searchText.postDelayed({
            val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.showSoftInput(searchText, 0)
        }, 200)
    }

    private fun setListAdapter(){
        modulesSearchList = ArrayList()
        mAdapterSearch = object : RecyclerFilterAdapter<SearchableFinded, SearchableFindedHolder>(modulesSearchList,
            R.layout.item_searchable_guest_cell, SearchableFindedHolder::class.java) {
            override fun populateViewHolder(viewHolder: SearchableFindedHolder?, model: SearchableFinded?, position: Int) {
                // model!! assumes the adapter never binds a null model. Every row's click sends
                // its own model to returnResult.
                viewHolder?.setData(colorClub, model!!, object : SearchableFindedHolder.OnItemListener {
                    override fun onItemClick(module: SearchableFinded) {
                        returnResult(module)
                    }
                })
            }
        }

        recyclerListSearch.adapter = mAdapterSearch
    }

    /**
     * Reuses the launching intent, so the caller also gets back its TYPE_SEARCH and TEXT_INTRO
     * extras next to DATA_RESULT.
     */
    internal fun returnResult(module : SearchableFinded) {
        val returnIntent = intent
        returnIntent.putParcelableArrayListExtra(DATA_RESULT, module.data)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Sends the filter to the search for typeSearch. Any value other than 1, 2 or 3 does nothing,
     * not even show the loader.
     */
    private fun searchModule (filterTxt: String){

        when(typeSearch){
            TYPE_GUEST_V1 -> {
                searchGuestV1(filterTxt)
            }
            TYPE_GUEST_V2 -> {
                searchGuestV2(filterTxt)
            }

            TYPE_CONTRACTOR -> {
                searchContractor(filterTxt)
            }
        }

    }

    /**
     * The callback always hides the loader and empties the list. It adds rows only when success is
     * true and response is non-null. A failed or empty reply therefore leaves zero rows, and
     * setAdapter shows the not-found text.
     */
    private fun searchGuestV1 (filterTxt: String) {
        showLoadingList(true)
        repository.findGuestsV1(filterTxt, object : ResultCallBack<KTServerResponse<List<GuestV1Finded>>>{
            override fun onResult(value: KTServerResponse<List<GuestV1Finded>>) {
                showLoadingList(false)
                modulesSearchList?.clear()

                if (value.success && value.response != null){
                    if (modulesSearchList != null){

                        for (module in value.response!!) {
                            modulesSearchList?.add(module.toSearchableFinded())
                        }
                    }
                }

                setAdapter()
            }
        })
    }

    /**
     * Same flow as searchGuestV1, but it calls findGuestsV2 and converts GuestV2Finded rows.
     */
    private fun searchGuestV2 (filterTxt: String) {
        showLoadingList(true)
        repository.findGuestsV2(filterTxt, object : ResultCallBack<KTServerResponse<List<GuestV2Finded>>>{
            override fun onResult(value: KTServerResponse<List<GuestV2Finded>>) {
                showLoadingList(false)
                modulesSearchList?.clear()

                if (value.success && value.response != null){
                    if (modulesSearchList != null){

                        for (module in value.response!!) {
                            modulesSearchList?.add(module.toSearchableFinded())
                        }
                    }
                }

                setAdapter()
            }
        })
    }


    /**
     * Same flow as the guest searches, but it calls findContractor and converts ContractorFinded
     * rows.
     */
    private fun searchContractor (filterTxt: String) {
        showLoadingList(true)
        repository.findContractor(filterTxt, object : ResultCallBack<KTServerResponse<List<ContractorFinded>>>{
            override fun onResult(value: KTServerResponse<List<ContractorFinded>>) {
                showLoadingList(false)
                modulesSearchList?.clear()

                if (value.success && value.response != null){
                    if (modulesSearchList != null){

                        for (module in value.response!!) {
                            modulesSearchList?.add(module.toSearchableFinded())
                        }
                    }
                }

                setAdapter()
            }
        })
    }

    /**
     * Called after every search callback. For example, a reply with 0 rows makes textNotFound
     * visible, while 3 rows hide it.
     */
    private fun setAdapter(){
        mAdapterSearch?.notifyDataSetChanged()
        if (modulesSearchList != null && modulesSearchList?.size == 0){
            textNotFound.visibility = View.VISIBLE
        }else{
            textNotFound.visibility = View.GONE
        }
    }

    /**
     * Shows exactly one of the two icons: true shows the close icon, false shows the search icon.
     */
    private fun showCloseIcons(set: Boolean){
        closeIcon.visibility = if (set) View.VISIBLE else View.GONE
        searchIcon.visibility = if (set) View.GONE else View.VISIBLE
    }

    lateinit var timerRefresh: CountDownTimer

    private fun initTimer () {
        // Runs for 1200 ms in total. The 100 ms ticks do nothing, and only onFinish matters, where
        // it searches the text as it stands then.
        timerRefresh = object : CountDownTimer(1200, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                searchModule(searchText.text.toString())
            }
        }
    }

    /**
     * Cancelling first makes every keystroke start a fresh full 1200 ms countdown instead of
     * stacking timers.
     */
    private fun reStartTimer () {
        timerRefresh.cancel()
        timerRefresh.start()
    }

    private fun stopTimer () {
        timerRefresh.cancel()
    }

    /**
     * Cancels a countdown that is still pending, so onFinish cannot start a search after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    /**
     * Acts only when the base activity holds both the loading view and the parent views. The
     * loader and the result list are never visible together.
     */
    fun showLoadingList(load : Boolean) {
        val loading = getLoading()
        if ( loading != null && getParentViews() != null ){
            if (load) {
                loading.visibility = View.VISIBLE
                recyclerListSearch.visibility = View.GONE
            } else {
                loading.visibility = View.GONE
                recyclerListSearch.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Callers use TYPE_SEARCH with one of the three type values, and TEXT_INTRO, when they start
     * this activity. They read the result list from DATA_RESULT.
     */
    companion object{
        const val TYPE_GUEST_V1 = 1
        const val TYPE_GUEST_V2 = 2
        const val TYPE_CONTRACTOR = 3

        const val TYPE_SEARCH = "TYPE_SEARCH"
        const val TEXT_INTRO = "TEXT_INTRO"

        const val DATA_RESULT = "DATA_RESULT"
    }

}
