/*
 * Screen for looking up a player's handicap by name or by code. onCreate reads the member and
 * fetches the handicap configuration in the background, saves it, then sets up ads and labels on
 * the UI thread. The send button validates the two fields and searches by name when a name is
 * given, otherwise by code. A single match opens ClubFedeGolfHandicapActivity_ with that user.
 * Several name matches show a picker, and picking one searches again by that user's code. The
 * users list is shared state between these steps, and search tasks with id getUsers are cancelled
 * on destroy and detach.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment
public class ClubHandicapFragment extends ClubBaseFragment {

    /**
     * Request code for the user picker started by showUsers; onActivityResult acts only on results
     * carrying it.
     */
    private int REQUEST_CODE_USER = 2;
    /**
     * Results of the last search, shared by getUsers, showUser, showUsers and onActivityResult; a
     * picker index refers to a position in this list.
     */
    List<ClubFedegolfUser> users;
    ClubServiceClient service;
    ClubMember mMember;
    ClubFedegolfConfiguration configuration;
    ClubFedegolfUser selectedUser;


    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;


    /*  Help Labels   */

    @ViewById
    TextView labelcode, labelname, labelhelp;


    @ViewById
    EditText code, name;

    @ViewById
    Button sendButton;

    /**
     * Field texts captured by checkFields; sCode is also overwritten with the picked user's code
     * before the follow-up search.
     */
    String sCode, sName;


    /**
     * Layouts for Ads
     */

    @ViewById
    ImageView adImage;

    @ViewById
    ViewGroup adImageParent;

    @ViewById
    ProgressBar progressAdImage;
    @ViewById
    ImageView adHeaderImage;
    @ViewById
    ViewGroup adHeaderImageParent;

    @ViewById
    ProgressBar progressAdHeaderImage;

    public static ClubHandicapFragment newInstance() {
        // Builds the annotated subclass with an empty argument bundle so views and background
        // methods get wired.
        ClubHandicapFragment_ fragment = new ClubHandicapFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // The base class's view fields are pointed at this layout's views before setupClubInfo is
        // called.
        this.parentClubLayout = parentLayout;
        this.parentClubLogo = logoClub;
        this.mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no member info, getFedegolfConfig returns at once, so ads and labels keep their
        // layout defaults.
        mMember = mContext.getMemberInfo(null);
        getUIConfig();
    }

    public void getUIConfig() {
        getFedegolfConfig();
    }

    /**
     * Runs in the background and performs the service call there; the views are updated on the
     * UI thread.
     */
    @Background
    public void getFedegolfConfig() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // On any caught failure, configuration keeps its previous value, which is null on
            // first load, so setupAds and setupLabels return early.
            configuration = service.getConfigFedegolf();
            mContext.saveConfigFedegolf(configuration);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (IOException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }

        // Runs after success and failure alike, so the progress view is always hidden once the
        // request ends.
        showProgressDialog(false);
        setupAds();
        setupLabels();
    }

    @UiThread
    public void setupAds(){
        // With no config or no ads section the ad views are left as the layout defines them. They
        // are hidden only when the config says not to show ads. Nothing is set once the fragment
        // has left the screen.
        if(!isAdded() || configuration == null || configuration.ads == null) return;
        if(!configuration.ads.isShowAd()){
            adImageParent.setVisibility(View.GONE);
            return;
        }

        // Ad rotation starts at the first entry of the configured list.
        int iAd = 0 ;

        AdsManager adsManager =  new AdsManager(getActivity(), adImage,
                progressAdImage, options, configuration.ads.adsList,
                configuration.ads.time, adImageParent, "bottom");

        adsManager.setupAds(iAd);
    }

    @UiThread
    public void setupLabels(){
        if(!isAdded() || configuration == null) return;

        String codeLabel = Utils.getStringText(getString(R.string.fragment_handicap_code), configuration.labelHandicapCode);
        String codeTextLabel = Utils.getStringText(getString(R.string.fragment_handicap_text), configuration.labelHandicapCodeText);
        String nameLabel = Utils.getStringText(getString(R.string.fragment_handicap_name), configuration.labelHandicapName);
        String nameTextLabel = Utils.getStringText(getString(R.string.fragment_handicap_name_text), configuration.labelHandicapNameText);
        // The help label has no resource default, only the configured text.
        String help = Utils.getStringText("", configuration.labelHandicapHelp);

        // A label whose resulting text is empty is hidden rather than shown blank.
        if(!TextUtils.isEmpty(codeLabel)) labelcode.setText(codeLabel); else labelcode.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(nameLabel)) labelname.setText(nameLabel); else labelname.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(help)) labelhelp.setText(help); else labelhelp.setVisibility(View.GONE);

        // Hints are set even when empty, unlike the labels above.
        code.setHint(codeTextLabel);
        name.setHint(nameTextLabel);

        sendButton.setText(Utils.getStringText(getString(R.string.search_button), configuration.otherHandicasSearchButton));

    }




    @Click
    public void sendButton(){
        // The name wins when both fields are filled: name "Ana" with code "123" searches by name
        // and ignores the code.
        if(checkFields()){
            if(!TextUtils.isEmpty(sName)) getUsers(true);
            else if(!TextUtils.isEmpty(sCode)) getUsers(false);
        }
    }

    /**
     * The shared serial queues searches one after another, and the id lets onDestroy and onDetach
     * cancel them.
     */
    @Background(id = "getUsers", serial = "serialNotes")
    public void getUsers(boolean byName){
        showProgressDialog(true);
        try {
            if(byName)   users = service.getHandicapUserName(sName);
            else users = service.getHandicapUserCode(sCode);

            // A null list shows the not-found dialog. A name search with exactly one hit opens
            // that user, and any other count goes to the picker. A code search always goes to
            // showUser, which uses only the first entry.
            if(users == null) showDialogResponse(getString(R.string.server_not_found));
            else if(byName){
                if(users.size() == 1) showUser();
                else showUsers();
            }
            else showUser();

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // I/O errors and timeouts share the connection-error message, while server data errors
            // show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    @UiThread
    public void showUser(){
        showProgressDialog(false);
        // The progress view is hidden first, so it clears even when nothing opens for a null list,
        // an empty list or a null first entry.
        if(users == null) return;
        if(users.size() == 0) return;
        if(users.get(0) == null) return;

        Intent fedegolfHandicapIntent = new Intent(getActivity() , ClubFedeGolfHandicapActivity_.class);
        // The user travels as an intent extra under this key, which the handicap screen must read
        // with the same name.
        fedegolfHandicapIntent.putExtra("ARG_PAR_FEDEGOLF_USER", users.get(0));
        startActivity(fedegolfHandicapIntent);
    }

    public boolean checkFields(){
        // Earlier errors are cleared before reading. When both fields are empty, both are flagged
        // and code ends up focused because it is requested last.
        name.setError(null);
        sName = name.getText().toString();
        code.setError(null);
        sCode = code.getText().toString();
        if(TextUtils.isEmpty(sName) && TextUtils.isEmpty(sCode)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            code.setError(getString(R.string.invalid_field));
            code.requestFocus();
            return false;
        }
        return true;
    }

    @UiThread
    public void showUsers(){
        if(users == null || users.size() <= 0) return;
        String[] names = new String[users.size()];
        for(int i = 0; i < users.size(); i++){
            // Row i holds user i, so the picker's returned position maps straight back into users:
            // choosing the second row returns "1", which gives users.get(1).
            names[i] = users.get(i).name + " " + users.get(i).lastName;
        }
        showIntentList(getActivity(), names, null, REQUEST_CODE_USER);
    }

    @UiThread
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int resultId;
        showProgressDialog(false);
        getActivity();
        // Only successful results from the user picker are handled; the chosen row comes back as a
        // string extra and is parsed to an index.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER) {
                if(users == null) return;
                resultId=Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                selectedUser = users.get(resultId);
                if(selectedUser!= null){
                    // Picking a user triggers a code search, so the screen opened is driven by the
                    // code lookup's result, not by the list entry itself.
                    sCode = selectedUser.codePlayer;
                    getUsers(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued or running getUsers tasks, allowing interruption, so no search result
        // arrives after the fragment is gone; onDetach repeats this.
        BackgroundExecutor.cancelAll("getUsers", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BackgroundExecutor.cancelAll("getUsers", true);
    }
}
