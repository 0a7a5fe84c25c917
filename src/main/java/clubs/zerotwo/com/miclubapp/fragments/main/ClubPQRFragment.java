/*
 * Shows the signed-in member's PQR list and routes to the create and detail screens. onCreate
 * reads the arguments and the member, then calls getUIPQRs. That call runs getConfig, which
 * fetches the module config and stores it in PQRModuleContext. setConfig then applies the intro,
 * title and visibility settings and may call getPQRs, which loads the list and hands it to
 * setListAdapter. When the subclass routes these calls across threads, the fields config, mPQRs
 * and mShownPQRs are written on one thread and read on another.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubPQRFragment extends ClubBaseFragment{

    ListView listView;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView textView3;
    TextView textIntro;
    ClubStatusColorListAdapter mAdapter;

    ClubServiceClient service;
    /**
     * Action name sent with the member id to service.getPQRs to pick which PQR list the server
     * returns.
     */
    String serverActionMemberPQRS = "getpqrsocio";
    ClubPQRConfig config;
    List<ClubPQR> mPQRs;
    /**
     * The exact list the current adapter was built from, so that a click position indexes the same
     * items the user sees.
     */
    List<ClubPQR> mShownPQRs;
    ClubMember mMember;
    String mTitle;

    /**
     * Set from the arguments when an idElement was given; it stays true until that PQR is found
     * and opened once.
     */
    private boolean showDetail;
    private String idElement;
    /**
     * The two request codes let onActivityResult tell a return from creation (2) from a return
     * from a detail (3).
     */
    private int REQUEST_CODE_CREATE_PQR = 2;
    private int REQUEST_CODE_DETAIL_PQR = 3;

    @Override
    protected void init() {
        super.init();

        // Hands this fragment's views to the base class fields that setupClubInfo and
        // showProgressDialog appear to rely on, so it must run before them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Positions refer to the list the adapter shows, which mPQRs may have replaced
                // since.
                if (mShownPQRs == null || i < 0 || i >= mShownPQRs.size() || mShownPQRs.get(i) == null)
                {
                    return;
                }

                ClubPQR s = mShownPQRs.get(i);

                goToPQR(s);

            }
        });

        // setConfig can later overwrite this text with config.titleText once the config has
        // loaded.
        if (!TextUtils.isEmpty(mTitle))
        {
            textView3.setText(getString(R.string.my)+" "+mTitle);
        }
    }

    private void goToPQR(ClubPQR s)
    {
        if (s == null)
        {
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPQRDetailActivity_.class);
        intent.putExtra("PQR_DETAIL_PARAM", s.idPQR);
        // The detail screen receives the PQR id and a fixed type value of 0.
        intent.putExtra("PQR_TYPE_PARAM", 0);
        startActivityForResult(intent, REQUEST_CODE_DETAIL_PQR);
    }

    public void getUIPQRs() {
        // Entry point for every refresh: on first creation and after returning from the detail or
        // create screens.
        getConfig();
    }

    public void getConfig() {

        // With no member loaded, nothing is fetched and the progress indicator is never shown.
        if (mMember == null) {
            return;
        }

        showProgressDialog(true);

        try {

            config = service.getPQRConfig();
            PQRModuleContext.getInstance().setConfig(config);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setConfig();
    }

    public void getPQRs() {

        if (mMember == null) {
            return;
        }

        showProgressDialog(true);

        try {

            // If the fetch throws, mPQRs keeps its previous list (or null), and setListAdapter
            // then either redraws that old list or returns early.
            mPQRs = service.getPQRs(mMember.idMember, serverActionMemberPQRS);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    public void setConfig() {

        showProgressDialog(false);

        // A null config means no settings are applied and the list is always requested.
        if (config != null) {
            if (!TextUtils.isEmpty(config.introText)) {
                textIntro.setVisibility(View.VISIBLE);
                textIntro.setText(config.introText);
            } else {
                textIntro.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(config.titleText)) {
                textView3.setText(config.titleText);
            }

            if (Utils.checkShowServiceField(config.hideTitleMyPQRs)){
                textView3.setVisibility(View.GONE);
            }
            // The list is loaded only when the hideListMember flag is not reported as set;
            // otherwise the progress indicator is simply left hidden and the list stays empty.
            if (!Utils.checkShowServiceField(config.hideListMember)) {
                getPQRs();
            }
        } else {
            getPQRs();
        }
    }

    public void setListAdapter() {

        showProgressDialog(false);

        if (mPQRs == null)
        {
            return;
        }

        // Skips all UI work if the fragment was detached while the request was in flight, since
        // getActivity and getResources would have no host.
        if (isAdded()){

            if (showDetail)
            {
                // Opens the deep-linked PQR at most once; if the id is not in this list,
                // showDetail stays true and the lookup is retried on the next refresh.
                ClubPQR pqr = findPQRById(idElement);
                if (pqr!=null)
                {
                    showDetail = false;
                    goToPQR(pqr);
                }
            }

            // The snapshot taken here keeps click positions in step with the adapter, even if a
            // later fetch replaces mPQRs.
            mShownPQRs = mPQRs;
            mAdapter = new ClubStatusColorListAdapter(getActivity(), mShownPQRs, colorClub,
                    getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text),
                    null, null,
                    R.layout.item_pqr_cell);

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Linear scan that returns the first PQR whose id equals idPQR, or null when the list is
     * missing or has no match.
     */
    private ClubPQR findPQRById(String idPQR)
    {
        if (mPQRs == null)
        {
            return null;
        }

        for (ClubPQR pqr : mPQRs )
        {
            if (pqr.idPQR.equals(idPQR))
            {
                return pqr;
            }
        }
        return null;
    }

    public static ClubPQRFragment_ newInstance(HashMap<String, Object> args) {

        ClubPQRFragment_ fragment = new ClubPQRFragment_();
        Bundle bundle = new Bundle();

        // A null map is treated as empty, so title is stored as null and showDetail as false.
        if (args == null) {
            args = new HashMap<>();
        }

        String title = (String) args.get("title");
        bundle.putString("title", title);
        String idElement = (String) args.get("idElement");

        boolean showDetail = false;

        // Only a non-empty idElement turns on the deep link. For example, {"idElement":"7"} stores
        // idElement "7" and showDetail true, while "" or a missing key stores showDetail false
        // alone.
        if (!TextUtils.isEmpty(idElement))
        {
            bundle.putString("idElement", idElement);
            showDetail = true;
        }

        bundle.putBoolean("showDetail", showDetail);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail)
            {
                // idElement is read only when showDetail is set, which matches newInstance writing
                // it only in that case.
                idElement =  getArguments().getString("idElement");
            }
        }

        mMember = mContext.getMemberInfo(null);
        getUIPQRs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void createPQR()
    {
        Intent intent = new Intent(getActivity(), ClubCreatePQRActivity_.class);
        startActivityForResult(intent, REQUEST_CODE_CREATE_PQR);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a detail screen always reloads, whatever the result code. Returning from
        // creation reloads only on RESULT_OK.
        if (requestCode == REQUEST_CODE_DETAIL_PQR) {
            getUIPQRs();
        }

        if (requestCode == REQUEST_CODE_CREATE_PQR) {
            if (resultCode == getActivity().RESULT_OK) {
                getUIPQRs();
            }

        }

    }
}
