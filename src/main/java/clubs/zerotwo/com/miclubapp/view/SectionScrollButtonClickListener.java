/*
 * Callback that SectionScrollView calls with the tapped section's zero-based index.
 */
package clubs.zerotwo.com.miclubapp.view;

public interface SectionScrollButtonClickListener {
    void onSectionButtonClicked(int position);
}
