/*
 * Builds one button per section, labelled with its name, in a single horizontal row that becomes
 * the view's only child. Each tap goes to the listener as the section's index. Each call to
 * inflateScrollView replaces the previous row.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import java.util.List;

/**
 * Horizontal row of one button per section; a tap reports the section's position.
 */
public class SectionScrollView extends HorizontalScrollView {

    public SectionScrollView(Context context) {
        super(context);
    }

    public SectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void inflateScrollView(List<ClubSection> sections, Activity activity, final SectionScrollButtonClickListener listener) {
        // HorizontalScrollView takes only one direct child, so the old row must go before addView,
        // which would otherwise throw.
        removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < sections.size(); i++) {
            // Final copy of the index for the click listener; the third button reports 2.
            final int position = i;
            Button button = new Button(activity);
            button.setText(sections.get(i).name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the buttons are still built but taps do nothing.
                    if (listener != null) {
                        listener.onSectionButtonClicked(position);
                    }
                }
            });
            row.addView(button);
        }
        addView(row);
    }
}
