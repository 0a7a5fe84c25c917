/*
 * Process-wide state for the classifieds module: the current module id, title, type and
 * configuration. getInstance lazily creates one shared object, and setClassifiedsFragment records
 * the module identity before swapping the classifieds fragment into the container, so the new
 * fragment can read them from the same instance.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubClassifiedsFragment_;

import java.util.HashMap;

public class ClassifiedsModuleContext {


    public enum TypeClassifiedModule{

        NORMAL(0),INFINITE(1);

        private int value;

        TypeClassifiedModule(int value){
            this.value = value;
        }

        /**
         * Overload that compares the enum's numeric code with an int, e.g. INFINITE.equals(1) is
         * true. It does not override Object.equals.
         */
        public boolean equals (int value){
            return this.value == value;
        }

        public int getIntValue() {
            return this.value;
        }


    }

    private int idModule;
    private String titleModule;
    private TypeClassifiedModule typeModule;
    private ClassifiedConfig configuration;

    public void setConfig(ClassifiedConfig config) {
        configuration = config;
    }

    public ClassifiedConfig getConfiguration() {
        if (configuration!=null)
            return configuration;

        return null;
    }

    protected ClassifiedsModuleContext() {
    }

    private static ClassifiedsModuleContext instance = null;

    /**
     * Stores the module identity first, then replaces whatever is in R.id.container with a new
     * classifieds fragment. A null settings map is swapped for an empty one, so the fragment
     * always receives a map. The transaction is committed asynchronously, so the fragment appears
     * after this call returns.
     */
    public void setClassifiedsFragment(int idModule ,String titleModule, TypeClassifiedModule typeModule, HashMap<String,Object> settings, FragmentManager fragmentManager){

        this.titleModule = titleModule;
        this.typeModule = typeModule;
        this.idModule = idModule;

        HashMap<String,Object> tmpSettings = settings==null ? new HashMap<String, Object>() : settings;

        fragmentManager.beginTransaction().
                replace(R.id.container, ClubClassifiedsFragment_.newInstance(tmpSettings)).commit();



    }


    public static ClassifiedsModuleContext getInstance(){

        if (instance==null)
            instance = new ClassifiedsModuleContext();

        return instance;
    }

    public String getTitleModule() {
        return titleModule;
    }

    /**
     * Returns the numeric id as text, e.g. 12 becomes "12"; before any id is set, it returns "0".
     */
    public String getIdModule() {
        return idModule+"";
    }

    public void setIdModule(int idModule) {
        this.idModule = idModule;
    }

    public TypeClassifiedModule getTypeModule() {
        return typeModule;
    }

}
