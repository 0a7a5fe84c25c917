/*
 * Access module screen. Once its views are bound, init hands the layout and progress view to the
 * base fragment and asks for the access parameters. When those have been handled,
 * callPostInitParameters shows one button per kind of authorization the parameters allow, labelled
 * with the club's own names. Each button opens the access form with its own form type.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * The access module: once the club's access parameters are loaded, the kinds of authorization the
 * club offers (an individual guest, a family group, a contractor), each opening the access form.
 */
public class ClubAccessFragment extends ClubAccessBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button individualButton;
    Button groupButton;
    Button contractorButton;

    public static ClubAccessFragment_ newInstance() {
        return new ClubAccessFragment_();
    }

    @Override
    protected void init() {
        super.init();
        // These base-fragment fields are filled before setupClubInfo and the parameter request, so
        // base code that reads them finds this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIAccessParameters();
    }

    @Override
    protected void callPostInitParameters() {
        super.callPostInitParameters();
        setupButtons();
    }

    public void setupButtons() {
        // Returns when the views are not bound or were cleared. Only the first button is checked,
        // since all three are looked up together.
        if (individualButton == null) return;
        boolean loaded = mAccessParameters != null;
        // The && short-circuits, so mAccessParameters is not read while it is null. With no
        // parameters, all three buttons are GONE and their texts are left as they were.
        individualButton.setVisibility(loaded && Utils.checkShowServiceField(mAccessParameters.avalaibleIndividual) ? View.VISIBLE : View.GONE);
        groupButton.setVisibility(loaded && Utils.checkShowServiceField(mAccessParameters.avalaibleFamilyGroup) ? View.VISIBLE : View.GONE);
        // The contractor button has no availability flag of its own. It shows only when a
        // contractor name is present.
        contractorButton.setVisibility(loaded && !TextUtils.isEmpty(mAccessParameters.contractorName) ? View.VISIBLE : View.GONE);
        if (!loaded) return;
        individualButton.setText(mAccessParameters.individualName);
        groupButton.setText(mAccessParameters.familyGroupName);
        contractorButton.setText(mAccessParameters.contractorName);
    }

    private void openForm(int typeForm) {
        // The form screen learns which kind of authorization to build only from the
        // ARG_ACCESS_TYPE_FORM extra.
        Intent intent = new Intent(getActivity(), ClubAccessInitFormActivity_.class);
        intent.putExtra(ClubAccessInitFormActivity.ARG_ACCESS_TYPE_FORM, typeForm);
        startActivity(intent);
    }

    public void individualButton() {
        openForm(ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST);
    }

    public void groupButton() {
        openForm(ClubAccessInitFormActivity.ARG_GROUP_GUEST);
    }

    public void contractorButton() {
        openForm(ClubAccessInitFormActivity.ARG_CONTRACTOR);
    }
}
