/*
 * Subclass of the event detail screen that sets the layout, binds the base class's view fields and
 * click handlers, and starts the screen through a builder. During onCreate the global view
 * notifier is swapped for this instance's own, so the listener registered in init_ goes to it. The
 * old notifier is then restored, and setContentView fires onViewChanged, which fills the fields
 * and calls init(). The progress, dialog and toast calls are reposted to the UI thread, so
 * background code can call them.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubEventsDetailActivity_ extends ClubEventsDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this activity is created. It is fired after every
     * setContentView so views are looked up once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class. getBean returns null for a class never put, and a
     * second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ target this instance's notifier.
        // Restoring the previous notifier afterwards leaves any outer registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs before any layout is set, so the view fields are still null
        // during it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers notifyViewChanged, which runs onViewChanged below.
        // Without it the view fields and click handlers would never be bound.
        setContentView(R.layout.activity_club_events_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A caller expecting the wrong view type gets a ClassCastException at its
        // assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-notifies, so replacing the content view rebinds all fields and
        // listeners and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points to build the launch intent from an activity context, a platform fragment
     * or an androidx fragment.
     */
    public static ClubEventsDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubEventsDetailActivity_.IntentBuilder_(context);
    }

    public static ClubEventsDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubEventsDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubEventsDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubEventsDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the inflated layout leave the matching field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imageView2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.imageView2));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.tDate));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        inscriptionButton = ((Button) hasViews.internalFindViewById(R.id.inscriptionButton));
        whatsappButton = ((Button) hasViews.internalFindViewById(R.id.whatsappButton));
        sendButton = ((TextView) hasViews.internalFindViewById(R.id.sendButton));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        openReservation = ((Button) hasViews.internalFindViewById(R.id.openReservation));
        makeReservation = ((Button) hasViews.internalFindViewById(R.id.makeReservation));
        textMakeReservation = ((TextView) hasViews.internalFindViewById(R.id.textMakeReservation));
        {
            // A click listener is attached only when the view exists. Each forwards to the base
            // method of the same name.
            View view = hasViews.internalFindViewById(R.id.makeReservation);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubEventsDetailActivity_.this.makeReservation();
                    }

                }
                );
            }
        }
        {
            // sendButton is a TextView in this layout, so it is cast as one before a listener is
            // attached.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.sendButton));
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubEventsDetailActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.openReservation);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubEventsDetailActivity_.this.openReservation();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.inscriptionButton);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubEventsDetailActivity_.this.inscriptionButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.whatsappButton);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubEventsDetailActivity_.this.whatsappButton();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and listener is set, so it can rely on all of them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with no id and zero delay. The method returns at once, and the
        // dialog changes only when the main thread runs the task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same main-thread posting as showProgressDialog, so a message built on a background
        // thread can be shown.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsDetailActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        // Toasts go through the main thread in the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsDetailActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubEventsDetailActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on which constructor was used. It
         * decides who starts the activity for a result.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubEventsDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), ClubEventsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubEventsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in order: androidx fragment, then platform fragment, then
            // activity. The androidx path passes only the intent and request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions );
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // With a context that is not an activity, the screen is started plainly,
                        // so no result is delivered and requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition after the launch.
            return new PostActivityStarter(context);
        }

    }

}
