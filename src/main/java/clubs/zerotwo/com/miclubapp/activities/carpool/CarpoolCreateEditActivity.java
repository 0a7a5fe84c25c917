/*
 * Form for creating a carpool trip or editing one, sent to the server in a single post. onCreate
 * takes the member, the config and the trip to edit from the shared CarpoolModuleContext. init
 * then labels the form from the config, builds the extra-field views, fills the form from the trip
 * when editing and shows the vehicle fields the chosen type asks for. Direction, vehicle type and
 * map point come back from other screens through onActivityResult, and date and hour come from
 * picker callbacks. Each is kept in a field that send checks in a fixed order before setCarpool
 * posts everything.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Publishes a trip, or edits the one in CarpoolModuleContext.getCarpoolToEdit(): direction,
 * vehicle type and data, date, hour, seats, the member's place (named and picked on the map) and
 * the module's extra fields.
 */
public class CarpoolCreateEditActivity extends ClubesActivity {

    /**
     * Request codes told apart in onActivityResult. The map one is handled without reading the
     * result intent.
     */
    private static final int REQUEST_DIRECTION = 1;
    private static final int REQUEST_TYPE = 2;
    private static final int REQUEST_MAP = 3;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button setAddressGps;
    Button setHour;
    Button setDate;
    ViewGroup modelParent;
    ViewGroup colorParent;
    ViewGroup parentPhone;
    ViewGroup parentValue;
    ViewGroup brandParent;
    ViewGroup plateParent;
    ViewGroup descriptionParent;
    Button setDirection;
    Button setType;
    EditText place;
    EditText capacity;
    EditText model;
    EditText color;
    EditText value;
    EditText editPhone;
    EditText brand;
    EditText plate;
    EditText description;
    TextView labelDescription;
    TextView labelPhone;
    ViewGroup parentDestinyOrigin;
    TextView labelAddressGps;
    LinearLayout parentFieldsLayout;

    ClubServiceClient service;
    ClubMember mMember;
    CarpoolModuleContext moduleContext;
    CarpoolConfig config;
    /**
     * Null means a new trip. When set, its id is also posted as IDViaje.
     */
    CarpoolResponse carpoolToEdit;
    /**
     * The direction, type, date and hour picked are kept here rather than read from the buttons,
     * which only show their text. send checks these values.
     */
    String sDirection;
    CarpoolVehicleType typeSelected;
    String sDate;
    String sHour;
    /**
     * The chosen map point. Its addressP, latitude and longitude are posted, and send will not go
     * on while it is null.
     */
    CarpoolDataPoint point;
    /**
     * Kept in the same order as config.fields. Each view's tag is its ClubField, which send
     * updates in place.
     */
    List<EditText> fieldViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        // Config and the trip to edit are read once here, before init. Everything later uses these
        // references.
        config = moduleContext.getConfig();
        carpoolToEdit = moduleContext.getCarpoolToEdit();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        // Starts from the direction chosen in the module. fillEdit overwrites it with the trip's
        // own direction when editing.
        sDirection = moduleContext.getDirectionSelected();
        // Clears any map point left from a previous visit. fillEdit sets it again for the trip
        // being edited.
        moduleContext.setDataPointMapSelected(null);
        // Without a config, phone and description keep their layout visibility and no extra fields
        // are built.
        if (config != null) {
            parentPhone.setVisibility(Utils.checkShowServiceField(config.allowPhone) ? View.VISIBLE : View.GONE);
            labelPhone.setText(Utils.getStringText(getString(R.string.phone), config.labelPhone));
            descriptionParent.setVisibility(Utils.checkShowServiceField(config.allowDescription) ? View.VISIBLE : View.GONE);
            labelDescription.setText(Utils.getStringText(getString(R.string.description), config.labelDescription));
            labelAddressGps.setText(Utils.getStringText(getString(R.string.carpool_write_address), config.labelAddressGps));
            paintFields();
        }
        if (carpoolToEdit != null)
            fillEdit();
        setDirection.setText(getDirectionName(sDirection));
        // Runs after fillEdit so the vehicle fields match the edited trip's type. With no type,
        // all of them are hidden.
        repaintFieldsTypeVehicle();
    }

    private void paintFields() {
        // Clearing both the layout and the list keeps them in step if this runs again.
        parentFieldsLayout.removeAllViews();
        fieldViews.clear();
        if (config.fields == null) return;
        for (ClubField field : config.fields) {
            EditText edit = new EditText(this);
            edit.setHint(field.name);
            // Prefilled with the field's current valueSelected, which send later overwrites from
            // the view's text.
            edit.setText(field.valueSelected);
            edit.setTag(field);
            parentFieldsLayout.addView(edit);
            fieldViews.add(edit);
        }
    }

    private void fillEdit() {
        sDirection = carpoolToEdit.direction;
        if (config != null && config.typeVehicles != null) {
            for (CarpoolVehicleType type : config.typeVehicles) {
                // Each type.id must be non-null. If several types match, the last one is kept. An
                // unknown idTypeVehicle leaves typeSelected null and the type button unchanged.
                if (type.id.equals(carpoolToEdit.idTypeVehicle))
                    typeSelected = type;
            }
        }
        if (typeSelected != null)
            setType.setText(typeSelected.name);
        sDate = carpoolToEdit.date;
        setDate.setText(sDate);
        sHour = carpoolToEdit.hour;
        setHour.setText(sHour);
        capacity.setText(carpoolToEdit.capacity);
        brand.setText(carpoolToEdit.brand);
        model.setText(carpoolToEdit.model);
        color.setText(carpoolToEdit.color);
        plate.setText(carpoolToEdit.plate);
        value.setText(carpoolToEdit.value);
        editPhone.setText(carpoolToEdit.phone);
        description.setText(carpoolToEdit.description);
        CarpoolPoint memberPoint = moduleContext.getPointDirection(carpoolToEdit);
        if (memberPoint != null) {
            place.setText(memberPoint.name);
            try {
                // Coordinates arrive as strings. A null or non-numeric value drops the point, so
                // send asks for a map point again while the place name stays filled.
                point = new CarpoolDataPoint(new LatLng(Double.parseDouble(memberPoint.latitude),
                        Double.parseDouble(memberPoint.longitude)), memberPoint.name);
                moduleContext.setDataPointMapSelected(point);
                setAddressGps.setText(point.addressP);
            } catch (Exception e) {
                point = null;
            }
        }
    }

    /**
     * For a known direction, the club label from the config (or null without a config) is passed
     * to Utils.getStringText with the default string. Any other value, null included, gives the
     * generic direction label.
     */
    private String getDirectionName(String direction) {
        if (CarpoolModuleContext.DIRECTION_CARPOOL_TO.equals(direction))
            return Utils.getStringText(getString(R.string.carpool_to_club), config != null ? config.labelToClub : null);
        if (CarpoolModuleContext.DIRECTION_CARPOOL_FROM.equals(direction))
            return Utils.getStringText(getString(R.string.carpool_from_club), config != null ? config.labelFromClub : null);
        return getString(R.string.carpool_direction);
    }

    /**
     * Shows the vehicle data and value fields only when the selected vehicle type asks for them.
     */
    public void repaintFieldsTypeVehicle() {
        boolean vehicleData = typeSelected != null && typeSelected.isRequestVehicleData();
        modelParent.setVisibility(vehicleData ? View.VISIBLE : View.GONE);
        colorParent.setVisibility(vehicleData ? View.VISIBLE : View.GONE);
        brandParent.setVisibility(vehicleData ? View.VISIBLE : View.GONE);
        plateParent.setVisibility(vehicleData ? View.VISIBLE : View.GONE);
        parentValue.setVisibility(typeSelected != null && typeSelected.isRequestValue() ? View.VISIBLE : View.GONE);
    }

    public void setDirection() {
        // Order matters: onActivityResult maps position 0 to DIRECTION_CARPOOL_TO and any other
        // position to DIRECTION_CARPOOL_FROM.
        String[] names = {getDirectionName(CarpoolModuleContext.DIRECTION_CARPOOL_TO),
                getDirectionName(CarpoolModuleContext.DIRECTION_CARPOOL_FROM)};
        showIntentList(this, names, null, REQUEST_DIRECTION);
    }

    public void setType() {
        // With no types nothing opens, and send keeps stopping at the vehicle check unless an
        // edited trip set a type.
        if (config == null || config.typeVehicles == null || config.typeVehicles.isEmpty()) return;
        String[] names = new String[config.typeVehicles.size()];
        // Names follow the order of config.typeVehicles, so the position returned later indexes
        // that list directly.
        for (int i = 0; i < names.length; i++)
            names[i] = config.typeVehicles.get(i).name;
        showIntentList(this, names, null, REQUEST_TYPE);
    }

    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // This formatted string is what setCarpool posts as Fecha.
                sDate = getStringDateFormat(year, month, day);
                setDate.setText(sDate);
            }
        });
    }

    public void setHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                // This formatted string is what setCarpool posts as Hora.
                sHour = getStringHourFormat(hour, minute);
                setHour.setText(sHour);
            }
        });
    }

    public void setAddressGps() {
        // The chosen point does not come back in the intent. onActivityResult reads it from the
        // module context.
        startActivityForResult(new Intent(this, CarpoolMapAddressLocationActivity_.class), REQUEST_MAP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous choice.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_MAP) {
            point = moduleContext.getPointSelected();
            if (point != null)
                setAddressGps.setText(point.addressP);
            return;
        }
        if (data == null) return;
        // The list screen returns the position as a string extra. A missing or non-numeric extra
        // throws here.
        int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
        if (requestCode == REQUEST_DIRECTION) {
            sDirection = position == 0 ? CarpoolModuleContext.DIRECTION_CARPOOL_TO : CarpoolModuleContext.DIRECTION_CARPOOL_FROM;
            setDirection.setText(getDirectionName(sDirection));
        }
        if (requestCode == REQUEST_TYPE) {
            // The position indexes config.typeVehicles in the same order setType used to build the
            // names.
            typeSelected = config.typeVehicles.get(position);
            setType.setText(typeSelected.name);
            // Visibility is recomputed so that send checks only the vehicle fields now shown.
            repaintFieldsTypeVehicle();
        }
    }

    /**
     * True when the view is hidden or holds text; an empty visible one gets the error.
     */
    private boolean checkFilled(EditText edit, View parent) {
        edit.setError(null);
        // Hidden fields pass even when empty. A null parent means the field is always checked.
        if (parent != null && parent.getVisibility() != View.VISIBLE) return true;
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            edit.setError(getString(R.string.empty_field));
            edit.requestFocus();
            return false;
        }
        return true;
    }

    public void send() {
        // Checks run in order, and each failure shows one message and stops. Example: with a
        // direction but no type, only the vehicle message appears.
        if (TextUtils.isEmpty(sDirection)) {
            showDialogResponse(getString(R.string.empty_field) + " " + getString(R.string.carpool_direction));
            return;
        }
        if (typeSelected == null) {
            showDialogResponse(getString(R.string.empty_field) + " " + getString(R.string.carpool_vehicle));
            return;
        }
        if (TextUtils.isEmpty(sDate) || TextUtils.isEmpty(sHour)) {
            showDialogResponse(getString(R.string.empty_field) + " " + getString(R.string.date));
            return;
        }
        // Evaluation stops at the first empty field, which gets the error and focus. Phone and
        // description are never required here.
        if (!checkFilled(place, null) || !checkFilled(capacity, null) || !checkFilled(brand, brandParent)
                || !checkFilled(model, modelParent) || !checkFilled(color, colorParent) || !checkFilled(plate, plateParent)
                || !checkFilled(value, parentValue))
            return;
        if (point == null) {
            showDialogResponse(getString(R.string.must_select_map_point));
            return;
        }
        // Each field's text is copied into its ClubField as the loop goes. The loop stops at the
        // first required empty field, so later fields keep their old valueSelected.
        for (EditText edit : fieldViews) {
            ClubField field = (ClubField) edit.getTag();
            field.valueSelected = edit.getText().toString().trim();
            if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                edit.setError(getString(R.string.empty_field));
                edit.requestFocus();
                return;
            }
        }
        setCarpool();
    }

    public void setCarpool() {
        // Without a member, nothing is sent and no message is shown.
        if (mMember == null) return;
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", ClubServicesConstants.SERVER_POST_CREATE_CARPOOL);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        if (carpoolToEdit != null)
            params.add("IDViaje", carpoolToEdit.id);
        params.add("Sentido", sDirection);
        params.add("IDTipoVehiculo", typeSelected.id);
        params.add("Fecha", sDate);
        params.add("Hora", sHour);
        params.add("Lugar", place.getText().toString().trim());
        // point is non-null here because send checked it.
        params.add("Direccion", point.addressP);
        params.add("Latitud", String.valueOf(point.finalP.latitude));
        params.add("Longitud", String.valueOf(point.finalP.longitude));
        // Hidden vehicle and value fields are still posted, with whatever text they hold.
        params.add("Cupos", capacity.getText().toString().trim());
        params.add("Marca", brand.getText().toString().trim());
        params.add("Modelo", model.getText().toString().trim());
        params.add("Color", color.getText().toString().trim());
        params.add("Placa", plate.getText().toString().trim());
        params.add("Valor", value.getText().toString().trim());
        params.add("Telefono", editPhone.getText().toString().trim());
        params.add("Descripcion", description.getText().toString().trim());
        // Joins each field's getCarpoolForm() with commas inside brackets. Example: two fields
        // give "[a,b]" and none give "[]".
        String fields = "";
        for (EditText edit : fieldViews) {
            if (!fields.isEmpty())
                fields += ",";
            fields += ((ClubField) edit.getTag()).getCarpoolForm();
        }
        params.add("CamposFormulario", "[" + fields + "]");
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // A false or null response only closes the spinner, with no message.
            if (response != null && response.status) {
                // Cleared on success only, so the module's next visit to this form starts as a new
                // trip.
                moduleContext.setCarpoolToEdit(null);
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        showMyPublications();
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
        showProgressDialog(false);
    }

    /**
     * Back to the module, which reloads my publications.
     */
    public void showMyPublications() {
        // The incoming intent is returned unchanged as the result data.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
