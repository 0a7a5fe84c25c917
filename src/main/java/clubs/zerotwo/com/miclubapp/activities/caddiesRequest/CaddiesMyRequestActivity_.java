/*
 * Subclass of CaddiesMyRequestActivity that adds view binding, a class-keyed bean map, thread
 * dispatch and an intent builder on top of the parent's screen logic. onCreate temporarily
 * installs this instance's OnViewChangedNotifier so that init_ registers the activity as its
 * listener and assigns the service client. The previous notifier is then restored. Every
 * setContentView variant fires that notifier, which runs onViewChanged to look up the four views
 * and then call the parent's init(). UI methods are queued onto the main thread with
 * UiThreadExecutor, and network-style methods run as named BackgroundExecutor tasks that pass any
 * Throwable to the default uncaught handler.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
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

public final class CaddiesMyRequestActivity_ extends CaddiesMyRequestActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Collects the listeners registered while it is the current notifier. It is fired after each
	 * setContentView so that views are bound once the layout exists.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Beans are keyed by their class, so putBean with the same class replaces the earlier bean and
	 * getBean returns null for a class never stored.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap must come before init_ so that registerOnViewChangedListener(this) lands in
		// this activity's notifier. Restoring it afterwards keeps later components from
		// registering here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after super.onCreate triggers onViewChanged, so the view fields and
		// init() run only after the parent's onCreate has finished.
		setContentView(R.layout.activity_caddies_my_request);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: a view of another type fails with ClassCastException where the caller
		// assigns it.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigned before super.onCreate, so service is already set when the parent's onCreate and
		// init() run.
		service = ClubServiceClient_.getInstance_(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notification follows super so that findViewById can already see the new views.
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

	public static CaddiesMyRequestActivity_.IntentBuilder_ intent(Context context) {
		return new CaddiesMyRequestActivity_.IntentBuilder_(context);
	}

	public static CaddiesMyRequestActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new CaddiesMyRequestActivity_.IntentBuilder_(fragment);
	}

	public static CaddiesMyRequestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
		return new CaddiesMyRequestActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return ((T) beans_.get(beanClass));
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup yields null if the current layout has no view with that id. The progress
		// view id comes from a different R class than the others.
		parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
		parentSwipe = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.parentSwipe);
		mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
		listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
		// init() runs last, after all four view fields are assigned.
		init();
	}

	@Override
	public void showProgressDialog(final boolean commit) {
		// A delay of 0 still posts to the main thread through a handler, so this method returns
		// before the parent's showProgressDialog runs, even when it is called from the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.showProgressDialog(commit);
			}
		}, 0L);
	}

	@Override
	protected void showDialogResponse(final String message) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.showDialogResponse(message);
			}
		}, 0L);
	}

	@Override
	protected void showToastMesagge(final String msg) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.showToastMesagge(msg);
			}
		}, 0L);
	}

	@Override
	public void setReservationTurn(final String idReservation) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.setReservationTurn(idReservation);
			}
		}, 0L);
	}

	@Override
	public void releaseReservationTurn() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.releaseReservationTurn();
			}
		}, 0L);
	}

	@Override
	public void setListAdapter() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				CaddiesMyRequestActivity_.super.setListAdapter();
			}
		}, 0L);
	}

	@Override
	public void makeTurn(final String idReservation) {
		// The task id "setTurn" allows cancelAll to target it. The empty serial means the task is
		// not queued behind other tasks, so it may overlap them. A Throwable goes to the default
		// uncaught handler instead of being swallowed.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.makeTurn(idReservation);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void makeTurnGuest(final ClubReservationMember reservationMember, final ClubResDateElement clubResDateElement, final boolean isExternalGuest) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurnGuest", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.makeTurnGuest(reservationMember, clubResDateElement, isExternalGuest);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void releaseTurnGuest(final List<ClubReservationMember> reReservationGuest) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurnGuest", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.releaseTurnGuest(reReservationGuest);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void linkedReservations(final String idReservation, final Integer reservationIdTurn) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.linkedReservations(idReservation, reservationIdTurn);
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
					CaddiesMyRequestActivity_.super.releaseTurn();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void getReservations(final String idReservation, final String msjPartnerLink) {
		// Both getReservations overloads use the same task id "getReservationsById", so cancelling
		// that id affects calls from either one.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.getReservations(idReservation, msjPartnerLink);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void getReservations(final String idReservation, final String msjPartnerLink, final ClubTurnRerservationActivity.CallBackGuestWaitingList guestWaitingList) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.getReservations(idReservation, msjPartnerLink, guestWaitingList);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void getCaddiesRequest() {
		// Runs the parent's list fetch off the UI thread. Results that touch views have to come
		// back through the UI-dispatched methods above, such as setListAdapter.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getCaddiesRequest", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.getCaddiesRequest();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void deleteRequest(final CaddiesReservationRequest requestCurrent) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteRequest", 0L, "") {
			@Override
			public void execute() {
				try {
					CaddiesMyRequestActivity_.super.deleteRequest(requestCurrent);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Builder returned by the static intent(...) methods. It remembers which fragment, if any,
	 * started it, so that startForResult can deliver the result to that fragment.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<CaddiesMyRequestActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, CaddiesMyRequestActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity becomes the context that the intent is built with.
			super(fragment.getActivity(), CaddiesMyRequestActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), CaddiesMyRequestActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Launch priority: support fragment first, then platform fragment, then an Activity
			// context, and otherwise a plain startActivity.
			if (fragmentSupport_ != null) {
				// This path passes no lastOptions, unlike the platform-fragment and Activity
				// paths.
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A non-Activity context cannot receive a result, so requestCode is unused
						// here and nothing comes back.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			// Returned so the caller can chain calls after the launch, such as a transition, on
			// the same context.
			return new PostActivityStarter(context);
		}

	}

}
