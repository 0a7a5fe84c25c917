/*
 * Shows one requested bag taken from StoreModuleContext: the name it is held under, its name and
 * state, the request date and delivery place, and, when allowed, its inventory. The screen also
 * lets the member cancel the request. init reads the member, config, actions and selected bag, and
 * closes the screen if no bag is selected; otherwise setupInfo fills the views on the main thread.
 * A cancel goes from cancelBag to the confirmation dialog in verifyData, then to
 * setCancelBagRequest on a background thread, which posts the request and, on success, returns
 * RESULT_OK and finishes. Labels combine a string resource with a config label through
 * Utils.getStringText.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBagsInventoryHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagInventory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_bags_inventory)
public class ClubBagInventoryActivity extends ClubesActivity{

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.newsList)
    RecyclerView newsList;

    @ViewById(R.id.text1)
    TextView text1;

    @ViewById(R.id.text2)
    TextView text2;

    @ViewById(R.id.text5)
    TextView text5;

    @ViewById(R.id.text6)
    TextView text6;

    @ViewById(R.id.descBag)
    TextView descBag;

    @ViewById(R.id.cancelBag)
    Button cancelBag;

    @ViewById(R.id.inventoryContent)
    LinearLayout inventoryContent;

    //FORMATTING
    String labelDate;
    /**
     * Set in setupInfo and later placed in the cancel confirmation text, so verifyData depends on
     * setupInfo having filled it.
     */
    String labelPlace;
    String labelCancel;

    @Bean
    ClubServiceClient service;

    List<BagInventory> inventoryList;
    StoreModuleContext moduleContext;
    ClubMember mMember;
    StoreAction actions;
    /**
     * The bag this screen shows and cancels. It is taken in init, which closes the screen when the
     * value is null.
     */
    BagUser bagRequested;

    StoreConfig config;

    RecyclerFilterAdapter<BagInventory,ClubBagsInventoryHolder> mAdapter;
    /**
     * Keeps a reference to the activity for anonymous classes such as the adapter, where this
     * would mean the inner object.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = StoreModuleContext.getInstance();
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        config = moduleContext.getConfig();
        actions = moduleContext.getStoreAction();
        bagRequested = moduleContext.getCopyBagUserSelected();
        if (bagRequested == null) {
            // finish() does not stop init by itself, so the return keeps setupInfo from running
            // with a null bag. setupInfo, verifyData and setCancelBagRequest all dereference the
            // bag.
            finish();//FINISH THE ACTIVITY
            return;
        }
        setupInfo();
    }

    @UiThread
    public void setupInfo(){
        if (moduleContext == null)return;
        if (config == null)return;
        inventoryContent.setVisibility(Utils.checkShowServiceField(bagRequested.allowShowInventory) ? View.VISIBLE : View.GONE);
        String nameBeneficiary = moduleContext.getBeneficiaryName();
        String labelBeneficiaryName = getString(R.string.bags_text_beneficiary);
        // Module id 160 uses a different resource for the beneficiary label.
        if (moduleContext.getIdModuleSelected() == 160)labelBeneficiaryName = getString(R.string.bags2_text_beneficiary);
        // With beneficiaries allowed, the holder line uses the beneficiary's name when the member
        // is not the one selected, and the member's own name otherwise. With beneficiaries not
        // allowed, only the bag name and state are shown.
        Spanned get = Html
                .fromHtml(Utils.checkShowServiceField(config.allowBeneficiaries) ?
                        (!moduleContext.getIsMemberSelected()) ? "<br><b>" + labelBeneficiaryName + "</b></br><br>" + nameBeneficiary + "</br><br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested.name + "</br><br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested.state + "</br>"
                                : "<br><b>" + labelBeneficiaryName + "</b></br><br>" + mMember.memberName + "</br><br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested.name + "</br><br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested.state + "</br>"
                        : "<br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested.name + "</br><br><b>" + getString(R.string.status) + "</b></br><br>" + bagRequested.state + "</br>");
        descBag.setText(get);

        //DATE
        labelDate = Utils.getStringText(getString(R.string.date_bag),config.labelDateRequestBag);
        text1.setText(labelDate);
        text5.setText(bagRequested.date);
        // The date label and value are shown or hidden together, and are hidden when the date is
        // null or empty.
        text1.setVisibility(bagRequested.date != null && !bagRequested.date.isEmpty() ? View.VISIBLE : View.GONE);
        text5.setVisibility(bagRequested.date != null && !bagRequested.date.isEmpty() ? View.VISIBLE : View.GONE);

        //PLACE TO DELIVERY
        labelPlace = Utils.getStringText(getString(R.string.place_bag),config.labelPlaceRequestBag);
        text2.setText(labelPlace);
        text6.setText(bagRequested.namePlace);
        // Same rule for the delivery place: both views are hidden when namePlace is null or empty.
        text2.setVisibility(bagRequested.namePlace != null && !bagRequested.namePlace.isEmpty() ? View.VISIBLE : View.GONE);
        text6.setVisibility(bagRequested.namePlace != null && !bagRequested.namePlace.isEmpty() ? View.VISIBLE : View.GONE);

        //LABEL
        labelCancel = Utils.getStringText(getString(R.string.dialog_cancel),config.labelButtonCancelRequestBag);
        cancelBag.setVisibility(!Utils.checkShowServiceField(bagRequested.allowShowCancelRequestBag) ? View.GONE :View.VISIBLE);
        cancelBag.setText(Utils.getStringText(labelCancel, config.labelButtonCancelRequestBag));

        //SETUP ADAPTER
        if (Utils.checkShowServiceField(bagRequested.allowShowInventory) && !bagRequested.bagInventoryList.isEmpty()) {
            inventoryList = bagRequested.bagInventoryList;
            setUpAdapter();
        }
    }

    @Click
    public void cancelBag() {
        verifyData();
    }

    private void verifyData() {
        // Repeats the setupInfo visibility check, so nothing happens when cancelling is not
        // allowed for this bag.
        if (!Utils.checkShowServiceField(bagRequested.allowShowCancelRequestBag))return;
        // DATA
        String labelFormat = String.format(getString(R.string.confirm_request_bag), labelCancel);
        String nameBeneficiary = moduleContext.getBeneficiaryName();
        if (Utils.checkShowServiceField(config.allowBeneficiaries)) {
            if (!moduleContext.getIsMemberSelected())
                labelFormat = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + nameBeneficiary + "</br><br>" + labelFormat + "</br>";
            else
                labelFormat = "<br><b>" + getString(R.string.request_in_name_of) + "</b></br><br>" + mMember.memberName + "</br><br>" + labelFormat + "</br>";
        }
        // fromHtml followed by toString drops the bold styling, so the dialog receives plain text.
        String message = Html.fromHtml(labelFormat).toString();
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Only the positive button sends the cancel; the negative button leaves the
                // request untouched.
                setCancelBagRequest(bagRequested);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * This runs without an id, and this class's onStop and onDestroy cancel nothing, so a started
     * cancel keeps going after the screen is left.
     */
    @Background()
    public void setCancelBagRequest(BagUser bagRequest) {
        if (mMember == null)return;
        if (actions == null)return;
        //PARAMS
        String idBeneficiary = moduleContext.getIdBeneficiary();
        //START PROGRESS
        showProgressDialog(true);
        try {
            MultiValueMap<String,String> params = new LinkedMultiValueMap<>();
            params.add("action",actions.actionSetCancelBag);
            params.add(mContext.getKeyParamWSUserId(),mMember.idMember);
            params.add("IDTalega",bagRequest.id);
            // idBeneficiary must not be null here. An empty value sends the request without
            // IDBeneficiario, in the member's own name.
            if (!idBeneficiary.isEmpty())
                params.add("IDBeneficiario",idBeneficiary);
            ClubServerResponse getResponse = service.sendPostAction(context, params);
            // A failed status comes as ServerDataException, whose message is shown below; a null
            // response shows nothing.
            if (getResponse!= null && getResponse.status){
                showMessageOneButton(getResponse.message,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Once the user acknowledges the success message, the launching intent is
                        // returned with RESULT_OK and the screen closes.
                        Intent intent = getIntent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // The progress view is hidden on every path after a network attempt, including errors. On
        // success it is hidden while the dialog is still waiting for acknowledgement.
        showProgressDialog(false);
    }

    //SETUP RECYCLER VIEW
    public void setUpAdapter() {
        // The plus and minus callbacks do nothing, so the inventory can only be viewed on this
        // screen, not changed.
        mAdapter = new RecyclerFilterAdapter<BagInventory, ClubBagsInventoryHolder>(inventoryList,
                R.layout.item_bag_inventory_cell, ClubBagsInventoryHolder.class) {
            @Override
            protected void populateViewHolder(ClubBagsInventoryHolder holder, BagInventory itemList, int position) {
                holder.setData(colorClub, itemList, position, false,context,new ClubBagsInventoryHolder.OnItemListener() {
                    @Override
                    public void onMinusButton(BagInventory inventory, int position) {

                    }

                    @Override
                    public void onPlusButton(BagInventory inventory, int position) {

                    }
                });
            }
        };
        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
