/*
 * Shows the module's categories in one list and, on demand, swaps that same list to the member's
 * own classifieds, with a boolean that tells the click handler which list is showing. onCreate
 * reads the optional element id, then getConfig fetches configuration and categories and ends in
 * setupConfig. setupConfig labels the buttons, fills the category list and opens the requested
 * element once. Category taps, the search and a preset element all go through openClassifieds,
 * which starts the classifieds screen with category, filter and element extras. getConfig and
 * getMyClassifieds wait on service calls and then pass their results to setupConfig and
 * showMyClassifieds, which touch views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedEditActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedsActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubQuestionsClassifiedsActivity;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubQuestionsClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry of the classifieds module: its categories (each opens the classifieds of that category),
 * a search, publishing a new classified and the member's own classifieds, which open for editing
 * or for answering their questions.
 */
public class ClubClassifiedsFragment extends ClubBaseFragment {

    /**
     * Views bound by id before init() runs; they become null again when the view is destroyed.
     */
    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText filterText;
    Button publishButton;
    Button myClassifiedsButton;

    /**
     * Used by getConfig, which onCreate starts, so it has to be set before onCreate reaches that
     * call.
     */
    ClubServiceClient service;

    /**
     * Module singleton; getConfig and getMyClassifieds return at once while it is null.
     */
    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;
    /**
     * Row positions in the category adapter match indexes in this list, and the click handler
     * relies on that.
     */
    List<ClassifiedCategory> categories;
    List<Classified> myClassifieds;
    /**
     * True only after showMyClassifieds has set the member's list; showCategories resets it to
     * false.
     */
    boolean showingMine = false;
    ClubMember mMember;
    /**
     * Element to open once, right after the first setupConfig; it is cleared before the screen is
     * opened.
     */
    String idElement;

    /**
     * Copies only a String stored under "idElement"; null settings or a value of another type give
     * an empty bundle. The instance returned is the wired subclass.
     */
    public static ClubClassifiedsFragment_ newInstance(HashMap<String, Object> settings) {
        ClubClassifiedsFragment_ fragment = new ClubClassifiedsFragment_();
        Bundle args = new Bundle();
        if (settings != null && settings.get("idElement") instanceof String)
            args.putString("idElement", (String) settings.get("idElement"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            idElement = getArguments().getString("idElement");
        moduleContext = ClassifiedsModuleContext.getInstance();
        // A null member makes getMyClassifieds do nothing.
        mMember = mContext.getMemberInfo(null);
        // Started before any view exists, so every UI step that getConfig triggers must cope with
        // views that are not bound yet.
        getConfig();
    }

    @Override
    protected void init() {
        super.init();
        // The inherited layout and progress fields point at this layout's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whichever list the adapter was built from. For example,
                // position 2 while categories are showing opens categories.get(2).id with no
                // filter and no element.
                if (showingMine) {
                    if (myClassifieds != null) selectMyClassified(myClassifieds.get(position));
                } else if (categories != null) {
                    openClassifieds(categories.get(position).id, null, null);
                }
            }
        });
    }

    public void getConfig() {
        if (moduleContext == null) return;
        showProgressDialog(true);
        // If the configuration request throws, categories are not requested, and both keep their
        // previous values.
        try {
            config = service.getClasifiedConfiguration(moduleContext.getIdModule());
            moduleContext.setConfig(config);
            categories = service.getCategoriesClassified(moduleContext.getIdModule());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Both steps run even after an error, so the list is rebuilt from whatever is held; it is
        // empty when categories is still null.
        showProgressDialog(false);
        setupConfig();
    }

    public void setupConfig() {
        // The result can arrive after the fragment is detached; isAdded guards the getString and
        // view calls below.
        if (!isAdded()) return;
        // With no config, the buttons and hint keep their layout defaults.
        if (config != null) {
            publishButton.setVisibility(Utils.checkShowServiceField(config.allowPublish) ? View.VISIBLE : View.GONE);
            publishButton.setText(Utils.getStringText(getString(R.string.classified_publish), config.labelCreateClassifieds));
            myClassifiedsButton.setVisibility(Utils.checkShowServiceField(config.allowShowMyClassifiedsButton) ? View.VISIBLE : View.GONE);
            myClassifiedsButton.setText(Utils.getStringText(getString(R.string.classified_mine), config.labelMyClassifieds));
            filterText.setHint(Utils.getStringText(getString(R.string.filter_hint), config.labelSearchClassified));
        }
        showCategories();
        // Example: created with idElement "42", the first setupConfig opens the classifieds screen
        // with that element and no category. Because the field is cleared first, later calls open
        // nothing.
        if (!TextUtils.isEmpty(idElement)) {
            String id = idElement;
            idElement = null;
            openClassifieds(null, null, id);
        }
    }

    private void showCategories() {
        showingMine = false;
        List<String> names = new ArrayList<String>();
        // Names are added in list order, so adapter rows line up with categories.
        if (categories != null)
            for (ClassifiedCategory category : categories) names.add(category.name);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    /**
     * Any of the three values may be null; the extra is stored as null.
     */
    private void openClassifieds(String idCategory, String filter, String idElement) {
        Intent intent = new Intent(getActivity(), ClubClassifiedsActivity_.class);
        intent.putExtra(ClubClassifiedsActivity.PARAM_ID_CATEGORY, idCategory);
        intent.putExtra(ClubClassifiedsActivity.PARAM_FILTER, filter);
        intent.putExtra(ClubClassifiedsActivity.PARAM_ID_ELEMENT, idElement);
        startActivity(intent);
    }

    public void filterButton() {
        // The search passes an empty category string with the typed text as filter and no element.
        openClassifieds("", filterText.getText().toString(), null);
    }

    /** Publishes in the app, or on the club's page when the module is set up that way. */
    public void publishButton() {
        // The type check ignores case; a null config falls through to the in-app editor.
        if (config != null && ClassifiedConfig.TYPE_URL.equalsIgnoreCase(config.type)) {
            showURL(config.url);
            return;
        }
        startActivity(new Intent(getActivity(), ClubClassifiedEditActivity_.class));
    }

    public void myClassifiedsButton() {
        // The same button toggles between the two lists.
        if (showingMine) {
            showCategories();
        } else {
            getMyClassifieds();
        }
    }

    public void getMyClassifieds() {
        if (mMember == null || moduleContext == null) return;
        showProgressDialog(true);
        try {
            // The first three arguments are empty strings and the member's id is passed fourth.
            myClassifieds = service.getClassifieds("", "", "", mMember.idMember, moduleContext.getIdModule());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // On failure myClassifieds keeps its old value. If it is still null, showMyClassifieds
        // returns early, so the categories stay on screen and showingMine stays false.
        showProgressDialog(false);
        showMyClassifieds();
    }

    public void showMyClassifieds() {
        if (!isAdded() || myClassifieds == null) return;
        showingMine = true;
        // The adapter wraps the same list, so a clicked position indexes myClassifieds directly.
        listView.setAdapter(new ClubListAdapter(getActivity(), myClassifieds, colorClub, R.layout.item_clasified_list));
    }

    private void selectMyClassified(final Classified classified) {
        // Choice index 0 is edit; any other index opens the questions.
        String[] options = {getString(R.string.classified_edit), getString(R.string.classified_questions)};
        showListChoiceDialog(options, 0, classified.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int which) {
                if (which == 0) {
                    Intent intent = new Intent(getActivity(), ClubClassifiedEditActivity_.class);
                    // The editor receives the whole classified, while the questions screen gets
                    // only its id.
                    intent.putExtra(ClubClassifiedEditActivity.PARAM_CLASSIFIED, classified);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ClubQuestionsClassifiedsActivity_.class);
                    intent.putExtra(ClubQuestionsClassifiedsActivity.PARAM_CLASSIFIED, classified.id);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
