/*
 * Keeps one process-wide list of screens to call after the modules are rewritten. notifyWriteDB
 * can be called from any thread and posts a single UI-thread pass over the listeners registered
 * when that task runs.
 */
package clubs.zerotwo.com.miclubapp.homedbManager;

import org.androidannotations.api.UiThreadExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that the app modules were written to the database again, so they redraw
 * them. Listeners are called on the UI thread.
 */
public class ModulesWriteDBManager {

    public interface OnModulesWriteDBListener {
        void onFinishedWriteDBModules();
    }

    private static ModulesWriteDBManager instance;
    /**
     * Copy-on-write, so a listener can add or remove itself inside onFinishedWriteDBModules while
     * the loop iterates the snapshot taken when it began.
     */
    private final List<OnModulesWriteDBListener> listeners = new CopyOnWriteArrayList<>();

    protected ModulesWriteDBManager() {
    }

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized ModulesWriteDBManager getInstance() {
        if (instance == null) {
            instance = new ModulesWriteDBManager();
        }
        return instance;
    }

    public void addListener(OnModulesWriteDBListener listener) {
        // Null and already-registered listeners are ignored, so a screen that registers twice is
        // still called once per notify.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(OnModulesWriteDBListener listener) {
        listeners.remove(listener);
    }

    public void notifyWriteDB() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                for (OnModulesWriteDBListener listener : listeners) {
                    listener.onFinishedWriteDBModules();
                }
            }
        }, 0L);
    }
}
