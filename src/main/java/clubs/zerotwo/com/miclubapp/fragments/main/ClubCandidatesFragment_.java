/*
 * Subclass of ClubCandidatesFragment that sets up the candidates screen with AndroidAnnotations.
 * onCreate registers this fragment on its own view notifier and creates the service client, and
 * onCreateView supplies the layout. onViewCreated leads to onViewChanged, which binds three view
 * fields and then calls init(). getCandidates runs the base load on a BackgroundExecutor thread,
 * while the UI-facing methods are handed to the main thread through UiThreadExecutor. View fields
 * are cleared in onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubCandidatesFragment_
    extends ClubCandidatesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers on it, and restores the previous
        // one after super.onCreate; init_ precedes super.onCreate so service is set when the base
        // onCreate runs.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, in which case the lookups in
        // onViewChanged return null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_club_candidates only when the base onCreateView returns null; it is
        // not attached to the container, since the fragment manager does that.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_candidates, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy because the fragment instance may outlive its view;
        // onViewChanged rebinds these fields on the next view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        candidatesList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated so the root view exists when onViewChanged looks up
        // ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubCandidatesFragment_.FragmentBuilder_ builder() {
        return new ClubCandidatesFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_. get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        candidatesList = ((RecyclerView) hasViews.internalFindViewById(R.id.candidatesList));
        // Called after the fields are assigned, so init() can use candidatesList and parentLayout.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base call to the main thread with no delay, so background work such as
        // getCandidates can call it; the UI methods that follow use the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUICandidates() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesFragment_.super.getUICandidates();
            }

        }
        , 0);
    }

    @Override
    public void setupAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesFragment_.super.setupAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getCandidates() {
        // The id getCandidates lets BackgroundExecutor.cancelAll stop the task; a Throwable from
        // the base method is passed to the default uncaught exception handler rather than dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCandidates", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCandidatesFragment_.super.getCandidates();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubCandidatesFragment_.FragmentBuilder_, ClubCandidatesFragment>
    {


        @Override
        public ClubCandidatesFragment build() {
            // Builds the concrete subclass with the builder's arguments so the lifecycle wiring
            // above applies.
            ClubCandidatesFragment_ fragment_ = new ClubCandidatesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
