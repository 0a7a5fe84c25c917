/*
 * Keeps one process-wide store of dynamic-register state, reached through getInstance because the
 * constructor is protected. It holds the selected module type, position and title, the
 * configuration, the current category and the current record detail. Setters store the reference
 * they get, and getters return it, or null until it has been set. The state lasts across screens,
 * so values from an earlier flow stay until they are overwritten or, for the record detail,
 * cleared.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

class DynamicRegistersModuleContext protected constructor() {
    private var idModuleSelected: Int? = null
    var title: String? = null
        private set
    var typeModule: DynamicRegisterIDModule? = null
        private set

    private var configuration : DynamicRegistersConfiguration? = null

    private var currentCategory : DynamicRegistersModule? = null
    private var currentRecordDetail : DynamicRegistersRecordDetail? = null

    fun setupDynamicRegisterFragment(moduleType: DynamicRegisterIDModule?, position: Int, title: String?) {
        typeModule = moduleType
        this.idModuleSelected = position
        this.title = title
    }

    /**
     * setupDynamicRegisterFragment must run first. For example, setup(INFINITE, 3, t) makes this
     * return "3", while a NORMAL or null type gives "".
     */
    fun getIdModuleSelected(): String? {
        // The argument is an enum constant, so this uses ordinary object equality and not the
        // enum's equals(Int) overload.
        return if (typeModule != null && typeModule!!.equals(DynamicRegisterIDModule.INFINITE)) {
            idModuleSelected.toString()
        } else ""
    }

    /**
     * Only the record detail is dropped. The category, configuration and module selection are
     * kept.
     */
    fun cleanDataRecordDetail() { currentRecordDetail = null }

    fun setCurrentRegisterDetail(record: DynamicRegistersRecordDetail) {
        currentRecordDetail = record
    }

    fun getCurrentRegisterDetail(): DynamicRegistersRecordDetail? {
        return currentRecordDetail
    }

    fun setCurrentCategory(category: DynamicRegistersModule) {
        currentCategory = category
    }

    fun getCurrentCategory(): DynamicRegistersModule? {
        return currentCategory
    }

    fun setConfig(config: DynamicRegistersConfiguration) {
        configuration = config
    }

    fun getConfig(): DynamicRegistersConfiguration? {
        return configuration
    }

    companion object {
        const val ID_CATEGORY: String = "idCategory"
        const val ID_REGISTER: String = "idRegister"
        const val OPEN_REGISTER_MANDATORY: String = "openRegisterMandatory"

        private var instance: DynamicRegistersModuleContext? = null

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        fun getInstance(): DynamicRegistersModuleContext {
            if (instance == null) {
                instance = DynamicRegistersModuleContext()
            }
            return instance as DynamicRegistersModuleContext
        }
    }

    /**
     * Pairs each type with an integer code. For example, equals(1) is true only for INFINITE, and
     * getIntValue exposes the code.
     */
    enum class DynamicRegisterIDModule(private val value: Int) {
        NORMAL(0), INFINITE(1);

        fun equals(type: Int): Boolean {
            return value == type
        }

        fun getIntValue(): Int {
            return this.value
        }
    }
}
