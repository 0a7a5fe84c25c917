/*
 * Holds one hour slot of a schedule as parsed from server JSON and turns it into a
 * KTClubScheduleSection for display. Gson fills each property from the Spanish key in its
 * SerializedName annotation. The flag-like fields such as available are kept as raw strings, not
 * booleans.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.KTReservationMember
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves any key missing from the JSON as null. Callers
 * must therefore check each value before using it.
 */
data class ScheduleHourServer(
    @SerializedName("Hora")
    val hour: String?,

    @SerializedName("Socio")
    val name: String?,

    @SerializedName("IDSocio")
    val idMember: String?,

    @SerializedName("IDReserva")
    val idReservation: String?,

    @SerializedName("Disponible")
    val available: String?,

    @SerializedName("PermiteReservarUsuario")
    val allowUserReservation: String?,

    @SerializedName("MostrarBotonCumplida")
    val allowIsPresentButton: String?,

    @SerializedName("MostrarBotonElementoAdicionalAsignar")
    val allowAddExtraObjectBtn: String?,

    @SerializedName("LabelBotonElementoAdicionalAsignar")
    val labelExtraObjectBtn: String?,

    @SerializedName("LabelIntroElementoAdicionalAsignar")
    val labelIntroExtraObject: String?,

    @SerializedName("ElementosAdicionalParaAsignar")
    val extraElements: MutableList<ScheduleExtraElementServer>?,

    @SerializedName("Inscritos")
    val usersRegistered: MutableList<KTReservationMember>?,

    @SerializedName("TipoElementoAdicionalAsignar")
    val typeExtraElement: String?,

    @SerializedName("MostrarBotonElementoAdicionalAsignarPorIndividual")
    val allowAddIndividualExtraObjectBtn: String?,

    @SerializedName("LabelBotonElementoAdicionalAsignarPorIndividual")
    val labelIndividualExtraObjectBtn: String?,

    @SerializedName("LabelIntroPantallaAsingacionIndividual")
    val labelIntroIndividualExtraObject: String?,

    @SerializedName("LabelBotonAsignarPantallaAsignacionPorIndividual")
    val labelIndividualExtraObjectConfirmBtn: String?,
) {

    // Copies all seventeen properties, in declaration order, with no conversion or null handling.
    fun convertToSectionable() : KTClubScheduleSection {
        // The arguments are positional, and most of them are Strings. Reordering either this call
        // or the constructor's parameters would silently put values in the wrong fields without a
        // compile error.
        return KTClubScheduleSection(
            hour, name, idMember, idReservation, available, allowUserReservation,
            allowIsPresentButton, allowAddExtraObjectBtn, labelExtraObjectBtn, labelIntroExtraObject, extraElements,
            usersRegistered, typeExtraElement, allowAddIndividualExtraObjectBtn, labelIndividualExtraObjectBtn,
            labelIntroIndividualExtraObject, labelIndividualExtraObjectConfirmBtn
        )
    }
}
