/*
 * Extends the shared ClubListAdapter row binding for club members with three tap targets: a star
 * for whether the member is a favourite, a check box for the selection, and the row itself. Each
 * target reports only the row position to the ClubListMemberListener given at construction. The
 * adapter changes no member state itself, so the star only changes when the list is bound again.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.List;

/**
 * Members with a favourite star (imageButton, lit when the member is a favourite) and a check for
 * the selection.
 */
public class ClubMemberFavoriteListAdapter extends ClubListAdapter {

    private final ClubListMemberListener memberListener;

    public ClubMemberFavoriteListAdapter(Context context, List<ClubMember> list, String colorClub, int resource, ClubListMemberListener memberListener) {
        super(context, list, colorClub, resource);
        this.memberListener = memberListener;
    }

    /**
     * The base binding runs first so the texts and colours are in place. The star, the check box
     * and the row handler are each null-checked, so the resource layout may leave any of them out.
     */
    @Override
    protected void bindView(ClubListHolder holder, ClubListable listable, final int position) {
        super.bindView(holder, listable, position);
        if (holder.imageButton != null) {
            holder.imageButton.setImageResource(listable.isListableAvailable() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberListener.onClickFavorite(position);
                }
            });
        }
        if (holder.checkBox != null) {
            // The cast holds because the constructor only accepts a List of ClubMember. isSelected
            // is reapplied on each bind so a recycled row does not keep the previous member's
            // check.
            holder.checkBox.setChecked(((ClubMember) listable).isSelected);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberListener.onClickCheck(position);
                }
            });
        }
        if (holder.parentLayout != null) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberListener.onClickParent(position);
                }
            });
        }
    }
}
