/*
 * Lists the digital wallet's credits and debits and opens the detail of the tapped one. onCreate
 * sets the title and the decimal setting from the module configuration and attaches an empty
 * MovementsAdapter. It then loads the movements through DigitalWalletRepository into the shared
 * movements list and refreshes the adapter. The adapter reads that list directly, so the list
 * changes only right before notifyDataSetChanged, as onResult does. openDetail hands the chosen
 * movement over through DigitalWalletModuleContext, not through the Intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * The wallet's credits and debits; a tap opens the movement's detail.
 */
class DigitalWalletMovementsActivity : KTClubesActivity() {

    /**
     * Shared by onResult, which refills it, and by the adapter, which reads it by position.
     */
    private val movements: MutableList<DigitalWalletMovement> = mutableListOf()
    private lateinit var emptyText: TextView
    /**
     * Whether amounts show decimals, taken from the configuration's showDecimal flag in onCreate
     * before any row is bound.
     */
    private var allowDecimal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_movements)
        super.onCreate(savedInstanceState)
        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        setParentViews(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        emptyText = findViewById(R.id.emptyText)
        val list = findViewById<RecyclerView>(R.id.movementsList)

        val moduleContext = DigitalWalletModuleContext.getInstance()
        val configuration = moduleContext?.configuration
        if (!TextUtils.isEmpty(configuration?.textViewMovements)) {
            title = configuration?.textViewMovements
        }
        allowDecimal = Utils.checkShowServiceField(configuration?.showDecimal)
        setupClubInfo(true, null)

        // Attached while still empty, so the list has an adapter before the data arrives; onResult
        // fills movements and then notifies it.
        list.adapter = MovementsAdapter()
        showLoading(true)
        DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())
            .getMovements(object : ResultCallBack<KTServerResponse<List<DigitalWalletMovement>>> {
                override fun onResult(value: KTServerResponse<List<DigitalWalletMovement>>) {
                    showLoading(false)
                    if (value.success) {
                        // Cleared before adding, so each successful reply replaces the rows
                        // instead of appending to them.
                        movements.clear()
                        value.response?.let { movements.addAll(it) }
                        list.adapter?.notifyDataSetChanged()
                        emptyText.visibility = if (movements.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        // On failure the previous rows stay and the empty text is not changed.
                        showDialogResponse(value.message)
                    }
                }
            })
    }

    private fun openDetail(movement: DigitalWalletMovement) {
        // Set before the activity starts, so the detail screen finds the movement there.
        DigitalWalletModuleContext.getInstance()?.movementSelected = movement
        startActivity(Intent(this, DigitalWalletMovementsDetailActivity::class.java))
    }

    private class MovementHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.movementIcon)
        val description: TextView = view.findViewById(R.id.movementDescription)
        val date: TextView = view.findViewById(R.id.movementDate)
        val value: TextView = view.findViewById(R.id.movementValue)
    }

    private inner class MovementsAdapter : RecyclerView.Adapter<MovementHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MovementHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_digital_wallet_movement, parent, false))

        override fun onBindViewHolder(holder: MovementHolder, position: Int) {
            val movement = movements[position]
            // Any movementType other than "credito" in any case, null included, counts as a debit.
            val credit = movement.movementType.equals("credito", ignoreCase = true)
            holder.icon.setImageResource(if (credit) R.drawable.dw_income else R.drawable.dw_egress)
            holder.description.text = movement.description
            holder.date.text = movement.date
            // The sign and "$" go before getPriceValue's text, so a credit gets "+$" and a debit
            // "-$".
            holder.value.text = (if (credit) "+$" else "-$") + Utils.getPriceValue(movement.value, allowDecimal)
            // The listener is set on each bind, so a recycled row opens the movement it now shows.
            holder.itemView.setOnClickListener { openDetail(movement) }
        }

        override fun getItemCount() = movements.size
    }
}
