/*
 * Extends PayBonusSystemActivity so that the service client is injected and the views and two
 * click handlers are bound before the parent's init() runs. During onCreate this instance's
 * notifier is made current, so the listener registration in init_ attaches to it. Setting the
 * layout then fires onViewChanged. That method fills seven view fields, wires the pay and cancel
 * buttons to payBonus() and cancel(), and finally calls init(). Static intent() overloads return a
 * builder that starts the screen from a Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of PayBonusSystemActivity that binds its views and buttons and injects the service
 * client of its parent; start it through intent().
 */
public final class PayBonusSystemActivity_ extends PayBonusSystemActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Owned notifier; only listeners registered while it is current receive its view-change calls.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Beans keyed by class; storing again under the same class overwrites the earlier bean.
	 */
	private Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapped in before init_ so the registration targets this notifier; the previous notifier
		// is put back once super.onCreate returns.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// Triggers onViewChanged, so service is already assigned by the time init() runs.
		setContentView(R.layout.activity_pay_bonus_system);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigned before super.onCreate, so the client is available from the parent's onCreate
		// onward.
		service = ClubServiceClient_.getInstance_(this, null);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every content change rebinds the view fields and attaches fresh click listeners.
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

	public static PayBonusSystemActivity_.IntentBuilder_ intent(Context context) {
		return new PayBonusSystemActivity_.IntentBuilder_(context);
	}

	public static PayBonusSystemActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new PayBonusSystemActivity_.IntentBuilder_(fragment);
	}

	public static PayBonusSystemActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
		return new PayBonusSystemActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> classType) {
		// Null when no bean of that class was stored; the unchecked cast defers any type mismatch
		// to the caller.
		return ((T) beans_.get(classType));
	}

	@Override
	public <T> void putBean(Class<T> classType, T bean) {
		beans_.put(classType, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
		this.mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
		this.totalPay = ((TextView) hasViews.internalFindViewById(R.id.totalPay));
		this.totalBonus = ((TextView) hasViews.internalFindViewById(R.id.totalBonus));
		this.totalLabel = ((TextView) hasViews.internalFindViewById(R.id.totalLabel));
		this.payBonus = ((Button) hasViews.internalFindViewById(R.id.payBonus));
		this.listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
		// The cancel view is kept only in a local variable, because it is needed just to attach
		// its listener.
		View view_cancel = hasViews.internalFindViewById(R.id.cancel);
		// If the layout lacks the button, no handler is attached and nothing throws.
		if (payBonus != null) {
			payBonus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PayBonusSystemActivity_.this.payBonus();
				}
			});
		}
		if (view_cancel != null) {
			view_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PayBonusSystemActivity_.this.cancel();
				}
			});
		}
		// Runs after all fields and both listeners are in place.
		init();
	}

	/**
	 * Launch helper for PayBonusSystemActivity_; it records the fragment it was built from so that
	 * fragment receives the result.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<PayBonusSystemActivity_.IntentBuilder_> {

		private android.app.Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, PayBonusSystemActivity_.class);
		}

		public IntentBuilder_(android.app.Fragment fragment) {
			super(fragment.getActivity(), PayBonusSystemActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), PayBonusSystemActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Preference order is support fragment, then framework fragment, then the context; the
			// support call takes no launch options.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A non-Activity context cannot get a result back, so the request code is
						// ignored and the activity is simply started.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
