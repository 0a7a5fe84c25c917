/*
 * Lists the payment methods held by the shared PayManager and returns the user's choice to the
 * calling screen. init fills the header and intro text, then separatelistTypePaysAndSavedPays
 * splits the manager's list into ordinary pay types and saved Wompi sources, each shown in its own
 * RecyclerView, stamping every item with its index in the manager's list. Picking an item finishes
 * with RESULT_OK and that index as a string extra. Edit and delete first ask the user, then post
 * to the server through service, and on a successful reply update the manager and rebuild both
 * lists.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.PayTypesHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubPayTypesActivity extends ClubesActivity {

    /**
     * Result extra key; its value is the chosen item's index in PayManager's list as a string,
     * e.g. "2".
     */
    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";

    RecyclerView list;
    RecyclerView wompiListPayments;
    ViewGroup headerPay;
    ImageView iconPay;
    TextView titleHeader;
    TextView subtitleHeader;
    TextView introText;
    TextView title;

    ClubServiceClient service;
    List<PayType> payTypeList;
    RelativeLayout parentLayout; // contains all fields of the form
    View mServiceProgressView; // contain progressView to block screen

    ClubMember mMember;
    PayManager mPayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Member info and the PayManager are fetched once per creation; everything shown below is
        // read from mPayManager.
        mMember = mContext.getMemberInfo(null);
        mPayManager = mPayManager.getInstance();
    }

    /**
     * Expects the view fields to be assigned before it runs; the layout and progress view are
     * handed to the base class fields it uses.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setupIntroText();
        setupHeader();
        separatelistTypePaysAndSavedPays();
    }

    private void setupIntroText() {
        // A null or empty intro from the manager falls back to the default "choose pay method"
        // string.
        if (TextUtils.isEmpty(mPayManager.introText))
            introText.setText(getString(R.string.choose_pay_method));
        else
            introText.setText(mPayManager.introText);
    }

    private void setupHeader() {
        // The header is hidden only when both the icon and the header text are empty.
        if (TextUtils.isEmpty(mPayManager.iconHeader) && TextUtils.isEmpty(mPayManager.textHeader))
            headerPay.setVisibility(View.GONE);
        else {
            headerPay.setVisibility(View.VISIBLE);
            // Any exception in this block is ignored, so a failure leaves the later header fields
            // unchanged.
            try {
                Picasso.with(this).load(mPayManager.iconHeader).into(iconPay);
                titleHeader.setText(mPayManager.textHeader);
                subtitleHeader.setText(mPayManager.getDescriptionValue());
            } catch (Exception ex) {
            }


        }
    }

    /**
     * Example: pay types [card A, Wompi B, card C] get posList 0, 1, 2; list1 becomes [A, C],
     * list2 [B], and the title is shown. When getPayTypes returns null nothing is redrawn.
     */
    public void separatelistTypePaysAndSavedPays() {

        int posInOriginalList = 0;
        if ((payTypeList = mPayManager.getPayTypes()) != null) {
            ArrayList<PayType> list1 = new ArrayList<PayType>();
            ArrayList<PayType> list2 = new ArrayList<PayType>();
            for (int i = 0; i < payTypeList.size(); i++) {
                PayType payType = payTypeList.get(i);
                // posList always equals i here; it is the index the item handlers use to look the
                // type up again in the manager.
                payType.posList = posInOriginalList;
                if (payType.isFontPayWompi) {
                    list2.add(payType);
                } else {
                    list1.add(payType);
                }
                posInOriginalList += 1;
            }
            // this.list is the RecyclerView field, not the parameter of setupPayTypes.
            setupPayTypes(list1, this.list);
            setupPayTypes(list2, wompiListPayments);
            if (list2.size() > 0) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }

    private void setupPayTypes(final ArrayList<PayType> list, RecyclerView view) {
        PayWompiImages wompiImages = null;
        PayWompiText wompiTexts = null;
        // Without a Wompi config, null images and labels are passed to every holder.
        if (mPayManager.getWompiConfig() != null) {
            wompiImages = mPayManager.getWompiConfig().images;
            wompiTexts = mPayManager.getWompiConfig().labels;
        }
        // Final copies so the anonymous adapter can capture them.
        final PayWompiImages finalWompiImages = wompiImages;
        final PayWompiText finalWompiTexts = wompiTexts;
        RecyclerFilterAdapter<PayType, PayTypesHolder> holderRecyclerFilterAdapter = new RecyclerFilterAdapter<PayType, PayTypesHolder>(list, R.layout.item_pay_type_cell, PayTypesHolder.class) {
            @Override
            protected void populateViewHolder(final PayTypesHolder holder, final PayType model, int position) {
                holder.setData(ClubPayTypesActivity.this, finalWompiImages, finalWompiTexts, colorClub, model, new PayTypesHolder.OnItemListener() {
                    @Override
                    public void onEditPayType(ClubListable object) {
                        // Re-reads the item from the manager by posList, so it depends on posList
                        // being restamped after each edit or delete.
                        PayType pSelected = mPayManager.getPayTypes().get(model.posList);
                        editWompiPaySaved(pSelected);

                    }

                    @Override
                    public void ondDeletePayType(ClubListable object) {
                        PayType pSelected = mPayManager.getPayTypes().get(model.posList);
                        deleteWompiPaySaved(pSelected);
                    }

                    @Override
                    public void onItemSelected(ClubListable object) {
                        // The incoming intent is reused as the result intent; e.g. the third item
                        // in the manager's list returns "2".
                        Intent intent = getIntent();
                        final String idSelected = model.posList + "";
                        intent.putExtra(PARAM_ID_FOR_RESULT, idSelected);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        view.setAdapter(holderRecyclerFilterAdapter);
        holderRecyclerFilterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void deleteWompiPaySaved(final PayType pSelected) {
        // The source name fills the confirmation text; only the positive button sends the delete.
        showMessageTwoButtonNotCancellable(String.format(getString(R.string.wompi_delete_pay_saved), pSelected.name), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteWompiPaySavedServer(pSelected);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    private void editWompiPaySaved(final PayType pSelected) {
        // An empty name is rejected with an "invalid field" message and no request is sent.
        showInputDialog(getString(R.string.wompi_edit_payment_type_name) + pSelected.name, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(String message) {
                if (TextUtils.isEmpty(message)) {
                    showMessageOneButton(getString(R.string.invalid_field), R.string.dialog_ok, null);
                } else {
                    editWompiPaySavedServer(pSelected, message);
                }
            }

            @Override
            public void doButtonIntern() {

            }
        }, null);
    }

    public void editWompiPaySavedServer(final PayType pSelected, final String message) {
        // The progress view stays up for the whole request; sendPostAction is called on whatever
        // thread invokes this method.
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "actualizarfuentepagowompi");
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        params.add("IDFuentePagoWompi",pSelected.idFontPay);
        params.add("NombrePago",message);
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response or a false status shows nothing further and only hides the progress
            // view.
            if (null != response && response.status) {
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The local list changes only after the user acknowledges the server's
                        // message; the lists are then rebuilt, which restamps posList.
                        mPayManager.editPaySaved(pSelected, message);
                        separatelistTypePaysAndSavedPays();

                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException e) {
            // IO errors and timeouts both show the generic connection error; a server data error
            // shows its own message.
            showDialogResponse(getResources().getString(
                    R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getResources().getString(
                    R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }


    public void deleteWompiPaySavedServer(final PayType pSelected) {
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "seteliminarfuentepagowompi");
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        params.add("IDFuentePagoWompi",pSelected.idFontPay);
        // Unlike the edit request, delete also sends every key/value pair from the Wompi config's
        // extraParams, when present.
        if(mPayManager.getWompiConfig()!=null && mPayManager.getWompiConfig().extraParams!=null) {
            for (PayWompiExtraParams param : mPayManager.getWompiConfig().extraParams) {
                params.add(param.key, param.value);
            }
        }
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            if (null != response && response.status) {
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Removes the source from the manager, then the rebuild renumbers the
                        // remaining items so later lookups by posList stay in step.
                        mPayManager.deletePaySaved(pSelected);
                        separatelistTypePaysAndSavedPays();

                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException e) {
            showDialogResponse(getResources().getString(
                    R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getResources().getString(
                    R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

}
