/*
 * Holds the process-wide state of the app and reacts when the server rejects the session. onCreate
 * stores the static context, initializes the shared ImageLoader, creates the ClubContext, and then
 * registers with SessionManager. When SessionManager reports an unauthorized session,
 * closeSessionUnathorized logs the user out and restarts the splash screen with its login flag
 * set. The access context is only handed from screen to screen through the getter and setter.
 */
package clubs.zerotwo.com.miclubapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: holds the ClubContext every screen reads, the access-module state shared between its
 * screens and the analytics tracker. When the server rejects the session, the stored user is
 * logged out and the splash opens on the login with the server's message.
 */
public class ClubApplication extends Application implements SessionManager.SessionManagerCallCloseSessionUnathorizedListener {

    /**
     * Set in onCreate to this Application, so getAndContext returns null if it is read before the
     * app's onCreate has run.
     */
    private static Context andContext;

    private ClubContext mContext;
    /**
     * Nothing here assigns it except setAccessContext, so it stays null until an access screen
     * stores one.
     */
    private ClubAccessContext accessContext;
    private FirebaseAnalytics firebaseTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        andContext = this;
        // The ImageLoader is a process-wide singleton, so it is initialized only if nothing has
        // done it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        mContext = new ClubContext(this);
        // Registration comes after mContext is created because closeSessionUnathorized calls
        // mContext.logoutUser().
        SessionManager.getInstance().registerListener(this);
    }

    public static Context getAndContext() {
        return andContext;
    }

    public ClubContext getContext() {
        return mContext;
    }

    public ClubAccessContext getAccessContext() {
        return accessContext;
    }

    public void setAccessContext(ClubAccessContext accessContext) {
        this.accessContext = accessContext;
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one FirebaseAnalytics
     * instance.
     */
    public synchronized FirebaseAnalytics getDefaultFirebaseTracker() {
        if (firebaseTracker == null) {
            firebaseTracker = FirebaseAnalytics.getInstance(this);
        }
        return firebaseTracker;
    }

    @Override
    public void closeSessionUnathorized() {
        // The user is logged out before the splash is started, so the splash opens with no stored
        // user.
        mContext.logoutUser();
        Intent intent = new Intent(this, ClubSplashActivity_.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because this Application is not an Activity context;
        // CLEAR_TOP removes the activities above an existing splash in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ClubSplashActivity.PARAM_SHOW_LOGIN, true);
        startActivity(intent);
    }
}
