/*
 * Shows the details of one digital wallet movement taken from the shared
 * DigitalWalletModuleContext. onCreate binds the views and reads the member, the configuration and
 * the selected movement, then calls setupData to fill the card. setupData picks an income or
 * egress icon from the movement type and uses the description as the heading. It then appends one
 * text row each for the formatted value, for the date and for every extra field that has both a
 * title and a value, with createView building each row. The selected movement must be set in the
 * module context before this screen starts, or setupData throws.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DigitalWalletMovementsDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var parentCard: CardView
    private lateinit var parentDetail: LinearLayout
    private lateinit var mainTitle: TextView
    private lateinit var leftImage: ImageView
    private var configuration: DigitalWalletConfiguration? = null
    private var moduleContext: DigitalWalletModuleContext? = null
    private var mMember: ClubMember? = null
    private lateinit var repository: DigitalWalletRepository
    private var movementDetail: DigitalWalletMovement? = null
    private var allowDecimal: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_movements_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        parentCard = findViewById(R.id.parentCard)
        parentDetail = findViewById(R.id.parentItems)
        mainTitle = findViewById(R.id.mainTitle)
        leftImage = findViewById(R.id.leftImage)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)
        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())

        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration
        movementDetail = moduleContext?.movementSelected

        // The screen title is replaced only when the configuration gives non-empty text; otherwise
        // the activity keeps the title it already had.
        if (!TextUtils.isEmpty(configuration?.textViewMovements)) {
            title = configuration?.textViewMovements
        }

        setupClubInfo(true, null)

        // This flag is passed to Utils.getPriceValue when setupData formats the movement value.
        allowDecimal = Utils.checkShowServiceField(configuration?.showDecimal)

        setupData()
    }

    private fun setupData() {
        // Clearing the rows first means a second call to setupData rebuilds the list instead of
        // adding duplicate rows.
        parentDetail.removeAllViews()
        // A null selected movement stops here with IllegalArgumentException, before any view is
        // changed.
        val detail = movementDetail ?: throw IllegalArgumentException(Unit.toString())

        // The icon starts hidden but keeps its space, and it stays hidden for any type other than
        // credito or debito. A null type becomes "" and also leaves it hidden.
        leftImage.setVisibility(View.INVISIBLE)
        val movementType: String = detail.movementType ?: ""
        // The type is compared ignoring case, so "CREDITO" also shows the income icon.
        if (movementType.equals("credito", ignoreCase = true)) {
            leftImage.setVisibility(View.VISIBLE)
            leftImage.setImageDrawable(resources.getDrawable(R.drawable.dw_income))
        } else if (movementType.equals("debito", ignoreCase = true)) {
            leftImage.setVisibility(View.VISIBLE)
            leftImage.setImageDrawable(resources.getDrawable(R.drawable.dw_egress))
        }
        mainTitle.text = detail.description

        val priceValue = Utils.getPriceValue(detail.value, allowDecimal)
        val value = getString(R.string.dw_value)
        // The formatted amount gets a "$" prefix, so a priceValue of "1.500" is shown as "$1.500".
        val valueStr: CharSequence = TextUtils.concat("$", priceValue)
        val valueView = createView(value, valueStr.toString())
        parentDetail.addView(valueView)

        // A missing date still adds a row, with the date label above an empty line.
        val date: String = detail.date ?: ""
        val movementDate = getString(R.string.date)
        val movementDateView = createView(movementDate, date)
        parentDetail.addView(movementDateView)

        val fields = detail.additionalInfo
        if (!fields.isNullOrEmpty()) {
            for (field in fields) {
                // A field with any empty or null part is skipped, so a field titled "Ref" with an
                // empty value adds no row.
                if (TextUtils.isEmpty(field.title) || TextUtils.isEmpty(field.value)) continue

                val fieldValueStr = field.value ?: ""
                val fieldValueView = createView(field.title ?: "", fieldValueStr)
                parentDetail.addView(fieldValueView)
            }
        }
    }

    private fun createView(titleStr: String, valueStr: String): View {
        val view = TextView(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each row fills the width and has a bottom margin of 20 pixels to separate it from the
        // next row.
        params.setMargins(0, 0, 0, 20)
        view.setLayoutParams(params)
        view.setTextSize(18.0f)
        // Bold title on the first line, value on the next
        val span = SpannableStringBuilder().append(titleStr).append("\n").append(valueStr)
        // The title was appended first, so indexOf finds it at offset 0; for the title "Value" the
        // bold range is 0 to 5.
        val boldInit = span.indexOf(titleStr)
        val boldFin = boldInit + titleStr.length
        // Only the title characters are bold, so the newline and the value keep the normal style.
        span.setSpan(StyleSpan(android.graphics.Typeface.BOLD), boldInit, boldFin, 0)
        view.setText(span)
        return view
    }
}
