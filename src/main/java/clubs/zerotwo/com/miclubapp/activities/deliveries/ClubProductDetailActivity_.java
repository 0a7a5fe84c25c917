/*
 * Binds the layout and views for ClubProductDetailActivity through the AndroidAnnotations runtime
 * API and runs UI work on the main thread. onCreate registers this activity as the view-change
 * listener, runs the parent onCreate, and then sets the layout. Setting the layout fires the
 * notifier, and onViewChanged then looks up each view, attaches the minus, plus, photo and
 * add-product click handlers, and calls init. Several UI methods run their parent versions through
 * UiThreadExecutor. IntentBuilder_ builds the intent that opens this activity and starts it for a
 * result from an activity, a platform fragment or an AndroidX fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

public final class ClubProductDetailActivity_
    extends ClubProductDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView fires it, so onViewChanged runs after every
     * layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    /**
     * This activity's notifier is installed only while init_ and the parent onCreate run, so
     * listeners registered then attach to it; the previous one is restored afterwards. The layout
     * is set last, so init runs only after the parent onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_product_detail_order);
    }

    /**
     * View lookup used by onViewChanged; the cast to T is unchecked.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity with the notifier that onCreate installed just before.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant calls the parent and then notifies, so every new layout rebinds
     * the view fields and runs init again.
     */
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

    /**
     * Entry points that build the opening intent from a Context, a platform Fragment or an
     * AndroidX Fragment.
     */
    public static ClubProductDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubProductDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubProductDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubProductDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubProductDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubProductDetailActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class that was never stored with putBean.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Every view field is assigned before the clicks are wired and init is called, because init
     * and showProducts read these fields. A missing click target is skipped rather than causing a
     * failure.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView));
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        title1 = ((Button) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        title3 = ((Button) hasViews.internalFindViewById(R.id.title3));
        title4 = ((TextView) hasViews.internalFindViewById(R.id.title4));
        editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
        quantityParent = ((LinearLayout) hasViews.internalFindViewById(R.id.quantityParent));
        parentTextCard = ((CardView) hasViews.internalFindViewById(R.id.parentTextCard));
        tag = ((TextView) hasViews.internalFindViewById(R.id.tag));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        {
            View view = hasViews.internalFindViewById(R.id.minus);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubProductDetailActivity_ .this.minus();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.plus);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubProductDetailActivity_ .this.plus();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.parentText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubProductDetailActivity_ .this.parentText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.addProduct);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubProductDetailActivity_ .this.addProduct();
                    }

                }
                );
            }
        }
        init();
    }

    /**
     * Hands the parent implementation to UiThreadExecutor with no delay, so the call runs on the
     * UI thread even when made from another thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubProductDetailActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubProductDetailActivity_ .super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubProductDetailActivity_ .super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubProductDetailActivity_ .super.repaintFields();
            }

        }
        , 0);
    }

    /**
     * init's call to showProducts, and the repaintFields it triggers, both pass through this
     * executor.
     */
    @Override
    public void showProducts() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubProductDetailActivity_ .super.showProducts();
            }

        }
        , 0);
    }

    /**
     * Holds at most one fragment, and the constructor that was used decides who receives the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubProductDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubProductDetailActivity_ .class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so that
         * startForResult delivers the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubProductDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubProductDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the AndroidX fragment, then the platform fragment, then an Activity context. A
         * plain Context can't receive results, so in that case it only starts the activity and
         * requestCode goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode,lastOptions);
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
