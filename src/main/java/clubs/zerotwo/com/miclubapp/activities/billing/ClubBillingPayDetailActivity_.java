/*
 * Wraps the billing pay-detail screen's logic with view binding, the service client and thread
 * dispatch. During onCreate, a private OnViewChangedNotifier is installed while init_ registers
 * this activity and obtains the service, and the previous notifier is restored afterwards.
 * Inflating the layout then fires onViewChanged, which binds every view field, attaches the pay
 * button click and finally calls init(). Dialog, toast and billing-info methods are posted to the
 * main thread through UiThreadExecutor. getBillingDetailItems and setBillingDetailPay run the
 * parent's body on BackgroundExecutor. IntentBuilder_ starts the activity from a Context or from
 * either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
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

public final class ClubBillingPayDetailActivity_ extends ClubBillingPayDetailActivity implements BeanHolder, HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// The layout is set only after super.onCreate, and setContentView triggers onViewChanged
		// and then init(). The parent's onCreate therefore runs before any view field is bound.
		setContentView(R.layout.activity_club_billing_pay_detail);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	/**
	 * Runs before super.onCreate, so service is already assigned when the parent's onCreate
	 * executes.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		service = ClubServiceClient_.getInstance_(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after super.setContentView means the layout already exists when onViewChanged
		// looks up views. All three overloads do the same.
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
	 * Entry points for building the Intent that opens this activity. Callers add extras and then
	 * start it through the builder.
	 */
	public static ClubBillingPayDetailActivity_.IntentBuilder_ intent(Context context) {
		return new ClubBillingPayDetailActivity_.IntentBuilder_(context);
	}

	public static ClubBillingPayDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new ClubBillingPayDetailActivity_.IntentBuilder_(fragment);
	}

	public static ClubBillingPayDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
		return new ClubBillingPayDetailActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> classType) {
		// Unchecked cast of the stored object; the result is null if no bean was put for that
		// class.
		return ((T) beans_.get(classType));
	}

	@Override
	public <T> void putBean(Class<T> classType, T bean) {
		beans_.put(classType, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
		this.listitems = ((RecyclerView) hasViews.internalFindViewById(R.id.listitems));
		this.payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
		this.textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
		// This progress bar id is taken from the clubs.zerotwo.com.pradera.R class rather than the
		// miclubapp R used for the other views.
		this.mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView));
		this.totalAmount = ((TextView) hasViews.internalFindViewById(R.id.totalAmount));
		this.parentTip = ((ViewGroup) hasViews.internalFindViewById(R.id.parentTip));
		this.tip = ((RadioGroup) hasViews.internalFindViewById(R.id.tip));
		this.otherTipEdit = ((EditText) hasViews.internalFindViewById(R.id.otherTipEdit));
		this.otherTipParent = ((ViewGroup) hasViews.internalFindViewById(R.id.otherTipParent));
		this.total = ((TextView) hasViews.internalFindViewById(R.id.total));
		this.headerDescription = ((TextView) hasViews.internalFindViewById(R.id.headerDescription));
		this.headerTotal = ((TextView) hasViews.internalFindViewById(R.id.headerTotal));
		this.headerTip = ((TextView) hasViews.internalFindViewById(R.id.headerTip));
		this.parentElectronicBilling = ((ViewGroup) hasViews.internalFindViewById(R.id.parentElectronicBilling));
		this.checkActionElectronicBilling = ((ViewGroup) hasViews.internalFindViewById(R.id.checkActionElectronicBilling));
		this.checkElectronicBilling = ((CheckBox) hasViews.internalFindViewById(R.id.checkElectronicBilling));
		this.textElectronicBilling = ((TextView) hasViews.internalFindViewById(R.id.textElectronicBilling));
		this.electronicFormParent = ((ViewGroup) hasViews.internalFindViewById(R.id.electronicFormParent));
		this.ebName = ((TextView) hasViews.internalFindViewById(R.id.ebName));
		this.ebEditName = ((EditText) hasViews.internalFindViewById(R.id.ebEditName));
		this.ebDocActionType = ((Button) hasViews.internalFindViewById(R.id.ebDocActionType));
		this.ebDocType = ((TextView) hasViews.internalFindViewById(R.id.ebDocType));
		this.ebNumDoc = ((TextView) hasViews.internalFindViewById(R.id.ebNumDoc));
		this.ebEditNumDoc = ((EditText) hasViews.internalFindViewById(R.id.ebEditNumDoc));
		this.ebEmail = ((TextView) hasViews.internalFindViewById(R.id.ebEmail));
		this.ebEditEmail = ((EditText) hasViews.internalFindViewById(R.id.ebEditEmail));
		this.ebPhone = ((TextView) hasViews.internalFindViewById(R.id.ebPhone));
		this.ebEditPhone = ((EditText) hasViews.internalFindViewById(R.id.ebEditPhone));
		this.ebAddress = ((TextView) hasViews.internalFindViewById(R.id.ebAddress));
		this.ebEditAddress = ((EditText) hasViews.internalFindViewById(R.id.ebEditAddress));
		// If the layout has no payButton, the field stays null and no click handler is attached.
		if (payButton != null) {
			payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					payButton();
				}
			});
		}
		// Called last so the parent's init() sees every bound view and the click listener.
		init();
	}

	@Override
	public void showProgressDialog(final boolean show) {
		// Posts the parent's call to the main thread with zero delay, so callers on background
		// tasks can safely touch views.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubBillingPayDetailActivity_.super.showProgressDialog(show);
			}
		}, 0L);
	}

	@Override
	protected void showDialogResponse(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubBillingPayDetailActivity_.super.showDialogResponse(response);
			}
		}, 0L);
	}

	@Override
	protected void showToastMesagge(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubBillingPayDetailActivity_.super.showToastMesagge(response);
			}
		}, 0L);
	}

	@Override
	public void setupBillingInfo() {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubBillingPayDetailActivity_.super.setupBillingInfo();
			}
		}, 0L);
	}

	@Override
	public void showMessageAndReturn(final String message) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ClubBillingPayDetailActivity_.super.showMessageAndReturn(message);
			}
		}, 0L);
	}

	@Override
	public void getBillingDetailItems() {
		// Runs the parent's loading logic on a background task with id "getBillingDetail" and no
		// delay. The call returns immediately without waiting for it.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillingDetail", 0L, "") {

			@Override
			public void execute() {
				try {
					ClubBillingPayDetailActivity_.super.getBillingDetailItems();
				} catch (Throwable e) {
					// Any Throwable from the parent is handed to the default uncaught-exception
					// handler instead of staying inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void setBillingDetailPay() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setBillingDetailPay", 0L, "") {

			@Override
			public void execute() {
				try {
					ClubBillingPayDetailActivity_.super.setBillingDetailPay();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Builds the start Intent for this activity and remembers the fragment, if any, so a result is
	 * delivered to that fragment.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<ClubBillingPayDetailActivity_.IntentBuilder_> {

		private android.app.Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ClubBillingPayDetailActivity_.class);
		}

		/**
		 * The fragment's host activity serves as the Context for the Intent, and the fragment is
		 * kept so it can be the one that starts the activity.
		 */
		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), ClubBillingPayDetailActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), ClubBillingPayDetailActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The starter is chosen in this order: support fragment, platform fragment, then an
			// Activity context. With a plain Context no result can be returned, so requestCode is
			// dropped. The support-fragment path does not pass lastOptions.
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
