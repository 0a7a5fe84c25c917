/*
 * Fetches the delivery records tied to the current member and shows them as a read-only list, each
 * entry giving company, date, hour, name and document. After the views are bound, init stores the
 * member and the optional module configuration, settles the date and document labels, and starts
 * the fetch. getMyDeliveries calls ClubServiceClient off the UI thread and shows any error in a
 * dialog. It then hands over to setListAdapter, which runs on the UI thread and builds each
 * entry's text from the shared label fields, so the labels must be final before the list arrives.
 */
package clubs.zerotwo.com.miclubapp.activities.deliverymen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 *
 * Lista de todoas las entregas del domiciliario
 */

@EActivity(R.layout.activity_club_delivery_men_history)
public class ClubDeliveryMenHistoryActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById
    RecyclerView list;

    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;
    /**
     * Stays null when there is no module context, and the labels then keep their string-resource
     * defaults.
     */
    DeliveryMenConfiguration config;
    DeliveryMenModuleContext deliveryContext;
    /**
     * Labels written into every entry's text; init sets them from resources and setupConfig may
     * replace them.
     */
    String sTitleDocument, sTitleDate;

    ClubMember member;
    /**
     * Written by the background fetch and read by setListAdapter; a failed request leaves its
     * earlier value, which is null on the first load.
     */
    List<DeliveryMen> deliveryMen;
    RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // Set before the fetch starts so the inherited fields point at this screen's layout and
        // progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // If no member comes back, getMyDeliveries returns at once and no list is shown.
        member = mContext.getMemberInfo(null);

        deliveryContext = DeliveryMenModuleContext.getInstance();
        setupClubInfo(true, null);

        sTitleDate = getString(R.string.date);
        sTitleDocument = getString(R.string.document_number);

        // setupConfig runs after the defaults above, so configured labels override them and not
        // the other way round.
        if(deliveryContext != null) {
            config = deliveryContext.getConfiguration();
            setupConfig();
        }

        getUIMyDeliveries();
    }


    public void getUIMyDeliveries() {
        getMyDeliveries();
    }

    public void setupConfig() {
        if(config != null) {
            sTitleDocument = Utils.getStringText(getString(R.string.document_number), config.labelDocument);
            sTitleDate = Utils.getStringText(getString(R.string.date), config.labelDate);
        }
    }


    @Background
    public void getMyDeliveries() {
        // Checked before progress is shown, so this early return never leaves a spinner on screen.
        if(member == null)
            return;

        showProgressDialog(true);
        try {
            deliveryMen =  service.getDeliveryMenList("getHistorialDomiciliarios", member.idMember, "");
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success or a caught failure alike; setListAdapter then does nothing if no
        // records were loaded.
        showProgressDialog(false);
        setListAdapter();

    }

    @UiThread
    public void setListAdapter() {
        // An empty or missing list leaves the RecyclerView without a new adapter, and no
        // empty-state text is shown.
        if(deliveryMen == null || deliveryMen.size() == 0)
            return;

        for(DeliveryMen deliverymanItem: deliveryMen) {
            // The seven arguments fill the resource's placeholders in order: company, date label,
            // date, hour, name, document label, document; the resource text must keep that order.
            deliverymanItem.formatText = String.format(getString(R.string.delivery_men_company_text),
                    deliverymanItem.company,
                    sTitleDate,
                    deliverymanItem.date,
                    deliverymanItem.hour,
                    deliverymanItem.name,
                    sTitleDocument,
                    deliverymanItem.document);
        }

        // A fresh adapter is built on each call and binds every entry to a ClubListableHolder with
        // the club color.
        mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men, ClubListableHolder.class) {
            /**
             * @param viewHolder     view, where to apply the data
             * @param deliveryMan    model with data for view
             * @param position       position in list
             */
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen deliveryMan, int position) {
                // Items are display-only; selection does nothing
                viewHolder.setData(ClubDeliveryMenHistoryActivity.this.colorClub, deliveryMan, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                    }
                });
            }
        };
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
