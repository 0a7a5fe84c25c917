/*
 * Binds reservation time-slot rows and their section headers, extending ClubListSectionsAdapter
 * and reading its fields (mListables, inflater, options, colorClub and the reserved and available
 * colors and texts). getView inflates a header or cell layout, caches a ClubListHolder in the view
 * tag, then fills image and text and styles the row by availability. ClubResDateElement rows also
 * get action buttons whose clicks go to the listener set through setListenerDate. Any other row is
 * styled with the header colors given to the constructor.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListWLSectionsAdapter extends ClubListSectionsAdapter {

    /**
     * Allows button1, the waiting-list button, on unavailable slots unless the element hides it.
     */
    private boolean allowWaitingList;
    /**
     * Allows button2, the free-spaces button, on unavailable slots with at least one space.
     */
    private boolean allowAddGroup;
    /**
     * Kept to resolve the string resources used in button labels.
     */
    private Context context;
    /**
     * Header colors are strings parsed by Color.parseColor at bind time, for example "#FF0000"; in
     * the header branch a bad value is swallowed and the remaining header styling is skipped.
     */
    private String textHeaderColor;
    private String bgHeaderColor;
    private boolean allowHeaderBold;
    /**
     * Background for header rows whose ClubListElement is preselected; it is applied after
     * bgHeaderColor and replaces it.
     */
    private String bgPreselectedHourColor;

    public ClubListWLSectionsAdapter(Context context, List list,
                                     String colorClub,
                                     int resourceHeader,
                                     int resourceCell,
                                     int bcgReservedColor,
                                     int textReservedColor,
                                     int bcgAvailabeColor,
                                     String reservedText,
                                     String availableText,
                                     boolean allowWaitingList,
                                     boolean allowAddGroup,
                                     String textHeaderColor,
                                     String bgHeaderColor,
                                     boolean allowHeaderBold,
                                     String bgPreselectedHourColor) {
        super(context, list, colorClub, resourceHeader, resourceCell, bcgReservedColor, textReservedColor, bcgAvailabeColor, reservedText, availableText);
        this.allowWaitingList = allowWaitingList;
        this.allowAddGroup = allowAddGroup;
        this.context = context;
        this.textHeaderColor = textHeaderColor;
        this.bgHeaderColor = bgHeaderColor;
        this.allowHeaderBold = allowHeaderBold;
        this.bgPreselectedHourColor = bgPreselectedHourColor;
	}

    /**
     * Each callback receives the row's ClubResDateElement: button1 fires onClickCell, buttons 2 to
     * 4 fire the matching onClickCellButton method, and the image area fires onClickPhoto.
     */
    public interface ClubListWLSectionListener {
        void onClickCell(ClubResDateElement clubResDateElement);
        void onClickCellButton2(ClubResDateElement clubResDateElement);
        void onClickCellButton3(ClubResDateElement clubResDateElement);
        void onClickCellButton4(ClubResDateElement clubResDateElement);
        void onClickPhoto(ClubResDateElement clubResDateElement);
    }

    /**
     * May be null; button clicks check it at click time, but the photo handler is attached only if
     * it is set when the row is bound.
     */
    private ClubListWLSectionListener listener;

    public void setListenerDate(ClubListWLSectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Without data the recycled view, possibly null, is returned unchanged.
        if (mListables == null) {
            return view;
        } else {
            
            ClubListable clubListable = mListables.get(position);
            final int listCellType = clubListable.getListCellType();

            ClubListHolder holder;
            // A new row is inflated from the header or cell layout by its list cell type; the type
            // must be one of the two, otherwise view stays null and the lookups below fail.
            if (view == null) {

                if (ClubListableType.HEADER.equals(listCellType)) {
                    view = inflater.inflate(mResourceHeader, parent, false);
                }
                if (ClubListableType.CELL.equals(listCellType)) {
                    view = inflater.inflate(mResourceCell, parent, false);
                }

                holder = new ClubListHolder();
                holder.parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
                // The club color is applied only at inflation; a recycled row keeps it unless a
                // later step sets another background.
                setColor(holder.parentLayout, colorClub);

                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                holder.title1 = (TextView) view.findViewById(R.id.title1);
                holder.title2 = (TextView) view.findViewById(R.id.title2);
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                holder.title4 = (TextView) view.findViewById(R.id.title4);
                holder.tag = (TextView) view.findViewById(R.id.tag);

                holder.button1 = (Button) view.findViewById(R.id.button1);
                holder.button2 = (Button) view.findViewById(R.id.button2);
                holder.button3 = (Button) view.findViewById(R.id.button3);
                holder.button4 = (Button) view.findViewById(R.id.button4);

                holder.parentImage = (ViewGroup) view.findViewById(R.id.elementImage);

                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);


                // Storing the holder as the tag lets recycled rows skip the lookups; each holder
                // field is null when the layout lacks that id, hence the null checks below.
                view.setTag(holder);
            } else {
                holder = (ClubListHolder) view.getTag();
            }

            // Both views are needed; an empty URL shows the placeholder and hides the spinner,
            // otherwise ClubSimpleImageLoadingListener receives the progress bar while the image
            // loads.
            if (holder.imageView != null && holder.progressBar != null) {
                if (!TextUtils.isEmpty(clubListable.getImage())) {
                    ImageLoader.getInstance().displayImage(clubListable.getImage(), holder.imageView, options,
                            new ClubSimpleImageLoadingListener(holder.progressBar));
                } else {
                    holder.imageView.setImageResource(R.drawable.thumbail_empty);
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            //text
            if (holder.title1 != null) {
                // Empty text hides the view, so blank lines take no space.
                holder.title1.setVisibility(TextUtils.isEmpty(clubListable.getText1()) ? View.GONE : View.VISIBLE);
                holder.title1.setText(clubListable.getText1());
            }
            if (holder.title2 != null) {
                holder.title2.setVisibility(TextUtils.isEmpty(clubListable.getText2()) ? View.GONE : View.VISIBLE);
                holder.title2.setText(clubListable.getText2());
            }
            if (holder.title3 != null) {

                // The chosen third line is written back into the listable with setText3, so it
                // persists in the model. When the color for the case is zero, both styling and
                // text change are skipped and the stored text3 is shown.
                if (clubListable.isListableAvailable()) {
                    if (bcgAvailabeColor != 0) {
                        holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
                        holder.title3.setTextColor(Color.parseColor(colorClub));
                        // Example: availableText "Free" with an empty textAvalaible shows "Free";
                        // a non-empty textAvalaible on a ClubResDateElement replaces it.
                        clubListable.setText3(availableText);
                        if (clubListable instanceof ClubResDateElement) {
                            ClubResDateElement element = (ClubResDateElement) clubListable;
                            if (!TextUtils.isEmpty(element.textAvalaible)) {
                                clubListable.setText3(element.textAvalaible);
                            }
                        }
                    }
                } else {
                    if (bcgReservedColor != 0) {
                        holder.parentLayout.setBackgroundColor(bcgReservedColor);
                        holder.title3.setTextColor(textReservedColor);
                        // The listable's own reserved text wins over the adapter-wide
                        // reservedText.
                        if (TextUtils.isEmpty(clubListable.getReservedText())) {
                            clubListable.setText3(reservedText);;
                        } else {
                            clubListable.setText3(clubListable.getReservedText());;
                        }
                    }
                }
                holder.title3.setVisibility(TextUtils.isEmpty(clubListable.getText3()) ? View.GONE : View.VISIBLE);
                holder.title3.setText(clubListable.getText3());
            }

            if (holder.title4 != null) {
                holder.title4.setVisibility(TextUtils.isEmpty(clubListable.getText4()) ? View.GONE : View.VISIBLE);
                holder.title4.setText(clubListable.getText4());
            }

            if (holder.tag != null) {
                holder.tag.setVisibility(TextUtils.isEmpty(clubListable.getTag()) ? View.GONE : View.VISIBLE);
                holder.tag.setText(clubListable.getTag());
            }

            // Reservation slots get action buttons; any other listable is treated as a
            // ClubListElement in the else branch.
            if (clubListable instanceof ClubResDateElement) {

                final ClubResDateElement resDateElement = (ClubResDateElement) clubListable;

                if (holder.button1 != null) {
                    // When the hideButtonListWait check returns true the button is hidden
                    // outright; otherwise it shows only for unavailable slots when
                    // allowWaitingList is set.
                    if (Utils.checkShowServiceField(resDateElement.hideButtonListWait)) {
                        holder.button1.setVisibility(View.GONE);
                    } else {
                        if (!clubListable.isListableAvailable()) {
                            holder.button1.setVisibility(allowWaitingList ? View.VISIBLE : View.GONE);
                        } else {
                            holder.button1.setVisibility(View.GONE);
                        }
                    }
                    // The listener is replaced on every bind so a recycled row fires for the
                    // element it now shows, not the one it first showed.
                    holder.button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClubListWLSectionsAdapter.this.listener != null) {
                                ClubListWLSectionsAdapter.this.listener.onClickCell(resDateElement);
                            }
                        }
                    });
                }

                if (holder.button2 != null) {
                    int avalaibleSpaces = resDateElement.getAvalaibleSpaces();
                    if (!clubListable.isListableAvailable()) {
                        // Example: an unavailable slot with 3 free spaces and allowAddGroup shows
                        // "3 " followed by the spaces_count string; with 0 spaces the text is
                        // still set but the button is hidden.
                        holder.button2.setVisibility(allowAddGroup && avalaibleSpaces > 0 ? View.VISIBLE : View.GONE);
                        String textSpaces = avalaibleSpaces + " " + context.getString(R.string.spaces_count);
                        holder.button2.setText(textSpaces);
                    } else {
                        holder.button2.setVisibility(View.GONE);
                    }
                    holder.button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClubListWLSectionsAdapter.this.listener != null) {
                                ClubListWLSectionsAdapter.this.listener.onClickCellButton2(resDateElement);
                            }
                        }
                    });
                }

                if (holder.button3 != null) {
                    // The click listener is set only on the visible path; a hidden button keeps
                    // its earlier listener but cannot be tapped while gone.
                    if (resDateElement.isShowRegistersAllow()) {
                        holder.button3.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(resDateElement.labelRegisters)) {
                            holder.button3.setText(resDateElement.labelRegisters);
                        } else {
                            holder.button3.setText(context.getString(R.string.show_registers));
                        }
                        holder.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClubListWLSectionsAdapter.this.listener != null) {
                                    ClubListWLSectionsAdapter.this.listener.onClickCellButton3(resDateElement);
                                }
                            }
                        });
                    } else {
                        holder.button3.setVisibility(View.GONE);
                    }
                }

                if (holder.button4 != null) {
                    if (resDateElement.isShowAceptPartnerAllow()) {
                        holder.button4.setVisibility(View.VISIBLE);
                        // A label sent with the element overrides the default partner-request
                        // string, as labelRegisters does above.
                        if (!TextUtils.isEmpty(resDateElement.labelAceptPartnerRequest)) {
                            holder.button4.setText(resDateElement.labelAceptPartnerRequest);
                        } else {
                            holder.button4.setText(context.getString(R.string.reservation_add_partner));
                        }
                        holder.button4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClubListWLSectionsAdapter.this.listener != null) {
                                    ClubListWLSectionsAdapter.this.listener.onClickCellButton4(resDateElement);
                                }
                            }
                        });
                    } else {
                        holder.button4.setVisibility(View.GONE);
                    }
                }

                // Runs after the availability styling, so an element's own bgColor replaces the
                // available or reserved background; textColor affects only title2. Both strings go
                // straight to Color.parseColor with no catch in this branch.
                if (holder.parentLayout != null && !TextUtils.isEmpty(resDateElement.bgColor)) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor(resDateElement.bgColor));
                }
                if (holder.title2 != null && !TextUtils.isEmpty(resDateElement.textColor)) {
                    holder.title2.setTextColor(Color.parseColor(resDateElement.textColor));
                }

                if (holder.parentImage != null) {
                    // The image area is visible only when the element has a photo.
                    holder.parentImage.setVisibility(TextUtils.isEmpty(resDateElement.photo) ? View.GONE : View.VISIBLE);
                    if (listener != null) {
                        holder.parentImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClubListWLSectionsAdapter.this.listener.onClickPhoto(resDateElement);
                            }
                        });
                    }
                }

            } else {
                //color string
                ClubListElement clubList = (ClubListElement) clubListable;
                // The cast above requires every non-reservation listable to be a ClubListElement.
                // Inside the try, any exception, such as an unparseable color or a missing title1
                // view, stops the rest of the header styling without notice.
                try {
                    if (!TextUtils.isEmpty(this.textHeaderColor)) {
                        holder.title1.setTextColor(Color.parseColor(this.textHeaderColor));
                    }
                    if (!TextUtils.isEmpty(this.bgHeaderColor)) {
                        holder.parentLayout.setBackgroundColor(Color.parseColor(this.bgHeaderColor));
                    }
                    if (this.allowHeaderBold) {
                        holder.title1.setTypeface(null, Typeface.BOLD);
                    }

                    // Checked last so a preselected row's color overrides bgHeaderColor.
                    if (clubList.preSelected && !TextUtils.isEmpty(this.bgPreselectedHourColor)) {
                        holder.parentLayout.setBackgroundColor(Color.parseColor(this.bgPreselectedHourColor));
                    }

                } catch (Exception ex) {}
            }

            // The same view object is returned whether it was inflated or recycled.
            return view;
        }
    }
}
