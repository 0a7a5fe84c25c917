/*
 * Shows the tee times of a golf course for a chosen date and passes the free tee the user picks to
 * the next step. init reads the golf reservation in progress, sets the first date and loads.
 * Changing the date clears courses and tees so that both are fetched again. getElements fetches
 * courses when none are cached. If more than one comes back, it stops and chooseCourse asks the
 * user, then calls getElements again to fetch the tees. setListAdapter closes the progress view
 * and shows the tees, or clears the list when there are none.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Golf step of a reservation: the free tee times of a course on a date. The date opens on the
 * first bookable day and is changed by tapping it; with several courses the course is chosen after
 * the date. Choosing a free tee time moves the reservation on (the turn is held first).
 */
public class ClubReservationElementGolfActivity extends ClubTurnRerservationActivity {

    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin tDate;
    View mServiceProgressView;
    ListView listView;

    ClubGolfReservation mService;
    String dateSelected;
    List<ClubGolfCourseResElement> courses;
    ClubGolfCourseResElement courseSelected;
    List<ClubGolResHourTeeElement> tees;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // The header is set up, without a logo, before any checks, so it appears even when no golf
        // reservation is found.
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        // Without a golf reservation, init stops here: no listeners are installed and nothing is
        // fetched.
        if (mStrategy == null || !(mStrategy.getService() instanceof ClubGolfReservation)) return;
        mService = (ClubGolfReservation) mStrategy.getService();

        // The start date is the server date for the service's GMT value, moved on by minDays. For
        // example, with minDays 2 the date shown is two days after the server date.
        dateSelected = addDayToDate(getServerDateFormat(mService.GMT), mService.minDays);
        tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
        tDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(new DateDialogFragmentListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        dateSelected = getStringDateFormat(year, month, day);
                        tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
                        // Clearing both fields makes getElements fetch the courses of the new
                        // date, not only its tees. courseSelected is replaced once the new course
                        // list arrives.
                        courses = null;
                        tees = null;
                        getElements();
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Taps are ignored when there are no tees or the tee is null or unavailable. pos
                // indexes tees because the adapter is built from that list.
                if (tees == null || tees.get(pos) == null || !tees.get(pos).isListableAvailable()) return;
                ClubGolResHourTeeElement tee = tees.get(pos);
                // The course, date, tee and hour are all written to the shared golf service before
                // nextStep, so the next screen finds the whole choice there.
                mService.courseSelected = courseSelected;
                mService.dateSelected = dateSelected;
                mService.elementSelected = tee;
                // The hour is built from the tee's own hour value.
                mService.hourSelected = new ClubResHour(tee.hour);
                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
            }
        });

        getElements();
    }

    /**
     * The courses of the date (when not loaded yet) and the tee times of the course chosen, the
     * first one unless another was chosen.
     */
    @Background(id = "getElements")
    public void getElements() {
        showProgressDialog(true);
        try {
            // Courses are cached. When a list is already present, only the tees of courseSelected
            // are fetched, which is what happens on the call made after chooseCourse.
            if (courses == null) {
                courses = service.getGolfCourses(mService.id, dateSelected, mService.idClubAssociatedReservation);
                // Two or more courses stop the load here. The progress view closes and the choice
                // dialog opens on the main thread, and its answer calls getElements again.
                // setListAdapter is not reached on this path, so the list view stays as it was
                // until then.
                if (courses != null && courses.size() > 1) {
                    showProgressDialog(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chooseCourse();
                        }
                    });
                    return;
                }
                // With a null or empty list, courseSelected becomes null and no tees are
                // requested. With one course, that course is taken without asking.
                courseSelected = (courses == null || courses.isEmpty()) ? null : courses.get(0);
            }
            tees = courseSelected == null ? null : service.getElementsGolfService(mService.id, dateSelected,
                    courseSelected.idCourse, mService.idClubAssociatedReservation);
            // Also reached when there is no course, because tees is then null, so a date with no
            // courses shows the server-not-found message.
            if (tees == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }
        // Reached after success and after any caught exception, so the progress view is cleared on
        // every path except the multi-course return.
        setListAdapter();
    }

    /**
     * Offers the course names with the first one preselected. A pick and a cancel both end with a
     * course set and the tees fetched: cancel falls back to the first course, and a negative
     * position counts as 0.
     */
    void chooseCourse() {
        String[] names = new String[courses.size()];
        for (int i = 0; i < courses.size(); i++) names[i] = courses.get(i).name;
        showListChoiceDialog(names, 0, getString(R.string.reservation_golf_course), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                courseSelected = courses.get(position < 0 ? 0 : position);
                setTitle(courseSelected.name);
                getElements();
            }

            @Override
            public void onCancel() {
                courseSelected = courses.get(0);
                setTitle(courseSelected.name);
                getElements();
            }
        });
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (tees == null) {
            // A null adapter empties the list, so tees from an earlier date or course are not left
            // on screen.
            listView.setAdapter(null);
        } else {
            // The title changes to the course name only when a course with a non-empty name is
            // set.
            if (courseSelected != null && !TextUtils.isEmpty(courseSelected.name)) setTitle(courseSelected.name);
            listView.setAdapter(new ClubStatusColorListAdapter(this, tees, colorClub,
                    getResources().getColor(R.color.gray_member), getResources().getColor(R.color.gray_member_text),
                    getResources().getColor(R.color.white), getString(R.string.reservation_available),
                    getString(R.string.reservation_reserved), R.layout.item_golf_tee_cell));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running or queued getElements task, allowing interruption, so a late fetch
        // does not update this screen after it is destroyed.
        BackgroundExecutor.cancelAll("getElements", true);
    }
}
