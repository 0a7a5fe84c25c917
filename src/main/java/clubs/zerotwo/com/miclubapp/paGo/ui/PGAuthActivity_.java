/*
 * Extends PGAuthActivity, filling its view fields, injecting IAservice and moving some of its
 * methods onto the right thread through the AndroidAnnotations runtime. onCreate installs this
 * activity's own notifier while init_ registers the activity as a listener and creates the service
 * client. It then runs the base onCreate, restores the earlier notifier and sets the layout. Each
 * setContentView override fires the notifier, which calls onViewChanged to bind views and the send
 * button and then call init(). The dialog and toast methods are posted to the UI thread, authOthp
 * runs on a background executor, and IntentBuilder_ starts the screen from a context or either
 * kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;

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

public final class PGAuthActivity_ extends PGAuthActivity
    implements BeanHolder, HasViews, OnViewChangedListener {


private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

/**
 * Backs getBean and putBean; one object per class key.
 */
private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

@Override
public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it replaces, so the listener registration done in init_
    // goes to onViewChangedNotifier_ and the earlier one can be restored after super.onCreate.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Setting the layout through the override below fires onViewChanged, so the view fields are
    // filled and init() runs only from this point on.
    setContentView(R.layout.activity_pago_autht);
}

@Override
public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
}

private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // IAservice is set before super.onCreate, so the base onCreate can already use it.
    IAservice = IAPaGoServiceClient_.getInstance_(this, null);
}

@Override
public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

public static PGAuthActivity_.IntentBuilder_ intent(Context context) {
    return new PGAuthActivity_.IntentBuilder_(context);
}

public static PGAuthActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PGAuthActivity_.IntentBuilder_(fragment);
}

public static PGAuthActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new PGAuthActivity_.IntentBuilder_(fragment);
}

@Override
public<T> T getBean(Class<T> beanClass) {
    // The cast is unchecked; a class that was never put returns null.
    return ((T) (beans_.get(beanClass)));
}

@Override
public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
}

@Override
public void onViewChanged(HasViews hasViews) {
    // The progress view id is taken from the clubs.zerotwo.com.pradera R class, while every other
    // id comes from the app's own R.
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    c1 = ((EditText) hasViews.internalFindViewById(R.id.c1));
    c2 = ((EditText) hasViews.internalFindViewById(R.id.c2));
    c3 = ((EditText) hasViews.internalFindViewById(R.id.c3));
    c4 = ((EditText) hasViews.internalFindViewById(R.id.c4));
    logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
    textEmail = ((TextView) hasViews.internalFindViewById(R.id.textEmail));
    {
        View view = hasViews.internalFindViewById(R.id.sendButton);
        // If the layout has no sendButton, no click listener is attached and sendButton() is never
        // called from here.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PGAuthActivity_.this.sendButton();
                }
            });
        }
    }
    // init() runs after every field is bound, and again on every later setContentView call, since
    // each one notifies.
    init();
}

@Override
public void showProgressDialog(final boolean flag) {
    // Posted through UiThreadExecutor with no delay, so authOthp can call these three methods from
    // its background thread while the base code works on views.
    UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
            PGAuthActivity_.super.showProgressDialog(flag);
        }
    }
    , 0);
}

@Override
protected void showDialogResponse(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
            PGAuthActivity_.super.showDialogResponse(response);
        }
    }
    , 0);
}

@Override
protected void showToastMesagge(final String response) {
    UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
            PGAuthActivity_.super.showToastMesagge(response);
        }
    }
    , 0);
}

@Override
public void authOthp() {

    // The base authOthp runs on BackgroundExecutor and this call returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


        @Override
        public void execute() {
            try {
                PGAuthActivity_.super.authOthp();
            } catch (Throwable e) {
                // Any Throwable goes to the default uncaught exception handler instead of being
                // dropped inside the executor task.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
    });
}

public static class IntentBuilder_
    extends ActivityIntentBuilder<PGAuthActivity_.IntentBuilder_> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
        super(context, PGAuthActivity_.class);
    }

    /**
     * The fragment's host activity is used as the context, so the fragment must already be
     * attached.
     */
    public IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), PGAuthActivity_.class);
        this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), PGAuthActivity_.class);
        fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // Order of choice: support fragment, then framework fragment, then an Activity context,
        // then a plain context. The support fragment path does not pass lastOptions. A plain
        // context uses startActivity, so requestCode is unused and no result comes back.
        if (fragmentSupport!= null) {
            fragmentSupport.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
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
