package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa los parámetros de configuración del acceso
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessParameters implements Parcelable{

    /**
     * Icono usado para navegar hacia grupo familiar
     * (URL o ID del recurso)
     */
    @JsonProperty("IconoFamiliar") public String familyGroupIcon;
    /**
     * Haya o no grupo familiar
     */
    @JsonProperty("GrupoFamiliar") public String avalaibleFamilyGroup;
    /**
     * Título usado para grupo familiar
     */
    @JsonProperty("NombreFamiliar") public String familyGroupName;
    /**
     * Icono usado para navegar hacia punto de acceso individual
     * (URL o ID del recurso)
     */
    @JsonProperty("IconoIndividual") public String individualIcon;
    /**
     * Determina si se muestra el item del menú
     * (S o N)
     */
    @JsonProperty("Invitado") public String avalaibleIndividual;

    /**
     * Título usado para el punto de acceso individual
     */
    @JsonProperty("NombreIndividual") public String individualName;
    /**
     * Lista con los diferentes tipos de invitados que existen
     */
    @JsonProperty("TipoInvitado") public List<String> guestType;
    /**
     * Lista con los tipos de autorización de los invitados
     */
    @JsonProperty("TipoAutorizacion") public List<String> guestAccess;
    /**
     * Indica los diferentes tipos de identificación de los invitados
     */
    @JsonProperty("TipoDocumento") public List<ClubDocumentType> documentTypes;
    /**
     * Mensaje acerca de los invitados menores de edad
     */
    @JsonProperty("TextoMenorEdad") public String childText;
    /**
     * Parámetros de georeferenciación para contratistas
     */
    @JsonProperty("GeoreferenciacionContratista") public ClubGeoServer geoContractor;
    /**
     * Parámetros de georeferenciación para el acceso individual
     */
    @JsonProperty("GeoreferenciacionInvitado") public ClubGeoServer geoGuest;
    /**
     * Publicidad para la pantalla de invitados
     */
    @JsonProperty("PublicidadInfoIndividual") public ClubAdResponse adsGroupGuest;
    /**
     * Publicidad para el punto de acceso de los contratistas
     */
    @JsonProperty("PublicidadInfoContratista") public ClubAdResponse adsContractor;
    /**
     * Ícono para mostrar a los contratistas
     */
    @JsonProperty("IconoContratista") public String contractorIcon;
    /**
     * Nombre para mostrar a los contratistas
     */
    @JsonProperty("NombreContratista") public String contractorName;

    /**
     * Indica si se muestran o no los campos de hora de inicio y hasta
     *
     */
    @JsonProperty("MostrarHoraInicioFinContratista") public String showHoursFields;

    /**
     * Tipo de pagos disponibles
     * {@link PayType}
     */
    @JsonProperty("TipoPagoIndividual") public List<PayType> payTypes;


    //Carga multiple desde Excel
    /**
     * Indica la visibilidad del botón para cargar un archivo con invitados
     * */
    @JsonProperty("PermiteCargarExcelInvitado")public String allowLoadMultipleGuests;
    /**
     * Título del botón para cargar un archivo con invitados
     * */
    @JsonProperty("TextoBotonCargarExcelInvitado")public String labelLoadMultipleGuests;
    /**
     * URL del archivo de ejemplo
     * */
    @JsonProperty("UrlEjemploFormato")public String urlLoadMultipleSampleGuest;
    /**
     * Etiqueta del botón para descargar el formato de ejemplo
     * */
    @JsonProperty("LabelBotonEjemploFormato")public String labelLoadMultipleGuestsSample;

    /**
     * Remaining flags in this class hold "S"/"N"-style strings straight from the service; they are
     * not converted to booleans here.
     */
    @JsonProperty("PagoInvitacionIndividual")public String allowPayGuest;

    @JsonProperty("MostrarTerminosContratista") public String showContractorTerms;
    @JsonProperty("TerminosHtmlContratista") public String contractorTerms;
    @JsonProperty("LabelTerminosContratista") public String labelContractorTerms;

    @JsonProperty("PermiteBuscarInvitados")public String allowSearchGuest;
    @JsonProperty("IntroBuscarInvitados") public String introSearchGuest;
    @JsonProperty("LabelBotonBuscarInvitados") public String labelButtonSearchGuest;

    @JsonProperty("PermiteBuscarContratistas")public String allowSearchContractors;
    @JsonProperty("IntroBuscarContratistas") public String introSearchContractors;
    @JsonProperty("LabelBotonBuscarContratistas") public String labelButtonSearchContractors;

    //Región nuevo acceso propio

    @JsonProperty("LabelSeleccionDiasSemana") public String labelSelectDays;
    /**
     * The fields from this point down to urlLoadMultipleSampleContractor are filled from JSON
     * only; apart from the four previous-invitation button fields, none of them is written to the
     * parcel.
     */
    @JsonProperty("LabelDiasSeleccionados") public String labelDaysSelecteds;


    /**
     * Indica visibilidad del nuevo botón de "Invitaciones anteriores"
     * del servicio de accesos
     */
    @JsonProperty("OcultarBotonInvitadosAnterioresInvitado")public String hidePreviousGuestsButtonV2;

    /**
     * Texto del nuevo botón de "Invitaciones anteriores"
     * del servicio de accesos
     */
    @JsonProperty("LabelBotonInvitadosAnterioresInvitado")public String labelPreviousGuestsV2;

    /**
     * Permitir seleccionar días de la semana en invitaciones individuales
     */
    @JsonProperty("PermiteInvitacionIndividualRangoFechas") public String allowSelectDaysGuests;

    /**
     * Indica visibilidad del nuevo botón de "Invitaciones anteriores"
     * del servicio de accesos
     */
    @JsonProperty("OcultarBotonInvitadosAnterioresContratista")public String hidePreviousContractorsButton;

    /**
     * Texto del nuevo botón de "Invitaciones anteriores"
     * del servicio de accesos
     */
    @JsonProperty("LabelBotonInvitadosAnterioresContratista")public String labelPreviousContractors;

    /**
     * Permitir seleccionar días de la semana en invitaciones de contratistas
     */
    @JsonProperty("PermiteInvitacionContratistaRangoFechas") public String allowSelectDaysContractors;

    /**
     * Indica la visibilidad del botón para cargar un archivo con contratistas
     * */
    @JsonProperty("PermiteCargarExcelContratista")public String allowLoadMultipleContractors;

    /**
     * Título del botón para cargar un archivo con contratistas
     * */
    @JsonProperty("TextoBotonCargarExcelContratista")public String labelLoadMultipleContractors;

    /**
     * URL del archivo de ejemplo
     * */
    @JsonProperty("UrlEjemploFormatoContratista")public String urlLoadMultipleSampleContractor;

    /**
     * Used by Jackson; all fields stay null until present in the response.
     */
    public ClubAccessParameters() {

    }

    /**
     * Rebuilds from a parcel written by writeToParcel; fields outside that method come back null.
     */
    public ClubAccessParameters(Parcel in) {
        readFromParcel(in);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Positional layout shared with readFromParcel; any change in order or count must be
        // mirrored there or later fields read the wrong values.
        parcel.writeString(familyGroupIcon);
        parcel.writeString(avalaibleFamilyGroup);
        parcel.writeString(familyGroupName);
        parcel.writeString(individualIcon);
        parcel.writeString(avalaibleIndividual);
        parcel.writeString(individualName);
        parcel.writeStringList(guestType);
        parcel.writeStringList(guestAccess);
        parcel.writeTypedList(documentTypes);
        parcel.writeString(childText);
        // The geo objects are written with their class so they can be null; readFromParcel needs
        // ClubGeoServer's class loader to rebuild them.
        parcel.writeParcelable(geoContractor,i);
        parcel.writeParcelable(geoGuest,i);
        // Name is written before icon here and read in the same order; keep both sides aligned if
        // these lines are reordered.
        parcel.writeString(contractorName);
        parcel.writeString(contractorIcon);
        parcel.writeString(showContractorTerms);
        parcel.writeString(contractorTerms);
        parcel.writeString(labelContractorTerms);

        //Botones de accesos anteriores para invitación positiva

        parcel.writeString(hidePreviousGuestsButtonV2);
        // Pairs with the hide flag above; each button's flag and label travel together.
        parcel.writeString(labelPreviousGuestsV2);
        parcel.writeString(hidePreviousContractorsButton);
        parcel.writeString(labelPreviousContractors);

    }


    private void readFromParcel(final Parcel in) {
        // Must read in exactly the order writeToParcel writes.
        familyGroupIcon= in.readString();
        avalaibleFamilyGroup= in.readString();
        familyGroupName= in.readString();
        individualIcon= in.readString();
        avalaibleIndividual= in.readString();
        individualName= in.readString();
        // Lists are created before filling because the Parcel read methods populate an existing
        // list; after unparceling they are empty instead of null.
        guestType= new ArrayList<String>();
        in.readStringList(guestType);
        guestAccess= new ArrayList<String>();
        in.readStringList(guestAccess);
        documentTypes= new ArrayList<>();
        in.readTypedList(documentTypes, ClubDocumentType.CREATOR);
        childText= in.readString();
        // Uses ClubGeoServer's class loader so readParcelable can find its Creator; a null written
        // value reads back as null.
        geoContractor = in.readParcelable(ClubGeoServer.class.getClassLoader());
        geoGuest = in.readParcelable(ClubGeoServer.class.getClassLoader());
        contractorName = in.readString();
        contractorIcon = in.readString();

        // The terms fields follow the contractor name and icon, matching writeToParcel.
        showContractorTerms = in.readString();
        contractorTerms = in.readString();
        labelContractorTerms = in.readString();

        //Botones de accesos anteriores para invitación positiva
        hidePreviousGuestsButtonV2= in.readString();
        labelPreviousGuestsV2= in.readString();
        hidePreviousContractorsButton= in.readString();
        labelPreviousContractors= in.readString();

    }

    /**
     * Raw Creator type; createFromParcel and newArray still produce ClubAccessParameters
     * instances.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ClubAccessParameters createFromParcel(Parcel in) {
            return new ClubAccessParameters(in);
        }

        @Override
        public ClubAccessParameters[] newArray(int size) {
            return new ClubAccessParameters[size];
        }
    };

}
