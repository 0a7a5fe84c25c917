/*
 * Lets the member request the bag held in StoreModuleContext and sends that request to the club
 * server. init() reads the module's config, actions and bag, quits when the bag or the config is
 * missing, then fills the screen in setupInfo and loads the place list through getPlaces. date()
 * and place() fill sDate and placeSelected from pickers, and the adapter's plus and minus buttons
 * change itemsRequested on the bag's inventory items. repaintFields builds one EditText per config
 * field. setBag validates all of this and, after the member confirms, setBagRequest posts it and
 * closes the screen with RESULT_OK once the server accepts.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBagsInventoryHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagInventory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagPlace;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Requests the bag picked in StoreModuleContext: the date and hour and the place to bring it to,
 * the module's extra fields and, when allowed, the inventory items wanted with it.
 */
public class ClubBagRequestActivity extends ClubesActivity {

    /**
     * View fields read by init() and the methods after it. They must be assigned before init()
     * runs.
     */
    RelativeLayout parentLayout;
    LinearLayout parentFieldsLayout;
    View mServiceProgressView;
    Button date;
    TextView descBag;
    TextView text1;
    TextView text2;
    Button place;
    Button setBag;
    LinearLayout inventoryContent;
    RecyclerView newsList;

    ClubServiceClient service;
    /**
     * Shared module state; this screen reads the title, config, actions, beneficiary and selected
     * bag from it.
     */
    StoreModuleContext moduleContext;
    StoreConfig config;
    StoreAction actions;
    ClubMember mMember;
    /**
     * The bag being requested. Its inventory items hold the counts the member picks.
     */
    BagUser bagRequested;
    List<BagPlace> places;
    BagPlace placeSelected;
    /**
     * Date and time text sent as Fecha. It stays null until both the date picker and the hour
     * picker complete.
     */
    String sDate;
    String labelDate;
    String labelPlace;
    String labelConfirm;
    /**
     * One EditText per config field, in config order, each tagged with its ClubField. The list is
     * rebuilt by repaintFields.
     */
    List<EditText> fieldViews = new ArrayList<>();
    /**
     * Kept so the adapter's anonymous classes can pass the activity, since this there would refer
     * to the adapter.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void init() {
        // The base class uses these for its layout and progress display, so they are set before
        // any dialog or progress call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = StoreModuleContext.getInstance();
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        config = moduleContext.getConfig();
        actions = moduleContext.getStoreAction();
        bagRequested = moduleContext.getCopyBagUserSelected();
        // Without a bag or a config nothing on the screen can be filled, so the screen closes.
        // setupInfo is reached only when both exist.
        if (bagRequested == null || config == null) {
            finish();
            return;
        }
        setupInfo();
        getPlaces();
    }

    public void setupInfo() {
        // When the member is selected, the beneficiary shown is the member; otherwise it is the
        // name kept in the module context.
        String beneficiary = moduleContext.getIsMemberSelected() ? mMember.memberName : moduleContext.getBeneficiaryName();
        String labelBeneficiary = getString(moduleContext.getIdModuleSelected() == StoreModuleContext.MODULE_BAGS_2
                ? R.string.bags2_text_beneficiary : R.string.bags_text_beneficiary);
        String text = "<br><b>" + getString(R.string.name) + "</b></br><br>" + bagRequested.name + "</br><br><b>"
                + getString(R.string.status) + "</b></br><br>" + bagRequested.state + "</br>";
        // The beneficiary block is placed ahead of name and status only when the config allows
        // beneficiaries.
        if (Utils.checkShowServiceField(config.allowBeneficiaries))
            text = "<br><b>" + labelBeneficiary + "</b></br><br>" + beneficiary + "</br>" + text;
        descBag.setText(Html.fromHtml(text));

        labelDate = Utils.getStringText(getString(R.string.date_bag), config.labelDateRequestBag);
        text1.setText(labelDate);
        date.setText(labelDate);
        // The date and place rows are hidden unless the config allows them, and setBag checks each
        // one only when it is allowed.
        text1.setVisibility(config.isAllowDate() ? View.VISIBLE : View.GONE);
        date.setVisibility(config.isAllowDate() ? View.VISIBLE : View.GONE);

        labelPlace = Utils.getStringText(getString(R.string.place_bag), config.labelPlaceRequestBag);
        text2.setText(labelPlace);
        place.setText(labelPlace);
        text2.setVisibility(config.isAllowPlace() ? View.VISIBLE : View.GONE);
        place.setVisibility(config.isAllowPlace() ? View.VISIBLE : View.GONE);

        labelConfirm = Utils.getStringText(getString(R.string.place_bag), config.labelButtonCreateRequestBag);
        setBag.setText(labelConfirm);

        // The inventory list is shown, and its adapter set, only when the bag allows inventory
        // requests. The same check decides whether setBag demands an item and whether Inventario
        // is sent.
        boolean allowInventory = Utils.checkShowServiceField(bagRequested.allowRequestInventory);
        inventoryContent.setVisibility(allowInventory ? View.VISIBLE : View.GONE);
        if (allowInventory)
            setUpAdapter();
        repaintFields();
    }

    public void repaintFields() {
        // Clearing both first keeps fieldViews matching the views on screen, so a second call does
        // not duplicate fields.
        parentFieldsLayout.removeAllViews();
        fieldViews.clear();
        if (config.fields == null) return;
        for (ClubField field : config.fields) {
            EditText edit = new EditText(this);
            edit.setHint(field.name);
            edit.setTag(field);
            parentFieldsLayout.addView(edit);
            fieldViews.add(edit);
        }
    }

    private void setUpAdapter() {
        newsList.setAdapter(new RecyclerFilterAdapter<BagInventory, ClubBagsInventoryHolder>(bagRequested.bagInventoryList,
                R.layout.item_bag_inventory_cell, ClubBagsInventoryHolder.class) {
            @Override
            protected void populateViewHolder(final ClubBagsInventoryHolder holder, BagInventory itemList, int position) {
                holder.setData(colorClub, itemList, position, true, context, new ClubBagsInventoryHolder.OnItemListener() {
                    @Override
                    public void onMinusButton(BagInventory inventory, int position) {
                        // Counts stay between zero and the item's count. With count "3" and
                        // itemsRequested 3, plus leaves it at 3; at 0, minus leaves it at 0. The
                        // item is changed in place, so getInventoryRequested sees the new count.
                        if (inventory.itemsRequested > 0)
                            inventory.itemsRequested--;
                        newsList.getAdapter().notifyItemChanged(position);
                    }

                    @Override
                    public void onPlusButton(BagInventory inventory, int position) {
                        if (inventory.itemsRequested < Utils.getIntValue(inventory.count))
                            inventory.itemsRequested++;
                        newsList.getAdapter().notifyItemChanged(position);
                    }
                });
            }
        });
    }

    public void getPlaces() {
        // No request is made without actions or when places are not allowed. places then stays
        // null and the place picker does nothing.
        if (actions == null || !config.isAllowPlace()) return;
        showProgressDialog(true);
        try {
            // Network call made on the calling thread. The progress view is hidden after both
            // success and a caught error.
            places = service.getPlacesBag(actions.actionGetPlaces);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void place() {
        setInfoListShow();
    }

    public void setInfoListShow() {
        // There is nothing to pick until places have loaded.
        if (places == null || places.isEmpty()) return;
        String[] names = new String[places.size()];
        int selected = 0;
        for (int i = 0; i < places.size(); i++) {
            names[i] = places.get(i).name;
            // Preselects the place picked before, matched by id. With ids 4, 7, 9 and
            // placeSelected id 7, selected is 1; with no match it stays 0.
            if (placeSelected != null && placeSelected.id.equals(places.get(i).id))
                selected = i;
        }
        showListChoiceDialog(names, selected, labelPlace, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {
                placeSelected = places.get(position);
                place.setText(placeSelected.name);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void date() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(final int year, final int month, final int day) {
                // The hour dialog opens only after a date is chosen, and sDate is written only
                // once the hour is chosen too, so an abandoned pick keeps the previous value.
                showHourPickerDialog(new TimeDialogFragmentListener() {
                    @Override
                    public void onHourSelected(int hour, int minute) {
                        sDate = getStringDateFormat(year, month, day) + " " + getStringHourFormat(hour, minute);
                        date.setText(sDate);
                    }
                });
            }
        });
    }

    public void setBag() {
        // Checks run in this order and stop at the first failure: a mandatory date, a mandatory
        // place, at least one inventory item, then each required field.
        if (config.isAllowDate() && Utils.checkShowServiceField(config.mandatoryDate) && TextUtils.isEmpty(sDate)) {
            showToastMesagge(getString(R.string.empty_field) + " " + labelDate);
            return;
        }
        if (config.isAllowPlace() && Utils.checkShowServiceField(config.mandatoryPlace) && placeSelected == null) {
            showToastMesagge(getString(R.string.empty_field) + " " + labelPlace);
            return;
        }
        // "[]" is what getInventoryRequested returns when no item has a count above zero.
        if (Utils.checkShowServiceField(bagRequested.allowRequestInventory) && getInventoryRequested().equals("[]")) {
            showToastMesagge(getString(R.string.must_add_one_item));
            return;
        }
        for (EditText edit : fieldViews) {
            ClubField field = (ClubField) edit.getTag();
            // Each field's trimmed text is stored on its ClubField as the checks go, so fields
            // before a failing one already hold their values.
            field.valueSelected = edit.getText().toString().trim();
            if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                edit.setError(getString(R.string.empty_field));
                edit.requestFocus();
                return;
            }
        }
        String message = String.format(getString(R.string.confirm_request_bag), labelConfirm);
        // The request is sent only from the dialog's positive button.
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setBagRequest();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * The inventory items with a count asked for: [{"IDInventario":"1","CantidadSolicitada":"2"}].
     */
    private String getInventoryRequested() {
        String json = "[";
        // Items with zero or fewer requested are skipped, and a comma goes before every object but
        // the first. Ids 3, 8, 9 with counts 1, 0, 2 give two objects, for 3 and 9.
        for (BagInventory item : bagRequested.bagInventoryList) {
            if (item.itemsRequested <= 0)
                continue;
            if (!json.equals("["))
                json += ",";
            json += "{\"IDInventario\":\"" + item.id + "\",\"CantidadSolicitada\":\"" + item.itemsRequested + "\"}";
        }
        return json + "]";
    }

    public void setBagRequest() {
        // Needs both a member and actions; without either, nothing is sent and no message is
        // shown.
        if (mMember == null || actions == null) return;
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", actions.actionSetStore);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDTalega", bagRequested.id);
        // Optional parameters are added only when present: the beneficiary id when non-empty, and
        // the date and place once picked.
        if (!moduleContext.getIdBeneficiary().isEmpty())
            params.add("IDBeneficiario", moduleContext.getIdBeneficiary());
        if (sDate != null)
            params.add("Fecha", sDate);
        if (placeSelected != null)
            params.add("IDLugar", placeSelected.id);
        String fields = "";
        // Campos is always sent, as a bracketed list built from each field's getBagsForm text. It
        // is "[]" when the config has no fields.
        for (EditText edit : fieldViews) {
            if (!fields.isEmpty())
                fields += ",";
            fields += ((ClubField) edit.getTag()).getBagsForm();
        }
        params.add("Campos", "[" + fields + "]");
        // Inventario follows the same allowRequestInventory rule that setBag used to require an
        // item.
        if (Utils.checkShowServiceField(bagRequested.allowRequestInventory))
            params.add("Inventario", getInventoryRequested());
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // The success dialog appears only when the server answers with status true. Closing it
            // returns RESULT_OK with the launching intent.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setResult(RESULT_OK, getIntent());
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
        // Reached after success and after a caught error, so the progress view is hidden in both
        // cases.
        showProgressDialog(false);
    }
}
