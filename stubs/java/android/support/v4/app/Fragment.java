/*
 * Stand-in for the old support library's Fragment, which no registry serves here: multipicker
 * 1.1.31 names it in constructor overloads (ImagePicker, CameraImagePicker, FilePicker), so the
 * compiler needs the type to pick the Activity or android.app.Fragment overload. The app never
 * passes one.
 */
package android.support.v4.app;

public class Fragment {
}
