/*
 * Android form on which a member asks for a labor permission by giving start and end date-times,
 * optional working days, a reason from a configured list, paid status or a payment type, a comment
 * and an optional file or image. `init` reads the shared labor configuration and member info, then
 * decides which fields are shown and which are mandatory. Click handlers and picker callbacks
 * store each choice in instance fields. `sendButton` validates those fields and asks for
 * confirmation before `setPermissions` posts them off the UI thread. Leaving the screen cancels
 * that background send.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPaymentType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubPermissionType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_permissions)
public class ClubPermissonsActivity extends ClubesActivity{

    ClubMember mMember;
    @ViewById(R.id.parent)
    RelativeLayout parentLayout;
    @ViewById(R.id.service_progress)
    View mServiceProgressView;
    @ViewById(R.id.radioBtnPayDayYes)
    RadioButton rYes;
    @ViewById(R.id.radioBtnPayDayNo)
    RadioButton rNo;
    @ViewById(R.id.radioDayGroup)
    RadioGroup payDay;
    @ViewById
    TextView labelPaymentType;
    @ViewById
    Button paymentTypeButton;

    @ViewById
    TextView username;
    @ViewById
    TextView status;

    @ViewById(R.id.label_attach_file)
    TextView labelAttachFile;
    @ViewById(R.id.label_name_attach_file)
    TextView labelNameAttachFile;

    @ViewById(R.id.parent_attach_file)
    LinearLayout parentAttachFile;
    @ViewById(R.id.parent_select_payment_type)
    LinearLayout parentSelectPaymentType;

    @ViewById(R.id.image_preview)
    ImageView imagePreview;
    @ViewById(R.id.image_relative_parent)
    RelativeLayout imageRelativeParent;

    @ViewById
    EditText setComment;


    @ViewById
    EditText setdays;
    @ViewById
    EditText setPermissionType;
    @ViewById
    EditText setDate;
    @ViewById
    EditText setDate2;

    @Bean
    ClubServiceClient service;
    /**
     * Request code passed to `showIntentList` for the reason list; `onActivityResult` compares
     * against it to recognise that result.
     */
    private int REQUEST_PERMISSIONS_TYPE = 2;

    ClubLaborConfiguration mConfiguration;

    ClubPermissionType permissonSelected;
    ChosenFile choosenFile;
    ChosenImage choosenImage;

    String sDate, sDate2, sComment, sDays;
    /**
     * These default to 0 while `dayOfMonth2` starts at -1, and `setHour` refuses to format a date
     * when any of its parts is -1.
     */
    int year, monthOfYear, dayOfMonth, year2, monthOfYear2;
    int dayOfMonth2 = -1;
    /**
     * Value of the "action" parameter, which tells the server which operation the post performs.
     */
    String savePermissions = "setlaboralpermiso";

    /**
     * All five flags stay false when no configuration is loaded, so `init` then hides the
     * attachment area, shows the days field and shows the paid yes/no radio group.
     */
    boolean mandatorySendFile = false;
    boolean allowSendFile = false;
    boolean hideSetDays = false;

    boolean hasPaymentTypes = false;
    boolean mandatoryPaymentTypes = false;

    /**
     * Set only by the payment type dialog; null means nothing has been picked yet.
     */
    ClubLaborPaymentType selectedPaymentType;

    @AfterViews
    void init(){
        // Hands the injected layout and progress view to inherited fields so the base class
        // helpers can use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // May be null; `setPermissions` then returns without sending anything.
        mMember = mContext.getMemberInfo(null);
        if (mMember != null)
            username.setText(mMember.memberName);
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        if(mConfiguration != null){
            String title = mConfiguration.getTitleModule("3");
            if(!TextUtils.isEmpty(title))
                setTitle(title);
            // `String.format` would render a null label as the text "null", so the formatted
            // result is dropped when the configured label is null or empty.
            String pending = String.format(getString(R.string.activity_labor_state_custom), mConfiguration.labelPendingStatusPermission);
            if (mConfiguration.labelPendingStatusPermission == null || mConfiguration.labelPendingStatusPermission.isEmpty())
                pending = null;
           pending =  Utils.getStringText(getString(R.string.activity_labor_state), pending);
            status.setText(pending);

            // Each configuration value is turned into a boolean by `checkShowServiceField`; these
            // flags drive both visibility and the checks in `sendButton`.
            mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFilePermission);
            allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFilePermission);
            String labelSendFile = Utils.getStringText(getString(R.string.activity_create_file_or_image),mConfiguration.labelSendFilePermission);
            labelAttachFile.setText(labelSendFile);

            hideSetDays = Utils.checkShowServiceField(mConfiguration.hideWorkDaysPermission);

            // A non-empty payment type list replaces the yes/no radio group with the payment type
            // button (see the visibility lines below).
            if(mConfiguration.paymentTypes != null
                    && mConfiguration.paymentTypes.size() > 0){
                hasPaymentTypes = true;
                mandatoryPaymentTypes = Utils.checkShowServiceField(mConfiguration.mandatoryPaymentTypes);
                String labelPaymentType = Utils.getStringText(getString(R.string.select_remuneration_type),mConfiguration.labelPaymentTypes);
                this.labelPaymentType.setText(labelPaymentType);

                String labelButtonPaymentType = Utils.getStringText(getString(R.string.payment_type),mConfiguration.labelButtonPaymentTypes);
                this.paymentTypeButton.setText(labelButtonPaymentType);


            }

        }

        // Visibility is applied outside the configuration block so that the false defaults still
        // take effect when there is no configuration.
        parentAttachFile.setVisibility(allowSendFile?View.VISIBLE: View.GONE);

        setdays.setVisibility(hideSetDays?View.GONE:View.VISIBLE);
        // These two are complementary: exactly one of the payment type picker and the paid radio
        // group is visible.
        parentSelectPaymentType.setVisibility(hasPaymentTypes?View.VISIBLE: View.GONE);
        payDay.setVisibility(hasPaymentTypes?View.GONE: View.VISIBLE);

        setupClubInfo(true, null);
    }


    /**
     * Checks run in a fixed order and stop at the first failure. Days are checked only when shown,
     * then both dates, then the payment type (only when configured and mandatory), then the
     * attachment (only when allowed and mandatory), and the reason last. A passing form opens a
     * confirmation showing both dates, and only the positive button starts the send.
     */
    @Click(R.id.send)
    public void sendButton(){
        sDays = setdays.getText().toString();
        if(!hideSetDays && TextUtils.isEmpty(sDays)){
            setdays.setError(getString(R.string.empty_field));
            return;
        }
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)){
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        sDate2 = setDate2.getText().toString();
        if (TextUtils.isEmpty(sDate2)){
            setDate2.setError(getString(R.string.empty_field));
            return;
        }

        if(hasPaymentTypes && mandatoryPaymentTypes){
            if(selectedPaymentType == null){
                showDialogResponse(getString(R.string.must_select_payment_type));
                return;
            }
        }

        // The comment is optional and is sent even when empty.
        sComment = setComment.getText().toString();

        if(allowSendFile){
            if(mandatorySendFile){
                if(choosenFile == null && choosenImage == null) {
                    showDialogResponse(getString(R.string.must_upload_photo_or_file));
                    return;
                }
            }
        }

        if (permissonSelected == null){
            setPermissionType.setError(getString(R.string.empty_field));
            return;
        }

        AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener()
        {
            @Override
            public void doButtonPositive() {
                setPermissions();
            }
            @Override
            public void doButtonNegative() {}
        };

        showMessageTwoButton(String.format(getString(R.string.activity_labor_dates_confirm), sDate, sDate2 ),R.string.dialog_ok, R.string.dialog_cancel, listener);

    }


    /**
     * The background id ties this task to the `cancelAll` calls in `onStop` and `onDestroy`; the
     * body runs off the UI thread and reads the fields set by `sendButton`.
     */
    @Background(id = "setPermissions")
    public void setPermissions(){

        if (mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> parmsToSend = new LinkedMultiValueMap<String, Object>();
            parmsToSend.add("action", savePermissions);
            // Member info is read again from the context here rather than from `mMember`.
            parmsToSend.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            parmsToSend.add("IDMotivo", (permissonSelected != null)?permissonSelected.id:"");
            parmsToSend.add("FechaHoraInicio",sDate);
            parmsToSend.add("FechaHoraFin",sDate2);
            // The same flags that hid fields in `init` decide which optional parameters are sent.
            // `DiasHabiles` goes only when the days field was shown. `Remunerado` ("S"/"N" from
            // the radio group) goes only without payment types. `IDTipoRemuneracion` goes only
            // when a type was picked.
            if(!hideSetDays)
                parmsToSend.add("DiasHabiles",sDays);
            if(!hasPaymentTypes){
                parmsToSend.add("Remunerado",rYes.isChecked() ? "S" : "N");
            }
            else {
                if(selectedPaymentType != null){
                    parmsToSend.add("IDTipoRemuneracion",selectedPaymentType.id);
                }
            }
            parmsToSend.add("Comentario",sComment);

            // The attachment setters clear each other, so after any pick only one of these two
            // fields is non-null.
            if(choosenFile != null)
                createParamFile(parmsToSend, choosenFile, "Archivo");
            if(choosenImage != null)
                createParamFile(parmsToSend, choosenImage,"Imagen" );
            ClubServerResponse clubServerResponse = service.sendPostAction(this, parmsToSend);
            // The screen closes only when the server returns a non-empty message and the user
            // presses OK. OK returns `RESULT_OK` with the launching intent. A null response or an
            // empty message leaves the form open with nothing shown.
            if (clubServerResponse != null) {
                if(!TextUtils.isEmpty(clubServerResponse.message)) {
                    AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent resultIntent = getIntent();
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    };
                    showMessageOneButton(clubServerResponse.message, R.string.dialog_ok, listener);


                }

            }
        } catch (IOException e) {
            // Network and timeout failures both show the generic connection error, while
            // `ServerDataException` shows the server's own message.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after a response or after any of the three caught exceptions, so the progress
        // indicator is hidden in those cases.
        showProgressDialog(false);

    }

    @Click(R.id.attach)
    public void attachFileButton() {
        // The chosen attachment comes back through the `setCurrentFile` or
        // `setCurrentPhotoTakePath` overrides below.
        setDialogSelectFileOrImage(0);
    }

    /**
     * Nothing opens when the configuration or its reason list is null or empty. Names are copied
     * in list order, so the index returned to `onActivityResult` maps straight back to
     * `permissionsType`.
     */
    @Click(R.id.special)
    public void setPermissionType() {
        if (mConfiguration != null && mConfiguration.permissionsType != null) {
            if (mConfiguration.permissionsType != null && mConfiguration.permissionsType.size() > 0) {
                String[] entries = new String[mConfiguration.permissionsType.size()];
                for(int i =0; i < mConfiguration.permissionsType.size();i++){
                    entries[i] = mConfiguration.permissionsType.get(i).name;
                }
                showIntentList(this, entries, null, REQUEST_PERMISSIONS_TYPE);
            }
        }
    }

    /**
     * The end value is chosen in two steps: the date is stored first, then `setHour(2)` opens the
     * hour picker, and the field text changes only after an hour is chosen.
     */
    @Click(R.id.setDate2)
    public void setDate2()
    {
        DateDialogFragmentListener dlgListener = new DateDialogFragmentListener()
        {
            @Override
            public void onDateSelected(int year, int monthOfYear, int day)
            {
                year2 = year;
                monthOfYear2 = monthOfYear;
                dayOfMonth2 = day;

                setHour(2);
            }
        };
        showTimePickerDialog(dlgListener);
    }

    /**
     * Same two-step flow for the start value, storing into the outer fields through
     * `ClubPermissonsActivity.this` because the callback parameters share their names.
     */
    @Click(R.id.setDate)
    public void setDate()
    {
        DateDialogFragmentListener dlgListener = new DateDialogFragmentListener()
        {
            @Override
            public void onDateSelected(int year, int monthOfYear, int day)
            {
                ClubPermissonsActivity.this.year = year;
                ClubPermissonsActivity.this.monthOfYear = monthOfYear;
                dayOfMonth = day;

                setHour(1);
            }
        };
        showTimePickerDialog(dlgListener);
    }

    /**
     * `date` picks the target: 1 writes the start fields, and any other value writes the end
     * fields. For example, with `date` 2 while `dayOfMonth2` is still -1, the callback returns and
     * `setDate2` is left unchanged.
     */
    public void setHour(final int date){
        TimeDialogFragmentListener listener = new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int min) {

                if (date == 1){
                    if (year == -1 || monthOfYear == -1 || dayOfMonth == -1) {
                        return;
                    }

                    sDate = getStringDateHourFormat(year, monthOfYear, dayOfMonth, hour, min);
                    setDate.setText(sDate);
                }else {
                    if (year2 == -1 || monthOfYear2 == -1 || dayOfMonth2 == -1) {
                        return;
                    }
                    sDate2 = getStringDateHourFormat(year2, monthOfYear2, dayOfMonth2, hour, min);
                    setDate2.setText(sDate2);
                }
            }
        };
        showHourPickerDialog(listener);
    }

    @Click(R.id.paymentTypeButton)
    public void paymentTypeButton() {
        // Reachable only through the button, which `init` shows only when the configuration has a
        // non-empty payment type list.
        if(mConfiguration.paymentTypes != null && mConfiguration.paymentTypes.size() > 0){
            showOptionsDialog(mConfiguration.paymentTypes);
        }
    }

    /**
     * `entries` is parallel to `listOptions`, so the dialog's `which` indexes the list directly.
     * The preselected row is the one whose id matches the current choice, and it defaults to 0.
     * For example, with options of ids 1 and 2 and a current choice of id 2, `indexSelected`
     * becomes 1.
     */
    private void showOptionsDialog(final List<ClubLaborPaymentType> listOptions) {
        String[] entries = new String[listOptions.size()];
        int indexSelected = 0;
        for(int i =0; i < listOptions.size();i++){
            ClubLaborPaymentType laborPayment = listOptions.get(i);
            if(laborPayment != null){
                entries[i] = laborPayment.name;
                if(selectedPaymentType != null){
                    if(selectedPaymentType.id.equals(laborPayment.id)) {
                        indexSelected = i;
                    }
                }
            }
        }
        SingleChoiceDialogFragment.SingleChoiceFragmentListener listener = new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String tag, int which) {
                selectedPaymentType = listOptions.get(which);
                paymentTypeButton.setText(selectedPaymentType.name);

            }

            @Override
            public void onCancel() {
                // Cancelling restores the button text: the current choice's name if there is one,
                // otherwise the configured or default label.
                if(selectedPaymentType != null){
                    paymentTypeButton.setText(selectedPaymentType.name);
                }
                else {
                    String labelButtonPaymentType = Utils.getStringText(getString(R.string.payment_type),mConfiguration.labelButtonPaymentTypes);
                    paymentTypeButton.setText(labelButtonPaymentType);
                }
            }
        };

        showListChoiceDialogWithMessage(entries, indexSelected, "", getString(R.string.activity_file_msg_select), listener);
    }

    /**
     * The progress dialog is hidden for every result. Only a successful reason pick is handled:
     * the index comes back as a string extra, so "1" selects the second configured reason and
     * shows its name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_PERMISSIONS_TYPE
                    && mConfiguration.permissionsType != null){
                String index = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int itemIndex = Integer.parseInt(index);
                permissonSelected = mConfiguration.permissionsType.get(itemIndex);
                setPermissionType.setText(permissonSelected.name);
            }

        }

    }

    /**
     * Clears only the image; a chosen file stays in place and is still sent.
     */
    @Click(R.id.cancelImagen)
    public void cancelImage() {
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
        if(choosenImage != null){
            choosenImage = null;
        }

        imageRelativeParent.setVisibility(View.GONE);

    }

    /**
     * A null pick is ignored and keeps the previous attachment. Otherwise the file replaces any
     * image, keeping the one-attachment rule that `setPermissions` relies on.
     */
    @Override
    protected void setCurrentFile(ChosenFile currentFile) {
        if(currentFile == null)
            return;
        choosenFile = currentFile;
        choosenImage = null;

        setPreviewFile(null,getString(R.string.file)+choosenFile.getDisplayName());
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage currentImage) {
        if(currentImage == null)
            return;
        choosenImage = currentImage;
        choosenFile = null;
        setPreviewFile("file:///"+(choosenImage.getThumbnailPath()), null);
    }

    /**
     * Expects exactly one non-null argument. An image path shows the preview and hides the file
     * label, while a file text does the reverse. Both null, both non-null, or an empty string
     * change nothing.
     */
    public void setPreviewFile(String pathImage, String pathFile) {

        if(pathFile == null && pathImage == null)
            return;

        if(pathFile == null && !pathImage.isEmpty()){

            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);

            Picasso.with(this)
                    .load(pathImage)
                    .into(imagePreview);

        }
        else if(pathImage == null && !pathFile.isEmpty()){

            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(pathFile);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a running send with interruption so it does not keep working after the activity
        // is gone.
        BackgroundExecutor.cancelAll("setPermissions", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop as well ends a send whenever the screen stops being visible, not only
        // when it is destroyed.
        BackgroundExecutor.cancelAll("setPermissions", true);
    }
}
