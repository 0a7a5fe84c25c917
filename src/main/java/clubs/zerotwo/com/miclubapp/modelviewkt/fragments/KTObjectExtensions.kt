package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

/** Runs block with the value when it is not null; gives null otherwise. */
inline fun <T : Any, R> T?.safeLet(block: (T) -> R): R? = if (this != null) block(this) else null

/** Whether the value is there (not null). */
fun Any?.checkObject(): Boolean = this != null
