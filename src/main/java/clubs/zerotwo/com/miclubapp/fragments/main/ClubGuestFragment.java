/*
 * Lets a signed-in member register guests with this screen. A guest can be entered by name,
 * document, date and custom fields defined by server configuration, loaded in a batch from a
 * spreadsheet, reused from a previous guest, or prefilled from a search. onCreate loads the
 * configuration through getConfigGuestV1, which applies labels, custom fields, ads and button
 * visibility. For a single guest, button2 validates the input, storing sName and sDoc, and then
 * either calls addGuest directly or first opens a location check whose positive result reaches
 * addGuest through onActivityResult. The request codes tie each started screen to its branch in
 * onActivityResult, and sName, sDoc and sDate carry the form values across those screens.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPreviousGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Fragment que muestra todos los invitados
 */
public class ClubGuestFragment extends ClubAccessBaseFragment {

    // Request de Check de GPS
    private int REQUEST_GPS_CHECK_ADD_GUEST = 1;
    /**
     * Each request code has a distinct value, so onActivityResult can tell which screen returned.
     */
    private int REQUEST_GPS_CHECK_OLD_GUEST = 2;
    private int REQUEST_ADD_GUEST = 3;
    private int REQUEST_SEARCH_GUEST = 4;

    // Socio actual
    ClubMember                mMember;

    /**
     * The "action" parameter of each POST carries one of these values, one for a single guest and
     * one for a spreadsheet batch.
     */
    String actionSetGuest = "setinvitado";
    String actionSetGroupGuest = "setcargarexcelinvitadosv1";

    /**
     * Objeto de configuración de invitados
     */
    ConfigGuestV1         configGuestV1;
    /**
     * Servicio
     */
    ClubServiceClient                service;

    /**
     * Texto de la pantalla
     */
    TextView             textViewGuest;

   /**
     * Diseños que se habilitan y deshabilitan
     */
    RelativeLayout parentLayout;
    /**
     * Diseños que se habilitan y deshabilitan
     */
    View mServiceProgressView;
    /**
     * Diseños que se habilitan y deshabilitan
     */
    LinearLayout parentFields;
    // Labels
    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;
    /**
     * Campos
     */
    EditText editText1;
    EditText editText2;
    /**
     * Boton de fecha
     */
    Button button3;
    /**
     * Boton de invitados anteriores
     */
    Button button1;

    /**
     * Boton de agregar invitado
     */
    Button button2;

    /**
     * Boton de carga de excel
     */
    Button buttonGroupLoad;

    /**
     * Boton de ejemplo de carga de excel
     */
    Button buttonGroupLoadSample;

    ImageView adImage;
    ProgressBar progressAdImage;
    ViewGroup adImageParent;

    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adHeaderImageParent;

    /**
     * Holds the spreadsheet picked for batch loading. It is set in setCurrentFile only after its
     * MIME type passes, and addGroupGuest reads it.
     */
    ChosenFile file;

    Button buttonSearch;


    /**
     * Nombre del invitado
     */
    String sName;
    /**
     * Numero de docuemnto del invitado
     */
    String sDoc;
    /**
     * Fecha de invitado
     */
    String sDate;

    /** Static field request */
    public static int REQUEST_FIELD = 901;

    /**
     * Hands this fragment's layouts to the base-class fields so inherited helpers work on these
     * views. A label from LabelManager replaces the layout default only when it is non-empty.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;

        setupClubInfo();

        LabelManager manager = LabelManager.getInstance();
        String  textMyGuests = manager.getStringKey(getActivity(), "Invitados",  "TextoMisInvitado");
        String  textOldGuests = manager.getStringKey(getActivity(), "Invitados",  "TextoInvitadoAnterior");
        String  textAddGuests = manager.getStringKey(getActivity(), "Invitados",  "TextoBotonAgregar");
        String  titleName = manager.getStringKey(getActivity(), "Invitados",  "HintNombreInvitado");
        String  titleDoc = manager.getStringKey(getActivity(), "Invitados",  "HintDocumentoInvitado");
        String  titleDate = manager.getStringKey(getActivity(), "Invitados",  "HintFechaInvitado");

        if(!TextUtils.isEmpty(textOldGuests)) {
            button1.setText(textOldGuests);
        }
        if(!TextUtils.isEmpty(textAddGuests)) {
            button2.setText(textAddGuests);
        }

        if(!TextUtils.isEmpty(textMyGuests)) {
            textViewGuest.setText(textMyGuests);
        }

        // One label serves as both the field title and the input hint, so both always match.
        if(TextUtils.isEmpty(titleName)== false) {
            title2.setText(titleName);
            editText1.setHint(titleName);
        }

        if(TextUtils.isEmpty(titleDoc)== false) {
            title3.setText(titleDoc);
            editText2.setHint(titleDoc);
        }
        if(TextUtils.isEmpty(titleDate)== false) {
            title4.setText(titleDate);
            button3.setHint(titleDate);
        }

        if(TextUtils.isEmpty(mContext.getLabelGuest())== false) {
            title1.setText(mContext.getLabelGuest());
        }
    }

    /**
     * Opens the guest search screen; any intro text comes from the loaded configuration. The
     * result comes back under REQUEST_SEARCH_GUEST and is applied by fillFormData.
     */
    public void buttonSearch() {
        Intent i = new Intent(getContext(), SearchGuesContractorsActivity.class);
        i.putExtra("TYPE_SEARCH", SearchGuesContractorsActivity.TYPE_GUEST_V1);

        if(configGuestV1 != null) {
            i.putExtra("TEXT_INTRO", configGuestV1.introSearchGuest);
        }

        startActivityForResult(i, REQUEST_SEARCH_GUEST);
    }
    /**
     * Abre el dialogo grafico para seleccionar la fecha.
     */
    @SuppressWarnings("unused")
    public void button3() {
        showTimePickerDialog(new DateDialogFragmentListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {
                // sDate keeps the string built by getStringDateFormat, while the button shows a
                // display format. checkFields and addGuest read sDate, never the button text.
                sDate = getStringDateFormat(year, month, day);
                button3.setText(Utils.getvisualFormatDate(sDate, Utils.FORMAT_DATE));
            }

        });
    }

    /**
     * Recoge las acciones necesarias de acuerdo al contexto de la aplicación.
     */
    public void getUIGuests() {
        getConfigGuestV1();
    }

    /**
     * Runs the configuration request in line. If it fails, the exception is dropped and
     * configGuestV1 keeps its earlier value (null on the first load), yet the label, field, ad and
     * visibility steps still run. That is why each of them checks for null.
     */
    public void getConfigGuestV1() {
        // getString and getActivity need an attached fragment, so a detached call stops here
        // before touching views or resources.
        if (isAdded() == false) {
            return;
        }
        showProgressDialog(true);
        try {
            configGuestV1 = service.getConfigGuestV1();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {
        }

        setConfigLabels();

        showProgressDialog(false);

        // Comes after setConfigLabels, which copies configGuestV1.fields into the shared fields
        // list, so the redraw sees the server-defined fields.
        repaintFields(true);

        setupAds();
        setupConfig();
    }

    public void setConfigLabels() {
        // Muestra las etiquetas de carga de excel
        if(configGuestV1 != null) {
            // This shared list is also read by getValuesForm, by the file loop in addGuest and by
            // the inherited field checks.
            fields = configGuestV1.fields;

            // One flag controls both the batch load button and its sample link, so they appear or
            // hide together.
            buttonGroupLoad.setVisibility(Utils.checkShowServiceField(configGuestV1.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);
            buttonGroupLoadSample.setVisibility(Utils.checkShowServiceField(configGuestV1.allowLoadMultipleGuests)?View.VISIBLE:View.GONE);
            // Apply Label
            buttonGroupLoad.setText(Utils.getStringText(getString(R.string.fragment_load_excel_group_guest), configGuestV1.labelLoadMultipleGuests));
            String text = Utils.getStringText(getString(R.string.show_group_load_sample), configGuestV1.labelLoadMultipleGuestsSample);
            SpannableString content = new SpannableString(text);
            // The span covers the whole text, from 0 to its length, so the sample link appears
            // fully underlined.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            buttonGroupLoadSample.setText(content);
        }
    }

    /**
     * Builds two separate ad rotations, one in the header slot tagged "top" and one in the bottom
     * slot tagged "bottom". Each has its own list and time value, and each starts at index 0.
     */
    public void setupAds() {
        if(configGuestV1 != null && configGuestV1.ads != null) {
            // Header ADS
            AdsManager adsManager = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, configGuestV1.ads.adsListHeader, configGuestV1.ads.timeHeader, adHeaderImageParent, "top");

            adsManager.setupAds(0);

            // Bottom ADS
             adsManager = new AdsManager(getActivity(), adImage, progressAdImage, options, configGuestV1.ads.adsList, configGuestV1.ads.time, adImageParent, "bottom");
            adsManager.setupAds(0);
        }
    }

    public void setupConfig() {
        if(configGuestV1 != null) {
            if(configGuestV1.labelGuestName != null) {
                title2.setText(Utils.getStringText(getString(R.string.fragment_add_guest_name), configGuestV1.labelGuestName));
                editText1.setHint(Utils.getStringText(getString(R.string.fragment_add_guest_name), configGuestV1.labelGuestName));
            }

            if(configGuestV1.labelIdentificationNumberGuest != null) {
                title3.setText(Utils.getStringText(getString(R.string.fragment_add_guest_doc), configGuestV1.labelIdentificationNumberGuest));
                editText2.setHint(Utils.getStringText(getString(R.string.fragment_add_guest_doc), configGuestV1.labelIdentificationNumberGuest));
            }

            if(configGuestV1.labelPreviousGuests != null) {
                button1.setText(Utils.getStringText(getString(R.string.fragment_add_old_guest_btn), configGuestV1.labelPreviousGuests));
            }
            // The flag works in reverse: when checkShowServiceField accepts it, the
            // previous-guests button is hidden, otherwise it is shown.
            if(configGuestV1.hidePreviousGuestsButton != null) {
                button1.setVisibility(Utils.checkShowServiceField(configGuestV1.hidePreviousGuestsButton)?View.GONE:View.VISIBLE);
            }
            // The search button shows only when configuration exists and allows searching, and
            // stays hidden in every other case.
            if(Utils.checkShowServiceField(configGuestV1.allowSearchGuest)) {
                buttonSearch.setVisibility(View.VISIBLE);
                buttonSearch.setText(Utils.getStringText(getString(R.string.guest_search_guest), configGuestV1.labelButtonSearchGuest));
            } else {
                buttonSearch.setVisibility(View.GONE);
            }
        }else {
            buttonSearch.setVisibility(View.GONE);
        }
    }
    /**
     * Verifica que todos los campos esten llenos
     * @return true si todos los campos son validos
     */
    private boolean checkFields() {
        sName = editText1.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            editText1.setError(getString(R.string.invalid_field));
            editText1.requestFocus();
            return false;
        }
        sDoc = editText2.getText().toString();
        if (TextUtils.isEmpty(sDoc)) {
            editText2.setError(getString(R.string.invalid_field));
            editText2.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(sDate)) {
            button3.setError(getString(R.string.invalid_field));
            button3.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Resetting sDate to null means the next checkFields fails until a date is picked again. sName
     * and sDoc are not reset, but checkFields reads them again from the inputs.
     */
    public void cleanFields() {
        editText1.setText("");
        editText2.setText("");
        button3.setText("");
        sDate = null;
    }

    /**
     * Selecciona el archivo excel para la carga por grupo.
     */
    public void buttonGroupLoad() {
        // setCurrentFile reads this flag, so only a file picked from this button is treated as a
        // spreadsheet upload.
        isLoadingExcelFile = true;
        loadFile();
    }

    /**
     * Muestra el archivo de ejemplo para la carga por grupo.
     */
    @SuppressWarnings("unused")
    public void buttonGroupLoadSample() {
       // Opens the sample only when configuration is loaded and gives a non-empty address;
       // otherwise the tap does nothing.
       if(configGuestV1 != null && TextUtils.isEmpty(configGuestV1.urlLoadMultipleSampleGuest) == false) {
            showURL(configGuestV1.urlLoadMultipleSampleGuest);
        }
    }

    /**
     * Accepts only the two spreadsheet MIME types, compared without regard to case, and starts the
     * upload at once. Example: "application/vnd.ms-excel" is stored and sent, while "text/csv" or
     * an empty type only shows the error dialog.
     */
    @Override
    protected void setCurrentFile(ChosenFile file) {
        super.setCurrentFile(file);

        if(isLoadingExcelFile) {

            String mime = file.getMimeType();
            if (!TextUtils.isEmpty(mime) &&
                    (
                            mime.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                                    ||
                                    mime.equalsIgnoreCase("application/vnd.ms-excel")
                    )
                    ){
                // Todo bien
                this.file = file;
                addGroupGuest();
            } else {
                showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
            }
        }
    }

    public void showMyGuest() {
        Intent i = new Intent(getActivity(), ClubGuestMyRegistersActivity_.class);
        startActivity(i);
    }

    /**
     * Returns a new instance.
     * @return la nueva instancia
     */
    public static ClubGuestFragment_ newInstance() {
        ClubGuestFragment_ fragment = new ClubGuestFragment_();
        Bundle bundle = new Bundle();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Configuration is fetched only when a member with a non-empty id is signed in; otherwise
        // the screen keeps its layout defaults.
        mMember = mContext.getMemberInfo(null);
        if(mMember != null && TextUtils.isEmpty(mMember.idMember) == false) {
            getUIGuests();
        }
    }

    /**
     * Builds a multipart POST with the batch action, the member id under the key given by the
     * context, and the spreadsheet under "Archivo" when one is set. The response data is cast to
     * ExcelGroupGuestResponse and shown in the HTML dialog. I/O and timeout errors show the
     * connection message, and server errors show their own message. The progress view is hidden
     * after either path.
     */
    public void addGroupGuest() {
        mMember = mContext.getMemberInfo(null);
        if(mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            return;
        }
        showProgressDialog(true);
        try {

            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", actionSetGroupGuest);

            // Member ID
            map.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            if(file != null) {

                // Create file param
                Utils.createParamFile(map, file, "Archivo");
            }

            // Send Post
            ClubServerResponse response = service.sendPostGuestList(map);
            if(response != null) {
                showHtmlExcelDialog(response.status, response.message, (ExcelGroupGuestResponse) response.data);
            }


        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
    /**
     * A null data object gives an empty HTML body, so the dialog still shows the status and title.
     * It is shown only when a fragment manager is available.
     */
    private void showHtmlExcelDialog(boolean status, String title, ExcelGroupGuestResponse data) {
        String html = "";
        if(data != null) {
            html = data.htmlResume;
        }
        DialogFragment fragment = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub, html, title, status,getString(R.string.close), null);
        // Show
        if(getFragmentManager() != null && fragment != null) {
            fragment.show(getFragmentManager(), "dialog_html_excel");
        }
    }

    /**
     * Sends the values checkFields stored, and returns without a request if any of them is empty
     * or no member id is available. The member id goes under "IDSocio", and the custom fields go
     * as one JSON string.
     */
    public void addGuest() {
        if (TextUtils.isEmpty(sName)
                || TextUtils.isEmpty(sDoc)
                || TextUtils.isEmpty(sDate)) {
            // No enviar nada
            return;
        }
        mMember = mContext.getMemberInfo(null);
        if(mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            return;
        }
        showProgressDialog(true);
        try {

            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", actionSetGuest);

            // Member ID
            map.add("IDSocio", mContext.getMemberInfo(null).idMember);

            // Request Params
            map.add("Nombre", sName);
            map.add("NumeroDocumento", sDoc);
            map.add("FechaIngreso", sDate);
            // Form Params
            map.add("ValoresFormulario", getValuesForm());

            // Optional Params of file
            // Add Params Files request
            if(fields != null) {
                for(ClubField field  : fields) {
                    // Only fields whose selected value is a ChosenFile and that name a non-empty
                    // POST parameter add a file part; every other value travels inside
                    // ValoresFormulario.
                    if(field.objValueSelected != null && TextUtils.isEmpty(field.paramSendPost) == false && field.objValueSelected instanceof ChosenFile) {
                        // Agregamos el file
                        ChosenFile file = (ChosenFile) field.objValueSelected;

                        Utils.createParamFile(map, file, field.paramSendPost);
                    }
                }
            }

            // Send Post
            ClubServerResponse response = service.sendPostAction(getActivity(), map);
            if(response != null) {
                showDialogResponse(response.message);
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // The form is cleared and redrawn after every attempt, whether the server accepted it or
        // an error was shown.
        cleanFields();
        repaintFields(true);
    }

    /**
     * Retorna un String de todos los campos como éste
     * [{"ID":14,"Descripcion":"kkk","TipoDeDato":2,"RutaArchivo":"..."}]
     * @return los valores del formulario en JSON
     */
    public String getValuesForm() {

        if(fields == null) {
            return "[]";
        }

        String data = "[";
        for(ClubField field : fields) {
            if(data.equals("[")== false) {
                data+=",";
            }

            data+=field.getDataGuestPost();
        }

        data+="]";

        return data;
    }

    /**
     * The previous-guest screen reports back under REQUEST_ADD_GUEST, which makes onActivityResult
     * reload the configuration.
     */
    private void addOldGuest() {
        Intent i = new Intent(getActivity(), ClubPreviousGuestActivity_.class);
        startActivityForResult(i, REQUEST_ADD_GUEST);
    }

    /**
     * Agrega un invitado anterior, verificando la ubicación si aplica.
     */
    @SuppressWarnings("unused")
    public void button1() {
        if(mContext != null) {
            ClubGeoServer geoGeneral = mContext.getGeoGeneral();
            if (geoGeneral != null) {
                if (geoGeneral.isGeoReferenced()) {
                    // Verifica la ubicación
                    ClubGeoInfo info = new ClubGeoInfo(geoGeneral.latitude, geoGeneral.longitude, geoGeneral.range, geoGeneral.message, geoGeneral.isGeoReferenced());
                    Intent i = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                    i.putExtra("PARAM_GEO_OBJ", info);
                    startActivityForResult(i, REQUEST_GPS_CHECK_OLD_GUEST);
                } else {
                    // Se agrega sin más
                    addOldGuest();
                }
            }
        }
    }

    /**
     * Valida el formulario y agrega el invitado, verificando la ubicación si aplica.
     */
    @SuppressWarnings("unused")
    public void button2() {
        // Validar Datos
        if(checkFields() == false) {
           return;
        }

        if(checkCustomFields(true) == false) {
            return;
        }

        // Verifica GPS
        ClubGeoServer geoGeneral = mContext.getGeoGeneral();
        if (geoGeneral != null) {
            if (geoGeneral.isGeoReferenced()) {
                // Verifica la ubicación
                ClubGeoInfo     info    = new ClubGeoInfo(geoGeneral.latitude, geoGeneral.longitude, geoGeneral.range, geoGeneral.message, geoGeneral.isGeoReferenced());
                Intent          i       = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                i.putExtra("PARAM_GEO_OBJ", info);
                startActivityForResult(i, REQUEST_GPS_CHECK_ADD_GUEST);
            } else {
                // Se agrega sin más
                addGuest();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. The location checks read "PARAM_RESULT" with a default
     * of false, so a result without that extra counts as a failed check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_GPS_CHECK_OLD_GUEST) {
                // check
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if (result) {
                    // add Guest Old
                    addOldGuest();
                }
            }
            if(requestCode == REQUEST_GPS_CHECK_ADD_GUEST) {
                // check
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if (result) {
                    addGuest();
                }
            }
            // Coming back from the previous-guest screen reloads the configuration and redraws the
            // fields.
            if(requestCode == REQUEST_ADD_GUEST) {
                getUIGuests();
            }
            // Search results arrive as a list of key and value pairs under "DATA_RESULT".
            if(requestCode == REQUEST_SEARCH_GUEST && data != null) {
                fillFormData(data.<SearchValues>getParcelableArrayListExtra("DATA_RESULT"));
            }
        }
    }

    /**
     * Copies the "Nombre" value into the name input and the "Documento" value into the document
     * input. The date and the stored sName and sDoc stay unchanged until checkFields runs.
     */
    private void fillFormData(ArrayList<SearchValues> data) {
        if(data != null && data.size() > 0) {
            // Nombre
            fillData(data, "Nombre", editText1);
            // Doc
            fillData(data, "Documento", editText2);
        }
    }

    /**
     * Keys match without regard to case, and the first match wins. Example: with keys "nombre"
     * then "Nombre", the first value is used. With no match the input keeps its text.
     */
    private void fillData(ArrayList<SearchValues> data, String key, EditText editText) {
        for(SearchValues value : data) {
            if(value.getKey().equalsIgnoreCase(key)) {
                editText.setText(value.getValue());
                break;
            }
        }
    }
}
