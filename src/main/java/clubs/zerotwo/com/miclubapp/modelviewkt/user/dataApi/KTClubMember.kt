/*
 * Gson maps the member JSON payload onto this model, and toClubMember turns it into the ClubMember
 * wrapper the rest of the app uses. The conversion is recursive: each family member runs through
 * the same toClubMember, and each profile edit field is converted through KtUserEditField. The
 * properties declared in the class body are set after construction, because the ClubMember
 * constructor does not take them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField

import com.google.gson.annotations.SerializedName

/**
 * Where a property lists alternate names, Gson accepts either JSON key for it, so the same model
 * reads payloads keyed IDSocio or IDUsuario, Socio or Nombre, and NumeroDerecho or Codigo.
 */
data class KTClubMember (
        @SerializedName("Foto") val photoUrl:String?,
        @SerializedName(value = "IDSocio",alternate = ["IDUsuario"]) val id:String?,
        @SerializedName("IDClub") val idClub:String?,
        @SerializedName(value = "Socio",alternate = ["Nombre"]) val memberName:String?,
        @SerializedName("NombreBeneficiario") val beneficiaryName:String?,
        @SerializedName(value = "NumeroDerecho",alternate = ["Codigo"]) val number:String?,
        @SerializedName("CodigoBarras") val barCodeUrl:String?,//contendra la imagen/null
        @SerializedName("NucleoFamiliar") val mFamilyMembers: List<KTClubMember>?,//es el mismo modelo KTClubMember recursivo
        @SerializedName("Favorito") val favorite:String?,//S/N
        @SerializedName("TipoSocio") val labelMemberType:String?,//Titular, conyugue,etc
        @SerializedName("CambioClave") val changePwdNeeded:String?,//S/N
        @SerializedName("CambioSegundaClave") val changeSecondPwdNeeded:String?,//S/N
        @SerializedName("FotoSalud") val securityPhoto:String?,//url o null
        @SerializedName("TipoUsuario") val userType:String?, //Grupo familiar, invitado, titular
        @SerializedName("PermiteInvitacionPortero") val letGuestInvitation:String?,//S,N puede invitar invitados
        @SerializedName("Predio") val houseNumber:String?,//puede ser null
        @SerializedName("CampoEditar") val fieldsProfile: List<KtUserEditField>?,//puede ser null o vacio
        @SerializedName("LabelEstadoUsuario") val labelUserState:String?,//puede ser null
        @SerializedName("ValoresCarnet") val labelscustom:List<String>?, //List<String>| @labels = [“”]
        @SerializedName("CorreoElectronico") val email: String?,//  String: @correo electronico
        @SerializedName("FotoDiploma") val diplomaPhoto: String?,//  String: @Foto del diploma del socio
        @SerializedName("FotoPasaporte") val passportPhoto: String?,// String: @Foto del pasaporte del socio
        @SerializedName("TokenSesion") val tokenSession: String?//String: @Token de sesion
    ) {
    fun toClubMember():ClubMember{
        // Arguments are passed by position, so their order must match the ClubMember constructor
        // exactly. Swapping two String properties here would compile but silently put the values
        // in the wrong fields.
        return ClubMember(photoUrl, id, idClub, memberName, beneficiaryName, number, barCodeUrl, convertToClubMember(), favorite, labelMemberType, changePwdNeeded, changeSecondPwdNeeded, securityPhoto, userType, letGuestInvitation, houseNumber, convertToClubFields(), labelUserState, labelscustom, email, diplomaPhoto, passportPhoto, tokenSession)
            .also {
                // These six body properties are outside the primary constructor, so they are
                // copied one by one. Being in the class body also leaves them out of the data
                // class's equals, hashCode, copy and toString.
                it.identificationNumber = identificationNumber
                it.cellphone = cellphone
                it.activeSecurityCard = activeSecurityCard
                it.labelactiveSecurityCard = labelactiveSecurityCard
                it.activeSecurityQRCode = activeSecurityQRCode
                it.labelactiveSecurityQRCode = labelactiveSecurityQRCode
            }
    }

    // The card's security screens read these; Gson fills them from the member payload.
    @SerializedName("NumeroDocumento") var identificationNumber: String? = null
    @SerializedName("Celular") var cellphone: String? = null
    @SerializedName("ActivarCarnetSeguridad") var activeSecurityCard: String? = null
    @SerializedName("LabelBotonCarnetSeguridad") var labelactiveSecurityCard: String? = null
    @SerializedName("ActivarCodigoDinamico") var activeSecurityQRCode: String? = null
    @SerializedName("LabelBotonCodigoDinamico") var labelactiveSecurityQRCode: String? = null
    // This property has no SerializedName, so Gson reads it only from a key with this exact name.
    // It and isSelected are not copied into ClubMember.
    var labelsJsonCustoms:String?=null
    var isSelected:Boolean=false

    // This returns null when NucleoFamiliar is absent and an empty list when it is empty. For
    // example, two family entries with no nested NucleoFamiliar give two ClubMembers whose own
    // family lists are null.
    fun convertToClubMember():List<ClubMember>?{
        if(mFamilyMembers!=null){
            val list = ArrayList< ClubMember>()
            for(member in mFamilyMembers){
                list.add(member.toClubMember())
            }
            return list
        }
        return null
    }
    // This follows the same rules for CampoEditar: null stays null, and an empty array gives an
    // empty list.
    fun convertToClubFields():List<ClubField>?{
        if(fieldsProfile!=null){
            val list = ArrayList< ClubField>()
            for (field in fieldsProfile){
                list.add(field.convertToClubField())
            }
            return list
        }
        return null
    }
}
