package clubs.zerotwo.com.miclubapp.modelviewkt.chat.dataapi

/**
 * The module data a chat push carries (as JSON, with these field names): the action to run and
 * the element it opens.
 */
data class ModuloData(val accion: String?, val iddetalle: String?)
