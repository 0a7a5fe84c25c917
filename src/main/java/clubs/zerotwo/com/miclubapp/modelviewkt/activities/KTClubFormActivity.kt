package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.content.Intent
import android.view.ViewGroup

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * An activity holding a dynamic form: subclasses set the container (setParentFields), the fields
 * (setFields) and call repaintFields; photos, files and signatures the fields ask for come back
 * into them here, and checkFields/getFields read the answers.
 */
open class KTClubFormActivity : KTClubesActivity() {

    private var parentFields: ViewGroup? = null
    /**
     * Handed to the form manager on each repaint, so a change takes effect only at the next
     * repaintFields.
     */
    private var wildCardSeparator = ","
    @JvmField
    protected var fields: MutableList<KTField>? = null
    private var formManager: KTFormCreatorManager? = null
    private var fieldSignedCurrent: KTField? = null

    fun setParentFields(parent: ViewGroup?) {
        parentFields = parent
    }

    fun setWildCardSeparator(separator: String) {
        wildCardSeparator = separator
    }

    fun setFields(list: List<KTField>?) {
        // Copied into a new mutable list, so later changes to the caller's list do not reach the
        // form.
        fields = list?.toMutableList()
    }

    fun getFields(): MutableList<KTField>? = fields

    /** Draws the fields in the container again; does nothing until both are set. */
    fun repaintFields() {
        val parent = parentFields ?: return
        val list = fields ?: return
        // A new manager on every repaint. Photos, files and signatures that come back later go to
        // the latest one.
        formManager = KTFormCreatorManager(this, list, wildCardSeparator, parent,
            { field -> requestFieldPhoto(field) },
            { field -> requestFieldFileOrImage(field) },
            { field -> requestFieldSignature(field) })
        formManager!!.repaintFields()
    }

    /** Copies the answers into the fields; with showError, false at the first required one left empty. */
    fun checkFields(showError: Boolean): Boolean = formManager?.checkFields(showError) ?: true

    /**
     * Clears both request markers before the picker opens. The result handlers below ignore
     * results while both markers are 0.
     */
    private fun requestFieldPhoto(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        // The field id must be numeric. A null id or a non-numeric one throws here.
        takePictureNew(field.id!!.toInt())
    }

    private fun requestFieldFileOrImage(field: KTField) {
        paramPhotoRequested = 0
        paramFileRequested = 0
        setDialogSelectFileOrImage(field.id!!.toInt())
    }

    private fun requestFieldSignature(field: KTField) {
        // Remembered so the signature result can be attached to this field when that activity
        // returns.
        fieldSignedCurrent = field
        startActivityForResult(Utils.getSignatureActivity(this), SHOW_SIGNATURE)
    }

    override fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
        // Results with no pending request (both markers 0) are dropped.
        if (paramPhotoRequested == 0 && paramFileRequested == 0) return
        formManager?.setPathPhotoSelected(cameraPhoto, paramPhotoRequested, paramFileRequested)
    }

    override fun setCurrentFile(file: ChosenFile?) {
        if (paramFileRequested == 0) return
        formManager?.setFileSelected(file, paramFileRequested)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the form unchanged. The path comes in
        // the extra PARAM_PATH_IMAGE.
        if (resultCode == RESULT_OK && requestCode == SHOW_SIGNATURE) {
            formManager?.setPathSignatureSelected(data?.getStringExtra("PARAM_PATH_IMAGE"), fieldSignedCurrent)
        }
    }

    companion object {
        const val SHOW_SIGNATURE = 7765
    }
}
