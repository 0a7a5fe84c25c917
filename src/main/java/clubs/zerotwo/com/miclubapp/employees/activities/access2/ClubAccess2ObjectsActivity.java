/*
 * Attaches objects to a guest. init() reads the guest from Access2ModuleContext and the member
 * from mContext, and leaves the screen if either is missing. getObjects loads the suggested
 * objects into mObjects, and setListAdapter shows their names in a multiple-choice list; each tap
 * copies the checked state into that object's selected flag. registerButton sends the ticked
 * objects, and createObjectButton sends a typed name. Both requests are built by guestParams, and
 * on success they add the objects to the guest and finish through finishWithMessage. The service
 * calls block, and ClubAccess2ObjectsActivity_ runs them on background threads.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The objects a guest brings in (staff): the objects suggested for the guest can be ticked and
 * registered, or a new one named and registered. The guest comes from Access2ModuleContext and
 * takes the objects registered; the screen closes with RESULT_OK and the server's "message".
 */
public class ClubAccess2ObjectsActivity extends ClubesActivity {

    /**
     * Sent as the "action" parameter by createObject; the next one is sent by registerObjects.
     */
    String serverActionCreateObject = "setentradaobjetonuevoinvitado";
    String serverActionRegisterObjects = "setentradaobjetosexistentesinvitado";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText newObjectName;

    ClubServiceClient service;
    ClubAccess2Guest mGuest;
    ClubMember mMember;
    List<ClubAccess2Object> mObjects;

    protected void init() {
        // Copies this screen's views into the ClubesActivity fields parentClubLayout and
        // mProgressView before any progress is shown.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mGuest = Access2ModuleContext.getInstance().getGuestToAddObjets();
        mMember = mContext.getMemberInfo(null);
        // Without a guest or a member there is nothing to attach objects to, so the activity
        // closes before the list is set up or any request is sent.
        if (mGuest == null || mMember == null) {
            finish();
            return;
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The ListView holds the checked state, and this copies it into the object at the same
        // position. Positions line up because setListAdapter builds the names from mObjects in the
        // same order.
        listView.setOnItemClickListener((parent, view, position, id) ->
                mObjects.get(position).selected = listView.isItemChecked(position));
        getObjects();
    }

    public void getObjects() {
        showProgressDialog(true);
        try {
            // On either caught failure mObjects keeps its old value, which is null the first time.
            // setListAdapter still runs below and turns null into an empty list.
            mObjects = service.getObjectsAccess2Guest(mGuest.id, mGuest.type, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached both on success and after the caught errors, so the progress view is hidden in
        // those cases.
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        if (mObjects == null) mObjects = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ClubAccess2Object object : mObjects) {
            names.add(object.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    /**
     * Every request starts with these four fields in this insertion order. Callers then add their
     * own field, such as "Nombre" or "IDObjetos".
     */
    private MultiValueMap<String, Object> guestParams(String action) {
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("action", action);
        params.add("IDUsuario", mMember.idMember);
        params.add("IDInvitacion", mGuest.id);
        params.add("TipoInvitacion", mGuest.type);
        return params;
    }

    /** The name of the new object is required. */
    public void createObjectButton() {
        // Clears any earlier error first. A name made only of spaces trims to empty and is
        // rejected, while "  Box " is sent as "Box".
        newObjectName.setError(null);
        if (TextUtils.isEmpty(newObjectName.getText().toString().trim())) {
            newObjectName.setError(getString(R.string.invalid_field));
            return;
        }
        createObject(newObjectName.getText().toString().trim());
    }

    public void createObject(String name) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = guestParams(serverActionCreateObject);
            params.add("Nombre", name);
            ClubServerResponse<ClubAccess2Object> response = service.sendCreateObject(this, params);
            if (response != null) {
                // Any non-null response adds an object and closes the screen. A missing data
                // object becomes an empty one, and an empty name falls back to the typed name, so
                // the guest's new entry always has a name.
                ClubAccess2Object object = response.data == null ? new ClubAccess2Object() : response.data;
                if (TextUtils.isEmpty(object.name)) {
                    object.name = name;
                }
                mGuest.addObject(object);
                finishWithMessage(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /** At least one object must be ticked. */
    public void registerButton() {
        List<ClubAccess2Object> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        // Builds the comma list in list order; for example, ticked ids 4 and 9 give "4,9".
        for (ClubAccess2Object object : mObjects) {
            if (object.selected) {
                selected.add(object);
                if (ids.length() > 0) ids.append(",");
                ids.append(object.id);
            }
        }
        if (selected.isEmpty()) {
            showToastMesagge(getString(R.string.access_choose_object));
            return;
        }
        registerObjects(selected, ids.toString());
    }

    public void registerObjects(List<ClubAccess2Object> selected, String ids) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = guestParams(serverActionRegisterObjects);
            params.add("IDObjetos", ids);
            ClubServerResponse response = service.sendPostAction(this, params);
            if (response != null) {
                // Only a true status adds the ticked objects to the guest and closes the screen.
                // Otherwise the server's message is shown and the ticks stay as they are.
                if (response.status) {
                    mGuest.addObjects(selected);
                    finishWithMessage(response.message);
                } else {
                    showDialogResponse(response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void finishWithMessage(String message) {
        // The caller reads the server text from the "message" extra of this RESULT_OK intent.
        Intent data = new Intent();
        data.putExtra("message", message);
        setResult(RESULT_OK, data);
        finish();
    }
}
