/*
 * Subclass of ClubReservationNumberOfTurnsActivity that, through the AndroidAnnotations runtime,
 * binds the screen's views and click handlers, supplies the service client, and reroutes selected
 * base-class methods onto the main thread or a background executor. onCreate registers this
 * activity as a view-change listener and sets the service before the base onCreate runs. It then
 * sets the layout, which fires onViewChanged; that looks up the views, attaches listeners and
 * finally calls init(). Network-style methods run as named BackgroundExecutor tasks, UI-updating
 * methods are posted through UiThreadExecutor, and IntentBuilder_ picks how the activity is
 * launched.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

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

public final class ClubReservationNumberOfTurnsActivity_ extends ClubReservationNumberOfTurnsActivity implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Holds the listeners registered in init_ and is fired by every setContentView overload below.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean storage keyed by class, used by getBean and putBean; it starts empty.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one so the registerOnViewChangedListener call in
    // init_ attaches to it; the previous notifier is put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the base class's onCreate already sees the service field
    // assigned.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate triggers onViewChanged, so the view fields are bound
    // and init() runs only once the base onCreate has finished.
    setContentView(R.layout.activity_club_reservation_number_of_turns);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if T does not match the view's real type, the ClassCastException appears at
    // the caller's assignment, not here.
    return ((T)findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Supplies the service client bean for this context; base-class code that calls service
    // depends on this having run first.
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the content is set, so calling any setContentView again rebinds
    // every view field and runs init() again.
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

  public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(Context context) {
    return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(context);
  }

  public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(fragment);
  }

  public static ClubReservationNumberOfTurnsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ClubReservationNumberOfTurnsActivity_.IntentBuilder_(fragment);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> key) {
    // Returns null for any class that was never passed to putBean.
    return ((T) beans_.get(key));
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    // A second put with the same class replaces the earlier bean.
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any id missing from the current layout yields null; the listeners below are attached only
    // when their view was found.
    textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    setNumberOfTurns = ((Button) hasViews.internalFindViewById(R.id.setNumberOfTurns));
    View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
    if (setNumberOfTurns!= null) {
      setNumberOfTurns.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
              // Qualified so it calls the activity's setNumberOfTurns() method, not anything on
              // the Button field of the same name.
              ClubReservationNumberOfTurnsActivity_.this.setNumberOfTurns();
            }
          }
      );
    }
    if (view_sendButton!= null) {
      view_sendButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
              sendButton();
            }
          }
      );
    }
    // Called last, after every field above is assigned, so init() can rely on the views being
    // bound.
    init();
  }

  @Override
  public void showProgressDialog(final boolean state) {
    // Posts the base call to the main thread with delay 0, so background tasks such as makeTurn
    // can call this and still touch views.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.showProgressDialog(state);
      }
    }, 0L);
  }

  @Override
  protected void showDialogResponse(final String error) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.showDialogResponse(error);
      }
    }, 0L);
  }

  @Override
  protected void showToastMesagge(final String toastText) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.showToastMesagge(toastText);
      }
    }, 0L);
  }

  @Override
  public void setReservationTurn(final String strategy) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.setReservationTurn(strategy);
      }
    }, 0L);
  }

  @Override
  public void releaseReservationTurn() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.releaseReservationTurn();
      }
    }, 0L);
  }

  @Override
  public void showMaxNumTurns() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ClubReservationNumberOfTurnsActivity_.super.showMaxNumTurns();
      }
    }, 0L);
  }

  @Override
  public void makeTurn(final String strategy) {
    // Runs the base makeTurn on a background thread under task id "setTurn" with no delay; the
    // caller returns before the work finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.makeTurn(strategy);
        } catch (Throwable e) {
          // Hands any failure to the default uncaught-exception handler so it surfaces like an
          // uncaught exception instead of being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void makeTurnGuest(final ClubReservationMember guestData, final ClubResDateElement dateSelectedApi, final boolean checkBtnExternoGuest) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.makeTurnGuest(guestData, dateSelectedApi, checkBtnExternoGuest);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void releaseTurnGuest(final List<ClubReservationMember> guestData) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.releaseTurnGuest(guestData);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void linkedReservations(final String strategy, final Integer idReservation) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.linkedReservations(strategy, idReservation);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void releaseTurn() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.releaseTurn();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void getReservations(final String strategy, final String generalPermission) {
    // Both getReservations overloads use the same task id "getReservationsById", so anything keyed
    // on that id treats them alike.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.getReservations(strategy, generalPermission);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void getReservations(final String strategy, final String generalPermission, final ClubTurnRerservationActivity.CallBackGuestWaitingList callbackMemberlist) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
      @Override
      public void execute() {
        try {
          ClubReservationNumberOfTurnsActivity_.super.getReservations(strategy, generalPermission, callbackMemberlist);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Collects launch options and starts the activity from a context, a framework fragment or a
   * support fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubReservationNumberOfTurnsActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubReservationNumberOfTurnsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity is used as the context, so the fragment must already be
      // attached.
      super(fragment.getActivity(), ClubReservationNumberOfTurnsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubReservationNumberOfTurnsActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks a launcher by precedence: support fragment first, then framework fragment, then an
     * Activity context. Only a non-Activity context falls back to plain startActivity, where
     * requestCode is ignored and no result comes back. The support-fragment path does not pass
     * lastOptions.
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
      return new PostActivityStarter(context);
    }

  }

}
