/*
 * Wires the detail screen at runtime with AndroidAnnotations helpers: it obtains the service
 * client, sets the layout, binds each view field and click handler, and then calls init. It moves
 * getClassified and setQuestion onto BackgroundExecutor tasks and sends the progress, dialog,
 * toast and screen-filling methods to the main thread, so the parent's network code can call UI
 * methods from a worker thread. A nested builder creates launch intents from a context or from
 * either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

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

public final class ClubClassifiedDetailActivity_
    extends ClubClassifiedDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners for this instance; setContentView fires it, so views are looked up only
     * after the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class for the BeanHolder contract.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the listener and the parent's
        // onCreate runs, then restores the previous notifier so later registrations do not land
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds the views and calls init; by
        // then service, moduleContext and config are already set.
        setContentView(R.layout.activity_club_detail_classified);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with a ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before the layout triggers init, which starts the first fetch through this
        // client.
        this.service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Each setContentView overload notifies the listeners, so binding happens whichever one is
        // used.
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
     * Builders for starting this screen; the started screen finishes itself unless the intent
     * carries a non-empty PARAM_CLASSIFIED extra.
     */
    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds each field by id, attaches click handlers only to views the layout actually contains,
     * and calls init last so that init sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        title3 = ((WebView) hasViews.internalFindViewById(R.id.title3));
        title4 = ((TextView) hasViews.internalFindViewById(R.id.title4));
        buttonContact = ((Button) hasViews.internalFindViewById(R.id.buttonContact));
        buttonAsk = ((Button) hasViews.internalFindViewById(R.id.buttonAsk));
        buttonWhatsapp = ((Button) hasViews.internalFindViewById(R.id.buttonWhatsapp));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        tag = ((TextView) hasViews.internalFindViewById(R.id.tag));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        commentlist = ((RecyclerView) hasViews.internalFindViewById(R.id.commentlist));
        View view_parentText = hasViews.internalFindViewById(R.id.parentText);
        if (buttonWhatsapp!= null) {
            buttonWhatsapp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    ClubClassifiedDetailActivity_.this.buttonWhatsapp();
                }

            }
            );
        }

        if (view_parentText!= null) {
            view_parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubClassifiedDetailActivity_.this.parentText();
                }
            });
        }
        if (buttonContact!= null) {
            buttonContact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    ClubClassifiedDetailActivity_.this.buttonContact();
                }

            }
            );
        }
        if (buttonAsk!= null) {
            buttonAsk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    ClubClassifiedDetailActivity_.this.buttonAsk();
                }

            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean status) {
        // Queued to the main thread so the parent's background fetch and post can call it without
        // touching views from a worker.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showProgressDialog(status);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        // Same main-thread routing for error dialogs raised by the background work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showDialogResponse(msg);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showToastMesagge(msg);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // The parent's getClassified calls setListAdapter through this override, so the views are
        // filled on the main thread after the worker finishes the fetch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getClassified() {
        // Runs the parent's blocking fetch on a worker under the id "getClassified", the id
        // cancelled in onStop and onDestroy; any throwable goes to the default uncaught handler
        // instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClassified", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubClassifiedDetailActivity_.super.getClassified();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setQuestion(final String question) {
        // Same pattern for posting a question under the id "setQuestion"; the text is captured for
        // the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setQuestion", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubClassifiedDetailActivity_.super.setQuestion(question);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubClassifiedDetailActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubClassifiedDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a framework fragment, so the result goes
            // back to the fragment; otherwise an Activity context is used, and any other context
            // starts the screen with no request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
