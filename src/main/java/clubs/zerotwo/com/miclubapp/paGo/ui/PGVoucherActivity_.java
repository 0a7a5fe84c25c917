/*
 * Extends PGVoucherActivity to bind its views, wire the send button and move dialog, toast and
 * progress calls onto the main thread, and adds a builder for launching the screen. onCreate
 * registers this object with a private notifier while the superclass runs. Each setContentView
 * then fires that notifier, which calls onViewChanged to look up the views, attach the click
 * handler and finally call init(). A map keyed by class holds beans shared through getBean and
 * putBean. IntentBuilder_ chooses how to start the screen from the fragment or context it was
 * built with.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class PGVoucherActivity_ extends PGVoucherActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is installed during
     * onCreate hear its view-changed events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The static notifier is swapped for this instance's one around init_ and super.onCreate
        // so the registration in init_ lands here, then restored so other screens keep theirs;
        // views are bound only by the later setContentView, so nothing in the superclass onCreate
        // can rely on the view fields.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pago_voucher);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Lookup used by onViewChanged; it returns null when the id is not in the current layout.
        return findViewById(i);
    }

    private void init_(Bundle bundle)
    {
        // Registers on whichever notifier is installed at this moment, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        // Each setContentView overload re-runs onViewChanged after the layout is set, so replacing
        // the content rebinds every view field and calls init() again.
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * The Context, AndroidX fragment and platform fragment overloads all build the same builder;
     * the fragment forms use the fragment's host activity as the context.
     */
    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> type)
    {
        // Returns null when nothing was stored under the type; the unchecked cast holds because
        // putBean only stores a T under Class<T>.
        return (T) beans_.get(type);
    }

    @Override
    public <T> void putBean(Class<T> type, T bean)
    {
        // A second put for the same class replaces the earlier bean.
        beans_.put(type, bean);
    }

    @Override
    protected void showDialogResponse(final String message)
    {
        // Hands the superclass call to the main-thread executor with no delay, so callers on a
        // background thread can use it; showToastMesagge and showProgressDialog follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PGVoucherActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PGVoucherActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each field is filled from the current layout; an id missing from it leaves the field
        // null, and a cast throws ClassCastException if a view of another type carries that id.
        mServiceProgressView = hasviews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentLayout = (RelativeLayout)hasviews.internalFindViewById(R.id.parentLayout);
        t1 = (TextView)hasviews.internalFindViewById(R.id.t1);
        t2 = (TextView)hasviews.internalFindViewById(R.id.t2);
        t3 = (TextView)hasviews.internalFindViewById(R.id.t3);
        t4 = (TextView)hasviews.internalFindViewById(R.id.t4);
        t5 = (TextView)hasviews.internalFindViewById(R.id.t5);
        t6 = (TextView)hasviews.internalFindViewById(R.id.t6);
        t7 = (TextView)hasviews.internalFindViewById(R.id.t7);
        t8 = (TextView)hasviews.internalFindViewById(R.id.t8);
        t9 = (TextView)hasviews.internalFindViewById(R.id.t9);
        t10 = (TextView)hasviews.internalFindViewById(R.id.t10);
        logoClub = (ImageView)hasviews.internalFindViewById(R.id.logoClub);
        // The send button is not kept in a field; it only gets a listener that forwards clicks to
        // sendButton(), and it is skipped when the layout lacks it.
        View view = hasviews.internalFindViewById(R.id.sendButton);
        if (view != null)
        {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    PGVoucherActivity_.this.sendButton();
                }
            });
        }
        // Runs last so init() sees every view field already assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PGVoucherActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, PGVoucherActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), PGVoucherActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), PGVoucherActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Tries the AndroidX fragment first, then the platform fragment, then an Activity
            // context, so the result returns to whichever launched it; with any other Context
            // there is no result target, so the request code is dropped.
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
