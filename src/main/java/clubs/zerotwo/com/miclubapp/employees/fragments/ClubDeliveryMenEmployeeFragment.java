/*
 * Lets a gate employee search the delivery men announced to the club and register one's entry
 * through a form. init shows the search panel and starts two background loads: the configuration,
 * which labels the date and document titles and is stored in the DeliveryMenModuleContext
 * singleton, and the list filtered by sSearch. Tapping a row calls showDeliveryMen, which records
 * the row in selected, fills the form and switches panels. setDeliveryMen validates the form and
 * setDeliveryMenAction posts it. A successful post clears the form, returns to search and reloads
 * the list. The date and hour that are posted live in sDate and sHour, which fillForm and the two
 * pickers write.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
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
 * The gate employee searches the delivery men the members announced; picking one (or none, for
 * one who was not announced) opens the form that registers his entry.
 */
@EFragment(R.layout.fragment_club_delivery_men_employee)
public class ClubDeliveryMenEmployeeFragment extends ClubBaseFragment {

    /**
     * Views bound by id; the UI-thread methods return early when the one they check is null.
     */
    @ViewById
    ViewGroup parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    View searchParent;
    @ViewById
    View resultParent;
    @ViewById
    RecyclerView list;
    @ViewById
    EditText nameCompany;
    @ViewById
    EditText setDate;
    @ViewById
    EditText setHour;
    @ViewById
    EditText nameDelivery;
    @ViewById
    EditText documentDelivery;
    @ViewById
    EditText searchText;
    @ViewById
    TextView titleDay;
    @ViewById
    TextView titleDocument;

    ClubServiceClient service;
    ClubMember employee;
    DeliveryMenConfiguration config;
    List<DeliveryMen> deliveryMen;
    DeliveryMen selected;
    /**
     * Filter kept between loads; the reload after a save reuses the last search typed.
     */
    String sSearch = "";
    /**
     * sDate and sHour are set by fillForm or the pickers; the other three are copied from the
     * fields only on submit.
     */
    String sDate, sHour, sCompany, sName, sDocument;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        employee = mContext.getMemberInfo(null);
        // The search panel shows first; the two loads run in parallel, so either may finish first.
        showInterfazSearch(true);
        getConfiguration();
        getDeliveries();
    }

    @Background
    public void getConfiguration() {
        // With no employee nothing loads and the titles keep their layout text.
        if (employee == null) return;
        try {
            config = service.getDeliveryMenConfiguration(employee.idMember);
            // The configuration is stored in the module singleton for other screens to read.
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
        if (config == null || titleDay == null) return;
        // Each title is built from a string resource and the label set in the configuration.
        titleDay.setText(Utils.getStringText(getString(R.string.date), config.labelDate));
        titleDocument.setText(Utils.getStringText(getString(R.string.document_number), config.labelDocument));
    }

    @UiThread
    public void showInterfazSearch(boolean show) {
        if (searchParent == null) return;
        // Exactly one of the two panels is visible at a time.
        searchParent.setVisibility(show ? View.VISIBLE : View.GONE);
        resultParent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Click
    public void filterButton() {
        sSearch = searchText.getText().toString().trim();
        getDeliveries();
    }

    @Background
    public void getDeliveries() {
        if (employee == null) return;
        showProgressDialog(true);
        try {
            deliveryMen = service.getDeliveryMenList(ClubServicesConstants.SERVER_DELIVERY_GET_SEARCH, employee.idMember, sSearch);
            // A null list shows a toast; setListAdapter then returns early and the old rows stay
            // on screen.
            if (deliveryMen == null)
                showToastMesagge(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        if (list == null || deliveryMen == null) return;
        // Row text uses whatever the titles hold when the list is drawn, configured labels or
        // layout text.
        String titleDate = titleDay.getText().toString();
        String titleDoc = titleDocument.getText().toString();
        for (DeliveryMen item : deliveryMen) {
            // Arguments follow the resource's order: company, date label, date, hour, name,
            // document label, document. The text is rebuilt on every draw.
            item.formatText = String.format(getString(R.string.delivery_men_company_text),
                    item.company, titleDate, item.date, item.hour, item.name, titleDoc, item.document);
        }
        RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> adapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                        // The holder reports a ClubListable; every row here wraps a DeliveryMen,
                        // so the cast holds.
                        showDeliveryMen((DeliveryMen) listable);
                    }
                });
            }
        };
        list.setAdapter(adapter);
    }

    /**
     * Opens the entry form, filled from the announced delivery man when one is given.
     */
    private void showDeliveryMen(DeliveryMen deliveryMan) {
        // selected decides whether the save sends IDDomiciliario.
        selected = deliveryMan;
        fillForm(deliveryMan);
        showInterfazSearch(false);
    }

    private void fillForm(DeliveryMen deliveryMan) {
        // A null argument resets sDate and sHour to null and empties every field; cleanUI relies
        // on this.
        sDate = deliveryMan != null ? deliveryMan.date : null;
        sHour = deliveryMan != null ? deliveryMan.hour : null;
        nameCompany.setText(deliveryMan != null ? deliveryMan.company : "");
        setDate.setText(sDate);
        setHour.setText(sHour);
        nameDelivery.setText(deliveryMan != null ? deliveryMan.name : "");
        documentDelivery.setText(deliveryMan != null ? deliveryMan.document : "");
    }

    @Click
    public void setback() {
        // Clearing selected first means a later save from an empty form registers an unannounced
        // entry.
        selected = null;
        cleanUI();
        showInterfazSearch(true);
    }

    @Click
    public void setDate() {
        // Only a picked date updates sDate, and sDate, not the field text, is what gets posted.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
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

    @Click
    public void setDeliveryMen() {
        // The fields are checked in this order. The first empty one gets the error and focus, and
        // the check stops there. Errors on later fields are not cleared.
        EditText[] fields = {nameCompany, setDate, setHour, nameDelivery, documentDelivery};
        for (EditText field : fields) {
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.empty_field));
                field.requestFocus();
                return;
            }
        }
        // Date and hour are not read from their fields here; the post uses sDate and sHour.
        sCompany = nameCompany.getText().toString().trim();
        sName = nameDelivery.getText().toString().trim();
        sDocument = documentDelivery.getText().toString().trim();
        setDeliveryMenAction();
    }

    @Background
    public void setDeliveryMenAction() {
        if (employee == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", ClubServicesConstants.SERVER_SAVE_DELIVERY_MEN);
            params.add("IDUsuario", employee.idMember);
            // Sent only when the form was opened from a listed delivery man.
            if (selected != null)
                params.add("IDDomiciliario", selected.id);
            params.add("Empresa", sCompany);
            params.add("Fecha", sDate);
            params.add("Hora", sHour);
            params.add("Nombre", sName);
            params.add("NumeroDocumento", sDocument);
            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            // On a false status or a null response the form stays filled so the employee can
            // retry.
            if (response != null && response.status) {
                selected = null;
                cleanUI();
                showInterfazSearch(true);
                showDialogResponse(response.message);
                getDeliveries();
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
        // A null field means the views are not bound, so there is nothing to clear.
        if (nameCompany == null) return;
        fillForm(null);
    }
}
