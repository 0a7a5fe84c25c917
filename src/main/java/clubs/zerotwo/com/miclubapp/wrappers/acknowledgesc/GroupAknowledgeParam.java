package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

/**
 * A member of the acknowledged group as sent in GrupoReconocimiento; toString gives its JSON.
 */
public class GroupAknowledgeParam {

    private final String id;
    private final String name;

    public GroupAknowledgeParam(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // A null name is sent as an empty string, and double quotes in it are escaped so the JSON
        // stays valid.
        return "{\"IDSocio\":\"" + id + "\",\"Nombre\":\"" + (name == null ? "" : name.replace("\"", "\\\"")) + "\"}";
    }
}
