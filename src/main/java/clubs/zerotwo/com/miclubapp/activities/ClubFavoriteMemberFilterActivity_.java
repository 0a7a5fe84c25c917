/*
 * Subclass that puts the parent activity's annotations into effect. It registers for view binding
 * before super.onCreate, sets the layout, and, once the content view is set, looks up the views,
 * attaches the click handlers and calls init. Methods marked for the UI thread are reposted with
 * UiThreadExecutor. Methods marked for the background run as BackgroundExecutor tasks whose ids
 * match the ones onStop and onDestroy cancel. IntentBuilder_ launches this class from an activity,
 * a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFavoriteMemberFilterActivity_
    extends ClubFavoriteMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a view listener so onViewChanged runs when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class for getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * The own notifier must be the current one while init_ registers the listener. The earlier
     * notifier is restored before setContentView, which notifies through the own notifier field
     * directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_favorite_general_member_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Creates the service client before any view or load code runs, since init may call getMembers
     * at once.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView variant notifies after the views exist, which runs onViewChanged and so
     * init.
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
     * Each overload returns a builder aimed at this subclass, which is the class that wires the
     * annotated behaviour.
     */
    public static ClubFavoriteMemberFilterActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubFavoriteMemberFilterActivity_ .IntentBuilder_(context);
    }

    public static ClubFavoriteMemberFilterActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubFavoriteMemberFilterActivity_ .IntentBuilder_(fragment);
    }

    public static ClubFavoriteMemberFilterActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFavoriteMemberFilterActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast; it returns null when no bean was stored for the class.
     */
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds the fields, attaches listeners only to views found in the layout, then calls init last
     * so init sees every field set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        filterText = hasViews.internalFindViewById(R.id.filterText);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        relativeLayoutFilter = ((ViewGroup) hasViews.internalFindViewById(R.id.relativeLayoutFilter));
        selectSpecialFilter = ((Button) hasViews.internalFindViewById(R.id.selectSpecialFilter));
        // These three buttons are not kept as fields; they are only looked up to take click
        // listeners.
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        View view_removeFilter = hasViews.internalFindViewById(R.id.removeFilter);
        View view_removeSpecialFilter = hasViews.internalFindViewById(R.id.removeSpecialFilter);
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_ .this.filterButton();
                }
            });
        }
        if (view_removeFilter!= null) {
            view_removeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_ .this.removeFilter();
                }
            });
        }
        // selectSpecialFilter is the field bound just above, so this reuses it instead of a second
        // lookup.
        if (selectSpecialFilter!= null) {
            selectSpecialFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_ .this.selectSpecialFilter();
                }
            });
        }
        if (view_removeSpecialFilter!= null) {
            view_removeSpecialFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_ .this.removeSpecialFilter();
                }
            });
        }
        init();
    }

    /**
     * Background code calls these display helpers, so each one hands the parent's version to the
     * main thread instead of touching views directly.
     */
    @Override
    public void showProgressDialog(final boolean shouldShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .showProgressDialog(shouldShow);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * setUser and setListAdapter are reached from background or listener code. Reposting keeps
     * adapter and view changes on the main thread.
     */
    @Override
    public void setUser(final ClubMember memberObj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .setUser(memberObj);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void showFilter(final List<ClubGeneralFilter> filters) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFavoriteMemberFilterActivity_.super .showFilter(filters);
            }
        }, 0L);
    }

    /**
     * Queues the parent's load with id "getMembers" and no delay. The same id lets cancelAll stop
     * it.
     */
    @Override
    public void getMembers() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, ""){


            @Override
            public void execute() {
                try {
                    ClubFavoriteMemberFilterActivity_.super .getMembers();
                } catch (Throwable e) {
                    // Any throwable escaping the task goes to the default uncaught handler instead
                    // of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addMemberFavorite() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addMemberFavorite", 0L, ""){


            @Override
            public void execute() {
                try {
                    ClubFavoriteMemberFilterActivity_.super .addMemberFavorite();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getFilter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFilter", 0L, ""){


            @Override
            public void execute() {
                try {
                    ClubFavoriteMemberFilterActivity_.super .getFilter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds and starts the intent for this subclass; the fragment fields decide which component
     * receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFavoriteMemberFilterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFavoriteMemberFilterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFavoriteMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFavoriteMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then the activity context. A
         * context that is not an activity starts without a request code, so no result comes back
         * to it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned after any launch path, holding the context used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
