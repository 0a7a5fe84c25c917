/*
 * Shows one classified with its questions and lets the member answer the ones still unanswered.
 * The classified id comes from the PARAM_CLASSIFIED extra. init, called once the views are bound,
 * sets the title and member, then getClassified fetches the classified through the service and
 * calls setListAdapter to fill the titles, image and question list. Tapping an unanswered question
 * opens an input dialog whose text goes to setAnswer, which posts the answer and, once the success
 * dialog is confirmed, calls getClassified again. getClassified and setAnswer make synchronous
 * service calls; ClubQuestionsClassifiedsActivity_ runs them on background tasks and assigns the
 * view and service fields.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClassifiedQuestionHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubQuestionsClassifiedsActivity
        extends ClubesActivity {

    /**
     * Key used both for the intent extra and for the saved instance state.
     */
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";

    /**
     * View fields are never assigned here; onViewChanged in the subclass binds them before init
     * runs.
     */
    ViewGroup parentLayout;
    View mServiceProgressView;

    RecyclerView listView;

    ImageView image;

    TextView title1;

    TextView title2;

    /**
     * Assigned by the subclass before super.onCreate.
     */
    ClubServiceClient service;

    /**
     * Taken from mContext in init; setAnswer does nothing while it is null.
     */
    ClubMember mMember;
    /**
     * First result of the last successful fetch; while null, setAnswer and setListAdapter do
     * nothing.
     */
    Classified classified;
    RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedQuestionHolder> mAdapter;

    /**
     * Shared module state whose getIdModule value goes with every request.
     */
    ClassifiedsModuleContext moduleContext;
    /**
     * May be null, in which case default labels are kept.
     */
    ClassifiedConfig config;

    String idClassified;

    /**
     * Value of the "action" parameter sent by setAnswer.
     */
    String serverActionSetAnswer = "setrespuestaclasificado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here so config is ready when init and setListAdapter run, since the subclass
        // inflates the layout only after super.onCreate returns.
        moduleContext = ClassifiedsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
    }

    void init() {
        // Hands this screen's layout and progress view to the inherited fields.
        super.parentClubLayout = parentLayout;
        super.mProgressView = mServiceProgressView;

        // The title is only set when a configuration is loaded.
        if(config != null) {
            setTitle(Utils.getStringText(getString(R.string.my_classifieds), config.labelMyClassifieds));
        }

        super.setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        idClassified = getIntent().getStringExtra(PARAM_CLASSIFIED);
        // finish() does not end this method; getClassified then returns at once on the same
        // empty-id check.
        if (TextUtils.isEmpty(idClassified)) {
            finish();
        }

        getClassified();
    }

    public void getClassified() {
        if (TextUtils.isEmpty(idClassified)) return;

        // Without a module context nothing is loaded and the progress indicator is never shown.
        if(moduleContext == null) return;

        showProgressDialog(true);

        List<Classified> list = null;
        try {
            // Asks for the single classified by id, with the three other criteria empty, scoped to
            // the current module.
            list = service.getClassifieds(idClassified, "","","", moduleContext.getIdModule());

            // A null or empty result returns before setListAdapter, so the screen is not
            // refreshed.
            if(list == null || list.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
                return;
            }
            else {
                // Only the first match is used.
                classified = list.get(0);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // After a failure, classified keeps its earlier value, and setListAdapter below still
            // redraws it or returns if it is null.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    public void setAnswer(ClassifiedQuestion question, String answer) {
        if(mMember == null) return;
        if(classified == null) return;
        if(moduleContext == null) return;

        showProgressDialog(true);

        try {
            // LinkedMultiValueMap keeps the parameters in insertion order; the user-id key name
            // comes from mContext.
            MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("action", serverActionSetAnswer);
            map.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            map.add("IDClasificado", classified.id);
            map.add("IDPregunta", question.idQuestion);
            map.add("Respuesta", answer);
            map.add("IDModulo", moduleContext.getIdModule());

            // Synchronous post; it throws the same three kinds of error as getClassifieds.
            ClubServerResponse response = service.sendPostAction(this, map);

            // Only a non-null response with status true shows a message; a false status ends with
            // just the progress indicator hidden.
            if(response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Reloading after OK fetches the classified again so the list shows the
                        // new answer.
                        getClassified();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success, false status or a caught error; the later reload shows progress
        // again itself.
        showProgressDialog(false);
    }

    public void setListAdapter() {
        // Hidden first so that every path, including a null classified, clears the indicator.
        showProgressDialog(false);

        if(classified == null) return;

        String title1Text = classified.value;
        String title2Text = classified.name;
        if(config != null) {
            // A label is prefixed with a colon only when non-empty: label "Item" and name "Bike"
            // give "Item:Bike", an empty label gives "Bike". title1 carries the value and title2
            // the name.
            title2Text = (!TextUtils.isEmpty(config.labelDetailName)?
                    config.labelDetailName + ":" + classified.name:
                    classified.name);
            title1Text = (!TextUtils.isEmpty(config.labelDetailValue)?
                    config.labelDetailValue + ":" + classified.value:
                    classified.value);
        }
        title1.setText(title1Text);
        title2.setText(title2Text);

        // With no image URL the ImageView keeps whatever it showed before.
        if(!TextUtils.isEmpty(classified.getImage())) {
            Picasso.with(this).load(classified.getImage()).into(image);
        }

        // Null questions leave the list untouched; an empty list shows the not_questions message
        // instead.
        if(classified.questions != null) {
            if (classified.questions.isEmpty()) {
                showMessageOneButton(getString(R.string.not_questions), R.string.dialog_ok, null);
            } else {
                // A new adapter is built on every call and replaces the previous one.
                mAdapter = new RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedQuestionHolder>(
                        classified.questions, R.layout.item_classified_question_response, ClassifiedQuestionHolder.class) {
                    @Override
                    protected void populateViewHolder(ClassifiedQuestionHolder classifiedQuestionHolder,
                                                      ClassifiedQuestion module, int position) {

                        classifiedQuestionHolder.setData(colorClub, module, new ClassifiedQuestionHolder.OnItemListener() {
                            @Override
                            public void onResponse(ClassifiedQuestion module) {
                                // Taps on questions that already have an answer are ignored.
                                if (TextUtils.isEmpty(module.answer)) {
                                    showInputDialog(
                                            getString(R.string.answer_classified_text) + "\n" + module.question,
                                            "", R.string.dialog_ok,
                                            new AlertInputDialogFragmentListener() {
                                                @Override
                                                public void doButtonPositive(String input) {
                                                    // The subclass runs this on a background task, so
                                                    // the dialog callback does not block the UI.
                                                    setAnswer(module, input);
                                                }

                                                @Override
                                                public void doButtonIntern() {

                                                }
                                            }, "");
                                }
                            }
                        });
                    }
                };

                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved in both overloads so the id survives recreation either way.
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so init has already read the id from the intent; the saved
        // value replaces it.
        idClassified = savedInstanceState.getString(PARAM_CLASSIFIED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ids match the background task ids used by the subclass; true allows interrupting a
        // running task.
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setAnswer", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Also cancelled on stop, so no fetch or post keeps running while the screen is hidden.
        BackgroundExecutor.cancelAll("getClassified", true);
        BackgroundExecutor.cancelAll("setAnswer", true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
