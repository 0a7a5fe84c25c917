/*
 * Uses AndroidAnnotations: @ViewById fields and @Click methods are bound to the views whose ids
 * equal their names, and @Background and @UiThread methods run on a worker thread or the main
 * thread. init() loads the module configuration, which relabels the date and document titles, and
 * loads the member's pending delivery men into a recycler list. The date and hour fields open
 * pickers whose formatted results are kept in sDate and sHour. setDeliveryMen checks all five
 * fields and copies their texts, and setDeliveryMenAction posts them, then clears the form and
 * reloads the pending list on success.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliverymen.ClubDeliveryMenHistoryActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The member announces a delivery man (company, date, hour, name and document) so the gate lets
 * him in; lists the ones still pending and opens the history.
 */
@EFragment(R.layout.fragment_club_delivery_men)
public class ClubDeliveryMenFragment extends ClubBaseFragment {

    /**
     * Each field is bound to the layout view whose id matches its name.
     */
    @ViewById
    ViewGroup parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView list;
    @ViewById
    EditText nameCompany;
    /**
     * The field shares its id with the setDate click method, so tapping this field opens the date
     * picker; setHour works the same way.
     */
    @ViewById
    EditText setDate;
    @ViewById
    EditText setHour;
    @ViewById
    EditText nameDelivery;
    @ViewById
    EditText documentDelivery;
    @ViewById
    TextView titleDay;
    @ViewById
    TextView titleDocument;

    ClubServiceClient service;
    ClubMember member;
    DeliveryMenConfiguration config;
    List<DeliveryMen> deliveryMen;
    /**
     * sDate and sHour come from the pickers and the other three from setDeliveryMen;
     * setDeliveryMenAction sends all five.
     */
    String sDate, sHour, sCompany, sName, sDocument;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // With no member, the configuration, list and send methods all return at once.
        member = mContext.getMemberInfo(null);
        // Both requests start independently. The list uses whatever title labels are on screen
        // when it is built, whether or not the configuration has arrived.
        getConfiguration();
        getUIMyDeliveries();
    }

    @Background
    public void getConfiguration() {
        if (member == null) return;
        try {
            // No progress dialog is shown for this request.
            config = service.getDeliveryMenConfiguration(member.idMember);
            // The configuration is also stored in the module's shared context.
            DeliveryMenModuleContext.getInstance().setConfiguration(config);
            setConfig();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    @UiThread
    public void setConfig() {
        // titleDay is null when the view was destroyed before the response arrived.
        if (config == null || titleDay == null) return;
        titleDay.setText(Utils.getStringText(getString(R.string.date), config.labelDate));
        titleDocument.setText(Utils.getStringText(getString(R.string.document_number), config.labelDocument));
    }

    @UiThread
    public void getUIMyDeliveries() {
        // Only forwards to the background fetch.
        getMyDeliveries();
    }

    @Background
    public void getMyDeliveries() {
        if (member == null) return;
        showProgressDialog(true);
        try {
            // Requests the pending-list action for the member, with an empty third argument.
            deliveryMen = service.getDeliveryMenList(ClubServicesConstants.SERVER_DELIVERY_GET_PENDINGS, member.idMember, "");
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Both steps run even on failure; deliveryMen then keeps its previous value, and the list
        // is rebuilt from it.
        showProgressDialog(false);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        if (list == null || deliveryMen == null) return;
        // The current label texts go into each row, so a configured label replaces the default
        // date and document titles.
        String titleDate = titleDay.getText().toString();
        String titleDoc = titleDocument.getText().toString();
        for (DeliveryMen item : deliveryMen) {
            // Format arguments in order: company, date title, date, hour, name, document title,
            // document number.
            item.formatText = String.format(getString(R.string.delivery_men_company_text),
                    item.company, titleDate, item.date, item.hour, item.name, titleDoc, item.document);
        }
        RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> adapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                // Tapping a row does nothing.
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                    }
                });
            }
        };
        list.setAdapter(adapter);
    }

    @Click
    public void setDate() {
        // The listener receives a date; its formatted value is kept in sDate and shown in the
        // field.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The value sent later is sDate, not the field's text.
                sDate = getStringDateFormat(year, month, day);
                setDate.setText(sDate);
            }
        });
    }

    @Click
    public void setHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sHour = getStringHourFormat(hour, minute);
                setHour.setText(sHour);
            }
        });
    }

    /**
     * Every field is required; the first empty one gets the error and stops the send.
     */
    @Click
    public void setDeliveryMen() {
        EditText[] fields = {nameCompany, setDate, setHour, nameDelivery, documentDelivery};
        for (EditText field : fields) {
            // The old error is cleared before each check. Example: company filled and date empty
            // puts the error and focus on the date field; hour, name and document are not checked,
            // and any old errors on them stay.
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.empty_field));
                field.requestFocus();
                return;
            }
        }
        // Date and hour are not read from the fields here; the send uses sDate and sHour from the
        // pickers.
        sCompany = nameCompany.getText().toString().trim();
        sName = nameDelivery.getText().toString().trim();
        sDocument = documentDelivery.getText().toString().trim();
        setDeliveryMenAction();
    }

    @Background
    public void setDeliveryMenAction() {
        if (member == null) return;
        showProgressDialog(true);
        try {
            // A linked map keeps the parameters in insertion order; the user id key comes from the
            // club context.
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", ClubServicesConstants.SERVER_SAVE_DELIVERY_MEN);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("Empresa", sCompany);
            params.add("Fecha", sDate);
            params.add("Hora", sHour);
            params.add("Nombre", sName);
            params.add("NumeroDocumento", sDocument);
            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            // A null response or a false status only hides the progress, with no message.
            if (response != null && response.status) {
                cleanUI();
                showDialogResponse(response.message);
                // Reloads the pending list from inside this background method, so it includes the
                // new entry.
                getMyDeliveries();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void cleanUI() {
        // Guards against a view destroyed while the send was running.
        if (nameCompany == null) return;
        nameCompany.setText("");
        setDate.setText("");
        setHour.setText("");
        nameDelivery.setText("");
        documentDelivery.setText("");
        // The pickers must be used again before the next send; company, name and document are read
        // from the fields each time anyway.
        sDate = null;
        sHour = null;
    }

    @Click
    public void showMyDeliveryMen() {
        startActivity(new Intent(getActivity(), ClubDeliveryMenHistoryActivity_.class));
    }
}
