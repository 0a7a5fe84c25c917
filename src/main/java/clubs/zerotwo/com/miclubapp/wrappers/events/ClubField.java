/*
 * Describes one question of a dynamic form. Jackson parses it from JSON where the id, label and
 * type can arrive under several key names, and it travels between screens as a Parcelable. A
 * screen stores the user's answer in valueSelected, or in objValueSelected. One of many
 * serialisers then wraps id and valueSelected into a small JSON object whose id key names the kind
 * of form. Each value placed between quotes passes through escapeJson first. The required and
 * editable flags are strings, and only "S" counts as true.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubField implements Parcelable {


    /**
     * Jackson accepts any one of these keys as the id, so the same class reads the fields of the
     * event, poll, guest, contractor, profile and other form payloads.
     */
    @JsonAlias({"IDCampoFormularioEvento", "IDPregunta", "IDCampoFormularioCanje", "IDCampoFormularioInvitado", "IDCampoFormularioContratista", "IDPreguntaAcceso", "IDPreguntaDotacion",
    "IDCampoEditarSocio", "IDCampoContacto", "IDCampoFormulario","IDCampo", "IDPreguntaFormulario", "IDCampoSolicitarTalega", "IDCampoInvitadoExterno"})
    public String id;

    @JsonAlias({"EtiquetaCampo","Nombre"})
    public String name;

    /**
     * The current answer: it can be prefilled from JSON and is then overwritten by the screen.
     * Most serialisers send it as Valor.
     */
    @JsonProperty("ValorActual")
    public String valueSelected;

    @JsonAlias({"TipoCampo", "Tipo"})
    public String type;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("PermiteEditar")
    public String allowEdit;

    /**
     * A raw values string that is only stored and parcelled here; the option lists below are what
     * the serialisers read.
     */
    @JsonProperty("Valores")
    public String values;

    /**
     * Set only from JSON or by the six-argument constructor; the five-argument one leaves it null.
     */
    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    /**
     * Has no JSON mapping and is not written to the parcel, so it is null after unparcelling.
     * getProfileDataPost sends an empty Valor whenever it is set.
     */
    public Object objValueSelected;

    /**
     * Options read by getDataPollPost and getValuesFromOptions. A non-empty list changes the poll
     * payload's shape.
     */
    @JsonProperty("ValoresLista")
    public List<ClubFieldOption> valuesList;

    /**
     * Checked only for being non-empty by getDataPollImageSelectionPost; its entries are not
     * serialised.
     */
    @JsonProperty("ValoresImagenTexto")
    public List<ClubFieldOption> valuesImageList;

    public ClubField()
    {

    }

    public ClubField(String id, String name, String type, String required, String values)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.values = values;
    }

    public ClubField(String id, String name, String type, String required, String values, String paramSendPost)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.values = values;
        this.paramSendPost = paramSendPost;
    }

    public ClubField(Parcel source)
    {
        readFromParcel(source);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match readFromParcel exactly, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(values);
        dest.writeString(valueSelected);
        dest.writeString(allowEdit);
        dest.writeString(paramSendPost);
        dest.writeTypedList(valuesList);
        dest.writeTypedList(valuesImageList);

    }

    private void readFromParcel(Parcel source) {

        id = source.readString();
        name = source.readString();
        type = source.readString();
        required = source.readString();
        values = source.readString();
        valueSelected = source.readString();
        allowEdit = source.readString();
        paramSendPost = source.readString();

        // Fresh lists mean both option lists are non-null after unparcelling, even if they were
        // null before parcelling.
        valuesList = new ArrayList<ClubFieldOption>();

        source.readTypedList(valuesList, ClubFieldOption.CREATOR);

        valuesImageList = new ArrayList<ClubFieldOption>();

        source.readTypedList(valuesImageList, ClubFieldOption.CREATOR);

    }

    public static final Creator CREATOR = new Creator() {
        public ClubField createFromParcel(Parcel source) {
            return new ClubField(source);
        }

        public ClubField[] newArray(int size) {
            return new ClubField[size];
        }
    };

    public boolean isRequired()
    {
        // Only "S" or "s" make the field required; a null or empty flag means optional.
        if (TextUtils.isEmpty(required))
            return false;
        else
        {
            return required.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowEdit()
    {
        if (TextUtils.isEmpty(allowEdit))
            return false;
        else
        {
            return allowEdit.equalsIgnoreCase("S");
        }
    }

    /**
     * Escapes a string so it can go inside JSON double quotes. A null gives an empty string.
     */
    private static String escapeJson(String value) {
        // A null value becomes an empty string, so a missing answer is sent as "Valor":"" rather
        // than the text null.
        if (value == null)
            return "";
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // A quote becomes a backslash and a quote, so a"b is sent as a\"b and the
                // surrounding JSON string stays closed.
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029')
                        sb.append(String.format("\\u%04x", (int) c));
                    else
                        sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getDataContractorPost()
    {

        // All the flat serialisers share this shape, differing only in the id key. An id of 7 and
        // an answer of Yes give { "IDCampoFormularioContratista":"7","Valor":"Yes"}.
        return "{ \"IDCampoFormularioContratista\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getDataGuestPost()
    {

        return "{ \"IDCampoFormularioInvitado\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getDataPost()
    {

        // This is the form ClubEvents.getValuesForm joins into the event registration array.
        return "{ \"IDCampoFormularioEvento\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getDataPollPost()
    {

        String data = "{ \"IDPregunta\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";

        // A non-empty option list replaces the Valor form with a ValoresLista array of each
        // option's getData text, joined by commas. Two options give {
        // "IDPregunta":"3","ValoresLista":[a,b]}.
        if (valuesList!=null && valuesList.size()>0)
        {

            String data2="[";

            for (ClubFieldOption option:valuesList)
            {
                if(!data2.equals("[")){
                    data2+=",";
                }

                data2+=option.getData();

            }
            data2+="]";

            data = "{ \"IDPregunta\":\""+escapeJson(id)+"\",\"ValoresLista\":"+data2+"}";
        }

        // A field with no type keeps the forms above. Image selection types override both forms
        // above.
        if(type != null && (type.equalsIgnoreCase(ClubFieldType.SELECT_UNIQUE_IMAGE.toString())
                || type.equalsIgnoreCase(ClubFieldType.SELECT_MULTIPLE_IMAGE.toString()))){
            // When no image options are loaded, this replaces the object built above with an empty
            // string.
            data = getDataPollImageSelectionPost();
        }

        return data;
    }

    public String getDataPollImageSelectionPost() {

        String data = "";

        // The type match above uses each enum's string, compared without case, so
        // "seleccionunicaimagen" counts. valueSelected goes out as a single quoted string under
        // ValoresImagenTexto, not as an array.
        if(valuesImageList!=null && valuesImageList.size()>0) {

            data = "{ \"IDPregunta\":\""+escapeJson(id)+"\",\"ValoresImagenTexto\":\""+escapeJson(valueSelected)+"\"}";

        }

        return data;

    }

    public String getDataExchangePost()
    {

        return "{ \"IDCampoFormularioCanje\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getProfileDataPost()
    {
        // valueSelected is sent only while objValueSelected is null; once any object is set, Valor
        // is always empty.
        if(objValueSelected==null){
            return "{ \"IDCampoEditarSocio\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
        }
        else
        {
            return "{ \"IDCampoEditarSocio\":\""+escapeJson(id)+"\",\"Valor\":\"\"}";
        }
    }

    public String getAccesForm()
    {
        return "{ \"IDPreguntaAcceso\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getWorkingToolsValues()
    {
        return "{ \"IDPreguntaDotacion\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getRegisterContactValues()
    {
        return "{ \"IDCampoFormulario\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getDeliveryForm() {
        // The delivery, vaccine, carpool and guest pay forms all use the IDCampo key and give
        // identical output.
        return "{ \"IDCampo\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getVaccineForm() {
        return "{ \"IDCampo\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getSecurityVialForm() {
        return "{ \"IDPreguntaFormulario\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getBagsForm() {
        return "{ \"IDCampoSolicitarTalega\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getGuestExternalReservation() {
        return "{ \"IDCampoInvitadoExterno\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getCarpoolForm() {
        return "{ \"IDCampo\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    public String getJsonGuestPayForm() {
        return "{ \"IDCampo\":\""+escapeJson(id)+"\",\"Valor\":\""+escapeJson(valueSelected)+"\"}";
    }

    /*
    Borra el valor seleccionado del campo.
     */
    public void cleanData() {
        // Clears only valueSelected; objValueSelected and the options' own selections are kept.
        valueSelected = null;
    }

    /*
    Marca el campo como seleccionado ("S") solo si todas las opciones de la lista
    tienen una seleccion; en caso contrario lo deja vacio.
     */
    public void getValuesFromOptions() {
        // A null option list leaves valueSelected unchanged, and null options are skipped. An
        // empty list gives "S" because no option lacks a selection. Options with idSelection "4"
        // and "" give "".
        if(valuesList!=null) {
            boolean allItemsSelected = true;
            for(ClubFieldOption option : valuesList) {
                if(option!=null) {
                    if (TextUtils.isEmpty(option.idSelection)) {
                        allItemsSelected = false;
                    }
                }
            }
            valueSelected = allItemsSelected ? "S" : "";
        }
    }

    /*
    Formatea el valor seleccionado para mostrarlo segun el tipo de campo
     */
    public String getValueFormatSelected() {
        // A null or empty type gives "" even when an answer exists. TIME and DATE answers go
        // through Utils with the hour or date format, and any other type returns the raw answer.
        if(!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase(ClubFieldType.TIME.toString()))
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_HOUR);
            else if (type.equalsIgnoreCase(ClubFieldType.DATE.toString()))
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_DATE);
            else
                return valueSelected;
        }
        else {
            return "";
        }
    }
}
