package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

/**
 * A row of the guest or contractor search: what it shows and the values it fills the form with.
 */
class SearchableFinded(val title: String, val subtitle: String, val data: ArrayList<SearchValues>)
