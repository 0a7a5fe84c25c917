/*
 * Wraps the document-check fragment so that its entry form is bound, its service client is set and
 * its calls run on the proper threads. In onCreate the fragment registers with its own view-change
 * notifier and gets the service client. After the view is created, onViewChanged looks up the
 * document field, logo, intro text and buttons, attaches the send, guest, photo and filter
 * handlers, then calls init(). Configuration display, dialogs, toasts and moving to the access
 * screen are queued on the main thread, while loading access settings and verifying the document
 * run on a background executor.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDocumentAccess2Fragment_
        extends ClubDocumentAccess2Fragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this fragment's view, current only while onCreate runs so init_ registers into
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans by class, one per class; a repeated put overwrites.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root view; null before onCreateView and after onDestroyView, so lookups return null outside
     * that span.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ directs the static registration to it; the
        // earlier notifier is restored when onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate so the service client exists when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?(null):((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one, otherwise inflates the document-check layout
        // unattached for the fragment manager to add.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_check_document_access_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the root and all bound widgets so the destroyed hierarchy can be collected;
        // they are rebound for the next view.
        contentView_ = null;
        documentUser = null;
        parentLayout = null;
        textIntro = null;
        mServiceProgressView = null;
        logoClub = null;
        guestButton = null;
        filterTypeBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtains the service client for the hosting activity, passing this fragment too.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the parent's onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Builder her to create the FragmentBuilder_.
     * 
     */
    public static ClubDocumentAccess2Fragment_ .FragmentBuilder_ builder() {
        // Creating the fragment through this builder yields this subclass, with its binding and
        // thread wrapping.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T_ extends Object > T_ getBean(Class<T_> beanName_) {
        // Unchecked cast; null if nothing was stored for that class.
        return (T_)beans_.get(beanName_);
    }

    public<T_ extends Object > void putBean(Class<T_> beanName_, T_ bean_) {
        beans_.put(beanName_, bean_);
    }

    public void onViewChanged(HasViews hasViews) {
        documentUser = ((EditText) hasViews.internalFindViewById(R.id.documentUser));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textIntro = ((TextView) hasViews.internalFindViewById(R.id.textIntro));
        // Looked up by an id from a different R class than the other widgets, and kept uncast.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        guestButton = ((Button) hasViews.internalFindViewById(R.id.guestButton));
        filterTypeBtn = ((TextView) hasViews.internalFindViewById(R.id.filterTypeBtn));
        // Send and photo widgets are kept only as locals, since they are needed just for their
        // click handlers.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View view_takePhoto = hasViews.internalFindViewById(R.id.takePhoto);
        // Handlers are attached only to widgets the layout actually contains; a missing id is
        // skipped.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    sendButton();
                }

            }
            );
        }
        if (guestButton!= null) {
            guestButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    guestButton();
                }

            }
            );
        }
        if (view_takePhoto!= null) {
            view_takePhoto.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    takePhoto();
                }

            }
            );
        }
        if (filterTypeBtn!= null) {
            filterTypeBtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    filterTypeBtn();
                }

            }
            );
        }
        // Runs after every field and handler is set; it repeats whenever a new view is created.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the parent's method on the main thread; the caller, possibly a background task,
        // returns without waiting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showDialogResponse(message);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.getUIConfig();
            }
        }, 0);
    }

    @Override
    public void setConfigInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.setConfigInfo();
            }
        }, 0);
    }

    @Override
    public void goAccessActivity() {
        // Opening the access screen is queued on the main thread, so a background verification can
        // trigger it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.goAccessActivity();
            }
        }, 0);
    }

    @Override
    public void getAccessConfig() {
        // Loads access settings on the background executor; the call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.getAccessConfig();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught handler, so the failure is
                    // reported rather than swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendVerifyDocument() {
        // Verification runs in the background; its outcome reaches the screen through the queued
        // dialog, toast or goAccessActivity.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendVerifyDocument", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.sendVerifyDocument();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubDocumentAccess2Fragment>
    {


        @Override
        public ClubDocumentAccess2Fragment build() {
            // Instantiates the subclass, gives it the builder's arguments and returns it typed as
            // the parent.
            ClubDocumentAccess2Fragment_ fragment_ = new ClubDocumentAccess2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
