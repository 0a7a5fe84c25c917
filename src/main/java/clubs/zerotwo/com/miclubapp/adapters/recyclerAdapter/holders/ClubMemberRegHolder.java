/*
 * Binds a ClubMember to a row: setData writes its name and type label, paints the parent layout
 * with the club colour and wires the delete button to the listener. Only parentLayout may be
 * absent; the two texts and button1 must be in the layout, or setData throws NullPointerException.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

/**
 * Row of a member added to a register: name, member type and a delete button.
 */
public class ClubMemberRegHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onDeleteMember(ClubMember member);
    }

    TextView title1;
    TextView title2;
    View delete;
    ViewGroup parentLayout;

    public ClubMemberRegHolder(View view) {
        super(view);
        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        delete = view.findViewById(R.id.button1);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
    }

    public void setData(String colorClub, final ClubMember member, final OnItemListener listener) {
        title1.setText(member.memberName);
        title2.setText(member.labelMemberType);
        // Set on every bind, so the delete button reports the member the row shows now.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteMember(member);
            }
        });
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
    }
}
