/*
 * Lets a user file a PQR. A type, title, comment and area are always required, while the service
 * and category fields are shown or required according to the PQR module config. Each picker field
 * fetches its list in the background, opens a list screen, and onActivityResult maps the returned
 * index back to the cached list to store the selection. Categories are fetched again on every
 * click, filtered by the chosen type. sendButton validates the fields in a fixed order, and if all
 * pass, setPQR posts them as a multipart form with an optional image; OK on the server's message
 * closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSCategory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRService;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCreatePQRActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;


    @ViewById(R.id.textView)
    TextView textView;

    @ViewById(R.id.setType)
    EditViewSFUIDisplayThin setType;

    @ViewById(R.id.setTitle)
    EditViewSFUIDisplayThin setTitle;

    @ViewById(R.id.setComment)
    EditViewSFUIDisplayThin setComment;

    @ViewById(R.id.setArea)
    EditViewSFUIDisplayThin setArea;

    @ViewById(R.id.setService)
    EditViewSFUIDisplayThin setService;

    @ViewById(R.id.setCategory)
    EditViewSFUIDisplayThin setCategory;

    @ViewById(R.id.setFile)
    Button setFile;

    @ViewById(R.id.imageViewPrev)
    ImageView imageViewPrev;

    @Bean
    ClubServiceClient service;

    /**
     * Each list is cached after its first fetch, and each matching selection is an element of that
     * list; list order is what the picker's returned index refers to.
     */
    List<ClubArea> mAreas;
    ClubArea mAreaSelected;

    List<ClubPQRSType> mTypes;
    ClubPQRSType typeSelected;

    List<ClubPQRService> mServices;
    ClubPQRService serviceSelected;

    List<ClubPQRSCategory> mCategories;
    ClubPQRSCategory categorySelected;

    /**
     * Copied from the text fields in sendButton just before validation, so setPQR sends exactly
     * what was checked.
     */
    String sComment, sTitle;
    /**
     * Server action names; setPQR uses the employee one when the user type is Empleado in any
     * letter case.
     */
    String savePQRAction="setpqr";
    String savePQREmployeeAction="setpqrfuncionario";
    ChosenImage choosenImage;

    /**
     * Request codes tell onActivityResult which picker returned, so each must differ from the
     * others.
     */
    private int REQUEST_CODE_AREAS=2;
    private int REQUEST_CODE_PQR_TYPES=3;
    private int REQUEST_CODE_PQR_SERVICES=4;
    private int REQUEST_CODE_PQR_CATEGORIES=5;

    /**
     * Filled from config in setConfigLabels; with no config they stay false, the fields keep their
     * layout visibility, and sendButton skips the category and service checks.
     */
    boolean mandatoryService=false;
    boolean allowSelectService=false;
    boolean allowSelectCategories=false;

    ClubPQRConfig config;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView =mServiceProgressView;
        setupClubInfo(true, null);

        // The config comes from the shared PQR module context; when it is null, every label keeps
        // its layout default.
        config= PQRModuleContext.getInstance().getConfig();
        setConfigLabels();

    }

    private void setConfigLabels(){
        if(config!=null) {
            // Each text is resolved by Utils.getStringText from a built-in string and the matching
            // config label.
            textView.setText(Utils.getStringText(getString(R.string.activity_create_pqr_intro), config.labelintroCreate));
            setType.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_type), config.labelType));
            setTitle.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_title), config.labelTitle));
            setComment.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_comment), config.labelComment));

            setArea.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_area), config.labelArea));

            setService.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_service), config.labelServices));
            // The service field is shown only when allowed; mandatoryService is read separately,
            // but sendButton enforces it only when the field is also allowed.
            allowSelectService = Utils.checkShowServiceField(config.allowSelectServices);
            mandatoryService = Utils.checkShowServiceField(config.mandatorySelectServices);
            setService.setVisibility(allowSelectService ? View.VISIBLE : View.GONE);

            allowSelectCategories = Utils.checkShowServiceField(config.allowSelectCategories);
            setCategory.setVisibility(allowSelectCategories? View.VISIBLE : View.GONE);
            setCategory.setHint(Utils.getStringText(getString(R.string.activity_create_pqr_category), config.labelSelectCategories));
        }
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        // Old errors are cleared first. The checks then run in the order type, category, title,
        // comment, area, service, and the first failure marks its field and stops, so at most one
        // error shows at a time. For example, with no type picked and an empty title, only the
        // type field is flagged.
        clearErrors();

        sComment = setComment.getText().toString();
        sTitle = setTitle.getText().toString();

        if (typeSelected == null) {
            setType.setError(getString(R.string.empty_field));
            return;
        }

        if(allowSelectCategories){
            if(categorySelected==null){
                setCategory.setError(getString(R.string.empty_field));
                return;
            }
        }

        if (TextUtils.isEmpty(sTitle)) {
            setTitle.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(sComment)) {
            setComment.setError(getString(R.string.empty_field));
            return;
        }

        if (mAreaSelected == null) {
            setArea.setError(getString(R.string.empty_field));
            return;
        }

        // A service is required only when the field is both shown and mandatory; otherwise it is
        // sent only if one was chosen.
        if(allowSelectService && mandatoryService) {
            if (serviceSelected == null) {
                setService.setError(getString(R.string.empty_field));
                return;
            }
        }

        // Without member info, nothing is sent and no message is shown.
        if(mContext.getMemberInfo(null)!=null) {
            setPQR();
        }

    }

    @Click(R.id.setType)
    public void setType(){
        // The first click fetches the list in the background, which opens the picker on success,
        // and later clicks reuse the cached list. An empty result is still cached, so later clicks
        // open nothing and do not fetch again; services and areas behave the same way.
        if(mTypes==null){
            getPQRTypes();
        }else{
            showPQRTypes();
        }
    }

    @Click(R.id.setService)
    public void setService(){
        if(mServices==null){
            getServices();
        }else{
            showServices();
        }
    }

    @Click(R.id.setCategory)
    public void setCategory(){
        // Categories depend on the chosen type, so without one the user is told to pick a type
        // first, and OK flags the type field.
        if(typeSelected==null){
            String category = Utils.getStringText(getString(R.string.category), config.labelType);
            String restrictMessage = String.format(getString(R.string.must_select_pqr_type), category);
            showMessageOneButton(restrictMessage, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setType.setError(getString(R.string.empty_field));
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }else {
            // Categories are fetched again on every click for the current type id; emptying the
            // old list first means a fetch that throws leaves no categories from an earlier type.
            if(mCategories!=null){
                mCategories.clear();
            }
            getCategories(typeSelected.id);
        }

    }

    @Click(R.id.setArea)
    public void setArea(){
        if(mAreas==null){
            getAreas();
        }else{
            showAreas();
        }

    }

    @Click(R.id.setFile)
    public void setFile(){
        takePictureNew(1);
    }

    /**
     * Context and member info are checked again here because this runs as its own task after the
     * click.
     */
    @Background
    public void setPQR() {
        if (mContext == null || mContext.getMemberInfo(null) == null)
            return;


        showProgressDialog(true);

        try {
            MultiValueMap<String, Object> bodyParts =
                new LinkedMultiValueMap<String, Object>();
            // Employees use a separate action; any other user type, compared ignoring case, uses
            // setpqr.
            String action =  mContext.getUserType().equalsIgnoreCase("Empleado")? savePQREmployeeAction : savePQRAction;
            bodyParts.add("action", action);
            // The key for the user id is supplied by the context rather than fixed here.
            bodyParts.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            bodyParts.add("IDArea", mAreaSelected.idArea);
            bodyParts.add("IDTipoPqr", typeSelected.id);
            bodyParts.add("Asunto", sTitle);
            bodyParts.add("Comentario", sComment);

            // Service, category and image are optional parts, added only when selected, so the
            // server receives them absent rather than empty.
            if(serviceSelected!=null) {
                bodyParts.add("IDServicio", serviceSelected.idService);
            }

            if(categorySelected!=null) {
                bodyParts.add("IDCategoriaPqr", categorySelected.id);
            }

            if (choosenImage != null) {
                createParamFile(bodyParts, choosenImage, "Archivo");
            }

            ClubServerResponse response = service.sendPostAction(this, bodyParts);
            if (response!=null) {
                // Only a non-empty message opens the dialog, and its OK button returns RESULT_OK
                // with the launch intent and closes the screen. A null response or an empty
                // message leaves the form open with no feedback.
                if(!TextUtils.isEmpty(response.message)) {
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                                Intent intent= getIntent();
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }
        }catch (IOException e) {
            // Network failures and timeouts show one generic connection error; server data errors
            // show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught error, so the progress view is hidden in all
        // of those cases.
        showProgressDialog(false);
    }

    @Background
    public void getAreas() {
        // In the fetch methods, when the picker opens, onActivityResult hides progress as it
        // returns. Error or empty paths hide it in the method itself.
        showProgressDialog(true);
        try {
            mAreas = service.getClubAreas(this);
            // A null list is reported as server not found; an empty list is stored, shows no
            // message and opens nothing.
            if(mAreas==null){
                showDialogResponse(getString(R.string.server_not_found));
            }else if(mAreas.size()>0){
                showAreas();
                return;
            }
        }catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background
    public void getPQRTypes() {
        showProgressDialog(true);
        try {
            // Same flow as getAreas; the result replaces the cached type list.
            mTypes = service.getPQRsTypes(this);
            if(mTypes==null){
                showDialogResponse(getString(R.string.server_not_found));
            }else if(mTypes.size()>0){
                showPQRTypes();
                return;
            }
        }catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background
    public void getServices() {
        showProgressDialog(true);
        try {
            mServices = service.getClubPQRServices(this);
            if(mServices==null){
                showDialogResponse(getString(R.string.server_not_found));
            }else if(mServices.size()>0){
                showServices();
                return;
            }
        }catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background
    public void getCategories(String typeId) {
        showProgressDialog(true);
        try {
            // Fetched for the given type id, so the categories offered belong to the type selected
            // when this call was made.
            mCategories = service.getClubPQRCategories(this,typeId);
            if(mCategories==null){
                showDialogResponse(getString(R.string.server_not_found));
            }else if(mCategories.size()>0){
                showCategories();
                return;
            }
        }catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void showAreas(){
        if(mAreas!=null && mAreas.size()>0) {
            // Names are copied in list order, so the index the picker returns is also the index
            // into mAreas; the other show methods rely on the same match.
            String[] array = new String[mAreas.size()];
            for(int i=0;i<mAreas.size();i++){
                array[i]=mAreas.get(i).name;
            }
            showIntentList(this,array, null,REQUEST_CODE_AREAS);

        }
    }

    public void showPQRTypes(){
        if(mTypes!=null && mTypes.size()>0) {
            String[] array = new String[mTypes.size()];
            for(int i=0;i<mTypes.size();i++){
                array[i]=mTypes.get(i).name;
            }
            showIntentList(this,array, null,REQUEST_CODE_PQR_TYPES);

        }
    }

    public void showServices(){
        if(mServices!=null && mServices.size()>0) {
            String[] array = new String[mServices.size()];
            for(int i=0;i<mServices.size();i++){
                array[i]=mServices.get(i).name;
            }
            showIntentList(this,array, null,REQUEST_CODE_PQR_SERVICES);

        }
    }

    public void showCategories(){
        if(mCategories!=null && mCategories.size()>0) {
            String[] array = new String[mCategories.size()];
            for(int i=0;i<mCategories.size();i++){
                array[i]=mCategories.get(i).name;
            }
            showIntentList(this,array, null,REQUEST_CODE_PQR_CATEGORIES);

        }
    }


    @Override
    protected void setCurrentPhotoTakePath(ChosenImage lastChosenImage) {
        // A null image keeps any earlier choice and its preview.
        if(lastChosenImage==null)
            return;
        choosenImage = lastChosenImage;
        // The thumbnail path is made into a file URI for Picasso to show, while the whole
        // ChosenImage object is kept for setPQR to attach.
        Picasso.with(this).load("file:///" + lastChosenImage.getThumbnailPath()).into(imageViewPrev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden on every return, including a cancelled picker, since a fetch method
        // that opens a picker leaves it showing.
        showProgressDialog(false);
        if(resultCode==Activity.RESULT_OK){

            if(requestCode== REQUEST_CODE_AREAS && mAreas!=null) {
                // The picker returns the chosen position as a string extra; for example, "2"
                // selects mAreas.get(2), the third name shown. The null checks on the lists skip
                // results that arrive when a list was never loaded.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mAreaSelected = mAreas.get(id);
                setArea.setText(mAreaSelected.name);
                clearErrors();
            }
            if(requestCode== REQUEST_CODE_PQR_TYPES && mTypes!=null) {
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                typeSelected = mTypes.get(id);
                setType.setText(typeSelected.name);
                clearErrors();
                // A new type makes any category picked for the old type invalid.
                clearDataWhenTypeIsSelected();
            }
            if(requestCode== REQUEST_CODE_PQR_SERVICES && mServices!=null) {
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                serviceSelected = mServices.get(id);
                setService.setText(serviceSelected.name);
                clearErrors();
            }
            if(requestCode== REQUEST_CODE_PQR_CATEGORIES && mCategories!=null) {
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                categorySelected = mCategories.get(id);
                setCategory.setText(categorySelected.name);
                clearErrors();
            }
        }

    }

    private void clearDataWhenTypeIsSelected(){
        // The category is reset only while its field is visible.
        if(typeSelected!=null && setCategory.getVisibility()==View.VISIBLE){
            categorySelected=null;
            setCategory.getText().clear();

        }
    }

    private void clearErrors(){
        // Clears every field's error; it runs before validation and after each picker selection.
        setType.setError(null);
        setTitle.setError(null);
        setComment.setError(null);
        setArea.setError(null);
        setService.setError(null);
        setCategory.setError(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under these ids and interrupts any that are running,
        // so fetches and submits stop when the screen is destroyed.
        BackgroundExecutor.cancelAll("getAreas", true);
        BackgroundExecutor.cancelAll("setPQR", true);
        BackgroundExecutor.cancelAll("getServices", true);
        BackgroundExecutor.cancelAll("getCategories", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same tasks are cancelled on stop, so a submit still in flight is dropped once the
        // screen is no longer visible.
        BackgroundExecutor.cancelAll("getAreas", true);
        BackgroundExecutor.cancelAll("setPQR", true);
        BackgroundExecutor.cancelAll("getServices", true);
        BackgroundExecutor.cancelAll("getCategories", true);
    }
}
