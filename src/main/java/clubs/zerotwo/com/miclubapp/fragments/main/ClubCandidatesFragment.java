/*
 * Lists the member's candidates. init hands the views to the base class, sets a vertical layout on
 * the list and loads the candidates through the service. setupAdapter then fills the list with one
 * cell per candidate, showing name, description and photo. If there is no member, or the first
 * load fails, the list is left with no adapter.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

/**
 * Candidates module: the candidates the server lists for the member. Views and the service are
 * bound by the subclass before init() runs.
 */
public class ClubCandidatesFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView candidatesList;

    ClubServiceClient service;

    List<ClubCandidate> candidates;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // candidatesList must already be bound when init runs, or this line fails before any
        // loading starts.
        candidatesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getUICandidates();
    }

    public void getUICandidates() {
        // Only forwards to getCandidates, on the same thread it was called from.
        getCandidates();
    }

    public void getCandidates() {
        ClubMember member = mContext.getMemberInfo(null);
        // With no member, neither the progress view nor the adapter is set.
        if (member == null) return;
        showProgressDialog(true);
        try {
            // candidates is replaced only on success; after an error the previous list, if any, is
            // shown again.
            candidates = service.getCandidates(member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Hides the progress view and builds the adapter on both success and failure.
        showProgressDialog(false);
        setupAdapter();
    }

    public void setupAdapter() {
        // The list is null once the view is gone, and candidates is null until a load succeeds.
        if (candidates == null || candidatesList == null) return;
        // Creates a new adapter on each call, binding each cell by position from the candidates
        // list.
        candidatesList.setAdapter(new RecyclerFilterAdapter<ClubCandidate, ClubBaseHolder>(candidates, R.layout.item_candidate_cell, ClubBaseHolder.class) {
            @Override
            protected void populateViewHolder(ClubBaseHolder viewHolder, ClubCandidate candidate, int position) {
                ((TextView) viewHolder.itemView.findViewById(R.id.title1)).setText(candidate.name);
                ((TextView) viewHolder.itemView.findViewById(R.id.title2)).setText(candidate.description);
                // Universal Image Loader loads the photo asynchronously into the cell, using the
                // display options held in the inherited options field.
                ImageLoader.getInstance().displayImage(candidate.photo, (ImageView) viewHolder.itemView.findViewById(R.id.image), options);
            }
        });
    }
}
