/*
 * Shows a screen where a member enters a one-time code typed across six single-character fields,
 * above the member's photo, name, code, identification and masked email taken from the launching
 * intent. onCreate binds the views, attaches a watcher to each field with its neighbours' list
 * positions, fills the header, builds the repository and requests a code at once. Confirm checks
 * the fields, then joins t1 to t6 and sends the result for validation, while resend asks for a new
 * code. Each server reply ends in a dialog built from the response message, and no dialog appears
 * when that message is null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.repositories.CardMemberSecurityRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkFields
import clubs.zerotwo.com.miclubapp.utils.maskToAsterisk

import com.squareup.picasso.Picasso

class CardSecurityOTPActivity : KTClubesActivity() {

    // Components UI
    lateinit var parentLayout: ViewGroup
    lateinit var confirm: Button
    lateinit var resend: Button
    lateinit var photoImage: ImageView
    lateinit var name: TextView
    lateinit var code: TextView
    lateinit var identification: TextView
    lateinit var email: TextView

    lateinit var t1: EditText
    lateinit var t2: EditText
    lateinit var t3: EditText
    lateinit var t4: EditText
    lateinit var t5: EditText
    lateinit var t6: EditText
    /**
     * The next and above numbers passed to each watcher are positions in this list, so the fields
     * must stay in order t1 to t6. For example, t2 gets next 2, which is t3, and above 0, which is
     * t1.
     */
    val editTextList = mutableListOf<EditText>()

    /**
     * Stays null until onCreate builds it. getOtp and setValidateOtp do nothing while it is null.
     */
    var repository: CardMemberSecurityRepository? = null

    var sidentification: String? = null
    var scode: String? = null
    var sname: String? = null
    var sphoto: String? = null
    var semail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_card_security_otp)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById<View>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView) as ProgressBar)
        setParentViews(parentClubLayout)
        confirm = findViewById<View>(R.id.confirm) as Button
        resend = findViewById<View>(R.id.resendCode) as Button
        photoImage = findViewById<View>(R.id.photoImage) as ImageView
        name = findViewById<View>(R.id.name) as TextView
        name = findViewById<View>(R.id.name) as TextView
        identification = findViewById<View>(R.id.identification) as TextView
        code = findViewById<View>(R.id.code) as TextView
        email = findViewById<View>(R.id.email) as TextView
        t1 = findViewById<View>(R.id.t1) as EditText
        t2 = findViewById<View>(R.id.t2) as EditText
        t3 = findViewById<View>(R.id.t3) as EditText
        t4 = findViewById<View>(R.id.t4) as EditText
        t5 = findViewById<View>(R.id.t5) as EditText
        t6 = findViewById<View>(R.id.t6) as EditText

        setupClubInfo(true, null)
        // A missing extra leaves its field null, and setDataForm then shows an empty label for it.
        sidentification = intent.getStringExtra("identificacion")
        scode = intent.getStringExtra("codigo")
        sname = intent.getStringExtra("name")
        sphoto = intent.getStringExtra("photo")
        semail = intent.getStringExtra("email")

        editTextList.add(0, t1)
        editTextList.add(1, t2)
        editTextList.add(2, t3)
        editTextList.add(3, t4)
        editTextList.add(4, t5)
        editTextList.add(5, t6)

        // t1 has no field before it and t6 none after it, so those sides are passed as null.
        setLogicDataInputText(t1, 1, null)
        setLogicDataInputText(t2, 2, 0)
        setLogicDataInputText(t3, 3, 1)
        setLogicDataInputText(t4, 4, 2)
        setLogicDataInputText(t5, 5, 3)
        setLogicDataInputText(t6, null, 4)

        setDataForm()

        // The repository must exist before the getOtp call at the end of onCreate, or that first
        // request would be skipped.
        val service = MiClubService.create(this)
        repository = CardMemberSecurityRepository(service, applicationContext)

        confirm.setOnClickListener {
            if (validateDataForm()) {
                showLoading(true)
                setValidateOtp()
            }
        }
        resend.setOnClickListener {
            getOtp()
        }

        // A fresh code is requested each time the activity is created, besides any request made
        // with the resend button.
        getOtp()
    }

    private fun setLogicDataInputText( t1: EditText, next: Int?, above: Int?) {
        t1.addTextChangedListener(DataInputTextWatcher(next, this, above))
    }

    private fun validateDataForm(): Boolean = checkFields(this, listOf(t1, t2, t3, t4, t5, t6))

    private fun setDataForm() {
        try {
            // The photo is loaded only when its address is non-empty. Any exception in this block
            // is printed, and the labels after the failing step stay unset.
            if (!sphoto.isNullOrEmpty()) {
                val img = Picasso.with(this)
                img.load(sphoto ?: "").into(photoImage)
            }
            name.text = sname ?: ""
            code.text = scode ?: ""
            identification.text = sidentification ?: ""
            // The email is masked with maskToAsterisk and placed on its own line under the label
            // text. A null email leaves only the label.
            email.text = getString(R.string.card_security_email_given) + "\n" + (semail?.maskToAsterisk() ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getOtp() {
        closeKeyBoard()
        if (repository != null) {
            showLoading(true)
            repository?.getOtpMember(object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    // With a null message the loader is still hidden, but no dialog is shown.
                    value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, OtpDialogListener(), false)
                    }
                }
            })
        }
    }

    fun setValidateOtp() {
        closeKeyBoard()
        if (repository != null) {
            showLoading(true)
            // The code is the six fields joined in order, so fields holding 1, 2, 3, 4, 5, 6 send
            // "123456".
            repository?.validateOtpMember(
                "${t1.text}${t2.text}${t3.text}${t4.text}${t5.text}${t6.text}",
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        value.message?.let {
                            // The icon follows value.success. The listener receives the whole
                            // response and this activity.
                            showMessageImage(
                                it,
                                getString(R.string.confirm_button),
                                if (value.success) R.drawable.ic_check else R.drawable.ic_error_circle,
                                ValidateOtpDialogListener(value, this@CardSecurityOTPActivity),
                                false
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus. Any exception raised here is ignored.
     */
    fun closeKeyBoard() {
        try {
            val view = this.currentFocus
            if (view != null) {
                (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
        }
    }

}
