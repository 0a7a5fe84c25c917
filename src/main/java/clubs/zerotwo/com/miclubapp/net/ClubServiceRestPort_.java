/*
 * Implements ClubServiceRestPort as a small HTTP client. Each query method sends one GET and
 * returns the response body as raw text, while setServerPost sends a form body by POST. The
 * constructor builds a single RestTemplate that keeps only a String converter and a form
 * converter, so nothing here parses JSON. Each GET method copies its arguments into a
 * name-to-value map, and RestTemplate fills the {name} placeholders of a query string appended to
 * rootUrl from it; some templates also take a query key itself from an argument. rootUrl starts
 * empty, so setRootUrl has to run before the first request. The template, rootUrl and the header
 * map are shared by every call on one instance.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class ClubServiceRestPort_
    implements ClubServiceRestPort
{

    /**
     * One client reused by every request of this instance. The constructor fixes its converters
     * and interceptor list, and getRestTemplate hands out this same object, so settings changed
     * through it apply to all later calls.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix of every request URL. The GET methods append a query string beginning with '?', and
     * setServerPost posts to it unchanged. It is read at call time, so a later setRootUrl affects
     * only requests made after it.
     */
    private String rootUrl;
    /**
     * Raw map that setServerPost reads for exactly two entries, Authorization and Content-Type.
     * Their values are cast to String when read, so storing any other type under those keys would
     * make setServerPost throw ClassCastException.
     */
    private HashMap availableHeaders;

    /**
     * The Context argument is not used by the constructor body. After construction the instance
     * has an empty rootUrl, two converters, an empty interceptor list and an empty header map.
     */
    public ClubServiceRestPort_(Context context) {
        // Empty rather than null, so rootUrl.concat(...) in the request methods cannot throw
        // NullPointerException before setRootUrl runs. The URL would then be only the query
        // string, though, so a real root must be set first.
        rootUrl = "";
        restTemplate = new RestTemplate();
        // Drops the converters RestTemplate registers by default, so the two added below are the
        // only ones. Responses can therefore only be read as String, and request bodies only as a
        // String or a MultiValueMap form.
        restTemplate.getMessageConverters().clear();
        // Serves every exchange call that asks for String.class, so each method gets the body text
        // exactly as the server sent it. It is first in the list, but it only handles String
        // types, so it never claims the MultiValueMap body of setServerPost.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // Writes MultiValueMap bodies, which setServerPost sends. The anonymous subclass overrides
        // only write, to filter null values before the parent encodes the form. Reading is left
        // unchanged.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter() {
            // This library version fails on a null part of a multipart form (a file sent with
            // fields never filled in); later versions leave such parts out, and so does this one.
            @Override
            public void write(MultiValueMap<String, ?> map, MediaType contentType, HttpOutputMessage outputMessage) throws IOException {
                // Copy of the input with null values left out. LinkedMultiValueMap keeps insertion
                // order, so the surviving parts go out in the same order as in the original map.
                LinkedMultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
                // Becomes true once any part is not a String, such as a file resource. A form made
                // only of Strings and nulls leaves it false.
                boolean multipart = false;
                // Walks every key and each of its values, because one MultiValueMap key can hold
                // several values and each must be checked on its own.
                for (Map.Entry<String, ? extends List<?>> entry : map.entrySet()) {
                    for (Object value : entry.getValue()) {
                        // Null values are skipped. A key whose values are all null is therefore
                        // never added and disappears from the copy.
                        if (value != null) parts.add(entry.getKey(), value);
                        // The null check comes first, so a null value never sets the flag; only a
                        // real non-String object does.
                        multipart |= value != null && !(value instanceof String);
                    }
                }
                // Example: {text: ["a"], file: [resource], extra: [null]} sets multipart, and
                // super gets {text: ["a"], file: [resource]}. For {text: ["a"], extra: [null]} the
                // flag stays false, and the untouched map, null included, is passed on as before.
                super.write(multipart ? parts : map, contentType, outputMessage);
            }
        });
        // This library version starts with no interceptor list; ClubServiceClient adds to it.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        // Created empty. setServerPost reads it on each call, so entries put here later take
        // effect on the next post.
        availableHeaders = new HashMap();        
    }

    /**
     * Returns the field itself, not a copy. Converters or interceptors added through it change
     * every later request made by this port.
     */
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Stored as given, with no check. Each GET method appends "?action=..." straight after it, so
     * the root should end where a query string may begin, for example with a path but no '?' of
     * its own.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Sends only the base query pairs action, IDClub, AppVersion, Dispositivo, TipoApp and
     * TokenID. Many methods below repeat these and add their own pairs between them. The response
     * is returned as text, for the caller to interpret.
     */
    @Override
    public String getServerAction(String action, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Asks the server for JSON, but the only response converter is the String one. The JSON
        // therefore arrives as plain text and is not parsed here.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        // An entity with headers and no body, so the GET carries only the Accept header built
        // above.
        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        // Keys have to match the {name} placeholders in the template, not the Java parameter
        // names. Lookup is by name, so the order of the puts below has no effect on the URL.
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        // exchange fills each {name} from httpUrlVars and sends the request. With RestTemplate's
        // default error handler a 4xx or 5xx status raises an exception instead of returning.
        // Nothing here catches it, so it reaches the caller.
        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        // The body typed as String by the String converter. This is the method's whole result; the
        // status and headers of responseEntity are dropped.
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Adds IDClubAsociado, filled from idReservationClubAssociated, and IDElemento, from
     * idElement, after IDClub. Each value goes into the map under its own parameter name, and the
     * placeholders use those same names.
     */
    @Override
    public String getServerActionIDElement(String action, String idClub, String idReservationClubAssociated, String idElement, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idElement", idElement);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDElemento={idElement}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Adds a fixed IDSocio pair, filled from idMember, right after IDClub. The member key name is
     * written into the template here, unlike the methods that take it from keyIdUser.
     */
    @Override
    public String getServerMemberAction(String action, String idClub, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The parameter order (action, idModule, idClub, idMember) differs from the query order. The
     * URL sends IDClub, then IDModulo, then IDSocio. Callers must pass arguments by position as
     * declared, not in URL order.
     */
    @Override
    public String getServerMemberActionModuleID(String action, String idModule, String idClub, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair is dynamic: {keyIdUser} fills the query key and {idMember} its value.
     * Besides that it sends IDClubAsociado from associatedClub and IDSeccion from
     * idSectionSelected.
     */
    @Override
    public String getReservationsUserAction(String action, String idClub, String associatedClub, String idSectionSelected, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSectionSelected", idSectionSelected);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("associatedClub", associatedClub);

        // Example: keyIdUser "IDSocio" and idMember "25" give "&IDSocio=25" between IDSeccion and
        // AppVersion. A different keyIdUser sends the same id under that name instead.
        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={associatedClub}&IDSeccion={idSectionSelected}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Base pairs plus one dynamic member pair, {keyIdUser}={idMember}, directly after IDClub. The
     * caller chooses both the name and the value of that pair.
     */
    @Override
    public String getServerMemberUserAction(String action, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Like getServerMemberUserAction, with an IDModulo pair added. Here IDModulo comes after the
     * dynamic member pair, while getServerMemberActionModuleID puts it before IDSocio.
     */
    @Override
    public String getServerMemberUserActionModuleID(String action, String idModule, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idPoll is stored under the key idPoll and sent as IDMovilidad. date goes out as Fecha. The
     * query order is IDModulo, then the dynamic member pair, then Fecha and IDMovilidad.
     */
    @Override
    public String getHistoryMovility(String action, String idModule,String date, String idPoll, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("date", date);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idPoll", idPoll);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&Fecha={date}&IDMovilidad={idPoll}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Sends IDSeccion from idSection first, then the dynamic member pair, then IDModulo. Of the
     * parameters, only the pair's key name, keyIdUser, is chosen by the caller.
     */
    @Override
    public String getServerMemberUserActionModuleIDSectionAction(String action, String idModule, String idSection, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyIdUser}={idMember}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Tag is added after TokenID, at the very end of the query. The map key is lowercase "tag" to
     * match the placeholder, while the Java parameter is named Tag.
     */
    @Override
    public String getServerMemberUserActionTag(String action, String idClub, String keyIdUser, String idMember, String Tag,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("tag", Tag);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&Tag={tag}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * route goes under the key route and is sent last, as IDRuta, after TokenID. The rest matches
     * getServerMemberUserAction.
     */
    @Override
    public String getServerMemberUserActionRoute(String action, String idClub, String keyIdUser, String idMember, String route,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("route", route);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&IDRuta={route}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * type is sent as Tipo, placed between IDClub and the dynamic member pair. The capital T in
     * Tipo differs from the lowercase "tipo" key used by getBeneficiaries.
     */
    @Override
    public String getHotelAvailableDates(String action, String idClub, String type, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("type", type);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tipo={type}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDReserva comes right after action, before IDClub. The guest is described by three pairs:
     * IDReservaHotelInvitado from idExternalGuest, IDSocioInvitado from idMemberGuest and
     * TipoInvitado from typeGuest. All of them are sent, whichever one applies.
     */
    @Override
    public String removeHotelGuest(String action, String idReservation, String idExternalGuest, String idMemberGuest, String typeGuest, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idExternalGuest", idExternalGuest);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idMemberGuest", idMemberGuest);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("typeGuest", typeGuest);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDReserva={idReservation}&IDReservaHotelInvitado={idExternalGuest}&IDSocioInvitado={idMemberGuest}&TipoInvitado={typeGuest}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * typeModule is sent under the lowercase query key "tipo". The pair order is IDClubAsociado
     * from idAssociatedClub, tipo, Fecha, Hora, then a fixed IDSocio.
     */
    @Override
    public String getBeneficiaries(String action, String typeModule, String date, String hour, String idClub, String idAssociatedClub, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("typeModule", typeModule);

        // Every placeholder here, including date and hour, has a key put above. This holds no
        // matter which arguments the caller left empty.
        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&tipo={typeModule}&Fecha={date}&Hora={hour}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Code is stored under "code" and sent as Codigo, after the fixed IDSocio pair.
     */
    @Override
    public String getListHandicapsAction(String action, String idClub, String idMember, String Code, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", Code);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&Codigo={code}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IdReservation is stored under "idReservation" and sent as IDReserva, after IDSocio.
     * getServerEmployeeMemberActionIdReservation sends the same pairs plus IDUsuario.
     */
    @Override
    public String getServerMemberActionIdReservation(String action, String idClub, String idMember,  String IdReservation, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", IdReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idInvitation becomes IDInvitacion after IDSocio. The map keys here match
     * cancelAutorizationAction, but the two templates use different query keys.
     */
    @Override
    public String cancelGuestInvitationAction(String action, String idClub, String idMember,  String idInvitation, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idInvitation", idInvitation);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDInvitacion={idInvitation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The map key is idInvitation, as in cancelGuestInvitationAction, but this template sends it
     * as IDAutorizacion. The same map entry is reused under another query name.
     */
    @Override
    public String cancelAutorizationAction(String action, String idClub, String idMember,  String IdInvitation, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idInvitation", IdInvitation);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDAutorizacion={idInvitation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Dynamic member pair, then Fecha from Date. The parameter is named Date and the map key is
     * lowercase "date"; only the key has to match the placeholder.
     */
    @Override
    public String getServerDateMemberAction(String action, String idClub, String keyIdUser, String IdMember, String Date,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", Date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", IdMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The IDClubAsociado parameter is stored under idReservationClubAssociated, and IDServicio
     * under idService. Only the map keys reach the template, so parameter spelling does not
     * matter. The query sends IDClubAsociado, the dynamic pair, Fecha, then IDServicio.
     */
    @Override
    public String getServerDateReservationValidateAction(String action, String idClub, String IDClubAsociado, String keyIdUser, String idMember, String Fecha, String IDServicio, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", Fecha);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", IDClubAsociado);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", IDServicio);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&{keyIdUser}={idMember}&Fecha={date}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDPQR is stored as "idPQR" and sent as IDPqr, after the dynamic member pair. The map key
     * keeps the capitals PQR to match its placeholder.
     */
    @Override
    public String getServerPQRAction(String action, String idClub, String keyIdUser, String idMember, String IDPQR,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idPQR", IDPQR);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDPqr={idPQR}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from keyParMember. TipoApp is stored under "userType", so the
     * template reads {userType} for the TipoApp query pair.
     */
    @Override
    public String getServerSectionAction(String action, String idClub, String keyParMember, String idMember, String IDSection,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", IDSection);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("userType", TipoApp);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyParMember", keyParMember);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyParMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Pagina from page comes before the dynamic pair, and IDNoticia from newsId after it. TipoApp
     * again travels under the map key userType.
     */
    @Override
    public String getServerPageAction(String action, String page, String newsId, String idClub, String keyParMember, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("newsId", newsId);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("page", page);
        httpUrlVars.put("userType", TipoApp);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyParMember", keyParMember);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Pagina={page}&{keyParMember}={idMember}&IDNoticia={newsId}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Fecha is the last parameter. It is stored under "sDate" and sent last, after TokenID. The
     * rest matches getServerSectionAction.
     */
    @Override
    public String getServerSectionDateAction(String action, String idClub, String keyParMember, String idMember, String idSection,  String appVersion, String Device, String TipoApp, String TokenID, String Fecha) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("sDate", Fecha);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("userType", TipoApp);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyParMember", keyParMember);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyParMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}&Fecha={sDate}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Uses a lowercase "date" query key placed right after action, unlike the capitalised Fecha
     * elsewhere. There is no member pair.
     */
    @Override
    public String getServerActionUpdate(String action, String date, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&date={date}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Takes no TipoApp argument and sends no TipoApp pair. email and password go into the query
     * string as email and clave, between action and IDClub.
     */
    @Override
    public String loginApp(String action, String email, String password, String idClub, String appVersion, String Device, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("password", password);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("email", email);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&email={email}&clave={password}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Sends email and Documento, from document, right after action. There is no member pair and no
     * password.
     */
    @Override
    public String recoverPassword(String action, String email, String document, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("document", document);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("email", email);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&email={email}&Documento={document}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idServicio is stored as "idService" and sent as IDServicio, after IDClubAsociado from
     * idAssociatedClub.
     */
    @Override
    public String getServerServiceAction(String action, String idClub, String idAssociatedClub, String idServicio, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idServicio);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Fifteen arguments fill fourteen query pairs. idServiceType becomes IDTipoReserva, typeFilter
     * becomes Tipo, and idFilter becomes IDFiltro. In the query, AppVersion sits between the
     * dynamic member pair and IDFiltro. Parameters are positional, so swapping two Strings at a
     * call site changes the request without any compile error.
     */
    @Override
    public String getServerDateServiceAction(String action, String idServiceType, String date, String idClub, String idReservationClubAssociated, String idService, String idElement, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember, String idFilter, String typeFilter) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idElement", idElement);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idFilter", idFilter);
        httpUrlVars.put("idServiceType", idServiceType);
        httpUrlVars.put("typeFilter", typeFilter);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&Fecha={date}&IDTipoReserva={idServiceType}&IDServicio={idService}&IDElemento={idElement}&{keyIdUser}={idMember}&AppVersion={appVersion}&IDFiltro={idFilter}&Tipo={typeFilter}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * tag goes out as Tag between IDServicio and the dynamic member pair. keyIdUser and idMember
     * are the last two parameters here, not the first.
     */
    @Override
    public String getFilterElementInDatesReservation(String action, String idClub, String idReservationClubAssociated, String idService, String tag, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("tag", tag);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Tag={tag}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * elementId is stored under its own name and sent as IDElemento. The dynamic member pair comes
     * before Fecha, and there is no Hora.
     */
    @Override
    public String getHourElementAction(String action, String idClub, String idAssociatedClub, String idService, String elementId, String date, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("elementId", elementId);
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&IDElemento={elementId}&{keyIdUser}={idMember}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Like getHourElementAction, plus idServiceType sent as IDServicioTipoReserva after Fecha.
     * That query key differs from IDTipoReserva, which getServerDateServiceAction uses for an
     * argument of the same name.
     */
    @Override
    public String getServiceElementAction(String action, String idClub, String idAssociatedClub, String idService, String elementId, String date, String idServiceType, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("elementId", elementId);
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idServiceType", idServiceType);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&IDElemento={elementId}&{keyIdUser}={idMember}&Fecha={date}&IDServicioTipoReserva={idServiceType}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idServiceType is put under the key "typeTurn" and sent as IDTipoReserva. turnsNum becomes
     * NumeroTurnos. There is no member pair.
     */
    @Override
    public String getHourWithoutElementAction(String action, String idClub, String idReservationClubAssociated, String idService, String date, String turnsNum, String idServiceType, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("typeTurn", idServiceType);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("turnsNum", turnsNum);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&NumeroTurnos={turnsNum}&IDTipoReserva={typeTurn}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Sends Fecha and Hora after IDServicio. There is no member pair and no element id.
     */
    @Override
    public String getActionDateHourAction(String action, String idClub, String idReservationClubAssociated, String idService, String date, String hour, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same pairs as getActionDateHourAction, with three more appended after TokenID: ListaEspera
     * from wlParam, a fixed IDSocio and IDReservaGeneral from idReservationGeneral.
     */
    @Override
    public String getActionDateHourActionWL(String action, String idClub, String idReservationClubAssociated, String idService, String date, String hour, String appVersion, String Device, String TipoApp, String TokenID, String wlParam, String idMember, String idReservationGeneral) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idReservationGeneral", idReservationGeneral);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("wlParam", wlParam);
        httpUrlVars.put("idClub", idClub);
        

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&ListaEspera={wlParam}&IDSocio={idMember}&IDReservaGeneral={idReservationGeneral}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idCourseGolf goes out as IDCampo after Fecha. The rest follows getServerServiceDateAction.
     */
    @Override
    public String getGolfElements(String action, String idClub, String idReservationClubAssociated, String idService, String date, String idCourseGolf, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("idCourseGolf", idCourseGolf);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&IDCampo={idCourseGolf}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * filter is sent as Tag, right after IDClub. There is no member or module pair.
     */
    @Override
    public String getServerQueryAction(String action, String idClub, String filter, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Adds IDSeccion, from idSection, after the Tag pair. This template has no IDModulo pair.
     */
    @Override
    public String getServerQueryActionWithModule(String action, String idClub, String filter, String idSection,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDSeccion={idSection}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Tag from filter, then a fixed IDSocio pair from idMember.
     */
    @Override
    public String getServerQueryActionUser(String action, String idClub, String filter, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idSpecialFilters is stored under the singular key "idSpecialFilter" and sent as IDFiltro,
     * after AppVersion. Titular carries the Titular argument, placed after Tag and before IDSocio.
     */
    @Override
    public String getSearchMemberServiceQuery(String action, String idClub, String idAssociatedClub, String Titular, String filter,String idMember, String idService, String idSpecialFilters, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("titular", Titular);
        httpUrlVars.put("idSpecialFilter", idSpecialFilters);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&Tag={filter}&Titular={titular}&IDSocio={idMember}&IDServicio={idService}&AppVersion={appVersion}&IDFiltro={idSpecialFilter}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Date-only variant: IDClubAsociado, IDServicio and Fecha after IDClub. There is no member
     * pair or element.
     */
    @Override
    public String getServerServiceDateAction(String action, String idClub, String idReservationClubAssociated, String idService, String date, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Sixteen positional Strings. idServiceType becomes typeTurn and then IDTipoReserva;
     * initialHour and endHour are appended after TokenID as HoraInicial and HoraFinal. Each of the
     * fifteen placeholders has its key put below.
     */
    @Override
    public String getServerServiceDateTurnsAction(String action, String idClub, String idReservationClubAssociated, String idService, String date, String turnsNum, String idServiceType, String idElement, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID, String initialHour, String endHour) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idElement", idElement);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("typeTurn", idServiceType);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("endHour", endHour);
        httpUrlVars.put("initialHour", initialHour);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("turnsNum", turnsNum);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&Fecha={date}&NumeroTurnos={turnsNum}&IDTipoReserva={typeTurn}&IDElemento={idElement}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&HoraInicial={initialHour}&HoraFinal={endHour}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idClubAssociated is sent as IDClubAsociado. A fixed IDSocio pair and IDReserva follow it.
     */
    @Override
    public String getServerServiceAssociateReservationsAction(String action, String idClub, String idClubAssociated, String idReservation, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idClubAssociated", idClubAssociated);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idClubAssociated}&IDSocio={idMember}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from keyMember. The range goes out as FechaInicio and FechaFin,
     * then FiltrarGastosFamiliares from familyFilter and Pagina from page.
     */
    @Override
    public String getDateInitEndMemberAction(String action, String idModule, String idClub, String keyMember, String idMember, String fromDate, String toDate, String familyFilter, String page, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("toDate", toDate);
        httpUrlVars.put("fromDate", fromDate);
        httpUrlVars.put("keyMember", keyMember);
        httpUrlVars.put("familyFilter", familyFilter);
        httpUrlVars.put("action", action);
        httpUrlVars.put("page", page);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyMember}={idMember}&FechaInicio={fromDate}&FechaFin={toDate}&FiltrarGastosFamiliares={familyFilter}&Pagina={page}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Invoice fields go out as IDFactura from idBilling and NumeroFactura from numberBilling,
     * before the dynamic member pair keyed by keyMember.
     */
    @Override
    public String getServerBillingDetailAction(String action, String idModule, String idClub, String idBilling, String numberBilling, String keyMember, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idBilling", idBilling);
        httpUrlVars.put("keyMember", keyMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("numberBilling", numberBilling);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&IDFactura={idBilling}&NumeroFactura={numberBilling}&{keyMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * FedegolfCode is stored as "code" and sent as Codigo. There is no member pair.
     */
    @Override
    public String getFedegolfActionCode(String action, String idClub, String FedegolfCode, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", FedegolfCode);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Codigo={code}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * userName is stored under the key "name" and sent as Tag.
     */
    @Override
    public String getHandicapUserByName(String action, String idClub, String userName, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("name", userName);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={name}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The map key keeps the parameter's exact spelling "idCLubFedeGolf", capital L included,
     * because placeholder names are matched case-sensitively against it. It is sent as
     * IDClubFedegolf after Codigo.
     */
    @Override
    public String getFieldFedeGolf(String action, String idClub, String code, String idCLubFedeGolf, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", code);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idCLubFedeGolf", idCLubFedeGolf);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Codigo={code}&IDClubFedegolf={idCLubFedeGolf}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same as getFieldFedeGolf, plus IDCancha from idField. The key spelling "idCLubFedeGolf" has
     * to stay the same as its placeholder here too.
     */
    @Override
    public String getBrandFedeGolf(String action, String idClub, String code, String idCLubFedeGolf,  String idField, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idField", idField);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", code);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idCLubFedeGolf", idCLubFedeGolf);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Codigo={code}&IDClubFedegolf={idCLubFedeGolf}&IDCancha={idField}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * This template spells its placeholder "idClubFedegolf", unlike the two methods above, and the
     * map key matches that spelling. PlayerId becomes CodigoJugador, idField becomes IDCancha and
     * idBrand becomes IDMarca, around a fixed IDSocio.
     */
    @Override
    public String getHandicapFedeGolf(String action, String idClub, String idClubFedegolf, String PlayerId,  String idMember, String idField,  String idBrand, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idField", idField);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idBrand", idBrand);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idClubFedegolf", idClubFedegolf);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("playerId", PlayerId);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubFedegolf={idClubFedegolf}&CodigoJugador={playerId}&IDSocio={idMember}&IDCancha={idField}&IDMarca={idBrand}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * detailId is stored under the key "score" and sent as DetalleScore, after Codigo.
     */
    @Override
    public String getHandicapDetailGamesAction(String action, String idClub, String idMember, String code, String detailId,   String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("score", detailId);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", code);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&Codigo={code}&DetalleScore={score}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Clave, from password, comes right after action. The member pair's key comes from typeMember.
     * Example: typeMember "IDSocio" and idMember "7" give "&IDSocio=7".
     */
    @Override
    public String schoolValidatePwd(String action, String typeMember, String idMember, String password, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("password", password);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&Clave={password}&{typeMember}={idMember}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idAuth is sent as IDAutorizacionSalida, followed by a fixed IDSocio pair. IDClub comes after
     * both.
     */
    @Override
    public String schoolDeletePwd(String action, String idMember, String idAuth, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idAuth", idAuth);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDAutorizacionSalida={idAuth}&IDSocio={idMember}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDRestaurante and Fecha come right after action and before IDClub. There is no member pair.
     */
    @Override
    public String getDeliveryHoursAction(String action, String idRestaurant, String date, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&Fecha={date}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDRestaurante, then IDDomicilio from idDelivery, then the member pair keyed by typeMember,
     * all before IDClub.
     */
    @Override
    public String deleteDelivery(String action, String idRestaurant, String typeMember,  String idMember,  String idDelivery, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idDelivery", idDelivery);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&IDDomicilio={idDelivery}&{typeMember}={idMember}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDModulo comes first after action, before IDClub. Then come Tag from filter, IDCategoria,
     * IDClasificado from classifiedId, and the dynamic member pair.
     */
    @Override
    public String getClassified(String action, String idModule, String idClub, String idCategory, String classifiedId, String filter, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("classifiedId", classifiedId);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idCategory", idCategory);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDModulo={idModule}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDClasificado={classifiedId}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * benefitId goes out as IDBeneficio before the member pair keyed by typeMember. IDModulo is
     * placed late, after AppVersion.
     */
    @Override
    public String getBenefit(String action, String idModule, String idClub, String idCategory, String benefitId, String filter, String typeMember, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("benefitId", benefitId);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idCategory", idCategory);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDBeneficio={benefitId}&{typeMember}={idMember}&AppVersion={appVersion}&IDModulo={idModule}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Like getBenefit without Tag and IDBeneficio: IDCategoria, the typeMember pair, then IDModulo
     * after AppVersion.
     */
    @Override
    public String getBenefitAds(String action, String idModule, String idClub, String idCategory, String typeMember,  String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idCategory", idCategory);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDCategoria={idCategory}&{typeMember}={idMember}&AppVersion={appVersion}&IDModulo={idModule}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idReservation is the first parameter, ahead of action. It is sent as IDReservaGeneral, not
     * IDReserva.
     */
    @Override
    public String validatePayReservation(String idReservation, String action, String idClub, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDReservaGeneral={idReservation}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idReservation is the first parameter, but here it is sent as IDDomicilio, between IDClub and
     * the member pair keyed by typeMember.
     */
    @Override
    public String validatePayDelivery(String idReservation, String action, String idRestaurant, String idClub, String typeMember,  String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&IDClub={idClub}&IDDomicilio={idReservation}&{typeMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idEvent becomes IDEventoRegistro and originNav becomes Origen. idsGuestResrevationPay goes
     * out as IDReservaInvitadosParaPagar; its map key keeps that exact spelling to match the
     * placeholder.
     */
    @Override
    public String validatePayEvent(String idEvent, String action, String idModule, String originNav, String idsGuestResrevationPay, String idClub, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("originNav", originNav);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idEvent", idEvent);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idsGuestResrevationPay", idsGuestResrevationPay);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDEventoRegistro={idEvent}&IDModulo={idModule}&Origen={originNav}&IDReservaInvitadosParaPagar={idsGuestResrevationPay}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same shape as validatePayReservation, but the id is sent as IDReserva instead of
     * IDReservaGeneral.
     */
    @Override
    public String validatePayHotel(String idReservation, String action, String idClub, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDReserva={idReservation}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idDirectory is sent as IDDirectorioSocio. In getContactComments the same query key carries
     * idDirectoryMember instead.
     */
    @Override
    public String getContactMemberComments(String idDirectory, String action, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idDirectory", idDirectory);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDDirectorioSocio={idDirectory}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Sends IDModulo, then the dynamic member pair. getPollsVotings builds the identical query, so
     * the action argument is what tells the two requests apart.
     */
    @Override
    public String getSubmodules(String idModule, String keyIdUser, String idMember,  String action, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Query and map identical to getSubmodules; only the action value the caller passes makes the
     * request differ.
     */
    @Override
    public String getPollsVotings(String idModule, String keyIdUser, String idMember,  String action, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDModulo followed by a fixed IDSocio pair. The member key is not dynamic here.
     */
    @Override
    public String getModuleMemberInfo(String idModule, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idMemberGuest goes out as IDSocioInvitado before IDSocio. getAccessGuestTypeListV1 builds
     * the same query from its idGuestSelected argument.
     */
    @Override
    public String getHistoryGuestv1(String idMemberGuest, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idMemberGuest", idMemberGuest);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocioInvitado={idMemberGuest}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same query as getHistoryGuestv1. The value for IDSocioInvitado is taken from idGuestSelected
     * and stored under that name.
     */
    @Override
    public String getAccessGuestTypeListV1(String idGuestSelected, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idGuestSelected", idGuestSelected);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocioInvitado={idGuestSelected}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idGuest is sent as IDInvitacion, not IDSocioInvitado as in getHistoryGuestv1.
     */
    @Override
    public String getHistoryGuestv2(String idGuest, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("idGuest", idGuest);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDInvitacion={idGuest}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idAuth is sent as IDAutorizacion before IDSocio. getAccessGuestTypeListContractor builds
     * exactly the same query.
     */
    @Override
    public String getHistoryContractors(String idAuth, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idAuth", idAuth);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDAutorizacion={idAuth}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Query identical to getHistoryContractors, so the action value decides which result the
     * server returns.
     */
    @Override
    public String getAccessGuestTypeListContractor(String idAuth, String action, String idMember, String idClub,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idAuth", idAuth);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDAutorizacion={idAuth}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The parameters are named appType and tokenId, and the map keys and placeholders use those
     * names too; TipoApp and TokenID are still the query keys. document goes out as Documento.
     */
    @Override
    public String getGuestDocument(String action, String document, String idClub,  String appVersion, String Device, String appType, String tokenId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", tokenId);
        httpUrlVars.put("appType", appType);
        httpUrlVars.put("document", document);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Documento={document}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Like getGuestDocument, plus IDTipoFiltro from filterTypeId. The template string is sent
     * exactly as written.
     */
    @Override
    public String getGuestDocumentAcces2(String action, String document, String filterTypeId, String idClub,  String appVersion, String Device, String appType, String tokenId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", tokenId);
        httpUrlVars.put("appType", appType);
        httpUrlVars.put("document", document);
        httpUrlVars.put("action", action);
        httpUrlVars.put("filterTypeId", filterTypeId);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Documento={document}&&IDTipoFiltro={filterTypeId}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * id becomes IDInvitacion, type becomes TipoInvitacion and idUser becomes IDUsuario.
     */
    @Override
    public String getGuestAccess2Action(String action, String id, String type, String idUser,  String idClub, String appVersion, String Device, String appType, String tokenId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idUser", idUser);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", tokenId);
        httpUrlVars.put("appType", appType);
        httpUrlVars.put("action", action);
        httpUrlVars.put("id", id);
        httpUrlVars.put("type", type);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDInvitacion={id}&TipoInvitacion={type}&IDUsuario={idUser}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idUser is a middle parameter, after Device. In the query it is placed between IDSocio and
     * IDReserva, as IDUsuario.
     */
    @Override
    public String getServerEmployeeMemberActionIdReservation(String action, String idClub, String idMember,  String IdReservation, String appVersion, String Device, String idUser, String appType, String tokenId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idUser", idUser);
        httpUrlVars.put("idReservation", IdReservation);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", tokenId);
        httpUrlVars.put("appType", appType);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDUsuario={idUser}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idSubmodule is sent under the query key "IDSubmodule", with a lowercase m and no final o.
     * That differs from the "IDSubModulo" key in getServerMemberAknowledgeAction. IDModulo follows
     * it.
     */
    @Override
    public String getServerMemberUserSubModuleAction(String action, String idClub, String keyIdUser, String idMember,  String idSubmodule, String idModule, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idSubmodule", idSubmodule);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDSubmodule={idSubmodule}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idObj is stored under "objId" and sent as IDObjetoPerdido, between IDCategoria and the
     * dynamic member pair.
     */
    @Override
    public String getMissingObj(String action, String idClub, String idCategory, String idObj, String filter, String keyIdUser,  String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("objId", idObj);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idCategory", idCategory);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDObjetoPerdido={objId}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * filter is sent as Placa, right after IDClub.
     */
    @Override
    public String getServerPlateAction(String action, String idClub, String filter, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Placa={filter}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Tag, IDCategoria, then the dynamic member pair.
     */
    @Override
    public String getFaqQuestion(String action, String idClub, String filter, String idCategory, String keyIdUser,  String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", filter);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idCategory", idCategory);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idSubmodule is stored under the map key "idModule" and sent as IDSubModulo, so no IDModulo
     * pair goes out even though the key name suggests one.
     */
    @Override
    public String getServerMemberAknowledgeAction(String action, String idClub, String keyIdUser, String idMember,  String idSubmodule, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idSubmodule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDSubModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from typeMember and sits right after IDClub. QR, from Qr, and
     * IDRestaurante follow it.
     */
    @Override
    public String getServerActionDeliveryQR(String action, String typeMember, String idMember, String idRestaurant, String Qr, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("qr", Qr);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{typeMember}={idMember}&QR={qr}&IDRestaurante={idRestaurant}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same pairs as getServerActionDeliveryQR, without QR.
     */
    @Override
    public String getServerActionDelivery(String action, String typeMember, String idMember, String idRestaurant, String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{typeMember}={idMember}&IDRestaurante={idRestaurant}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same pairs as getServerActionDelivery, but IDRestaurante comes before the typeMember pair
     * instead of after it.
     */
    @Override
    public String getServerDeliveryMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDRestaurante={idRestaurant}&{typeMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * getServerDeliveryMemberAction plus Tag from Tag, placed after the member pair.
     */
    @Override
    public String getServerDeliverySearchMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String Tag,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("typeMember", typeMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idRestaurant", idRestaurant);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("tag", Tag);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDRestaurante={idRestaurant}&{typeMember}={idMember}&Tag={tag}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The lowercase map keys "initDate", "days", "moneydays" and "normaldays" feed FechaInicial,
     * Dias, DiasDinero and DiasNormales. Each key has to match its lowercase placeholder exactly.
     */
    @Override
    public String getLaborEndDate(String action, String idClub, String keyIdUser, String idMember, String IniDate, String Days, String normalDays, String moneyDays, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("normaldays", normalDays);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("moneydays", moneyDays);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("initDate", IniDate);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("days", Days);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&FechaInicial={initDate}&Dias={days}&DiasDinero={moneydays}&DiasNormales={normaldays}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idFilter goes out as IDFiltro, placed after AppVersion.
     */
    @Override
    public String getLaborApprovalVacations(String action, String idClub, String keyIdUser, String idMember, String idFilter, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idFilter", idFilter);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&IDFiltro={idFilter}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDAuxilio is stored under "idAidWork" and sent as IDAuxilio, between IDModulo and the
     * dynamic member pair.
     */
    @Override
    public String getWorkAidRejectedTypesUserAction(String action, String idModule,  String idClub, String IDAuxilio, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idAidWork", IDAuxilio);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&IDAuxilio={idAidWork}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idCar is sent as IDCarro, between IDClub and the dynamic member pair.
     */
    @Override
    public String getFormCarSecurityMovility(String action, String idCar, String idClub,  String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("idCar", idCar);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDCarro={idCar}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IdRes is stored as "idRes" and sent as IDCompraTalonera before the member pair.
     */
    @Override
    public String validateTicketBuy(String action, String idClub, String keyIdUser, String idMember,  String IdRes, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idRes", IdRes);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDCompraTalonera={idRes}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * categoryId becomes IDCategoria and name becomes Tag. Fecha and Hora come after the dynamic
     * member pair. Fifteen positional parameters feed fourteen placeholders, with keyIdUser and
     * idMember last among the parameters.
     */
    @Override
    public String getCaddieServiceAction(String action, String idClub, String idReservationClubAssociated, String idService, String elementId, String date, String hour, String categoryId, String name, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("elementId", elementId);
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("name", name);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("categoryId", categoryId);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&IDElemento={elementId}&IDCategoria={categoryId}&Tag={name}&{keyIdUser}={idMember}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Like getCaddieServiceAction without category, Tag, date or hour: IDClubAsociado, IDServicio,
     * IDElemento and the member pair.
     */
    @Override
    public String getCategoryCaddieServiceAction(String action, String idClub, String idReservationClubAssociated, String idService, String elementId, String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("elementId", elementId);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&IDElemento={elementId}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Country is stored as "country" and sent as IDPais, after a fixed IDSocio.
     */
    @Override
    public String getServerExchangesCitiesAction(String action, String idClub, String idMember, String Country, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("country", Country);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDPais={country}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * getServerExchangesCitiesAction plus IDCiudad from City.
     */
    @Override
    public String getServerExchangesClubesAction(String action, String idClub, String idMember, String Country, String City, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("country", Country);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("city", City);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDPais={country}&IDCiudad={city}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idBeneficiary goes out as IDBeneficiario after the dynamic member pair.
     */
    @Override
    public String getServerBagsAction(String action, String idClub, String keyIdUser, String idMember, String idBeneficiary, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idBeneficiary", idBeneficiary);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDBeneficiario={idBeneficiary}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idClubSelected is sent as IDClubSeleccion. The dynamic member pair follows it.
     */
    @Override
    public String getServiceCaddie(String action, String idClub, String idClubSelected, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("idClubSelected", idClubSelected);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubSeleccion={idClubSelected}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Adds IDServicio, from idServiceSelected, to getServiceCaddie's query.
     */
    @Override
    public String getDatesCaddie(String action, String idClub, String idClubSelected, String idServiceSelected, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("idClubSelected", idClubSelected);
        httpUrlVars.put("idServiceSelected", idServiceSelected);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubSeleccion={idClubSelected}&IDServicio={idServiceSelected}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Adds Fecha to getDatesCaddie's query, before the member pair.
     */
    @Override
    public String getHoursElementCaddies(String action, String idClub, String idClubSelected, String idServiceSelected, String date, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("idClubSelected", idClubSelected);
        httpUrlVars.put("idServiceSelected", idServiceSelected);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubSeleccion={idClubSelected}&IDServicio={idServiceSelected}&Fecha={date}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Fourteen parameters. Tag comes right after IDServicio, then Fecha, Hora and IDElemento, and
     * then the dynamic member pair.
     */
    @Override
    public String getCaddiesRequest(String action, String idClub, String tag, String idClubSelected, String idServiceSelected, String date, String hour, String idElement, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idElement", idElement);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idClubSelected", idClubSelected);
        httpUrlVars.put("idServiceSelected", idServiceSelected);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("action", action);
        httpUrlVars.put("tag", tag);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubSeleccion={idClubSelected}&IDServicio={idServiceSelected}&Tag={tag}&Fecha={date}&Hora={hour}&IDElemento={idElement}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idRequest goes out as IDSolicitud before the member pair.
     */
    @Override
    public String getCaddiesMemberRequest(String action, String idClub, String idRequest, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idRequest", idRequest);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSolicitud={idRequest}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Only IDServicio and the dynamic member pair are added to the base pairs.
     */
    @Override
    public String getDateRaffle(String action, String idClub, String idService, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Filter is stored under "filter" and sent as Tag. IDServicio and Fecha come after the member
     * pair.
     */
    @Override
    public String getSearchMemberRaffleQuery(String action, String idClub, String Filter, String keyIdUser, String idMember, String idService, String date, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", Filter);
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&{keyIdUser}={idMember}&IDServicio={idService}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Same as getSearchMemberRaffleQuery without Tag.
     */
    @Override
    public String getRaffleElements(String action, String idClub, String keyIdUser, String idMember, String idService, String date, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDServicio={idService}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDModulo, the dynamic member pair, then Fecha from date.
     */
    @Override
    public String getServerPollsDateMemberAction(String action, String idClub, String idModule, String keyIdUser, String idMember, String date, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Fecha and FTipo are the last two parameters. They are stored as sDate and fText and appended
     * after TokenID as Fecha and Nombre. TipoApp travels under userType.
     */
    @Override
    public String getServerEventSectionDateFilterAction(String action, String idModule, String idClub, String keyParMember, String idMember, String idSection, String appVersion, String Device, String TipoApp, String TokenID, String Fecha, String FTipo) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("sDate", Fecha);
        httpUrlVars.put("fText", FTipo);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("userType", TipoApp);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyParMember", keyParMember);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyParMember}={idMember}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}&Fecha={sDate}&Nombre={fText}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Direction becomes Sentido and vehicle becomes IDTipoVehiculo, via the key idTypeVehicle.
     * Both come before IDClub.
     */
    @Override
    public String getCarpoolAvalaiblesAction(String action, String Direction, String vehicle, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idTypeVehicle", vehicle);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("direction", Direction);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&Sentido={direction}&IDTipoVehiculo={idTypeVehicle}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idPermission goes out as IDPermiso before the member pair.
     */
    @Override
    public String getLaborRejectedTypesUserAction(String action, String idClub, String idPermission, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idPermission", idPermission);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDPermiso={idPermission}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from keyMember. IniDate and EndDate are stored as fromDate and
     * toDate and sent as FechaInicio and FechaFin.
     */
    @Override
    public String getDateInitEndHotelValidateAction(String action, String idClub, String keyMember, String idMember, String IniDate, String EndDate, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("fromDate", IniDate);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("keyMember", keyMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("toDate", EndDate);
        httpUrlVars.put("action", action);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyMember}={idMember}&FechaInicio={fromDate}&FechaFin={toDate}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDHijo is stored under "childId" and appended after TokenID as IDHijo.
     */
    @Override
    public String getReservationsTimeTableServices(String action, String idModule, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID, String IDHijo) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("childId", IDHijo);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&IDHijo={childId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * getReservationsTimeTableServices plus IDServicio, through the key serviceId, appended last.
     */
    @Override
    public String getReservationsTimeTableElements(String action, String idModule, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID, String IDHijo, String IDServicio) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("childId", IDHijo);
        httpUrlVars.put("serviceId", IDServicio);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&IDHijo={childId}&IDServicio={serviceId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDReserva comes before the dynamic member pair.
     */
    @Override
    public String getReservationPayParams(String action, String idReservation, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDReserva={idReservation}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDClubAsociado, a fixed IDSocio, then IDServicio.
     */
    @Override
    public String getServerServiceMemberAction(String action, String idClub, String idReservationClubAssociated,String idMember, String idService, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&IDSocio={idMember}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDTipo is stored as "typeId" and sent as IDTipoPqr.
     */
    @Override
    public String getServerActionIDType(String action, String idClub, String appVersion, String Device, String TipoApp, String TokenID,  String IDTipo) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("typeId", IDTipo);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDTipoPqr={typeId}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idMember is the last parameter and goes out as a fixed IDSocio after IDServicio. Fecha comes
     * before IDServicio here.
     */
    @Override
    public String getReservationHoursAction(String action, String date, String idClub, String idReservationClubAssociated, String idService, String appVersion, String Device, String TipoApp, String TokenID, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idReservationClubAssociated}&Fecha={date}&IDServicio={idService}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Tag is appended after TokenID. A fixed IDSocio comes after IDServicio.
     */
    @Override
    public String getServicePrevGuest(String action, String idClub, String idAssociatedClub, String idService,String appVersion, String Device, String TipoApp, String TokenID, String idMember, String Tag) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("tag", Tag);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&Tag={tag}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * Codigo is the first pair after IDClub. IDUsuario and IDSocio are appended after TokenID, in
     * that order, which is the reverse of their order as parameters.
     */
    @Override
    public String validateCodeReservationExternalGuest(String action, String code, String idClub, String idReservationClubAssociated, String idService, String idElement, String date, String hour, String appVersion, String Device, String TipoApp, String TokenID, String idUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("date", date);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("code", code);
        httpUrlVars.put("idElement", idElement);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idReservationClubAssociated", idReservationClubAssociated);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("idUser", idUser);
        httpUrlVars.put("hour", hour);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&Codigo={code}&IDClubAsociado={idReservationClubAssociated}&IDServicio={idService}&IDElemento={idElement}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&IDUsuario={idUser}&IDSocio={idMember}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idPhoto goes out as IDFoto after the dynamic member pair.
     */
    @Override
    public String getGalleryDetailPhoto(String action, String idPhoto, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idPhoto", idPhoto);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDFoto={idPhoto}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDSeccion, IDModulo, the member pair keyed by keyParMember, then Tag from Filter. TipoApp
     * travels under userType.
     */
    @Override
    public String getServerSectionActionWithQueryModuleId(String action, String idModule, String Filter, String idClub, String keyParMember, String idMember, String idSection,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("filter", Filter);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("userType", TipoApp);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyParMember", keyParMember);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&IDModulo={idModule}&{keyParMember}={idMember}&Tag={filter}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idDirectory becomes IDDirectorio, and idDirectoryMember becomes IDDirectorioSocio after
     * IDModulo.
     */
    @Override
    public String getContactComments(String idDirectory, String idDirectoryMember,String action,String idModule,String idClub, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idDirectoryMember", idDirectoryMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("idDirectory", idDirectory);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDDirectorio={idDirectory}&IDModulo={idModule}&IDDirectorioSocio={idDirectoryMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idService is sent as IDServicioReserva and idReservationMember as IDSocioReserva. The final
     * member pair takes its key from keyUser and its value from idUser.
     */
    @Override
    public String getFieldsReservationForEdit(String action, String idClub, String idReservation, String idService, String idReservationMember, String keyUser, String idUser,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("idUser", idUser);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idReservationMember", idReservationMember);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyUser", keyUser);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDReserva={idReservation}&IDServicioReserva={idService}&IDSocioReserva={idReservationMember}&{keyUser}={idUser}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * ids and numbers go in as single values for IDFactura and NumeroFactura. Whatever string the
     * caller passes is sent unchanged as one value.
     */
    @Override
    public String getBillingDetailItems(String action, String ids, String numbers, String idModule, String idClub, String keyIdUser, String idMember, String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("numbers", numbers);
        httpUrlVars.put("action", action);
        httpUrlVars.put("ids", ids);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDFactura={ids}&NumeroFactura={numbers}&{keyIdUser}={idMember}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idReservation is the last parameter but goes out first, as IDReserva right after action.
     * idAssociatedClub becomes IDClubAsociado.
     */
    @Override
    public String getReservationPartnerInfo(String action, String idClub, String idAssociatedClub, String idService,String appVersion, String Device, String TipoApp, String TokenID, String keyIdUser, String idMember, String idReservation) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDReserva={idReservation}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDReserva from idReservation, then the dynamic member pair.
     */
    @Override
    public String getReservationUserAction(String action, String idReservation, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idReservation", idReservation);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDReserva={idReservation}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from keyUser, after IDClubAsociado and IDServicio.
     */
    @Override
    public String getReservationEventDetail(String action, String idClub, String idAssociatedClub, String idService,String appVersion, String Device, String TipoApp, String TokenID, String keyUser, String idMember) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", idAssociatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);
        httpUrlVars.put("keyUser", keyUser);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&{keyUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idEvent is sent as IDEventoRegistro, followed by IDModulo and the dynamic member pair.
     */
    @Override
    public String getEventPayParams(String action, String idEvent, String idModule, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idEvent", idEvent);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDEventoRegistro={idEvent}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * idChild goes out as IDHijo after IDModulo.
     */
    @Override
    public String getServerReservationTimeTableGuest(String action, String idChild, String idModule, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("idChild", idChild);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDModulo={idModule}&IDHijo={idChild}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The member pair's key comes from keyIDMember, stored under that same spelling to match its
     * placeholder.
     */
    @Override
    public String getServerUserActionModuleID(String action, String idModule,String idClub, String keyIDMember, String idMember,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIDMember", keyIDMember);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIDMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * IDUsuario and a fixed IDSocio come before IDClubAsociado, which is filled from
     * associatedClub, and IDServicio.
     */
    @Override
    public String getActionSelfLoopsReservation(String action, String idClub, String idUser, String idMember, String associatedClub, String idService,  String appVersion, String Device, String TipoApp, String TokenID) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("idUser", idUser);
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("idAssociatedClub", associatedClub);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("idService", idService);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDUsuario={idUser}&IDSocio={idMember}&IDClubAsociado={idAssociatedClub}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * MSToken is stored as "msToken" and appended last, after TokenID.
     */
    @Override
    public String getNews(String action, String idModule, String idSection, String idClub, String keyIdUser, String idMember,  String appVersion, String Device, String TipoApp, String TokenID, String MSToken) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        HttpEntity httpEntity = new HttpEntity(httpHeaders);
        HashMap<String, String> httpUrlVars = new HashMap<String, String>();
        httpUrlVars.put("typeApp", TipoApp);
        httpUrlVars.put("appVersion", appVersion);
        httpUrlVars.put("tokenId", TokenID);
        httpUrlVars.put("idSection", idSection);
        httpUrlVars.put("idMember", idMember);
        httpUrlVars.put("action", action);
        httpUrlVars.put("keyIdUser", keyIdUser);
        httpUrlVars.put("msToken", MSToken);
        httpUrlVars.put("idModule", idModule);
        httpUrlVars.put("device", Device);
        httpUrlVars.put("idClub", idClub);

        ResponseEntity<String> responseEntity = restTemplate.exchange(
            rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyIdUser}={idMember}&IDModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&MSToken={msToken}"), HttpMethod.GET, httpEntity, String.class, httpUrlVars);
        String result = responseEntity.getBody();
        return result;
    }

    /**
     * The only request with a body. It posts the map to rootUrl with no query string and returns
     * the response body as text. Accept asks for JSON, while Authorization and Content-Type come
     * from availableHeaders at call time.
     */
    @Override
    public String setServerPost(MultiValueMap<String, Object> map) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // Copies whatever availableHeaders holds under Authorization when this runs. The
        // constructor leaves the map empty.
        httpHeaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        // The Content-Type value also comes from availableHeaders. It is the content type handed
        // to the form converter when it writes the map.
        httpHeaders.set("Content-Type", (String)availableHeaders.get("Content-Type"));
        // The map becomes the request body. It is written by the form converter, whose
        // null-dropping override applies only when some part is not a String.
        HttpEntity httpEntity = new HttpEntity(map, httpHeaders);
        // concat("") adds nothing, so the target is exactly rootUrl. There are no URI variables,
        // and a 4xx or 5xx status raises an exception as with the GET methods.
        ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat(""), HttpMethod.POST, httpEntity, String.class);
        // The cast is needed because responseEntity is a raw type. The String converter produced
        // the body, so it holds a String.
        String result = (String)responseEntity.getBody();
        return result;
    }

}
