/*
 * Extends CarpoolCreateEditActivity with the wiring it relies on. During onCreate it registers
 * itself for layout-change notices and injects the service client. Once a layout is set, it binds
 * every view field, attaches click handlers and calls init(). Several display methods are
 * overridden so that their parent versions are queued on the UI thread, while setCarpool runs its
 * parent version on a background executor. The static intent methods return a builder that can
 * start this screen from a context, a platform fragment or an androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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

public final class CarpoolCreateEditActivity_ extends CarpoolCreateEditActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; each setContentView variant notifies it, which makes
     * onViewChanged bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener in init_ attaches to this activity's notifier; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so service is already assigned when the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which fires
        // onViewChanged; that binds the fields and calls init() only after the parent's onCreate
        // has finished.
        setContentView(R.layout.activity_carpool_create_edit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface; findViewById returns
        // null for an id that is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained with this activity as its context and must be set before
        // any code in the parent that calls the service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs onViewChanged, so calling any setContentView variant again
        // rebinds all fields, re-attaches the listeners and calls init() again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Per-activity store keyed by class: getBean returns null for a class that was never put, and
     * putBean replaces an earlier bean of the same class.
     */
    private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked; it holds as long as putBean is the only writer, since putBean
        // ties the bean's type to its key.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id has that widget type in the layout, so a mismatch throws
        // ClassCastException here; an id that is missing from the layout just leaves its field
        // null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // This id is resolved through a different R class than the other ids, and the view is kept
        // untyped as a plain View.
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        setAddressGps = ((Button) hasViews.internalFindViewById(R.id.setAddressGps));
        setHour = ((Button) hasViews.internalFindViewById(R.id.setHour));
        setDate = ((Button) hasViews.internalFindViewById(R.id.setDate));
        modelParent = ((ViewGroup) hasViews.internalFindViewById(R.id.modelParent));
        colorParent = ((ViewGroup) hasViews.internalFindViewById(R.id.colorParent));
        parentPhone = ((ViewGroup) hasViews.internalFindViewById(R.id.parentPhone));
        parentValue = ((ViewGroup) hasViews.internalFindViewById(R.id.parentValue));
        brandParent = ((ViewGroup) hasViews.internalFindViewById(R.id.brandParent));
        plateParent = ((ViewGroup) hasViews.internalFindViewById(R.id.plateParent));
        descriptionParent = ((ViewGroup) hasViews.internalFindViewById(R.id.descriptionParent));
        setDirection = ((Button) hasViews.internalFindViewById(R.id.setDirection));
        setType = ((Button) hasViews.internalFindViewById(R.id.setType));
        place = ((EditText) hasViews.internalFindViewById(R.id.place));
        capacity = ((EditText) hasViews.internalFindViewById(R.id.capacity));
        model = ((EditText) hasViews.internalFindViewById(R.id.model));
        color = ((EditText) hasViews.internalFindViewById(R.id.color));
        value = ((EditText) hasViews.internalFindViewById(R.id.value));
        editPhone = ((EditText) hasViews.internalFindViewById(R.id.editPhone));
        brand = ((EditText) hasViews.internalFindViewById(R.id.brand));
        plate = ((EditText) hasViews.internalFindViewById(R.id.plate));
        description = ((EditText) hasViews.internalFindViewById(R.id.description));
        labelDescription = ((TextView) hasViews.internalFindViewById(R.id.labelDescription));
        labelPhone = ((TextView) hasViews.internalFindViewById(R.id.labelPhone));
        parentDestinyOrigin = ((ViewGroup) hasViews.internalFindViewById(R.id.parentDestinyOrigin));
        labelAddressGps = ((TextView) hasViews.internalFindViewById(R.id.labelAddressGps));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        // The send button is needed only for its click handler, so it is held in a local variable
        // instead of a field.
        View view_send = hasViews.internalFindViewById(R.id.send);
        // Each listener is attached only when its view exists, so a layout without one of these
        // buttons does not throw.
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.setDate();
                }
            });
        }
        if (setHour != null) {
            setHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.setHour();
                }
            });
        }
        if (setType != null) {
            setType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.setType();
                }
            });
        }
        if (setDirection != null) {
            setDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.setDirection();
                }
            });
        }
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.send();
                }
            });
        }
        if (setAddressGps != null) {
            setAddressGps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarpoolCreateEditActivity_.this.setAddressGps();
                }
            });
        }
        // init() runs last, once every field is assigned and every listener is attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the parent call on the main thread with no delay, so callers on any thread,
        // including the background task in setCarpool, can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolCreateEditActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String _response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolCreateEditActivity_.super.showDialogResponse(_response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolCreateEditActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void showMyPublications() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolCreateEditActivity_.super.showMyPublications();
            }
        }, 0L);
    }

    @Override
    public void repaintFieldsTypeVehicle() {
        // The vehicle-type fields are repainted through the same main-thread queue, because views
        // may only be changed on that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CarpoolCreateEditActivity_.super.repaintFieldsTypeVehicle();
            }
        }, 0L);
    }

    @Override
    public void setCarpool() {
        // Hands the parent setCarpool to BackgroundExecutor, so the caller returns at once and the
        // work runs off the main thread; any UI updates it makes go through the methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCarpool", 0L, "") {
            @Override
            public void execute() {
                try {
                    CarpoolCreateEditActivity_.super.setCarpool();
                } catch (Throwable e) {
                    // Throwables are passed to the process's default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this activity. The fragment constructors keep their fragment so that
     * startForResult can deliver the result to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<CarpoolCreateEditActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarpoolCreateEditActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), CarpoolCreateEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CarpoolCreateEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in this order: androidx fragment, then platform fragment, then an
            // Activity context. A plain non-Activity context cannot receive a result, so it falls
            // back to startActivity and the requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_
                            .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
