/*
 * Binds the pay types screen's views to ClubPayTypesActivity, injects the service client, and
 * moves the base class's work to the right threads. onCreate installs this activity's notifier
 * while init_ registers it and creates the service. setContentView then fires onViewChanged, which
 * looks up the lists, header and texts and calls init(). Dialog and toast calls are queued onto
 * the main thread, and the edit and delete requests for a saved payment source run on a background
 * executor, so the base class can call each from any thread. IntentBuilder_ starts the screen from
 * a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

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

/**
 * Subclass of ClubPayTypesActivity that binds its views, injects the service client and runs the
 * saved-source requests in the background; start it through intent().
 */
public final class ClubPayTypesActivity_ extends ClubPayTypesActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Only listeners registered while this notifier is current get the call made from
	 * setContentView.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Beans are stored per class, and getBean yields null for a class that was never put.
	 */
	private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapped in before init_ so registration lands on this activity's notifier. The earlier
		// notifier is restored once super.onCreate returns.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// service is set before super.onCreate and before init() can use it.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// Setting the layout triggers onViewChanged, which binds the views and runs init(). View
		// fields are null before this line.
		setContentView(R.layout.activity_club_pay_types);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		service = ClubServiceClient_.getInstance_(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each variant notifies after the layout changes, so views are rebound and init() runs
		// again on any later setContentView.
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

	public static ClubPayTypesActivity_.IntentBuilder_ intent(Context context) {
		return new ClubPayTypesActivity_.IntentBuilder_(context);
	}

	public static ClubPayTypesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new ClubPayTypesActivity_.IntentBuilder_(fragment);
	}

	public static ClubPayTypesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
		return new ClubPayTypesActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> classType) {
		// Unchecked cast, with no type check on the stored bean.
		return ((T) beans_.get(classType));
	}

	@Override
	public <T> void putBean(Class<T> classType, T bean) {
		beans_.put(classType, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Lookups return null for ids missing from the layout, and the casts assume the declared
		// widget types.
		this.parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
		this.mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
		this.list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
		this.wompiListPayments = ((RecyclerView) hasViews.internalFindViewById(R.id.wompiListPayments));
		this.headerPay = ((ViewGroup) hasViews.internalFindViewById(R.id.headerPay));
		this.iconPay = ((ImageView) hasViews.internalFindViewById(R.id.iconPay));
		this.titleHeader = ((TextView) hasViews.internalFindViewById(R.id.titleHeader));
		this.subtitleHeader = ((TextView) hasViews.internalFindViewById(R.id.subtitleHeader));
		this.introText = ((TextView) hasViews.internalFindViewById(R.id.introText));
		this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
		// Called only after every field above is assigned.
		init();
	}

	@Override
	public void showProgressDialog(final boolean show) {
		// Queued onto the main thread with no delay, so the background edit and delete tasks can
		// report through it. The caller does not wait.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubPayTypesActivity_.super.showProgressDialog(show);
			}
		}, 0L);
	}

	@Override
	protected void showDialogResponse(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubPayTypesActivity_.super.showDialogResponse(response);
			}
		}, 0L);
	}

	@Override
	protected void showToastMesagge(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubPayTypesActivity_.super.showToastMesagge(response);
			}
		}, 0L);
	}

	@Override
	public void editWompiPaySavedServer(final PayType pSelected, final String message) {
		// The task carries the method name as its id. The edit runs off the main thread, and this
		// method returns at once.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("editWompiPaySavedServer", 0L, "") {

			@Override
			public void execute() {
				try {
					ClubPayTypesActivity_.super.editWompiPaySavedServer(pSelected, message);
				} catch (Throwable e) {
					// Failures go to the default uncaught-exception handler instead of being
					// dropped inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void deleteWompiPaySavedServer(final PayType pSelected) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteWompiPaySavedServer", 0L, "") {

			@Override
			public void execute() {
				try {
					ClubPayTypesActivity_.super.deleteWompiPaySavedServer(pSelected);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ClubPayTypesActivity_.IntentBuilder_> {

		private android.app.Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ClubPayTypesActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), ClubPayTypesActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), ClubPayTypesActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Launch order is support fragment (lastOptions not passed), then platform fragment,
			// then Activity context. Any other Context starts the screen without a result, so
			// requestCode is lost.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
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
