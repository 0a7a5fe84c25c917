/*
 * Lists the job vacancies visible to the member and sends a tap either to editing or to applying.
 * Each onResume reloads the module configuration and the vacancies through getJobs. getJobs stores
 * the configuration in JobModuleContext and then calls setListAdapter to show the rows and the
 * publish button. Row positions match the jobs list, so a click looks the vacancy up by index, and
 * selectJob picks the screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobApplyActivity;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobApplyActivity_;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobPublishActivity;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobPublishActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the job vacancies module: the vacancies, where the member applies or recommends
 * someone, or edits a vacancy of his own, and the button to publish a new one.
 */
public class ClubJobsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button publishButton;

    ClubServiceClient service;

    ClubMember mMember;
    JobAction actions;
    JobVacancyConfig config;
    List<JobVacancy> jobs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If mMember is null, getJobs does nothing.
        mMember = mContext.getMemberInfo(null);
        // The action names used for the service calls come from the shared JobModuleContext.
        actions = JobModuleContext.getInstance().getJobAction();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectJob(jobs.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the member returns from the publish
        // or apply screens.
        getJobs();
    }

    public void getJobs() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The configuration is fetched first. If that call throws, the catch skips the vacancy
            // call, and jobs keeps its previous value.
            config = service.getJobObjConfiguration(actions.actionGetConfig, mMember.idMember);
            // Stored in the shared module context before the vacancies are requested.
            JobModuleContext.getInstance().setConfig(config);
            jobs = service.getJobsUser(actions.actionGetJobs, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after either caught failure, so the progress view is hidden and
        // the screen is redrawn with whatever did load.
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        if (!isAdded()) return;
        // The button shows only when config is non-null and its allowPublish passes
        // Utils.checkShowServiceField, so a failed configuration load hides it.
        publishButton.setVisibility(config != null && Utils.checkShowServiceField(config.allowPublish) ? View.VISIBLE : View.GONE);
        if (config != null)
            publishButton.setText(Utils.getStringText(getString(R.string.job_publish), config.labelPublish));
        List<String> rows = new ArrayList<String>();
        // Each row joins the position, then the name when the vacancy allows publishing and has a
        // name, then the city when set, one per line. For example, "Chef" with name "Hotel" and
        // city "Lima" gives "Chef\nHotel\nLima", and with a null name gives "Chef\nLima".
        if (jobs != null)
            for (JobVacancy job : jobs)
                rows.add(job.position + (job.isAllowPubish() && job.name != null ? "\n" + job.name : "") + (job.city != null ? "\n" + job.city : ""));
        // With jobs null the list is emptied. Otherwise row i is built from jobs.get(i), which the
        // click handler depends on.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private void selectJob(final JobVacancy job) {
        // The member's own vacancy opens the publish screen with the vacancy attached, and the
        // choice dialog is skipped.
        if (Utils.checkShowServiceField(job.isOwn)) {
            Intent intent = new Intent(getActivity(), ClubJobPublishActivity_.class);
            intent.putExtra(ClubJobPublishActivity.JOB_DETAIL_PARAM, job);
            startActivity(intent);
            return;
        }
        // Two options are offered; with no config, both labels reach Utils.getStringText as null.
        String[] options = {
                Utils.getStringText(getString(R.string.job_apply_for_me), config == null ? null : config.labelApplyForMe),
                Utils.getStringText(getString(R.string.job_apply_for_other), config == null ? null : config.labelApplyForOther)};
        showListChoiceDialog(options, 0, job.position, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int which) {
                Intent intent = new Intent(getActivity(), ClubJobApplyActivity_.class);
                intent.putExtra(ClubJobApplyActivity.JOB_DETAIL_PARAM, job);
                // which is 0 for the first option, so FOR_ME is true; the second option sends
                // false.
                intent.putExtra(ClubJobApplyActivity.FOR_ME, which == 0);
                startActivity(intent);
            }

            // Cancelling leaves the screen unchanged.
            @Override
            public void onCancel() {
            }
        });
    }

    public void publishButton() {
        // Starts the publish screen with no job extra, unlike the edit path in selectJob.
        startActivity(new Intent(getActivity(), ClubJobPublishActivity_.class));
    }
}
