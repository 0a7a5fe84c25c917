/*
 * Binds a fixed passenger list into attendance rows and forwards each row tap as the tapped
 * CarpoolPassenger. The adapter never changes selected itself, and a row's check reflects it only
 * when bound. So the listener has to update the passenger and have the row rebound for the change
 * to show.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.dataApi.CarpoolPassenger

/**
 * Passengers of a trip with a check for each one marked present; a tap goes to the listener.
 */
class CarpoolAttendanceAdapter(private val passengers: List<CarpoolPassenger>, private val listener: OnClickAttendanceListener) :
        RecyclerView.Adapter<CarpoolAttendanceAdapter.PassengerHolder>() {

    interface OnClickAttendanceListener {
        fun clickOnParent(passenger: CarpoolPassenger)
    }

    class PassengerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val check: CheckBox = view.findViewById(R.id.check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerHolder =
            PassengerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_carpool_attendance_cell, parent, false))

    override fun onBindViewHolder(holder: PassengerHolder, position: Int) {
        val passenger = passengers[position]
        holder.name.text = passenger.name
        // Set on every bind so a recycled row never keeps the previous passenger's check.
        holder.check.isChecked = passenger.selected
        holder.itemView.setOnClickListener { listener.clickOnParent(passenger) }
    }

    override fun getItemCount(): Int = passengers.size
}
