/*
 * Records the hand-over of one mail item. It shows the item and its destination from the launching
 * intent and collects a delivery date, an hour and a receiver name. When the item's flags allow
 * them, it also collects a signature and a photo, then posts everything to the server. init reads
 * the intent extras and sets labels and visibility once the views are bound, and the click
 * handlers and child-activity callbacks fill the shared fields. updateUI redraws the previews from
 * signaturePath and choosenImage. send runs checkFields and asks for confirmation, then
 * setMailData builds a multipart request off the main thread; on success the form is cleared and
 * the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The subclass ClubMailDeliveryFormActivity_ sets this layout, binds the views into the fields
 * below and wires the click handlers.
 */
@EActivity(R.layout.activity_club_mail_delivery)
public class ClubMailDeliveryFormActivity extends ClubesActivity {

    public static final String PARAM_MAIL_CONFIG = "PARAM_MAIL_CONFIG";
    public static final String PARAM_HOUSE_NAME = "PARAM_HOUSE_NAME";
    public static final String PARAM_MAIL = "PARAM_MAIL";
    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which child
     * activity replied.
     */
    private final static int SHOW_FILTER_MEMBER = 200;
    private final static int SHOW_SIGNATURE = 222;

    String serverKey = "YOUR_SERVER_KEY";
    /**
     * Sent as the "action" entry of every delivery post built in setMailData.
     */
    String serverActionSetMail = "setentregacorrespondencia";

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.setEntryDate)
    Button setEntryDate;

    @ViewById(R.id.setHour)
    Button setHour;

    @ViewById(R.id.textView)
    TextView textView;

    @ViewById(R.id.textDelivery)
    TextView textDelivery;

    @ViewById(R.id.name)
    EditViewSFUIDisplayThin name;

    @ViewById(R.id.setSignaturePad)
    Button setSignaturePad;

    @ViewById(R.id.signaturePreviewParent)
    RelativeLayout signaturePreviewParent;

    @ViewById(R.id.signaturePreview)
    ImageView signaturePreview;

    @ViewById(R.id.setPhoto)
    Button setPhoto;

    @ViewById(R.id.parentPhoto)
    RelativeLayout parentPhoto;

    @ViewById(R.id.imageViewPrev)
    ImageView imageViewPrev;

    /**
     * Form values that checkFields validates and setMailData sends; TextUtils.isEmpty treats both
     * null and "" as missing.
     */
    String sName;
    String sEntryDate;
    String sHour;
    /**
     * Null means no signature was ever taken, "" means it was cleared by cleanFields, and anything
     * else is the image path returned by the signature pad.
     */
    String signaturePath;

    @Bean
    ClubServiceClient service;

    ClubMailConfig config;
    String houseName;
    String idMember;

    /**
     * Both default to false, so when the mail data carries no mandatory flag the matching field
     * stays optional.
     */
    Boolean signatureMandatory = false;
    Boolean photoMandatory = false;



    ClubMailData mailData;
    ChosenImage choosenImage;

    @AfterViews
    protected void init(){

        // These assignments come before setupClubInfo so the parent class works with this screen's
        // root layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // PARAM_MAIL and PARAM_MAIL_CONFIG must be present, because mailData and config are
        // dereferenced unconditionally just below.
        config = getIntent().getParcelableExtra(PARAM_MAIL_CONFIG);
        mailData = getIntent().getParcelableExtra(PARAM_MAIL);
        houseName = getIntent().getStringExtra(PARAM_HOUSE_NAME);
        idMember = getIntent().getStringExtra(PARAM_ID_MEMBER);

        // The mail_number_desc format takes the house name first and then the item name, in that
        // order.
        String msg = String.format(getString(R.string.mail_number_desc),houseName,mailData.name);

        textView.setText(msg);
        String mailDesc = String.format(getString(R.string.delivery_to),mailData.destiny);
        textDelivery.setText(mailDesc);
        String signatureStr = Utils.getStringText(getString(R.string.signature),config.labelSignaturePad);
        setSignaturePad.setText(signatureStr);
        String addPhotoStr = Utils.getStringText(getString(R.string.add_photo),config.labelPhotoButton);
        setPhoto.setText(addPhotoStr);

        // The mandatory flag is read only when the server sent one, and it is interpreted by
        // Utils.checkShowServiceField.
        if(mailData.mandatorySignature!=null){
            this.signatureMandatory = Utils.checkShowServiceField(mailData.mandatorySignature);
        }

        // The signature button shows only when allowSignature is present and passes
        // checkShowServiceField. The preview always starts hidden until updateUI finds a path.
        if(mailData.allowSignature!=null){
            setSignaturePad.setVisibility(Utils.checkShowServiceField(mailData.allowSignature)? View.VISIBLE:View.GONE);
            signaturePreviewParent.setVisibility(View.GONE);
        }else {
            setSignaturePad.setVisibility(View.GONE);
            signaturePreviewParent.setVisibility(View.GONE);
        }

        // Same rule as for the signature: with no mandatoryPhoto value, photoMandatory keeps its
        // false default.
        if(mailData.mandatoryPhoto!=null){
            photoMandatory = Utils.checkShowServiceField(mailData.mandatoryPhoto);
        }

        // The photo button follows allowPhoto. The preview container stays hidden until
        // setCurrentPhotoTakePath delivers an image.
        if(mailData.allowPhoto!=null){
            setPhoto.setVisibility(Utils.checkShowServiceField(mailData.allowPhoto)? View.VISIBLE:View.GONE);
            parentPhoto.setVisibility(View.GONE);
        }else {
            setPhoto.setVisibility(View.GONE);
            parentPhoto.setVisibility(View.GONE);
        }

    }

    @UiThread
    public void updateUI() {

        // A null path leaves the signature preview as it is, an empty path hides it, and a
        // non-empty path shows it and loads the file through Picasso as a file URI.
        if(signaturePath!=null) {
            signaturePreviewParent.setVisibility(TextUtils.isEmpty(signaturePath)? View.GONE:View.VISIBLE);
            if (!TextUtils.isEmpty(signaturePath)) {
                Picasso.with(this).load("file:///" + signaturePath).into(signaturePreview);
            }
        }

        // With no image chosen, the photo container is hidden and the preview is reset to the
        // empty placeholder.
        parentPhoto.setVisibility((choosenImage==null)?View.GONE:View.VISIBLE);
        if(choosenImage!=null){
            Picasso.with(this).load("file:///" + choosenImage.getThumbnailPath()).into(imageViewPrev);
        }else{
            imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
        }
    }

    @Click(R.id.photoDeleteLinear)
    public void photoDeleteLinear() {
        // The container visibility is left unchanged here, and checkFields will now reject the
        // form if a photo is mandatory.
        imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
        choosenImage = null;
    }

    @Click(R.id.setPhoto)
    public void setPhoto(){
        // The picture flow lives in the parent class; its result arrives through
        // setCurrentPhotoTakePath.
        takePictureNew(1);
    }

    @Click(R.id.setEntryDate)
    public void setEntryDate(){

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The formatted date is stored for checkFields and setMailData and is also shown
                // as the button label.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sEntryDate);
            }
        });

    }
    @Click(R.id.deliveryTo)
    public void deliveryTo(){

        Intent i = new Intent(this, ClubSimpleMemberFilterActivity_.class);
        startActivityForResult(i, SHOW_FILTER_MEMBER);
    }

    @Click(R.id.setHour)
    public void setHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sHour = getStringHourFormat(hour, minute);
                setHour.setText(sHour);
            }
        });

    }

    @Click(R.id.setSignaturePad)
    public void setSignaturePad(){
        // The pad's result returns to onActivityResult under SHOW_SIGNATURE with the file path in
        // PARAM_PATH_IMAGE.
        Intent i = new Intent(this, ClubSignaturePadActivity_.class);
        startActivityForResult(i,SHOW_SIGNATURE);
    }

    @UiThread
    void cleanFields(){
        // Labels go back to their prompts and every stored value is emptied, so a second send must
        // be filled in from scratch.
        setEntryDate.setText(getString(R.string.receive_date));
        setHour.setText(getString(R.string.hour));
        name.setText("");
        sEntryDate = "";
        sHour = "";
        // Set to "" rather than null so that updateUI hides the signature preview instead of
        // skipping it.
        signaturePath = "";
        choosenImage = null;
        updateUI();
    }

    @Click(R.id.send)
    public void send(){
        // The server call happens only after the fields pass and the user confirms; cancelling
        // does nothing.
        if(checkFields()){

            showMessageTwoButton(getString(R.string.confirm_mail_delivery),R.string.dialog_ok,R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setMailData();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
    }

    /**
     * Checks the signature, photo, date, hour and name in that order and stops at the first
     * failure, marking that view with an error and giving it focus. The name is read from the edit
     * box here, so sName is current only after a call that gets that far.
     */
    public boolean checkFields(){


        // The previous date error is cleared before any check, so a stale mark does not remain
        // once the date is valid.
        setEntryDate.setError(null);

        if(this.signatureMandatory){
            if(TextUtils.isEmpty(signaturePath)){
                setSignaturePad.setError(getString(R.string.invalid_field));
                setSignaturePad.requestFocus();
                return false;
            }
        }

        if(this.photoMandatory){
            if(choosenImage==null){
                setPhoto.setError(getString(R.string.invalid_field));
                setPhoto.requestFocus();
                return false;
            }
        }

        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setHour.setError(null);
        if(TextUtils.isEmpty(sHour)){
            setHour.setError(getString(R.string.invalid_field));
            setHour.requestFocus();
            return false;
        }

        name.setError(null);
        // sName is taken as typed; a name made only of spaces is not empty and passes.
        sName = name.getText().toString();

        if(TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        return true;

    }

    /**
     * Runs on a worker thread through the subclass. The dialog and UI calls made here are
     * forwarded by the subclass to the main thread.
     */
    @Background
    public void setMailData() {

        // The progress view stays up until the final showProgressDialog(false), which is reached
        // after success, an unsuccessful response or either caught exception.
        showProgressDialog(true);

        try {

            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action",serverActionSetMail);
            // The acting user's id comes from the logged-in member info, while IDSocio is the
            // member id passed in the intent.
            map.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            map.add("IDSocio",idMember);
            map.add("IDCorrespondencia",mailData.id);
            map.add("EntregadoA",sName);
            map.add("FechaEntrega",sEntryDate);
            map.add("HoraEntrega",sHour);
            // Files are attached only when present. The signature is added from its path, the
            // photo from the chosen image.
            if(!TextUtils.isEmpty(signaturePath)){
                createParamFileFromPath(map,signaturePath,"FotoFirma");
            }

            if(choosenImage!=null){
                createParamFile(map,choosenImage,"Foto");
            }

            ClubServerResponse result  = service.sendPostAction(this,map);
            // A null response or a false status shows no message at all; only the progress view is
            // hidden.
            if(result!=null) {
                if(result.status){
                    cleanFields();
                    showMessageOneButton(result.message,R.string.dialog_ok,new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The original launching intent is returned as the result data, so the
                            // caller sees RESULT_OK with its own extras.
                            Intent start = getIntent();
                            setResult(Activity.RESULT_OK, start);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and time-out failures show a generic connection error, while server data
            // errors show the server's own message.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());

        }

        showProgressDialog(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and only the signature request is acted on; an
        // empty path keeps any earlier signature.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case SHOW_SIGNATURE:{
                    String signature = data.getStringExtra("PARAM_PATH_IMAGE");
                    if(!TextUtils.isEmpty(signature)) {
                        signaturePath = signature;
                        updateUI();
                    }
                    break;
                }
            }

        }

    }

    /**
     * Callback from the parent's picture flow. A null result hides the photo container but keeps
     * any previously chosen image in choosenImage.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage path) {
        if (path==null) {
            parentPhoto.setVisibility(View.GONE);
        }else{
            choosenImage = path;
            updateUI();
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The mail item, house name and member id are saved so onRestoreInstanceState can put them
     * back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_MAIL, mailData);
        outState.putString(PARAM_HOUSE_NAME, houseName);
        outState.putString(PARAM_ID_MEMBER, idMember);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(PARAM_MAIL, mailData);
        outState.putString(PARAM_HOUSE_NAME, houseName);
        outState.putString(PARAM_ID_MEMBER, idMember);
    }

    /**
     * Restores the three values saved above; the entered form values are not part of the saved
     * state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mailData = savedInstanceState.getParcelable(PARAM_MAIL);
        houseName = savedInstanceState.getString(PARAM_HOUSE_NAME);
        idMember = savedInstanceState.getString(PARAM_ID_MEMBER);


    }
}
