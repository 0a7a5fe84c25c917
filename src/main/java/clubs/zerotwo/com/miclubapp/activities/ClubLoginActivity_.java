/*
 * Login screen activity subclass that wires the layout's views, click handlers and threading
 * around the login logic inherited from ClubLoginActivity. In onCreate it registers itself as the
 * listener on its own view-change notifier and gets the service client, then runs the parent's
 * onCreate and inflates the layout. Inflating the layout fires onViewChanged, which binds every
 * view field, attaches click listeners and finally calls init(). Dialog and toast methods are sent
 * to the UI thread, and the login request runs on a background executor. IntentBuilder_ builds
 * launch intents from a Context, a platform Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import com.google.android.material.textfield.TextInputLayout;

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

public final class ClubLoginActivity_ extends ClubLoginActivity
    implements HasViews, OnViewChangedListener, BeanHolder {
  /**
   * Each activity has its own notifier, so setContentView only rebinds this activity's views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds beans keyed by their class for the BeanHolder contract; one entry per class.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one while init_ registers listeners on it, so the
    // registration does not land on another activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so the service field is already set when the parent's onCreate
    // runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores whatever notifier was current before, so nested creation does not leak this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged, so view fields stay unset until this line has run.
    setContentView(R.layout.activity_login);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookup used by onViewChanged through the HasViews interface; it returns null for ids not in
    // the current layout.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers this activity on the notifier made current in onCreate, which is what later routes
    // notifyViewChanged to onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  /**
   * Each setContentView variant notifies after the parent inflates, so a new layout rebinds the
   * fields and also runs init() again.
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

  public static ClubLoginActivity_.IntentBuilder_ intent(Context context) {
    return new ClubLoginActivity_.IntentBuilder_(context);
  }

  public static ClubLoginActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubLoginActivity_.IntentBuilder_(fragment);
  }

  public static ClubLoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
    return new ClubLoginActivity_.IntentBuilder_(fragmentSupport);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null when no bean was stored for the class; the cast is unchecked and relies on
    // putBean pairing each class with an instance of it.
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    // A second put for the same class replaces the earlier bean.
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup may return null if the layout lacks that id. A view of a different type than the
    // field makes the cast throw ClassCastException.
    eax = (EditText) hasViews.internalFindViewById(R.id.eax);
    paz = (EditText) hasViews.internalFindViewById(R.id.paz);
    labeluser = (TextView) hasViews.internalFindViewById(R.id.labeluser);
    labelPasswordDesc = (TextView) hasViews.internalFindViewById(R.id.labelPasswordDesc);
    showTermsConditions = (TextView) hasViews.internalFindViewById(R.id.showTermsConditions);
    passwordParent = (TextInputLayout) hasViews.internalFindViewById(R.id.passwordParent);
    labelAction = (TextView) hasViews.internalFindViewById(R.id.labelAction);
    eActionNumber = (EditText) hasViews.internalFindViewById(R.id.eActionNumber);
    parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    logoClub = (ImageView) hasViews.internalFindViewById(R.id.logoClub);
    checkTerms = (CheckBox) hasViews.internalFindViewById(R.id.checkTerms);
    forgetUser = (Button) hasViews.internalFindViewById(R.id.forgetUser);
    forgetPassword = (Button) hasViews.internalFindViewById(R.id.forgetPassword);
    registerButton = (Button) hasViews.internalFindViewById(R.id.registerButton);
    backButton = (Button) hasViews.internalFindViewById(R.id.backButton);
    loginMyClubParent = (ViewGroup) hasViews.internalFindViewById(R.id.loginMyClubParent);
    clubSingIn = (Button) hasViews.internalFindViewById(R.id.clubSingIn);
    microsoftSingInParent = (ViewGroup) hasViews.internalFindViewById(R.id.microsoftSingInParent);
    microsoftTextSingIn = (TextView) hasViews.internalFindViewById(R.id.microsoftTextSingIn);
    microsoftSingInHeader = (TextView) hasViews.internalFindViewById(R.id.microsoftSingInHeader);
    // Kept only as a local because it is needed just to attach the click handler below.
    View view_MicrosoftsingIn = hasViews.internalFindViewById(R.id.microsoftSingIn);
    // Listeners are attached only to views that were found, so a layout missing a button leaves
    // its handler unreachable instead of failing.
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.backButton();
        }
      });
    }
    if (registerButton != null) {
      registerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.registerButton();
        }
      });
    }
    if (forgetUser != null) {
      forgetUser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.forgetUser();
        }
      });
    }
    if (forgetPassword != null) {
      forgetPassword.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.forgetPassword();
        }
      });
    }
    if (clubSingIn != null) {
      clubSingIn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.clubSingIn();
        }
      });
    }
    if (view_MicrosoftsingIn != null) {
      view_MicrosoftsingIn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.microsoftSingIn();
        }
      });
    }
    if (showTermsConditions != null) {
      showTermsConditions.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ClubLoginActivity_.this.showTermsConditions();
        }
      });
    }
    // Runs after every field is bound and every listener attached, so init() can use any of these
    // views.
    init();
  }

  @Override
  public void showProgressDialog(final boolean activedialog) {
    // Posts the parent's dialog toggle to the main thread with no delay, so background code such
    // as sendServerLogin can call it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubLoginActivity_.super.showProgressDialog(activedialog);
      }
    }, 0);
  }

  @Override
  protected void showDialogResponse(final String message) {
    // Same main-thread hand-off as showProgressDialog, passing the message to the parent's dialog.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubLoginActivity_.super.showDialogResponse(message);
      }
    }, 0);
  }

  @Override
  protected void showToastMesagge(final String message) {
    // Forwards to the parent's toast on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubLoginActivity_.super.showToastMesagge(message);
      }
    }, 0);
  }

  @Override
  public void showToasMessage(final String message) {
    // Forwards to the parent's toast on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubLoginActivity_.super.showToasMessage(message);
      }
    }, 0);
  }

  @Override
  public void sendServerLogin(final String tax, final String taz, final String tloginType,
      final String tmcid, final String tmctk) {
    // Runs the parent's login request off the main thread under the id "sendUserLogin" with zero
    // delay, so the caller returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("sendUserLogin", 0, "") {
      @Override
      public void execute() {
        try {
          ClubLoginActivity_.super.sendServerLogin(tax, taz, tloginType, tmcid, tmctk);
        } catch (Throwable e) {
          // Hands any failure to the process-wide uncaught-exception handler instead of letting
          // the executor absorb it.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<ClubLoginActivity_.IntentBuilder_> {
    /**
     * At most one of the two fragment fields is set, depending on which constructor was used; both
     * stay null for the Context constructor.
     */
    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubLoginActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must be attached when
      // the builder is made.
      super(fragment.getActivity(), ClubLoginActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubLoginActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The result is sent to the launcher that was given. The AndroidX fragment is checked first,
      // then the platform fragment, then the context if it is an Activity.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the intent is started
            // plainly and requestCode is unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
