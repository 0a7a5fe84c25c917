/*
 * Holds one guest record that Jackson reads from and writes to JSON, with nested guests, places,
 * field values, vehicle types and registered objects. Its object helpers create the object list
 * lazily, so callers need not check it for null first. Form data is attached in memory only and
 * answers field lookups by key.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Guest {

    @JsonProperty("IDInvitacion")
    public String id;

    @JsonProperty("TipoInvitacion")
    public String type;

    /**
     * Reading accepts either key, while writing uses the field name.
     */
    @JsonAlias({"NombreInvitado", "Nombre"})
    public String name;

    /**
     * Nested guests use this same type, so a group deserializes recursively.
     */
    @JsonProperty("GrupoInvitado")
    public List<ClubAccess2Guest> guestsList;

    @JsonProperty("LugaresInvitado")
    public List<ClubAccess2Place> placesRegister;

    @JsonProperty("EstadoSocio")
    public String status;

    @JsonProperty("ColorEstadoSocio")
    public String colorStatus;

    /**
     * Left out of JSON both ways and set only in memory.
     */
    @JsonIgnore
    public boolean checkStatePaint;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("ValoresCampo")
    public List<ClubAccess2Values> valuesData;

    @JsonProperty("UltimoRegistro")
    public ClubLogGuest lastRegister;

    @JsonProperty("TipoIngreso")
    public List<ClubAccessVehicleType> accessVehicleTypes;

    @JsonIgnore
    public DataFormField formData;

    @JsonProperty("ObjetosIngresados")
    public List<ClubAccess2Object> objectsRegistered;

    /**
     * Without an annotation, Jackson maps this by its field name.
     */
    public String typeVehicle;


    /**
     * The list may be null after deserialization when the key is absent, so it is created on first
     * add.
     */
    public void addObject(ClubAccess2Object object) {
        if(objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.add(object);
    }

    /**
     * A null list has nothing to remove; otherwise the first equal element goes.
     */
    public void removeObject(ClubAccess2Object object) {
        if(objectsRegistered == null) return;
        objectsRegistered.remove(object);
    }

    public void addObjects(List<ClubAccess2Object> objectsLoaded) {
        if(objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.addAll(objectsLoaded);
    }

    /**
     * Returns null until form data is attached, then delegates the lookup.
     */
    public Object getFieldViewById(String key) {
        if(formData == null) return null;
        return formData.getFieldViewById(key);
    }
}
