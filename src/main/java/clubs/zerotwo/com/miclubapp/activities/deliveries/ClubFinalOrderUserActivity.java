/*
 * Decides from the module's DelConfig which inputs to show, prefills address and phone, and builds
 * one text box per extra ClubField. init must run first, because setPayType, onActivityResult and
 * send all read the config it stores. A pay-type pick goes out through showIntentList and comes
 * back in onActivityResult, which stores the chosen id in sPayType for send. Answers to the extra
 * fields are written into their shared ClubField objects, while the fixed inputs and the pay type
 * are returned as intent extras.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Last step of an order: asks for what the module's configuration requests (comment, table,
 * address, phone, tip, pay type and the extra form fields) and returns the answers to the order
 * screen, which sends the order.
 */
@EActivity(R.layout.activity_final_order_user)
public class ClubFinalOrderUserActivity extends ClubesActivity {

    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    /**
     * Request code that marks the pay-type list's answer in onActivityResult.
     */
    private final static int REQUEST_PAY_TYPE = 3;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.comment)
    EditText comment;
    @ViewById(R.id.table)
    EditText table;
    @ViewById(R.id.address)
    EditText address;
    @ViewById(R.id.cellphone)
    EditText cellphone;
    @ViewById(R.id.tip)
    EditText tip;
    @ViewById(R.id.setPayType)
    Button setPayType;
    @ViewById(R.id.parentFieldsLayout)
    LinearLayout parentFieldsLayout;
    @Extra(PARAM_ID_MODULE)
    int idModule;

    /**
     * Taken from the module's DeliveryManager in init; the other methods read it without a null
     * check, which holds because init closes the screen when it is missing.
     */
    DelConfig config;
    /**
     * Id of the chosen pay type; null until a pick comes back, and send then counts it as not
     * chosen when pay types are enabled.
     */
    String sPayType;
    /**
     * One box per config field, in config order; each box's tag holds its ClubField so send can
     * write the answer back.
     */
    List<EditText> fieldViews = new ArrayList<>();

    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        DeliveryManager deliveryManager = DeliveryModuleContext.getInstance().getDeliveryManager(idModule);
        // Without a manager or a configuration for this module id the screen closes before any
        // view is configured.
        if (deliveryManager == null || deliveryManager.config == null) {
            finish();
            return;
        }
        config = deliveryManager.config;
        comment.setVisibility(config.isAllowComments() ? View.VISIBLE : View.GONE);
        table.setVisibility(config.isAllowTable() ? View.VISIBLE : View.GONE);
        address.setVisibility(config.isAllowAddress() ? View.VISIBLE : View.GONE);
        // Address and phone are prefilled from the config even when their boxes are hidden, so a
        // hidden box can still return a value.
        address.setText(config.address);
        cellphone.setVisibility(config.isAllowCellphone() ? View.VISIBLE : View.GONE);
        cellphone.setText(config.cellPhone);
        tip.setVisibility(config.isAllowTip() ? View.VISIBLE : View.GONE);
        // With an empty label the layout's own hint stays.
        if (!TextUtils.isEmpty(config.labelTip))
            tip.setHint(config.labelTip);
        setPayType.setVisibility(config.isAvalaiblePayTypes() ? View.VISIBLE : View.GONE);
        config.cleanData();
        // Clearing both the layout and the list keeps them in step if init runs again, so no field
        // box appears twice.
        parentFieldsLayout.removeAllViews();
        fieldViews.clear();
        // A null field list adds no boxes, and send then checks only the fixed inputs.
        if (config.fields != null) {
            for (ClubField field : config.fields) {
                EditText edit = new EditText(this);
                edit.setHint(field.name);
                edit.setTag(field);
                parentFieldsLayout.addView(edit);
                fieldViews.add(edit);
            }
        }
    }

    @Click(R.id.setPayType)
    public void setPayType() {
        // With no pay types the button does nothing.
        if (config.payTypes == null || config.payTypes.isEmpty())
            return;
        // Names follow payTypes order, so the index the list returns maps straight back into
        // config.payTypes.
        String[] names = new String[config.payTypes.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = config.payTypes.get(i).name;
        showIntentList(this, names, null, REQUEST_PAY_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes go only to the base class.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PAY_TYPE) {
            // The list returns the chosen index as a string; for example, "1" with pay types
            // [cash, card] stores card's id and puts "card" on the button.
            int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            sPayType = config.payTypes.get(position).id;
            setPayType.setText(config.payTypes.get(position).name);
        }
    }

    /**
     * Null when the view is mandatory and empty (its error is set), else its trimmed text.
     */
    private String readField(EditText edit, boolean mandatory) {
        // Clears an error left by an earlier attempt before checking again.
        edit.setError(null);
        String text = edit.getText().toString().trim();
        // Optional or hidden boxes return their text even when it is empty, so only a null result
        // means stop.
        if (mandatory && TextUtils.isEmpty(text)) {
            edit.setError(getString(R.string.empty_field));
            edit.requestFocus();
            return null;
        }
        return text;
    }

    @Click(R.id.send)
    public void send() {
        // All five are read before any check, so every empty mandatory box shows its error in one
        // tap and focus ends on the last of them; a box counts as mandatory only when it is also
        // allowed.
        String sComment = readField(comment, config.isAllowComments() && config.isMandatoryComments());
        String sTable = readField(table, config.isAllowTable() && config.isMandatoryTable());
        String sAddress = readField(address, config.isAllowAddress() && config.isMandatoryAddress());
        String sCellphone = readField(cellphone, config.isAllowCellphone() && config.isMandatoryCellphone());
        String sTip = readField(tip, config.isAllowTip() && config.isMandatoryTip());
        if (sComment == null || sTable == null || sAddress == null || sCellphone == null || sTip == null)
            return;
        // The message is the empty-field text followed by the button's current label.
        if (config.isAvalaiblePayTypes() && TextUtils.isEmpty(sPayType)) {
            showDialogResponse(getString(R.string.empty_field) + " " + setPayType.getText());
            return;
        }
        // Extra fields are checked in order and stop at the first empty required one; fields
        // before it already hold their new valueSelected.
        for (EditText edit : fieldViews) {
            ClubField field = (ClubField) edit.getTag();
            String value = readField(edit, field.isRequired());
            if (value == null)
                return;
            field.valueSelected = value;
        }
        // Reuses the launching intent, so the result also carries the extras this screen was
        // started with, such as PARAM_ID_MODULE; sPayType may be null when pay types are off.
        Intent data = getIntent();
        data.putExtra("sComment", sComment);
        data.putExtra("sTable", sTable);
        data.putExtra("sAddress", sAddress);
        data.putExtra("sCellphone", sCellphone);
        data.putExtra("sPayType", sPayType);
        data.putExtra("sTip", sTip);
        setResult(RESULT_OK, data);
        finish();
    }
}
