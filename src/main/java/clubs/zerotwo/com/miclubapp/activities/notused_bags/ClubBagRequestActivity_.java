/*
 * Subclass of ClubBagRequestActivity that injects its service client, binds its views and click
 * handlers once a layout is set, and moves selected inherited methods onto the UI thread or a
 * background executor. onCreate installs this activity's own notifier so that init_ registers it
 * as a listener; each setContentView overload then fires onViewChanged, which looks up the views,
 * attaches listeners and finally calls init(). Overridden dialog, toast and repaint methods are
 * posted to the main thread, while getPlaces and setBagRequest run on BackgroundExecutor with any
 * Throwable passed to the default uncaught handler. IntentBuilder_ starts the activity from a
 * context, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubBagRequestActivity_
    extends ClubBagRequestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> () ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ so the registration in init_ lands on this
        // activity's notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so service is already assigned when the superclass's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this call triggers onViewChanged, so views are
        // bound and init() runs only from here.
        setContentView(R.layout.activity_club_bag_request);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets notifier listeners find views through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so onViewChanged runs whichever way the layout is
        // supplied.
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

    public static ClubBagRequestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBagRequestActivity_.IntentBuilder_(context);
    }

    public static ClubBagRequestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubBagRequestActivity_.IntentBuilder_(fragment);
    }

    public static ClubBagRequestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubBagRequestActivity_.IntentBuilder_(fragment);
    }

    /**
     * Unchecked cast; returns null for a class never passed to putBean.
     */
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups is null when the layout lacks that id; click listeners below are
        // attached only to buttons actually found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        // This id comes from the clubs.zerotwo.com.pradera R class, unlike the other ids.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        date = ((Button) hasViews.internalFindViewById(R.id.date));
        descBag = ((TextView) hasViews.internalFindViewById(R.id.descBag));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        place = ((Button) hasViews.internalFindViewById(R.id.place));
        setBag = ((Button) hasViews.internalFindViewById(R.id.setBag));
        inventoryContent = ((LinearLayout) hasViews.internalFindViewById(R.id.inventoryContent));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        if (place!= null) {
            place.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    place();
                }

            }
            );
        }
        if (date!= null) {
            date.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    date();
                }

            }
            );
        }
        if (setBag!= null) {
            setBag.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setBag();
                }

            }
            );
        }
        // init() is called last, after every view field above has been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with zero delay, so callers on background tasks such as
        // getPlaces can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.setupInfo();
            }

        }
        , 0);
    }

    @Override
    public void setInfoListShow() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBagRequestActivity_.super.setInfoListShow();
            }

        }
        , 0);
    }

    @Override
    public void getPlaces() {
        // Runs the inherited getPlaces off the main thread under task id "getPlaces", with no
        // delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPlaces", 0 , "") {


            @Override
            public void execute() {
                try {
                    ClubBagRequestActivity_.super.getPlaces();
                } catch (Throwable e) {
                    // A failure inside the task is handed to the default uncaught-exception
                    // handler rather than dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setBagRequest() {
        // setBagRequest is scheduled under the task id "setBag", not its own method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setBag", 0 , "") {


            @Override
            public void execute() {
                try {
                    ClubBagRequestActivity_.super.setBagRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBagRequestActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBagRequestActivity_.class);
        }

        /**
         * The fragment must already be attached, since its host activity from getActivity()
         * becomes the intent's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubBagRequestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBagRequestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, then framework fragment, then an
            // Activity context; the result then goes back to whichever of these started it.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call passes no lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);

                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
