/*
 * Binds one ClubAccess2Guest into a reusable list row at the access gate. setData fills the fixed
 * views and then rebuilds every dynamic section (values, vehicle choices, form fields, places and
 * objects) from scratch, so a recycled holder shows only the current guest. Actions are passed to
 * OnItemListener; the holder itself changes the model in only two ways: typed text goes into each
 * field's valueSelected, and form views are collected into formData.mResultViews. Entry is blocked
 * until a way of coming in is chosen whenever the guest has vehicle types.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Place;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Values;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.squareup.picasso.Picasso;

/**
 * A guest at the gate: photo, name, member state, last register and the values of its
 * authorization; how it comes in, its own form, its entry and exit (at the gate and at each
 * place), and the objects it brought in.
 */
public class ClubGuestAccess2Holder extends ClubBaseHolder {

    /**
     * Callbacks the host supplies for every action in the row; the holder never performs an entry,
     * exit or photo itself.
     */
    public interface OnItemListener {
        void onObjectRegisterExit(ClubAccess2Guest guest, ClubAccess2Object object);

        void onGuestAccessExit(ClubAccess2Guest guest);

        void onGuestAccessEntry(ClubAccess2Guest guest);

        void onObjectRegister(ClubAccess2Guest guest);

        void onStory(ClubAccess2Guest guest);

        void onPhotoAccessZoom(ClubAccess2Guest guest);

        void showMessage(String message);

        void onGuestPlaceExit(ClubAccess2Guest guest, ClubAccess2Place place);

        void onGuestPlaceEntry(ClubAccess2Guest guest, ClubAccess2Place place);

        void onSetTypeVehicle(ClubAccess2Guest guest, String type);

        void onTakePictureNew(ClubAccess2Guest guest, ClubField field);
    }

    ViewGroup parentLayout;
    ImageView photo;
    TextView name;
    TextView status;
    TextView lastRegister;
    LinearLayout valuesLayout;
    RadioGroup vehicleTypes;
    LinearLayout formFields;
    Button entryButton;
    Button exitButton;
    LinearLayout placesLayout;
    LinearLayout objectsLayout;
    Button objectButton;
    Button storyButton;

    /**
     * Views are looked up once per holder and reused on every setData.
     */
    public ClubGuestAccess2Holder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        photo = itemView.findViewById(R.id.photo);
        name = itemView.findViewById(R.id.name);
        status = itemView.findViewById(R.id.status);
        lastRegister = itemView.findViewById(R.id.lastRegister);
        valuesLayout = itemView.findViewById(R.id.valuesLayout);
        vehicleTypes = itemView.findViewById(R.id.vehicleTypes);
        formFields = itemView.findViewById(R.id.formFields);
        entryButton = itemView.findViewById(R.id.entryButton);
        exitButton = itemView.findViewById(R.id.exitButton);
        placesLayout = itemView.findViewById(R.id.placesLayout);
        objectsLayout = itemView.findViewById(R.id.objectsLayout);
        objectButton = itemView.findViewById(R.id.objectButton);
        storyButton = itemView.findViewById(R.id.storyButton);
    }

    public void setData(final Activity context, String colorClub, ClubAccess2Configuration config,
                        final ClubAccess2Guest model, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        // The placeholder also clears the photo a recycled row may still show.
        if (!TextUtils.isEmpty(model.photo)) {
            Picasso.with(context).load(model.photo).into(photo);
        } else {
            photo.setImageResource(R.drawable.thumbail_empty);
        }
        photo.setOnClickListener(v -> listener.onPhotoAccessZoom(model));
        name.setText(model.name);
        status.setVisibility(TextUtils.isEmpty(model.status) ? View.GONE : View.VISIBLE);
        status.setText(model.status);
        // A color Color.parseColor cannot read is ignored, and the text keeps whatever color it
        // already had.
        if (!TextUtils.isEmpty(model.colorStatus)) {
            try {
                status.setTextColor(Color.parseColor(model.colorStatus));
            } catch (IllegalArgumentException ignored) {
            }
        }
        lastRegister.setVisibility(model.lastRegister == null ? View.GONE : View.VISIBLE);
        if (model.lastRegister != null) {
            lastRegister.setText(context.getString(R.string.access_last_register, model.lastRegister.type,
                    Utils.getvisualFormatDate(model.lastRegister.date, Utils.FORMAT_DATE_HOUR)));
            // The last register shows its type and a formatted date, colored by whether it was an
            // entry or an exit.
            lastRegister.setTextColor(context.getResources().getColor(model.lastRegister.isEntry() ? R.color.access_state_in : R.color.access_state_out));
        }

        // Each container is emptied before it is filled, otherwise a reused row would pile up rows
        // from earlier guests.
        valuesLayout.removeAllViews();
        if (model.valuesData != null) {
            for (ClubAccess2Values value : model.valuesData) {
                TextView text = new TextView(context);
                text.setText(value.name + ": " + value.value);
                valuesLayout.addView(text);
            }
        }

        setVehicleTypes(context, model, listener);
        setFormFields(context, model, listener);

        entryButton.setOnClickListener(v -> {
            // Entry is refused, with a message, while a vehicle type is still missing; exit has no
            // such check.
            if (checkVehicle(context, model, listener)) listener.onGuestAccessEntry(model);
        });
        exitButton.setOnClickListener(v -> listener.onGuestAccessExit(model));

        placesLayout.removeAllViews();
        if (model.placesRegister != null) {
            for (final ClubAccess2Place place : model.placesRegister) {
                // The place's last register type is added in brackets, for example "Pool (IN)"; a
                // place with no register shows only its name.
                String state = place.lastRegister == null ? "" : " (" + place.lastRegister.type + ")";
                placesLayout.addView(row(context, place.name + state,
                        context.getString(R.string.access_entry), v -> listener.onGuestPlaceEntry(model, place),
                        context.getString(R.string.access_exit), v -> listener.onGuestPlaceExit(model, place)));
            }
        }

        objectsLayout.removeAllViews();
        if (model.objectsRegistered != null) {
            for (final ClubAccess2Object object : model.objectsRegistered) {
                // Objects only get an exit action; passing null as the second action leaves the
                // row with a single button.
                objectsLayout.addView(row(context, object.name,
                        context.getString(R.string.access_exit), v -> listener.onObjectRegisterExit(model, object), null, null));
            }
        }
        objectButton.setOnClickListener(v -> listener.onObjectRegister(model));
        storyButton.setOnClickListener(v -> listener.onStory(model));
    }

    /** A guest that has ways to come in must say which one before it enters. */
    private boolean checkVehicle(Activity context, ClubAccess2Guest model, OnItemListener listener) {
        // The check applies only when the guest has at least one vehicle type and typeVehicle is
        // empty; with no types, entry is always allowed.
        if (model.accessVehicleTypes != null && !model.accessVehicleTypes.isEmpty() && TextUtils.isEmpty(model.typeVehicle)) {
            listener.showMessage(context.getString(R.string.access_choose_vehicle));
            return false;
        }
        return true;
    }

    private void setVehicleTypes(Activity context, final ClubAccess2Guest model, final OnItemListener listener) {
        // The listener is removed before the buttons are cleared and the saved choice is
        // re-checked, so neither step calls onSetTypeVehicle.
        vehicleTypes.setOnCheckedChangeListener(null);
        vehicleTypes.removeAllViews();
        boolean any = model.accessVehicleTypes != null && !model.accessVehicleTypes.isEmpty();
        vehicleTypes.setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) return;
        for (int i = 0; i < model.accessVehicleTypes.size(); i++) {
            ClubAccessVehicleType type = model.accessVehicleTypes.get(i);
            RadioButton button = new RadioButton(context);
            // Button ids are the list indexes, so checkedId maps straight back: the third button
            // has id 2, which is accessVehicleTypes.get(2).
            button.setId(i);
            button.setText(type.name);
            vehicleTypes.addView(button);
            if (type.name != null && type.name.equals(model.typeVehicle)) button.setChecked(true);
        }
        vehicleTypes.setOnCheckedChangeListener((group, checkedId) -> {
            // A negative id (-1 when the check is cleared) is ignored.
            if (checkedId >= 0) listener.onSetTypeVehicle(model, model.accessVehicleTypes.get(checkedId).name);
        });
    }

    private void setFormFields(Activity context, final ClubAccess2Guest model, final OnItemListener listener) {
        formFields.removeAllViews();
        // Without a form or fields the method stops before clearing mResultViews, so any views
        // collected earlier stay there.
        if (model.formData == null || model.formData.mFields == null) return;
        // Cleared here so mResultViews holds only this bind's views, in field order, each tagged
        // with its field id.
        model.formData.mResultViews.clear();
        for (final ClubField field : model.formData.mFields) {
            // Types are compared ignoring case: IMAGE gets a picture cell, TITLE gets no cell at
            // all, and every other type gets a text cell.
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                View cell = context.getLayoutInflater().inflate(R.layout.item_poll_image_cell, formFields, false);
                ((TextView) cell.findViewById(R.id.name)).setText(field.name);
                ImageView image = cell.findViewById(R.id.imageview);
                image.setTag(field.id);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    Picasso.with(context).load(field.valueSelected).into(image);
                }
                // Taking the picture is left to the listener, which gets the field to fill.
                cell.findViewById(R.id.sendButton).setOnClickListener(v -> listener.onTakePictureNew(model, field));
                model.formData.mResultViews.add(image);
                formFields.addView(cell);
            } else if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                View cell = context.getLayoutInflater().inflate(R.layout.item_res_text_cell, formFields, false);
                ((TextView) cell.findViewById(R.id.textView)).setText(field.name);
                EditText edit = cell.findViewById(R.id.editText);
                edit.setHint(field.name);
                edit.setTag(field.id);
                // Text is restored before the watcher is added, so restoring it does not write
                // back to the field.
                edit.setText(field.valueSelected);
                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is written straight into the field, so typed text survives a
                        // rebind of the row.
                        field.valueSelected = s.toString();
                    }
                });
                model.formData.mResultViews.add(edit);
                formFields.addView(cell);
            }
        }
    }

    private static View row(Activity context, String text, String action1, View.OnClickListener listener1,
                            String action2, View.OnClickListener listener2) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(context);
        label.setText(text);
        // Zero width with weight 1 lets the label take the space left over, while the buttons keep
        // their natural width.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button button1 = new Button(context);
        button1.setText(action1);
        button1.setOnClickListener(listener1);
        row.addView(button1);
        if (action2 != null) {
            Button button2 = new Button(context);
            button2.setText(action2);
            button2.setOnClickListener(listener2);
            row.addView(button2);
        }
        return row;
    }
}
