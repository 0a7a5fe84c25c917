/*
 * Extends the classified edit screen with view binding, click wiring, service lookup and thread
 * hand-off for its methods. In onCreate, this instance's notifier is made current so that init_
 * registers this activity as its listener and fetches the service client before the base onCreate
 * runs. The previous notifier is then restored, and the layout is set. Setting the layout fires
 * onViewChanged, which binds every field, attaches the click handlers and finally calls init().
 * The UI-facing overrides queue the base method on the main thread, the two loading methods run
 * the base method on a background executor, and IntentBuilder_ builds and launches the intent that
 * opens this screen.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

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

public final class ClubClassifiedEditActivity_
    extends ClubClassifiedEditActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. It only learns about listeners registered while it is the current
     * notifier, which is the window between the two replaceNotifier calls in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class key; putBean with a class already present replaces the earlier
     * bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this instance's notifier and hands back whichever one was
        // current, so the registration made inside init_ lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made elsewhere after this point do not
        // reach this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate has returned. View fields, click handlers
        // and init() are therefore not available to code running inside the base onCreate.
        setContentView(R.layout.activity_club_edit_classified);
    }

    /**
     * Used by onViewChanged through HasViews. An id that is missing from the current layout yields
     * null, which is why every listener below is guarded by a null check.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the service field is already set when the base
        // class's onCreate runs.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView overload notifies after inflating. Calling any of them again re-binds
     * all fields, attaches fresh click listeners and runs init() a second time.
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

    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(Context context) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(context);
    }

    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(fragment);
    }

    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // The cast is unchecked. The result is null when nothing was stored for that class, and a
        // wrong type only fails where the caller uses the value.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Runs once per setContentView call. It resolves every field from the new content, and each
     * cast throws ClassCastException if the layout puts a different widget type under that id.
     * There are 11 image slots, each paired with its own progress bar, plus three extra-photo
     * containers.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
        image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
        progress1 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress1));
        image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
        progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
        image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
        progress3 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress3));
        image4 = ((ImageView) hasViews.internalFindViewById(R.id.image4));
        progress4 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress4));
        image5 = ((ImageView) hasViews.internalFindViewById(R.id.image5));
        progress5 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress5));
        image6 = ((ImageView) hasViews.internalFindViewById(R.id.image6));
        progress6 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress6));
        image7 = ((ImageView) hasViews.internalFindViewById(R.id.image7));
        progress7 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress7));
        image8 = ((ImageView) hasViews.internalFindViewById(R.id.image8));
        progress8 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress8));
        image9 = ((ImageView) hasViews.internalFindViewById(R.id.image9));
        progress9 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress9));
        image10 = ((ImageView) hasViews.internalFindViewById(R.id.image10));
        progress10 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress10));
        image11 = ((ImageView) hasViews.internalFindViewById(R.id.image11));
        progress11 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress11));
        linearPhotosExtra1 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearPhotosExtra1));
        linearPhotosExtra2 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearPhotosExtra2));
        linearPhotosExtra3 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearPhotosExtra3));
        addMorePhotos = ((Button) hasViews.internalFindViewById(R.id.addMorePhotos));
        setCategory = ((EditText) hasViews.internalFindViewById(R.id.setCategory));
        eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        eValue = ((EditText) hasViews.internalFindViewById(R.id.eValue));
        eDescription = ((EditText) hasViews.internalFindViewById(R.id.eDescription));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        eEmail = ((EditText) hasViews.internalFindViewById(R.id.eEmail));
        ePhone = ((EditText) hasViews.internalFindViewById(R.id.ePhone));
        eWhatsapp = ((EditText) hasViews.internalFindViewById(R.id.eWhatsapp));
        setState = ((EditText) hasViews.internalFindViewById(R.id.setState));
        // The send button and the photo pick/delete views are kept only as locals. They are needed
        // just to attach listeners and are not stored on the activity.
        View view_send = hasViews.internalFindViewById(R.id.send);
        View view_photo1 = hasViews.internalFindViewById(R.id.photo1);
        View view_photo1Delete = hasViews.internalFindViewById(R.id.photo1Delete);
        View view_photo2 = hasViews.internalFindViewById(R.id.photo2);
        View view_photo2Delete = hasViews.internalFindViewById(R.id.photo2Delete);
        View view_photo3 = hasViews.internalFindViewById(R.id.photo3);
        View view_photo3Delete = hasViews.internalFindViewById(R.id.photo3Delete);
        View view_photo4 = hasViews.internalFindViewById(R.id.photo4);
        View view_photo4Delete = hasViews.internalFindViewById(R.id.photo4Delete);
        View view_photo5 = hasViews.internalFindViewById(R.id.photo5);
        View view_photo5Delete = hasViews.internalFindViewById(R.id.photo5Delete);
        View view_photo6 = hasViews.internalFindViewById(R.id.photo6);
        View view_photo6Delete = hasViews.internalFindViewById(R.id.photo6Delete);
        View view_photo7 = hasViews.internalFindViewById(R.id.photo7);
        View view_photo7Delete = hasViews.internalFindViewById(R.id.photo7Delete);
        View view_photo8 = hasViews.internalFindViewById(R.id.photo8);
        View view_photo8Delete = hasViews.internalFindViewById(R.id.photo8Delete);
        View view_photo9 = hasViews.internalFindViewById(R.id.photo9);
        View view_photo9Delete = hasViews.internalFindViewById(R.id.photo9Delete);
        View view_photo10 = hasViews.internalFindViewById(R.id.photo10);
        View view_photo10Delete = hasViews.internalFindViewById(R.id.photo10Delete);
        View view_photo11 = hasViews.internalFindViewById(R.id.photo11);
        View view_photo11Delete = hasViews.internalFindViewById(R.id.photo11Delete);
        // When the id is absent, the view is simply left without a handler instead of crashing.
        if (setCategory!= null) {
            setCategory.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setCategory();
                }

            }
            );
        }
        // Tapping the state field calls setState(), which presumably opens a chooser; the field
        // itself acts as a button.
        if (setState!= null) {
            setState.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setState();
                }

            }
            );
        }
        // Both date fields open their pickers on click rather than taking typed input.
        if (setInitDate!= null) {
            setInitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setInitDate();
                }

            }
            );
        }
        if (setEndDate!= null) {
            setEndDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setEndDate();
                }

            }
            );
        }
        // Send goes straight to the base send(); any validation or threading is that method's own
        // concern.
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.send();
                }

            }
            );
        }
        if (addMorePhotos!= null) {
            addMorePhotos.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.addMorePhotos();
                }

            }
            );
        }
        // Every photo slot gets a pair of handlers, setPhotoN for choosing an image and
        // deletePhotoN for clearing it, with N running from 1 to 11.
        if (view_photo1!= null) {
            view_photo1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto1();
                }

            }
            );
        }
        if (view_photo1Delete!= null) {
            view_photo1Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto1();
                }

            }
            );
        }
        if (view_photo2!= null) {
            view_photo2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto2();
                }

            }
            );
        }
        if (view_photo2Delete!= null) {
            view_photo2Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto2();
                }

            }
            );
        }
        if (view_photo3!= null) {
            view_photo3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto3();
                }

            }
            );
        }
        if (view_photo3Delete!= null) {
            view_photo3Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto3();
                }

            }
            );
        }
        if (view_photo4!= null) {
            view_photo4 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto4();
                }

            }
            );
        }
        if (view_photo4Delete!= null) {
            view_photo4Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto4();
                }

            }
            );
        }
        if (view_photo5!= null) {
            view_photo5 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto5();
                }

            }
            );
        }
        if (view_photo5Delete!= null) {
            view_photo5Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto5();
                }

            }
            );
        }
        if (view_photo6!= null) {
            view_photo6 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto6();
                }

            }
            );
        }
        if (view_photo6Delete!= null) {
            view_photo6Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto6();
                }

            }
            );
        }
        if (view_photo7!= null) {
            view_photo7 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto7();
                }

            }
            );
        }
        if (view_photo7Delete!= null) {
            view_photo7Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto7();
                }

            }
            );
        }
        if (view_photo8!= null) {
            view_photo8 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto8();
                }

            }
            );
        }
        if (view_photo8Delete!= null) {
            view_photo8Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto8();
                }

            }
            );
        }
        if (view_photo9!= null) {
            view_photo9 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto9();
                }

            }
            );
        }
        if (view_photo9Delete!= null) {
            view_photo9Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto9();
                }

            }
            );
        }
        if (view_photo10!= null) {
            view_photo10 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto10();
                }

            }
            );
        }
        if (view_photo10Delete!= null) {
            view_photo10Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto10();
                }

            }
            );
        }
        if (view_photo11!= null) {
            view_photo11 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto11();
                }

            }
            );
        }
        // Slot 11 is the last pair; a new slot would need its own ids, fields and handler pair
        // added here and in the base class.
        if (view_photo11Delete!= null) {
            view_photo11Delete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto11();
                }

            }
            );
        }
        // Called last, so init() can rely on every bound field and registered click handler.
        init();
    }

    /**
     * Queues the base method on the main thread with zero delay and returns without waiting. This
     * lets background work call it, and the call runs after any code already queued on the main
     * thread.
     */
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The explicit super call reaches the base implementation. Calling
                // showProgressDialog here would re-enter this override and keep re-posting
                // forever.
                ClubClassifiedEditActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off as showProgressDialog. The response string is captured as final
     * for the Runnable.
     */
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    /**
     * Queued like the other UI calls, so a toast requested from a worker thread is shown on the
     * main thread.
     */
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    /**
     * Labels are applied asynchronously. Code that reads label text right after this call may
     * still see the old values.
     */
    public void setLabels() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.setLabels();
            }

        }
        , 0);
    }

    /**
     * The show flag is captured by the Runnable, so a later call with a different value is simply
     * applied after this one, in posting order.
     */
    public void setVisualsForExtraPhotos(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.setVisualsForExtraPhotos(show);
            }

        }
        , 0);
    }

    /**
     * Filling the form from classified data is deferred to the main thread. Calling it before
     * onViewChanged has bound the fields leaves them null when the task runs.
     */
    public void setClassifiedData() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.setClassifiedData();
            }

        }
        , 0);
    }

    /**
     * Displays categories on the main thread. getCategoryClassifieds runs in the background and
     * can safely call this to present its results.
     */
    public void showCategories() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubClassifiedEditActivity_.super.showCategories();
            }

        }
        , 0);
    }

    /**
     * Runs the base loader on a background thread and returns at once. The task id
     * "getCategoryClassifieds" lets BackgroundExecutor.cancelAll with that id cancel it.
     */
    public void getCategoryClassifieds() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryClassifieds", 0, "") {

                            public void execute() {
                                try {
                                    ClubClassifiedEditActivity_.super.getCategoryClassifieds();
                                } catch (Throwable e) {
                                    // Any Throwable from the base method goes to the default
                                    // uncaught exception handler. The failure is then handled like
                                    // a crash instead of vanishing inside the executor.
                                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                }
                            }

                        }
                )
                ;
    }

    /**
     * Same background pattern, registered under the id "setClassified". Its UI feedback has to go
     * through the main-thread overrides above.
     */
    public void setClassified() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setClassified", 0, "") {

                            public void execute() {
                                try {
                                    ClubClassifiedEditActivity_.super.setClassified();
                                } catch (Throwable e) {
                                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                }
                            }

                        }
                )
                ;
    }

    /**
     * Remembers at most one launching fragment. The constructor used decides which one is set, and
     * that choice determines where a result is delivered.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubClassifiedEditActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubClassifiedEditActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent, while the
            // fragment itself is kept so it can receive the result.
            super(fragment.getActivity(), ClubClassifiedEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch target in order: support fragment, then platform fragment, then an Activity
         * context. Any other context, such as an application Context, falls back to plain
         * startActivity, where requestCode is ignored and no result ever comes back.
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
            // The returned starter is bound to the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
