/*
 * Typing a document or tag and pressing filter calls getGuestDocument, which stores the server's
 * response and redraws the guest panel through setDataAdapter. setUIpreexit then decides whether
 * the pre-exit button shows and colors the server's message. exit() sends the pre-exit through
 * setGuestRegister using that same response and tag, then clears the panel. story() and
 * showMyClassifieds() read or reset the same shared response.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubDocumentAccess;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;

/**
 * Pre-exit module: a guest is looked up by the document or tag typed in, shown with his photo and
 * whether he is on the black list, and his pre-exit is registered. Views and the service are bound
 * by the subclass before init() runs.
 */
public class ClubPreExitFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView textLoading;
    Button exit;
    ViewGroup parentData;
    EditViewSFUIDisplayThin filterText;
    ImageView parentImage;
    ProgressBar progressImage;
    RelativeLayout photoParent;
    TextView title1;

    ClubServiceClient service;

    /**
     * The trimmed text used for the search; setGuestRegister sends it again, so it must still
     * match the guest that is shown.
     */
    String tag;
    /**
     * The current search result; every action that reads response.guest checks it for null first.
     */
    ClubAccessResponse response;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        setDataAdapter();
    }

    public void filterButton() {
        filterText.setError(null);
        // Clears any earlier error, and trimming makes input of only spaces count as empty.
        tag = filterText.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            filterText.setError(getString(R.string.invalid_field));
            return;
        }
        getGuestDocument();
    }

    /** Starts a new search. */
    public void showMyClassifieds() {
        // Clearing response makes setDataAdapter hide the guest panel.
        response = null;
        filterText.setText("");
        setDataAdapter();
    }

    public void exit() {
        // Without a found guest, nothing is sent.
        if (response != null && response.guest != null) setGuestRegister();
    }

    /** The guest's last entry and exit. */
    public void story() {
        if (response == null || response.guest == null) return;
        ClubDocumentAccess guest = response.guest;
        // Missing dates become empty strings so the formatted message never shows "null".
        showMessageOneButton(getString(R.string.pre_exit_story, nonNull(guest.entryDate), nonNull(guest.exitDate)), R.string.dialog_ok, null);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public void getGuestDocument() {
        ClubMember member = mContext.getMemberInfo(null);
        if (member == null) return;
        showProgressDialog(true);
        // Cleared before the call, so a failed search leaves no earlier guest shown.
        response = null;
        try {
            response = service.searchGuest(getActivity(), tag, member.idMember);
            // A reply without a guest counts as not found, just like a null reply.
            if (response == null || response.guest == null) showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setDataAdapter();
        // setUIpreexit runs only when a guest was found, with the black-list flag read through the
        // service-field check.
        if (response != null && response.guest != null) setUIpreexit(Utils.checkShowServiceField(response.blacklist));
    }

    /**
     * A guest on the black list can't be let out: his pre-exit button is hidden and the server's
     * message shows in red.
     */
    public void setUIpreexit(boolean isBlacklist) {
        if (response == null || response.guest == null) return;
        // The button shows only for a guest who is not on the black list and whose allowPreExit
        // passes the check; a black-listed guest never gets it.
        boolean allowExit = !isBlacklist && Utils.checkShowServiceField(response.guest.allowPreExit);
        exit.setVisibility(allowExit ? View.VISIBLE : View.GONE);
        // The message shows only when the server sent text; it is red for a black-listed guest and
        // dark gray otherwise.
        textLoading.setVisibility(TextUtils.isEmpty(response.message) ? View.GONE : View.VISIBLE);
        textLoading.setText(response.message);
        textLoading.setTextColor(isBlacklist ? Color.RED : Color.DKGRAY);
    }

    public void setDataAdapter() {
        // Hides the whole guest panel when there is no guest; the lines below run only for a found
        // guest.
        boolean found = response != null && response.guest != null;
        parentData.setVisibility(found ? View.VISIBLE : View.GONE);
        if (!found) return;
        ClubDocumentAccess guest = response.guest;
        title1.setText(nonNull(guest.guestName) + "\n" + nonNull(guest.guestDocument));
        // The photo area is hidden when the guest has no photo address, and the loader runs only
        // when there is one.
        photoParent.setVisibility(TextUtils.isEmpty(guest.photo) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(guest.photo)) {
            ImageLoader.getInstance().displayImage(guest.photo, parentImage, options, new ClubSimpleImageLoadingListener(progressImage));
        }
    }

    public void setGuestRegister() {
        ClubMember member = mContext.getMemberInfo(null);
        if (member == null) return;
        showProgressDialog(true);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The form carries the action, the member id under the key the context gives, the guest's
        // invitation id and the searched tag.
        form.add("action", ClubServicesConstants.SERVER_SET_PRE_EXIT_GUEST);
        form.add(mContext.getKeyParamWSUserId(), member.idMember);
        form.add("IDInvitacion", response.guest.idGuest);
        form.add("Tag", tag);
        try {
            ClubServerResponse answer = service.sendPostAction(getActivity(), form);
            showProgressDialog(false);
            // Uses the server's message when it has one, and otherwise the pre_exit_sent text.
            showToastMesagge(answer != null && !TextUtils.isEmpty(answer.message) ? answer.message : getString(R.string.pre_exit_sent));
            // After a successful send, the result is cleared and the panel hidden, ready for the
            // next guest.
            response = null;
            setDataAdapter();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }
}
