/*
 * Maps the acknowledgements module's labels and switches from JSON and passes them between screens
 * as a Parcelable. All fifteen fields are strings, switches such as allowAddPreviousGroups
 * included, so no value is interpreted here. writeToParcel and the Parcel constructor move them in
 * one fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Texts and options of the acknowledgements module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeConfig implements Parcelable {

    @JsonProperty("IDConfiguracionReconocimiento")
    public String id;

    @JsonProperty("LabelTitulo")
    public String labelTitle;

    @JsonProperty("LabelCategorias")
    public String labelCategories;

    @JsonProperty("LabelDetalle")
    public String labelDetail;

    @JsonProperty("LabelHistorial")
    public String labelHistory;

    @JsonProperty("LabelBotonEnviar")
    public String labelSendAcknowledgeButton;

    @JsonProperty("LabelIndividual")
    public String labelIndividualAcknowledge;

    @JsonProperty("LabelGrupal")
    public String labelGroupAcknowledge;

    @JsonProperty("LabelBuscarSocio")
    public String labelSearchPartner;

    /**
     * Kept as raw text like the other switches below; the class does no parsing, so callers decide
     * which text counts as on.
     */
    @JsonProperty("PermiteGruposPrevios")
    public String allowAddPreviousGroups;

    /**
     * Raw text as received; a key missing from the JSON stays null, and a null string survives the
     * parcel round trip as null.
     */
    @JsonProperty("OcultarGruposNormales")
    public String hideCreateNormalGroups;

    @JsonProperty("LabelGruposNormales")
    public String labelAddNormalGroups;

    @JsonProperty("LabelGruposPrevios")
    public String labelAddPreviousGroups;

    @JsonProperty("PermiteFiltroGrupos")
    public String allowGroupsFilter;

    @JsonProperty("LabelFiltroGrupos")
    public String labelGroupsFilter;

    public ClubAcknowledgeConfig() {
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them. A field added to
     * one list but not the other, or placed differently, shifts every later value into the wrong
     * member.
     */
    public ClubAcknowledgeConfig(Parcel in) {
        id = in.readString();
        labelTitle = in.readString();
        labelCategories = in.readString();
        labelDetail = in.readString();
        labelHistory = in.readString();
        labelSendAcknowledgeButton = in.readString();
        labelIndividualAcknowledge = in.readString();
        labelGroupAcknowledge = in.readString();
        labelSearchPartner = in.readString();
        allowAddPreviousGroups = in.readString();
        hideCreateNormalGroups = in.readString();
        labelAddNormalGroups = in.readString();
        labelAddPreviousGroups = in.readString();
        allowGroupsFilter = in.readString();
        labelGroupsFilter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the format the Parcel constructor relies on; keep both lists aligned field
        // by field.
        parcel.writeString(id);
        parcel.writeString(labelTitle);
        parcel.writeString(labelCategories);
        parcel.writeString(labelDetail);
        parcel.writeString(labelHistory);
        parcel.writeString(labelSendAcknowledgeButton);
        parcel.writeString(labelIndividualAcknowledge);
        parcel.writeString(labelGroupAcknowledge);
        parcel.writeString(labelSearchPartner);
        parcel.writeString(allowAddPreviousGroups);
        parcel.writeString(hideCreateNormalGroups);
        parcel.writeString(labelAddNormalGroups);
        parcel.writeString(labelAddPreviousGroups);
        parcel.writeString(allowGroupsFilter);
        parcel.writeString(labelGroupsFilter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the object from a Bundle or Intent extra; newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<ClubAcknowledgeConfig> CREATOR = new Creator<ClubAcknowledgeConfig>() {
        public ClubAcknowledgeConfig createFromParcel(Parcel in) {
            return new ClubAcknowledgeConfig(in);
        }

        public ClubAcknowledgeConfig[] newArray(int size) {
            return new ClubAcknowledgeConfig[size];
        }
    };
}
