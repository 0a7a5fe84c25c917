/*
 * Lets the signed-in member replace their profile photo. On start, init() shows the current photo
 * and asks the server whether a change is allowed now. The picked image's local path is kept in
 * photoPath, shown as a preview, and sent as a multipart form by setPhoto(). Every outcome that
 * ends the flow goes through showMessageAndBack(), which hides the progress view and closes the
 * screen once the user confirms.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;

/**
 * The member (or employee) changes the photo of his profile, when the club lets him: the photo is
 * taken or picked, previewed and sent. Views and the service are bound by the subclass before
 * init() runs.
 */
public class ClubChagePhotoUserActivity extends ClubesActivity {

    Button changePhoto;
    RelativeLayout parentLayout;
    ImageView imageViewPrev;
    View mServiceProgressView;

    ClubServiceClient service;

    ClubMember mMember;
    String photoPath;

    void init() {
        // The base class works through parentClubLayout and mProgressView, so the subclass-bound
        // views are copied into them before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // With no member stored, nothing is shown and the permission check never runs.
        if (mMember == null) return;
        if (!TextUtils.isEmpty(mMember.photoUrl)) {
            ImageLoader.getInstance().displayImage(mMember.photoUrl, imageViewPrev, options);
        }
        // This runs last, so the current photo is already requested before the server can close
        // the screen.
        isUserChangedPhoto();
    }

    /**
     * The server says whether the photo may be changed now; when not, its message is shown and the
     * screen closes.
     */
    public void isUserChangedPhoto() {
        showProgressDialog(true);
        try {
            service.isUserChangedPhoto(this, mMember.idMember);
            // The progress view is hidden only when the call returns normally; on error,
            // showMessageAndBack hides it instead.
            showProgressDialog(false);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showMessageAndBack(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showMessageAndBack(e.getMessage());
        }
    }

    public void changePhoto() {
        takePictureNew(0);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        // The original path is kept as-is for the upload, so it must still point to a readable
        // file when setPhoto runs.
        photoPath = image.getOriginalPath();
        ImageLoader.getInstance().displayImage("file://" + photoPath, imageViewPrev, options);
    }

    public void sendButton() {
        // photoPath stays null until setCurrentPhotoTakePath has run, so sending before picking
        // only shows a hint.
        if (TextUtils.isEmpty(photoPath)) {
            showDialogResponse(getString(R.string.change_photo_select));
            return;
        }
        setPhoto();
    }

    public void cancelButton() {
        finish();
    }

    public void setPhoto() {
        showProgressDialog(true);
        // The comparison ignores case, and any other user type, including null, uploads as a
        // member photo.
        boolean employee = "Empleado".equalsIgnoreCase(mContext.getUserType());
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The action chooses the employee or the member save endpoint, while the same id key and
        // file field are used for both.
        form.add("action", employee ? ClubServicesConstants.SERVER_SAVE_EMPLOYEE_PHOTO : ClubServicesConstants.SERVER_SAVE_USER_PHOTO);
        form.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        // The image is attached as the file part named "Foto", read from photoPath.
        createParamFileFromPath(form, photoPath, "Foto");
        try {
            ClubServerResponse response = service.sendPostAction(this, form);
            // On success the screen closes, showing the server's message when it sends one or the
            // default sent text otherwise.
            showMessageAndBack(response != null && !TextUtils.isEmpty(response.message)
                    ? response.message : getString(R.string.change_photo_sent));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // On failure only a dialog appears and the screen stays open, so the user can press
            // send again.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showMessageAndBack(String response) {
        showProgressDialog(false);
        // The dialog cannot be cancelled, so OK is the only way to dismiss it, and it always
        // finishes the activity.
        showMessageOneButtonNotCancellable(response, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                finish();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }
}
