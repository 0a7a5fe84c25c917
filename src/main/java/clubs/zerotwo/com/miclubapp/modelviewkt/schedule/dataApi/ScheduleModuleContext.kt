package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

/**
 * Process-wide state of the staff schedule: the schedule hour chosen in the schedule list, the
 * reservations (member and reservation ids) its screens load, and the extra elements offered to
 * and chosen in the selector list.
 */
class ScheduleModuleContext private constructor() {

    var scheduleHoursList: MutableList<KTClubScheduleSection> = ArrayList()
    var selectedSchedule: KTClubScheduleSection? = null
    /**
     * Replaced only through setExtraElementsListIndividual, so new options always clear the old
     * choice.
     */
    var extraElementsIndividual: List<ScheduleExtraElementServer> = ArrayList()
        private set
    var extraElementIndividual: ScheduleExtraElementServer? = null

    /** The options of the next selector list; the previous choice is cleared. */
    fun setExtraElementsListIndividual(values: List<ScheduleExtraElementServer>) {
        extraElementsIndividual = values
        extraElementIndividual = null
    }

    companion object {
        /**
         * JvmField and JvmStatic let Java read it as ScheduleModuleContext.instance or
         * getInstance().
         */
        @JvmField
        val instance = ScheduleModuleContext()

        @JvmStatic
        fun getInstance(): ScheduleModuleContext = instance
    }
}
