/*
 * Models one time slot of a club service schedule for display in a sectioned list: its hour, name,
 * reservation ids, feature flags, button labels, extra elements and registered members. The full
 * constructor turns each string flag into a boolean through Utils.checkShowServiceField, copies
 * the given lists into the section's own lists and maps the element type text to an enum. The
 * query methods then use those fields to decide whether the presence button and the reservation
 * action should be offered.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import android.text.TextUtils
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import clubs.zerotwo.com.miclubapp.utils.Utils

class KTClubScheduleSection: Sectionable {


    /**
     * Server-side element type, where value is the text the full constructor matches against,
     * ignoring case.
     */
    enum class ElementType (val value: String) {
        SELECTOR("selector"),
        TEXT("texto");
    }


    var hour: String? = null
    var name:String? = null
    var idMember:String? = null
    var idReservation: String? = null
    var idService:String? = null
    var available:Boolean = false
    var allowUserReservation:Boolean = false
    var allowIsPresentButton: Boolean = false
    var allowAddExtraObjectBtn: Boolean = false
    var labelExtraObjectBtn: String? = null
    var labelIntroExtraObject: String? = null
    var allowAddIndividualExtraObjectBtn: Boolean = false
    var labelIndividualExtraObjectBtn: String? = null
    var labelIntroIndividualExtraObject: String? = null
    var labelIndividualExtraObjectConfirmBtn: String? = null
    var extraElements: MutableList<ScheduleExtraElementServer> = ArrayList()
    var usersRegistered: MutableList<KTReservationMember> = ArrayList()
    /**
     * Stays SELECTOR unless the full constructor receives matching text, so "Texto" gives TEXT,
     * while null, empty or unknown text such as "other" leaves SELECTOR.
     */
    var elementType = ElementType.SELECTOR



    constructor() {

    }

    /**
     * Sets only the two ids and leaves every flag false, so both isAllowIsPresentButton and
     * isActionListableAvailable return false for such a section.
     */
    constructor(idMember:String?, idReservation:String?) {

        this.idMember = idMember
        this.idReservation = idReservation
    }

    constructor(hour:String?, name:String?, idMember:String?, idReservation:String?,
                available:String?, allowUserReservation:String?, allowIsPresentButton:String?,
                allowAddExtraObjectBtn: String?, labelExtraObjectBtn: String?, labelIntroExtraObject: String?,
                extraElements: List<ScheduleExtraElementServer>?, usersRegistered:List<KTReservationMember>?,
                elementType:String?, allowAddIndividualExtraObjectBtn: String?,
                labelIndividualExtraObjectBtn: String?, labelIntroIndividualExtraObject: String?,
                labelIndividualExtraObjectConfirmBtn: String?) {

        this.hour = hour
        this.name = name
        this.idMember = idMember
        this.idReservation = idReservation
        this.available = Utils.checkShowServiceField(available)
        this.allowUserReservation = Utils.checkShowServiceField(allowUserReservation)
        this.allowIsPresentButton = Utils.checkShowServiceField(allowIsPresentButton)

        this.allowAddExtraObjectBtn = Utils.checkShowServiceField(allowAddExtraObjectBtn)
        this.labelExtraObjectBtn = labelExtraObjectBtn
        this.labelIntroExtraObject = labelIntroExtraObject

        // The section keeps its own list objects and adds the caller's entries to them, so it
        // never stores the caller's list itself.
        this.extraElements.clear()
        this.usersRegistered.clear()

        this.allowAddIndividualExtraObjectBtn = Utils.checkShowServiceField(allowAddIndividualExtraObjectBtn)
        this.labelIndividualExtraObjectBtn = labelIndividualExtraObjectBtn
        this.labelIntroIndividualExtraObject = labelIntroIndividualExtraObject
        this.labelIndividualExtraObjectConfirmBtn = labelIndividualExtraObjectConfirmBtn

        if (extraElements != null && !extraElements.isEmpty()) {
            this.extraElements.addAll(extraElements)
        }

        if (usersRegistered != null && !usersRegistered.isEmpty()) {
            this.usersRegistered.addAll(usersRegistered)
        }

        if (elementType != null && !elementType.isEmpty()) {
            if (elementType.equals(ElementType.SELECTOR.value, true)) {
                this.elementType = ElementType.SELECTOR
            } else if (elementType.equals(ElementType.TEXT.value, true)) {
                this.elementType = ElementType.TEXT
            }
        }
    }

    /**
     * Returns true only when the presence flag is set and some reservation id is found. That id
     * comes from idReservation or, if that is null or empty, from the first registered member that
     * has one. For example, with the flag true, idReservation "" and members [no id, "R7"], the
     * result is true.
     */
    fun isAllowIsPresentButton(): Boolean {
        var idReservationParsed = this.idReservation
        if (TextUtils.isEmpty(idReservationParsed)) {
            idReservationParsed = findReservationIdGuests()?.idReservation
        }

        return allowIsPresentButton && !TextUtils.isEmpty(idReservationParsed)
    }

    /**
     * Scans usersRegistered in order and returns the first member with a non-empty idReservation,
     * or null when no member has one or the list is empty.
     */
    fun findReservationIdGuests(): KTReservationMember? {

        for (user in usersRegistered) {
            if (!TextUtils.isEmpty(user.idReservation)) {
                return user
            }
        }

        return null
    }

    /**
     * Both the available flag and the user-reservation flag must be true.
     */
    fun isActionListableAvailable(): Boolean {
        return available && allowUserReservation
    }

    /**
     * Always reports 1 as its Sectionable type, whatever the section's contents.
     */
    override fun getType(): Int {
        return 1
    }


}
