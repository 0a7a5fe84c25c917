/*
 * Lets a member pick a vacation start date and split the available days between days taken as rest
 * and days paid as money, then submits the request. The labor configuration sets the total days,
 * the labels and whether attachments are allowed or required. Choosing a date or releasing either
 * seek bar clears the end date and asks the service for a new one, and its response sets the
 * money-day limits that decide whether the request may be sent. Sending checks the dates, the day
 * limits and the attachment, asks for confirmation, and then posts all values plus an optional
 * file or image on a background task.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborVacations;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Activity Vacations
 */
public class ClubVacationsActivity extends ClubesActivity
{
    TextView username;
    TextView status;
    TextView labelAttachFile;
    TextView labelNameAttachFile;
    ImageView imagePreview;
    EditText setDate;
    EditText setComment;
    TextView endDate;
    TextView textEndDate;
    TextView moneyTaken;
    TextView daysTaken;
    TextView textInfo;
    ViewGroup daysMoneyParent;
    RelativeLayout imageRelativeParent;
    LinearLayout parentAttachFile;
    SeekBar seekDays;
    SeekBar seekMoney;
    Button sendButton;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubServiceClient service;
    ClubMember mMember;
    /**
     * Start date as typed or picked; it is re-read from the field before each end-date request and
     * before sending.
     */
    String sDate;
    /**
     * End date returned by the service; it stays null until a request succeeds with a non-empty
     * date, and sending is blocked while it is empty.
     */
    String sEndDate;
    /**
     * Total of normal days plus money days, kept as text because it is sent as a request value.
     */
    String sDays;
    String sNormalDays;
    String sPayDays;
    String sComment;
    ClubLaborConfiguration mConfiguration;
    ChosenImage choosenImage;
    ChosenFile choosenFile;

    /**
     * Action name posted under the "action" key when the request is saved.
     */
    String saveVacations = "setlaboralvacaciones";

    /**
     * Last end-date response; besides the date it carries the allowed range of money days used by
     * setTextsDays.
     */
    VacationDate vEndDate;

    /**
     * Sum of the days of every configured vacation period; it is the upper limit of each bar and
     * of both bars together.
     */
    int daysMax = 0;

    String labelMessageNormalDays = "";
    String labelMessageMoneyDays = "";
    /**
     * Set by setTextsDays and read by sendButton; false while the money days fall outside the
     * range of the last end-date response.
     */
    boolean correctSetDays = false;
    boolean mandatorySendFile = false;
    boolean allowSendFile = false;

    /**
     * Reads the member and the labor configuration before setInfoModule, which depends on
     * mConfiguration being loaded.
     */
    void init()
    {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mMember = mContext.getMemberInfo(null);
        if(mMember != null)
            username.setText(mMember.memberName);
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        if(mConfiguration != null)
            setTitle(mConfiguration.getTitleModule("1"));
        setupClubInfo(true, null);

        // Must run after mConfiguration is set, since every label, limit and visibility it applies
        // comes from it.
        setInfoModule();
    }

    private void setInfoModule()
    {
        labelMessageNormalDays = getString(R.string.days_taken);
        labelMessageMoneyDays = getString(R.string.money_taken);

        if(mConfiguration!=null)
        {
            //Set the texts
            String sInfo;
            // Collects each period on its own line for the info text while the loop totals the
            // days, so with periods of 10 and 5 days daysMax becomes 15.
            StringBuilder sbPeriods = new StringBuilder();
            if(mConfiguration.vacations!=null)
            {
                for(ClubLaborVacations vacations:mConfiguration.vacations)
                {
                    daysMax+=vacations.days;
                    sbPeriods.append(vacations.period).append("\n");
                }
            }
            // With no pending days there is nothing to request, so the send button is hidden and
            // only the notice is shown.
            if(daysMax == 0)
            {
                sInfo = getString(R.string.not_pending_days);
                //Hide the send button
                sendButton.setVisibility(View.GONE);
            }
            else
            {
                sInfo = String.format(getString(R.string.vacations_text), daysMax, sbPeriods.toString());
            }
            textInfo.setText(sInfo);
            //Set the status
            String stateLabel =  String.format(getString(R.string.activity_labor_state_custom),mConfiguration.labelPendingStatusVacations);
            // A missing pending-status label replaces the formatted text with null, so
            // getStringText gets no custom state.
            if(mConfiguration.labelPendingStatusVacations==null || mConfiguration.labelPendingStatusVacations.isEmpty())
                stateLabel = null;
            sInfo = Utils.getStringText(getString(R.string.activity_labor_state), stateLabel );
            status.setText(sInfo);

            labelMessageNormalDays = Utils.getStringText(getString(R.string.days_taken), mConfiguration.labelDaysVacations);
            labelMessageMoneyDays = Utils.getStringText(getString(R.string.money_taken), mConfiguration.labelMoneyVacations);
            // Money days can only be chosen when the configuration allows them; otherwise the bar
            // and its text are hidden and stay at their current progress.
            seekMoney.setVisibility(Utils.checkShowServiceField(mConfiguration.allowVacationsDaysMoney)?View.VISIBLE:View.GONE);
            moneyTaken.setVisibility(Utils.checkShowServiceField(mConfiguration.allowVacationsDaysMoney)?View.VISIBLE:View.GONE);

            mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFileVacations);
            allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFileVacations);
            sInfo = Utils.getStringText(getString(R.string.activity_create_file_or_image),mConfiguration.labelSendFileVacations);
            labelAttachFile.setText(sInfo);
            // Applies daysMax as the bar limits, now that the loop above has computed it.
            setLogicSeeks();

        }
        // Outside the configuration block, so with no configuration allowSendFile stays false and
        // the attachment area is hidden.
        parentAttachFile.setVisibility(allowSendFile?View.VISIBLE:View.GONE);
        setListenersBars();

    }

    private void setListenersBars()
    {
        //Set listeners
        seekDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                //Check not exceeding SeeK Money the max number
                int value = seekMoney.getProgress() +  seekDays.getProgress() - daysMax;
                if(value>0)
                {
                    int newMoneyValue = seekMoney.getProgress()-value;
                    seekMoney.setProgress(newMoneyValue);
                }

                //Set the new values to days and pay days
                sNormalDays = ""+progress;
                sPayDays = ""+seekMoney.getProgress();
                sDays = ""+ (progress + seekMoney.getProgress());

                //Set the texts
                setTextsDays();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Days are only fixed once the finger lifts, so the end date is recalculated then
                // instead of on every step.
                getDatesCalculate(false);
            }
        });

        seekMoney.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                //Check not exceeding Seek normal days the max number
                int value = seekMoney.getProgress() +  seekDays.getProgress() - daysMax;
                if(value>0)
                {
                    int newNormalDays = seekDays.getProgress()-value;
                    seekDays.setProgress(newNormalDays);
                }
                //Set the new values to days and pay days
                sPayDays = ""+progress;
                sNormalDays = ""+seekDays.getProgress();
                sDays = ""+ (progress + seekDays.getProgress());
                //Set the texts
                setTextsDays();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                getDatesCalculate(false);
            }
        });
    }

    //region Business methods

    public void getEndDate(boolean calculateDays)
    {
        // Without a member there is no id to send, so no request is made.
        if(mMember==null)
            return;
        showProgressDialog(true);
        try
        {
            // This is a blocking network call, run off the UI thread; init can leave mMember null,
            // so it is checked above.
            vEndDate = service.getLaborEndDate(mMember.idMember,sDate, sDays, sNormalDays, sPayDays);
            setEndDateData();
        }
        catch (IllegalStateException e)
        {
            // Only logged; the progress indicator is still hidden below and no message is shown.
            e.printStackTrace();
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
                showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException pe)
        {
            showDialogResponse(pe.getMessage());
        }
        // Reached after success and after each caught exception, so the indicator does not stay
        // visible after those outcomes.
        showProgressDialog(false);
    }

    public void setEndDateData()
    {
        if (vEndDate != null)
        {
            // An empty date leaves sEndDate null, as getDatesCalculate cleared it, so sendButton
            // keeps refusing until a later request returns a date.
            if(!TextUtils.isEmpty(vEndDate.date))
            {
                sEndDate = vEndDate.date;
                endDate.setText(sEndDate);
            }
            if(!TextUtils.isEmpty(vEndDate.message))
            {
                textEndDate.setVisibility(View.VISIBLE);
                textEndDate.setText(vEndDate.message);

            }
            else
                textEndDate.setVisibility(View.GONE);

            //Set the Limit of days  money and normal
            setLogicSeeks();
        }
    }

    private void setSeekBarsMinMax()
    {
        seekDays.setMax(daysMax );

        seekMoney.setMax(daysMax );
    }

    /**
     * Checks run in order and stop at the first failure: start date, end date, money-day range,
     * then the attachment when one is both allowed and required.
     */
    public void sendButton()
    {
        sDate = setDate.getText().toString();
        if(TextUtils.isEmpty(sDate))
        {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if(TextUtils.isEmpty(sEndDate))
        {
            endDate.setError(getString(R.string.empty_field));
            return;
        }
        if(!correctSetDays)
        {
            showDialogResponse(getString(R.string.must_put_valid_days));
            return;
        }
        sComment= setComment.getText().toString();
        if(allowSendFile && mandatorySendFile &&  choosenFile == null && choosenImage == null)
        {
            showDialogResponse(getString(R.string.must_upload_photo_or_file));
            return;
        }

        // Nothing is sent until the member confirms the dialog showing the start and end dates.
        showMessageTwoButton(String.format(getString(R.string.activity_labor_vacations), sDate, sEndDate), R.string.dialog_ok,R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
        {
            @Override
            public void doButtonPositive()
            {
                setActionServer();
            }
            @Override
            public void doButtonNegative()
            {
                //Nothing
            }
        });
    }

    /**
     * Call the service to save information
     */
    @Background(id ="setActionServer", serial = "setActionServer")
    public void setActionServer()
    {
        if(mMember==null)
            return;
        showProgressDialog(true);
        try
        {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", saveVacations);
            // The member is read again from the context rather than from mMember, which was only
            // checked for null above.
            params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            params.add("FechaInicio", sDate);
            params.add("FechaFin", sEndDate);
            params.add("Dias", sDays);
            params.add("Comentario", sComment);
            params.add("DiasDinero", sPayDays);
            params.add("DiasNormales", sNormalDays);
            // At most one of the file and the image is set, because choosing one clears the other.
            if(choosenFile!=null)
            {
                createParamFile(params, choosenFile, "Archivo");
            }
            if(choosenImage!=null)
            {
                createParamFile(params, choosenImage, "Imagen");
            }
            ClubServerResponse response = service.sendPostAction(this, params);
            if(response!=null)
            {
                // A response with an empty message shows nothing; only a message leads to the
                // dialog whose OK returns RESULT_OK and closes the screen.
                if(!TextUtils.isEmpty(response.message))
                {
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive()
                        {
                            Intent intent = getIntent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
                showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException pe)
        {
            showDialogResponse(pe.getMessage());
        }
        showProgressDialog(false);
    }
    //endregion

    //region Listeners methods

    /**
     * Calculate the end date from the selected start date
     */
    public void calculateEndDate()
    {
        getDatesCalculate(true);
    }
    /**
     * Shared by the date picker (true) and the bar release listeners (false); the flag is passed
     * to getEndDate.
     */
    private void getDatesCalculate(boolean calculateDays)
    {
        // The end date of an earlier calculation is dropped, so it is not sent with other dates or
        // days.
        sEndDate = null;
        endDate.setText("");
        setDate.setError(null);
        // Read from the field so a typed date is used, not only one chosen in the picker.
        sDate = setDate.getText().toString();
        // An empty start date stops before any request, leaving the end date blank.
        if(TextUtils.isEmpty(sDate))
        {
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        getEndDate(calculateDays);
    }

    /**
     * Action when click on the dialog date
     */
    public void setDate()
    {
        showTimePickerDialog(new DateDialogFragmentListener()
        {
            @Override
            public void onDateSelected(int year, int month, int day)
            {
                // The date is written into the field before the recalculation, which reads it back
                // from there.
                sDate = getStringDateFormat(year,month,day);
                setDate.setText(sDate);
                calculateEndDate();
            }
        });
    }

    public void attachFileButton()
    {
        setDialogSelectFileOrImage(0);
    }

    //endregion

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels a pending or running save, allowing interruption, so it does not go on after the
        // screen is gone.
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Also cancelled when the screen stops being visible, so leaving it mid-save drops the
        // request.
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Always call the superclass so it can restore the view hierarchy state
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Called at setup and after every end-date response; it sets the bar limits and refreshes the
     * day strings and texts, but leaves sDays untouched.
     */
    public void setLogicSeeks()
    {
        if(mConfiguration==null)
            return;
        //Set the Limit of days  money and normal
        setSeekBarsMinMax();

        //Set the new values to days and pay days
        sPayDays = ""+seekMoney.getProgress();
        sNormalDays = ""+seekDays.getProgress();

        //Set the texts
        setTextsDays();
    }

    private void setTextsDays()
    {
        //Set the text for pay days
        int seekDaysProgress = seekDays.getProgress();
        int seekMoneyProgress = seekMoney.getProgress();
        String sMessageMoney = labelMessageMoneyDays+seekMoneyProgress;
        moneyTaken.setTextColor(getResources().getColor(R.color.black));
        // Valid by default; only an end-date response can make it false. For example, with a range
        // of 0 to 7, eight money days turn the text red and block sending.
        correctSetDays = true;
        if(vEndDate!=null)
        {
            if(seekMoneyProgress<vEndDate.minDaysMoney || seekMoneyProgress>vEndDate.maxDaysMoney)
            {
                sMessageMoney += String.format(getString(R.string.error_days),vEndDate.minDaysMoney, vEndDate.maxDaysMoney);
                moneyTaken.setTextColor(getResources().getColor(R.color.red));
                correctSetDays = false;
            }
        }
        moneyTaken.setText(sMessageMoney);
        daysTaken.setText(labelMessageNormalDays+seekDaysProgress);
    }

    /**
     * Drops only the image; a chosen file is kept.
     */
    public void cancelImage()
    {
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);

        if(choosenImage!=null)
            choosenImage=null;

        imageRelativeParent.setVisibility(View.GONE);
    }



    @Override
    protected void setCurrentFile(ChosenFile choosenFile)
    {
        if(choosenFile==null)
            return;
        this.choosenFile= choosenFile;
        this.choosenImage = null;
        setPreviewFile(null, getString(R.string.file)+choosenFile.getDisplayName());
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage)
    {
        if(chosenImage == null)
            return;
        this.choosenImage = chosenImage;
        this.choosenFile = null;
        // The file URI prefix lets Picasso load the thumbnail from local storage.
        setPreviewFile("file:///"+chosenImage.getThumbnailPath(), null); //Set the Snapshot.
    }

    /**
     * Expects exactly one argument: a path shows the image preview and hides the file label, a
     * summary does the reverse, and two nulls change nothing.
     */
    public void setPreviewFile(String pathImage, String summaryFile)
    {
        if(summaryFile==null && pathImage==null)
            return;
        if(summaryFile==null && !pathImage.isEmpty())
        {
            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);
            Picasso.with(this).load(pathImage).into(imagePreview);
        }
        else if(pathImage==null && !summaryFile.isEmpty())
        {
            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(summaryFile);
        }
    }

}
