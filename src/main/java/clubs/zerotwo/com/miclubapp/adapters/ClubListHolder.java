/*
 * Plain view holder: an adapter fills its fields once when a row is inflated and stores it as the
 * row's tag, so recycled rows reuse the references instead of searching the view tree again.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

public class ClubListHolder {

    /**
     * A field stays null when the inflated layout lacks that view, so users must null-check it, as
     * the sections adapter does.
     */
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView tag;

    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;

	public ViewGroup parentLayout;

	public ImageView imageView;
	public ProgressBar progressBar;

    public CheckBox checkBox;
    public Switch switchView;

    public ViewGroup parentFields;
    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public ViewGroup parentText;
    public ViewGroup parentImage;
    public ImageButton imageButton;
    public ImageButton imageButton2;
    public List<View> mResultViews;

    public RelativeLayout parentRelative;

}
