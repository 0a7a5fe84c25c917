/*
 * Lists the applications the member has sent to join other members' reservations as a partner, and
 * withdraws one on request. init builds the adapter over applications and starts the first load.
 * geMyPartnerReservations fetches in the background and hands the result to showReservations on
 * the UI thread. Tapping a row opens a confirmation; its positive button runs deletePartnerRequest
 * in the background. The server's reply is shown in a one-button dialog whose OK loads the list
 * again.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The member's applications to join other members' reservations as a partner; tapping one offers
 * to withdraw it.
 */
@EActivity(R.layout.activity_club_reservation_partner_member_application)
public class ClubReservationMemberPartnerApplicationActivity extends ClubesActivity {

    @ViewById
    RecyclerView submodulesList;

    @ViewById
    ViewGroup parentLayout;

    @ViewById
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    /**
     * The adapter reads this for its count and for every row. Only showReservations changes it, on
     * the UI thread. It is final so the anonymous adapter always reads the same list.
     */
    final List<PartnersReservationMember> applications = new ArrayList<>();

    @AfterViews
    void init() {
        // The inherited parentClubLayout and mProgressView are set to this screen's views before
        // setupClubInfo and before the first load shows progress.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        submodulesList.setLayoutManager(new LinearLayoutManager(this));
        submodulesList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The platform's two-line row: text1 takes the service name and text2 the date
                // detail.
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the row.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final PartnersReservationMember item = applications.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.nameService);
                // The detail is always the formatted date. A non-empty hour is added after a
                // space, and a non-empty state on a new line. With no hour and no state it is the
                // date alone.
                String detail = Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE);
                if (!TextUtils.isEmpty(item.hour))
                    detail += " " + Utils.getvisualFormatDate(item.hour, Utils.FORMAT_HOUR);
                if (!TextUtils.isEmpty(item.state))
                    detail += "\n" + item.state;
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(detail);
                // The listener is set again on every bind, so a recycled row confirms the item now
                // at its position, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessageConfirmDeleteReservation(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return applications.size();
            }
        });
        // The first load starts only after the adapter is set, so showReservations has an adapter
        // to notify.
        geMyPartnerReservations();
    }

    @Background(id = "geMyPartnerReservations")
    public void geMyPartnerReservations() {
        showProgressDialog(true);
        try {
            // A null result empties the list in showReservations.
            List<PartnersReservationMember> result = service.getMyPartnerReservationApplications();
            showReservations(result);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection failures and timeouts show the generic connection message, while a
            // ServerDataException shows the server's own message. Neither catch rethrows, so
            // progress is hidden after both.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /** The adapter reads applications, so they change on the UI thread, together with the notify. */
    @UiThread
    public void showReservations(List<PartnersReservationMember> result) {
        // A failed request never reaches here, so the rows from the previous load stay on screen.
        applications.clear();
        if (result != null)
            applications.addAll(result);
        // The whole list is replaced, so every row is rebound.
        submodulesList.getAdapter().notifyDataSetChanged();
    }

    @UiThread
    public void showMessageConfirmDeleteReservation(final PartnersReservationMember module) {
        // The text goes to showHtmlTextDialog: the title is bold and the notification text follows
        // after a line break.
        String message = "<b>" + Utils.getStringText(getString(R.string.reservation_partner_delete_title), module.deleteTitle) + "</b><br>"
                + Utils.getStringText(getString(R.string.reservation_partner_text_notification), module.deleteText);
        showHtmlTextDialog(message, getString(R.string.delete_my_partner_application), getString(R.string.cancel),
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Only the positive button sends the withdrawal; the negative one just
                        // lets the dialog close.
                        deletePartnerRequest(module);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    @Background(id = "deletePartnerRequest")
    public void deletePartnerRequest(PartnersReservationMember module) {
        showProgressDialog(true);
        // The request names the action, the member under the parameter key the context gives, and
        // the application's id.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", "eliminarpostulacionreservasocio");
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        params.add("IDPostulacionReserva", module.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // With a null response no message is shown and the list is not reloaded.
            if (response != null)
                showMessageDeleteeReservation(response.message);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showMessageDeleteeReservation(String message) {
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // The list reloads only once the member has read the server's reply and pressed
                // OK.
                geMyPartnerReservations();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }
}
