/*
 * Fills in the view fields and service client of ClubReservationGuestPlaceCountActivity while it
 * is created, and moves several of its methods onto other threads. onCreate registers this object
 * as a view listener and sets `service` before the base onCreate runs. The later setContentView
 * call triggers onViewChanged, which binds parentLayout, mServiceProgressView and listView and
 * then calls init(). Screen-facing methods are handed to the main thread through UiThreadExecutor,
 * and reservation and turn calls run as BackgroundExecutor tasks. IntentBuilder_ starts the
 * activity from a Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubReservationGuestPlaceCountActivity_
  extends ClubReservationGuestPlaceCountActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance; onCreate installs it as the current static notifier only while init_
   * runs, so the listener registered there attaches here.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Class-keyed store behind getBean/putBean; getBean returns null for a key that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is kept and restored at the next step, so registration made during
    // init_ cannot leak into another activity's creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so `service` is already set when the base class's creation code
    // runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Layout is set only after the notifier is restored; the overridden setContentView then fires
    // onViewChanged, so init() sees bound views.
    setContentView(R.layout.activity_club_reservation_place_count_guest);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lets onViewChanged look up views through the HasViews interface.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Attaches to whatever notifier is current, which is onViewChangedNotifier_ because of the
    // swap in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Gets the service client for this context; the second assignment below yields the same kind
    // of object again.
    service = ClubServiceClient_.getInstance_(this, null);
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies after the layout is replaced, so every call rebinds the
    // view fields and runs init() again.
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
   * Entry point for launching, as in intent(ctx).start() or startForResult(code).
   */
  public static ClubReservationGuestPlaceCountActivity_ .IntentBuilder_ intent(Context context) {
    return new ClubReservationGuestPlaceCountActivity_ .IntentBuilder_(context);
  }

  public static ClubReservationGuestPlaceCountActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubReservationGuestPlaceCountActivity_ .IntentBuilder_(fragment);
  }

  public static ClubReservationGuestPlaceCountActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
    return new ClubReservationGuestPlaceCountActivity_ .IntentBuilder_(fragmentSupport);
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Unchecked cast: putBean's signature ties a value's type to its key, so a stored value
    // matches the requested class.
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves the field null; a view of another type makes the cast throw
    // ClassCastException.
    parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
    // The progress view id comes from another package's R class and is stored without a cast.
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    listView = (ListView) hasViews.internalFindViewById(R.id.listView);
    // Called last, so the base init() can rely on all three fields.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // Task id "" with delay 0: the base call is given to the main thread, so background tasks can
    // safely ask for a progress change.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Outer.super reaches the base implementation; a plain call would re-enter this override
        // and queue itself again.
        ClubReservationGuestPlaceCountActivity_.super.showProgressDialog(show);
      }    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String mjs) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationGuestPlaceCountActivity_.super.showDialogResponse(mjs);
      }    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String mjs) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationGuestPlaceCountActivity_.super.showToastMesagge(mjs);
      }    }
    , 0);
  }

  @Override
  public void setReservationTurn(final String state) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationGuestPlaceCountActivity_.super.setReservationTurn(state);
      }    }
    , 0);
  }

  @Override
  public void releaseReservationTurn() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationGuestPlaceCountActivity_.super.releaseReservationTurn();
      }    }
    , 0);
  }

  @Override
  public void setListAdapter() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubReservationGuestPlaceCountActivity_.super.setListAdapter();
      }    }
    , 0);
  }

  @Override
  public void makeTurn(final String newState) {
    // The id "setTurn" lets BackgroundExecutor.cancelAll("setTurn", ...) stop this work; it
    // differs from the method name.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


      @Override
      public void execute() {
        try {
          // Runs on a background thread, so the base method must not touch views directly except
          // through the main-thread wrappers above.
          ClubReservationGuestPlaceCountActivity_.super.makeTurn(newState);
        } catch (Throwable e) {
          // Throwables are passed to the default uncaught handler instead of being lost inside the
          // executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void makeTurnGuest(final ClubReservationMember reservation, final ClubResDateElement selectedDate, final boolean isAuthenticated) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.makeTurnGuest(reservation, selectedDate, isAuthenticated);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void releaseTurnGuest(final List<ClubReservationMember> clubReservationGuests) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.releaseTurnGuest(clubReservationGuests);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void linkedReservations(final String nextStep, final Integer idTurn) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.linkedReservations(nextStep, idTurn);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void releaseTurn() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.releaseTurn();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void getReservations(final String idCluba, final String ownerId) {
    // Both getReservations overloads share the id "getReservationsById", so a single cancelAll
    // with that id stops either.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.getReservations(idCluba, ownerId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  @Override
  public void getReservations(final String idCluba, final String ownerId, final ClubTurnRerservationActivity.CallBackGuestWaitingList callBackGuestWaitingList) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


      @Override
      public void execute() {
        try {
          ClubReservationGuestPlaceCountActivity_.super.getReservations(idCluba, ownerId, callBackGuestWaitingList);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }    }
    );
  }

  /**
   * Records which fragment, if any, started the builder, so results return to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubReservationGuestPlaceCountActivity_ .IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubReservationGuestPlaceCountActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The builder's context is the fragment's host activity, so the fragment must be attached
      // when the builder is made.
      super(fragment.getActivity(), ClubReservationGuestPlaceCountActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubReservationGuestPlaceCountActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority: support fragment, then platform fragment, then an Activity context, then any
      // other Context.
      if (fragmentSupport_!= null) {
        // This path passes no lastOptions, unlike the other branches.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so the request code is dropped and a
            // plain start is made.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
