/*
 * Holds the billing screen's configuration as mapped from the server's JSON by Jackson. Most flags
 * stay raw strings, and only the date searcher flag has a helper that turns it into a boolean.
 * Other code reads these public fields directly.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped, so fields the server adds later do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingConfig {

    @JsonProperty("TextoLateral")
    public String lateralText;

    @JsonProperty("ImagenLateral")
    public String lateralImage;

    @JsonProperty("PermiteDetalleWebViewDirecto")
    public String allowDetailWebViewDirect;

    @JsonProperty("PermiteSeleccionarVarias")
    public String allowSelectAll;

    @JsonProperty("OcultarSeleccionarTodas")
    public String hideSelectDeselectAll;

    @JsonProperty("PermiteSeleccionPorCategoria")
    public String allowSelectAllByCategory;

    @JsonProperty("MostrarDecimal")
    public String allowShowDecimal;

    @JsonProperty("TextoSeleccionarDeseleccionar")
    public String selectDeselectAllText;

    /**
     * Payment types come as a list of PayType objects. It is null when the key is missing.
     */
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    @JsonProperty("TextoIntroSeleccionarVariasPago")
    public String introPayText;

    @JsonProperty("BuscadorFechas")
    public String bDateSearcher;

    @JsonProperty("PermitePagoDesdeApp")
    public String allowPaysInApp;

    @JsonProperty("PrecargarFechaHoyBuscador")
    public String showTodayDatesSearchBar;

    @JsonProperty("ActivarRecargaAutomaticaListaFacturas")
    public String allowReloadCallBilling;

    /**
     * The interval arrives as a string in seconds, so a reader has to parse it and handle empty or
     * non-numeric values.
     */
    @JsonProperty("TiempoSegundosEntreRecargaListaFacturas")
    public String timeInSecondsReloadCallBilling;

    @JsonProperty("ActivarRecargaAutomaticaDetalleDetallado")
    public String allowReloadCallBillingDetailItems;

    /**
     * This reload interval is also a string in seconds. It is paired with
     * allowReloadCallBillingDetailItems above it.
     */
    @JsonProperty("TiempoSegundosEntreRecargaDetalleDetallado")
    public String timeInSecondsReloadCallBillingItems;

    @JsonProperty("PermitePaginar")
    public String allowPaging;

    @JsonProperty("MostrarSeccionesHistorial")
    public String showTabSections;

    @JsonProperty("SeccionesPendientesPagoLabel")
    public String labelPendingTab;

    @JsonProperty("SeccionesHistorialLabel")
    public String labelRecordTab;

    @JsonProperty("OcultarBuscadorFechasPendientesPago")
    public String hideDateSearcherPending;

    @JsonProperty("OcultarBuscadorFechasHistorico")
    public String hideDateSearcherRecords;

    @JsonProperty("MostrarFiltroFamiliares")
    public String showFamilyFilter;

    @JsonProperty("FiltroFamiliaresLabel")
    public String labelFamilyFilter;

    /**
     * Returns true only for "S" in any case, so "s" gives true. "N", null and "" give false.
     */
    public boolean showSearchView() {
        if (TextUtils.isEmpty(bDateSearcher))
            return false;
        return bDateSearcher.equalsIgnoreCase("S");
    }


}
