/*
 * Shows a member's records for the current dynamic-registers category and lets them create, edit
 * or delete records. onCreate binds the views and builds the repository. It reads the config and
 * category from the shared DynamicRegistersModuleContext and requests the list only when a member
 * with a non-empty id exists. listRecords is the same list object the adapter renders, so each
 * load clears and refills it and then notifies the adapter. Editing stores the loaded detail in
 * the module context before opening the form; creating clears that detail first; a RESULT_OK
 * return from the form reloads the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersRecordAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecord
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DynamicRegistersActivity : KTClubesActivity() {

    var parentLayout : ViewGroup? = null

    var newRegisterBtn: RelativeLayout? = null
    var newRegisterTextBtn: TextView? = null
    var recyclerRecords: RecyclerView? = null
    var adapterRecord: DynamicRegistersRecordAdapter? = null
    var noDataText: TextView? = null
    /**
     * Passed by reference to the adapter in setListAdapter, so it must be changed in place
     * (clear/addAll) rather than reassigned, or the adapter would keep showing the old list.
     */
    var listRecords: MutableList<DynamicRegistersRecord>? = null
    var mMember : ClubMember? = null
    var repository: DynamicRegistersRepository? = null

    var config : DynamicRegistersConfiguration? = null
    var currentCategory: DynamicRegistersModule? = null
    var moduleContext: DynamicRegistersModuleContext? = null
    var listTitle: TextView? = null

    /**
     * Used for both new and edit launches of the form, so a RESULT_OK from either one triggers a
     * reload in onActivityResult.
     */
    val REQUEST_NEW_REGISTER = 222

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_dynamic_registers)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        newRegisterBtn = findViewById(R.id.newRegisterBtn)
        newRegisterTextBtn = findViewById(R.id.newRegisterBtnText)
        recyclerRecords = findViewById(R.id.recordRecycler)
        noDataText = findViewById(R.id.noDataFoundText)
        listTitle = findViewById(R.id.listRecordTitle)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)

        repository = DynamicRegistersRepository(MiClubService.create(this), ClubApplication.getAndContext())

        moduleContext = DynamicRegistersModuleContext.getInstance()

        newRegisterBtn?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorClub))
        newRegisterTextBtn?.setTextColor(Color.parseColor(colorClub))

        // With no member, or an empty idMember, config and currentCategory stay null, the title
        // and button keep their layout text, and no list request is made.
        if (mMember != null) {
            if (!TextUtils.isEmpty(mMember!!.idMember)) {
                config = moduleContext?.getConfig()
                currentCategory = moduleContext?.getCurrentCategory()
                setConfigInfo()
                getRecordList()
            }
        }

        // Runs after config is read, so the adapter gets the loaded config, or null when the
        // member check failed. The callback in getRecordList stores results only if listRecords
        // already exists when it runs, since it uses safe calls.
        setListAdapter()

        newRegisterBtn?.setOnClickListener {
            // Clears any detail left from an earlier edit, so the form opens for a new record
            // instead of prefilled.
            moduleContext?.cleanDataRecordDetail()
            startActivityForResult(
                Intent(this, DynamicRegistersFormActivity::class.java),
                REQUEST_NEW_REGISTER)
        }

    }

    /**
     * The recycler and the no-data text are always toggled in opposite directions, so exactly one
     * of them is visible.
     */
    fun showDataList(set: Boolean) {
        recyclerRecords?.visibility = if(set) View.VISIBLE else View.GONE
        noDataText?.visibility = if(set) View.GONE else View.VISIBLE
    }

    fun setConfigInfo() {
        if (newRegisterTextBtn != null) {
            val newRegisterTextBtnBase : String = getString(R.string.new_register_btn_text)
            newRegisterTextBtn?.text = Utils.getStringText(  newRegisterTextBtnBase, config?.labelNewRegisterBtn )
        }

        if (listTitle != null) {
            val myRecordText : String = getString(R.string.my_records)
            // The my_records resource is used as a format string with the category name as its
            // argument.
            val formatMyRecord : String = String.format(myRecordText, currentCategory?.name)
            listTitle?.text = formatMyRecord
        }

    }

    fun setListAdapter() {
        // A fresh empty list; records arrive later through getRecordList.
        listRecords = ArrayList()

        val listener =  object : DynamicRegistersRecordAdapter.OnItemClickListener {
            override fun onClickEdit( record: DynamicRegistersRecord ) {
                getDetailDynamicRegister(record)
            }

            override fun onClickDelete( record: DynamicRegistersRecord) {

                val titleDelete  =   getString(R.string.dynamic_registers_sure_delete)
                val confirmDelete =   getString(R.string.confirm_button)
                val cancelDelete   =   getString(R.string.dialog_cancel)

                // Nothing is deleted here. Only the dialog's positive button, through
                // DeleteRecordListener, calls deleteRegister for this record; the negative button
                // does nothing.
                showMessageImageTwoButtons(titleDelete, confirmDelete, cancelDelete,
                    R.drawable.ic_dynamic_registers_delete_dialog, DeleteRecordListener( record ), false)
            }
        }

        adapterRecord = DynamicRegistersRecordAdapter(listRecords!!, config, listener)
        recyclerRecords?.adapter = adapterRecord

    }

    private fun getRecordList(){

        // Returns without showing the loader, so no request is made when there is no category.
        if (repository == null || currentCategory == null) return

        showLoading(true)

        repository?.getRecordList(currentCategory?.id, moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<List<DynamicRegistersRecord>>>{
            override fun onResult(value: KTServerResponse<List<DynamicRegistersRecord>>) {

                showLoading(false)

                if( value.success ) {

                    // A success with a null response changes neither the list nor the visibility.
                    value.response?.let      { response ->

                        showDataList( response.isNotEmpty() )

                        // Clearing before addAll makes each load replace the rows instead of
                        // appending. For example, 3 shown rows plus a server reply of 2 leaves 2
                        // rows, not 5.
                        if(listRecords != null && listRecords!!.isNotEmpty())
                            listRecords!!.clear()

                        listRecords?.addAll(response)
                        adapterRecord?.notifyDataSetChanged()
                    }

                } else if(value.message != null ) {
                    // A failure without a message skips this branch, leaving the current rows and
                    // visibility untouched.
                    showDataList(false)
                    showMessageOneButton(value.message!! , R.string.dialog_ok , ResultErrorListener())
                }
            }
        })
    }

    fun deleteRegister(record: DynamicRegistersRecord) {

        if (repository == null)  return

        showLoading(true)

        repository?.deleteDynamicRegister( record.id, moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<Any>>{
            override fun onResult(value: KTServerResponse<Any>) {

                showLoading(false)

                if( value.success ) {

                    // The list is reloaded only when the user taps the success dialog's button. A
                    // success with a null message shows no dialog and so never refreshes the list.
                    value.message?.let  { message ->
                        showMessageOneButton(message , R.string.confirm_button , DeleteSuccessListener(this@DynamicRegistersActivity), false)
                    }

                } else if(value.message != null ) {
                    // The record stays in the list; the error dialog's button does nothing.
                    showMessageOneButton(value.message!!, R.string.dialog_ok, DeleteErrorListener())
                }
            }
        } )
    }

    private fun getDetailDynamicRegister(record: DynamicRegistersRecord) {

        if (repository == null) return

        showLoading(true)

        repository?.getDynamicRegistersRecordDetail( record.id, moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail>>{

            override fun onResult(value: KTServerResponse<DynamicRegistersRecordDetail>) {

                showLoading(false)

                if( value.success ) {
                    value.response?.let { register ->
                        moduleContext?.cleanDataRecordDetail()
                        moduleContext?.setCurrentRegisterDetail(register)
                        startActivityForResult( Intent(this@DynamicRegistersActivity, DynamicRegistersFormActivity::class.java), REQUEST_NEW_REGISTER)
                    }

                }else {
                    // A failure with no message gives no feedback beyond the loader being hidden.
                    value.message?.let { error ->
                        showMessageOneButton(error, R.string.dialog_ok, DetailErrorListener())
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled form, or any other request code, leaves the list as it is.
        if(requestCode == REQUEST_NEW_REGISTER && resultCode == Activity.RESULT_OK){
            getRecordList()
        }
    }

    /**
     * Only closes the error dialog; no retry is attempted.
     */
    inner class ResultErrorListener : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {}
    }

    inner class DeleteSuccessListener(activity: DynamicRegistersActivity) : AlertMessageDialogFragmentListener {

        /**
         * The activity whose list is reloaded when the success dialog is confirmed.
         */
        private var delegate: DynamicRegistersActivity? = activity

        override fun doButtonPositive() {
            delegate?.getRecordList()
        }
    }

    inner class DeleteErrorListener : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {}

    }

    inner class DeleteRecordListener( record: DynamicRegistersRecord ) : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {

        /**
         * Captured when the confirmation dialog is built, so the delete targets the row whose
         * delete action was clicked.
         */
        private val recordDelete : DynamicRegistersRecord = record

        override fun doButtonPositive() {
            deleteRegister(recordDelete)
        }

        override fun doButtonNegative() {}
    }

    /**
     * Only closes the dialog; the user stays on the list and can tap edit again.
     */
    inner class DetailErrorListener : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {}
    }

}
