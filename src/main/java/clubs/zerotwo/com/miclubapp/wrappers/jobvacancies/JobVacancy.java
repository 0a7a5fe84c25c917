/*
 * Carries one job vacancy read by Jackson from the server and moved between screens as a Parcel.
 * Besides the vacancy data, it holds per-vacancy form settings for two flows: applying oneself
 * (Postularme keys) and recommending someone else (Recomendar keys). Each flow has header, footer
 * and reason-label texts plus Permite and Obligatorio strings per form field. Every field is a
 * String, so flags keep whatever text the server sent and are interpreted elsewhere. The Parcel
 * constructor and writeToParcel must list all 46 fields in the same order for CREATOR to rebuild
 * an equal object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A job vacancy with the fields the apply form shows and requires, for the member applying
 * (ForMe) or recommending someone (ForOther).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancy implements Parcelable {

    /**
     * Server id of the vacancy and the first value in the Parcel stream.
     */
    @JsonProperty("IDOferta")
    public String id;

    @JsonProperty("Cargo")
    public String position;

    @JsonProperty("NombreEmpresa")
    public String name;

    /**
     * Raw flag text; isAllowPubish hands it to Utils.checkShowServiceField instead of comparing it
     * here.
     */
    @JsonProperty("PublicarEmpresa")
    public String publishCompany;

    @JsonProperty("Ciudad")
    public String city;

    @JsonProperty("NombreCargo")
    public String positionName;

    @JsonProperty("CorreoElectronico")
    public String email;

    /**
     * Start and end dates stay as the server's strings; nothing in this class parses or checks
     * their order.
     */
    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Sector")
    public String industry;

    @JsonProperty("TipoContrato")
    public String contractType;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Comentarios")
    public String comments;

    /**
     * Raw EsPropia text from the server, kept unparsed like the other flags.
     */
    @JsonProperty("EsPropia")
    public String isOwn;

    /**
     * Apply-for-me block: header, footer and reason label texts, then one Permite flag each for
     * phone, email, CV, position and reason, and a matching Obligatorio flag for each of those
     * five.
     */
    @JsonProperty("HeaderPostularme")
    public String headerApplyForMe;

    @JsonProperty("FooterPostularme")
    public String footerApplyForMe;

    @JsonProperty("LabelRazonPostularme")
    public String labelReasonHeaderApplyForMe;

    @JsonProperty("PermiteTelefonoPostularme")
    public String allowPhoneApplyForMe;

    @JsonProperty("PermiteEmailPostularme")
    public String allowEmailApplyForMe;

    @JsonProperty("PermiteHojaVidaPostularme")
    public String allowCVApplyForMe;

    @JsonProperty("PermiteCargoPostularme")
    public String allowWorkPositionApplyForMe;

    @JsonProperty("PermiteRazonPostularme")
    public String allowReasonApplyForMe;

    /**
     * The mandatory flags drop "Apply" from their names but pair one to one with the allow flags
     * above, e.g. mandatoryCVForMe with allowCVApplyForMe.
     */
    @JsonProperty("ObligatorioTelefonoPostularme")
    public String mandatoryPhoneForMe;

    @JsonProperty("ObligatorioEmailPostularme")
    public String mandatoryEmailForMe;

    @JsonProperty("ObligatorioHojaVidaPostularme")
    public String mandatoryCVForMe;

    @JsonProperty("ObligatorioCargoPostularme")
    public String mandatoryWorkPositionForMe;

    @JsonProperty("ObligatorioRazonPostularme")
    public String mandatoryReasonForMe;

    /**
     * Recommend block mirrors the apply-for-me block and adds a name field, so it has six allow
     * flags and six mandatory flags.
     */
    @JsonProperty("HeaderRecomendar")
    public String headerApplyForOther;

    @JsonProperty("FooterRecomendar")
    public String footerApplyForOther;

    @JsonProperty("LabelRazonRecomendar")
    public String labelReasonHeaderApplyForOther;

    @JsonProperty("PermiteNombreRecomendar")
    public String allowNameApplyForOther;

    @JsonProperty("PermiteTelefonoRecomendar")
    public String allowPhoneApplyForOther;

    @JsonProperty("PermiteEmailRecomendar")
    public String allowEmailApplyForOther;

    @JsonProperty("PermiteHojaVidaRecomendar")
    public String allowCVApplyForOther;

    @JsonProperty("PermiteCargoRecomendar")
    public String allowWorkPositionApplyForOther;

    @JsonProperty("PermiteRazonRecomendar")
    public String allowReasonApplyForOther;

    @JsonProperty("ObligatorioNombreRecomendar")
    public String mandatoryNameForOther;

    @JsonProperty("ObligatorioTelefonoRecomendar")
    public String mandatoryPhoneForOther;

    @JsonProperty("ObligatorioEmailRecomendar")
    public String mandatoryEmailForOther;

    @JsonProperty("ObligatorioHojaVidaRecomendar")
    public String mandatoryCVForOther;

    @JsonProperty("ObligatorioCargoRecomendar")
    public String mandatoryWorkPositionForOther;

    @JsonProperty("ObligatorioRazonRecomendar")
    public String mandatoryReasonForOther;

    /**
     * allowNewDocument comes from a single key shared by both flows, while the mandatory flag
     * arrives separately for applying (ObligatorioNuevoDocumento) and recommending
     * (ObligatorioNuevoDocumentoRecomendar).
     */
    @JsonProperty("PermiteNuevoDocumento")
    public String allowNewDocument;

    @JsonProperty("ObligatorioNuevoDocumento")
    public String mandatoryNewDocument;

    @JsonProperty("ObligatorioNuevoDocumentoRecomendar")
    public String mandatoryNewDocumentForOther;

    /**
     * Label for the new-document field; it is the last value written to and read from the Parcel.
     */
    @JsonProperty("LabelNuevoDocumento")
    public String LabelNewDocument;

    /**
     * No-argument constructor Jackson uses to create the object before it sets the annotated
     * fields.
     */
    public JobVacancy() {
    }

    /**
     * Reads the 46 strings in exactly the order writeToParcel writes them. A field added to one
     * method but not the other, or placed at a different position, shifts every value after it. A
     * null written by writeString comes back as null.
     */
    public JobVacancy(Parcel in) {
        id = in.readString();
        position = in.readString();
        name = in.readString();
        publishCompany = in.readString();
        city = in.readString();
        positionName = in.readString();
        email = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        industry = in.readString();
        contractType = in.readString();
        description = in.readString();
        comments = in.readString();
        isOwn = in.readString();
        headerApplyForMe = in.readString();
        footerApplyForMe = in.readString();
        labelReasonHeaderApplyForMe = in.readString();
        allowPhoneApplyForMe = in.readString();
        allowEmailApplyForMe = in.readString();
        allowCVApplyForMe = in.readString();
        allowWorkPositionApplyForMe = in.readString();
        allowReasonApplyForMe = in.readString();
        mandatoryPhoneForMe = in.readString();
        mandatoryEmailForMe = in.readString();
        mandatoryCVForMe = in.readString();
        mandatoryWorkPositionForMe = in.readString();
        mandatoryReasonForMe = in.readString();
        headerApplyForOther = in.readString();
        footerApplyForOther = in.readString();
        labelReasonHeaderApplyForOther = in.readString();
        allowNameApplyForOther = in.readString();
        allowPhoneApplyForOther = in.readString();
        allowEmailApplyForOther = in.readString();
        allowCVApplyForOther = in.readString();
        allowWorkPositionApplyForOther = in.readString();
        allowReasonApplyForOther = in.readString();
        mandatoryNameForOther = in.readString();
        mandatoryPhoneForOther = in.readString();
        mandatoryEmailForOther = in.readString();
        mandatoryCVForOther = in.readString();
        mandatoryWorkPositionForOther = in.readString();
        mandatoryReasonForOther = in.readString();
        allowNewDocument = in.readString();
        mandatoryNewDocument = in.readString();
        mandatoryNewDocumentForOther = in.readString();
        LabelNewDocument = in.readString();
    }

    /** Whether the company name is published with the vacancy. */
    public boolean isAllowPubish() {
        // The decision rests on the shared Utils check applied to the raw publishCompany text, so
        // the accepted values are whatever that helper accepts.
        return Utils.checkShowServiceField(publishCompany);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(position);
        parcel.writeString(name);
        parcel.writeString(publishCompany);
        parcel.writeString(city);
        parcel.writeString(positionName);
        parcel.writeString(email);
        parcel.writeString(initDate);
        parcel.writeString(endDate);
        parcel.writeString(industry);
        parcel.writeString(contractType);
        parcel.writeString(description);
        parcel.writeString(comments);
        parcel.writeString(isOwn);
        parcel.writeString(headerApplyForMe);
        parcel.writeString(footerApplyForMe);
        parcel.writeString(labelReasonHeaderApplyForMe);
        parcel.writeString(allowPhoneApplyForMe);
        parcel.writeString(allowEmailApplyForMe);
        parcel.writeString(allowCVApplyForMe);
        parcel.writeString(allowWorkPositionApplyForMe);
        parcel.writeString(allowReasonApplyForMe);
        parcel.writeString(mandatoryPhoneForMe);
        parcel.writeString(mandatoryEmailForMe);
        parcel.writeString(mandatoryCVForMe);
        parcel.writeString(mandatoryWorkPositionForMe);
        parcel.writeString(mandatoryReasonForMe);
        parcel.writeString(headerApplyForOther);
        parcel.writeString(footerApplyForOther);
        parcel.writeString(labelReasonHeaderApplyForOther);
        parcel.writeString(allowNameApplyForOther);
        parcel.writeString(allowPhoneApplyForOther);
        parcel.writeString(allowEmailApplyForOther);
        parcel.writeString(allowCVApplyForOther);
        parcel.writeString(allowWorkPositionApplyForOther);
        parcel.writeString(allowReasonApplyForOther);
        parcel.writeString(mandatoryNameForOther);
        parcel.writeString(mandatoryPhoneForOther);
        parcel.writeString(mandatoryEmailForOther);
        parcel.writeString(mandatoryCVForOther);
        parcel.writeString(mandatoryWorkPositionForOther);
        parcel.writeString(mandatoryReasonForOther);
        parcel.writeString(allowNewDocument);
        parcel.writeString(mandatoryNewDocument);
        parcel.writeString(mandatoryNewDocumentForOther);
        parcel.writeString(LabelNewDocument);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a JobVacancy from a Parcel, for
     * example when it arrives as an Intent extra; newArray backs typed arrays of it.
     */
    public static final Creator<JobVacancy> CREATOR = new Creator<JobVacancy>() {
        public JobVacancy createFromParcel(Parcel in) {
            return new JobVacancy(in);
        }

        public JobVacancy[] newArray(int size) {
            return new JobVacancy[size];
        }
    };
}
