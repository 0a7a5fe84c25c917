/*
 * Lets a user register a loan of items from a category by choosing a member, a quantity limited by
 * stock and a delivery place, then confirming in a summary dialog before submitting. The shared
 * BorrowObjectsModuleContext singleton supplies the admin labels and the selected category, and it
 * carries the member chosen in the search screen back to this activity. Repository calls report
 * through callbacks that hide the loading indicator before they update fields or show the server's
 * message. updateUI redraws the form from the fields. Submission runs verifyData, then
 * showSummaryDialog, then setBorrow, and on success clearAllData resets the form once the user
 * dismisses the result message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsDeliveryPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dialogs.BorrowObjectsSummaryDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class BorrowObjectsCreateBorrowActivity: KTClubesActivity() {
    /**
     * Shared singleton read in onCreate and onActivityResult; the member search screen leaves its
     * result in memberSelected here instead of in the result Intent.
     */
    var moduleContext:BorrowObjectsModuleContext ?= null
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private var REQUEST_SEARCH_MEMBER = 1
    private var REQUEST_BORROW_ADMIN = 2

    /**
     * Server-provided labels; when it is null onCreate keeps the layout's default texts and skips
     * the first updateUI.
     */
    var config:BorrowObjectsAdminConfiguration?= null

    var parentLayout: ViewGroup?= null

    var borrowRepository: MiClubBorrowObjectsRepository ?= null

    var selectedCategory: BorrowObjectsCategoryDetail ?= null

    var selectedMember: BorrowObjectsMembers ?= null
    var searchParent: LinearLayout?= null
    var searchText: TextView ?= null
    var selectedMemberParent: RelativeLayout?= null
    /**
     * Chosen quantity, kept between 0 and the category's availableInStock by setQuantity.
     */
    var quantityTotal = 0

    var selectedMemberName: TextView ?= null
    var selectedMemberDocument: TextView ?= null
    var quantityPlusBtn:ImageView?=null
    var quantityMinusBtn:ImageView?=null
    var quantityText: TextView ?= null

    var arrowDeliveryPlaceHeader: ImageView?= null
    var arrowDeliveryPlace: ImageView?= null
    var deliveryPlaceText: TextView ?= null
    var deliveryPlaceBtn:LinearLayout ?= null

    /**
     * Null until a place is picked from the list dialog; verifyData blocks submission while it is
     * null.
     */
    var deliveryPlace: BorrowObjectsDeliveryPlace ?= null

    /**
     * Stays null until the first getDeliveryPlaces call, so showListPlacesDialog does nothing
     * before then.
     */
    var deliveryPlacesList:MutableList<BorrowObjectsDeliveryPlace> ?= null

    var createBorrowBtn:Button?= null

    var checkMemberIcon:ImageView ?= null

    var searchTextHeader:TextView?= null
    var quantityTextHeader:TextView ?= null
    var deliveryPlaceTextHeader: TextView?= null

    /**
     * Binds views, builds the repository, copies config and category from the shared context, and
     * wires every click listener; the form is only redrawn here when both context and config
     * exist.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_create_borrow)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        searchParent = findViewById(R.id.parentSearch)
        searchText = findViewById(R.id.searchText)
        selectedMemberParent = findViewById(R.id.memberSelectedParent)
        selectedMemberName = findViewById(R.id.name)
        selectedMemberDocument = findViewById(R.id.documentId)
        quantityPlusBtn = findViewById(R.id.addQuantity)
        quantityMinusBtn = findViewById(R.id.minusQuantity)
        quantityText = findViewById(R.id.quantity)
        arrowDeliveryPlaceHeader = findViewById(R.id.arrowDeliveryHeader)
        arrowDeliveryPlace = findViewById(R.id.arrowDelivery)
        deliveryPlaceText = findViewById(R.id.deliveryPlaceTitle)
        deliveryPlaceBtn = findViewById(R.id.deliveryPlaceParent)
        createBorrowBtn = findViewById(R.id.createBorrowBtn)
        checkMemberIcon = findViewById(R.id.checkMember)
        searchTextHeader = findViewById(R.id.searchHeaderText)
        quantityTextHeader = findViewById(R.id.quantityHeaderText)
        deliveryPlaceTextHeader = findViewById(R.id.deliveryPlaceHeader)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        var service = MiClubService.create(this)
        borrowRepository = MiClubBorrowObjectsRepository(service, applicationContext)
        moduleContext = BorrowObjectsModuleContext.instance

        if(moduleContext != null) {
            config = moduleContext!!.adminConfig
            selectedCategory = moduleContext!!.categoryDetailSelected

            if(config != null) {
                searchTextHeader?.text = Utils.getStringText(getString(R.string.borrow_objects_member_header), config!!.labelSearchHeader)
                quantityTextHeader?.text = Utils.getStringText(getString(R.string.borrow_quantity_delivered), config!!.labelQuantityHeader)
                deliveryPlaceTextHeader?.text = Utils.getStringText(getString(R.string.delivery_place), config!!.labelPlaceDeliveryHeader)
                searchText?.text = Utils.getStringText(getString(R.string.search_button), config!!.labelSearchHint)
                createBorrowBtn?.text = Utils.getStringText(getString(R.string.borrow_objects_create_borrow), config!!.labelCreateBorrowBtn)

                // The confirm button is tinted with the club colour; Color.parseColor throws if
                // colorClub is not a parseable colour string.
                createBorrowBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

                deliveryPlaceText?.text = getString(R.string.activity_file_msg_select)

                quantityTotal = 0
                updateUI()

            }
        }

        searchParent?.setOnClickListener {
            val intent = Intent(applicationContext, BorrowObjectsSearchMemberActivity::class.java)
            startActivityForResult(intent, REQUEST_SEARCH_MEMBER)
        }

        // Tapping the member card reopens the search, so the user can replace the chosen member.
        selectedMemberParent?.setOnClickListener {
            val intent = Intent(applicationContext, BorrowObjectsSearchMemberActivity::class.java)
            startActivityForResult(intent, REQUEST_SEARCH_MEMBER)
        }

        // Clears the member in the shared context and redraws the form from the current fields.
        checkMemberIcon?.setOnClickListener {
            moduleContext?.memberSelected = null

            updateUI()
        }

        // The inline row always refetches places before opening the picker, while the header arrow
        // reopens the picker with the list already loaded.
        deliveryPlaceBtn?.setOnClickListener {
            getDeliveryPlaces()
        }

        arrowDeliveryPlaceHeader?.setOnClickListener {
            showListPlacesDialog()
        }

        quantityPlusBtn?.setOnClickListener {
            setQuantity(true)
        }

        quantityMinusBtn?.setOnClickListener {
            setQuantity(false)
        }

        createBorrowBtn?.setOnClickListener {
            verifyData()
        }

    }

    /**
     * Runs after a successful borrow is acknowledged; it refetches the category, then blanks
     * member, place and quantity so the next loan starts empty.
     */
    internal fun clearAllData() {
        if(selectedCategory != null) {
            // The category is refetched from the server after a successful borrow so stock counts
            // reflect the loan; the fetched detail replaces selectedCategory when it arrives.
            getCategory(selectedCategory!!.id!!)
            selectedCategory = moduleContext?.categoryDetailSelected
        }

        selectedMember = null
        deliveryPlace = null
        quantityTotal = 0
        updateUI()
    }

    /**
     * Fetches one category's detail asynchronously; on success with a body it stores the detail in
     * both the shared context and selectedCategory, and on failure it shows the server message if
     * there is one; it does nothing when the repository is null.
     */
    fun getCategory(idCategory:String) {
        if(borrowRepository != null) {
            showLoading(true)
            borrowRepository?.getCategoryDetail(idCategory, object : ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>>{
                override fun onResult(value: KTServerResponse<BorrowObjectsCategoryDetail>) {
                    showLoading(false)

                    if(value.success) {
                        if(value.response != null) {
                            moduleContext?.categoryDetail = value.response!!
                            selectedCategory = value.response
                        }
                    } else {
                        if(value.message != null) {
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    /**
     * Derives all visibility and text from the fields, so callers change fields first and then
     * call this; the search row and the member card are never visible at the same time.
     */
    private fun updateUI() {
        searchParent?.visibility = if(selectedMember == null) View.VISIBLE else View.GONE
        selectedMemberParent?.visibility = if(selectedMember == null) View.GONE else View.VISIBLE

        if (selectedMember != null) {
            selectedMemberName?.text = selectedMember!!.name
            selectedMemberDocument?.text = selectedMember?.document
        }

        // The two delivery arrows are mutually exclusive: the header arrow appears only once a
        // place is chosen, and the inline arrow only while none is chosen.
        arrowDeliveryPlaceHeader?.visibility = if(deliveryPlace == null) View.GONE else View.VISIBLE
        arrowDeliveryPlace?.visibility = if(deliveryPlace != null) View.GONE else View.VISIBLE
        if(deliveryPlace != null) {
            deliveryPlaceText?.text = deliveryPlace!!.name
        } else {
            deliveryPlaceText?.setText(getString(R.string.activity_file_msg_select))
        }

        quantityText?.text = quantityTotal.toString()
    }

    /**
     * Steps the quantity by one within 0..stock, e.g. with availableInStock 3 and quantity 3 a
     * plus tap leaves 3, and with quantity 0 a minus tap leaves 0; it does nothing when no
     * category is selected.
     */
    private fun setQuantity(addItem:Boolean) {
        if (selectedCategory != null) {
            // A null stock gives a maximum of 0, so the plus button can never raise the quantity.
            val maxQuantity = if(selectedCategory!!.availableInStock != null) selectedCategory!!.availableInStock!!.toInt() else 0

            if (addItem) {
                if (quantityTotal < maxQuantity) {
                    quantityTotal += 1
                }
            } else {
                if (quantityTotal > 0) {
                    quantityTotal -= 1
                }
            }

            // Only the quantity label is refreshed here, not the whole form.
            quantityText?.text = quantityTotal.toString()
        }
    }

    /**
     * Loads the delivery places for the selected category and opens the picker.
     */
    private fun getDeliveryPlaces() {
        // The list is replaced with an empty one before the request, so a failed or skipped
        // request leaves nothing to pick from.
        deliveryPlacesList = mutableListOf<BorrowObjectsDeliveryPlace>()
        if (borrowRepository != null && selectedCategory != null) {
            showLoading(true)

            borrowRepository?.getDeliveryPlaces(selectedCategory?.id!!, object: ResultCallBack<KTServerResponse<List<BorrowObjectsDeliveryPlace>>> {
                override fun onResult(value: KTServerResponse<List<BorrowObjectsDeliveryPlace>>) {
                    showLoading(false)
                    if(value.success) {
                        if(value.response != null) {
                            deliveryPlacesList?.clear()
                            deliveryPlacesList?.addAll(value.response!!)

                            // An empty result first shows the no-places message and then still
                            // opens the picker, which has no entries.
                            if (value.response!!.isEmpty()) {
                                showMessageOneButton(getString(R.string.borrow_objects_no_places_available), R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                    }
                                }, false)
                            }

                            showListPlacesDialog()
                        }
                    } else {
                        if(value.message != null) {
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    /**
     * Maps each place to its name by index so a picked position indexes straight back into
     * deliveryPlacesList; choice 0 is preselected.
     */
    private fun showListPlacesDialog() {
        if(deliveryPlacesList != null) {
            var list = arrayOfNulls<String>(deliveryPlacesList!!.size)
            for (p in 0..deliveryPlacesList!!.size-1) {
                val name = deliveryPlacesList?.get(p)?.name
                list[p] = name
            }


            showListChoiceDialog(list, 0, getString(R.string.delivery_place), object: SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        // An empty choice text falls back to the first place; get throws on an
                        // empty list, the catch swallows it, and deliveryPlace keeps its previous
                        // value.
                        deliveryPlace = if(TextUtils.isEmpty(choiceSelected)) {
                            deliveryPlacesList?.get(0)
                        } else {
                            deliveryPlacesList?.get(posSelected)
                        }

                        if(deliveryPlace != null) {
                            updateUI()
                        }
                    }catch (e: Exception) {

                    }
                }

                override fun onCancel() {

                }
            })
        }
    }

    /**
     * Checks member, then quantity, then place; the first missing one shows its own message and
     * stops, so at most one message appears per tap.
     */
    private fun verifyData() {
        if(selectedMember == null) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_member))
            return
        }

        if(quantityTotal == 0) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_quantity))
            return
        }

        if(deliveryPlace == null) {
            showMissingDataDialog(getString(R.string.borrow_objects_must_select_place))
            return
        }

        // The summary shows names only, and the ids are read later in setBorrow from the same
        // fields.
        showSummaryDialog(selectedMember?.name!!, selectedCategory?.name!!, quantityTotal.toString(), deliveryPlace?.name!!)

    }

    /**
     * Confirming the summary submits the borrow through setBorrow; the dialog is shown only when
     * fragmentManager is available.
     */
    private fun showSummaryDialog(memberName:String, productName: String, quantity: String, deliveryPlace:String) {
        var mDialog = BorrowObjectsSummaryDialog.newInstance(colorClub, memberName, productName, quantity, deliveryPlace, object: BorrowObjectsSummaryDialog.BorrowObjectsSummaryDialogListener{
            override fun onClickPositiveButton() {
                setBorrow()
            }
        })

        fragmentManager?.let { mDialog.show(it, "dialog_summary_borrow_object") }
        mDialog.setCancelable(true)
    }

    private fun showMissingDataDialog(message:String) {
        showMessageOneButton(message, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
            }
        })
    }

    /**
     * Submits member id, category id, quantity as a decimal string and place id; the result
     * message is shown on success and on failure alike.
     */
    private fun setBorrow() {
        if(borrowRepository != null) {
            showLoading(true)
            borrowRepository?.setBorrow(selectedMember?.id!!,
                    selectedCategory?.id!!,
                    quantityTotal.toString(),
                    deliveryPlace?.id!!, object: ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)

                    // When the response has no message, no dialog is shown, so the form is not
                    // reset even after a success.
                    if(value.message != null) {
                        showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Reset the form once the borrow was registered
                                if (value.success) {
                                    clearAllData()
                                }
                            }
                        }, false)
                    }
                }
            })
        }
    }

    /**
     * Only a RESULT_OK return from the member search is handled; the member itself is read from
     * the shared context, not from the data Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SEARCH_MEMBER) {
                selectedMember = moduleContext?.memberSelected

                updateUI()
            }
        }
    }

    /**
     * Reports RESULT_CANCELED to the caller, attaching the Intent this activity was started with.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
