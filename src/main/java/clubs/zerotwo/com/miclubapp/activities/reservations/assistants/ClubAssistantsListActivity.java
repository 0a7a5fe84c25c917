/*
 * Shows the assistants passed in VALUES_PARAM by name and returns the chosen one to the caller. A
 * free assistant is returned at once; a busy one either offers the waiting list, when
 * ALLOW_WAITING_LIST is true, or shows a busy message.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.assistants;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The assistants free for the reservation (VALUES_PARAM). Picking one returns its position as
 * PARAM_ID_FOR_RESULT; an assistant who is busy can be waited for (WAITING_LIST) when
 * ALLOW_WAITING_LIST is set.
 */
@EActivity(R.layout.activity_club_assistants_list)
public class ClubAssistantsListActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    List<ClubReservationAssistant> assistants;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        assistants = getIntent().getParcelableArrayListExtra("VALUES_PARAM");
        // Defaults to false, so busy assistants are refused unless the caller opts in.
        final boolean allowWaitingList = getIntent().getBooleanExtra("ALLOW_WAITING_LIST", false);
        // Without the extra the list stays empty and no click handler is set.
        if (assistants == null)
            return;
        List<String> names = new ArrayList<>();
        // Names are added in list order, so a row's position is also its index in assistants.
        for (ClubReservationAssistant assistant : assistants)
            names.add(assistant.name);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String available = assistants.get(position).available;
                // A missing or empty flag, or "S" in any case, counts as free; any other value
                // counts as busy.
                if (TextUtils.isEmpty(available) || available.equalsIgnoreCase("S")) {
                    returnAssistant(position, false);
                } else if (allowWaitingList) {
                    showMessageTwoButton(getString(R.string.reservation_assistant_busy), R.string.waiting_list_dialog, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            returnAssistant(position, true);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                } else {
                    showDialogResponse(getString(R.string.reservation_assistant_busy));
                }
            }
        });
    }

    private void returnAssistant(int position, boolean waitingList) {
        // Reuses the launching intent, so the caller gets its own extras back plus the result. The
        // position goes as text, for example the third row as "2", and WAITING_LIST tells whether
        // the busy path was taken.
        Intent intent = getIntent();
        intent.putExtra("PARAM_ID_FOR_RESULT", String.valueOf(position));
        intent.putExtra("WAITING_LIST", waitingList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
