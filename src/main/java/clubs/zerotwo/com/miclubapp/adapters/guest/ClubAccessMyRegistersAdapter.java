/*
 * Extends the sections adapter, given zero colours and no status texts, with per-row buttons for
 * the member's authorizations. The base binding runs first. This adapter then hides title3,
 * decides button1's visibility from text3, and, once a listener is set, wires each control to one
 * listener method with the row position.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.List;

/**
 * The member's authorizations under a header per date. A row shows the name, the document and the
 * state; its buttons open the authorization's document (button1, only when there is one), ask for
 * the pre-exit (button2) and cancel it (imageButton); a tap on the row opens it.
 */
public class ClubAccessMyRegistersAdapter extends ClubListSectionsAdapter {

    public interface ClubAccessMyRegistersListener {
        void onClickExtraButton(int position);

        void onClickCellParent(int position);

        void onClickCellButton2(int position);

        void onClickCancelImageButton(int position);
    }

    private ClubAccessMyRegistersListener registersListener;

    public ClubAccessMyRegistersAdapter(Context context, List<? extends ClubListable> list, String colorClub,
                                        int resourceHeader, int resourceCell) {
        super(context, list, colorClub, resourceHeader, resourceCell, 0, 0, 0, null, null);
    }

    public void setListener(ClubAccessMyRegistersListener listener) {
        this.registersListener = listener;
    }

    @Override
    protected void bindView(ClubListHolder holder, ClubListable listable, final int position) {
        super.bindView(holder, listable, position);
        if (ClubListableType.HEADER.equals(listable.getListCellType())) return;
        // text3 drives button1's visibility instead of being shown, so title3 is hidden on every
        // cell.
        if (holder.title3 != null) holder.title3.setVisibility(View.GONE);
        if (holder.button1 != null) {
            holder.button1.setVisibility(TextUtils.isEmpty(listable.getText3()) ? View.GONE : View.VISIBLE);
        }
        // Without a listener no click handlers are set, so rows bound before setListener stay
        // inert until they are bound again. Call setListener before the adapter is shown, or
        // refresh afterwards.
        if (registersListener == null) return;
        if (holder.button1 != null) {
            // Each lambda captures the position of this bind; a recycled row gets new lambdas on
            // its next bind.
            holder.button1.setOnClickListener(v -> registersListener.onClickExtraButton(position));
        }
        if (holder.button2 != null) {
            holder.button2.setOnClickListener(v -> registersListener.onClickCellButton2(position));
        }
        if (holder.imageButton != null) {
            holder.imageButton.setOnClickListener(v -> registersListener.onClickCancelImageButton(position));
        }
        if (holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(v -> registersListener.onClickCellParent(position));
        }
    }
}
