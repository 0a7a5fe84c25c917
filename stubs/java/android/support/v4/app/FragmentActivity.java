/*
 * Stand-in for the old support library's FragmentActivity, which no registry serves here:
 * multipicker 1.1.31 (FilePicker) names it as the type of the support Fragment's activity, so the
 * class must exist when the picker is loaded. The app never uses one.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
