/*
 * Binds one poll cell per ClubPollResponse from the list given at construction, which the adapter
 * keeps by reference. Every row uses the same layout, so getView reuses a recycled row when one is
 * offered. It then fills the name, the description, the formatted end date and the answered tag,
 * and finally applies the club colour to the whole row.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import java.util.List;

/**
 * The polls or votings offered to the member; an answered one shows the answered tag.
 */
public class ClubPollsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String colorClub;
    private final List<ClubPollResponse> polls;

    public ClubPollsAdapter(Activity activity, String colorClub, List<ClubPollResponse> polls) {
        this.inflater = activity.getLayoutInflater();
        this.colorClub = colorClub;
        this.polls = polls;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing; getItem and getView still index
        // into the list.
        return polls == null ? 0 : polls.size();
    }

    @Override
    public Object getItem(int position) {
        return polls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_poll_cell, parent, false);
        ClubPollResponse poll = polls.get(position);
        ((TextView) view.findViewById(R.id.title1)).setText(poll.name);
        ((TextView) view.findViewById(R.id.title2)).setText(poll.description);
        ((TextView) view.findViewById(R.id.title3)).setText(Utils.getvisualFormatDate(poll.endDate, Utils.FORMAT_DATE));
        // Set both ways so a reused row never keeps the tag of an answered poll.
        view.findViewById(R.id.tag).setVisibility(poll.isAnswered() ? View.VISIBLE : View.GONE);
        Utils.setColor((ViewGroup) view, colorClub);
        return view;
    }
}
