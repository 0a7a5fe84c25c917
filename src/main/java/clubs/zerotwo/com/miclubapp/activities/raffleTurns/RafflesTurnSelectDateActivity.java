/*
 * Lists the dates of the selected raffle service and starts the application when one is picked.
 * init sets up the title, the intro text and a RecyclerView whose adapter reads the shared dates
 * list; getDates fills that list from the service and setListAdapter refreshes the view. Picking a
 * date stores it in the module context, starts the turn timer and opens the guest screen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * First screen of a raffle application: the dates of the raffle service. Picking one starts the
 * application's clock and moves on to its guests.
 */
public class RafflesTurnSelectDateActivity extends RaffleTurnActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView listView;
    TextView textView;

    /**
     * The adapter reads this one list directly, so it is changed in place and never replaced.
     */
    final List<ClubRaffleDate> dates = new ArrayList<>();

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Without a selected service nothing is set up or loaded, and the screen stays empty.
        if (mService == null)
            return;
        setTitle(mService.name);
        textView.setText(Utils.getStringText(getString(R.string.select), mService.introSelectDate));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ClubRaffleDate date = dates.get(position);
                ((TextView) holder.itemView).setText(TextUtils.isEmpty(date.visualDate) ? Utils.getvisualFormatDate(date.date, Utils.FORMAT_DATE) : date.visualDate);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateSelected(date);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dates.size();
            }
        });
        getDates();
    }

    private void dateSelected(ClubRaffleDate date) {
        moduleContext.setDateSelected(date);
        // The timer length comes from the service's turnMinutes, read through Utils.getIntValue,
        // and it starts before the guest screen opens.
        moduleContext.startTimer(Utils.getIntValue(mService.turnMinutes));
        startActivity(new Intent(this, RafflesTurnGuestActivity_.class));
    }

    public void getDates() {
        showProgressDialog(true);
        try {
            List<ClubRaffleDate> result = service.getDatesRaffle(mService.id);
            // The list is cleared only after the call returns, so on an exception the dates
            // already shown stay; a null result leaves the list empty with a server message.
            dates.clear();
            if (result != null)
                dates.addAll(result);
            else
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        listView.getAdapter().notifyDataSetChanged();
    }
}
