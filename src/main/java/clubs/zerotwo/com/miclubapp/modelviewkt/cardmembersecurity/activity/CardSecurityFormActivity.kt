/*
 * Collects and confirms a member's email before a security OTP step, using a form prefilled from
 * the launching intent's extras. On a valid submit, the typed email, the config's instance id and
 * the device model go to CardMemberSecurityRepository. A successful response opens
 * CardSecurityOTPActivity for a result. When that activity returns RESULT_OK, this activity
 * finishes with RESULT_OK as well, passing back the intent it was started with.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories.CardMemberSecurityRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.isValidMail

class CardSecurityFormActivity : KTClubesActivity() {


    lateinit var parentLayout: ViewGroup
    lateinit var number:EditText
    lateinit var code:EditText
    lateinit var phoneMember:EditText
    lateinit var email:EditText
    lateinit var next:Button
    lateinit var textHeader:TextView

    /**
     * Created in onCreate after the form is filled; setFormActive does nothing while this is still
     * null.
     */
    var repository: CardMemberSecurityRepository? = null
    /**
     * These hold the launch extras. semail is overwritten with the typed email on each valid
     * submit, and that value is what the OTP screen receives.
     */
    var sidentification: String? = null
    var scode: String? = null
    var sphonenumber: String? = null
    var semail: String? = null
    var sname: String? = null
    var sphoto: String? = null

    /**
     * Request code that onActivityResult matches to recognise the OTP screen's result.
     */
    private val SEND_OTP = 17771




    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_card_security_form)
        super.onCreate(savedInstanceState)

        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        parentViews = parentClubLayout

        number = findViewById(R.id.number)
        code = findViewById(R.id.code)
        phoneMember = findViewById(R.id.cellphone)
        email = findViewById(R.id.email)
        next = findViewById(R.id.next)
        textHeader = findViewById(R.id.text_header)

        setupClubInfo(true,null)
        sidentification = intent.getStringExtra("identificacion")
        scode = intent.getStringExtra("codigo")
        sphonenumber = intent.getStringExtra("celular")
        semail = intent.getStringExtra("email")
        sname = intent.getStringExtra("name")
        sphoto = intent.getStringExtra("photo")

        setDataConfig()
        setDataForm()

        // The click listener is attached after this point, so the repository is set before any
        // submit can happen.
        val service = MiClubService.create(this@CardSecurityFormActivity)
        repository = CardMemberSecurityRepository(service, applicationContext)

        next.setOnClickListener {
            // An invalid email is ignored silently here: no request is sent and no message is
            // shown.
            if(validateDataForm()) {
                semail = email.text.toString()
                setFormActive()
            }
        }


    }

    private fun setDataConfig(){
        // The header is replaced only when the config text is non-null and non-empty; otherwise
        // the layout's default text stays.
        if(mContext != null){
            val config = mContext
            if( config?.textIntroFormSecurityCard != null){
                if(config.textIntroFormSecurityCard!!.isNotEmpty()){
                    textHeader.text = config.textIntroFormSecurityCard
                }
            }
        }
    }


    private fun validateDataForm():Boolean {
        return  email.isValidMail()
    }

    private fun setDataForm() {

        // A missing extra shows as an empty field rather than the text "null".
        number.setText(sidentification?:"")
        code.setText(scode?:"")
        phoneMember.setText(sphonenumber?:"")
        email.setText(semail?:"")


    }

    fun setFormActive(){
        val mUsersRep = repository
        if(mUsersRep != null) {
            showLoading(true)
            // The loading indicator is hidden when the callback arrives, whatever the outcome. A
            // failure with a null message shows no dialog, leaving the user on the form.
            mUsersRep.setFormUser(
                    email.text.toString(),
                    mContext?.instanceId!!,
                    Build.MODEL!!,
                    object :
                            ResultCallBack<KTServerResponse<Any>> {
                        override fun onResult(value: KTServerResponse<Any>) {
                            showLoading(false)
                            if (value.success) {
                                showIntentOtp()
                            } else {
                                value.message?.let {
                                    // The dialog's only button has an empty handler, so dismissing
                                    // it just returns to the form for another try.
                                    showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                        override fun doButtonPositive() {
                                        }
                                    }, false)
                                }
                            }
                        }
                    }
            )
        }
    }

    private fun showIntentOtp(){

        // Identification, code, email, name and photo are forwarded. The phone number is only
        // displayed on this form and is not passed on.
        val i = Intent(this, CardSecurityOTPActivity::class.java)
        i.putExtra("identificacion", sidentification)
        i.putExtra("codigo", scode)
        i.putExtra("email", semail)
        i.putExtra("name", sname)
        i.putExtra("photo", sphoto)
        startActivityForResult(i, SEND_OTP)
    }
    private fun returnSucces() {
        // The original launching intent is reused as the result data, so the caller gets back the
        // extras it sent.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other outcome, such as a cancelled OTP screen, keeps this form open so the user can
        // resubmit.
        if (requestCode == SEND_OTP && resultCode == Activity.RESULT_OK) {
            returnSucces()
        }
    }

}
