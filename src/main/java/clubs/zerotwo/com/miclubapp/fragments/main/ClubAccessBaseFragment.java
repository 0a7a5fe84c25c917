/*
 * Builds an input form from a list of server-described fields and reads the entered values back
 * into those fields. getAccessParameters fetches the access parameters through the service, stores
 * them in the application's access context and then always calls the callPostInitParameters hook.
 * repaintFields clears the container and calls createView for each field; createView inflates one
 * row per field type, fills it from valueSelected, tags its input view with the field id and
 * appends it to mResultViews. checkCustomFields and the picker callbacks find those views again by
 * tag through getFieldViewById and write values into the shared ClubField objects. fields and
 * parentFieldsLayout must be set before repaintFields, and repaintFields must run before any
 * method that looks up views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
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
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Base fragment for forms; subclasses supply fields, parentFieldsLayout and service, and can
 * override callPostInitParameters to react once the parameters request has finished.
 */
public class ClubAccessBaseFragment extends ClubBaseFragment{

    /**
     * Form definition shared by the views and their callbacks; each field's valueSelected holds
     * its current value as a string, and for images and files objValueSelected holds the chosen
     * object.
     */
    public List<ClubField> fields;

    /**
     * Container for the rows; repaintFields calls removeAllViews on it without a null check, so it
     * must be assigned first.
     */
    LinearLayout parentFieldsLayout;

    /**
     * Last parameters returned by the service; stays unchanged when a request fails.
     */
    ClubAccessParameters mAccessParameters;

    @Override
    protected  void init(){
        super.init();
    }

    /**
     * One input view per rendered field, tagged with the field id; createView adds to it without a
     * null check, so it is only valid inside repaintFields after the list is created.
     */
    List<View> mResultViews;

    /**
     * Public entry point that delegates to getAccessParameters.
     */
    public void getUIAccessParameters(){
        getAccessParameters();
    }

    /**
     * Runs only while the fragment is attached; the service call runs on the calling thread as
     * shown, between showing and hiding the progress dialog.
     */
    public void getAccessParameters(){
        if(!isDetached() && isAdded()){

            showProgressDialog(true);

            try {
                mAccessParameters= service.getAccessParameters();
                if(mAccessParameters !=  null){
                    initAccessContext();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException|ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after every caught failure, so the dialog is hidden and
            // the hook runs in both cases.
            showProgressDialog(false);

            callPostInitParameters();
        }

    }

    /**
     * A new context replaces any earlier one; when mApplication is null nothing is stored and the
     * parameters stay only in this fragment.
     */
    protected void initAccessContext(){
        ClubAccessContext accessContext = new ClubAccessContext();
        if(mApplication!=null){
            accessContext.mAccessParameters = mAccessParameters;
            accessContext.idMember = mContext.getMemberInfo(null).idMember;
            mApplication.setAccessContext(accessContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id "getAccessParameters", interrupting any
        // that are running, so none outlives the fragment.
        BackgroundExecutor.cancelAll("getAccessParameters", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The attachment check in getAccessParameters is made only at its start, so pending work
        // is also cancelled when the fragment is detached.
        BackgroundExecutor.cancelAll("getAccessParameters", true);
    }

    /**
     * Empty hook called after every parameters request, successful or not.
     */
    protected void callPostInitParameters(){ }

    /**
     * With isReset true every value is cleared to "" before drawing, so all rows start empty;
     * false keeps the values, which is how onActivityResult shows a picked option without losing
     * other entries.
     */
    public void repaintFields(boolean isReset){

        parentFieldsLayout.removeAllViews();

        if(fields!=null){

            // Rebuilt on every repaint, so views from earlier rows are no longer found by
            // getFieldViewById.
            mResultViews = new ArrayList<>();

            for(int i=0;i<fields.size();i++){

                if(isReset){
                    fields.get(i).valueSelected = "";
                }

                View view = createView(fields.get(i));

                // createView returns null for an unknown type, so such a field gets no row and no
                // view in mResultViews.
                if(view!=null){
                    parentFieldsLayout.addView(view);
                }
            }
        }

    }

    /**
     * While true, setCurrentFile skips IMAGEFILE fields; the IMAGEFILE button sets it back to
     * false before opening its picker.
     */
    boolean isLoadingExcelFile = false;

    /**
     * Compares field.type case-insensitively with the ClubFieldType names in the order below and
     * the first match wins; each branch calls setColor on its row and registers exactly one view.
     */
    protected View createView(final ClubField field){

        LayoutInflater inflater =  getActivity().getLayoutInflater();
        RelativeLayout parentLayout;

        if(inflater!= null){
            // TEXT row: the field name serves both as label and hint, and the edit text carries
            // the field id as tag.
            if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(parentLayout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)  parentLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);
                text.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                // The edit text itself is registered, so checkCustomFields reads the typed text
                // straight from it.
                mResultViews.add(editText);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(parentLayout);
                final EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)  parentLayout.findViewById(R.id.editText);

                editText.setHint(field.name);
                editText.setTag(field.id);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);
                text.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return parentLayout;
            } else if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(parentLayout);
                final EditViewSFUIDisplayThin editText =(EditViewSFUIDisplayThin)  parentLayout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // The flags allow a decimal point and a sign, so input such as "-3.5" can be
                // typed.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);
                text.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return parentLayout;
            } else if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(parentLayout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)  parentLayout.findViewById(R.id.editText);

                editText.setHint(field.name);
                editText.setTag(field.id);

                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);
                text.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(parentLayout);
                final Button button = (Button)  parentLayout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    // Stored values are shown through getValueFormatSelected rather than as the
                    // raw string.
                    text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }

                button.setTag(field.id);
                button.setText(field.name);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                field.valueSelected =getStringDateFormat(year,monthOfYear,dayOfMonth);
                                text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });

                // The button is registered; being a TextView subclass it is matched by the
                // TextView branch of getFieldViewById.
                mResultViews.add(button);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(parentLayout);
                final Button button = (Button)  parentLayout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }
                button.setTag(field.id);
                button.setText(field.name);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                field.valueSelected =getStringHourFormat(hourOfDay,minute);
                                text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });

                mResultViews.add(button);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString()) ){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(parentLayout);
                final Button button = (Button)  parentLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the text typed so far into the fields first, because the picked
                        // result triggers repaintFields(false), which rebuilds every row from
                        // valueSelected.
                        checkCustomFields(false);
                        // The field id travels with the request and comes back as
                        // PARAM_ID_FOR_RESULT, which onActivityResult uses to find the field.
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });

                mResultViews.add(button);

                return parentLayout;
            } else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(parentLayout);

                final Button button = (Button)  parentLayout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)  parentLayout.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] mItemList = field.values.split(",");

                        boolean[] selected = new boolean[mItemList.length];

                        // Preselects options by case-insensitive match against the stored list;
                        // values "A,B,C" with stored "b" give {false, true, false}.
                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String itemSelected[] = field.valueSelected.split(",");
                            for(int j = 0; j < mItemList.length; j++) {
                                selected[j] = findOption(mItemList[j], itemSelected);
                            }
                        }

                        showMultiChoiceDialog(mItemList, selected, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> listItemSelected) {

                                // A null result leaves the value unchanged; an empty list stores
                                // "".
                                if(listItemSelected!=null){

                                    String finalSelection="";

                                    for (String item: listItemSelected ) {

                                        // A comma is added only once something is already in the
                                        // string, so choices A and C become "A,C".
                                        if( !TextUtils.isEmpty(finalSelection)){

                                            finalSelection+=",";
                                        }

                                        finalSelection+=item;

                                    }

                                    field.valueSelected = finalSelection ;

                                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }

                            }
                        });

                    }
                });

                mResultViews.add(button);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
                setColor(parentLayout);
                TextView textView =(TextView) parentLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                RatingBar rating = (RatingBar) parentLayout.findViewById(R.id.ratingBar);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    // A value that is not a number, such as "x", is ignored and the bar keeps its
                    // default rating; "3.5" sets three and a half.
                    try{
                        rating.setRating(Float.parseFloat(field.valueSelected));
                    }catch (Exception e){
                    }
                }

                rating.setTag(field.id);

                mResultViews.add(rating);

                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
                setColor(parentLayout);

                TextView textView =(TextView) parentLayout.findViewById(R.id.name);

                textView.setText(field.name);

                Button sendButton =(Button) parentLayout.findViewById(R.id.sendButton);

                final ImageView imageview = (ImageView)parentLayout.findViewById(R.id.imageview);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    Picasso.with(getActivity()).load(field.valueSelected).into(imageview);
                }

                ViewGroup deleteView = (ViewGroup)parentLayout.findViewById(R.id.delete);

                imageview.setTag(field.id);

                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A field id that is not numeric throws in parseInt, which is caught and
                        // ignored, so the tap then does nothing.
                        try{
                            if(!TextUtils.isEmpty(field.id)){
                                // Both request markers are zeroed before the request; the result
                                // handlers ignore a result while the markers they check are still
                                // zero.
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                takePictureNew(Integer.parseInt(field.id));
                            }

                        }catch (Exception e){

                        }
                    }
                });

                // Delete clears both the value and the chosen object and resets the photo marker,
                // so the row counts as empty for required checks.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paramPhotoRequested = 0 ;
                        imageview.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });



                mResultViews.add(imageview);
                return parentLayout;
            }else if(field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);
                setColor(parentLayout);

                TextView textView =(TextView) parentLayout.findViewById(R.id.name);
                textView.setText(field.name);

                Button sendButton =(Button) parentLayout.findViewById(R.id.sendButton);

                final TextView fileName = (TextView)parentLayout.findViewById(R.id.fileName);

                if(!TextUtils.isEmpty(field.valueSelected)){
                    fileName.setText(field.valueSelected);
                }

                fileName.setTag(field.id);

                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if(!TextUtils.isEmpty(field.id)){
                                isLoadingExcelFile = false;
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        }catch (Exception e){
                        }
                    }
                });

                mResultViews.add(fileName);

                return parentLayout;
            } else if(field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())){

                parentLayout = (RelativeLayout) inflater.inflate(R.layout.item_res_terms_cell, null);
                setColor(parentLayout);

                final CheckBox checkBox = (CheckBox)  parentLayout.findViewById(R.id.checkbox);

                checkBox.setTag(field.id);

                TextView textView=(TextView) parentLayout.findViewById(R.id.textView);
                textView.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHtmlTextDialog(field.values,getString(R.string.dialog_ok),"",null);
                    }
                });

                // The checkbox state is read only in checkCustomFields, where it becomes "S", "N"
                // or null.
                mResultViews.add(checkBox);

                return parentLayout;
            }
        }

        // Also reached when the inflater is null, so the field is skipped.
        return null;
    }

    /**
     * Reads the values of text-like, RATING and TERMS_CONDITIONS fields from their views; other
     * types were already updated by their callbacks. With checkRequired it stops at the first
     * required field whose value is empty, shows a toast and returns false, leaving later fields
     * unread.
     */
    protected boolean checkCustomFields(final boolean checkRequired){

        if(fields!=null){
            for(final ClubField field :fields){

                if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())||
                        field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())||
                        field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                    // The view is used without a null check, so every text-like field must have a
                    // rendered row.
                    EditViewSFUIDisplayThin view = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                    view.setError(null);
                    field.valueSelected = view.getText().toString();
                }

                if(field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
                    RatingBar rating = (RatingBar) getFieldViewById(field.id);
                    // Reset to "" so a missing view reads as empty; otherwise a rating of 4 is
                    // stored as "4.0" and is never empty, even at 0.0.
                    field.valueSelected = "";
                    if(rating!=null){
                        field.valueSelected = "" + rating.getRating();
                    }
                }
                if(field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())){
                    CheckBox ch = (CheckBox) getFieldViewById(field.id);
                    ch.setError(null);

                    // A required box left unchecked stores null so the required check below fails;
                    // an optional box always stores "S" or "N".
                    if(field.isRequired()){
                        if(!ch.isChecked()){
                            field.valueSelected = null;
                        }else{
                            field.valueSelected ="S";
                        }
                    }else{
                        field.valueSelected =ch.isChecked()?"S":"N";
                    }
                }

                if(checkRequired && field.isRequired() && TextUtils.isEmpty(field.valueSelected)){
                   showToastMesagge(getString(R.string.empty_field) + " " +  field.name);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Linear scan of mResultViews returning the first view whose tag equals id, or null; tags are
     * field id strings, so equals compares text.
     */
    public View getFieldViewById(String id){

        if(mResultViews!=null){

            for(View view : mResultViews){

                // The branches are tried in order; this one calls getTag without a null check,
                // while Button and CheckBox views fall through to the TextView branch as
                // subclasses of TextView.
                if(view instanceof EditViewSFUIDisplayThin){

                    EditViewSFUIDisplayThin item = (EditViewSFUIDisplayThin) view;

                    if(item.getTag().equals(id)){
                        return item;
                    }
                }else if(view instanceof RatingBar){
                    RatingBar item = (RatingBar) view;
                    if(item.getTag()!=null && item.getTag().equals(id)){
                        return item;
                    }
                } else if(view instanceof ImageView){
                    ImageView item = (ImageView) view;
                    if(item.getTag()!=null && item.getTag().equals(id)){
                        return item;
                    }
                } else if(view instanceof TextView){
                    TextView item = (TextView) view;
                    if(item.getTag()!=null && item.getTag().equals(id)){
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Request code that onActivityResult uses to recognise option-list results.
     */
    private static int REQUEST_FIELD = 901;

    /**
     * Case-insensitive membership test; a null or empty selection gives false.
     */
    private boolean findOption(String choice, String[] itemsSelected) {

        if(itemsSelected==null){return false;}

        if(itemsSelected.length==0){return false;}

        for(int i = 0; i < itemsSelected.length; i++) {
            if(itemsSelected[i].equalsIgnoreCase(choice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be set before getAccessParameters, which calls it without a null check.
     */
    ClubServiceClient service;

    /**
     * Last chosen file and image, kept in addition to the copy stored in the matching field.
     */
    ChosenFile choosenFile;
    ChosenImage choosenImage;

    /**
     * Ignores a null file and any result when no file request is pending; paramFileRequested is
     * matched as a decimal string, so 12 selects the field with id "12".
     */
    @Override
    protected void setCurrentFile(ChosenFile choosenFile) {

        if(choosenFile==null){
            return;
        }

        if(paramFileRequested==0){
            return;
        }

        this.choosenFile = choosenFile;
        for(ClubField field : fields){
            if(!isLoadingExcelFile && field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                if(field.id.equals(""+paramFileRequested)){
                    // The display name becomes the value, so a required IMAGEFILE field counts as
                    // filled.
                    field.valueSelected = choosenFile.getDisplayName();
                    field.objValueSelected  = choosenFile;
                    TextView view = (TextView) getFieldViewById(field.id);
                    if(view!=null){
                        view.setText(getString(R.string.file) + choosenFile.getDisplayName());
                    }
                }
            }
        }
    }

    /**
     * Runs while a photo or file request is pending; IMAGE fields match only paramPhotoRequested,
     * while IMAGEFILE fields match either marker because their chooser can return an image.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage choosenImage) {

        if(choosenImage==null){
            return;
        }

        if(paramPhotoRequested==0 && paramFileRequested==0){
            return;
        }

        this.choosenImage = choosenImage;
        for(ClubField field : fields){
            if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
                if(field.id.equals(""+paramPhotoRequested)){
                    field.valueSelected = "file:///"+choosenImage.getThumbnailPath();
                    field.objValueSelected  = choosenImage;
                    ImageView view = (ImageView) getFieldViewById(field.id);
                    if(view!=null){
                        Picasso.with(getActivity()).load(field.valueSelected).into(view);
                    }
                }

            }else  if(field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                if(field.id.equals(""+paramPhotoRequested) || field.id.equals(""+paramFileRequested)){
                    field.valueSelected = "file:///"+choosenImage.getThumbnailPath();
                    field.objValueSelected  = choosenImage;
                    TextView view = (TextView) getFieldViewById(field.id);
                    if(view!=null){
                        view.setText(getString(R.string.file) + choosenImage.getThumbnailPath());
                    }
                }
            }

        }
    }

    /**
     * Handles only successful results for REQUEST_FIELD; other request codes are left to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_FIELD) {
                String paramId = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String paramValue = data.getStringExtra("VALUES_PARAM");

                // A result without a field id is ignored and the form is not repainted.
                if(TextUtils.isEmpty(paramId)){
                    return;
                }

                // Every field with that id gets the value, so duplicate ids are all updated.
                for(int i=0;i<fields.size();i++){
                    if(fields.get(i).id.equals(paramId)){
                        fields.get(i).valueSelected = paramValue;
                    }
                }

                // Repaints without reset so the picked value appears and the other values, saved
                // by checkCustomFields before the list opened, are kept.
                repaintFields(false);

            }
        }
    }
}
