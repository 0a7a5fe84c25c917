package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.adapters.BorrowObjectsAdminBorrowHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdmin
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse

/**
 * A tap on a loan still out selects it and asks how many units come back.
 */
class BorrowObjectsAdminItemClickListener(private val parent: BorrowObjectsAdminBorrows) : BorrowObjectsAdminBorrowHolder.OnItemClickListener {
    override fun onItemClick(item: BorrowObjectsAdmin) {
        // Taps on the delivered tab are ignored, since only loans still out can be returned.
        if (parent.actualState != parent.BORROW_OBJECTS) return
        parent.selectedBorrow = item
        // A pending quantity that is not a number is offered as 0.
        parent.showReturnDialog(true, item.memberName, item.memberDocument, item.pendingQuantity?.toIntOrNull() ?: 0, item.productName)
    }
}

/**
 * A list that cannot be loaded closes the screen once the message is dismissed.
 */
class PendingObjectsErrorListener(private val parent: BorrowObjectsAdminBorrows) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        parent.finish()
    }
}

/**
 * This works like the pending list: once the message is dismissed, the screen closes.
 */
class DeliveredObjectsErrorListener(private val parent: BorrowObjectsAdminBorrows) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        parent.finish()
    }
}

/**
 * After an accepted return the current tab is loaded again, so the units left out are up to date.
 */
class SetReturnErrorListener(private val response: KTServerResponse<Any>, private val parent: BorrowObjectsAdminBorrows) : AlertMessageDialogFragmentListener {
    override fun doButtonPositive() {
        // After a refused return, the dialog only closes and nothing is loaded again.
        if (response.success) parent.onTabSelected(parent.actualState)
    }
}
