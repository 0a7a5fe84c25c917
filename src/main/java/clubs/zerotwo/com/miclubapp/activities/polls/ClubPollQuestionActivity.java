/*
 * Shows a promo image with one action button whose text and behaviour follow the request type in
 * the launching intent, plus an optional button back to the main menu. onCreate copies the intent
 * extras into fields, and init, which needs the view fields, applies them: it hides the action
 * bar, picks the button label and loads the image. goPoll then marks a birthday greeting as read,
 * opens a module or link, or finishes with RESULT_OK, while goMainMenu finishes with
 * RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubPollQuestionActivity extends ClubesActivity {
    /**
     * This class never assigns the view fields or the service; they must be set before init or
     * setReadBirthday runs.
     */
    View mServiceProgressView;
    RelativeLayout parentLayout;
    int typeReq;
    ClubServiceClient service;
    Button goPoll;
    ImageView imagePromo;

    Button goMainMenu;

    private String pImage;
    private String labelButton;
    private String idModule;
    private String linkUrl;


    /**
     * Intent extra keys read in onCreate.
     */
    public static final String PARAM_TEXT_BUTTON = "PARAM_TEXT_BUTTON";
    public static final String PARAM_IMAGE = "PARAM_IMAGE";
    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_SHOW_HOME_MENU = "PARAM_SHOW_HOME_MENU";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    public static final String PARAM_LINK = "PARAM_LINK";

    /**
     * Defaults to true when the extra is missing.
     */
    private boolean bShowHomeMenuButton;


    public void init() {
        // Points the inherited layout and progress fields at this screen's views, so the inherited
        // progress and dialog helpers use them.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        // Display options for the promo image
        this.options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.splash_loading)
                        .showImageForEmptyUri(R.drawable.splash_empty)
                        .showImageOnFail(R.drawable.splash_empty)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

        setupClubInfo(false, null);

        ActionBar clubActionBar = this.getActionBar();
        // getActionBar returns null when the theme has no action bar, hence the check.
        if (clubActionBar != null) {
            clubActionBar.setDisplayShowTitleEnabled(false);
            clubActionBar.hide();
        }

        // Without a label from the caller, the button text depends on the request type
        String buttonText = labelButton;
        // A label from the caller always wins. Without one, typeReq picks the text: type 3 gives
        // go_score_poll. Types 4 and any value not listed keep labelButton as it is, null or
        // empty, so the button shows no text.
        if (TextUtils.isEmpty(buttonText)) {
            switch (typeReq) {
                case 0:
                    buttonText = getString(R.string.go_poll);
                    break;

                case 1:
                    buttonText = getString(R.string.go_voting);
                    break;

                case 2:
                    buttonText = getString(R.string.go_diagnosic);
                    break;

                case 3:
                    buttonText = getString(R.string.go_score_poll);
                    break;

                case 5:
                    buttonText = getString(R.string.continue_home);
                    break;

                case 6:
                    buttonText = getString(R.string.go);
                    break;
            }
        }

        // Visible unless the caller passed false for PARAM_SHOW_HOME_MENU.
        goMainMenu.setVisibility(bShowHomeMenuButton ? View.VISIBLE : View.GONE);
        goPoll.setText(buttonText);
        showPromoImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pImage = getIntent().getStringExtra(PARAM_IMAGE);
        // A missing type reads as 0, which gives the poll label and the plain RESULT_OK path in
        // goPoll.
        typeReq = getIntent().getIntExtra(PARAM_TYPE, 0);
        labelButton = getIntent().getStringExtra(PARAM_TEXT_BUTTON);
        bShowHomeMenuButton = getIntent().getBooleanExtra(PARAM_SHOW_HOME_MENU, true);
        linkUrl = getIntent().getStringExtra(PARAM_LINK);
        idModule = getIntent().getStringExtra(PARAM_ID_MODULE);
    }

    public void showPromoImage() {
        // Hides the progress indicator before loading, since the image options supply their own
        // loading placeholder.
        showProgressDialog(false);
        // With no image URL, nothing is loaded and imagePromo keeps its current content.
        if (!TextUtils.isEmpty(pImage)) {
            ImageLoader.getInstance().displayImage(pImage, imagePromo, options);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void goPoll() {
        // 5: birthday greeting, 6: link
        if (typeReq == 5)
            setReadBirthday();
        else if (typeReq == 6) {
            openUrlScheme();
        } else {
            // Returns the launching intent itself as the result data, so the caller gets back its
            // own extras.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void openUrlScheme() {
        // A module id takes precedence over the link; for example, idModule "12" opens the app
        // notification for module 12 even when PARAM_LINK is also set.
        if (!TextUtils.isEmpty(idModule))
            Utils.startIntentNotificationFromApp(this, new ClubNotification("" + idModule, "", ""));
        else
            showURL(linkUrl);

    }

    public void goMainMenu() {
        // RESULT_CANCELED lets the caller tell this exit apart from goPoll's RESULT_OK.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    public void setReadBirthday() {
        // Without member info, it returns quietly without showing progress or sending anything.
        if (mContext.getMemberInfo(null) == null)
            return;

        showProgressDialog(true);
        // The request carries the action name, the member id under the key the context supplies,
        // and Leido set to S.
        MultiValueMap<String, Object> actionParams = new LinkedMultiValueMap<String, Object>();
        actionParams.add("action", "setcumpleanosleido");
        actionParams.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        actionParams.add("Leido", "S");
        try {
            service.sendPostAction(this, actionParams);
            // Success ends the screen through goMainMenu, so the caller receives RESULT_CANCELED.
            goMainMenu();
        } catch (IOException e) {
            // IOException and a timeout both show the same connection-error text, while a
            // ServerDataException shows the server's own message.
            showDialogResponse(this.getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(this.getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after both success and handled errors, so the indicator is hidden in either case.
        showProgressDialog(false);
    }
}
