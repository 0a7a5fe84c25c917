/*
 * Subclass of CarpoolMapAddressLocationActivity that binds its views and click handling through
 * AndroidAnnotations' view-change notifier. onCreate registers this activity as a listener on its
 * own notifier, then sets the layout, and that call triggers onViewChanged. onViewChanged looks up
 * the fields, attaches the send click and then calls init(). Three dialog and toast methods are
 * moved onto the main thread through UiThreadExecutor. IntentBuilder_ starts the activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarpoolMapAddressLocationActivity_
  extends CarpoolMapAddressLocationActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; init_ registers the activity on it, and every setContentView
   * variant fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-instance bean store keyed by class, so it holds at most one bean per class.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the static current notifier, so the registration in init_ lands on
    // this instance's notifier. The previous notifier comes back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the notifier is restored and super.onCreate has finished, so
    // onViewChanged, and through it init(), runs after the base class's onCreate work.
    setContentView(R.layout.activity_carpool_map_select);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type surfaces as a ClassCastException where the caller
    // assigns the result.
    return ((T)(findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies listeners, so replacing the content binds the fields
    // again and runs init() again.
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

  public static CarpoolMapAddressLocationActivity_.IntentBuilder_ intent(Context context) {
    return new CarpoolMapAddressLocationActivity_.IntentBuilder_(context);
  }

  public static CarpoolMapAddressLocationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new CarpoolMapAddressLocationActivity_.IntentBuilder_(fragment);
  }

  public static CarpoolMapAddressLocationActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new CarpoolMapAddressLocationActivity_.IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T> T getBean(Class<T> beanClass) {
    // Returns null when no bean was stored for the class. A later putBean with the same class
    // replaces the earlier bean.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView);
    mapLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.mapLayout));
    address = ((EditText) hasViews.internalFindViewById(R.id.address));
    title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
    View view_send = hasViews.internalFindViewById(R.id.send);
    // A layout without a send view gets no click listener, but init() still runs below.
    if (view_send!= null) {
      view_send.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          send();
        }

      }
      );
    }
    // Runs last so init() can rely on every field bound above, though any of them may be null if
    // the layout lacks that id.
    init();
  }











  @Override
  public void showProgressDialog(final boolean show) {
    // Hands the base call to the main thread with zero delay. Callers on background threads can
    // use it without touching views off the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The qualified super call reaches the base implementation directly; a plain call would
        // re-enter this override and post again forever.
        CarpoolMapAddressLocationActivity_.super.showProgressDialog(show);

      }


    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        CarpoolMapAddressLocationActivity_.super.showDialogResponse(message);

      }


    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String msg) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        CarpoolMapAddressLocationActivity_.super.showToastMesagge(msg);

      }


    }
    , 0);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CarpoolMapAddressLocationActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CarpoolMapAddressLocationActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's activity as the context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), CarpoolMapAddressLocationActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), CarpoolMapAddressLocationActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Preference order is support fragment, then platform fragment, then an Activity context. A
     * plain non-Activity context starts without a result, so requestCode is dropped. The
     * support-fragment path does not pass lastOptions.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      androidx.fragment.app.Fragment fragmentSupport = fragmentSupport_;
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        Fragment fragment = fragment_;
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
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
