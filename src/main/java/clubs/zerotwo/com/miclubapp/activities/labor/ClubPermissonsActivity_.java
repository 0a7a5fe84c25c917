/*
 * Runs the labor-permission request screen. On creation it obtains the service client, inflates
 * the permissions layout, binds every view field and click handler, and only then calls init().
 * Overrides repost the progress dialog, response dialog and toast calls to the main thread, while
 * setPermissions runs on a background executor. A nested builder creates the Intent that opens
 * this screen from a Context or from either fragment type, and picks which of them receives the
 * result.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubPermissonsActivity_
  extends ClubPermissonsActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; each setContentView override fires it, so onViewChanged runs once
   * the layout is in place.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Keyed by class, so storing a second value under the same class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this instance's notifier first makes the registration inside init_ attach to
    // onViewChangedNotifier_. The previous notifier is restored after super.onCreate so that later
    // registrations elsewhere are not captured here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call fires notifyViewChanged, which runs onViewChanged: views are bound, listeners
    // attached and init() called. The service was already set in init_.
    setContentView(R.layout.activity_club_labor_permissions);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast. If the caller's expected type does not match the actual view, a
    // ClassCastException surfaces at the assignment site rather than here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate and before init(), so both can already use the service
    // client.
    service = ClubServiceClient_.getInstance_(this, null);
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

  public static ClubPermissonsActivity_.IntentBuilder_ intent(Context context) {
    return new ClubPermissonsActivity_.IntentBuilder_(context);
  }

  public static ClubPermissonsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubPermissonsActivity_.IntentBuilder_(fragment);
  }

  public static ClubPermissonsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ClubPermissonsActivity_.IntentBuilder_(fragment);
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Returns null when nothing was stored under the key.
    return ((T) beans_.get(key));
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the layout has no view with that id. Listeners below are attached
    // only to views that were found.
    parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    setPermissionType = hasViews.internalFindViewById(R.id.setPermissionType);
    setdays = hasViews.internalFindViewById(R.id.setdays);
    setDate2 = hasViews.internalFindViewById(R.id.setDate2);
    setDate = hasViews.internalFindViewById(R.id.setDate);
    setComment = hasViews.internalFindViewById(R.id.setComment);
    username = hasViews.internalFindViewById(R.id.username);
    status = hasViews.internalFindViewById(R.id.status);
    labelAttachFile = hasViews.internalFindViewById(R.id.labelAttachFile);
    labelNameAttachFile = hasViews.internalFindViewById(R.id.labelNameAttachFile);
    imagePreview = hasViews.internalFindViewById(R.id.imagePreview);
    imageRelativeParent = hasViews.internalFindViewById(R.id.imageRelativeParent);
    parentAttachFile = hasViews.internalFindViewById(R.id.parentAttachFile);
    payDay = hasViews.internalFindViewById(R.id.payDay);
    rYes = hasViews.internalFindViewById(R.id.rYes);
    rNo = hasViews.internalFindViewById(R.id.rNo);
    parentSelectPaymentType = hasViews.internalFindViewById(R.id.parentSelectPaymentType);
    labelPaymentType = hasViews.internalFindViewById(R.id.labelPaymentType);
    paymentTypeButton = hasViews.internalFindViewById(R.id.paymentTypeButton);
    // These three are kept as locals because they are only needed to attach click handlers.
    View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
    View view_attach_fileButton = hasViews.internalFindViewById(R.id.attachFileButton);
    View view_cancel_Image = hasViews.internalFindViewById(R.id.cancelImage);
    if (view_sendButton!= null) {
      view_sendButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.sendButton();
        }

      }
      );
    }
    if (view_attach_fileButton!= null) {
      view_attach_fileButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.attachFileButton();
        }

      }
      );
    }
    if (setPermissionType!= null) {
      setPermissionType.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.setPermissionType();
        }

      }
      );
    }
    if (setDate2 != null) {
      setDate2 .setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.setDate2();
        }

      }
      );
    }
    if (setDate != null) {
      setDate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.setDate();
        }

      }
      );
    }
    if (paymentTypeButton!= null) {
      paymentTypeButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.paymentTypeButton();
        }

      }
      );
    }
    if (view_cancel_Image!= null) {
      view_cancel_Image.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          ClubPermissonsActivity_.this.cancelImage();
        }

      }
      );
    }
    // Called last so that init() sees every bound field and every attached listener.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Posting the parent call with zero delay lets background code, such as setPermissions, show
    // or hide the dialog without touching views off the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ClubPermissonsActivity_.super.showProgressDialog(show);
      }

    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String msg) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ClubPermissonsActivity_.super.showDialogResponse(msg);
      }

    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String msg) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ClubPermissonsActivity_.super.showToastMesagge(msg);
      }

    }, 0L);
  }

  @Override
  public void setPermissions() {
    // The parent's setPermissions runs on a background thread and this method returns at once.
    // Callers get no result on return and must rely on the UI callbacks above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setPermissions", 0L, "") {

      @Override
      public void execute() {
        try {
          ClubPermissonsActivity_.super.setPermissions();
        } catch (Throwable e) {
          // Any Throwable is handed to the default uncaught-exception handler, as if it had been
          // thrown unhandled on this worker thread, rather than being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * Builds the Intent for this screen. startForResult decides who launches it, based on which
   * constructor was used.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ClubPermissonsActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubPermissonsActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity supplies the Intent context, and the fragment is kept so that the
      // result is delivered to it.
      super(fragment.getActivity(), ClubPermissonsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubPermissonsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence: support fragment first, then platform fragment, then an Activity context. Any
      // other context falls through to a plain start.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive results, so requestCode is dropped
            // and the activity is simply started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps only the context, whichever branch launched the Intent.
      return new PostActivityStarter(context);
    }

  }

}
