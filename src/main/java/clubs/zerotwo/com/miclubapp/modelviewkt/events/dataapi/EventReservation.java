/*
 * Models the server's event map reply: a map image with its pixel size and its two marker images,
 * plus a list of places. Each place has a capacity, how much of it is occupied, and a rectangle on
 * the image. Gson fills the private fields by their serialized names. The classes expose only
 * getters, so their values do not change after parsing. The image size arrives as strings while
 * each region's position and size are integers, so the two strings need parsing before a region
 * can be placed on the drawn map.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The places of an event reservation (tables, seats...) on the event's map.
 */
public class EventReservation {

    /**
     * The map image, its size in pixels and the marks for free and taken places.
     */
    public static class MapInfo {
        @SerializedName("ImagenMapa") private String imageMap;
        @SerializedName("AnchoImagen") private String imageWidth;
        @SerializedName("AltoImagen") private String imageHeigth;
        @SerializedName("ImagenDisponible") private String imageAvalaible;
        @SerializedName("ImagenNoDisponible") private String imageNotAvalaible;

        public String getImageMap() { return imageMap; }
        public String getImageWidth() { return imageWidth; }
        public String getImageHeigth() { return imageHeigth; }
        public String getImageAvalaible() { return imageAvalaible; }
        public String getImageNotAvalaible() { return imageNotAvalaible; }
    }

    /**
     * Where a place sits on the map image, in pixels of that image.
     */
    public static class MapRegion {
        @SerializedName("X") private int xPos;
        @SerializedName("Y") private int yPos;
        @SerializedName("Ancho") private int width;
        @SerializedName("Alto") private int heigth;

        public int getXPos() { return xPos; }
        public int getYPos() { return yPos; }
        public int getWidth() { return width; }
        public int getHeigth() { return heigth; }
    }

    /**
     * A place and how many of its persons are taken; a taken place may tell who holds it.
     */
    public static class Element {
        @SerializedName("IDElemento") private String id;
        @SerializedName("Nombre") private String name;
        /**
         * Disponible and PermiteVerOcupados arrive as text flags, not booleans; how they are
         * compared is left to the caller.
         */
        @SerializedName("Disponible") private String avalaible;
        /**
         * These are int fields, so a missing Capacidad or CapacidadOcupada key leaves them at 0.
         */
        @SerializedName("Capacidad") private int capacity;
        @SerializedName("CapacidadOcupada") private int occupiedCapacity;
        /**
         * Null when the reply has no RegionActivaEnMapa object.
         */
        @SerializedName("RegionActivaEnMapa") private MapRegion activeMapRegion;
        @SerializedName("PermiteVerOcupados") private String allowSeeOccupiedElements;
        @SerializedName("TituloOcupados") private String titleTextOccupiedElements;
        @SerializedName("DescripcionOcupados") private String descriptionTextOccupiedElements;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAvalaible() { return avalaible; }
        public int getCapacity() { return capacity; }
        public int getOccupiedCapacity() { return occupiedCapacity; }
        public MapRegion getActiveMapRegion() { return activeMapRegion; }
        public String getAllowSeeOccupiedElements() { return allowSeeOccupiedElements; }
        public String getTitleTextOccupiedElements() { return titleTextOccupiedElements; }
        public String getDescriptionTextOccupiedElements() { return descriptionTextOccupiedElements; }
    }

    @SerializedName("Mapa") private MapInfo mapInfo;
    /**
     * Null, not empty, when the reply has no Elementos key.
     */
    @SerializedName("Elementos") private List<Element> elements;

    public MapInfo getMapInfo() { return mapInfo; }
    public List<Element> getElements() { return elements; }
}
