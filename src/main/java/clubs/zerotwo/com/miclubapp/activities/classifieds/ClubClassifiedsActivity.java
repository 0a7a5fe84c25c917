/*
 * Shows a module's classifieds in a list, loaded from the service and optionally narrowed by
 * category or free-text filter, and opens the detail screen on tap. onCreate reads the module
 * context and config. init reads the launch extras and loads the list; getClassifieds fetches the
 * data and setListAdapter labels each item and binds the adapter. The showDetail flag, set in init
 * and cleared in setListAdapter, opens a requested classified automatically once, after the first
 * successful load that contains it.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubClassifiedsActivity extends ClubesActivity {

    /**
     * Intent extra keys read by init. The element id one triggers automatic opening of that
     * classified.
     */
    public static final String PARAM_FILTER = "PARAM_FILTER";
    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditViewSFUIDisplayThin filterText;
    ListView listView;

    ClubServiceClient service;

    List<Classified> classifieds;
    ClubListAdapter mAdapter;


    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;
    String idElement;
    /**
     * Cleared once the requested classified has been opened, so reloads such as a filter search do
     * not open it again.
     */
    boolean showDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = ClassifiedsModuleContext.getInstance();
        // config may be null. setListAdapter skips all label decoration and the filter hint in
        // that case.
        config  = moduleContext.getConfiguration();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        if(moduleContext != null){
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);
        classifieds = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classifieds directly. This is valid because setListAdapter
                // always builds the adapter from that same list.
                Classified classified = classifieds.get(position);
                goToClassified(classified);
            }
        });
        String idCategory = getIntent().getStringExtra(PARAM_ID_CATEGORY);
        String filter = getIntent().getStringExtra(PARAM_FILTER);

        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);

        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
        }

        // Either extra can be null; both are passed unchanged to the service.
        getClassifieds(idCategory, filter);
    }

    private void goToClassified(Classified classified) {
        Intent intent = new Intent(this, ClubClassifiedDetailActivity_.class);
        // Only the id is passed, so the detail screen has to load the classified itself.
        intent.putExtra("PARAM_CLASSIFIED", classified.id);
        startActivity(intent);
    }

    /**
     * Blocking network call; callers are expected to run it off the main thread. It returns early,
     * leaving the progress indicator shown, when there is no module context. An empty result
     * clears the list.
     */
    public void getClassifieds(String category, String filter){

        if (moduleContext == null){
            return;
        }
        showProgressDialog(true);

        try {
            classifieds = service.getClassifieds("",category,
                         filter,"", moduleContext.getIdModule());

            if(classifieds == null || classifieds.size() == 0){
                showDialogResponse(getString(R.string.server_not_found));
                classifieds = new ArrayList<>();
                setListAdapter();
                return;
            }


        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);

        // Also hides the progress indicator before this guard, so the indicator is cleared even
        // when there is no list.
        if (classifieds == null) return;

        if(config != null){
            for(Classified classified : classifieds){
                if(!TextUtils.isEmpty(config.labelDetailName)){
                    // Adds the configured prefix with a colon and no space. For example, label
                    // "Name" with name "Bike" gives "Name:Bike"; an empty label leaves just
                    // "Bike".
                    classified.setLabelName(config.labelDetailName+":"+classified.name);
                }else{
                    classified.setLabelName(classified.name);
                }

                if(!TextUtils.isEmpty(config.labelDetailValue)){
                    classified.setLabelValue(config.labelDetailValue+":"+classified.value);
                }else{
                    classified.setLabelValue(classified.value);
                }

                if(!TextUtils.isEmpty(config.labelDetailDescription)){
                    classified.setLabelDescription(config.labelDetailDescription+":"+classified.description);
                }else{
                    classified.setLabelDescription(classified.description);
                }
            }

            filterText.setHint(Utils.getStringText(getString(R.string.filter_hint), config.labelSearchClassified));

        }

        if(showDetail){

            // The auto-open check runs on every adapter refresh while the flag is still set, so a
            // first load that lacks the id keeps it pending.
            Classified classified = findClassified(idElement);

            if(classified != null){
                showDetail = false;
                goToClassified(classified);
            }
        }

        mAdapter = new ClubListAdapter(this, classifieds,
                colorClub, R.layout.item_clasified_list);

        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private Classified findClassified(String idElement) {

        if(classifieds == null) return null;

        for(Classified classified : classifieds){

            // Returns the first classified whose id matches, or null if none match.
            if(classified.id.equals(idElement)) return classified;
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background task registered under the id "getClassifieds", interrupting it if
        // it is already running.
        BackgroundExecutor.cancelAll("getClassifieds", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop, so a load does not keep running after the screen is no longer
        // visible.
        BackgroundExecutor.cancelAll("getClassifieds", true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void filterButton() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Reloads with an empty category, dropping any category the screen was opened with and
        // filtering by text alone.
        getClassifieds("", filterText.getText().toString());
    }
}
