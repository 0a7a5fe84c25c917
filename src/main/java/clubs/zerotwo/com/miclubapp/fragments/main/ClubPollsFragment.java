/*
 * Shows the signed-in member's polls or votings, picked by the typePollReq argument, and leads
 * each tapped, unanswered item through an optional second password and an optional GPS check into
 * the answer form. Loading runs as a chain: getUIPolls fetches the poll or voting config where
 * needed, setupConfig decides whether a one-time code is required, the OTP branch fetches its
 * texts and sends a code, and getPolls loads the list and hands it to setListAdapter. Methods
 * marked @Background make network calls off the main thread and pass their results to @UiThread
 * methods, so polls, the config objects and currentPoll are shared across threads. Results of the
 * form and GPS activities come back through onActivityResult, which reloads the list or opens the
 * form.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubVotingHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubPollsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollOtpConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.club_polls_fragment)
public class ClubPollsFragment extends ClubBaseFragment {

    /**
     * Values of typePollReq. This fragment branches only on TYPE_POLL and TYPE_VOTING; any other
     * value takes the non-voting path, with no config or OTP step and the button bar hidden.
     */
    public static final int TYPE_POLL = 0;   //Encuestas
    public static final int TYPE_VOTING = 1; //Votaciones
    public static final int TYPE_DIAGNOSIC = 2;   //Diagnostico
    public static final int TYPE_SCORE_POLL = 3;

    public static final int TYPE_MOVILITY = 4;
    public static final int TYPE_BIRTHDAY = 5; //Módulo Cumpleaños
    public static final int TYPE_SPLASH_SCHEME_MODULE = 6;

    /**
     * Injected views that init copies into the inherited parentClubLayout and mProgressView
     * fields.
     */
    @ViewById(R.id.parentClubLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    /**
     * Buttons of the parVoting bar; setListAdapter takes their labels and visibility from
     * configVoting or configPoll.
     */
    @ViewById(R.id.btnUpdate)
    Button refreshList;
    @ViewById(R.id.btnShowResults)
    Button showResults;
    @ViewById(R.id.btnShowHistory)
    Button showHistory;

    //Elements
    @ViewById(R.id.polls_list)
    ListView listView;
    @ViewById(R.id.parVoting)
    ViewGroup parVoting;

    //layout otp
    @ViewById(R.id.parentLayoutPoll)
    RelativeLayout parentLayoutPoll;
    /**
     * showOTPlayout keeps exactly one of parentLayoutPoll and this OTP container visible.
     */
    @ViewById(R.id.parentLayoutOtp)
    RelativeLayout parentLayoutOtp;
    @ViewById(R.id.tvTitleOTP)
    TextView textTitleOtp;
    @ViewById(R.id.tvSubTitleOTP)
    TextView subtitleOtp;
    @ViewById(R.id.tvResendCode)
    TextView textResendCode;
    @ViewById(R.id.etCodeOTP)
    EditText editTextCode;
    @ViewById(R.id.btnVerifyCode)
    Button verifyBtn;




    /**
     * Latest list from the server. getPolls replaces it on each load and leaves it unchanged when
     * the request throws, so the previous list is shown again.
     */
    List<ClubPollResponse> polls;
    /**
     * The list the current adapter was built from; item taps index into this one.
     */
    List<ClubPollResponse> mShownPolls;

    /**
     * Deep-link target from the arguments. While showDetail is true, each list load looks for the
     * poll with this id and opens it.
     */
    private String idElement;
    private boolean showDetail;
    private int typePollReq;
    /**
     * Module id sent with the poll config, list and OTP requests and passed to the form and poll
     * history screens; newInstance stores an empty string when none is given.
     */
    private String infiniteIDModule;

    ClubServiceClient service;
    /**
     * Poll picked for answering, kept so the form can still open after the GPS check returns
     * through onActivityResult.
     */
    ClubPollResponse currentPoll;

    /**
     * Request codes that let onActivityResult tell a finished form from a finished GPS check.
     */
    private int REQUEST_FORM = 999;
    private int REQUEST_GPS_CHECK = 777;

    ClubPollsAdapter mAdapter;

    /**
     * Pending poll id read from mContext in setListAdapter.
     */
    String idPoll;
    /**
     * Null until fetched. A failed fetch leaves them unchanged, so on a first failure no OTP step
     * runs and the bar stays hidden.
     */
    ClubVotingConfig configVoting;
    ClubPollConfig configPoll;
    ClubPollOtpConfig configOtp;

    /**
     * Read in onCreate; both OTP requests return early when it is null.
     */
    ClubMember mMember;




    /**
     * Builds the generated fragment subclass with its arguments. A non-empty idElement also sets
     * showDetail, typePollReq is copied as is, and a missing or empty IDModuloEncuestaInfinita
     * becomes an empty string. For example, {idElement: "17", typePollReq: 1} yields showDetail
     * true, a voting list and an empty module id.
     */
    public static ClubPollsFragment_ newInstance(HashMap<String, Object> params) {

        ClubPollsFragment_ fragment = new ClubPollsFragment_();

        // A null map is replaced by an empty one so the lookups below can run.
        if (params == null) {
            params = new HashMap<>();
        }

        Bundle args = new Bundle();
        String idElement = (String) params.get("idElement");
        boolean showDetail = false;
        if (!TextUtils.isEmpty(idElement)) {
            args.putString("idElement", idElement);
            showDetail = true;
        }

        args.putInt("typePollReq", (Integer)params.get("typePollReq"));

        String infinitIdModule = (String) params.get("IDModuloEncuestaInfinita");
        if(TextUtils.isEmpty(infinitIdModule)){
            infinitIdModule = "";
        }
        args.putString("IDModuloEncuestaInfinita", infinitIdModule);

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);

        // The load chain starts here, in onCreate, instead of in init.
        if (getArguments() != null) {
            typePollReq = getArguments().getInt("typePollReq", 0);
            showDetail = getArguments().getBoolean("showDetail");
            // idElement is read only when showDetail was set, so a stored empty id is never looked
            // up.
            if(showDetail) {
                idElement = getArguments().getString("idElement");
            }
            infiniteIDModule = getArguments().getString("IDModuloEncuestaInfinita");
        }
        getUIPolls();
    }

    /**
     * Entry point for every load. Votings need their config first, so without configVoting the
     * list arrives through getConfigVoting and setupConfig, and with it the list reloads directly.
     * For every other type the list load starts at once. For TYPE_POLL without configPoll, the
     * config fetch also starts alongside it, and its setupConfig then either loads the list again
     * or switches to the OTP screen.
     */
    public void getUIPolls(){

        if(typePollReq == TYPE_VOTING){
            if(configVoting == null){
                getConfigVoting();
            }else{
                getPolls();
            }
        }else{
            if(typePollReq == TYPE_POLL && configPoll == null){
                getConfigPoll();
            }
            getPolls();
        }
    }

    /**
     * Runs after view injection. It hands the layout and progress view to the inherited fields
     * before setupClubInfo runs, then wires list taps to askAuthorization.
     */
    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions refer to the list the adapter shows, which polls may have replaced
                // since.
                ClubPollResponse poll = mShownPolls.get(position);
                askAuthorization(poll);
            }
        });
    }

    /**
     * Gate before answering. Null and already answered polls are ignored. A poll that needs the
     * second password opens an input dialog: its positive button validates the text, and its inner
     * button shows recovery help, preferring the club's own label over the default string.
     */
    private void askAuthorization(final ClubPollResponse poll) {
        if (poll == null) {
            return;
        }

        if (poll.isAnswered()) {
            return;
        }

        if (poll.isSecondPwdRequired()) {
            showInputDialog(getString(R.string.get_second_pwd), "", R.string.accept, new AlertInputDialogFragmentListener() {
                @Override
                public void doButtonPositive(String text) {
                    verifySecondPwd(text, poll);
                }

                @Override
                public void doButtonIntern() {

                    String secondPwdVotingLabel = getString(R.string.forget_second_message);
                    if (!TextUtils.isEmpty(mContext.getLabelSecondPwdVoting())) {
                        secondPwdVotingLabel = mContext.getLabelSecondPwdVoting();
                    }
                    showDialogResponse(secondPwdVotingLabel);

                }
            },getString(R.string.forget_second_password));
        } else {
            showIntentPoll(poll);
        }
    }

    /**
     * Checks the typed password with the server for the current member and opens the poll only
     * when status is true. Otherwise it shows the server message, a connection error or the text
     * of the server data exception. It runs on the calling thread, and the progress indicator is
     * hidden after every outcome because all declared exceptions are caught.
     */
    public void verifySecondPwd(String password, final ClubPollResponse poll) {

        showProgressDialog(true);

        try {
            ClubServerResponse response = service.validatePwd(getActivity(), password, mMember.idMember);
            if (response.status) {
                showIntentPoll(poll);
            } else {
                String message = response.message;
                showDialogResponse(message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Stores the poll first, so goToPoll can find it after the GPS activity returns.
     * Geo-referenced polls go through ClubGeoCheckActivity_ with the poll's geo info; all others
     * open the form straight away.
     */
    private void showIntentPoll(ClubPollResponse poll) {
        this.currentPoll = poll;

        if (poll.isGeoReferenced()) {
            Intent intent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
            intent.putExtra("PARAM_GEO_OBJ", poll.getGeoInfo());
            startActivityForResult(intent, REQUEST_GPS_CHECK);
        } else {
            goToPoll();
        }
    }

    /**
     * Passes the poll, the type and the module id to the form. It starts the form with
     * REQUEST_FORM, so a completed form reloads the list.
     */
    private void goToPoll() {

        if (currentPoll == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollFormActivity_.class);
        intent.putExtra("POLL_DETAIL_PARAM", currentPoll);
        intent.putExtra("POLL_TYPE_ANSWER", typePollReq);
        intent.putExtra("POLL_ID_MODULE", infiniteIDModule);
        startActivityForResult(intent, REQUEST_FORM);
    }

    /**
     * Linear search of polls by case-insensitive id. The first match wins, so "AB12" finds a poll
     * with id "ab12". It returns null when polls is null or nothing matches.
     */
    private ClubPollResponse findPollResponseById(String idPoll) {
        if (polls == null) {
            return null;
        }

        for (ClubPollResponse poll : polls) {
            if (poll.id.equalsIgnoreCase(idPoll)) {
                return poll;
            }
        }
        return null;
    }

    /**
     * Background fetch of the voting config. The attachment checks stop the work for a fragment
     * that is no longer attached. Each listed failure is swallowed and leaves configVoting as it
     * was, yet setupConfig still runs, so the chain goes on to the list without a verification
     * step.
     */
    @Background
    public void getConfigVoting() {

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        showProgressDialog(true);

        try {
            configVoting = service.getConfigVoting(getActivity(), mContext.getMemberInfo(null).idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }

        setupConfig();
    }

    /**
     * Same as getConfigVoting for polls, except that it also sends infiniteIDModule.
     */
    @Background
    public void getConfigPoll() {

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        showProgressDialog(true);

        try {
            configPoll = service.getConfigPoll(getActivity(), mContext.getMemberInfo(null).idMember, infiniteIDModule);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }

        setupConfig();
    }

    /**
     * Decides on the UI thread whether the type requires a verification code, using
     * Utils.checkShowServiceField on the config's flag. A null config, or any type other than poll
     * or voting, counts as not required. If a code is required the chain moves to the OTP config
     * fetch; otherwise it goes straight to getPolls.
     */
    @UiThread
    public void setupConfig(){
        boolean requestVerificationCode = false;

        if(typePollReq == TYPE_VOTING){
            if(configVoting != null)
                requestVerificationCode = Utils.checkShowServiceField(configVoting.requestVerificationCode);
        }else if(typePollReq == TYPE_POLL){
            if(configPoll != null)
                requestVerificationCode = Utils.checkShowServiceField(configPoll.requestVerificationCode);
        }
        if(requestVerificationCode){
            getPollOtpConfig();
        }else{
            getPolls();
        }
    }

    /**
     * Background list load. It shows the progress and switches back to the poll container, uses
     * action getvotacion for votings and getencuesta for every other type, and stores the result
     * in polls.
     */
    @Background
    public void getPolls() {

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        showProgressDialog(true);
        showOTPlayout(false);

        try {
            String action = "";

            if (typePollReq == TYPE_VOTING) {
                action = "getvotacion";
            } else {
                action = "getencuesta";
            }
            polls = service.getPollsUser(getActivity(), mContext.getMemberInfo(null).idMember, action, infiniteIDModule);

            String serverResponse = getString(R.string.server_not_found);
            // A null list shows the not-found message and returns before setListAdapter, so the
            // adapter is not rebuilt.
            if (polls == null) {
                showDialogResponse(serverResponse);
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            String mes = getString(R.string.server_not_found);
            showDialogResponse(mes);
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    // Polls Menu
    @Click(R.id.btnUpdate)
    public void refreshList() {
        // Reruns the load chain and reuses any configs already fetched.
        getUIPolls();
    }

    @Click(R.id.btnShowResults)
    public void showResults() {
        // Opens the results page only when a voting config with a non-empty urlResults exists;
        // otherwise the tap does nothing.
        if (configVoting == null) {
            return;
        }

        if (TextUtils.isEmpty(configVoting.urlResults)) {
            return;
        }

        Intent intent = new Intent(getActivity(), ClubWebActivity_.class);
        intent.putExtra("PARAM_URL", configVoting.urlResults);
        startActivity(intent);
    }

    @Click(R.id.btnShowHistory)
    public void showHistory() {
        // The two checks are separate ifs. Poll history receives the module id, voting history
        // receives nothing, and other types open nothing.
        if(typePollReq == TYPE_POLL){
            Intent intent = new Intent(getActivity(), ClubPollHistoryActivity_.class);
            intent.putExtra("INFINITE_ID_MODULE", infiniteIDModule);
            startActivity(intent);
        }
        if(typePollReq == TYPE_VOTING) {
            Intent intent = new Intent(getActivity(), ClubVotingHistoryActivity_.class);
            startActivity(intent);
        }
    }

    /**
     * Runs on the UI thread after each load. It hides the progress, then clears the list when
     * polls is null, or else lays out the bar and rebuilds the adapter.
     */
    @UiThread
    public void setListAdapter() {

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        showProgressDialog(false);

        if (polls == null) {
            listView.setAdapter(null);
        } else {
            // The bar starts hidden, and only the branches below can show it. Votings with a
            // config always show refresh, show results and history according to the config flags,
            // and use the server's labels. Polls with a config show the bar only when history is
            // allowed, and hide refresh and results.
            parVoting.setVisibility(View.GONE);
            if (typePollReq == TYPE_VOTING && configVoting != null) {
                parVoting.setVisibility(View.VISIBLE);
                refreshList.setVisibility(View.VISIBLE);
                showResults.setVisibility(View.VISIBLE);
                showResults.setText(configVoting.labelResults);
                refreshList.setText(configVoting.labelRefresh);
                showHistory.setText(configVoting.labelShowHistory);
                showResults.setVisibility(configVoting.isAllowShowResults() ? View.VISIBLE : View.GONE);
                showHistory.setVisibility(configVoting.isAllowShowHistory() ? View.VISIBLE : View.GONE);
            }

            if (typePollReq == TYPE_POLL) {
                if (configPoll != null) {
                    parVoting.setVisibility(configPoll.isAllowShowHistory() ? View.VISIBLE : View.GONE);
                    refreshList.setVisibility(View.GONE);
                    showResults.setVisibility(View.GONE);
                    showHistory.setText(configPoll.labelShowHistory);
                    showHistory.setVisibility(configPoll.isAllowShowHistory() ? View.VISIBLE : View.GONE);
                }
            }

            // A new adapter in the club color is built on every load, and mShownPolls keeps the
            // list it shows.
            mShownPolls = polls;
            mAdapter = new ClubPollsAdapter(getActivity(), colorClub, mShownPolls);

            //Set the ListView
            if (listView != null) {
                listView.setAdapter(mAdapter);
            }

            // The flag is cleared only when the poll is found, so a missing id is looked up again
            // on the next load.
            if (showDetail) {
                ClubPollResponse ClubPollResponse = findPollResponseById(idElement);
                if (ClubPollResponse != null) {
                    showDetail = false;
                    askAuthorization(ClubPollResponse);
                }
            }

            // A poll id left in mContext is opened once: it is reset to an empty string as soon as
            // the poll is found. An id that is not in the list stays for later loads.
            idPoll = mContext.getCurrentIdPoll();
            if (!TextUtils.isEmpty(idPoll)) {

                ClubPollResponse ClubPollResponse = findPollResponseById(idPoll);

                if (ClubPollResponse != null) {
                    mContext.setCurrentIdPoll("");
                    askAuthorization(ClubPollResponse);
                }
            }
        }
    }


    //OTP CODE Polls/Votings
    @Background
    public void getPollOtpConfig() {

        // Fetches the OTP texts and flag, with a votaciones action for votings and an encuestas
        // action for all other types. Failures are swallowed and leave configOtp as it was, and
        // setupOTPConfig runs in every case.
        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        showProgressDialog(true);

        try {

            String action = "";
            if (typePollReq == TYPE_VOTING) {
                action = "getestadoverificacionvotaciones";
            } else {
                action = "getestadoverificacionencuestas";
            }
            configOtp = service.getPollOtpConfig(getActivity(), mContext.getMemberInfo(null).idMember, action, infiniteIDModule);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }

        setupOTPConfig();
    }

    /**
     * Fills in the OTP screen when configOtp asks for a code, and otherwise loads the list. The
     * verify button is tinted with the club color in both cases.
     */
    @UiThread
    public void setupOTPConfig(){

        boolean requestOtpVerification = false;

        if(configOtp != null) {
            requestOtpVerification = Utils.checkShowServiceField(configOtp.requestOtp);
        }
        verifyBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)));

        if (requestOtpVerification) {
            if (TextUtils.isEmpty(configOtp.title)) {
                textTitleOtp.setVisibility(View.GONE);
            } else {
                textTitleOtp.setVisibility(View.VISIBLE);
                textTitleOtp.setText(configOtp.title);
            }

            // The subtitle joins intro and masked data with a space: intro "Code sent to" and
            // maskedData "***45" give "Code sent to ***45". With only maskedData the text starts
            // with that space, and with neither the subtitle is hidden.
            String s = "";

            if (!TextUtils.isEmpty(configOtp.intro)) {
                s = configOtp.intro;
            }
            if (!TextUtils.isEmpty(configOtp.maskedData)) {
                s = s + " " + configOtp.maskedData;
            }

            if (!TextUtils.isEmpty(s)) {
                subtitleOtp.setVisibility(View.VISIBLE);
                subtitleOtp.setText(s);
            } else {
                subtitleOtp.setVisibility(View.GONE);
            }
            // The OTP container itself is made visible by requestOtpCode, not here.
            requestOtpCode(); //Automatic
        } else {
            getPolls();
        }
    }

    /**
     * Swaps between the poll container and the OTP container, so exactly one is visible afterward.
     */
    public void showOTPlayout(boolean showOtpLayout){

        if(showOtpLayout){
            parentLayoutPoll.setVisibility(View.GONE);
            parentLayoutOtp.setVisibility(View.VISIBLE);
        }else{
            parentLayoutPoll.setVisibility(View.VISIBLE);
            parentLayoutOtp.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to send a verification code, with the member id under the key from
     * mContext.getKeyParamWSUserId() and the module id under IDModulo. It switches to the OTP
     * screen first. Only a true status shows the server's message, a false status shows nothing,
     * and connection or server data failures show their own dialog. Without a member it does
     * nothing.
     */
    @Background
    public void requestOtpCode(){
        if(mMember == null){
            return;
        }
        showOTPlayout(true);
        showProgressDialog(true);

        try {

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            String action = "";

            if (typePollReq == TYPE_VOTING) {
                action = "solicitarcodigoverificacionvotaciones";
            } else {
                action = "solicitarcodigoverificacionencuestas";
            }

            params.add("action", action);
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("IDModulo", infiniteIDModule);
            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            if (response != null && response.status) {
                String serverResponse = response.message;
                showDialogResponse(serverResponse);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Posts the typed code with the same member and module fields plus Codigo. A success shows the
     * success icon and text built by Utils.getStringText from the default and the server message;
     * any failure shows the not-valid icon. An early return on an empty code or a missing member
     * shows no dialog.
     */
    @Background
    public void verifyOtpCode(String code){
        if(TextUtils.isEmpty(code)){
            return;
        }
        if(mMember == null){
            return;
        }
        showProgressDialog(true);

        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            String action = "";

            if (typePollReq == TYPE_VOTING) {
                action = "verificarcodigoverificacionvotaciones";
            } else {
                action = "verificarcodigoverificacionencuestas";
            }

            params.add("action", action);
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("IDModulo", infiniteIDModule);
            params.add("Codigo", code);

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            if (response != null && response.status) {
                String messageVerify = getString(R.string.verify_code_success);
                messageVerify = Utils.getStringText(messageVerify, response.message);

                showMessageImageOTPResult(messageVerify, getString(R.string.dialog_ok), R.drawable.ic_otp_success, true);

            } else {
                String messageVerify = getString(R.string.verify_code_not_valid);
                // response is null here when the server's answer was empty; the generic text
                // then stays.
                messageVerify = Utils.getStringText(messageVerify, response != null ? response.message : null);

                showMessageImageOTPResult(messageVerify, getString(R.string.accept), R.drawable.ic_otp_not_valid, false);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showMessageImageOTPResult(getString(R.string.conection_error), getString(R.string.accept), R.drawable.ic_otp_not_valid, false);
        } catch (ClubServiceClient.ServerDataException e) {
            String messageVerify = getString(R.string.verify_code_not_valid);
            // Whitespace is removed only for this test. A blank message, or one such as " null ",
            // falls back to the generic text; any other message is shown exactly as the server
            // sent it.
            String errorMessage = e.getMessage().replaceAll("\\s+", "");

            if (!errorMessage.isEmpty() && !errorMessage.contains("null")) {
                messageVerify = e.getMessage();
            }
            showMessageImageOTPResult(messageVerify, getString(R.string.accept), R.drawable.ic_otp_not_valid, false);
        }
        showProgressDialog(false);
    }


    /**
     * Confirming the dialog re-enables the verify button. On success it leaves the OTP screen and
     * loads the list; on failure it clears the code field for another try. The negative button
     * does nothing.
     */
    public void showMessageImageOTPResult(String message, String btnMessage, int icon, final boolean success){

        showMessageImage(message, btnMessage, icon, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                verifyBtn.setEnabled(true);
                if(success) {
                    showOTPlayout(false);
                    getPolls();
                }else{
                    editTextCode.setText("");
                }
            }

            @Override
            public void doButtonNegative() {
            }
        },false);
    }

    @Click(R.id.btnVerifyCode)
    public void verifyBtn() {
        String code = editTextCode.getText().toString();
        // An empty field only shows a notice: nothing is sent and the button stays enabled.
        if(TextUtils.isEmpty(code)){
            showDialogResponse(getString(R.string.empty_field));
            return;
        }
        // The verify button stays disabled until the result dialog is confirmed, which blocks a
        // second submission while one is pending; a connection error is shown in that dialog too.
        // It is disabled here, on the main thread: the button's state animator can't start on the
        // background thread of verifyOtpCode.
        verifyBtn.setEnabled(false);
        verifyOtpCode(code);
    }

    @Click(R.id.tvResendCode)
    public void textResendCode() {
        // Requests a new code, the same call setupOTPConfig makes automatically.
        requestOtpCode();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results count. A finished form reloads through getUIPolls, and a GPS
        // check opens the form for currentPoll only when PARAM_RESULT is true. A cancelled or
        // failed check leaves the list as it is.
        if (resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_FORM){
                getUIPolls();
            }

            if (requestCode == REQUEST_GPS_CHECK){
                boolean validateGPS = data.getBooleanExtra("PARAM_RESULT", false);

                if(validateGPS){
                    goToPoll();
                }
            }
        }
    }
}
