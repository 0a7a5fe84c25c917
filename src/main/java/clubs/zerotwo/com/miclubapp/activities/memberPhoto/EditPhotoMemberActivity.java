/*
 * Lets the user pick a picture and upload it for one member as a health, diploma or passport
 * photo, with the member id and photo kind read from intent extras in init. changePhoto starts
 * picture selection, and setCurrentPhotoTakePath stores the chosen image and previews its
 * thumbnail. send calls setPhoto, which builds a multipart map and posts it through
 * ClubServiceClient. On success a one-button dialog reopens the main navigation on the member
 * card. The id and kind survive recreation through the instance-state bundle.
 */
package clubs.zerotwo.com.miclubapp.activities.memberPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_school_security_card)
public class EditPhotoMemberActivity extends ClubesActivity {

    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";

    public static final String PARAM_TYPE_ACTION = "PARAM_TYPE_ACTION";

    /**
     * Kind codes that setPhoto maps to the server action name; TYPE_SECURITY is also the default
     * when the extra is absent.
     */
    public static final int TYPE_SECURITY = 0;

    public static final int TYPE_DIPLOMA = 1;

    public static final int TYPE_PASSPORT = 2;

    int typeAction;

    String idMemberPhoto;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.changePhoto)
    Button changePhoto;

    @ViewById(R.id.mServiceProgressView)
    ProgressBar mServiceProgressView;

    @ViewById(R.id.imageViewPrev)
    ImageView imageViewPrev;

    @ViewById(R.id.progressPhoto)
    ProgressBar progressPhoto;

    @Bean
    ClubServiceClient service;

    /**
     * Null until setCurrentPhotoTakePath receives a non-null image, and setPhoto refuses to upload
     * while it is null.
     */
    ChosenImage choosenImage;

    @AfterViews
    public void init() {

        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        idMemberPhoto = getIntent().getStringExtra(PARAM_ID_MEMBER);

        typeAction = getIntent().getIntExtra(PARAM_TYPE_ACTION, TYPE_SECURITY);

        setupClubInfo(true, null);
    }

    @Click(R.id.send)
    public void send() {

        setPhoto();
    }

    /**
     * The subclass runs this body on a background executor, so the blocking post stays off the UI
     * thread; its dialog and progress calls are posted back to the UI thread.
     */
    @Background
    public void setPhoto() {

        // With no member id it returns silently, showing neither a dialog nor progress.
        if (TextUtils.isEmpty(idMemberPhoto)) {
            return;
        }

        if (choosenImage == null) {
            showDialogResponse(getString(R.string.must_select_picture));
            return;
        }

        // Progress is shown only after both checks, so the early returns never leave it visible.
        showProgressDialog(true);

        MultiValueMap<String, Object> mapPostParameters = new LinkedMultiValueMap<>();

        // Fallback for codes outside 0..2; for example a typeAction of 7 matches no case and still
        // posts "setfotosalud".
        String action = "setfotosalud";

        switch (typeAction) {

            case TYPE_SECURITY: {

                action = "setfotosalud";
                break;
            }

            case TYPE_DIPLOMA: {

                action = "setfotodiploma";
                break;
            }

            case TYPE_PASSPORT: {

                action = "setfotopasaporte";
                break;
            }
        }

        mapPostParameters.add("action", action);

        // The parameter name for the member id comes from mContext rather than a literal.
        mapPostParameters.add(mContext.getKeyParamWSUserId(), idMemberPhoto);

        if (choosenImage != null) {

            // The picture is attached under the part name "Archivo".
            createParamFile(mapPostParameters, choosenImage,"Archivo");
        }

        try {

            ClubServerResponse response = service.sendPostAction(this, mapPostParameters);

            // A null response or a false status shows nothing; the progress indicator is simply
            // hidden below.
            if (response != null) {

                if (response.status) {

                    showMessageOneButton(response.message, R.string.accept, new AlertMessageDialogFragmentListener() {

                        @Override
                        public void doButtonPositive() {

                            Intent intent = new Intent(EditPhotoMemberActivity.this, ClubMainNavigationActivity.class);

                            // With CLEAR_TOP, an existing main navigation instance in the task is
                            // brought forward and the screens above it are removed; finish also
                            // drops this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Tells the main navigation screen to open the member card.
                            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MEMBER_CARD);

                            startActivity(intent);

                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }
        } catch (IOException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }

        // Reached after success and after each handled failure, so the progress indicator is
        // always hidden while any dialog stays up.
        showProgressDialog(false);

    }

    @Click(R.id.changePhoto)
    public void changePhoto() {

        // Request code 1 identifies this picture request.
        takePictureNew(1);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage choosenImage) {
        // A null result is ignored, so an earlier choice and its preview stay in place.
        if (choosenImage == null) {
            return;
        }
        this.choosenImage = choosenImage;
        // Only the thumbnail is shown, loaded from a local file URI; the full ChosenImage is what
        // gets uploaded.
        Picasso.with(this).load("file:///" + choosenImage.getThumbnailPath()).into(imageViewPrev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The extras' keys are reused, so onRestoreInstanceState reads the values back under the
        // same names.
        outState.putString(PARAM_ID_MEMBER, idMemberPhoto);
        outState.putInt(PARAM_TYPE_ACTION, typeAction);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idMemberPhoto = savedInstanceState.getString(PARAM_ID_MEMBER);
        // A missing int reads as 0, which is TYPE_SECURITY.
        typeAction = savedInstanceState.getInt(PARAM_TYPE_ACTION);
    }
}
