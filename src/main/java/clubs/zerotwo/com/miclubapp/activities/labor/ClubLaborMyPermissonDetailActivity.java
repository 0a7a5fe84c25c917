/*
 * Shows the details of one labor permission taken from LaborModuleContext: approval date, status,
 * comments, and a formatted block with the start date, end date and an amount line, plus a button
 * that opens an attached file. init hands the root and progress views to the base class first,
 * then fills the screen from the stored permission and sets the title from the configuration. With
 * no stored permission the views keep their layout content.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_labor_my_permisson_detail)
public class ClubLaborMyPermissonDetailActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.dateAproved)
    TextView dateAproved;

    @ViewById(R.id.status)
    TextView status;

    @ViewById(R.id.comment)
    TextView comment;

    @ViewById(R.id.commentAproved)
    TextView commentAproved;

    @ViewById(R.id.file)
    Button file;

    @ViewById(R.id.textLabel)
    TextView textLabel;

    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;

    ClubLaborPermission permission;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);
        
        LaborModuleContext laborModulContext = LaborModuleContext.getInstance();
        permission = laborModulContext.getLaborPermisson();
        setInfoPermission();

        mConfiguration = laborModulContext.getLaborConfiguration();
        if(mConfiguration != null){
            setTitle(mConfiguration.labelMyPermissions);
        }



    }

    /**
     * Draws the status in red when type equals "Pendientes" ignoring case, and in the club color
     * otherwise. The label of the last line depends on typeData: 1 to 3 use the days-amount text,
     * 4 uses the recipient text, and any other value leaves the label empty while text1 is still
     * shown.
     */
    public void setInfoPermission(){
        if(permission == null){
            return;
        }

        dateAproved.setText(permission.dateApproved);
        status.setText(permission.status);
        comment.setText(permission.comment);
        commentAproved.setText(permission.commentApproved);
        status.setTextColor(permission.type.equalsIgnoreCase("Pendientes") ?
                getResources().getColor(R.color.red) : getResources().getColor(R.color.color_club));
        String textAmmount = "";
        switch (permission.typeData) {
            case 1:
            case 2:
            case 3:
                textAmmount = getString(R.string.labor_days_ammount);
                break;
            case 4:
                textAmmount = getString(R.string.to_name_to);
                break;
            default:
                break;
        }


        // The file button is shown only when there is a file to open, and file() checks this again
        // before acting.
        file.setVisibility(!TextUtils.isEmpty(permission.file) ? View.VISIBLE : View.GONE);

        Spanned sp = Html.fromHtml("<br><b>" + getString(R.string.date_init) + "</b></br>" +
                "<br>" + permission.date + "</br>" +
                "<br><b>" + getString(R.string.end_date) + "</b></br>" +
                "<br>" + permission.dateEnd + "</br>" +
                "<br><b>" + textAmmount + "</b></br>" +
                "<br>" + permission.text1 + "</br>");
        textLabel.setText(sp);
    }



    /**
     * Opens permission.file with whichever app handles ACTION_VIEW for that URI.
     */
    @Click(R.id.file)
    public void file(){
        if(!TextUtils.isEmpty(permission.file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(permission.file));
            startActivity(intent);
        }
    }





}
