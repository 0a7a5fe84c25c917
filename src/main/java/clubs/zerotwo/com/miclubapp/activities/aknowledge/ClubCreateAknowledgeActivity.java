/*
 * Lets a member send an acknowledgement in a category held by AcknowledgeContext, either to one
 * member or to a group. onCreate reads the member, category, config and labels, and init then
 * builds the banner, one checkbox per category field and the recipient list. selectType sets the
 * shared type (0 individual, 1 group) and resets every recipient choice. select opens a picker
 * activity, and onActivityResult stores what comes back, keyed by request code. send validates the
 * choice, collects the checked fields and the comment, asks for confirmation, and then
 * setAcknowledge posts everything as one form request.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberRegHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeField;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.GroupAknowledgeMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.GroupAknowledgeParam;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Recipient state is kept in three places: memberDelivery for individual mode, and memberList or
 * groupSelected for group mode. setAdapter and setGroupSelected each clear the other group source,
 * so only one of them is in use at a time.
 */
public class ClubCreateAknowledgeActivity extends ClubesActivity {

    /**
     * Intent extra keys that callers use to pass the button title, the detail label, the
     * navigation title and the parcelable config.
     */
    public static final String TITLE_CREATE_AKNOWLEDGE = "TITLE_CREATE_AKNOWLEDGE";
    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";
    public static final String TITLE_DETAIL_AKNOWLEDGE = "TITLE_DETAIL_AKNOWLEDGE";
    public static final String TITLE_NAV_AKNOWLEDGE = "TITLE_NAV_AKNOWLEDGE";

    View mServiceProgressView;
    ClubMember mMember;
    ClubAcknowledgeCategory mCategory;
    ClubAcknowledgeConfig mConfig;
    DisplayMetrics displaymetrics;
    /**
     * Filled by checKFields from editText just before the confirmation dialog. It is sent as the
     * Comentario parameter.
     */
    String comment;
    /**
     * Value of the action form parameter in setAcknowledge. The constructor sets it.
     */
    String serverActionSetAcknowlege;
    String stitle;
    String titleNav;
    String labelDetail;


    RelativeLayout parentLayout;

    RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder> mAdapter;
    RecyclerView newsList;



    Button title;









    public ClubCreateAknowledgeActivity() {
        this.serverActionSetAcknowlege = "setreconocimiento";
    }

    /**
     * Request codes that tell onActivityResult which picker returned: the single member filter,
     * the multi-member filter, or the previous group selector.
     */
    private static final int SHOW_FILTER_MEMBER = 17777;
    private static final int SHOW_FILTER_MEMBER_GROUP = 27777;
    private static final int SHOW_FILTER_MEMBER_PREVIOUS_GROUP = 877779;


    ClubServiceClient service;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the category or the member is absent, the activity is finished, since every later
        // step dereferences both.
        mMember = mContext.getMemberInfo(null);
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mConfig = this.getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);
        stitle = this.getIntent().getStringExtra(TITLE_CREATE_AKNOWLEDGE);
        labelDetail = this.getIntent().getStringExtra(TITLE_DETAIL_AKNOWLEDGE);
        titleNav = this.getIntent().getStringExtra(TITLE_NAV_AKNOWLEDGE);

        if(mCategory == null){
            finish();
        }
        if(mMember == null){
            finish();
        }
    }














    public void init(){

        // The base class's layout and progress fields are pointed at this screen's views before
        // setupClubInfo uses them.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        if(titleNav!=null){
            setTitle(titleNav);
        }
        setupClubInfo(true,null);

        // The list is created before setupAdapter because the adapter wraps this exact instance.
        // Later refreshes clear and refill it rather than replace it.
        memberAdapterList = new ArrayList<ClubMember>();
        setupAdapter();
        setupInfoCategory();
    }

    public void setupInfoCategory(){
        if(mCategory!=null) {


            displaymetrics = new DisplayMetrics();
            // The display metrics and the factor 0.4087 are passed to Utils.setupHeightImage to
            // size the banner.
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


            if (!TextUtils.isEmpty(mCategory.imageDetailBanner)) {
                ImageLoader.getInstance().displayImage(mCategory.imageDetailBanner, categoryImage, options
                        , new ClubSimpleImageLoadingListener(categoryProgress));

            } else {
                // With no banner URL, a placeholder is shown and the spinner hidden, because no
                // loader callback will hide it.
                categoryImage.setImageResource(R.drawable.thumbail_empty);
                categoryProgress.setVisibility(View.GONE);
            }

            Utils.setupHeightImage(categoryImage, displaymetrics, 0.4087);
            repaintFields();
        }
        // Each label is built by Utils.getStringText from a string resource and a value from the
        // intent or mConfig.
        title.setText(Utils.getStringText(getString(R.string.aknowledge_button_text),stitle));
        textView5.setText(Utils.getStringText(getString(R.string.acknowledge_text_options),labelDetail));
        send.setText(Utils.getStringText(getString(R.string.aknowledge_button_text),mConfig.labelSendAcknowledgeButton));

    }

    /**
     * Sets the picker button text for the current type: 0 uses labelIndividualAcknowledge and 1
     * uses labelGroupAcknowledge, falling back to R.string.select when the label is empty. The
     * send button likewise falls back to R.string.aknowledge_button_text.
     */
    private void setupLabelsSelects(){
        if(type==0){
            if(!TextUtils.isEmpty(mConfig.labelIndividualAcknowledge)){
                select.setText(mConfig.labelIndividualAcknowledge);
            }
            else {
                select.setText(getString(R.string.select));
            }
        }
        if(type==1){
            if(!TextUtils.isEmpty(mConfig.labelGroupAcknowledge)){
                select.setText(mConfig.labelGroupAcknowledge);
            }
            else {
                select.setText(getString(R.string.select));
            }
        }
        if(!TextUtils.isEmpty(mConfig.labelSendAcknowledgeButton)){
            send.setText(mConfig.labelSendAcknowledgeButton);
        }
        else {
            send.setText(getString(R.string.aknowledge_button_text));
        }
    }



    LinearLayout parentFieldsLayout;
    /**
     * Rebuilds the checkboxes from mCategory.fields. Child index i of parentFieldsLayout must stay
     * the checkbox for fields.get(i), because checKFields maps them by position.
     */
    public void repaintFields(){
        if(mCategory.fields==null){
            return;
        }


        parentFieldsLayout.removeAllViews();

        // Reset so that mResultViews holds only the checkboxes of this repaint.
        mResultViews = new ArrayList<View>();
        for(int i=0;i<mCategory.fields.size();i++){
            View formView = createView(mCategory.fields.get(i),i);
            if(formView!=null){
                parentFieldsLayout.addView(formView);
            }
        }


    }
    List<View> mResultViews;
    private View createView(ClubAcknowledgeField field,int position){
        CheckBox text1 = new CheckBox(this);
        text1.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text1.setText(field.text);
        // The view id is the field index, e.g. the third field gets id 2.
        text1.setId(position);
        mResultViews.add(text1);
        return text1;

    }

    /**
     * Rebuilds mCategory.valueSelected from scratch on each call, so fields unchecked since a
     * previous attempt are dropped. The joined label string only detects whether anything is
     * checked: ticking "A" and "C" gives "A,C" and passes, while ticking nothing leaves it empty,
     * shows a toast and returns false before the comment is read.
     */
    private boolean checKFields(){
        String mChkeckString = "";
        mCategory.valueSelected = null;
        mCategory.valueSelected = new ArrayList();

       for(int i=0;i<parentFieldsLayout.getChildCount();i++){
            // Every child is cast to CheckBox, which holds because repaintFields adds only
            // checkboxes.
            CheckBox checkBox = (CheckBox) parentFieldsLayout.getChildAt(i);
            if(checkBox.isChecked()==true){
                ClubAcknowledgeField cls = mCategory.fields.get(i);
                mCategory.valueSelected.add(cls);
                if(!TextUtils.isEmpty(mChkeckString)){
                    mChkeckString += ",";
                }
                mChkeckString += checkBox.getText().toString();
            }
        }

        if(TextUtils.isEmpty(mChkeckString)){
            showToastMesagge(getString(R.string.must_select_category));
            return false;
        }

        comment = editText.getText().toString();
        return true;
    }

    /**
     * Recipient mode: 0 sends to memberDelivery, and 1 sends to memberList or groupSelected. It
     * matches the index into optionsPos.
     */
    int type = 0;
    /**
     * Preselected index for the type dialog. It always equals the last chosen type.
     */
    int possel = 0;
    String[] optionsPos = new String[] {"Individual","Grupo"};

    public void selectType(){
        showListChoiceDialog(optionsPos, possel,
                getString(R.string.select_type),new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String text,int id) {
                        // The dialog's choice id becomes both the preselection and the mode.
                        possel = id;
                        type = id;
                        if(!TextUtils.isEmpty(text)) {
                            selectType.setText(text);
                        }

                        setupLabelsSelects();

                        // Changing the mode drops every recipient chosen before. setAdapter then
                        // empties the shown list and removes any previous group card.
                        memberDelivery = null;
                        groupSelected = null;


                        if(memberList!=null){
                            memberList.clear();
                        }
                        setAdapter();

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    ClubAcknowledgeGroup groupSelected;
    /**
     * In individual mode, opens the single member filter. In group mode with
     * allowAddPreviousGroups set, it opens the previous group selector directly when
     * hideCreateNormalGroups is set. Otherwise it asks the user: positive builds a group person by
     * person and negative picks a previous group. Without that flag, it always builds by person.
     */
    public void select(){

        String textSearch = getString(R.string.select_member_to_create_group);

        if(mConfig != null && !TextUtils.isEmpty(mConfig.labelSearchPartner)){
            textSearch = mConfig.labelSearchPartner;
        }

        if(type==0) {
            Intent intent = new Intent(this, ClubSimpleMemberFilterActivity_.class);
            intent.putExtra("TITLE_EXTRA", textSearch);
            intent.putExtra("FILTER_EXTRA", "");

            startActivityForResult(intent, SHOW_FILTER_MEMBER);
        }
        else {

            if(mConfig != null && Utils.checkShowServiceField(mConfig.allowAddPreviousGroups)) {

                if (Utils.checkShowServiceField(mConfig.hideCreateNormalGroups) ){
                    goToCreatePreviousGroup();
                }
                else {
                    // A copy is taken because textSearch is reassigned above, so the anonymous
                    // listener cannot capture it.
                    String finalTextSearch = textSearch;
                    showMessageTwoButton(getString(R.string.select_group),
                            Utils.getStringText(getString(R.string.aknowledge_add_by_person), mConfig.labelAddNormalGroups),
                            Utils.getStringText(getString(R.string.aknowledge_add_by_group), mConfig.labelAddPreviousGroups), new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    goToCreateNormalGroups(finalTextSearch);
                                }

                                @Override
                                public void doButtonNegative() {
                                    goToCreatePreviousGroup();
                                }
                            });
                }
            }
            else {
                goToCreateNormalGroups(textSearch);
            }


        }
    }

    private void goToCreatePreviousGroup(){
        Intent intent = new Intent(this, ClubSelectPreviousGroupAknowledgeActivity_.class);
        startActivityForResult(intent, SHOW_FILTER_MEMBER_PREVIOUS_GROUP);
    }

    private void goToCreateNormalGroups(String finalTextSearch ){
        Intent intent = new Intent(this, ClubFavoriteMemberFilterActivity_.class);
        intent.putExtra("TITLE_EXTRA", finalTextSearch);
        intent.putExtra("FILTER_EXTRA", "");
        intent.putExtra("ALLOW_MULTIPLE_SELECTION_ON_CELL", true);
        // The current memberList goes out as the input list, and the result comes back as
        // PARAM_LIST_MEMBERS under SHOW_FILTER_MEMBER_GROUP.
        intent.putParcelableArrayListExtra("PARAM_LIST_INPUT",memberList);

        // The additional category filter extras are only added when a config exists.
        if(mConfig !=null) {
            intent.putExtra("PARAM_ALLOW_ADITIONAL_FILTER", Utils.checkShowServiceField(mConfig.allowGroupsFilter));
            intent.putExtra("PARAM_LABEL_ADITIONAL_FILTER", Utils.getStringText(getString(R.string.select), mConfig.labelGroupsFilter));
            intent.putExtra("PARAM_ACTION_ADITIONAL_FILTER", "getfiltrocategoriareconocimiento");
        }

        startActivityForResult(intent, SHOW_FILTER_MEMBER_GROUP);
    }

    /**
     * Checks the recipient before the fields. Individual mode needs memberDelivery. Group mode
     * needs either a previous group or at least two listed members, so a list of one member is
     * rejected. Only after checKFields passes is the user asked to confirm, and only confirmation
     * triggers setAcknowledge.
     */
    public void send(){

        if(type==0){
            if(memberDelivery ==null) {
                showMessageOneButton(getString(R.string.must_select_member_one), R.string.dialog_ok, null);
                return;
            }
        }
        else {
            if(groupSelected ==null){
                if(memberAdapterList ==null || memberAdapterList.size()<2) {
                    showMessageOneButton(getString(R.string.must_select_member), R.string.dialog_ok, null);
                    return;
                }
            }
        }
        if(!checKFields()){
            return;
        }
        showMessageTwoButton(getString(R.string.confirm_edit_profile_form),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setAcknowledge();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    ClubMember memberDelivery;
    public void setAcknowledge(){


        if(mMember == null){
            return;
        }


        // The progress dialog is hidden again at the end on every path, since both caught
        // exception types fall through to the last line.
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();

            params.add("action",serverActionSetAcknowlege);

            params.add(mContext.getKeyParamWSUserId(),mMember.idMember);

            // getValuesForm reads the valueSelected list that checKFields filled during send.
            params.add("Opciones",getValuesForm());

            if(type==0) {
                params.add("IDSocioReconocido", memberDelivery.idMember);
            }
            else
            {
                setGroupParams(params);
            }
            params.add("IDCategoriaReconocimiento",mCategory.id);

            params.add("Comentario",comment);

            // When the response is null or its status is false, no message is shown and the screen
            // stays open.
            ClubServerResponse responsePost = service.sendPostAction(this, params);

            if(responsePost!=null && responsePost.status){

                showMessageOneButton(responsePost.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The screen closes only after the user dismisses the success message.
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection error. Server data errors
            // show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);

    }

    /**
     * A non-empty memberList takes priority over groupSelected. Both are mapped to
     * GroupAknowledgeParam id and name pairs. The value is the list's toString, which puts the
     * element strings inside brackets separated by ", ". With neither source set, it sends "[]".
     */
    public void setGroupParams(MultiValueMap<String, Object> params){

        List<GroupAknowledgeParam> listMembers = new ArrayList<GroupAknowledgeParam>();
        if(memberList!=null && memberList.size()>0){
            for(int i=0;i<memberList.size();i++){
                ClubMember memberGroup = memberList.get(i);
                GroupAknowledgeParam member = new GroupAknowledgeParam(memberGroup.idMember,memberGroup.memberName);
                listMembers.add(member);
            }

        }
        else if(groupSelected !=null){

            for(int i = 0; i< groupSelected.members.size(); i++){
                GroupAknowledgeMember groupMemberSelected = groupSelected.members.get(i);
                GroupAknowledgeParam member = new GroupAknowledgeParam(groupMemberSelected.id,groupMemberSelected.name);
                listMembers.add(member);
            }

        }

        if(listMembers.size()>0) {
            params.add("GrupoReconocimiento",listMembers.toString());
        }
        else {
            params.add("GrupoReconocimiento","[]");
        }

    }






    /*Section of select options fields*/

    public String getValuesForm(){
        // Builds a bracketed, comma-joined list of getDataPost values for the selected fields. For
        // example, two selected fields yielding X and Y give "[X,Y]". It returns "[]" when the
        // category has no fields.
        String value = "[";

        if(mCategory.fields==null){
            return "[]";
        }

        for(ClubAcknowledgeField field : mCategory.valueSelected){

            if(!value.equals("[")){
                value += ",";
            }

            value += field.getDataPost();


        }
        value += "]";
        return value;

    }

    //END Section of selection of options



















































    /*Section of RESULT*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hidden here because a result may arrive while progress is still shown. Cancelled pickers
        // change no state.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if (requestCode == SHOW_FILTER_MEMBER_GROUP) {
                if(data!=null){
                    List<ClubMember> info = data.getParcelableArrayListExtra("PARAM_LIST_MEMBERS");
                    // An empty or missing list keeps the previous selection. A non-empty one
                    // replaces memberList, and setAdapter shows it and discards any previous
                    // group.
                    if(info!=null && info.size()>0) {
                        this.memberList = (ArrayList<ClubMember>) info;
                        setAdapter();
                    }
                }
            }
            if (requestCode == SHOW_FILTER_MEMBER) {

                ClubMember m = data.getParcelableExtra("REQUEST_FIELD_EXTRA");

                this.memberDelivery = m;
                // The button shows the member's name only when the member has an id.
                // memberDelivery is stored either way.
                if(memberDelivery!=null && !TextUtils.isEmpty(memberDelivery.idMember)) {
                    select.setText(memberDelivery.memberName);
                }
            }

            if(requestCode == SHOW_FILTER_MEMBER_PREVIOUS_GROUP) {
                if(data!=null) {

                    this.groupSelected = data.getParcelableExtra("PARAM_GROUP_SELECTED");

                    if(groupSelected !=null) {
                        setGroupSelected();
                    }
                }

            }
        }
    }

    ViewGroup parentPreviousGroup;
    /**
     * Choosing a previous group empties the manual member list and replaces any earlier group
     * card. With groupSelected null, it only clears.
     */
    private void setGroupSelected(){
        cleanListManualGroup();
        parentPreviousGroup.removeAllViews();

        paintPreviousGroupSelected();
    }

    private void paintPreviousGroupSelected(){
        try{
            if(groupSelected !=null){

                ViewGroup tmpView = (ViewGroup)  getLayoutInflater().inflate(R.layout.activity_club_aknowledge_item_group_selected_cell, null);
                Utils.setColor(tmpView,colorClub);
                ImageButton button = (ImageButton)tmpView.findViewById(R.id.imageViewDelete);
                TextView title1 = (TextView)tmpView.findViewById(R.id.title1);
                TextView title2 = (TextView)tmpView.findViewById(R.id.title2);
                title1.setText(groupSelected.name);

                // The second line of the card is the group's member descriptor.
                title2.setText(groupSelected.getGroupMembersDescriptor());

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v){
                        // Deleting the card clears the group, and the repaint then adds nothing.
                        groupSelected = null;
                        setGroupSelected();
                    }
                });

                parentPreviousGroup.addView(tmpView);
            }
        }
        catch (Exception ex){

        }

    }

    /**
     * Does nothing before setupAdapter has created the adapter.
     */
    private void cleanListManualGroup(){
        if(mAdapter!=null){
            if(memberList != null) {
                memberList.clear();
            }
            if(memberAdapterList != null) {
                memberAdapterList.clear();
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /*END Section RESULT*/







    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // mConfig is kept across recreation under the same key used for the intent extra.
        mConfig =  savedInstanceState.getParcelable(CONFIG_DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_DETAIL_PARAM,mConfig);
    }



    //List
    public ArrayList<ClubMember> memberList;
    /**
     * Display copy of memberList that the adapter is bound to. memberList is the source of truth
     * sent to the server and to the filter activity.
     */
    public ArrayList<ClubMember> memberAdapterList;
    EditText editText;
    Button select;
    Button selectType;
    Button send;

    ImageView categoryImage;
    ProgressBar categoryProgress;

    TextView textView5;

    public void setupAdapter() {
        this.mAdapter = new RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder>(memberAdapterList, R.layout.item_contact_register_cell, ClubMemberRegHolder.class) {


            @Override
            protected void populateViewHolder(ClubMemberRegHolder viewHolder, final ClubMember model, int position) {
                viewHolder.setData(colorClub, model, new ClubMemberRegHolder.OnItemListener() {
                    @Override
                    public void onDeleteMember(ClubMember member) {
                        // The row's delete button removes the member from memberList and refreshes
                        // the list.
                        removeMemberAdapter(member);
                    }
                });

            }
        };
        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the shown list with memberList's contents and drops any previous group, so manual
     * members and a previous group are never active together.
     */
    public void setAdapter() {
        parentPreviousGroup.removeAllViews();
        groupSelected = null;
        if(mAdapter!=null){
            if(memberAdapterList != null) {
                memberAdapterList.clear();
            }
            if(memberList != null) {
                memberAdapterList.addAll(this.memberList);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    private void removeMemberAdapter(Object object) {
        // Removes the member from the source list first, so the rebuild in setAdapter no longer
        // contains it.
        memberList.remove(object);
        setAdapter();
    }


}
