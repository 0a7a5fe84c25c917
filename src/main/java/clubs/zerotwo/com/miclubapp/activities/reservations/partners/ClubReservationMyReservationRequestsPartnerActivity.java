/*
 * Shows the current member's pending partner requests for one reservation and lets the member
 * delete, accept or reject each one. init() builds a RecyclerView adapter over the shared
 * partnerApplications list and then loads that list from the service for the reservation taken
 * from mContext. Each row's buttons open a confirmation dialog whose positive action posts a form
 * with an action name to the server. When the server reports success, a message dialog is shown,
 * and acknowledging it reloads the list through getPartnersRequest. The show and network methods
 * are instance methods that a subclass can override to move them between threads.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.PartnerReservationRequestMemberHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationMyReservationRequestsPartnerActivity extends ClubesActivity {

    /**
     * The reservation whose requests are listed; when it is null, init() makes no request.
     */
    ClubReservation mService;

    ViewGroup parentLayout;
    View mServiceProgressView;

    RecyclerView submodulesList;

    ImageView icon;
    TextView textView;
    ClubMember member;
    /**
     * The same list object is handed to the adapter in setupAdapter, so clear and addAll change
     * what the RecyclerView shows. It must not be reassigned after the adapter is built.
     */
    List<PartnersMyReservationData> partnerApplications;

    ClubServiceClient service;
    RecyclerFilterAdapter<PartnersMyReservationData, PartnerReservationRequestMemberHolder> mAdapter;

    void init() {
        // These copy this screen's layout and progress view into the parent fields, which the
        // parent's progress and club setup use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        Utils.setColorImageView(icon,colorClub);

        // The adapter must exist before getPartnersRequest, because showReservations calls
        // mAdapter.notifyDataSetChanged.
        setupAdapter();


        mService = mContext.getCurrentDetailReservation();
        if (mService!=null) {
            getPartnersRequest();

        }


    }

    public void setupReservationInfo() {
        if (mService!=null) {
            textView.setText(mService.getLongDescriptor(mContext,getResources(), R.string.reservation_final_text));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // member can be null. In that case deletePartnerRequest and approveRejectRequest return
        // without sending anything.
        member = mContext.getMemberInfo(null);
        // onCreate creates the list before init() runs, so setupAdapter never sees a null list.
        partnerApplications = new ArrayList<>();

    }

    public void getPartnersRequest() {
        // The list is emptied before the request, so a failed call leaves it empty; showReservations
        // tells the adapter on the UI thread.
        partnerApplications.clear();
        showReservations();
        // showReservations hides the progress view, so it is shown again here after the empty list
        // is drawn.
        showProgressDialog(true);
        try {
            PartnersMyReservationRequest result = service.getMyReservationPartnerRequest(mService.idReservation);
            // A response with a null requests field leaves the list empty rather than failing.
            if (result.requests!=null) {
                partnerApplications.addAll(result.requests);
            }
            showReservations();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e2) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e3) {
            showDialogResponse(e3.getMessage());
        }
        // Runs after every caught exception as well as on success, so the progress view never
        // stays visible after the request.
        showProgressDialog(false);
        setupReservationInfo();

    }

    public void showReservations() {
        showProgressDialog(false);
        mAdapter.notifyDataSetChanged();

    }

    public void setupAdapter() {
        mAdapter = new RecyclerFilterAdapter<PartnersMyReservationData, PartnerReservationRequestMemberHolder>(partnerApplications,
                R.layout.item_reservation_partner_request_member,
                PartnerReservationRequestMemberHolder.class) {

            @Override
            protected void populateViewHolder(PartnerReservationRequestMemberHolder viewHolder, PartnersMyReservationData model, int position) {
                // Each row gets callbacks that lead to a confirmation dialog. Delete opens the
                // delete dialog, and reject and accept open the same dialog with accept set to
                // false or true.
                viewHolder.setData(ClubReservationMyReservationRequestsPartnerActivity.this, colorClub, model, new PartnerReservationRequestMemberHolder.OnItemListener() {
                    @Override
                    public void onDeleteReservation(PartnersMyReservationData item) {
                        showMessageConfirmDeleteReservation(item);
                    }

                    @Override
                    public void onRejectReservation(PartnersMyReservationData item) {
                        showMessageConfirmAcceptReservation(item,false);
                    }

                    @Override
                    public void onAcceptReservation(PartnersMyReservationData item) {
                        showMessageConfirmAcceptReservation(item,true);
                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


   public void showMessageConfirmDeleteReservation(final PartnersMyReservationData module) {
        // Builds the message as a bold title joined to the body by a line break, filling each part
        // from the request's delete texts. Cancel does nothing, and only the positive button sends
        // the delete.
        showMessageImageTwoButtons("<b>"+ Utils.getStringText(getString(R.string.reservation_partner_delete_title),module.deleteTitle)+"</b><br>"+
                        Utils.getStringText(getString(R.string.reservation_partner_text_notification),module.deleteText),
                getString(R.string.delete_my_partner_application),
                getString(R.string.cancel),
                R.drawable.ic_reservation_partner_delete_warning,
                new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        deletePartnerRequest(module);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                },false);

    }

    public void showMessageConfirmAcceptReservation(final PartnersMyReservationData module,final boolean accept) {
        final String msgButton = getString(R.string.reservavation_partner_approve);
        String msgTitle;
        String msgButtonPositive;
        int imgRes;
        // accept chooses the accept texts, the approve label and the accept icon. Otherwise the
        // reject texts, label and icon are used.
        if ( accept) {
            msgTitle = "<b>"+Utils.getStringText(getString(R.string.reservation_partner_accept_title),module.acceptTitle)+"</b><br>"+
            Utils.getStringText(getString(R.string.reservation_partner_text_notification),module.acceptText);
           msgButtonPositive =getString(R.string.reservavation_partner_approve);
           imgRes = R.drawable.ic_reservation_partner_request_accept;
        } else {
            msgTitle = "<b>"+Utils.getStringText(getString(R.string.reservation_partner_reject_title),module.rejectTitle)+"</b><br>"+
                    Utils.getStringText(getString(R.string.reservation_partner_text_notification),module.rejectText);
            msgButtonPositive = getString(R.string.reservavation_partner_reject);
            imgRes = R.drawable.ic_reservation_partner_request;
        }

        showMessageImageTwoButtons(msgTitle,
                msgButtonPositive,
                getString(R.string.cancel),
                imgRes,
                new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        approveRejectRequest(module,accept);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                },false);

    }

   public void showMessage(String msg) {
        // Tapping the button reloads the list, so the server's change appears only after the user
        // closes this dialog.
        showMessageImage(msg,getString(R.string.acept),
                R.drawable.ic_reservation_parner_send,new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        getPartnersRequest();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                },false);
    }

   public void deletePartnerRequest(PartnersMyReservationData item) {
       // With no member, the method returns before showing progress, so nothing is shown to the
       // user.
       if (member == null) {
           return;
       }
       showProgressDialog(true);
       try {

           MultiValueMap<String,String> params = new LinkedMultiValueMap<String, String>();
           String action = "eliminarsolicitudpostulacionmireservasocio";
           params.add("action", action);


           // The user id parameter name comes from mContext, not from a fixed string.
           params.add(mContext.getKeyParamWSUserId(), member.idMember);

           params.add("IDPostulacionReserva", item.id);
           ClubServerResponse result = service.sendPostAction(this,params);
           // A null response or a status of false shows nothing beyond hiding the progress view.
           if (result!=null && result.status) {
               showMessage(result.message);
           }
       } catch (IOException e1) {
           showDialogResponse(getString(R.string.conection_error));
       } catch (ClubServiceClient.TimeOutException e2) {
           showDialogResponse(getString(R.string.conection_error));
       } catch (ClubServiceClient.ServerDataException e3) {
           showDialogResponse(e3.getMessage());
       }
       showProgressDialog(false);
   }

    public void approveRejectRequest(PartnersMyReservationData item,boolean accept) {
        if (member == null) {
            return;
        }
        showProgressDialog(true);
        try {

            MultiValueMap<String,String> params = new LinkedMultiValueMap<String, String>();
            String action = "respondersolicitudpostulacionmireservasocio";
            params.add("action", action);


            params.add(mContext.getKeyParamWSUserId(), member.idMember);

            params.add("IDPostulacionReserva", item.id);
            // accept true sends "S" and false sends "N".
            String approve = "N";
            if (accept) {
                approve ="S";
            }
            params.add("Aprobar", approve);




            // This posts the same way as deletePartnerRequest and differs only in the action name
            // and the extra Aprobar field.
            ClubServerResponse result = service.sendPostAction(this,params);
            if (result!=null && result.status) {
                showMessage(result.message);
            }
        } catch (IOException e1) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e2) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e3) {
            showDialogResponse(e3.getMessage());
        }
        showProgressDialog(false);
    }

}
