/*
 * Lets a gate employee pick a member, loads that member's mail and the module settings from the
 * server, and opens a delivery form for the piece tapped. The member button starts a filter screen
 * for a result, and onActivityResult stores the member's id and calls getMail. getMail fetches on
 * a background task and hands the result back to showMail on the UI thread. The rows are built
 * from mail.mails in order, so a row's position indexes that same list. A confirmed delivery also
 * returns through onActivityResult and reloads the list for the same member.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Mail module of the gate employee: finds the member, lists the mail waiting for the member's
 * house and opens the delivery form of the piece picked.
 */
public class ClubMailFragment extends ClubBaseFragment {

    /**
     * Request codes that let onActivityResult tell the member filter's result from the delivery
     * form's result.
     */
    private static final int REQUEST_MEMBER = 1;
    private static final int REQUEST_DELIVERY = 2;

    Button setMember;
    ListView listView;

    /**
     * config and mail are written by getMail's background task and read on the UI thread after
     * showMail runs; openDelivery passes both on, so it depends on a finished load.
     */
    ClubServiceClient service;
    ClubMailConfig config;
    ClubMailResponse mail;
    String idMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_mail, container, false);
        parentClubLayout = view.findViewById(R.id.parentLayout);
        mProgressView = view.findViewById(R.id.mServiceProgressView);
        setMember = view.findViewById(R.id.setMember);
        listView = view.findViewById(R.id.listView);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        setupClubInfo();
        setMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen returns the chosen member as a parcelable extra, which
                // onActivityResult reads.
                startActivityForResult(new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class), REQUEST_MEMBER);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches mail.mails because showMail adds one row per piece, in list
                // order.
                openDelivery(mail.mails.get(position));
            }
        });
        return view;
    }

    private void openDelivery(ClubMailData mailData) {
        Intent intent = new Intent(getActivity(), ClubMailDeliveryFormActivity_.class);
        // The form gets the house name and member id from the last load (mail), not from idMember.
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_MAIL_CONFIG, config);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_MAIL, mailData);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_HOUSE_NAME, mail.houseName);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_ID_MEMBER, mail.idMember);
        startActivityForResult(intent, REQUEST_DELIVERY);
    }

    /**
     * Loads the module's settings and the member's mail off the main thread, then shows it.
     */
    void getMail() {
        final Activity activity = getActivity();
        showProgressDialog(true);
        // The server calls run off the main thread; the Activity is captured beforehand so the
        // task still has a context for the error text.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMail", 0L, "") {
            @Override
            public void execute() {
                String error = null;
                try {
                    // If getMailConfig fails, getMails is skipped and mail keeps what the previous
                    // load left; the error then makes showMail show an empty list.
                    config = service.getMailConfig(activity);
                    mail = service.getMails(activity, idMember, "");
                } catch (IOException | ClubServiceClient.TimeOutException e) {
                    // Network and time-out failures become the generic connection message, while a
                    // server data error shows the server's own message.
                    error = activity.getString(R.string.conection_error);
                } catch (ClubServiceClient.ServerDataException e) {
                    error = e.getMessage();
                }
                final String message = error;
                // Hands the result back to the UI thread, where views may be touched.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        showMail(message);
                    }
                }, 0L);
            }
        });
    }

    void showMail(String error) {
        // The progress is hidden before the attachment check, so it does not stay up when the
        // fragment has left.
        showProgressDialog(false);
        if (!isAdded()) return;
        if (error != null) showDialogResponse(error);
        // Each row is the piece's name and destination on two lines; on error or with no mail the
        // list is reset to empty rather than keeping old rows.
        List<String> rows = new ArrayList<>();
        if (error == null && mail != null && mail.mails != null) {
            for (ClubMailData item : mail.mails)
                rows.add(item.name + "\n" + item.destiny);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        // A member result replaces idMember and the button text; a result with no member in the
        // extra leaves everything as it was and does not reload.
        if (requestCode == REQUEST_MEMBER && data != null) {
            ClubMember member = data.getParcelableExtra(ClubSimpleMemberFilterActivity.REQUEST_FIELD_EXTRA);
            if (member == null) return;
            idMember = member.idMember;
            setMember.setText(member.memberName);
        }
        // Reached for both request codes, so a confirmed delivery reloads the same member's mail;
        // nothing loads until a member has been chosen.
        if (idMember != null)
            getMail();
    }
}
