/*
 * Lets a member create a new classified ad or edit an existing one, then posts it to the club
 * service. init loads the categories, and when a Classified came in the intent, setClassifiedData
 * fills the form from it and switches to edit mode. send runs verifyData, which checks the
 * required fields in a fixed order and then calls setClassified to build a multipart request.
 * Eleven photo slots keep their content in each ImageView's tag: a ChosenImage for a newly picked
 * file, or a Photo for one already on the server. setParamsPhoto turns each tag into a request
 * part.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.http.HttpEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Dialogs, list pickers, image options, the photo picker and getImageEntity are inherited members
 * used here but not declared in this class.
 */
public class ClubClassifiedEditActivity extends ClubesActivity{

    /**
     * Extra key for the Classified parcelable, used both in the launching intent and in the saved
     * instance state.
     */
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";
    public static final String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";
    /**
     * onActivityResult uses these request codes, passed to showIntentList, to tell the category
     * picker from the state picker.
     */
    private static final int REQUEST_CATEGORIES= 1;
    private static final int REQUEST_STATES= 2;

    View mServiceProgressView;
    RelativeLayout parentLayout;
    /**
     * Categories from the server, null until getCategoryClassifieds succeeds; list positions match
     * the indexes the category picker returns.
     */
    List<ClassifiedCategory> categories;

    /**
     * Sent as the action param; setClassified sends the edit action instead when isInEditMode is
     * true.
     */
    String serverActionSetClassified="setclasificado";
    String serverActionEditClassified="seteditaclasificado";

    //Form
    EditText setCategory;
    EditText setState;

    EditText eName;
    EditText eValue;
    EditText eDescription;

    EditText setInitDate;
    EditText setEndDate;
    EditText ePhone;
    EditText eEmail;
    EditText eWhatsapp;

    /**
     * Eleven photo slots; each view's tag holds that slot's content, either a ChosenImage, a Photo
     * or null.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;
    ImageView image10;
    ImageView image11;

    /**
     * Progress bars paired with the image views by number and handed to the image loading
     * listener.
     */
    ProgressBar progress1;
    ProgressBar progress2;
    ProgressBar progress3;
    ProgressBar progress4;
    ProgressBar progress5;
    ProgressBar progress6;
    ProgressBar progress7;
    ProgressBar progress8;
    ProgressBar progress9;
    ProgressBar progress10;
    ProgressBar progress11;

    /**
     * Extra photo rows, all hidden at start and revealed one at a time by
     * setVisualsForExtraPhotos.
     */
    LinearLayout linearPhotosExtra1;
    LinearLayout linearPhotosExtra2;
    LinearLayout linearPhotosExtra3;
    Button addMorePhotos;

    /**
     * State id as the string "1", "2" or "3"; stays null in create mode until the user picks a
     * state.
     */
    String idStateSelected;
    ClassifiedCategory categorySelected;
    ClubServiceClient service;
    Classified mClassified;

    /**
     * Text of the fields, copied by verifyData just before setClassified reads them; sDateinit and
     * sDateEnd are set instead by the date pickers or by setClassifiedData.
     */
    String sName;
    String sValue;
    String sDescription;
    String sDateinit;
    String sDateEnd;
    String sPhone;
    String sEmail;
    String sWhatsapp;

    /**
     * Turned on only by setClassifiedData; decides the action sent and whether IDClasificado is
     * sent, and is kept in the saved state.
     */
    private boolean isInEditMode=false;

    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;
    ClubMember mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module context and its configuration are read here, before init; either may be null,
        // which setLabels and the loaders check.
        moduleContext= ClassifiedsModuleContext.getInstance();
        config=moduleContext.getConfiguration();
    }

    void init() {
        // Hands the layout and progress views to base-class fields that shared helpers such as
        // showProgressDialog rely on.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;


        if (moduleContext!=null){
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // Null when the screen opens to create a new ad; a non-null value leads to edit mode once
        // categories have loaded.
        mClassified= getIntent().getParcelableExtra(PARAM_CLASSIFIED);
        setLabels();
        // Must run after mMember and mClassified are set, since it returns early without a member
        // and fills the form from mClassified at its end.
        getCategoryClassifieds();
    }

    public void setLabels(){
        // Without a configuration, the layout's own hints stay.
        if (config==null)return;

        // Each configured label replaces the layout hint only when it is non-empty.
        if(!TextUtils.isEmpty(config.labelIdCategory)){
            setCategory.setHint(config.labelIdCategory);
        }
        if(!TextUtils.isEmpty(config.labelName)){
            eName.setHint(config.labelName);
        }
        if(!TextUtils.isEmpty(config.labelValue)){
            eValue.setHint(config.labelValue);
        }
        if(!TextUtils.isEmpty(config.labelDescription)){
            eDescription.setHint(config.labelDescription);
        }

        if(!TextUtils.isEmpty(config.labelInitDate)){
            setInitDate.setHint(config.labelInitDate);
        }
        if(!TextUtils.isEmpty(config.labelEndDate)){
            setEndDate.setHint(config.labelEndDate);
        }
        if(!TextUtils.isEmpty(config.labelIDState)){
            setState.setHint(config.labelIDState);
        }
        if(!TextUtils.isEmpty(config.labelPhone)){
            ePhone.setHint(config.labelPhone);
        }
        if(!TextUtils.isEmpty(config.labelEmail)){
            eEmail.setHint(config.labelEmail);
        }

        // Whatsapp field is shown only when the config flag passes Utils.checkShowServiceField;
        // its hint comes from Utils.getStringText given the default string and the configured
        // label.
        eWhatsapp.setVisibility(Utils.checkShowServiceField(config.allowShowWhatsappButton)?View.VISIBLE:View.GONE);
        eWhatsapp.setHint(Utils.getStringText(getString(R.string.whatsapp), config.labelWhatsapp));

        setVisualsForExtraPhotos(true);

    }

    /**
     * With isFirsTime true, hides all three extra rows and shows the add button only if the config
     * allows extra photos. Otherwise each call reveals the next hidden row in order, and revealing
     * the third also hides the button. For example, row 1 visible with rows 2 and 3 gone leads to
     * row 2 being shown. Any other combination of visibilities changes nothing.
     */
    public void setVisualsForExtraPhotos(boolean isFirsTime){
        if (isFirsTime){
            linearPhotosExtra1.setVisibility(View.GONE);
            linearPhotosExtra2.setVisibility(View.GONE);
            linearPhotosExtra3.setVisibility(View.GONE);
            addMorePhotos.setVisibility(Utils.checkShowServiceField(config.allowAddExtraPhotos)?View.VISIBLE:View.GONE);
        }else{
            if (linearPhotosExtra1.getVisibility()==View.GONE &&
                    linearPhotosExtra2.getVisibility()==View.GONE &&
                    linearPhotosExtra3.getVisibility()==View.GONE){

                linearPhotosExtra1.setVisibility(View.VISIBLE);

            }else if (linearPhotosExtra1.getVisibility()==View.VISIBLE &&
                    linearPhotosExtra2.getVisibility()==View.GONE &&
                    linearPhotosExtra3.getVisibility()==View.GONE){

                linearPhotosExtra2.setVisibility(View.VISIBLE);

            }else if (linearPhotosExtra1.getVisibility()==View.VISIBLE &&
                    linearPhotosExtra2.getVisibility()==View.VISIBLE &&
                    linearPhotosExtra3.getVisibility()==View.GONE){

                linearPhotosExtra3.setVisibility(View.VISIBLE);
                addMorePhotos.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs after categories are loaded so the ad's category id can be matched to a loaded
     * category; if categories is null, no category is preselected and verifyData will ask for one.
     */
    public void setClassifiedData() {
        showProgressDialog(false);
        if (mClassified==null) return;

        // Edit mode is set even when every field below turns out empty.
        isInEditMode=true;
        ClassifiedCategory mcategory=findCategoryId(mClassified.idCategory);
        if (mcategory!=null && !TextUtils.isEmpty(mcategory.name)){
            setCategory.setText(mcategory.name);
            categorySelected = mcategory;
        }
        if (!TextUtils.isEmpty(mClassified.name)){
            eName.setText(mClassified.name);
        }
        if (!TextUtils.isEmpty(mClassified.value)){
            eValue.setText(mClassified.value);
        }
        if (!TextUtils.isEmpty(mClassified.description)){
            eDescription.setText(mClassified.description);
        }

        if (!TextUtils.isEmpty(mClassified.initDate)) {
            sDateinit = mClassified.initDate;
            setInitDate.setText(mClassified.initDate);
        }
        if (!TextUtils.isEmpty(mClassified.endDate)){
            sDateEnd = mClassified.endDate;
            setEndDate.setText(mClassified.endDate);
        }

        // Server state ids "1", "2" and "3" get the same labels the state picker shows; any other
        // id is kept in idStateSelected but gets no label.
        if (!TextUtils.isEmpty(mClassified.idState)){
            idStateSelected=mClassified.idState;

            if (mClassified.idState.equals("1")){
                setState.setText(getString(R.string.classified_state_1));
            }
            if (mClassified.idState.equals("2")){
                setState.setText(getString(R.string.classified_state_2));
            }
            if (mClassified.idState.equals("3")){
                setState.setText(getString(R.string.classified_state_3));
            }

        }

        if (!TextUtils.isEmpty(mClassified.phone)){
            ePhone.setText(mClassified.phone);
        }
        if (!TextUtils.isEmpty(mClassified.whatsapp)){
            eWhatsapp.setText(mClassified.whatsapp);
        }
        if (!TextUtils.isEmpty(mClassified.email)) {
            eEmail.setText(mClassified.email);
        }


        // Photos fill the slots in order, and an extra row is made visible before its first slot
        // is loaded. For example, 8 photos fill slots 1 to 8 and show rows 1 and 2, leaving the
        // add button visible; 10 or more photos also hide the button.
        if (mClassified.photos!=null){
            if (mClassified.photos.size()>0)
                setClassifiedPhoto(mClassified.photos.get(0), image1, progress1);
            if (mClassified.photos.size()>1)
                setClassifiedPhoto(mClassified.photos.get(1), image2, progress2);
            if (mClassified.photos.size()>2)
                setClassifiedPhoto(mClassified.photos.get(2), image3, progress3);
            if (mClassified.photos.size()>3)
                setClassifiedPhoto(mClassified.photos.get(3), image4, progress4);
            if (mClassified.photos.size()>4)
                setClassifiedPhoto(mClassified.photos.get(4), image5, progress5);
            if (mClassified.photos.size()>5) {
                linearPhotosExtra1.setVisibility(View.VISIBLE);
                setClassifiedPhoto(mClassified.photos.get(5), image6, progress6);
            }
            if (mClassified.photos.size()>6)
                setClassifiedPhoto(mClassified.photos.get(6), image7, progress7);
            if (mClassified.photos.size()>7) {
                linearPhotosExtra2.setVisibility(View.VISIBLE);
                setClassifiedPhoto(mClassified.photos.get(7), image8, progress8);
            }
            if (mClassified.photos.size()>8)
                setClassifiedPhoto(mClassified.photos.get(8), image9, progress9);
            if (mClassified.photos.size()>9){
                linearPhotosExtra3.setVisibility(View.VISIBLE);
                addMorePhotos.setVisibility(View.GONE);
                setClassifiedPhoto(mClassified.photos.get(9), image10, progress10);
            }
            if (mClassified.photos.size()>10)
                setClassifiedPhoto(mClassified.photos.get(10), image11, progress11);
        }
    }

    /**
     * Loads the URL with Universal Image Loader, with the listener driving the progress bar, and
     * tags the view with the Photo so setParamsPhoto resends it as UrlFotoN. An empty URL shows
     * the placeholder, hides the progress bar and leaves the tag as it was; a null photo changes
     * nothing.
     */
    private void setClassifiedPhoto(Photo photo, ImageView imageView, ProgressBar progressBar) {
        if (photo!=null){
            if (!TextUtils.isEmpty(photo.photo)){
                ImageLoader.getInstance().displayImage(photo.photo, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
                imageView.setTag(photo);
            }
            else {
                imageView.setImageResource(R.drawable.thumbail_photo_empty);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search returning the first category whose id equals the given one; returns null for
     * an empty id, an unloaded list or no match.
     */
    private ClassifiedCategory findCategoryId(String mIdCategory) {

        if (TextUtils.isEmpty(mIdCategory))return null;
        if (categories == null) return null;

        for (ClassifiedCategory cat : categories) {
            if (cat.id.equals(mIdCategory)) {
                return cat;
            }
        }

        return null;
    }

    public void setCategory(){
        // Nothing happens when categories failed to load.
        if (categories==null) return;
        showCategories();
    }

    public void setState(){
        // Label order defines picker positions 0 to 2, which onActivityResult maps to state ids
        // "1" to "3".
        String [] lStates = new String[]{getString(R.string.classified_state_1),
                getString(R.string.classified_state_2),
                getString(R.string.classified_state_3)};

        showIntentList(this, lStates, null, REQUEST_STATES);
    }

    public void setInitDate(){
        // The picked date is formatted by getStringDateFormat and stored both in sDateinit, which
        // verifyData requires, and in the field text.
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateinit = getStringDateFormat(year, month, day);
                setInitDate.setText(sDateinit);
            }
        });
    }

    public void setEndDate(){
        // Same as setInitDate but fills sDateEnd and the end date field.
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateEnd = getStringDateFormat(year, month, day);
                setEndDate.setText(sDateEnd);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Keeps the ad and the edit mode flag across activity recreation.
     */
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(PARAM_CLASSIFIED, mClassified);
        savedInstanceState.putBoolean(PARAM_EDIT_MODE, isInEditMode);
        super.onSaveInstanceState(savedInstanceState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            mClassified = savedInstanceState.getParcelable(PARAM_CLASSIFIED);
            isInEditMode=savedInstanceState.getBoolean(PARAM_EDIT_MODE);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    /*
        1 - Load Categories Data
     */
    public void getCategoryClassifieds() {

        // Without a member or module context nothing loads, so the form is never filled and the
        // screen stays in create mode.
        if (mMember==null)return;
        if (moduleContext==null) return;
        showProgressDialog(true);
        try {
            // categories is replaced only when the call returns; on any exception it keeps its
            // previous value, null at first.
            categories = service.getCategoriesClassified(moduleContext.getIdModule());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Progress is hidden after every outcome, and the form is still filled from mClassified
        // even if the load failed.
        showProgressDialog(false);

        if (mClassified!=null) setClassifiedData();
    }

    /*
        2 - Show Categories Popup
     */
    public void showCategories() {
        // Names are copied in list order so picker index i maps back to categories.get(i).
        if (categories != null && categories.size() > 0) {
            String[] nombreCategorias = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                nombreCategorias[i] = categories.get(i).name;
            }
            showIntentList(this, nombreCategorias, null, REQUEST_CATEGORIES);
        }
    }

    /**
     * Submit entry point; all work happens in verifyData and setClassified.
     */
    public void send(){verifyData();
    }

    /**
     * Each call reveals one more extra photo row.
     */
    public void addMorePhotos(){ setVisualsForExtraPhotos(false);
    }

    /*
        3. Verify data
     */

    private void verifyData() {
        // Checks stop at the first failure, in the order category, name, value, description,
        // phone, start date, end date. Each field's error is cleared first so a corrected field
        // loses its old error. Email and Whatsapp are optional.
        if (categorySelected==null){
            showDialogResponse(getString(R.string.select_category));
            return;
        }
        eName.setError(null);
        sName=eName.getText().toString();
        if (TextUtils.isEmpty(sName)){
            eName.setError(getString(R.string.empty_field));
            return;
        }
        eValue.setError(null);
        sValue=eValue.getText().toString();
        if (TextUtils.isEmpty(sValue)){
            eValue.setError(getString(R.string.empty_field));
            return;
        }
        eDescription.setError(null);
        sDescription=eDescription.getText().toString();
        if (TextUtils.isEmpty(sDescription)){
            eDescription.setError(getString(R.string.empty_field));
            return;
        }
        ePhone.setError(null);
        sPhone=ePhone.getText().toString();
        if (TextUtils.isEmpty(sPhone)){
            ePhone.setError(getString(R.string.empty_field));
            return;
        }

        sEmail=eEmail.getText().toString();
        sWhatsapp = eWhatsapp.getText().toString();

        if (TextUtils.isEmpty(sDateinit)){
            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }
        if (TextUtils.isEmpty(sDateEnd)){
            showDialogResponse(getString(R.string.must_select_end_date));
            return;
        }
        setClassified();
    }

    /*
        4 - Send post data
     */

    public void setClassified() {
        // Builds the request as a LinkedMultiValueMap keyed by the server's field names; the key
        // for the user id comes from mContext.getKeyParamWSUserId.
        if (mMember==null)return;
        if (moduleContext==null) return;
        showProgressDialog(true);
        ClubServerResponse response=null;
        try {

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();

            // Edit mode sends the edit action plus the ad's id; create mode sends only the create
            // action.
            if (isInEditMode){
                params.add("action", serverActionEditClassified);
                params.add("IDClasificado", mClassified.id);
            }else{
                params.add("action", serverActionSetClassified);
            }

            params.add("IDModulo", moduleContext.getIdModule());
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDCategoria", categorySelected.id);
            params.add("Nombre", sName);
            params.add("Descripcion", sDescription);
            params.add("Valor", sValue);
            params.add("Telefono", sPhone);

            // Added even when no state was chosen, in which case the value is null.
            params.add("IDEstadoClasificado", idStateSelected);

            if (!TextUtils.isEmpty(sDateinit)) params.add("FechaInicio", sDateinit);
            if (!TextUtils.isEmpty(sDateEnd))  params.add("FechaFin", sDateEnd);
            // Email goes only when typed; Whatsapp is always sent, possibly as an empty string.
            if (!TextUtils.isEmpty(sEmail)) params.add("Email", sEmail);
            params.add("Whatsapp", sWhatsapp);

            // Each slot adds FotoN, UrlFotoN or nothing, where N is the slot number from 1 to 11.
            setParamsPhoto(image1, params, 1);
            setParamsPhoto(image2, params, 2);
            setParamsPhoto(image3, params, 3);
            setParamsPhoto(image4, params, 4);
            setParamsPhoto(image5, params, 5);
            setParamsPhoto(image6, params, 6);
            setParamsPhoto(image7, params, 7);
            setParamsPhoto(image8, params, 8);
            setParamsPhoto(image9, params, 9);
            setParamsPhoto(image10, params, 10);
            setParamsPhoto(image11, params, 11);

            response = service.sendPostAction(this, params);

            // Only a response with status true shows the server message, and its OK button closes
            // the screen; a null or false response just ends with the progress hidden.
            if (response!=null && response.status){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        ClubClassifiedEditActivity.this.finish();
                    }
                    @Override
                    public void doButtonNegative() {}
                });
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        }

        // Reached after success, after a failed response, or after any caught exception.
        showProgressDialog(false);
    }

    /**
     * Turns one slot's tag into a request part. A ChosenImage opens its thumbnail file and wraps
     * it with getImageEntity under "Foto" plus the index, so slot 3 gives Foto3; a missing file is
     * logged and the slot is skipped. A Photo with a non-empty URL is sent as "UrlFoto" plus the
     * index, such as UrlFoto3. A null tag, from a deleted or never-filled slot, adds nothing.
     */
    private void setParamsPhoto(ImageView image1, MultiValueMap<String, Object> params, int index) {
        if (image1.getTag()!=null){
            if (image1.getTag() instanceof ChosenImage){
                ChosenImage mimage=(ChosenImage) image1.getTag();
                try {
                    HttpEntity imagen = getImageEntity(new FileInputStream(new File(mimage.getThumbnailPath())), "Foto" + index, mimage.getThumbnailPath());
                    if (imagen!=null)params.add("Foto" + index, imagen);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (image1.getTag() instanceof Photo){
                Photo mimage=(Photo) image1.getTag();
                if (!TextUtils.isEmpty(mimage.photo))params.add("UrlFoto" + index, mimage.photo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id "setClassified".
        BackgroundExecutor.cancelAll("setClassified", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same cancellation as onDestroy, applied as soon as the screen stops.
        BackgroundExecutor.cancelAll("setClassified", true);
    }

    /*
    PHOTO SYSTEM
    */
    public void setPhoto1(){takePictureNew(1);}
    /**
     * setPhotoN asks takePictureNew for slot N; deletePhotoN shows the placeholder and clears the
     * tag so setParamsPhoto sends no part for that slot.
     */
    public void deletePhoto1(){
        image1.setImageResource(R.drawable.thumbail_photo_empty);image1.setTag(null);}

    public void setPhoto2(){takePictureNew(2);}
    public void deletePhoto2(){
        image2.setImageResource(R.drawable.thumbail_photo_empty);image2.setTag(null);}

    public void setPhoto3(){takePictureNew(3);}
    public void deletePhoto3(){
        image3.setImageResource(R.drawable.thumbail_photo_empty);image3.setTag(null);}

    public void setPhoto4(){takePictureNew(4);}
    public void deletePhoto4(){
        image4.setImageResource(R.drawable.thumbail_photo_empty);image4.setTag(null);}

    public void setPhoto5(){takePictureNew(5);}
    public void deletePhoto5(){
        image5.setImageResource(R.drawable.thumbail_photo_empty);image5.setTag(null);}

    public void setPhoto6(){takePictureNew(6);}
    public void deletePhoto6(){
        image6.setImageResource(R.drawable.thumbail_photo_empty);image6.setTag(null);}

    public void setPhoto7(){takePictureNew(7);}
    public void deletePhoto7(){
        image7.setImageResource(R.drawable.thumbail_photo_empty);image7.setTag(null);}

    public void setPhoto8(){takePictureNew(8);}
    public void deletePhoto8(){
        image8.setImageResource(R.drawable.thumbail_photo_empty);image8.setTag(null);}

    public void setPhoto9(){takePictureNew(9);}
    public void deletePhoto9(){
        image9.setImageResource(R.drawable.thumbail_photo_empty);image9.setTag(null);}

    public void setPhoto10(){takePictureNew(10);}
    public void deletePhoto10(){
        image10.setImageResource(R.drawable.thumbail_photo_empty);image10.setTag(null);}

    public void setPhoto11(){takePictureNew(11);}
    public void deletePhoto11(){
        image11.setImageResource(R.drawable.thumbail_photo_empty);image11.setTag(null);}

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        super.setCurrentPhotoTakePath(image);

        switch (paramPhotoRequested){

            case 1:
                image1.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image1);
                break;

            case 2:
                image2.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image2);
                break;

            case 3:
                image3.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image3);
                break;

            case 4:
                image4.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image4);
                break;

            case 5:
                image5.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image5);
                break;

            case 6:
                image6.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image6);
                break;

            case 7:
                image7.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image7);
                break;

            case 8:
                image8.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image8);
                break;

            case 9:
                image9.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image9);
                break;

            case 10:
                image10.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image10);
                break;

            case 11:
                image11.setTag(image);
                Picasso.with(this).load("file:///"+image.getThumbnailPath()).into(image11);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every result, including a cancelled picker.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode==REQUEST_CATEGORIES) {
                if (categories != null) {
                    // The picker returns the chosen position as a string under
                    // PARAM_ID_FOR_RESULT; it indexes categories in the same order showCategories
                    // built its names.
                    String resultCategory = data.getStringExtra("PARAM_ID_FOR_RESULT");
                    int position = Integer.parseInt(resultCategory);
                    ClassifiedCategory mCategory=categories.get(position);
                    categorySelected=mCategory;
                    setCategory.setText(mCategory.name);
                }
            }
            if (requestCode==REQUEST_STATES){
                String resultEstado = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int position = Integer.parseInt(resultEstado);
                // The state position becomes the id: position 1 gives "2" and the second label,
                // matching the mapping in setClassifiedData.
                idStateSelected=position+1+"";
                switch (position){
                    case 0:
                        setState.setText(getString(R.string.classified_state_1));
                        break;
                    case 1:
                        setState.setText(getString(R.string.classified_state_2));
                        break;
                    case 2:
                        setState.setText(getString(R.string.classified_state_3));
                        break;
                }
            }
        }
    }

}
