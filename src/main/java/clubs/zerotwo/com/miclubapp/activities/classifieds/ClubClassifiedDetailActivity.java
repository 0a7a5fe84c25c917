/*
 * Shows one classified ad fetched by id from the club service and lets the member contact the
 * seller, open its photo gallery or post a question. After the views are bound, init reads the id
 * from the launch intent and calls getClassified, which stores the ad in the shared classified
 * field and then calls setListAdapter to fill the image, texts, buttons and question list.
 * setQuestion posts a question, and once the member confirms the server's reply it calls
 * getClassified again to reload. The id is saved and restored across state changes, and queued
 * loads and posts are cancelled on stop and destroy.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubClassifiedDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView title1;
    TextView title2;
    WebView title3;
    TextView title4;
    Button buttonContact;
    Button buttonAsk;
    Button buttonWhatsapp;
    ImageView image;
    TextView tag;
    ProgressBar progress;
    RecyclerView commentlist;

    /**
     * Client for the club web service; it has to be assigned before init runs, because
     * getClassified uses it without a null check.
     */
    ClubServiceClient service;

    /**
     * Module singleton and its configuration, both read in onCreate; when config is null,
     * setListAdapter leaves the buttons and labels as the layout and ad define them.
     */
    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;
    /**
     * The loaded ad, null until getClassified succeeds; the WhatsApp, contact, photo and question
     * paths return early while it is null.
     */
    Classified classified;
    /**
     * Intent extra and saved-state key holding the classified id as a string.
     */
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";
    String idClassified;
    RecyclerFilterAdapter<ClassifiedQuestion, ClubListableHolder> mAdapter;
    ClubMember mMember;
    /**
     * Value sent as the action parameter when posting a question.
     */
    String serverActionSetQuestion = "setpreguntaclasificado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ClassifiedsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
    }

    /**
     * Runs once the views are bound: hands the layout and progress view to the base class, loads
     * club and member info, then starts the fetch.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (moduleContext != null)
            setTitle(moduleContext.getTitleModule());
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        idClassified = getIntent().getStringExtra(PARAM_CLASSIFIED);
        // finish does not stop this method; getClassified repeats the empty-id check and returns,
        // so no request is sent for a missing id.
        if (TextUtils.isEmpty(idClassified)) {
            finish();
        }
        getClassified();
    }

    /**
     * Fills the screen from classified; it hides the progress indicator first, so it also ends the
     * loading state when a fetch failed and classified is still null.
     */
    public void setListAdapter() {
        showProgressDialog(false);
        if (classified == null)
            return;
        setAnalyticsViewItem(classified.id, classified.name, classified.nameCategory, "classifieds", "select_content");
        sendAnalyticDetail(classified);
        // Scale mode of the detail image as configured for the classified
        if (classified.typeDetailImage != null && !TextUtils.isEmpty(classified.typeDetailImage)) {
            // Matching ignores case, so "estirada" also gives FIT_XY; any other non-empty value,
            // like an empty or null one, falls back to CENTER_CROP.
            if (classified.typeDetailImage.equalsIgnoreCase("Ajustada")) {
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                if (classified.typeDetailImage.equalsIgnoreCase("Expandida")) {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    if (classified.typeDetailImage.equalsIgnoreCase("Estirada")) {
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A configured label is put on its own line above the value: a labelDetailName of "Name:"
        // and an ad named "Bike" give "Name:\nBike", while an empty label leaves just the name.
        if (config != null) {
            if (!TextUtils.isEmpty(config.labelDetailName)) {
                classified.setLabelName(config.labelDetailName + "\n" + classified.name);
            } else {
                classified.setLabelName(classified.name);
            }
            if (!TextUtils.isEmpty(config.labelDetailValue)) {
                classified.setLabelValue(config.labelDetailValue + "\n" + classified.value);
            } else {
                classified.setLabelValue(classified.value);
            }
            // The description label is replaced only when the config has one; otherwise the ad's
            // own label description is kept.
            if (!TextUtils.isEmpty(config.labelDetailDescription)) {
                classified.setLabelDescription(config.labelDetailDescription);
            }
            // Each button is shown only when its config flag passes Utils.checkShowServiceField;
            // otherwise it is GONE and takes no layout space.
            buttonWhatsapp.setVisibility(Utils.checkShowServiceField(config.allowShowWhatsappButton) ? View.VISIBLE : View.GONE);
            buttonContact.setVisibility(Utils.checkShowServiceField(config.allowShowContactButton) ? View.VISIBLE : View.GONE);
            buttonAsk.setVisibility(Utils.checkShowServiceField(config.allowShowAskButton) ? View.VISIBLE : View.GONE);
            buttonWhatsapp.setText(Utils.getStringText(getString(R.string.contact_whatsapp), config.textWhatsappButton));


        }
        // Without an image URL a placeholder is shown and the spinner hidden at once; otherwise
        // the loading listener takes charge of the spinner, and the tag text is set only in this
        // branch.
        if (TextUtils.isEmpty(classified.getImage())) {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance()
                    .displayImage(classified.getImage(), image, options, new ClubSimpleImageLoadingListener(progress));
            tag.setText(classified.getTag());
        }
        title1.setText(classified.getText1());
        title2.setText(classified.getText2());
        // The third text is HTML rendered in a WebView with JavaScript switched off; an empty text
        // leaves the WebView as it was.
        if (!TextUtils.isEmpty(classified.getText3())) {
            title3.getSettings().setJavaScriptEnabled(false);
            title3.loadDataWithBaseURL("", classified.getText3(), "text/html", "UTF-8", "");
        }

        title4.setText(classified.getText4());
        // A new adapter is built on every call, so the reload after posting a question replaces
        // the question list; when questions is null the previous adapter stays attached.
        if (classified.questions != null) {
            mAdapter =
                    new RecyclerFilterAdapter<ClassifiedQuestion, ClubListableHolder>(classified.questions, R.layout.item_classified_question, ClubListableHolder.class) {
                        @Override
                        protected void populateViewHolder(ClubListableHolder viewHolder, ClassifiedQuestion item, int position) {
                            // Rows are tinted with the club color and taps on them do nothing.
                            viewHolder.setData(ClubClassifiedDetailActivity.this.colorClub, item, new ClubListableHolder.OnItemListener() {
                                @Override
                                public void onItemSelected(ClubListable listableItem) {
                                    // Do Nothing
                                }
                            });
                        }
                    };
            commentlist.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A null or an empty whatsappMessage both open the chat with only the number and no preset
     * text.
     */
    public void buttonWhatsapp() {
        if (classified == null)
            return;
        if (classified.whatsappMessage != null) {
            if (!TextUtils.isEmpty(classified.whatsappMessage)) {
                openWhatsAppWithMessage(classified.whatsapp, classified.whatsappMessage);
            } else {
                openWhatsApp(classified.whatsapp);
            }
        } else {
            openWhatsApp(classified.whatsapp);
        }
    }

    /**
     * Click handler for the text area; it opens the photo gallery.
     */
    public void parentText() {
        showPhotos();
    }


    /**
     * Lets the member choose email or phone; each choice shows an error dialog instead when the ad
     * has no value for that channel.
     */
    public void buttonContact() {
        if (classified == null)
            return;
        showMessageTwoButton(getString(R.string.contact_Action), R.string.dialog_email, R.string.dialog_phone,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if (!TextUtils.isEmpty(classified.email)) {
                            setEmailIntent(getString(R.string.classified_email_subject), getString(R.string.classified_email_body), classified.email);
                        } else {
                            showDialogResponse(getString(R.string.not_email));
                        }
                    }

                    @Override
                    public void doButtonNegative() {
                        if (!TextUtils.isEmpty(classified.phone)) {
                            callPhone(classified.phone);
                        } else {
                            showDialogResponse(getString(R.string.not_phone));
                        }

                    }
                });
    }


    /**
     * Prompts for the question with an empty field and hands the entered text to setQuestion on
     * OK; the extra dialog button does nothing.
     */
    public void buttonAsk() {
        showInputDialog(getString(R.string.question_classified), "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(String mensaje) {
                setQuestion(mensaje);
            }

            @Override
            public void doButtonIntern() {

            }
        }, "");

    }

    /**
     * Opens the gallery at the first photo, and does nothing when the ad has no photo list or an
     * empty one.
     */
    private void showPhotos() {
        if (classified == null || classified.photos == null) {
            return;
        }
        if(classified.photos.size() == 0)
            return;

        // URLs and captions are parallel arrays of equal length: three photos give three URLs and
        // three empty captions.
        String[] urls = new String[classified.photos.size()];
        String[] description = new String[classified.photos.size()];
        for (int i = 0; i < classified.photos.size(); i++) {
            urls[i] = classified.photos.get(i).photo;
            description[i] = "";
        }
        Intent intent = new Intent(this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", urls);
        intent.putExtra("TEXTS_PARAMETER", description);
        intent.putExtra("INDEX_PARAMETER", 0);
        startActivity(intent);
    }

    /**
     * Fetches the ad by id with the other filters empty and keeps the first result. A caught error
     * shows a dialog and still reaches setListAdapter, which clears the progress indicator; only
     * an empty result returns before it.
     */
    public void getClassified() {
        if (TextUtils.isEmpty(idClassified))
            return;
        if (moduleContext == null)
            return;
        showProgressDialog(true);
        try {
            // Blocking network call; the subclass runs this method on a background task.
            List<Classified> list = service.getClassifieds(idClassified, "", "", "", moduleContext.getIdModule());
            if (list == null || list.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
                return;
            } else {
                classified = list.get(0);
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Posts the question for the current member, ad and module, and returns silently if any of the
     * three is missing.
     */
    public void setQuestion(String question) {
        if (mMember == null) {
            return;
        }
        if (classified == null) {
            return;
        }
        if (moduleContext == null)
            return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            params.add("action", serverActionSetQuestion);
            // The name of the user-id parameter comes from the base context rather than a fixed
            // key.
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDClasificado", classified.id);
            params.add("Pregunta", question);
            params.add("IDModulo", moduleContext.getIdModule());
            ClubServerResponse response = service.sendPostAction(this, params);
            // On success the server message is shown and OK reloads the ad so the new question
            // appears; a null or failed response shows nothing and only hides the progress
            // indicator below.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getClassified();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught error, so the indicator is hidden in those
        // cases.
        showProgressDialog(false);
    }

    /**
     * Any failure while sending analytics is swallowed so it cannot interrupt showing the ad.
     */
    private void sendAnalyticDetail(Classified classified) {
        if(classified == null || moduleContext == null)
            return;
        try {
            ClubAnalyticisManager.getInstance().sendAnalytics(this, moduleContext.getIdModule(),  classified.id);
        }catch (Exception e){
            //DO nothing
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistableState) {
        super.onSaveInstanceState(savedInstanceState, outPersistableState);
        // Stores the id so a recreated screen can reload the same ad.
        savedInstanceState.putString(PARAM_CLASSIFIED, idClassified);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current id is kept as the default when the key is absent.
        idClassified = savedInstanceState.getString(PARAM_CLASSIFIED, idClassified);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These ids match the task ids the subclass uses when it queues the fetch and the question
        // post; passing true also interrupts tasks that are already running.
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setQuestion", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A load cancelled here is not restarted when the screen comes back, because onResume only
        // calls the base class and init runs only when the views are bound.
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setQuestion", true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
