package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.text.TextUtils;
import android.view.View;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * The form one guest fills in at the gate: its own copy of the configured fields, with the
 * answers given, and the views that show them (tagged with the field id).
 */
public class DataFormField {

    public List<ClubField> mFields;
    public List<View> mResultViews = new ArrayList<>();

    /** Copies the fields, so each guest keeps its own answers. */
    public void copyFieldsInData(List<ClubField> fields) {
        mFields = new ArrayList<>();
        // Null fields leave an empty list, not null.
        if (fields == null) return;
        for (ClubField field : fields) {
            // A new ClubField for each field, so answers given on one guest's form don't appear on
            // another's.
            mFields.add(new ClubField(field.id, field.name, field.type, field.required, field.values, field.paramSendPost));
        }
    }

    public Object getFieldViewById(String key) {
        for (View view : mResultViews) {
            // Tags are compared with equals. The first match wins, and null means no view has that
            // tag.
            if (view.getTag() != null && view.getTag().equals(key)) {
                return view;
            }
        }
        return null;
    }

    /** The name of the first required field left empty, or null when the form is complete. */
    public String checkFields2Message() {
        if (mFields == null) return null;
        for (ClubField field : mFields) {
            // Title fields are never required. Fields are checked in order, so the first missing
            // one is named.
            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())
                    && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                return field.name;
            }
        }
        return null;
    }

    public String getValuesForm() {
        // With no fields the form is sent as an empty list.
        if (mFields == null) return "[]";
        StringBuilder values = new StringBuilder("[");
        for (ClubField field : mFields) {
            // "[" already counts as one character, so the comma goes before every item but the
            // first: two fields give "[a,b]".
            if (values.length() > 1) values.append(",");
            values.append(field.getAccesForm());
        }
        return values.append("]").toString();
    }
}
