/*
 * Holds process-wide session state in one lazily created instance: an ordered list of open
 * activities, one listener and the message to show when the session is closed. Activities are
 * appended as they open and trimmed from a given activity onward as they leave. When the server
 * answers 401, checkSession finishes every listed activity, stores the message and calls the
 * listener, but only if a listener is registered. checkLoginAndGetTokenSession logs in through
 * ClubServiceClient_ once, guarded by a flag kept in ClubContext.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static SessionManager instance;
    private List<Activity> activityList = null;
    /**
     * Empty until checkSession stores a message, which it does before calling the listener so the
     * listener can read it with getMessageCloseSession.
     */
    private String messageCloseSession = "";

    protected SessionManager() {
        activityList = new ArrayList<>();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public interface SessionManagerCallCloseSessionUnathorizedListener {
        void closeSessionUnathorized();
    }

    /**
     * Only one listener is kept; each registerListener call replaces the previous one.
     */
    SessionManagerCallCloseSessionUnathorizedListener listener;

    public void registerListener(SessionManagerCallCloseSessionUnathorizedListener listener) {
        this.listener = listener;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
        printListActivitys();
    }

    public void removeActivity(Activity activityPar) {
        int indexFound = -1;
        // The scan does not stop at a match and compares by identity, so indexFound ends as the
        // last position of that exact instance.
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity == activityPar) {
                indexFound = i;
            }
        }
        // Drop the activity together with everything opened after it
        if (indexFound != -1) {
            // Example: with [A, B, C, D], removing B gives index 1, so D, C and B are removed and
            // [A] is left. An activity not in the list changes nothing.
            for (int i = activityList.size() - 1; i >= indexFound; i--) {
                Activity activity = activityList.get(i);
                activityList.remove(activity);
            }
        }
    }

    public void printListActivitys() {
        Log.d("CLUBES_ACTIVITIES", "------------");
        for (int i = 0; i < activityList.size(); i++) {
            Log.d("CLUBES_ACTIVITIES", "PRINT " + i + activityList.get(i) + "\n");
        }
        Log.d("CLUBES_ACTIVITIES", "------------");
    }

    public void checkSession(String message) {
        try {
            // With no listener registered, the activities stay open and the stored message is left
            // unchanged.
            if (listener != null) {
                // Activities are finished from newest to oldest, and the list is cleared
                // afterwards.
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    activityList.get(i).finish();
                }
                activityList.clear();
                setMessageCloseSession(message);
                listener.closeSessionUnathorized();
            }
        } catch (Exception exc) {
        }
    }

    public void checkLoginAndGetTokenSession(Context context) {
        try {
            ClubApplication clubApplication = ((ClubApplication) context.getApplicationContext());
            if (clubApplication != null) {
                ClubContext state = clubApplication.getContext();
                if (state != null) {
                    // The flag is written to 1 before the login call, so later calls skip this
                    // block even when isax() is false. A context whose application is not a
                    // ClubApplication throws here, and the exception is caught below.
                    if (state.getFlagSessionLoginInApp() == 0) {
                        state.writeFlagSessionLoginInApp(1);
                        if (state.isax()) {
                            ClubServiceClient_.getInstance_(context).login(state.getaxz(), null);
                        }
                    }
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Empties the list without finishing any activity.
     */
    public void clearData() {
        activityList.clear();
    }

    public String getMessageCloseSession() {
        return messageCloseSession;
    }

    public void setMessageCloseSession(String messageCloseSession) {
        this.messageCloseSession = messageCloseSession;
    }
}
