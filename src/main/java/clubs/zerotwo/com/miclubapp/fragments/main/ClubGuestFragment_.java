/*
 * ClubGuestFragment_ extends ClubGuestFragment to bind its views, click handlers and service
 * client, and to move selected methods onto the UI thread or a background executor. onCreate
 * installs this fragment's notifier, registers for view callbacks and fetches the service client
 * before the parent's onCreate runs. onCreateView keeps or inflates the root view. onViewCreated
 * then fires onViewChanged, which looks up every view field by id, attaches click listeners and
 * ends by calling init(). onDestroyView nulls those fields so no views outlive the fragment's
 * view, and builder() creates instances carrying the builder's arguments.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class ClubGuestFragment_
    extends ClubGuestFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; it receives the listener registered in init_ because
     * onCreate makes it the current notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it, and onDestroyView
     * clears it.
     */
    private View contentView_;
    /**
     * Per-instance store for BeanHolder, keyed by class, so a second putBean with the same class
     * replaces the first value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this fragment's notifier, and the
        // previous notifier is restored afterwards so other components keep theirs. init_ runs
        // before super.onCreate, so service is already set when the parent's onCreate code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null; the null checks in onViewChanged then skip attaching listeners.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the parent takes precedence; the layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_user_guests, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first and the fields are cleared afterwards; onViewChanged
        // assigns them again the next time a view is created.
        super.onDestroyView();
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        textViewGuest = null;
        button1 = null;
        button2 = null;
        buttonGroupLoad = null;
        buttonGroupLoadSample = null;
        parentFields = null;
        adImage = null;
        progressAdImage = null;
        adHeaderImage = null;
        progressAdHeaderImage = null;
        adImageParent = null;
        adHeaderImageParent = null;
        editText1 = null;
        editText2 = null;
        button3 = null;
        title1 = null;
        title2 = null;
        title3 = null;
        title4 = null;
        buttonSearch = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because of
        // the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the parent's onViewCreated has run, and it passes this
        // fragment as the HasViews source for the lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when nothing was stored for the key; the cast is unchecked, so a wrongly
        // typed value fails at the caller rather than here.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a missing id leaves the field null;
        // casting null does not throw.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        textViewGuest = ((TextView) hasViews.internalFindViewById(R.id.textViewGuest));
        button1 = ((Button) hasViews.internalFindViewById(R.id.button1));
        button2 = ((Button) hasViews.internalFindViewById(R.id.button2));
        buttonGroupLoad = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoad));
        buttonGroupLoadSample = ((Button) hasViews.internalFindViewById(R.id.buttonGroupLoadSample));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        editText1 = ((EditText) hasViews.internalFindViewById(R.id.editText1));
        editText2 = ((EditText) hasViews.internalFindViewById(R.id.editText2));
        button3 = ((Button) hasViews.internalFindViewById(R.id.button3));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        title3 = ((TextView) hasViews.internalFindViewById(R.id.title3));
        title4 = ((TextView) hasViews.internalFindViewById(R.id.title4));
        buttonSearch = ((Button) hasViews.internalFindViewById(R.id.buttonSearch));
        // This view is held only locally, for its click listener, and is not kept as a field.
        View view_showMyGuest = hasViews.internalFindViewById(R.id.showMyGuest);
        // Each listener is attached only when its view exists, and every click delegates to the
        // parent method of the same name.
        if (buttonSearch!= null) {
            buttonSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.buttonSearch();
                }

            });
        }
        if (button3 != null) {
            button3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.button3();
                }

            });
        }
        if (buttonGroupLoad != null) {
            buttonGroupLoad.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.buttonGroupLoad();
                }

            });
        }
        if (buttonGroupLoadSample != null) {
            buttonGroupLoadSample.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.buttonGroupLoadSample();
                }

            });
        }
        if (view_showMyGuest!= null) {
            view_showMyGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.showMyGuest();
                }

            });
        }
        if (button1 != null) {
            button1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.button1();
                }

            });
        }
        if (button2 != null) {
            button2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.button2();
                }

            });
        }
        // init runs once per binding pass, after all fields and listeners are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the UI thread with no delay, so a background caller returns
        // before the dialog state changes; show is captured for the later run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the parent's implementation; an unqualified call
                // would reach this override again and post itself endlessly.
                ClubGuestFragment_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same UI-thread hand-off as above, capturing message so the dialog shows the text passed
        // at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.showDialogResponse(message);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.showToastMesagge(message);
            }

        }, 0);
    }

    @Override
    public void getUIAccessParameters() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.getUIAccessParameters();
            }

        }, 0);
    }

    @Override
    public void repaintFields(final boolean limited) {
        // The limited flag is captured when the call is made and passed unchanged to the parent's
        // repaint on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.repaintFields(limited);
            }

        }, 0);
    }

    @Override
    public void getUIGuests() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.getUIGuests();
            }

        }, 0);
    }

    @Override
    public void setConfigLabels() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.setConfigLabels();
            }

        }, 0);
    }

    @Override
    public void setupAds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.setupAds();
            }

        }, 0);
    }

    @Override
    public void setupConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.setupConfig();
            }

        }, 0);
    }

    @Override
    public void cleanFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.cleanFields();
            }

        }, 0);
    }

    @Override
    public void getAccessParameters() {
        // Runs the parent's method on a background executor and returns at once. The task carries
        // the method name as its id, so it can be cancelled by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessParameters", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.getAccessParameters();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failure
                    // is reported like an uncaught exception on this thread instead of being
                    // dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getConfigGuestV1() {
        // Same background hand-off as getAccessParameters, with its own task id and the same
        // routing of failures.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfigGuestV1", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.getConfigGuestV1();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addGroupGuest() {
        // Same background pattern; callers cannot rely on the group having been added when this
        // returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroupGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.addGroupGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addGuest() {
        // Same background pattern as addGroupGuest, with the task id addGuest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.addGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder whose build() returns this subclass, so the bindings and thread hand-offs above
     * apply to fragments made through it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubGuestFragment>
    {


        @Override
        public ClubGuestFragment build() {
            ClubGuestFragment_ fragment_ = new ClubGuestFragment_();
            // Arguments gathered by FragmentBuilder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
