/*
 * Collects a new address (city, neighborhood, street, phone and description) and hands the created
 * address's id and name back to the activity that started this screen. onCreate binds the views,
 * builds a repository over MiClubService, and reads the selected category and option type from the
 * shared AuthPermissionsSchoolModuleContext singleton. The city button fetches cities and shows
 * them in a single-choice dialog that sets citySel. The send button runs validateData before
 * setAddressNew posts the address. Both requests go out only while optionTypeSelected is non-null;
 * otherwise the tap does nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolAddress
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolTypeRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class AuthPermissonsCreateAddressActivity  : KTClubesActivity() {

    lateinit var authPermissionsSchoolRepository:AuthPermissionsSchoolRepository
    private var categorySelected: AuthPermissionsSchoolCategory? = null
    private var optionTypeSelected: AuthPermissionsSchoolTypeRequest? = null
    lateinit var  send: Button
    lateinit var  selectCity: Button
    lateinit var  neighborhood: EditText
    lateinit var  street: EditText
    lateinit var  phoneText: EditText
    lateinit var  description: EditText
    private var cities: List<AuthPermissionsSchoolCity>? = null
    private var citySel: AuthPermissionsSchoolCity? = null
    var parentLayout: ViewGroup?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist when the
        // findViewById calls and base-class setup helpers below run.
        setContentView(R.layout.activity_auth_permissons_address_form)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout) as ViewGroup
        setParentClubLayout(parentLayout)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)

        setupClubInfo(true, null)

        selectCity = findViewById(R.id.select_city) as Button
        neighborhood = findViewById(R.id.neighborhood) as EditText
        street = findViewById(R.id.street) as EditText
        phoneText = findViewById(R.id.phone) as EditText
        description = findViewById(R.id.description) as EditText
        send = findViewById(R.id.send) as Button

        val api= MiClubService.create(this)
        authPermissionsSchoolRepository= AuthPermissionsSchoolRepository(api,applicationContext)
        // Both values are copied once here, so later changes to the module context are not seen by
        // this screen.
        categorySelected = AuthPermissionsSchoolModuleContext.instance?.categorySelected
        optionTypeSelected = AuthPermissionsSchoolModuleContext.instance?.optionTypeSelected

        send.setOnClickListener {
            if(validateData()){
                setAddressNew()
            }
        }

        selectCity.setOnClickListener {
            getCities()
        }

    }

    /**
     * Returns false after showing a dialog when no city was picked. Otherwise the && chain stops
     * at the first field that fails checkField, in the order neighborhood, street, phone,
     * description.
     */
    private fun validateData():Boolean {
        if(citySel ==null){
            showMessageOneButton(this.getString(R.string.auth_permissions_school_select_error) + " "+this.getString(R.string.auth_school_permissions_city), R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                }
                override fun doButtonNegative() {
                }
            })
            return false
        }
        return clubs.zerotwo.com.miclubapp.utils.checkField(neighborhood) &&
                clubs.zerotwo.com.miclubapp.utils.checkField(street) &&
                clubs.zerotwo.com.miclubapp.utils.checkField(phoneText) &&
                clubs.zerotwo.com.miclubapp.utils.checkField(description)
    }


    fun getCities(){
        if(optionTypeSelected !=null  ) {
            showLoading(true)
            // The !! is covered by the null check above. A missing category is sent as an empty
            // id, and the result comes back later through the callback.
            authPermissionsSchoolRepository.getCities(optionTypeSelected?.id!!,categorySelected?.id ?: "",object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCity>>> {
                override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolCity>>) {
                    // Loading is hidden before either branch, so a failed request does not leave
                    // the spinner showing.
                    showLoading(false)
                    if (value.success) {
                        // Kept in a field so the dialog's selection callback can map a chosen
                        // position back to a city object.
                        cities=value.response
                        showcities()
                    }else{
                        showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }
                            override fun doButtonNegative() {
                            }
                        })
                    }
                }
            })
        }
    }

    fun showcities(){
        if(cities!=null){
            // Builds a names array parallel to cities, so position i in the dialog is cities[i].
            // For example, with three cities, choosing position 2 selects cities[2]. The dialog
            // opens with position 0 preselected.
            val teamsNames = arrayOfNulls<String>(cities!!.size)
            for (i in cities!!.indices) {
                teamsNames[i] = cities!![i].name
            }
            showListChoiceDialog(teamsNames, 0, getString(R.string.auth_school_permissions_city), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    // Any exception from the lookup, such as an out-of-range position, is caught
                    // and ignored, which leaves the previous citySel and button text unchanged.
                    try{
                        // With no choice text, fall back to the first city
                        citySel= if (choiceSelected.isNullOrEmpty()) {
                            cities?.get(0)
                        } else {
                            cities?.get(posSelected)
                        }
                        // The button label is the only visible record of the chosen city.
                        selectCity.text= citySel?.name

                    }catch (e : Exception){

                    }

                }
                override fun onCancel() {
                }
            })
        }
    }


    /**
     * Called only after validateData has passed, so citySel is already set and the empty-id
     * fallback for the city is not expected to apply.
     */
    private fun setAddressNew(){
        if(optionTypeSelected !=null  ) {
            showLoading(true)
            // The field texts are sent as typed, and the created address comes back through the
            // callback.
            authPermissionsSchoolRepository.setAddress(optionTypeSelected?.id!!,categorySelected?.id ?: "",citySel?.id ?: "",neighborhood.text.toString(),street.text.toString(),phoneText.text.toString(),description.text.toString(),object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolAddress>> {
                override fun onResult(value: KTServerResponse<AuthPermissionsSchoolAddress>) {
                    showLoading(false)
                    if (value.success &&  value.response != null) {
                        // The result is written into this activity's own launch intent, which
                        // setResult then returns to the caller under the extras addressId and
                        // addressName.
                        this@AuthPermissonsCreateAddressActivity.intent.putExtra("addressId",value.response?.id)
                        this@AuthPermissonsCreateAddressActivity.intent.putExtra("addressName",value.response?.name)
                        setResult(Activity.RESULT_OK,this@AuthPermissonsCreateAddressActivity.intent)
                        this@AuthPermissonsCreateAddressActivity.finish()
                    } else {
                        // A failure, or a success with no response body, shows the server message
                        // (or an empty one) and keeps the screen open, so the user can send again.
                        showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }
                            override fun doButtonNegative() {
                            }
                        })
                    }
                }
            })

        }
    }
}
