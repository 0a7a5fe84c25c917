/*
 * Extends the QR screen with view binding, click wiring and thread dispatch. onCreate registers
 * this object on its own view-change notifier and obtains the service client. Once the view
 * exists, onViewChanged binds the instruction views and the layouts, wires sendButton and then
 * calls init(). The dialog and toast methods are posted to the main thread, and setQR runs on a
 * background executor. Each of these forwards to the superclass.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ClubQRFragment_
    extends ClubQRFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final  Map<Class<?> , Object> beans_ = ( new HashMap<Class<?> , Object>());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only around init_ and super.onCreate, so the listener
        // registered in init_ belongs to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No root view means every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_club_qr is used only when the superclass returns no view. It is inflated
            // without attaching because the host attaches the result.
            contentView_ = inflater.inflate(R.layout.fragment_club_qr, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the root and the four bound widgets; onViewChanged binds them again for the
        // next view.
        contentView_ = null;
        instructionsDefault = null;
        instructions = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity() , this );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubQRFragment_.FragmentBuilder_ builder() {
        return new ClubQRFragment_.FragmentBuilder_();
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        instructionsDefault = ((TextView) hasViews.internalFindViewById(R.id.instructionsDefault));
        // instructions is cast to WebView and instructionsDefault to TextView, so the views under
        // these ids must have those types or the casts throw.
        instructions = ((WebView) hasViews.internalFindViewById(R.id.instructions));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        {
            // sendButton has no field. It is looked up only for its click handler, which is
            // skipped when the view is absent.
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubQRFragment_.this.sendButton();
                    }

                }
                );
            }
        }
        // Called after binding and wiring, so init() sees the widgets in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isprogress) {
        // Posted to the main thread, so background code such as setQR can call it. The caller does
        // not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showProgressDialog(isprogress);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showToastMesagge(success);
            }
        }
        , 0);
    }

    @Override
    public void setQR(final String name) {
        // The name is captured at call time, and the superclass work runs on a background task
        // whose id is setQR.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setQR", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubQRFragment_.super.setQR(name);
                } catch (Throwable e) {
                    // A failure is routed to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Creating the fragment through build() yields this subclass, so the thread overrides above
     * apply to it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubQRFragment_.FragmentBuilder_, ClubQRFragment>
    {


        @Override
        public ClubQRFragment build() {
            ClubQRFragment_ fragment_ = new ClubQRFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
