/*
 * Sends guest and contractor access authorizations to the club server and builds the dynamic
 * custom-field form used by the access screens. Each send method reads the shared
 * ClubAccessContext loaded by init, fills a multipart parameter map, posts it through
 * ClubServiceClient, and reports results or errors in dialogs while a progress dialog is shown. A
 * paid guest invitation is handed to PayManager, and the app then returns to the main navigation
 * screen. The form side works as a loop: repaintFields renders fields through createView, and each
 * input view is tagged with its field id. getFieldViewById and checkCustomFields read those views
 * back into the fields, while the picker callbacks write new values into fields and refresh them.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Esta clase administra las funciones generales de autorizaciones para ingreso <br>
 * Utiliza el servicio de ClubServiceClient (Service API).
 */
public class ClubAccessActivity extends ClubesActivity {

    /**
     * Copies the application's shared access context into mAccessContext, so it must run before
     * setContractorGuest, setAccessGuest or setUpdateAccess. When application is null nothing is
     * assigned, and those methods send nothing while the context is null because their validations
     * need it.
     */
    protected void init() {
        if (application != null) {
            mAccessContext = application.getAccessContext();
        }
    }

    //<editor-fold desc="CONTRACTORS">
    public String serverActionSetGuestsAccess = "setautorizacioninvitado", serverActionUpdateGuestsAccess = "setautorizacioninvitadoupdate", serverActionCancelGuestsAccess = "cancelarautorizacioninvitado",
            serverActionCancelContractorAccess = "cancelaautorizacioncontratista", serverActionContractorAccess = "setautorizacioncontratista",
            serverActionGetChangeTypeList = "gettipoinvitacioninvitadosv2", serverActionExcelContractorAccess = "setcargarexcelcontratista", serverActionExcelGuestAccess = "setcargarexcelacceso";

    /**
     * Variable con acceso las opciones del usuario para lograr un acceso a autorizaciones contratista
     */
    public ClubAccessContext mAccessContext;
    public ClubAccessParameters mAccessParameters;
    /**
     * Custom form definitions for this screen. createView renders them, checkCustomFields and the
     * picker callbacks write user input back into valueSelected and objValueSelected, and
     * setAccessGuest attaches their picked files.
     */
    public List<ClubField> fields;
    /**
     * Client for every request in this class; it must be assigned before any send method is
     * called.
     */
    public ClubServiceClient service;
    /**
     * Container that repaintFields empties and refills; it must be assigned before repaintFields
     * runs.
     */
    public LinearLayout parentFieldsLayout;
    /**
     * Request code passed to showIntentList for SELECT and RADIO fields; onActivityResult applies
     * a list result only when it carries this code.
     */
    private static int REQUEST_FIELD = 901;

    /**
     * Uploads a guest-list file for the given server action and shows the server's summary. It
     * sends the action, the logged-in user's id under the key from getKeyParamWSUserId, and the
     * file field as the "Archivo" part when it is set. With no member info or an empty member id
     * it returns before the progress dialog appears and sends nothing.
     */
    public void addGroupGuest(String action) {
        ClubMember member = mContext.getMemberInfo(null);
        if (member == null || TextUtils.isEmpty(member.idMember)) return;

        ClubServerResponse serverResponse = null;
        // The progress dialog opens before the try, so the call after the catches hides it after a
        // success and after every caught failure.
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();

            param.add("action", action);
            param.add(mContext.getKeyParamWSUserId(), member.idMember);

            if (file != null)
                createParamFile(param, file, "Archivo");

            serverResponse = service.sendPostGuestList(param);

            // Any non-null response opens the summary dialog, including one with status false. The
            // dialog's layout shows the server's status flag and message, and the data cast
            // expects sendPostGuestList to put an ExcelGroupGuestResponse in data.
            if (serverResponse != null) {
                showHtmlExcelDialog(serverResponse.status, serverResponse.message, (ExcelGroupGuestResponse) serverResponse.data);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // I/O failures and timeouts show the generic connection error; ServerDataException
            // shows the server's own message instead.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Opens the HTML summary dialog in the club color. When response is null the summary is an
     * empty string, so the dialog carries only the message and status. It is shown only while a
     * fragment manager exists.
     */
    private void showHtmlExcelDialog(boolean status, String message, ExcelGroupGuestResponse response) {
        String htmlResume = "";
        if (response != null)
            htmlResume = response.htmlResume;
        DialogFragment dialog = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub, htmlResume, message, status, getString(R.string.close), null);
        if (getFragmentManager() != null && dialog != null)
            dialog.show(getFragmentManager(), "dialog_html_excel");
    }

    /**
     * Registers a contractor authorization for the first guest held in the shared context, using
     * the context's dates, optional hours, form values and selected days.
     */
    public void setContractorGuest() {

        ClubServerResponse serverResponse = null;
        showProgressDialog(true);
        try {
            //Validaciones
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null
                    && !TextUtils.isEmpty(mAccessContext.sEntryDate) && !TextUtils.isEmpty(mAccessContext.sExitDate)
                    && !TextUtils.isEmpty(mAccessContext.idMember)) {

                // This is reached only when the context holds a guest list, entry and exit dates
                // and a member id. Otherwise no request is made and the progress dialog just opens
                // and closes.
                MultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();

                // IDUsuarioWeb identifies the logged-in user, while IDSocio below is the member
                // chosen in the context; the two can differ.
                if (mContext.getMemberInfo(null) != null)
                    param.add("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);

                // Only element 0 of the guest list is sent, so a contractor request carries one
                // person. Its numeric document type is turned into text, so 1 becomes "1".
                ClubAccessGuest guest = mAccessContext.getAccessGuest().get(0);
                if (guest != null) {

                    param.add("IDSocio", mAccessContext.idMember);
                    param.add("action", serverActionContractorAccess);
                    param.add("FechaIngreso", mAccessContext.sEntryDate);
                    param.add("FechaSalida", mAccessContext.sExitDate);
                    param.add("TipoAutorizacion", guest.guestType);
                    param.add("TipoDocumento", "" + guest.iTypeDocument);
                    param.add("NumeroDocumento", guest.documentNum);
                    param.add("Nombre", guest.name);
                    param.add("Apellido", guest.lastName);
                    param.add("Email", guest.email);
                    param.add("Placa", guest.car);
                    param.add("ValoresFormulario", mAccessContext.customFieldsParamValue);
                    param.add("DiasCheckbox", mAccessContext.sDaySelected);
                    // Hours are optional. When an entry hour exists, the exit hour is sent with it
                    // as it stands.
                    if (!TextUtils.isEmpty(mAccessContext.sEntryHour)) {
                        param.add("HoraIngreso", mAccessContext.sEntryHour);
                        param.add("HoraSalida", mAccessContext.sExitHour);
                    }
                    // The social-security flag is included only when the club setting allows that
                    // check.
                    if (mContext.isAllowSecuritySocialCheck())
                        param.add("SeguridadSocial", mAccessContext.checkSecuritySocial);

                    serverResponse = service.sendPostAction(this, param);
                    String message = null;

                    if (serverResponse != null) {
                        message = serverResponse.message;

                        // A dialog appears only for a non-empty message. Its OK button clears the
                        // context's guest data and closes the screen, so the next authorization
                        // starts blank. With an empty message the screen stays open and the guest
                        // data is kept.
                        if (!TextUtils.isEmpty(message)) {

                            showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                                @Override
                                public void doButtonPositive() {
                                    if (mAccessContext != null) {
                                        mAccessContext.cleanAccessGuest();
                                    }
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                        }

                    }
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Saves a guest authorization for every guest in the context. It then either starts the
     * payment flow or reports the saved message through finishSetGuestListener, as the response
     * decides.
     */
    public void setAccessGuest(FinishSetGuestListener finishSetGuestListener) {

        ClubServerResponse serverResponse = null;
        showProgressDialog(true);
        try {
            //Validaciones
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null
                    && !TextUtils.isEmpty(mAccessContext.sEntryDate) && !TextUtils.isEmpty(mAccessContext.sExitDate)) {

                // Unlike setContractorGuest, this check does not require a member id in the
                // context, because the member can come from the logged-in user.
                MultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();

                // Employees act on behalf of a member: the employee's own id goes as IDUsuarioWeb
                // and the context's selected member as IDSocio. Any other user type sends its own
                // id as IDSocio.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    param.add("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                    param.add("IDSocio", mAccessContext.idMember);
                } else {
                    param.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                param.add("action", serverActionSetGuestsAccess);
                param.add("FechaIngreso", mAccessContext.sEntryDate);
                param.add("FechaSalida", mAccessContext.sExitDate);
                // The whole guest list is serialized into a single parameter through the list's
                // toString.
                param.add("DatosInvitado", mAccessContext.getAccessGuest().toString());
                param.add("ValoresFormulario", mAccessContext.customFieldsParamValue);
                param.add("DiasCheckbox", mAccessContext.sDaySelected);


                // The invitation change type is sent only when one has been selected and it
                // carries an id.
                if (mAccessContext.selectedChangeType != null && mAccessContext.selectedChangeType.idType != null) {
                    param.add("IDCambioTipoInvitacion", mAccessContext.selectedChangeType.idType);
                }

                //PREPAREDO ARCHIVOS A ENVIAR Y CAMPOS ADICIONALES
                List<ClubField> listFieldsFile = mAccessContext.findFirstGuestFieldsInscriptionForPay();
                // For the extra fields tied to paying, their JSON form goes as
                // CamposAdicionalesReinvitacion. Each picked file becomes its own multipart part
                // named by the field's paramSendPost. Fields without a picked object or without a
                // post name add no part.
                if (listFieldsFile != null && listFieldsFile.size() > 0) {
                    param.add("CamposAdicionalesReinvitacion", mAccessContext.getJsonFormatFieldsForPay());
                    for (ClubField field : listFieldsFile) {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenFile) {
                                Utils.createParamFile(param, (ChosenFile) field.objValueSelected, field.paramSendPost);
                            }
                        }
                    }
                }

                //Archivos de los campos personalizados
                if (fields != null) {
                    // Picked files of this screen's own custom fields are attached the same way,
                    // each under its paramSendPost name.
                    for (ClubField field : fields) {
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost)) {
                            if (field.objValueSelected instanceof ChosenFile) {
                                Utils.createParamFile(param, (ChosenFile) field.objValueSelected, field.paramSendPost);
                            }
                        }
                    }
                }

                if (mContext.isAllowSecuritySocialCheck())
                    param.add("SeguridadSocial", mAccessContext.checkSecuritySocial);

                // Guest saves go through setGuestPay rather than sendPostAction, and its response
                // data is read as a PayResponse below.
                serverResponse = service.setGuestPay(param);


                // A null response or status false ends here with nothing shown except the progress
                // dialog closing.
                if (serverResponse != null && serverResponse.status) {

                    // Utils.getStringText combines the server message with the guest_added text.
                    // This result is what the no-pay listener receives, while the pay path gets
                    // the raw server message.
                    String message = Utils.getStringText(serverResponse.message, getString(R.string.guest_added));
                    PayResponse data = (PayResponse) serverResponse.data;

                    // Payment starts only when all of these hold: data exists, the access
                    // parameters allow paying for guests, and valueTotal is above zero. For
                    // example, valueTotal 0 takes the listener path, and the screen is not
                    // finished here.
                    if (
                            data != null
                                    && mAccessContext != null
                                    && mAccessContext.mAccessParameters != null
                                    && Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowPayGuest)
                                    && data.valueTotal > 0) {
                        startGuestPayActivity(data, serverResponse.message);
                    } else {
                        if (finishSetGuestListener != null)
                            finishSetGuestListener.onFinishSetGuestNoPay(message);
                    }

                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Configures PayManager for the invitation just created and opens the payment screen through
     * the main navigation activity. If any required object is missing it returns early, so nothing
     * happens: this screen stays open and the no-pay listener is not called either.
     */
    private void startGuestPayActivity(PayResponse data, String message) {
        if (data == null) return;
        if (mAccessContext == null) return;
        if (mAccessContext.mAccessParameters == null) return;
        if (mAccessContext.mAccessParameters.payTypes == null) return;

        String sDescription = data.payMessage + "\n" + data.payMessageExtra;
        // The server message is kept in the shared context, so it outlives this activity, which
        // finishes at the end of this method.
        mAccessContext.setMessageConfirm(message);
        // Request parameters handed to PayManager for the settipopagoinvitadov2 action. They
        // identify the invitation, the current user (under the key from getKeyParamWSUserId) and
        // the available ticket id.
        MultiValueMap<String, Object> paramSend = new LinkedMultiValueMap<>();
        paramSend.add("action", "settipopagoinvitadov2");
        paramSend.add("IDInvitacion", data.id);
        paramSend.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        paramSend.add("IDTaloneraDisponible", data.idTicketAvalaible);

        MultiValueMap<String, Object> paramSendPercent = new LinkedMultiValueMap<>();
        // A separate parameter set passed to PayManager for the percent-payment option.
        paramSendPercent.add("IDModulo", 25);

        HashMap<String, String> paramKeyValuePostTarjeta = null;

        // The server's key/value list becomes a map for the card post. A repeated key keeps its
        // last value, and a null list leaves the map null when it is passed on.
        if (data.paramPost != null) {
            paramKeyValuePostTarjeta = new HashMap<>();
            for (PayPostParams param : data.paramPost) {
                paramKeyValuePostTarjeta.put(param.key, param.value);
            }
        }

        // The total goes as text through string concatenation, and each server flag is passed
        // through Utils.checkShowServiceField before PayManager receives it.
        PayManager.getInstance().initPay(
                mAccessContext.mAccessParameters.payTypes,
                sDescription,
                data.valueTotal + "",
                data.valueTotalDescription,
                paramSend,
                paramKeyValuePostTarjeta,
                ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY,
                data.iapago,
                paramSendPercent,
                Utils.checkShowServiceField(data.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), data.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), data.labelPercentPay),
                data.percentsSystem,
                Utils.checkShowServiceField(data.allowPayLater),
                data.labelPayLater,
                Utils.checkShowServiceField(data.allowBonusSystem),
                data.labelPayBonus,
                data.bonusSystem,
                data.wompiConfig,
                !Utils.checkShowServiceField(data.dontShowConfirmPayType),//La validacion es inversa
                Utils.checkShowServiceField(data.skipConfirmScreen),
                data.iconHeaderPayWompiType,
                data.textHeaderPayWompiType,
                data.introTextPayType,
                data.valueToPayLabel
        );

        // CLEAR_TOP closes any activities above an existing main navigation instance, and NEW_TASK
        // is set with it. PARAM_LAUNCH_ACTIVITY tells that screen to open the payment view, and
        // finish removes this screen from the back stack.
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    /**
     * Funcion que permite actualizar las autorizaciones de invitados
     */
    public void setUpdateAccess(String idAutorization) {
        // Updates the existing invitation idAutorization with the context's dates, guest data,
        // form values and days. Its validation matches setAccessGuest, without any employee
        // handling.
        ClubServerResponse serverResponse = null;
        showProgressDialog(true);
        try {
            //Validaciones
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null
                    && !TextUtils.isEmpty(mAccessContext.sEntryDate) && !TextUtils.isEmpty(mAccessContext.sExitDate)) {

                MultiValueMap<String, Object> param = new LinkedMultiValueMap<String, Object>();

                // IDSocio is added only when member info is available; otherwise the request goes
                // without it.
                if (mContext.getMemberInfo(null) != null)
                    param.add("IDSocio", mContext.getMemberInfo(null).idMember);

                param.add("action", serverActionUpdateGuestsAccess);
                param.add("IDInvitacion", idAutorization);
                param.add("FechaIngreso", mAccessContext.sEntryDate);
                param.add("FechaSalida", mAccessContext.sExitDate);
                param.add("DatosInvitado", mAccessContext.getAccessGuest().toString());
                param.add("ValoresFormulario", mAccessContext.customFieldsParamValue);
                param.add("DiasCheckbox", mAccessContext.sDaySelected);

                if (mContext.isAllowSecuritySocialCheck())
                    param.add("SeguridadSocial", mAccessContext.checkSecuritySocial);

                // An image and a file picked in the context are attached independently, each under
                // its own post name. Each is attached only when it is a ChosenFile and has a
                // non-empty name.
                if (mAccessContext.objValueSelectedImage != null && !TextUtils.isEmpty(mAccessContext.paramSendPostImage)) {
                    if (mAccessContext.objValueSelectedImage instanceof ChosenFile) {
                        Utils.createParamFile(param, (ChosenFile) mAccessContext.objValueSelectedImage, mAccessContext.paramSendPostImage);
                    }

                }

                if (mAccessContext.objValueSelectedFile != null && !TextUtils.isEmpty(mAccessContext.paramSendPostFile)) {
                    if (mAccessContext.objValueSelectedFile instanceof ChosenFile) {
                        Utils.createParamFile(param, (ChosenFile) mAccessContext.objValueSelectedFile, mAccessContext.paramSendPostFile);
                    }

                }

                serverResponse = service.sendPostAction(this, param);
                String message = null;

                if (serverResponse != null) {
                    message = serverResponse.message;

                    if (!TextUtils.isEmpty(message)) {

                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                            @Override
                            public void doButtonPositive() {
                                if (mAccessContext != null) {
                                    // A plain edit with no new image or file clears all guest
                                    // data. When an image or file was picked,
                                    // cleanAccessGuestForEdit runs instead.
                                    if (mAccessContext.objValueSelectedImage == null && mAccessContext.objValueSelectedFile == null)
                                        mAccessContext.cleanAccessGuest();
                                    else
                                        mAccessContext.cleanAccessGuestForEdit();
                                }
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }

                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels BackgroundExecutor tasks registered under these two ids, interrupting running
        // ones, so no queued update or save runs after the screen is gone.
        BackgroundExecutor.cancelAll("setUpdateAccess", true);
        BackgroundExecutor.cancelAll("setAccessGuest", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same cancellation on stop, so pending saves and updates end as soon as the screen is
        // hidden, not only when it is destroyed.
        BackgroundExecutor.cancelAll("setUpdateAccess", true);
        BackgroundExecutor.cancelAll("setAccessGuest", true);
    }
    //</editor-fold>

    public interface FinishSetGuestListener {
        /**
         * Called by setAccessGuest after a successful save when no payment flow starts, with the
         * message to show.
         */
        void onFinishSetGuestNoPay(String message);
    }

    //<editor-fold desc="FIELDS">
    List<View> mResultViews;

    /**
     * Rebuilds the whole form from fields. With cleanValues true every field's text and picked
     * object are cleared first. With false the current values are redrawn, as onActivityResult
     * does after a list choice. mResultViews is recreated, so lookups see only the new views. When
     * fields is null the layout is left empty.
     */
    public void repaintFields(boolean cleanValues) {

        parentFieldsLayout.removeAllViews();

        if (fields != null) {
            mResultViews = new ArrayList<>();
            View child = null;
            for (int i = 0; i < fields.size(); i++) {
                if (cleanValues) {
                    fields.get(i).valueSelected = "";
                    fields.get(i).objValueSelected = null;
                }
                // Types createView does not handle return null and add no row.
                child = createView(fields.get(i));
                if (child != null)
                    parentFieldsLayout.addView(child);
            }
        }
    }


    /***
     * Metodo que instancia un nuevo island layout segun el tipo de form
     */
    protected View createView(final ClubField field) {
        // Each branch compares field.type case-insensitively with a ClubFieldType name, and the
        // first match returns. Every branch tags its input view with the field id and adds it to
        // mResultViews, which repaintFields creates before calling this.
        LayoutInflater vi = getLayoutInflater();
        if (vi != null) {
            //TEXT
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                // The tag is the field id; getFieldViewById finds this EditText by it so
                // checkCustomFields can copy the typed text back.
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }

            //TEXTAREA
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_textarea_cell, null);
                setColor(layout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }

            //NUMBER
            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // The number keyboard accepts a sign and a decimal point, so "-3.5" can be typed.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }

            //EMAIL
            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // Uses the email address keyboard variation.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }

            //DATE
            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_button, null);
                setColor(layout);

                // A date value is stored through getStringDateFormat and displayed through
                // getValueFormatSelected. The label is updated in place by the callback, with no
                // repaint.
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }

                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showTimePickerDialog is called here with a date listener, which receives
                        // year, month and day.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                field.valueSelected = getStringDateFormat(year, month, day);
                                text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });

                    }
                });

                mResultViews.add(button);

                return layout;
            }

            //TIME
            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_button, null);
                setColor(layout);

                // Same pattern as DATE, storing the hour through getStringHourFormat.
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }

                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected = getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });

                mResultViews.add(button);

                return layout;
            }

            //SELECT
            if (
                    field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                            || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())
                    ) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_button, null);
                // SELECT and RADIO share a button that opens a list screen. The chosen value comes
                // back through onActivityResult under REQUEST_FIELD.
                setColor(layout);

                final Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Typed text is saved into fields before leaving, because the result
                        // repaints the form from valueSelected; without this, unsaved input in
                        // other fields would vanish.
                        checkCustomFields(false);
                        // Options are the comma-split values, so "Yes,No" gives two entries. The
                        // field id is passed so the result reaches this field.
                        showIntentList(ClubAccessActivity.this, field.values.split(","), field.id, REQUEST_FIELD);

                    }
                });

                mResultViews.add(button);

                return layout;
            }

            //CHECKBOX
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_button, null);
                setColor(layout);

                Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pre-checks options already chosen: values "A,B,C" with valueSelected
                        // "a,C" give checks true, false, true, since findOption ignores case.
                        String[] array = field.values.split(",");
                        boolean[] arrayChecks = new boolean[array.length];
                        //SetChecked
                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] arrayValue = field.valueSelected.split(",");
                            for (int i = 0; i < array.length; i++) {
                                arrayChecks[i] = findOption(array[i], arrayValue);
                            }

                        }
                        showMultiChoiceDialog(array, arrayChecks, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> lisResult) {

                                if (lisResult != null) {
                                    String sResult = "";
                                    // Choices are joined with commas and no spaces, so A and C
                                    // become "A,C". An empty selection stores "".
                                    for (String s : lisResult) {
                                        if (!TextUtils.isEmpty(sResult)) sResult += ",";
                                        sResult += s;
                                    }
                                    field.valueSelected = sResult;
                                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }
                            }
                        });
                    }
                });

                mResultViews.add(button);

                return layout;
            }
            //RATING
            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_poll_rating_cell, null);
                setColor(layout);

                // The rating row has no input tag on its title; only the RatingBar is registered
                // for lookup.
                TextView Title = (TextView) layout.findViewById(R.id.textView);
                Title.setText(field.name);

                RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar);

                //SetRating saveValue
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    try {
                        // A stored value such as "3.5" shows 3.5 stars. Unparseable text is
                        // ignored, leaving the bar's default rating.
                        ratingBar.setRating(Float.parseFloat(field.valueSelected));
                    } catch (Exception e) {
                    }
                }

                ratingBar.setTag(field.id);

                mResultViews.add(ratingBar);

                return layout;
            }

            //IMAGE
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_poll_image_cell, null);
                setColor(layout);

                TextView nameTextView = (TextView) layout.findViewById(R.id.name);
                nameTextView.setText(field.name);

                Button sendButton = (Button) layout.findViewById(R.id.sendButton);

                final ImageView imageView = (ImageView) layout.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    Picasso.with(this).load(field.valueSelected).into(imageView);
                }

                ViewGroup deleteImage = (ViewGroup) layout.findViewById(R.id.delete);

                imageView.setTag(field.id);

                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Both request ids are zeroed so an id from an earlier request
                                // cannot route the new picture to another field. The picker
                                // callbacks match fields against these ids.
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                // A non-numeric field id makes parseInt throw, and the catch
                                // ignores it, so the button does nothing.
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the image clears the pending photo id, shows the empty
                        // thumbnail and drops both stored values, so nothing is uploaded for this
                        // field.
                        paramPhotoRequested = 0;
                        imageView.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });

                mResultViews.add(imageView);

                return layout;
            }

            //IMAGE_FILE
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_poll_imagefile_edition_cell, null);
                setColor(layout);

                TextView nameTextView = (TextView) layout.findViewById(R.id.name);
                nameTextView.setText(field.name);

                Button sendButton = (Button) layout.findViewById(R.id.sendButton);

                Button buttonShowFile = (Button) layout.findViewById(R.id.showFile);

                // This TextView shows the file name and carries the field id tag, so picker
                // callbacks update it through getFieldViewById.
                final TextView imageView = (TextView) layout.findViewById(R.id.fileName);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    imageView.setText(field.valueSelected);
                    // The show-file button appears only for a stored value while editing an
                    // existing authorization.
                    buttonShowFile.setVisibility(isFromUpdate ? View.VISIBLE : View.GONE);
                } else {
                    buttonShowFile.setVisibility(View.GONE);
                }

                imageView.setTag(field.id);
                // The suffix keeps this button from matching a lookup by the bare field id.
                buttonShowFile.setTag(field.id + "_showfile");

                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Clearing the Excel flag lets setCurrentFile store the picked
                                // file in this field.
                                isLoadingExcelFile = false;
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                buttonShowFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a value that came from the server is opened. A newly picked local
                        // file (objValueSelected set) is ignored, and an empty value shows the
                        // not_file message.
                        if (field.objValueSelected != null) return;
                        if (TextUtils.isEmpty(field.valueSelected)) {
                            showDialogResponse(getString(R.string.not_file));
                            return;
                        }
                        // ACTION_VIEW hands the stored URI to whatever app handles it.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(field.valueSelected));
                        startActivity(i);
                    }
                });

                mResultViews.add(imageView);
                mResultViews.add(buttonShowFile);

                return layout;
            }

            //TERMS Y CONDITIONS
            if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                //Inflando
                RelativeLayout layout = (RelativeLayout) vi.inflate(R.layout.item_res_terms_cell, null);
                setColor(layout);

                final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
                checkBox.setTag(field.id);

                final TextView editText = (TextView) layout.findViewById(R.id.textView);
                // The name is underlined HTML, and tapping it shows field.values as the terms
                // text.
                editText.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHtmlTextDialog(field.values, getString(R.string.dialog_ok), "", null);
                    }
                });

                // A stored "S" (any case) checks the box; any other non-empty value leaves it
                // unchecked.
                if (!TextUtils.isEmpty(field.valueSelected))
                    checkBox.setChecked(field.valueSelected.equalsIgnoreCase("S"));

                mResultViews.add(checkBox);

                return layout;
            }

        }
        // Reached when no inflater is available or the type matched no branch.
        return null;
    }

    /**
     * Copies text, rating and terms values from the views into fields. DATE, TIME, SELECT,
     * CHECKBOX and picker fields already store their values in callbacks. With useError true, the
     * first required field left empty shows a toast and returns false, so fields after it are not
     * read. With false it only saves values, as before opening a list.
     */
    protected boolean checkCustomFields(boolean useError) {
        if (fields == null) return true;

        for (ClubField field : fields) {

            //Value Selected
            if (
                    field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                            || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                            || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                            || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())
                    ) {
                EditViewSFUIDisplayThin fieldView = (EditViewSFUIDisplayThin) getFieldViewById(field.id);

                // Any earlier error mark on the view is cleared before the text is copied.
                fieldView.setError(null);

                field.valueSelected = fieldView.getText().toString();

            }


            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RatingBar fieldView = (RatingBar) getFieldViewById(field.id);
                // A missing rating view stores ""; otherwise the float becomes text, so 4 stars
                // gives "4.0".
                if (fieldView == null)
                    field.valueSelected = "";
                else
                    field.valueSelected = "" + fieldView.getRating();
            }


            if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
                CheckBox fieldView = (CheckBox) getFieldViewById(field.id);

                fieldView.setError(null);

                // A required box left unchecked stores null, so the required check below fails. An
                // optional box stores "S" or "N", which is never empty.
                if (field.isRequired()) {
                    if (!fieldView.isChecked())
                        field.valueSelected = null;
                    else
                        field.valueSelected = "S";
                } else {
                    field.valueSelected = fieldView.isChecked() ? "S" : "N";
                }

            }

            if (useError && field.isRequired()) {

                if (TextUtils.isEmpty(field.valueSelected)) {

                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);

                    return false;
                }
            }


        }

        // Also returned when fields is null, so a screen without custom fields always passes.
        return true;
    }

    /**
     * Scans mResultViews in creation order and returns the first view whose tag equals id, or null
     * when there is no match or no list. The TextView branch also matches Buttons and CheckBoxes,
     * which are TextView subclasses, so it finds the date, time, select and checkbox buttons,
     * terms boxes and file-name labels.
     */
    public View getFieldViewById(String id) {
        if (mResultViews != null) {

            for (View View : mResultViews) {
                //EDITTEXT
                if (View instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) View;
                    if (editText.getTag().equals(id))
                        return View;
                }

                //RATTING BAR
                if (View instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) View;
                    if (ratingBar.getTag() != null && ratingBar.getTag().equals(id))
                        return View;
                }

                //IMAGE VIEW
                if (View instanceof ImageView) {
                    ImageView imageView = (ImageView) View;
                    if (imageView.getTag() != null && imageView.getTag().equals(id))
                        return View;
                }

                //CHECKS
                if (View instanceof TextView) {
                    TextView checkBox = (TextView) View;
                    if (checkBox.getTag() != null && checkBox.getTag().equals(id))
                        return View;
                }
            }
        }

        return null;
    }
    //</editor-fold>

    ChosenFile file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FIELD) {
                // The list screen returns the field id and the chosen value in these extras.
                String ID_FIELD_RESULT = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String result = data.getStringExtra("VALUES_PARAM");
                // With no id nothing is updated and the form is not repainted.
                if (TextUtils.isEmpty(ID_FIELD_RESULT)) return;
                // Every field whose id matches receives the value, so duplicated ids all change.
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(ID_FIELD_RESULT)) {
                        fields.get(i).valueSelected = result;
                    }
                }

                // Redraws the form with the new value. Text typed elsewhere survives because
                // checkCustomFields(false) saved it before the list opened.
                repaintFields(false);
            }
        }
    }

    /**
     * Returns whether findValue equals any entry while ignoring case. A null or empty array gives
     * false, and "b" against "A,B" gives true.
     */
    private boolean findOption(String findValue, String[] valuesPressed) {
        if (valuesPressed == null) return false;
        if (valuesPressed.length == 0) return false;

        for (int i = 0; i < valuesPressed.length; i++) {
            if (valuesPressed[i].equalsIgnoreCase(findValue)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The most recently picked image and file, kept after the callbacks below store them in
     * fields.
     */
    ChosenImage choosenImage;
    ChosenFile choosenFile;

    /**
     * When true, setCurrentFile skips IMAGEFILE fields; the IMAGEFILE button resets it to false
     * before picking.
     */
    boolean isLoadingExcelFile = false;

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        // Ignored unless an image arrives while a photo or file request id is pending.
        if (chosenImage == null) return;
        if (paramPhotoRequested == 0 && paramFileRequested == 0) return;

        this.choosenImage = chosenImage;

        for (ClubField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                if (field.id.equals("" + paramPhotoRequested)) {
                    field.valueSelected = "file:///" + chosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    // isImageUpdated is true only in update mode, which marks a replaced image; in
                    // every other case it is reset to false.
                    if (isFromUpdate) {
                        isImageUpdated = true;
                    } else {
                        isImageUpdated = false;
                    }

                    // The existing view is refreshed in place instead of repainting the whole
                    // form.
                    ImageView imageView = (ImageView) getFieldViewById(field.id);
                    if (imageView != null)
                        Picasso.with(this).load(field.valueSelected).into(imageView);
                }

            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                if (field.id.equals("" + paramPhotoRequested) || field.id.equals("" + paramFileRequested)) {
                    field.valueSelected = "file:///" + chosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    if (isFromUpdate) {
                        isFileUpdated = true;
                    } else {
                        isFileUpdated = false;
                    }
                    // The label shows the file prefix text followed by the thumbnail path.
                    TextView nameFile = (TextView) getFieldViewById(field.id);
                    if (nameFile != null)
                        nameFile.setText(getString(R.string.file) + chosenImage.getThumbnailPath());
                }
            }
        }
    }

    /**
     * True while editing an existing authorization; it controls show-file visibility and whether
     * picks set isFileUpdated or isImageUpdated.
     */
    boolean isFromUpdate = false;
    boolean isFileUpdated = false;
    boolean isImageUpdated = false;

    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        // The base class handles the file first, so its handling runs even when no field matches
        // here.
        super.setCurrentFile(chosenFile);
        if (chosenFile == null) return;
        // A pick that arrives while only a photo request is pending leaves the fields unchanged.
        if (paramFileRequested == 0) return;

        this.choosenFile = chosenFile;

        for (ClubField field : fields) {
            if (!isLoadingExcelFile && field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                if (field.id.equals("" + paramFileRequested)) {
                    // The display name becomes both the stored value and the visible label, and
                    // the ChosenFile object is what setAccessGuest later attaches.
                    field.valueSelected = chosenFile.getDisplayName();
                    field.objValueSelected = chosenFile;
                    if (isFromUpdate) {
                        isFileUpdated = true;
                    } else {
                        isFileUpdated = false;
                    }
                    TextView nameFile = (TextView) getFieldViewById(field.id);
                    if (nameFile != null)
                        nameFile.setText(getString(R.string.file) + chosenFile.getDisplayName());
                }
            }
        }
    }
}
