/*
 * Concrete ClubPasalapaginaFragment that binds a LinearLayout, a WebView, a waiting TextView and a
 * progress view, and supplies the service client. getUIWebInfo, setDataWeb and the progress,
 * dialog and toast helpers are posted to the main thread through UiThreadExecutor.
 * getPasalapaginaInfo runs on BackgroundExecutor. Views are bound in onViewChanged, followed by
 * init, and released in onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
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

public final class ClubPasalapaginaFragment_
    extends ClubPasalapaginaFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier, made current only while onCreate runs, so the registration in init_
     * targets this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced for the duration of setup and restored afterwards,
        // leaving other listeners untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so service is already assigned when the parent's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no content view exists, before onCreateView or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_club_pasalapagina only if the parent class did not supply its own
        // view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_pasalapagina, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing these references after the view is gone means later UI tasks see null fields,
        // not destroyed views.
        contentView_ = null;
        parentLayout = null;
        body = null;
        textWebWait = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged, which binds the views and calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Class-keyed object holder; a lookup for a class never stored returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        // Called only after all four view fields are bound, since init may use any of them.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Zero-delay main-thread post, which lets the progress indicator be toggled from the
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showProgressDialog(show);
            }

        }
, 0);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showDialogResponse(message);
            }

        }
, 0);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showToastMesagge(message);
            }

        }
, 0);
    }

    @Override
    public void getUIWebInfo() {
        // Forced onto the main thread whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.getUIWebInfo();
            }

        }
, 0);
    }

    @Override
    public void setDataWeb() {
        // Also posted to the main thread, because it updates the WebView, and WebView methods must
        // be called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.setDataWeb();
            }

        }
, 0);
    }

    @Override
    public void getPasalapaginaInfo() {
        // Performs the request on a background thread. Any Throwable is forwarded to the default
        // uncaught-exception handler so failures still surface.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPasalapaginaInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPasalapaginaFragment_.super.getPasalapaginaInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * Creates the fragment with exactly the arguments collected by the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubPasalapaginaFragment>
    {


        @Override
        public ClubPasalapaginaFragment build() {
            ClubPasalapaginaFragment_ fragment_ = new ClubPasalapaginaFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
