package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessConfiguration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagHistory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagPlace;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosicValidation;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubPersonalFileCategory;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubEditProfileValidation;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubPhotoValidation;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCity;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCountry;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangesConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryConfig;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubFilter;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBillingRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollOtpConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollHistory;
import clubs.zerotwo.com.miclubapp.wrappers.poll.VotingHistory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSCategory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRService;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElementsResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.events.ReservationDetailEvent;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubInfoSelfloop;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCategoryCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityFormsResponse;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidsMyRequest;

import com.dingo.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Wraps the club web service behind `proxy`. Every call fetches a token, sends the current club
 * id, device value and user type, and decodes a `ClubServerResponse` envelope with `mMapper`. A
 * false `status` becomes a `ServerDataException`. When the context or activity is null, or the
 * body is null or empty, or `mMapper` is null, the method returns null without calling or
 * decoding.
 *
 * Client for the club reservation web service. Every public call follows the same pattern: fetch a
 * token, call the proxy with an action name, parse the JSON envelope, then return its data or
 * throw.
 *
 * Client for the club web service. Every call adds the club, app version, device, user type and
 * token fields, posts or gets through proxy, and maps the JSON reply into a ClubServerResponse
 * whose data type is chosen per call.
 *
 * Client for the club server. Every call gets a token from TokenHelper and sends the current club
 * id, "75", the device value and the user type. It then unwraps a ClubServerResponse envelope.
 * Empty responses give null or false, a false status gives ServerDataException, and I/O failures
 * are rethrown.
 *
 * Every request method follows the same pattern: read the club context, fetch a token, call the
 * proxy, parse the JSON envelope, and check its status flag. Each method returns null (or 0 for
 * the handicap) when there is no context or activity, the body is empty, or the mapper is unset.
 *
 * Calls the club server for students, authorizations, deliveries, hotel data and notifications.
 *
 * <p>
 * Client for the calls to the club web service
 * </p>
 *
 *
 * Client for the club server. Each call fetches a token through TokenHelper, sends one action,
 * then unwraps a ClubServerResponse envelope. A status of false becomes a ServerDataException
 * carrying the server's message.
 *
 * Requests club data such as fields, benefits, missing objects, documents, jobs, doors,
 * vehicles and parking settings from the server and parses the replies.
 *
 * Client for the club web service. Each getter sends one action name with the current club, user
 * type and token, then parses a ClubServerResponse envelope. A null Activity or Context, a null or
 * empty response, or no mapper all give null and skip parsing. Callers must treat null as "nothing
 * received", separate from a ServerDataException.
 *
 * Client for the club web service actions. Every request method follows the same pattern: it needs
 * gContext, reads the current club from the application context, fetches a token, calls one proxy
 * action, then maps the JSON envelope (ClubServerResponse) into wrapper objects. If gContext is
 * null, no request is made and the method returns null, or does nothing in the void method.
 *
 * Each public method makes one call to the club web service and turns the JSON envelope into a
 * typed result. A null result means one of four things: no context, an empty reply, a parse
 * failure, or a missing payload. ServerDataException carries a status=false message from the
 * server. Any unexpected exception is reported as TimeOutException.
 *
 * Thin client over ClubServiceRestPort. Each call reads the current club, user and member from
 * ClubApplication's ClubContext, sends the request and unwraps the ClubServerResponse envelope.
 * Every public method returns null when gContext is null, when the response is null or empty, when
 * mMapper is null, or when Jackson cannot parse the body. A status of false is thrown as
 * ServerDataException carrying the server message. IOException is rethrown, and any other
 * exception becomes TimeOutException.
 *
 * Client for the caddie, poll and raffle server actions. Each method follows the same sequence:
 * read the club context, fetch a token, call the proxy, and decode the ClubServerResponse envelope
 * with Jackson. A null context, an empty reply or a missing mapper each give null instead of an
 * exception.
 *
 * Wraps the club server's REST proxy. Every call follows one pattern: return null when there is no
 * context, fetch a token, call the proxy, parse the JSON envelope into ClubServerResponse, then
 * map failures onto TimeOutException, ServerDataException or IOException.
 *
 * Wraps calls on ClubServiceRestPort and turns each JSON reply into wrapper objects. Every public
 * method follows the same contract: it returns null when gContext is null, when the reply is null
 * or empty, or when mMapper is null. It also returns null when the reply cannot be parsed as JSON,
 * because that error is only logged. A reply whose status is false becomes a ServerDataException.
 *
 * Client that sends requests to the club web service and parses its responses.
 */
public class ClubServiceClient {

	//------------ Checks time out
	// exception definition, TimeOutException significa que es un problema con el timeout e internet
	/**
	 * Inner, non-static class, so each instance is tied to a client. Methods throw it for any
	 * exception that is not an `IOException` or a `ServerDataException`, including runtime errors
	 * such as a failed cast or a null user type.
	 *
	 * Thrown for any failure that is not an IOException or a ServerDataException. This includes
	 * runtime errors while parsing or reading the response.
	 *
	 * Checked exception thrown for any failure not caught as IOException or ServerDataException,
	 * including runtime errors such as casts or nulls. It is an inner class, so instances are only
	 * created from inside a client.
	 *
	 * This is a non-static inner class, so each instance is tied to this client. Callers outside
	 * the class need an enclosing instance to create one. Any unexpected exception inside a
	 * request is reported as this type, so it covers more than timeouts.
	 *
	 * Inner (non-static) class, so an instance can only be created through a ClubServiceClient
	 * instance.
	 *
	 * This is a non-static inner class, so it can only be created with an enclosing client
	 * instance, as it is in the catch-all blocks below. It carries no message or cause.
	 *
	 * This is a non-static inner class, so it can only be created with an enclosing
	 * ClubServiceClient instance, as the methods here do. It carries no message or cause.
	 *
	 * This is an inner, non-static class, so an instance needs an enclosing ServiceClient. The
	 * methods here throw it for any failure that is not I/O, parsing or server-reported.
	 *
	 * Checked exception that every method here throws for any failure that is not an IOException
	 * or a ServerDataException, so it covers more than timeouts, such as a runtime exception
	 * raised inside a try block.
	 *
	 * Thrown for any failure that is not an IOException or a ServerDataException, including
	 * runtime exceptions raised by the token lookup, the proxy or the mapping. The original
	 * exception is not attached, so its cause is lost.
	 *
	 * This is an inner, non-static class, so every instance is tied to a ClubServiceClient. It is
	 * only created from inside this class.
	 *
	 * Inner, non-static class, so only code that holds a ClubServiceClient instance can create it.
	 * It is thrown for every exception the methods do not otherwise classify, not only for
	 * timeouts.
	 *
	 * Inner (non-static) class, so creating one needs an enclosing ClubServiceClient. Used as the
	 * catch-all for failures that are not I/O or server-data errors, so it does not only mean a
	 * real timeout.
	 *
	 * Thrown in place of any exception the catch chains do not rethrow by type, so it covers more
	 * than network timeouts. It is a non-static inner class, so each instance is tied to a
	 * ClubServiceClient.
	 *
	 * Thrown in place of any unexpected exception raised inside a request. Callers cannot tell a
	 * real timeout from any other runtime failure.
	 *
	 * This is a non-static inner class, so it can only be created from an instance of
	 * ClubServiceClient. Every method here throws it for any unexpected exception, not only for
	 * timeouts.
	 *
	 * Inner, non-static class, so it can only be created through a ClubServiceClient instance. It
	 * carries no message or cause.
	 */
	public class TimeOutException extends Exception {};


    /**
     * Inner, non-static class whose message is the text shown for a failed server status.
     * Instances can only be created with an enclosing client.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String message) {
            super(message);
        }
    }

	/**
	 * Most methods do nothing and return null while this is null. Its application context must be
	 * a `ClubApplication`.
	 *
	 * If this is null, every method skips the request and returns null, or false for
	 * isUserValidableForAdd.
	 *
	 * When this is null, every request method returns null without touching the network.
	 */
	Context gContext;
	/**
	 * Performs the HTTP calls. Each method passes its arguments positionally, so the order of
	 * arguments must match the port's parameter order.
	 *
	 * Every request goes through this proxy. Each method picks the proxy call that matches its
	 * action.
	 *
	 * The proxy must be set before any call. Otherwise the call fails with a NullPointerException,
	 * which is reported as TimeOutException.
	 *
	 * The proxy, context and mapper are not set in this class. Every method assumes the proxy is
	 * non-null once the context check passes.
	 *
	 * All requests go through this proxy. It is not set in this class, so calls fail when it is
	 * unset, and the failure surfaces as TimeOutException.
	 *
	 * The port that performs the HTTP calls. It is not checked for null in any method here. A null
	 * proxy would surface as a NullPointerException, which the catch-all turns into
	 * TimeOutException.
	 *
	 * Every request goes through this port, so a null proxy makes each call throw
	 * NullPointerException. The catch-all in each method then reports that as TimeOutException.
	 */
	ClubServiceRestPort proxy;

	private static final int CONNECTION_TIME_OUT = 90000;
	private static final int READ_TIME_OUT = 90000;

	String baseUrl = "https://api.backend.example/services/club.php";
	// Constants
	/**
	 * These three names are used as form-field keys by postLocalNotifications. The other calls
	 * pass their values through the proxy method arguments instead.
	 *
	 * serverDeviceValue is sent as the device field in every request. The other three names are
	 * used as form keys only in sendCreateObject.
	 *
	 * This and the next three fields are form keys and a device value, sent as-is in the Wompi
	 * post body. If they change, the names the server reads change too.
	 */
	String serverAppVersion = "AppVersion";
	String serverDevice = "Dispositivo";
	String serverTypeApp = "TipoApp";
	/**
	 * Sent as the device value on every request.
	 *
	 * Sent with every request as the device value.
	 *
	 * Sent as the device field on every request.
	 *
	 * Device label sent with every request, always as the argument just after the fixed "75"
	 * value.
	 *
	 * Sent as the device parameter on every request, next to the fixed "75" argument that each
	 * call also passes.
	 *
	 * This is the device value passed on every call, next to the literal "75".
	 */
	String serverDeviceValue = "Android";
	String serverActionSplash = "siteoption";
	String serverActionLogin = "getsocio";
	String serverActionInfoMember = "getinfosocio";
	String serverActionRecoverPassword = "getrecuperarclave";
	String serverActionRecoverEmployeePassword = "getrecuperarclaveempleado";
	String serverActionRestaurants = "getrestaurante";
	String serverActionEmployeeGalleries = "getgaleriaempleados";
	String serverActionServices = "getservicios";
	/**
	 * Action names sent as the first argument of each proxy call. The server chooses its operation
	 * from this value, so these strings must match the server's action names exactly.
	 */
	String serverActionElementsService = "getelementos";
	String serverActionDatesService = "getfechasdisponiblesservicio";
	String serverActionElementsDateService = "getdisponiblidadelementoservicio";
	String serverActionGolfCourses = "getcampos";
	String serverActionHoursService = "gethoras";		
	String serverActionHoursElementService = "getdisponiblidadelemento";		
	String serverActionHoursWithoutElementService = "gethoradisponible";	
	String serverActionElementsHourService = "getdisponiblidadfechahora";
	String serverActionMembers = "getsociosclub";
	/**
	 * Used as the prefix of every server error message. Because it is empty, a server message "X"
	 * becomes " X", with a leading space.
	 *
	 * This is the prefix for every ServerDataException message built from a failed status.
	 *
	 * This prefix is placed before the server's message in every ServerDataException built here.
	 *
	 * Prefix for some ServerDataException messages. It stays empty unless something assigns it.
	 *
	 * This is prefixed, with a space, to the server message by some of the single-config getters.
	 *
	 * Prefix for some ServerDataException messages. With the empty default, the message becomes "
	 * " + server message, so it starts with a space.
	 *
	 * Prefixed with a space to the server message in the list-returning methods. While it stays
	 * empty, those messages start with a single leading space.
	 *
	 * These are added in front of server messages in the raffle methods. Poll and voting use
	 * serverErrorData as the whole message when data is null. Both start out empty, so the text
	 * then comes only from the server.
	 *
	 * Some methods put this text, plus a space, in front of the server message in the
	 * ServerDataException they throw.
	 *
	 * This text is put in front of every ServerDataException message built with a separating
	 * space.
	 */
	String serverErrorResponse = "";
	String serverActionGolfTeeService = "getdisponibilidadcampo";
	/**
	 * This field is used as the exception message when a bag history reply has status true but no
	 * data.
	 */
	String serverErrorData = "";
	String serverErrorLoginData;
	String serverActionMemberReservations = "getreservasocio";
	String serverActionmMemberReservationsWaitingList = "getlistaesperareservasocio";
	String serverActionInGroupMemberReservations = "getreservasocioinvitado";
	String serverActionGuestMember = "getinvitado";
	String serverActionMemberPQRS = "getpqrsocio"; 
	String serverActionClubAreas = "getareaclub";
	String serverActionClubEmployeeAreas = "getareaclubfuncionario";
	String serverActionGetPQRTypes = "gettipopqr";
	String serverActionGetPQREmployeeTypes = "gettipopqrfuncionario";
	String serverActionGetConfigPQR = "getconfiguracionpqr";
	String serverActionClubPQRServices = "getserviciopqr";
	String serverActionClubEmployeePQRService = "getserviciopqrfuncionario";
	String serverActionClubPQRCategories = "getcategoriapqr";
	String serverActionClubEmployeePQRCategories = "getcategoriapqrfuncionario";
	String serverActionIsUserChangedPhoto = "getactualizarfotosocio";
	String serverActionIsEmployeeChangedPhoto = "getactualizarfotoempleado";
	String serverActionCanUserBeAdded = "verificarsociogrupo";
	String serverActionAssistants = "getauxiliares";
	String serverActionModes = "getmodalidades";
	String serverActionAssociatedReservations = "getreservaasociada";
	String serverActionPreviousGuestMember = "getmisinvitados";
	String serverActionAccessParameters = "getparametroacceso";
	String serverActionAccessEmployeeParameters = "getparametrosempleados";
	String serverActionBeneficiaries = "getbeneficiarios";
	String serverActionHandicapUserCode = "getusuariocodigofedegolf";
	String serverActionHandicapUserName = "getusuarionombrefedegolf";
	String serverActionFedeClub = "getclubfedegolf";
	String serverActionFedeField = "getcanchafedegolf";
	String serverActionFedeBrand = "getmarcafedegolf";
	String serverActionFedegolfCardUser = "carnefedegolf";
	String serverActionFedeHandicap = "gethandicapfedegolf";
	String serverActionFedeGamesHandicap = "getgamesjugador";
	String serverActionFedeDetailHandicap = "getgamesfedegolf";
	String serverActionAds = "getpublicidad";
	String serverActionClubExchange = "getlistaclubes";
	String serverActionExchangeMember = "getsolicitudcanje";
	String serverActionSchoolStudents = "getestudiantes";
	String serverActionSchoolValidate = "validasegundaclave";
	String serverActionAuthsMember = "getmisautorizacionessalida";
	String serverActionSchoolDelete = "cancelaautorizacionsalida";
	String serverActionRoomsHotel = "getvalidafecha";
	String serverActionGuestHotel = "getmisinvitadoshotel";
	String serverActionHotelResMember = "getmisreservashotel";
	String serverActionConfHotel = "getconfiguracionhotel";
	String serverActionAvailableDatesHotel = "getfechasdisponibleshotel";
	String serverActionMemberNotification = "getnotificaciones";
	//Clasificados
	String serverActionCategoryClassifieds = "getcatagoriaclasificado";
	String serverActionClassifieds = "getclasificado";
	String serverActionCloseSession = "setcerrarsesion";
	String serverActionValidatePayRes = "validapagoreserva";
	String serverActionValidatePayHotel = "validapagoreservahotel";
	String serverGetSubmodules = "getsubmodulo";
	String serverActionWebModule = "getmodulowebview";
	String serverActionHistoryGuestV1 = "getingresosalidainvitadov1";
	String serverActionGetAccessGuestTypeListV1 = "gettipoinvitacioninvitadosv1";
	String serverActionHistoryGuestV2 = "getingresosalidaautorizacionesinvitados";
	String serverActionHistoryContractors = "getingresosalidaautorizacionescontratista";
	String serverActionContractorsGuestTypeList = "gettipoinvitacioninvitadoscontratista";
	String serverActionVerifyDocument = "getinvitadodocumento";
	String serverActionGetPQRStates = "getestadopqr";
	String serverActionSchedule = "getagenda";
	String serverGetMail = "getcorrespondencia";
	String serverGetMailTypes = "gettipocorrespondencia";
	String userToken = "api_user";
	String pwdToken = "YOUR_TOKEN_PASSWORD"; 
	String actionGetToken = "gettoken";
	String serverGetMailConfig = "getconfiguracioncorrespondencia";
	String serverActionGetNewsConfig = "getconfiguracionnoticias";
	String serverClassifiedConfig = "getconfiguracionclasificado";
	String serverActionSearchTag = "getpresalida";
	String serverGetGuestDynamic = "getcamposinvitados";
	String serverGetCofigGuest = "getconfiguracioninvitadosv1";
	/**
	 * The action names below are the server's endpoint identifiers and must match it exactly.
	 */
	String serverGetContractorDynamic = "getcamposcontratista";
	String serverMissingObjConfig = "getconfiguracionobjetosperdidos";
	String serverActionCategoryMissing = "getcategoriaobjetosperdidos";
	String serverActionMissingObj = "getobjetosperdidos";
	String serverActionMissingUserObj = "getmissolictudesobjetosperdidos";
	String serverActionPersonalDocumentsV2 = "getdocumentopersonalv2";
	String serverRemoveHotelGuest = "seteliminainvitadohotel";
	String serverActionDoors = "getpuertas";
	String serverActionGetReqVehicles = "getsolicitudentrega";
	String serverGetParkingConfig = "getconfiguracionvalet";
	//Endpoint Actions
	String serverGetVehicles = "getvehiculoregistradosocio";
	String serverActionVotingConfig = "getconfiguracionvotacion";
	String serverActionPollConfig = "getconfiguracionencuesta";
	String serverActionFieldsAccess = "getcampoacceso";
	String serverActionGetDiagnosicFields = "getdiagnostico";
	String serverActionGetContactRegConfig = "getconfiguracionregistrocontacto";
	String actionWorkingTools = "getdotacion";
	String serverActionGetConfigScorePoll = "getconfiguracionencuestacalificacion";
	String serverActionGetScorePoll = "getencuestacalificacion";
	String serverActionGetRoutes= "getrutas";
	String serverActionGetUsersRoute = "getpersonasruta";
	String setFlagsAction = "getverificaaccion";
	String serverActionGetLocalNotification = "getnoticacionlocal";
	String serverActionLabels = "getlabels";
	/**
	 * Action names identify the server operation for each request. They must match the server's
	 * names exactly.
	 */
	String serverActionGetFaqConfig = "getconfiguracionfaq";
	String serverActionCategoryFaq = "getcategoriasfaq";
	String serverActionGetQuestionsFaq = "getpreguntasfaq";
	String serverActionGetMovilityFields = "getmovilidad";
	String serverActionGetMovilityConfig = "getconfiguracionmovilidad";
	String serverActionGetMovilityHistory = "getmovilidadhistorial";
	String serverGetAknowledge = "getconfiguracionreconocimiento";
	String serverGetCategoryAknowledge = "getcategoriareconocimiento";
	String serverGetAknowledgeGroup = "getgruporeconocimiento";
	String serverActionAcknowledgeHistory = "getreconocimientoenviado";
	String serverActionGetReservationsTurnTypes = "gettiporeserva";
	String serverActionGetDiagnosicHistory = "getmisdiagnosticos";
	String serverActionGetPasalapaginaInfo = "getconfiguracionpasalapagina";
	String servergetActionServicesReservation = "getserviciosadicionales";
	String serverActionGetPaGoConfig = "getconfiguracionpago";
	String serverActionCandidatesConfig = "getconfiguracionpostulados";
	String serverActionGetCandidates = "getpostulados";
	String serverActionGetContactsRegisterHistory = "getmisregistroscontactos";
	String serverActionGetConfigVaccine = "getconfiguracionvacunacionv2";
	String serverActionGetVaccines = "getvacunasv2";
	String serverActionGetInfoUserVaccine = "getinformacionvacunacionv2";
	String serverActionGetConfigLabor = "getconfiguracionlaboral";
	String serverActionGetEndDateLabor = "getlaboralcalculafechafin";
	String serverActionGetMyPermissionsLabor = "getmissolicitudeslaborales";
	/**S O L I C I T U D E S   L A B O R A L E S**/
	String serverActionGetVacationsApproval = "getsolicitudeslaboralesporaprobar";
	String serverActionGetVacationsApprovalFilter = "getfiltrosolicitudeslaboralesporaprobar";
	String serverActionGetFilterTextElements = "getfiltroelementoportexto";
	String serverActionGetFilterListElements = "getfiltroelementoporboton";
	String serverActionGetConfigAccess2 = "getconfiguracionautorizaciones";
	String serverActionGetConfigAccess = "getconfiguracionautorizacionesv1";
	String serverActionVerifyDocument2 = "getinvitadodocumento2";
	/**I N V I T A D O *****/
	String serverActionGetStoryAccess2 = "gethistorialaccesosinvitado";
	String serverActionGetObjectsAccess2 = "getobjetossugeridosinvitado";
	String serverActionGetSecurityMovilityConfig = "getconfiguracionseguridadvial";
	String serverActionGetSecurityMovility = "getseguridadvial";
	String serverActionGetSecurityCars = "getcarrosseguridadvial";
	String serverActionGetSecurityMovilityHistory = "gethistorialseguridadvial";
	String serverActionGetConfigFedegolf = "getconfiguracionfedegolf";
	String serverActionGetConfigServicesTickets = "getconfiguraciontaloneras";
	String serverActionGetServicesTickets = "gettalonerasrevicios";
	String serverActionGetStateAccountTickets = "getestadocuentataloneras";
	String serverActionValidateTicketBuy = "validapagotalonera";
	String servergetActionCaddiesReservation = "getcaddiesdisponibles";
	String servergetActionCategoryCaddiesReservation = "getcategoriascaddies";
	String serverActionGetConfigCheckinLabor = "getconfiguracioncheckinglaboral";
	String serverActionGetMyCheckingLabor = "getmicheckinglaboral";
	String serverActionGetMyExtraHoursChekingLabor = "getmishorasextras";
	String serverActionValidateFillDiagnosic = "validarautodiagnosticousuario";
	String serverActionGetReservationConfig = "getconfiguracionreservas";
	String serverActionGetReservationsCategories = "getcategoriasreservas";
	String serverActionGetClubesAsociatedReservations = "getclubesasociadosreserva";
	String serverActionGetConfigRequestCaddies = "getconfiguracioncaddies";
	String serverActionGetClubesRequestCaddies = "getclubescaddies";
	String serverActionGetServicesRequestCaddies = "getservicioscaddies";
	/**
	 * These are action names the server dispatches on. Each is sent as the first argument of a
	 * proxy call, so the spelling must match the server exactly.
	 */
	String serverActionGetDatesRequestCaddies = "getfechasdisponiblesserviciocaddies";
	String serverActionGetHourElementsRequestCaddies = "getdisponibilidadelementoserviciocaddie"; 
	String serverActionGetCaddiesRequestCaddies = "getcaddiesdisponiblescaddies";
	String serverActionGetStatusRequestCaddies = "getestadosolicitudcaddierappi";
	String serverActionGetMemberRequestCaddies = "getmisreservascaddiessocio";
	String serverActionGetEmployeeRequestCaddies = "getmisreservascaddiesempleado";
	String serverActionGetScheduleCaddies = "getmiagendacaddie";
	String serverActionGetEmployeeClubesRequestCaddies = "getclubesagendacaddies";
	String serverActionRaffleServices = "getserviciossorteoturnos";
	String serverActionRaffleDates = "getfechassorteoturnos";
	String serverActionRaffleMembers = "getsociossorteosclub";
	String serverActionRaffleElements = "getelementofechasorteoturnos";
	String serverActionGetUserRaffleServices = "getmisreservasorteoturnos";
	String serverActionGetConfigCarpool = "getconfiguracioncarpool";
	String serverActionGetCarpoolAvalaibles = "getviajescarpooldisponibles";
	String serverActionGetMyPublicationsCarpool = "getmisviajespublicadoscarpool";
	String serverActionGetMyRequestCarpool = "getmisviajessolicitadoscarpool";
	String serverActionReservationsTimeTableConfig = "getconfiguracionreservahorario";
	String serverActionReservationsTimeTableServices = "getserviciosreservahorario";
	String serverActionReservationsTimeTableChildList = "gethijosreservahorario";
	String serverActionReservationsTimeTableMyReservations = "getmisreservashorario";
	String serverActionReservationsTimeTableElements = "gethoraselementosreservahorario";
	String serverActionReservationsTimeTableGuestList = "getinvitadosreservahorario";
	String serverActionPayReservationParameters = "getparametrospagoreserva";
	String servergetActionTicketDiscountReservation = "getticketsdescuentoservicio";
	String servergetActionExternalGuestReservation = "getcamposinvitadoexterno";
	String servergetActionPublicConfigNews = "getconfiguracionnoticiaspublicas";
	String servergetActionPublicNews = "getnoticiaspublicas";
	String serverActionValidateChangePhoto = "validarcambiofotoperfilusuario";
	String serverActionGetReservationRecords = "gethistorialmisreservas";
	String serverActionGetConfigBilling = "getconfiguracionfactura";
	String servergetActionPrevExternalGuest = "getinvitadosexternosreservas";
	String serverActionGetConfigDeliveryMen = "getconfiguraciondomiciliarios";
	String serverActionGetValidateExternalCode = "verificarcodigocortesiareservas";
	
	/**
	 * When this is null, a response is never decoded and every method returns null even after a
	 * successful call.
	 *
	 * If this is null, the request is still sent but its response is not parsed, so the method
	 * returns null or false.
	 *
	 * If the mapper is null, every method skips parsing and returns its default value, even after
	 * a successful network call.
	 *
	 * When this is null, every method returns null after the request has already been sent.
	 *
	 * The mapper is checked for null before every parse. Without it, a non-empty response is
	 * dropped and the method returns null.
	 *
	 * When this is null, every request method returns null after the proxy call has already been
	 * made.
	 *
	 * When this is null, every method skips parsing and returns null without an error.
	 */
	private ObjectMapper mMapper;

	/**
	 * Must run once before any request: it sets the root URL, the request factory, the timeouts
	 * and the session interceptor, and creates the mapper. The request methods skip parsing while
	 * mMapper is null.
	 */
	public void init() {
		mMapper = new ObjectMapper();
		// Response property names are matched to wrapper fields regardless of letter case.
		mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);  
		proxy.setRootUrl(baseUrl);

		// The factory is built from gContext, so gContext and proxy must be set before init() is
		// called.
		DingoHttpComponentsClientHttpRequestFactory factory =
				new DingoHttpComponentsClientHttpRequestFactory(gContext);
		proxy.getRestTemplate().setRequestFactory(factory);
		((SimpleClientHttpRequestFactory)proxy.getRestTemplate().getRequestFactory()).setReadTimeout(CONNECTION_TIME_OUT);
		((SimpleClientHttpRequestFactory)proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(READ_TIME_OUT);

		// Interceptors are appended, so calling init() more than once adds another
		// SessionInterceptor to the same template.
		SessionInterceptor mSessionInterceptor = new SessionInterceptor(gContext);
		proxy.getRestTemplate().getInterceptors().add(mSessionInterceptor);
	}

	/**
	 * An empty or null idMember asks for the club options without a member, using getServerAction.
	 * Otherwise the member id goes through getServerMemberUserAction. Returns null when there is
	 * no context, the response is empty, or the JSON cannot be parsed.
	 */
	public ClubInformation getSystemParameters(String idMember) throws IOException, TimeOutException, ServerDataException{

		ClubInformation clubInfo = null;
		if (gContext == null)
			return clubInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		String response = null;
		try {	
			// The security token is fetched inside the try, so a failure here is handled by the
			// catch blocks below.
			String mTokenSecurity = TokenHelper.getToken(this);
			if (TextUtils.isEmpty(idMember)) {
				// "75" is the app version value sent with every request in this class.
				response = proxy.getServerAction(serverActionSplash,
							context.getCurrentIdClub(),
							"75", serverDeviceValue,
							context.getUserType(), mTokenSecurity);
			} else {
				response = proxy.getServerMemberUserAction(serverActionSplash,
								context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember,
								"75", serverDeviceValue, context.getUserType(),
								mTokenSecurity);
			}
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {

				ClubServerResponse<List<ClubInformation>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubInformation>>>(){});
				// status false carries the server's own message in the exception.
				if (!serverResponse.status) {

					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {

					// Only the first club of the list is used.
					List<ClubInformation> clubInfo1 = null;
					clubInfo1 = serverResponse.data;
					// An empty data list makes get(0) throw. The generic catch below reports that
					// as TimeOutException.
					clubInfo = clubInfo1.get(0);
					// The club info is stored in the context before the module DB listener is
					// notified, so listeners read the new modules.
					context.writeSplash(clubInfo.splashes);
					context.writeGeoGeneral(clubInfo.geoInfo);
					context.writeInfoClub(clubInfo);
					context.writeLabelsLoginHandicap(clubInfo);
					context.writeAppModules(clubInfo.appDrawerModules, clubInfo.appCenterModules);

					ModulesWriteDBManager modulesWriteDBManager = ModulesWriteDBManager.getInstance();
					// getInstance() may return null here, in which case no notification is sent.
					if (modulesWriteDBManager != null) {
						modulesWriteDBManager.notifyWriteDB();
					}

				} else {
					// serverErrorData is an empty string, so this exception carries no message.
					throw new ServerDataException(serverErrorData);
				}
			}

		} catch (JsonProcessingException e) {
			Log.d("info:json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			Log.d("info:ioexception_Error", e.toString());
			// I/O errors are rethrown unchanged after logging.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			Log.d("info:exception_Error", e.toString());
			// Any other failure, including runtime exceptions, is reported to the caller as
			// TimeOutException.
			throw new TimeOutException();
		}
		return clubInfo;
	} 

	/**
	 * Fetches the member's profile by encoded id and stores it in the context. Returns null when
	 * gContext is null, the response is empty, the data is null, or the JSON fails to parse.
	 */
	public ClubMember getInfoMember(String memberId) throws IOException, TimeOutException, ServerDataException {

		ClubMember memberInfo = null;
		if (gContext == null)
			return memberInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		SCManager mObjSCManager = SCManager.getInstance();
		// The member id is sent encoded; the answer comes back encoded as well.
	    String encodedMsg =  mObjSCManager.ednc(memberId);
		String response = null;
		try {
			String mTokenSecurity = TokenHelper.getToken(this);
			// A LinkedMultiValueMap keeps insertion order, so the form fields are posted in this
			// order.
			MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
			form.add("action", serverActionInfoMember );
			form.add("data", encodedMsg);
			form.add(serverAppVersion, "75");
			form.add(serverDevice, serverDeviceValue);
			form.add(serverTypeApp, context.getUserType());
			form.add("TokenID", mTokenSecurity);
			form.add("IDClub", context.getCurrentIdClub());
			form.add("LANG", context.getCurrentLocaleLanguage());
			// The session token stored at login is sent so the server can tie this request to the
			// session.
			form.add("TokenSesion", context.getSessionToken());

			response = proxy.setServerPost(form);
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {

				// The envelope is read as a raw ClubServerResponse. data is used as the encoded
				// string that decnc turns back into member JSON.
				ClubServerResponse<String> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>(){});
				if (!serverResponse.status) {
					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {
					// The decoded text is parsed a second time, this time as a ClubMember.
					String messageDecoded = mObjSCManager.decnc(serverResponse.data);
					ClubMember decodedMember = mMapper.readValue(messageDecoded, new TypeReference<ClubMember>(){});
					context.writeMemberInfo(decodedMember);
					memberInfo = decodedMember;
				}
			}
		} catch (JsonProcessingException e) {
			// A parse failure of either the envelope or the decoded member is only logged, and the
			// method returns null.
			Log.d("json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			throw e;
		} catch (ServerDataException e) {
			// Rethrown explicitly so that the generic catch below does not turn server errors into
			// TimeOutException.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			throw new TimeOutException();
		}

		return memberInfo;
	}

	/**
	 * data is sent as given in the "data" field and is also passed to logaxz after a successful
	 * login. action, when non-empty, is sent as AccionClub. Returns null when there is no
	 * application context, the response is empty, or the JSON cannot be parsed.
	 */
	public ClubMember login(String data, String action) throws IOException, TimeOutException, ServerDataException{

		ClubMember memberInfo = null;
		if (gContext == null)
			return memberInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		// A null ClubContext ends the call before any request is made.
		if (context == null) return memberInfo;
		String response = null;
		try {
			String mTokenSecurity = TokenHelper.getToken(this);
			MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
			form.add("action", serverActionLogin );
			form.add("data", data);
			form.add(serverAppVersion,"75");
			form.add(serverDevice, serverDeviceValue);	
			form.add(serverTypeApp, context.getUserType());
			form.add("TokenID", mTokenSecurity);
			form.add("IDClub", context.getCurrentIdClub());
			// The device model and the instance id go with the login so the server receives the
			// device that opened the session.
			form.add("Modelo", Build.MODEL);
			form.add("Identificador", context.getInstanceId());
			form.add("LANG", context.getCurrentLocaleLanguage());
			// An empty action leaves AccionClub out of the form entirely rather than sending an
			// empty value.
			if (action != null && !TextUtils.isEmpty(action)) form.add("AccionClub", action);

			response = proxy.setServerPost(form);
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {
				ClubServerResponse<String> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>(){});
				if (!serverResponse.status) {
					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {
					String messageDecoded = SCManager.getInstance().decnc(serverResponse.data);
					ClubMember decodedMember = mMapper.readValue(messageDecoded, new TypeReference<ClubMember>(){});
					// The session token is written first, so later requests such as getInfoMember
					// send the token from this login.
					context.writeSessionToken(decodedMember);
					context.writeMemberInfo(decodedMember);
					// Uses the idClub from the decoded member, not the current club id from the
					// context.
					context.logaxz(gContext, data, decodedMember.idClub );
					memberInfo = decodedMember;
				}
			}

		} catch (JsonProcessingException e) {
			// Parse errors are swallowed here. The caller sees a null member, the same result as
			// an empty response.
			Log.d("json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			throw e;
		} catch (ServerDataException e) {
			// Server-reported failures keep their message instead of being reported as
			// TimeOutException.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			throw new TimeOutException();
		}

		return memberInfo;
	}

    /**
     * Selects the employee recovery action when the user type equals "Empleado", ignoring case;
     * otherwise it uses the member action. It returns the whole decoded envelope rather than only
     * its data, and returns null when the activity is null.
     */
    public ClubServerResponse recoverPassword(Activity gActivity, String username, String email) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<ClubMember> retval = null;
        if (gActivity != null) {
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // Unlike the methods that use `gContext`, this cast sits inside the try. A failed
                // cast is therefore reported as a `TimeOutException`.
                ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
                String action = serverActionRecoverPassword;
                // If the user type is null, this call throws. The last catch turns that into a
                // `TimeOutException`.
                if (mClubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    action = serverActionRecoverEmployeePassword;
                }

                String json = proxy.recoverPassword(action, username, email, mClubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, mClubContext.getUserType(), val);
                if (json != null && !TextUtils.isEmpty(json)) {
                    if (mMapper != null) {
                        retval = mMapper.readValue(json, new TypeReference<ClubServerResponse<ClubMember>>() {
                        });
                        // The envelope is returned only when the status is true. A false status
                        // throws with the server message alone, without the `serverErrorResponse`
                        // prefix.
                        if (retval.status == false) {
                            throw new ServerDataException(retval.message);

                        }
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same as the three-argument form with an empty submodule id.
     */
    public List<ClubSection> getSectionContent(String serverMemberAction, String methodName) throws IOException, TimeOutException, ServerDataException {
       return getSectionContent(serverMemberAction, methodName, "");
    }

    /**
     * Returns the section list from `data` when the status is true. It may be null if the server
     * omits `data`.
     */
    public List<ClubSection> getSectionContent(String serverMemberAction, String methodName, String keyParamServerSubModuleId) throws IOException, TimeOutException, ServerDataException {
        List<ClubSection> retval = null;
        if (gContext != null) {
            // This cast is outside the try. A `ClassCastException` here propagates as-is and is
            // not turned into a `TimeOutException`.
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(serverMemberAction, keyParamServerSubModuleId,
                                mClubContext.getCurrentIdClub(),
                                mClubContext.getKeyParamWSUserId(),
                                methodName,
                                "75",
                                serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubSection>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            // The message is `serverErrorResponse`, a space, then the server
                            // message.
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    public List<ClubNews> getNews(String keyParamServerNewsListId, String keyParamServerNewsNewItemsListAction, String newsIdSection, String serverMemberWSActionModuleId, String lastId) throws IOException, TimeOutException, ServerDataException {
        List<ClubNews> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The user's own section placeholder is sent as an empty section id
                if (!TextUtils.isEmpty(newsIdSection) && newsIdSection.equals("SECTION_USER_ID")) {
                   newsIdSection = "";
                }
                String json = proxy.getNews(
                        keyParamServerNewsListId,
                        serverMemberWSActionModuleId,
                        newsIdSection,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerNewsNewItemsListAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val,
                        lastId);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubNews>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubNews>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    public List<ClubCommentNews> getCommentNews(String keyParamServerNewsListId, String keyParamServerNewsNewItemsListAction, String newItemID, String lastId) throws IOException, TimeOutException, ServerDataException {
        List<ClubCommentNews> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The comments page is requested with `lastId` as the paging position and
                // `newItemID` as the item whose comments are listed, in the port's argument order.
                String json = proxy.getServerPageAction(
                        keyParamServerNewsListId,
                        lastId,
                        newItemID,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerNewsNewItemsListAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubCommentNews>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCommentNews>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same request shape as `getSectionContent`, decoded as restaurants.
     */
    public List<ClubRestaurant> getRestaurants(String serverMemberAction, String methodName, String keyParamServerSubModuleId) throws IOException, TimeOutException, ServerDataException {
        List<ClubRestaurant> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(serverMemberAction, keyParamServerSubModuleId,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        methodName,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubRestaurant>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubRestaurant>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * The event section list action is sent in the submodule id position. The result is null when
     * the status is true but `data` is absent.
     */
    public EventConfig getEventConfig(String keyParamServerEventsMethodId, String keyParamServerEventsListMethodAction, String keyParamServerEventSectionListAction) throws IOException, TimeOutException, ServerDataException {
        EventConfig retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(keyParamServerEventsMethodId, keyParamServerEventSectionListAction,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerEventsListMethodAction,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<EventConfig> jsonConfig = mMapper.readValue(json, new TypeReference<ClubServerResponse<EventConfig>>() {});
                        if(jsonConfig.status == true){
                            // This guard only keeps `retval` null. Assigning a null `data` would
                            // give the same result.
                            if(jsonConfig.data != null) {
                                retval = jsonConfig.data;
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonConfig.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Filters events by category, type, section, period and action. A null `action` is sent as an
     * empty string. The `SECTION_USER_ID` placeholder for the section is sent as empty.
     */
    public List<ClubEvents> getEvents(String keyParamServerEventcategory, String keyParamServerEventFilteredListAction, String serverEventSectionDateFilterAction, String periodo, String action, String eventType) throws IOException, TimeOutException, ServerDataException {
        List<ClubEvents> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The user's own section placeholder is sent as an empty section id
                if (!TextUtils.isEmpty(serverEventSectionDateFilterAction) && serverEventSectionDateFilterAction.equals("SECTION_USER_ID")) {
                    serverEventSectionDateFilterAction = "";
                }

                // Normalised so the request never carries a null action parameter.
                if (action == null) {
                    action = "";
                }

                String json = proxy.getServerEventSectionDateFilterAction(
                        keyParamServerEventcategory,
                        eventType,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerEventFilteredListAction,
                        serverEventSectionDateFilterAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val,
                        periodo,
                        action);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubEvents>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubEvents>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Employees, whose user type equals "Empleado" ignoring case, use `methodName` as the action.
     * All other user types use `serverMemberAction`.
     */
    public List<ClubGallery> getGalleries(String serverMemberAction, String methodName, String serverGalleryId, String sectionUserId) throws IOException, TimeOutException, ServerDataException {
        List<ClubGallery> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The `SECTION_USER_ID` placeholder is sent as an empty section user id.
                if (!TextUtils.isEmpty(sectionUserId) && sectionUserId.equals("SECTION_USER_ID")) {
                    sectionUserId = "";
                }
                String action = serverMemberAction;
                // If the user type is null, this throws and surfaces as a `TimeOutException`.
                if (mClubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    action = methodName;
                }

                String json = proxy.getServerSectionAction(action,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        serverGalleryId,
                        sectionUserId,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGallery>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGallery>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Looks up contacts with both a call action and a list action. `contactId` and
     * `keyParamServerContactsId` are passed in that order, after the user id.
     */
    public List<ClubContact> getContacts(String serverSectionAction, String keyParamServerContactsAction, String keyParamServerContactsId, String contactId, String keyParamServerContactsCallAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubContact> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerSectionActionWithQueryModuleId(serverSectionAction, keyParamServerContactsCallAction, keyParamServerContactsAction,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        contactId,
                        keyParamServerContactsId,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubContact>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubContact>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Uses the activity's application, not `gContext`. It returns null when the activity is null.
     * `socio` is sent in place of the context's user id.
     */
    public List<ClubGuestMember> getMemberGuests(Activity gActivity, String socio) throws IOException, TimeOutException, ServerDataException {
        List<ClubGuestMember> retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String action = serverActionGuestMember;
                String json = proxy.getServerMemberAction(action,
                        mClubContext.getCurrentIdClub(),
                        socio,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same as `getMemberGuests`, but it uses the previous-guests action.
     */
    public List<ClubGuestMember> getPreviousGuestMember(Activity gActivity, String socio) throws IOException, TimeOutException, ServerDataException {
        List<ClubGuestMember> retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberAction(serverActionPreviousGuestMember,
                        mClubContext.getCurrentIdClub(),
                        socio,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Returns the whole envelope when the status is true, not its data.
     */
    public ClubServerResponse cancelGuestInvitation(String invitadoID, String motivo, String documento) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.cancelGuestInvitationAction(documento,
                        mClubContext.getCurrentIdClub(),
                        invitadoID,
                        motivo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        // The raw `TypeReference` means `data` is not decoded as a
                        // `ClubGuestMember`. Callers should rely only on `status` and `message`.
                        ClubServerResponse<ClubGuestMember> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same flow as `cancelGuestInvitation`, but it cancels by permission id and takes its context
     * from the activity.
     */
    public ClubServerResponse cancelAutorization(Activity gActivity, String permisoID, String motivo, String documento) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.cancelAutorizationAction(documento,
                        mClubContext.getCurrentIdClub(),
                        permisoID,
                        motivo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        // As with guest cancellation, `data` is decoded untyped and should not be
                        // treated as a `ClubGuestMember`.
                        ClubServerResponse<ClubGuestMember> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Sends both the context's web-service user id and the member id taken from the stored member
     * info.
     */
    public List<ClubResService> getServices(String serverIdService, String dateFilter) throws IOException, TimeOutException, ServerDataException {
        List<ClubResService> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            // This runs outside the try. If the member info is null, or the lookup fails, the
            // exception propagates as-is rather than as a `TimeOutException`.
            String idUser = mClubContext.getMemberInfo(null).idMember;
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getReservationsUserAction(serverActionServices,
                        mClubContext.getCurrentIdClub(),
                        serverIdService,
                        dateFilter,
                        mClubContext.getKeyParamWSUserId(),
                        idUser,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val
                        );
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResService>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Lists files filtered by document type, month and submodule, under the action the caller
     * provides.
     */
    public List<ClubFile> getTypeDocuments(String tipoDocumento,
                              String mesDocumento,
                              String action,
                              String subModulo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFile> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // Arguments follow the port's order: action, club, user, type, month, submodule,
                // then the common trailing fields.
                String json = proxy.getServerMemberUserSubModuleAction(
                        action,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        tipoDocumento,
                        mesDocumento,
                        subModulo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val
                        );
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubFile>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubFile>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Busca la lista de tipos de elementos dentro del servicio
     */
    public List<ClubResElement> getElements(final String date, final String resService) throws IOException, TimeOutException, ServerDataException {
        // Stays null if the context or mapper is missing, the body is empty, or the JSON cannot be
        // parsed.
        List<ClubResElement> response = null;

        if (gContext != null) {
            // The club id and user type come from the application-wide context, so the application
            // context must be a ClubApplication.
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The fixed "75" and serverDeviceValue are sent with every request in this class.
                String JSONResponse = proxy.getServerServiceAction(serverActionElementsService, singContext.getCurrentIdClub(), resService, date, "75", serverDeviceValue,singContext.getUserType(), token);

                // An empty or null body is treated like "no data": nothing is thrown and the
                // method returns null.
                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResElement>>>(){});
                        // With status true, data is returned as it is and may be null. A false
                        // status becomes a ServerDataException carrying the server message.
                        if (resp.status) {
                            response = resp.data;
                        } else {
                            // serverErrorResponse is prepended to the server message in every
                            // thrown ServerDataException.
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Network and I/O errors reach the caller unchanged.
                throw e;
            } catch (ServerDataException e) {
                // This rethrow keeps the server's error message from being turned into a
                // TimeOutException by the catch below.
                throw e;
            } catch (Exception e) {
                // Any other exception, including a NullPointerException while reading the
                // response, reaches the caller as a TimeOutException.
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Busca un a lista de rangos de fechas de un servicio
     */
    public ClubServerResponse<List<ClubResService>> getDates(String fecha_fin, String dateResService, String fecha_inicial, String resElement, ClubResFilterElementDate dateHighLight, String tHourWA, String bookableWA) throws IOException, TimeOutException, ServerDataException {
        // Returns the whole envelope rather than just the data, so the caller can read its other
        // fields as well.
        ClubServerResponse<List<ClubResService>> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // A null dateHighLight sends empty strings for both the id and the search type, so
                // the highlight filter is optional.
                String JSONResponse = proxy.getServerDateServiceAction(serverActionDatesService, bookableWA, dateResService, singContext.getCurrentIdClub(), tHourWA, fecha_fin, fecha_inicial , "75", serverDeviceValue,singContext.getUserType(), token, singContext.getKeyParamWSUserId(), resElement, (dateHighLight == null ? "" : dateHighLight.id), (dateHighLight == null ? "" : dateHighLight.typeSearch));

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResService>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResService>>>(){});
                        if (resp.status) {
                            // Here, unlike getElements, a successful status with null data is also
                            // reported as a ServerDataException.
                            if(resp.data != null){
                                response = resp;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return response;
    }

    /**
     * Shared by the by-text and by-list filters. The filter kind is chosen only by methodName.
     */
    private ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesReservation (String methodName, String sectionWA, String monthWA, String marketingFlagWA, String publicReadableWA) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<List<ClubResFilterElementDate>> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Note the order in which the proxy receives the arguments: publicReadableWA,
                // sectionWA, marketingFlagWA, then monthWA last.
                String JSONResponse = proxy.getFilterElementInDatesReservation(methodName ,singContext.getCurrentIdClub(), publicReadableWA ,sectionWA ,marketingFlagWA, "75", serverDeviceValue, singContext.getUserType(), token, singContext.getKeyParamWSUserId(), monthWA);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResFilterElementDate>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResFilterElementDate>>>(){});
                        if (resp.status) {
                            // Successful responses must carry non-null data, or a
                            // ServerDataException is thrown.
                            if(resp.data != null){
                                response = resp;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return response;
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByTextReservation (String monthWA, String searchWA, String publicReadableWA, String sectionWA) throws IOException, TimeOutException, ServerDataException {
        // The arguments are passed by position, so they land in the helper's parameters in this
        // order.
        return getFilterElementInDatesReservation(serverActionGetFilterTextElements, monthWA, searchWA, publicReadableWA, sectionWA);
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation (String monthWA, String marketingFlagWA, String sectionWA) throws IOException, TimeOutException, ServerDataException {
        // The by-list filter sends an empty string in the helper's marketingFlagWA position.
        return getFilterElementInDatesReservation(serverActionGetFilterListElements, monthWA, marketingFlagWA, "", sectionWA);
    }

    /**
     * Returns only the first date-element group of the first service in the response. The rest of
     * the payload is dropped.
     */
    public List<ClubResDateElement> getElementsDate(final String date, final String dayTotal, int numberTurn, final String startDateUTC, final String endDateUTC, String marketingFlagWA, String publicReadableWA, final String resService, final String extraParam) throws IOException, TimeOutException, ServerDataException {
        List<ClubResDateElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The turn count is an int sent as a string. For example, 3 becomes "3".
                String JSONResponse = proxy.getServerServiceDateTurnsAction(
                        serverActionElementsDateService,
                        singContext.getCurrentIdClub(),
                        publicReadableWA,
                        date,
                        dayTotal,
                        numberTurn+"",
                        startDateUTC,
                        endDateUTC,
                        singContext.getKeyParamWSUserId(),
                        marketingFlagWA,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token,
                        resService,
                        extraParam);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        // The body is parsed as a list of services even though the method returns
                        // date elements.
                        ClubServerResponse<List<ClubResService>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResService>>>(){});
                        if (resp.status) {
                            // If data is null or empty, this call throws a runtime exception,
                            // which the caller sees as a TimeOutException, not a
                            // ServerDataException.
                            if(resp.data.get(0) != null){
                                // Also relies on the first service having a non-empty dateElements
                                // list. Otherwise it fails in the same way.
                                response = resp.data.get(0).dateElements.get(0);
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Same request as getElementsDate, with the same action and arguments, but the response is
     * parsed into map elements and the first one is returned whole.
     */
    public ClubResDateMapElement getMapElementsDate(final String date, final String dayTotal, int numberTurn, final String startDateUTC, final String endDateUTC, String marketingFlagWA, String publicReadableWA, final String resService, final String extraParam) throws IOException, TimeOutException, ServerDataException {
        ClubResDateMapElement response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateTurnsAction(
                        serverActionElementsDateService,
                        singContext.getCurrentIdClub(),
                        publicReadableWA,
                        date,
                        dayTotal,
                        numberTurn+"",
                        startDateUTC,
                        endDateUTC,
                        singContext.getKeyParamWSUserId(),
                        marketingFlagWA,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token,
                        resService,
                        extraParam);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResDateMapElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResDateMapElement>>>(){});
                        if (resp.status) {
                            // As in getElementsDate, a null or empty data list surfaces as a
                            // TimeOutException.
                            if(resp.data.get(0) != null){
                                response = resp.data.get(0);
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Same proxy call as getHoursService; only the action name differs.
     */
    public List<ClubGolfCourseResElement> getGolfCourses(final String resService, final String startDateUTC, final String resAction) throws IOException, TimeOutException,  ServerDataException{
        List<ClubGolfCourseResElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateAction(serverActionGolfCourses ,singContext.getCurrentIdClub(), resAction ,resService, startDateUTC, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>(){});
                        if (resp.status) {
                            // Data is returned without a null check, so a successful response may
                            // still yield null.
                            response = resp.data;
                        } else {
                            throw new ServerDataException(
                                    serverErrorResponse + " " + resp.message
                            );
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Hours come wrapped in a response object. Only the first wrapper's list is used.
     */
    public List<ClubResHour> getHoursElementService(final String resService, final String startDateUTC, final String dayTotal, final String bookableWS, final String tHourWS) throws IOException, TimeOutException, ServerDataException{
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // bookableWS is sent last and the user id second to last, after the token.
                String JSONResponse = proxy.getHourElementAction(serverActionHoursElementService, singContext.getCurrentIdClub(), tHourWS ,resService, startDateUTC, dayTotal, "75", serverDeviceValue, singContext.getUserType(), token, singContext.getKeyParamWSUserId(), bookableWS);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>(){});
                        if (resp.status) {
                            // The null check covers the list but not an empty one. An empty list
                            // leads to a TimeOutException at get(0).
                            if(resp.data != null){
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * dayTotal is an int here, converted to a string for the request. For example, 7 becomes "7".
     */
    public List<ClubResHour> getHoursWithoutElementService(final String resService, final String date, final int dayTotal, final String tHourWA, final String publicReadableWA) throws IOException, TimeOutException, ServerDataException{
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, singContext.getCurrentIdClub(), publicReadableWA, resService, date, ""+dayTotal, tHourWA, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                // Only the first wrapper's hour list is returned. An empty data
                                // list surfaces as a TimeOutException.
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Here the hours are the data list itself, not a wrapper as in the other hour queries.
     */
    public List<ClubResHour> getHoursService(final String resService, final String date, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateAction(serverActionHoursService, singContext.getCurrentIdClub(), resAction ,resService, date, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper!= null) {
                        ClubServerResponse<List<ClubResHour>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHour>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                response = resp.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Returns the elements free at one date and hour, taken from the first response wrapper.
     */
    public List<ClubResElement> getElementsHourService(final String resService, final String startDateUTC, final String startHourUTC, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubResElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getActionDateHourAction(serverActionElementsHourService, singContext.getCurrentIdClub(), resAction ,resService, startDateUTC, startHourUTC, "75", serverDeviceValue,singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElementResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                // An empty data list leads to a TimeOutException at get(0).
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Golf tee times for one date and hour. Only the first wrapper's list is returned.
     */
    public List<ClubGolResHourTeeElement> getElementsGolfService(final String resService, final String startDateUTC, final String startHourUTC, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubGolResHourTeeElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getGolfElements(
                        serverActionGolfTeeService,
                        singContext.getCurrentIdClub(),
                        resAction ,
                        resService,
                        startDateUTC,
                        startHourUTC,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token
                );

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper!= null) {

                        ClubServerResponse<List<ClubResGolfElementResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>(){});

                        if (resp.status) {
                            if(resp.data != null){
                                // An empty data list leads to a TimeOutException at get(0).
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Searches club members by any of the given fields. Which ones may be empty depends on the
     * server.
     */
    public List<ClubMember> getClubMembersFilter(final String name, final String surname, final String contactUsWA, final String companyWA, final String textWA, final String resService) throws IOException, TimeOutException, ServerDataException {
        List<ClubMember> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The company and text filters are sent before name and surname.
                String JSONResponse = proxy.getSearchMemberServiceQuery(serverActionMembers, singContext.getCurrentIdClub(), companyWA, textWA, name, surname, contactUsWA, resService, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMember>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubMember>>>() {});
                        if (resp.status) {
                            if(resp.data != null){
                                response = resp.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" " + resp.message);
                        }
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Returns true only when the server reports success. A false status throws rather than
     * returning false.
     */
    public boolean isUserValidableForAdd(final String resService, final String date, final String contactUsWA, final String tHourWA) throws IOException, TimeOutException, ServerDataException {
        // False is also the result when the context or mapper is missing, the body is empty, or
        // the JSON cannot be parsed.
        boolean response = false;
        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, singContext.getCurrentIdClub(), tHourWA, singContext.getKeyParamWSUserId(), resService, date, contactUsWA, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        // The payload is read as Object because only the status flag matters.
                        ClubServerResponse<Object> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<Object>>(){});
                        if (resp.status) {
                            // Always true here, since this branch runs only when status is true.
                            response = resp.status;
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Posts a guest list. Unlike the other post methods it never checks the reply's status flag,
     * so a failed reply comes back as a normal response. It returns null when gContext is null,
     * the reply is empty or mMapper is null.
     */
    public ClubServerResponse sendPostGuestList(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{
        try {

            // The token is fetched before the null check on gContext, so a token failure raises
            // TimeOutException or IOException even when nothing would be sent.
            String mToken = TokenHelper.getToken(this);

            if (gContext != null) {

                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();

                ClubContext myClubContext = app.getContext();

                // add appends to any values already in params, so if the caller set a key such as
                // LANG, both values are sent.
                params.add("IDClub", myClubContext.getCurrentIdClub());
                // The same version literal is hard-coded in every request of this class. Change
                // all of them together.
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, myClubContext.getUserType());
                params.add("TokenID", mToken);
                params.add("LANG", myClubContext.getCurrentLocaleLanguage());
                params.add("TokenSesion", myClubContext.getSessionToken());

                String myResponse = proxy.setServerPost(params);

                if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                    // The anonymous TypeReference keeps the generic data type at runtime, so data
                    // is mapped to ExcelGroupGuestResponse and not to a plain map.
                    return mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<ExcelGroupGuestResponse>>() {
                    });
                }
            }

        }catch (JsonProcessingException e) {
            // JsonProcessingException is a subclass of IOException, so this catch must stay before
            // the IOException catch. A malformed reply is only logged and the method returns null
            // instead of throwing.
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            // Every other exception, including NullPointerException from an unset proxy or
            // context, is reported to callers as a timeout.
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Same request as sendPostGuestList but with the context given by the caller. A reply whose
     * status is false becomes a ServerDataException carrying the server message.
     */
    public ClubServerResponse sendPostPayEventAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            String mToken = TokenHelper.getToken(this);

            // The cast assumes the application object is a ClubApplication. Otherwise the
            // ClassCastException surfaces as TimeOutException.
            final ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            params.add("IDClub", myClubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, myClubContext.getUserType());
            params.add("TokenID", mToken);
            params.add("LANG", myClubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", myClubContext.getSessionToken());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<PayResponse>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Takes the shared fields from getPostGeneralParams. An empty or malformed reply gives null,
     * and a false status throws ServerDataException.
     */
    public ClubServerResponse<CaddiePreReservationResponse> sendPostPayCaddieAction(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            // putAll replaces the whole value list for each key, so the general fields overwrite
            // any caller values with the same key instead of adding to them.
            params.putAll(getPostGeneralParams());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<CaddiePreReservationResponse>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Builds the fields that every request carries. When gContext is null, or when fetching the
     * token fails, it returns an empty or partial map instead of throwing. The request is still
     * sent without those fields.
     */
    private MultiValueMap getPostGeneralParams(){

        MultiValueMap params = new LinkedMultiValueMap();

        try {

            if (gContext != null) {

                // The token is taken first, so if it fails no field is added and the map stays
                // empty.
                String mToken = TokenHelper.getToken(this);

                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();
                ClubContext myClubContext = app.getContext();

                params.add("IDClub", myClubContext.getCurrentIdClub());
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, myClubContext.getUserType());
                params.add("TokenID", mToken);
                params.add("LANG", myClubContext.getCurrentLocaleLanguage());
                params.add("TokenSesion", myClubContext.getSessionToken());
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (TimeOutException e){
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Adds the user id under the key name given by the club context to the general fields. Any
     * failure, including a null member, is only logged and the map returned may be empty.
     */
    private MultiValueMap getPostGeneralUserParams(){
        MultiValueMap params = new LinkedMultiValueMap();

        try {

            if (gContext != null) {
                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();
                ClubContext myClubContext = app.getContext();

                // getMemberInfo is called with null. If that returns null, the resulting exception
                // is logged by the catch below and no fields are added.
                String idUser = myClubContext.getMemberInfo(null).idMember;

                // The general fields go in first, then the user id, so a clash on the user id key
                // leaves two values.
                params.putAll(getPostGeneralParams());
                params.add(myClubContext.getKeyParamWSUserId(), idUser);
            }

        }catch (Exception e) {
            Log.d("json_Error", e.toString());
        }

        return params;
    }

    /**
     * Posts the caller's params together with the general and user fields. It maps data as a plain
     * Object, so callers get whatever Jackson builds for the data node.
     */
    public ClubServerResponse sendPostActionUserGeneralparams(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            // putAll overwrites caller values that use any of the general or user keys.
            params.putAll(getPostGeneralUserParams());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * General post for an action named in params, using the caller's context instead of gContext.
     * The reply data is untyped and a false status throws ServerDataException.
     */
    public ClubServerResponse sendPostAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            String mToken = TokenHelper.getToken(this);

            final ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            params.add("IDClub", myClubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, myClubContext.getUserType());
            params.add("TokenID", mToken);
            params.add("LANG", myClubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", myClubContext.getSessionToken());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    // Método para lanzar los eventos del usuario
    public List<ClubMyEvent> getUserEvents(String idEvent, String idMember, String serverAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                // idEvent is passed as the module id and serverAction selects the endpoint, so one
                // method serves several event lists.
                String userEventResponse = proxy.getServerMemberActionModuleID(idEvent, serverAction, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userEventResponse != null && !TextUtils.isEmpty(userEventResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userEventResponse, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        // This unchecked cast holds because the TypeReference above already mapped
                        // data to List<ClubMyEvent>. It may still be null if the reply had no
                        // data.
                        return (List<ClubMyEvent>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                // A malformed reply is swallowed and null is returned, which callers cannot tell
                // apart from a skipped call.
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Uses the Activity's application instead of gContext. A null activity returns null without
     * calling the server.
     */
    public List<ClubMyReservationWaitingList> getReservationsWaitingList(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsWaitingListResponse = proxy.getServerMemberAction(serverActionmMemberReservationsWaitingList, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsWaitingListResponse != null && !TextUtils.isEmpty(userReservationsWaitingListResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsWaitingListResponse, new TypeReference<ClubServerResponse<List<ClubMyReservationWaitingList>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubMyReservationWaitingList>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Metodo para lanzar todas las reservas del usuario
    public List<ClubMyReservation> getReservations(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsResponse = proxy.getServerMemberAction(serverActionMemberReservations, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsResponse != null && !TextUtils.isEmpty(userReservationsResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubMyReservation>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Metodo para lanzar todas las reservas en grupo del usuario
    public List<ClubMyReservation> getReservationsInGroup(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsInGroupResponse = proxy.getServerMemberAction(serverActionInGroupMemberReservations, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsInGroupResponse != null && !TextUtils.isEmpty(userReservationsInGroupResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsInGroupResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubMyReservation>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Método para lanzar las reservas por id
    public List<ClubMyReservation> getReservationById(Activity activity, String idMember, String idReservation) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsResponse = proxy.getServerMemberActionIdReservation(serverActionMemberReservations, myClubContext.getCurrentIdClub(), idMember, idReservation, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsResponse != null && !TextUtils.isEmpty(userReservationsResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubMyReservation>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Metodo para lanzar las reservas asociadas
    public List<ClubMyReservation> getAssociatedReservations(String idReservation, String idReservationMember, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userAssociatedReservationsInGroupResponse = proxy.getServerServiceAssociateReservationsAction(serverActionAssociatedReservations, myClubContext.getCurrentIdClub(), idMember, idReservationMember, idReservation, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userAssociatedReservationsInGroupResponse != null && !TextUtils.isEmpty(userAssociatedReservationsInGroupResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userAssociatedReservationsInGroupResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubMyReservation>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Método para lanzar los tipos de PQRS
    public List<ClubPQRSType> getPQRsTypes(Activity activity) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                //Obtenemos el tipo de PQRs
                String pqrsTypesAction = serverActionGetPQRTypes;

                // The match ignores case, so any casing of the employee type picks the employee
                // action.
                if (myClubContext.getUserType().equalsIgnoreCase("Empleado"))
                    pqrsTypesAction = serverActionGetPQREmployeeTypes;

                String pqrsTypes = proxy.getServerAction(pqrsTypesAction,myClubContext.getCurrentIdClub(), "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrsTypes != null && !TextUtils.isEmpty(pqrsTypes) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrsTypes, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubPQRSType>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * pqrAction is supplied by the caller. The user id key name comes from the club context, so
     * members and employees can use different parameter names.
     */
    public List<ClubPQR> getPQRs(String idMember, String pqrAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String pqrResponse = proxy.getServerMemberUserAction(pqrAction, myClubContext.getCurrentIdClub(),  myClubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrResponse != null && !TextUtils.isEmpty(pqrResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        return (List<ClubPQR>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Método para obtener una PQR con el idPQR
    public ClubPQR getPQRById(Activity activity, String idCInvolentMember, String idPQR, String pqrAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String pqrResponse = proxy.getServerPQRAction(pqrAction, myClubContext.getCurrentIdClub(), myClubContext.getKeyParamWSUserId(), idCInvolentMember, idPQR, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrResponse != null && !TextUtils.isEmpty(pqrResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubPQR> myPQRs = (List<ClubPQR>) ServerResponse.data;
                        return myPQRs.get(0);
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Método para obtener las áreas del club
    public List<ClubArea> getClubAreas(Activity activity) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                //Seteamos el tipo de action dependiendo del tipo de usuario
                String clubAreasAction = serverActionClubAreas;

                if (myClubContext.getUserType().equalsIgnoreCase("Empleado"))
                    clubAreasAction = serverActionClubEmployeeAreas;

                String clubAreas = proxy.getServerAction(clubAreasAction,myClubContext.getCurrentIdClub(), "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (clubAreas != null && !TextUtils.isEmpty(clubAreas) && mMapper != null) {
                    // A false status throws ServerDataException. An empty reply returns null.
                    ClubServerResponse ServerResponse = mMapper.readValue(clubAreas, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else {
                        return (List<ClubArea>) ServerResponse.data;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }



    /*
    * obtener la lista de servicios PQRS
    *
    * param: actividad del usuario logeado
    * output: lista de servicios PQRS
      */
    public List<ClubPQRService> getClubPQRServices(Activity activity) throws IOException, TimeOutException, ServerDataException{
        // With no activity there is no session context, so the method returns null without making
        // a request.
        if(activity == null)
            return null;

        // The cast and context lookup sit outside the try, so a ClassCastException here reaches
        // the caller as is and is not turned into TimeOutException.
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionClubPQRServices;

            // Employee sessions use a separate server action. The check is case-insensitive, and
            // it throws a NullPointerException (then reported as TimeOutException) if the user
            // type is null.
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionClubEmployeePQRService;

            String response = proxy.getServerAction(serverAction, clubContext.getCurrentIdClub(), "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            // The mapper is checked only after the request has been made, so the server call still
            // happens when no mapper is set.
            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubPQRService>> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRService>>>() {});
            // A false status becomes ServerDataException, with serverErrorResponse placed before
            // the server's message. The data field is not checked, so a true status with null data
            // returns null.
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            return pqrsResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only after a JSON parse failure, since every other path returns or throws.
        return null;
    }
    /*
  * obtener en un array en categoria pqrs de acuerdo al servicio publico seleccionado
  *
  * param: id servicio publico seleccionado
  * output: lista de categoria pqrs
  */
    public List<ClubPQRSCategory> getClubPQRCategories(Activity activity, String idServicePQRS) throws IOException, TimeOutException, ServerDataException{
        if(activity == null)
            return null;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionClubPQRCategories;
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionClubEmployeePQRCategories;

            // The selected PQRS service id is sent as the extra id parameter. The other arguments
            // follow the same order as in getClubPQRServices.
            String response = proxy.getServerActionIDType(serverAction, clubContext.getCurrentIdClub(), "75", serverDeviceValue, clubContext.getUserType(), serverToken, idServicePQRS);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubPQRSCategory>> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRSCategory>>>() {});
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            return pqrsResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener el estado del socio (foto actualizada o no)
    *
    * param: id del socio
    * output: true si el servidor confirma el estado de la foto
    */
    public boolean isUserChangedPhoto(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{
        // Returns false, not null, when there is no activity, keeping the boolean result.
        if(activity == null)
            return false;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionIsUserChangedPhoto;

            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = serverActionIsEmployeeChangedPhoto;

            String response = proxy.getServerMemberUserAction(serverAction, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return false;

            if(mMapper == null)
                return false;

            // The list type is raw because only the status flag is read. The payload's element
            // type does not matter here.
            ClubServerResponse<List> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List>>() {});
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            // By this point status is always true, because false has already thrown. The method
            // therefore returns false only on a null activity, an empty response, a missing mapper
            // or a parse failure.
            return pqrsResponse.status;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return false;
    }
    /*
     * obtener todas los auxiliares registrados para la fecha y hora seleccionados
     *
     * param: fecha y hora de la reserva
     * output: lista de auxiliares
     */
    public List<ClubReservationAssistant> getAssistantsService(String date, String hour, String action, boolean waitingList, String idGroup, String idClub, String typeService) throws IOException, TimeOutException, ServerDataException{
        // Unlike the Activity-based calls, this one reads the session from gContext, so it returns
        // null until gContext has been set.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionAssistants;

            // The waiting-list flag is sent as "S" or "N", never as a boolean literal.
            String response = proxy.getActionDateHourActionWL(serverAction, clubContext.getCurrentIdClub(), idGroup, date, hour, action, "75", serverDeviceValue, clubContext.getUserType(), serverToken, waitingList?"S":"N", idClub, typeService);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubReservationAssistantResponse>> assistantsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {});
            if(!assistantsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +assistantsResponse.message);
            // Null data is treated as a server error even when status is true. The error reuses
            // the server message.
            if(assistantsResponse.data == null)
                throw new ServerDataException(serverErrorResponse + " " +assistantsResponse.message);

            // Only the first wrapper's inner list is returned. An empty data list makes get(0)
            // throw IndexOutOfBoundsException, which the generic catch turns into
            // TimeOutException.
            return assistantsResponse.data.get(0).response;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * cargar todas las modalidades de acuerdo a la cancha seleccionada y el tipo de deporte
     *
     * param:  cancha seleccionada y el tipo de deporte
     * output: lista de modalidades
     */
    public List<ClubReservationMode> getModes(String server_service_id, String server_type_id) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionModes;

            // The type id is passed before the service id, the reverse of this method's own
            // parameter order.
            String response = proxy.getServerActionIDElement(serverAction, clubContext.getCurrentIdClub(), server_type_id, server_service_id, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubReservationMode>> modesResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {});
            if(!modesResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +modesResponse.message);

            return modesResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * obtener access paramenters de la club
     *
     * param:  ninguno, se toman de la sesion
     * output: objeto de datos
     */
    public ClubAccessParameters getAccessParameters() throws IOException, TimeOutException, ServerDataException{
        // Returns null without a request when gContext is unset.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        // This runs outside the try. If getMemberInfo fails or returns null, the exception reaches
        // the caller unwrapped instead of as TimeOutException.
        String idMember = clubContext.getMemberInfo(null).idMember;
        ClubAccessParameters accessParameters = null;

        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionAccessParameters;

            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionAccessEmployeeParameters;

            String response = proxy.getServerMemberUserAction(serverAction, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return accessParameters;

            if(mMapper == null)
                return accessParameters;

            ClubServerResponse<List<ClubAccessParameters>> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {});
            if(!clubServerResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +clubServerResponse.message);
            // Missing data throws with serverErrorData alone, without the server message.
            if(clubServerResponse.data == null)
                throw new ServerDataException(serverErrorData);

            // Only the first element is used. An empty list ends up as TimeOutException through
            // the generic catch.
            return clubServerResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return accessParameters;
    }
    /*
    * obtener los datos de los invitados y beneficiarios registrados por el usuario
    *
    * param: usuario logeado seleccionado
    * output: lista de invitados y beneficiarios
    */
    public List<ClubAccessGuest> getGuestAccessForMember(String server_idMember, String action_guest_access_list, String keyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);

            // The server action comes from the caller rather than a field, so the same request
            // shape serves any guest-list action.
            String response = proxy.getServerQueryActionUser(action_guest_access_list, clubContext.getCurrentIdClub(), keyParamWSUserId, server_idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubAccessGuest>> accessResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {});
            if(!accessResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +accessResponse.message);

            return accessResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener los datos de los contratistas registrados por el usuario
    *
    * param: usuario logeado seleccionado
    * output: lista de contratistas
    */
    public List<ClubAccessContractor> getContractorAccessForMember(Activity activity, String server_idMember, String action_contractor_allowed, String keyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
        if(activity == null)
            return null;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);

            // Same request shape as the guest list, with the contractor action supplied by the
            // caller.
            String response = proxy.getServerQueryActionUser(action_contractor_allowed, clubContext.getCurrentIdClub(), keyParamWSUserId, server_idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubAccessContractor>> accessResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {});
            if(!accessResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +accessResponse.message);

            return accessResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
      * obtener los beneficiarios de un socio
      *
      * param: id de socio y accion correspondiente
      * output: lista de beneficiarios
      */
    public ClubReservationMember getBeneficiaries(String idMember, String idActiveGroup) throws IOException, TimeOutException, ServerDataException{
        try {
            // Delegates with empty first name, last name and document filters. The delegate
            // already converts its own failures, so these catches only rethrow what it throws. The
            // JsonProcessingException branch is never reached, because the delegate logs those
            // itself.
            return getBeneficiaries(idMember, idActiveGroup, "", "", "");
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*
     * obtener los beneficiarios de un socio
     *
     * param: id de socio y accion correspondiente
     * output: lista de beneficiarios
     */
    public ClubReservationMember getBeneficiaries(String idMember, String idActiveGroup, String firstName, String lastName, String documentID) throws IOException, TimeOutException, ServerDataException{
        // The five-argument form performs the request. Empty strings mean no name or document
        // filter.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionBeneficiaries;

            String response = proxy.getBeneficiaries(serverAction, idActiveGroup, firstName, lastName, clubContext.getCurrentIdClub(), documentID, idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            // The payload is a single object, not a list as in the other calls.
            ClubServerResponse<ClubReservationMember>  beneficiaryResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubReservationMember>>() {});
            if(!beneficiaryResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +beneficiaryResponse.message);

            return beneficiaryResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener el detalle de una factura
    */
    public ClubBilling getBillingDetail(String actionType, String idBilling, String idClubPlace, String clientID, String idMember) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);

            // The action type comes from the caller. The member id is sent before the club id
            // here, unlike the other requests.
            String response = proxy.getServerBillingDetailAction(actionType, idMember, clubContext.getCurrentIdClub(), idBilling, idClubPlace, clubContext.getKeyParamWSUserId(), clientID, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubBilling>> billingResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);
            // With a true status and null data, the method falls through to return null. An empty
            // list still fails in get(0).
            if(billingResponse.data != null)
                return billingResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * obtener la información de un usuario por código de hc
     *
     * param: código de hc
     * output: datos del usuario
     */
    public List<ClubFedegolfUser> getHandicapUserCode(String code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            // The lookup uses the same proxy call as getFedegolfClub, with a different action.
            String fedegolfResponse = proxy.getFedegolfActionCode(serverActionHandicapUserCode, clubContext.getCurrentIdClub(), code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfUser>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            // A null payload falls through to the final return null, so callers get null for both
            // "no data" and a parse failure.
            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
       * obtener la información de un usuario por nombre
       *
       * param: nombre del usuario
       * output: datos del usuario
       */
    public List<ClubFedegolfUser> getHandicapUserName(String name) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            // The name is passed to the proxy unchanged. Any encoding is left to the proxy.
            String fedegolfResponse = proxy.getHandicapUserByName(serverActionHandicapUserName, clubContext.getCurrentIdClub(), name, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfUser>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    public List<ClubFedegolfClub> getFedegolfClub(String club_code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            String  serverAction = serverActionFedeClub;

            // The club code goes in the code slot of the shared handicap-code request.
            String fedegolfResponse = proxy.getFedegolfActionCode(serverAction, clubContext.getCurrentIdClub(), club_code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfClub>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    public List<ClubFedegolfField> getFedegolfField(String field_code, String club_code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            String  serverAction = serverActionFedeField;

            // The club code is sent before the field code, the reverse of this method's parameter
            // order.
            String fedegolfResponse = proxy.getFieldFedeGolf(serverAction, clubContext.getCurrentIdClub(), club_code, field_code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfField>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Returns the brand list from the envelope's data. The result is null when there is no
     * context, the body is empty, the JSON cannot be parsed, or data is absent.
     */
    public List<ClubFedegolfBrand> getFedegolfBrand(String idClub, String starrItem, String cont) throws IOException, TimeOutException, ServerDataException {

        List<ClubFedegolfBrand> fedegolfBrandList = null;

        if (gContext != null) {

            // This cast requires the application context to be a ClubApplication. A different
            // Application subclass fails here, before the try block, so the exception is not
            // wrapped.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Token retrieval runs inside the try, so a failure there is also converted by the
                // catch clauses below.
                String response = proxy.getBrandFedeGolf(serverActionFedeBrand, clubContext.getCurrentIdClub(), cont, idClub, starrItem,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        // The anonymous TypeReference keeps the generic list type at runtime.
                        // Without it, Jackson would produce maps instead of ClubFedegolfBrand
                        // objects.
                        ClubServerResponse<List<ClubFedegolfBrand>> fedegolfBrandResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {
                        });

                        // A status of false is turned into an exception carrying the server
                        // message, so callers never see a failed envelope as an empty result.
                        if (!fedegolfBrandResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfBrandResponse.message);
                        }

                        if (fedegolfBrandResponse.data != null) {
                            fedegolfBrandList = fedegolfBrandResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return fedegolfBrandList;
    }

    /**
     * Returns the handicap as an int. Zero is returned both when the server sends zero and when
     * there is no data, no context, an empty body, or unparseable JSON, so callers cannot tell
     * these cases apart.
     */
    public int getHandicap(String albo, String idClub, String idMarca, String bage, String score) throws IOException, TimeOutException, ServerDataException {

        int handicap = 0;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getHandicapFedeGolf(serverActionFedeHandicap, clubContext.getCurrentIdClub(), idClub, idMarca, albo, bage, score,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<Integer> fedegolfBrandResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<Integer>>() {
                        });

                        if (!fedegolfBrandResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfBrandResponse.message);
                        }

                        if (fedegolfBrandResponse.data != null) {
                            // Auto-unboxing is safe here only because data was checked for null
                            // just above.
                            handicap = fedegolfBrandResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return handicap;
    }

    /**
     * Only the first card of the returned list is used. An empty or missing list yields null.
     */
    public ClubFedegolfUser getFedegolfCard(String login) throws IOException, TimeOutException, ServerDataException {

        ClubFedegolfUser userCard = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Here login is passed in the position that other callers of getServerMemberAction
                // use for a limit.
                String response = proxy.getServerMemberAction(serverActionFedegolfCardUser, clubContext.getCurrentIdClub(), login,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>> fedegolfUserResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                        });

                        if (!fedegolfUserResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfUserResponse.message);
                        }

                        if (fedegolfUserResponse.data != null && fedegolfUserResponse.data.size() > 0) {
                            userCard = fedegolfUserResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return userCard;
    }

    /**
     * Unlike the other list methods, a successful status with no data is treated as a server error
     * rather than returned as null.
     */
    public List<ClubFedegolfHandicapGame> getHandicapGames(String login, String carta) throws IOException, TimeOutException, ServerDataException {

        List<ClubFedegolfHandicapGame> gameList = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getListHandicapsAction(serverActionFedeGamesHandicap, clubContext.getCurrentIdClub(), login, carta,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapGame>> gamesResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {
                        });

                        if (!gamesResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + gamesResponse.message);
                        }

                        if (gamesResponse.data != null) {

                            gameList = gamesResponse.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + gamesResponse.message);
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return gameList;
    }

    /**
     * Only the first detail entry is kept. For example, a response with three entries returns the
     * entry at index 0, and an empty list returns null.
     */
    public ClubFedegolfHandicapDetail getHandicapDetail(String login, String carta, String idGame) throws IOException, TimeOutException, ServerDataException {

        ClubFedegolfHandicapDetail handicapDetail = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, clubContext.getCurrentIdClub(), login, carta, idGame,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapDetail>> detailResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {
                        });

                        if (!detailResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + detailResponse.message);
                        }

                        if (detailResponse.data != null && detailResponse.data.size() > 0) {
                            handicapDetail = detailResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return handicapDetail;
    }

    /*** Start Deliveries ***/
    public List<ProductCategory> getProducts(String action, String limit, String offset) throws IOException, TimeOutException, ServerDataException {

        List<ProductCategory> fedegolfProductsDeliveries = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerActionDelivery(action, clubContext.getKeyParamWSUserId(), limit,
                        offset, clubContext.getCurrentIdClub(), "75",
                        serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ProductCategory>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ProductCategory>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        // Data is assigned without a null check, so a successful status with no
                        // data returns null, the same as an empty body.
                        fedegolfProductsDeliveries = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return fedegolfProductsDeliveries;
    }

    /**
     * This method shares its proxy call shape with getAdsClub, with a caller-supplied action
     * instead of the fixed ads action.
     */
    public List<DeliveryRestaurant> getRestaurantsDeliveries(String action, String limit) throws IOException, TimeOutException, ServerDataException {

        List<DeliveryRestaurant> restaurantItems = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerMemberUserAction(action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",
                        serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DeliveryRestaurant>> restaurantsResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                                });

                        if (!restaurantsResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + restaurantsResponse.message);
                        }

                        restaurantItems = restaurantsResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return restaurantItems;
    }

    /**
     * serverAction names the endpoint action, while action is sent as a separate parameter. The
     * proxy receives them in that order: serverAction first, then action.
     */
    public List<OrderUser> getUserOrders(String serverAction, String limit, String action) throws IOException, TimeOutException, ServerDataException {

        List<OrderUser> userOrders = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerDeliveryMemberAction(serverAction, action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<OrderUser>> restaurantsResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<OrderUser>>>() {
                                });

                        if (!restaurantsResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + restaurantsResponse.message);
                        }

                        userOrders = restaurantsResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException ioException) {
                throw ioException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return userOrders;
    }

    /*** Search any product from a restaurant ***/
    public List<Product> getProductsDeliverySearchTag(String serverAction, String limit, String searchTag, String exec) throws IOException, TimeOutException, ServerDataException {

        List<Product> searchTagProductItems = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerDeliverySearchMemberAction(serverAction, searchTag, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, exec, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<Product>> searchTagResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<Product>>>() {});

                        if (!searchTagResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + searchTagResponse.message);
                        }

                        searchTagProductItems = searchTagResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException ioException) {
                throw ioException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return searchTagProductItems;
    }
    /*** End Deliveries ***/

    public List<DelDate> getDeliveryDates(String action, String limit, String offset) throws IOException, TimeOutException, ServerDataException {

        List<DelDate> deliveryDates = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerActionDelivery(action, clubContext.getKeyParamWSUserId(), limit, offset, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelDate>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DelDate>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        deliveryDates = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return deliveryDates;
    }

    /**
     * idZone is passed before foodType, the reverse of this method's own parameter order.
     */
    public List<DelHour> getDeliveryHours(String action, String foodType, String idZone) throws IOException, TimeOutException, ServerDataException {

        List<DelHour> deliveryHours = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getDeliveryHoursAction(action, idZone, foodType, clubContext.getCurrentIdClub(),
                        "75",serverDeviceValue,clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelHour>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DelHour>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        deliveryHours = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return deliveryHours;
    }

    /*** Start QR Code ***/

    /*** QR Code Validation - Restaurants ***/
    public ClubServerResponse validateQRRestaurant(String action, String idRestaurant, String idOrder) throws IOException, TimeOutException, ServerDataException {

        ClubServerResponse dataResponse = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // The member info is read outside the try block, so any exception it raises propagates
            // as-is instead of becoming TimeOutException.
            String idMember = clubContext.getMemberInfo(null).idMember;

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String QRDataResponse = proxy.getServerActionDeliveryQR(action, clubContext.getKeyParamWSUserId(), idMember,
                        idRestaurant, idOrder, clubContext.getCurrentIdClub(), "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (QRDataResponse != null && !TextUtils.isEmpty(QRDataResponse)) {

                    if (mMapper != null) {

                        // The raw TypeReference leaves the envelope's data untyped, so Jackson
                        // fills it with generic maps or lists.
                        ClubServerResponse QRResponse = mMapper.readValue(QRDataResponse,
                                new TypeReference<ClubServerResponse>() {
                                });

                        if (!QRResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + QRResponse.message);
                        }

                        dataResponse = QRResponse;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return dataResponse;
    }
    /*** end QR Code Validation - Restaurants ***/

    /*** End QR Code ***/

    public ClubAdResponse getAdsClub(Activity activity, String limit) throws IOException, TimeOutException, ServerDataException {

        ClubAdResponse adsResponse = null;

        if (activity != null) {

            // The activity's Application must be a ClubApplication. This cast also runs outside
            // the try block.
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerMemberUserAction(serverActionAds, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        // The server sends the ad response wrapped in a list, and only its first
                        // element is returned.
                        ClubServerResponse<List<ClubAdResponse>> adsClubResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {});

                        if (!adsClubResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + adsClubResponse.message);
                        }

                        if (adsClubResponse.data != null && adsClubResponse.data.size() > 0) {
                            adsResponse = adsClubResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return adsResponse;
    }

    /*** Start Exchanges ***/
    /*** Exchanges with clubes ***/
    public List<ClubExchange> getClubesExchanges(Activity activity, String param, String param_1, String param_2) throws IOException, TimeOutException, ServerDataException {

        List<ClubExchange> clubExchanges = null;

        if (activity != null) {

            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            // null parameters are sent as empty strings
            param_1 = param_1 == null ? "" : param_1;
            param_2 = param_2 == null ? "" : param_2;

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerExchangesClubesAction(serverActionClubExchange, clubContext.getCurrentIdClub(), param, param_1, param_2,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubExchange>> clubesExchangesResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubExchange>>>() {
                                });

                        if (!clubesExchangesResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubesExchangesResponse.message);
                        }

                        clubExchanges = clubesExchangesResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return clubExchanges;
    }
    // End: clubes exchanges ***

    /*** Club exchanges for member ***/
    public List<ClubExchangeStory> getExchangesMember(Activity activity, String limit) throws IOException, TimeOutException, ServerDataException {

        List<ClubExchangeStory> memberExchanges = null;

        if (activity != null) {

            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Here limit fills the slot that getFedegolfCard uses for the login.
                String dataResponse = proxy.getServerMemberAction(serverActionExchangeMember, clubContext.getCurrentIdClub(),
                        limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubExchangeStory>> clubesExchangesMemberResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>() {
                                });

                        if (!clubesExchangesMemberResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubesExchangesMemberResponse.message);
                        }

                        memberExchanges = clubesExchangesMemberResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return memberExchanges;
    }
    /*** end club exchanges for member ***/

    public List<SchoolStudent> getStudents(Activity activity, String club) throws IOException, TimeOutException, ServerDataException {

        // Stays null when the activity is null, the body is null or empty, the mapper is null, or
        // the JSON cannot be parsed.
        List<SchoolStudent> students = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                // The app version is sent as the literal "75" here and in every other request of
                // this class; changing it means changing every call.
                String schoolstudents = proxy.getServerMemberAction(serverActionSchoolStudents, context.getCurrentIdClub(), club, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolstudents != null) {
                    if (!TextUtils.isEmpty(schoolstudents)) {
                        if (mMapper != null) {
                            // The text is read as a status/message/data envelope; data is expected
                            // to be an object holding a students list, not the list itself.
                            ClubServerResponse<SchoolStudentResponse> responseSchoolStudets = mMapper.readValue(schoolstudents, new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {});
                            // A parsed envelope whose status is false becomes a
                            // ServerDataException carrying the server message, prefixed by
                            // serverErrorResponse and a space.
                            if (!responseSchoolStudets.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseSchoolStudets.message);
                            }else
                                students = responseSchoolStudets.data.students;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                // A body that is not valid JSON for the expected shape is only logged; the method
                // then returns null as if nothing came back, so callers must treat null as "no
                // data" rather than rely on an exception.
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                // IOException and ServerDataException are rethrown unchanged so they are not
                // swallowed by the catch-all below, which must stay last.
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                // Any other failure (including runtime errors such as a missing proxy or an
                // unexpected field type) is reported to callers as a TimeOutException, so callers
                // cannot tell a timeout from other faults.
                throw  new TimeOutException();
            }
        }
        return students;
    }

    /**
     * Returns the parsed envelope only when status is true; a false status throws instead of
     * returning it.
     */
    public ClubServerResponse validatePwd(Activity activity, String clubId, String pwd) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                // Sends the user id from the context, the entered password and the target club id
                // together with the current club id.
                String schoolvalidate = proxy.schoolValidatePwd(serverActionSchoolValidate,context.getKeyParamWSUserId(), pwd, clubId, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolvalidate != null) {
                    if (!TextUtils.isEmpty(schoolvalidate)) {
                        if (mMapper != null) {
                            // Parsed as a raw ClubServerResponse, so data is left in Jackson's
                            // default untyped form rather than a SchoolStudentResponse.
                            response = mMapper.readValue(schoolvalidate, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Returns the data list as the server sent it, which may itself be null when status is true
     * but data is absent.
     */
    public List<SchoolAuth> getAuthsSchoolMember(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<SchoolAuth> auths = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String memberAuths = proxy.getServerMemberAction(serverActionAuthsMember, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (memberAuths != null) {
                    if (!TextUtils.isEmpty(memberAuths)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<SchoolAuth>> responseAuths = mMapper.readValue(memberAuths, new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {});
                            if (!responseAuths.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseAuths.message);
                            }else
                                auths = responseAuths.data;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return auths;
    }

    /**
     * Same contract as validatePwd: null on no or unreadable body, exception on false status,
     * otherwise the raw envelope.
     */
    public ClubServerResponse deleteAuth(Activity activity, String idAuth, String pwd) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String schooldelauth = proxy.schoolDeletePwd(serverActionSchoolDelete, pwd, idAuth, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schooldelauth != null) {
                    if (!TextUtils.isEmpty(schooldelauth)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(schooldelauth, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Unlike the activity-based methods, this one depends on gContext having been set; with it
     * null the method returns null without contacting the server.
     */
    public DelConfig getDeliveryConfig(String action, String type, String member)throws IOException, TimeOutException,ServerDataException
    {
        DelConfig delconfig = null;
        if (gContext != null) {
            // The application context is expected to be a ClubApplication; any other type throws
            // ClassCastException, which the catch-all turns into TimeOutException.
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String delconfignfo = proxy.getServerDeliveryMemberAction(action, member, context.getCurrentIdClub(), context.getKeyParamWSUserId(),type, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (delconfignfo != null) {
                    if (!TextUtils.isEmpty(delconfignfo)) {
                        if (mMapper != null) {
                            // The server returns a list, but only its first entry is used; an
                            // empty or null list yields null.
                            ClubServerResponse<List<DelConfig>> response = mMapper.readValue(delconfignfo, new TypeReference<ClubServerResponse<List<DelConfig>>>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }else {
                                if (response.data != null) {
                                    if (response.data.size() > 0)
                                        delconfig = response.data.get(0);
                                }
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return delconfig;
    }

    /**
     * The club argument is passed as the first proxy argument, where the other calls pass an
     * action name.
     */
    public ClubServerResponse deleteDelivery(String club, String idClienteUnico, String member, String motivo) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String deldelivery = proxy.deleteDelivery(club, motivo, context.getKeyParamWSUserId(), idClienteUnico, member, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (deldelivery != null) {
                    if (!TextUtils.isEmpty(deldelivery)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(deldelivery, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    public ClubHotelConfiguration getConfigHotel() throws IOException, TimeOutException,ServerDataException
    {
        ClubHotelConfiguration hotelConfig = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String action = proxy.getServerAction(serverActionConfHotel, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), tokenID);

                if (action != null) {
                    if (!TextUtils.isEmpty(action)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelConfiguration>> response = mMapper.readValue(action, new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {});
                            if (!response.status) {
                                // Hotel errors are thrown with the bare server message, without
                                // the serverErrorResponse prefix used elsewhere.
                                throw new ServerDataException(response.message);
                            }else {
                                if (response.data != null)
                                    if (response.data.size() > 0)
                                    {
                                        // Only the first configuration entry is used; a null first
                                        // entry is treated as a server error with the same
                                        // message.
                                        hotelConfig = response.data.get(0);
                                        if (hotelConfig == null)
                                            throw new ServerDataException(response.message);
                                    }


                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return hotelConfig;
    }

    /**
     * Returns the whole envelope so callers can read status-true data; the date strings are passed
     * through unchanged in whatever format the server expects.
     */
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(Activity activity, String dateInit, String dateEnd, String idClass) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubHotelResponse>> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String schoolValidateDate = proxy.getDateInitEndHotelValidateAction(serverActionRoomsHotel, context.getCurrentIdClub(), context.getKeyParamWSUserId() ,dateInit, dateEnd, idClass,  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolValidateDate != null) {
                    if (!TextUtils.isEmpty(schoolValidateDate)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(schoolValidateDate, new TypeReference<ClubServerResponse<List<ClubHotelResponse>>>() {});
                            if (!response.status) {
                                // The message is prefixed with a single space, matching the other
                                // methods when serverErrorResponse is empty.
                                throw new ServerDataException(" " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    public List<ClubHotelGuess> getGuestHotel(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<ClubHotelGuess> response = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String guestHotel = proxy.getServerMemberAction(serverActionGuestHotel, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (guestHotel != null) {
                    if (!TextUtils.isEmpty(guestHotel)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelGuess>> responseGuestHotel = mMapper.readValue(guestHotel, new TypeReference<ClubServerResponse<List<ClubHotelGuess>>>() {});
                            if (!responseGuestHotel.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseGuestHotel.message);
                            }else {
                                response = responseGuestHotel.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Adds the common identification fields to the caller's map before posting, so the caller's
     * map is modified and must not already hold these keys if single values are wanted.
     */
    public ClubServerResponse sendPostHotelResAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<List<ClubHotelReservation>> response = null;

        // There is no null check here: a null context or params fails and is reported as
        // TimeOutException by the catch-all.
        try {

            String tokenID = TokenHelper.getToken(ClubServiceClient.this);

            ClubApplication appData = (ClubApplication) context.getApplicationContext();
            ClubContext model = appData.getContext();

            params.add("IDClub", model.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, model.getUserType());
            // The token from TokenHelper is sent along with the session token and language, which
            // only the POST requests include.
            params.add("TokenID", tokenID);
            params.add("LANG",model.getCurrentLocaleLanguage());
            params.add("TokenSesion",model.getSessionToken());

            String responseStr = proxy.setServerPost(params);

            if (responseStr != null) {
                if (!TextUtils.isEmpty(responseStr)) {
                    if (mMapper != null) {
                        response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<List<ClubHotelReservation>>>() {});

                        if (!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }

                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

    /**
     * Same POST flow as sendPostHotelResAction but uses gContext; with gContext null nothing is
     * sent and null is returned.
     */
    public ClubServerResponse<HotelOnlyDay> verifyOnlyDayResAction(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<HotelOnlyDay> response = null;

        try {

            if(gContext != null) {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                ClubApplication appData = (ClubApplication) gContext.getApplicationContext();
                ClubContext model = appData.getContext();

                params.add("IDClub", model.getCurrentIdClub());
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, model.getUserType());
                params.add("TokenID", tokenID);
                params.add("LANG", model.getCurrentLocaleLanguage());
                params.add("TokenSesion",model.getSessionToken());

                String responseStr = proxy.setServerPost(params);

                if (responseStr != null) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<HotelOnlyDay>>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);

                            }
                        }
                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

    /**
     * idHotelRes is passed along with the member so the server can narrow the list to one
     * reservation.
     */
    public List<ClubHotelMemReservation> getHotelMemberReservations(String member, String idHotelRes) throws IOException, TimeOutException, ServerDataException {
        List<ClubHotelMemReservation> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String resMemberHotel = proxy.getServerMemberActionIdReservation(serverActionHotelResMember, context.getCurrentIdClub(), member, idHotelRes, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (resMemberHotel != null) {
                    if (!TextUtils.isEmpty(resMemberHotel)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelMemReservation>> responseHotelMember = mMapper.readValue(resMemberHotel, new TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>>() {});
                            if (!responseHotelMember.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseHotelMember.message);
                            }else {
                                response = responseHotelMember.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Only "Estadia" and "Pasadia" (compared ignoring case) are forwarded, normalised to that
     * spelling; any other or missing type sends an empty string.
     */
    public List<ClubHotelDate> getAvailableHotelDates(ClubHotelResType type) throws IOException, TimeOutException, ServerDataException
    {
        List<ClubHotelDate> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            // getMemberInfo is called with null and its idMember is read directly; if no member
            // info is returned this throws outside the try block, so it reaches the caller as a
            // NullPointerException rather than TimeOutException.
            String idMember = context.getMemberInfo(null).idMember;
            String typeValue = "";

            if (type != null && type.type != null)
                if(type.type.equalsIgnoreCase("Estadia"))
                    typeValue = "Estadia";
                else if(type.type.equalsIgnoreCase("Pasadia"))
                    typeValue = "Pasadia";

            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String hotelDatesStr = proxy.getHotelAvailableDates(serverActionAvailableDatesHotel, context.getCurrentIdClub(),typeValue,context.getKeyParamWSUserId() ,idMember, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (hotelDatesStr != null) {
                    if (!TextUtils.isEmpty(hotelDatesStr)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelDate>> responseHotelDates = mMapper.readValue(hotelDatesStr, new TypeReference<ClubServerResponse<List<ClubHotelDate>>>() {});
                            if (!responseHotelDates.status) {
                                throw new ServerDataException(responseHotelDates.message);
                            }else {
                                // A null data list leaves the result null, the same as no response
                                // at all.
                                if(responseHotelDates.data != null)
                                    response = responseHotelDates.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException io) {
                throw io;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Same flow as getStudents; a null activity returns null without a request.
     */
    public List<ClubNotification> getNotificationsUser(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<ClubNotification> response = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String notificationsStr = proxy.getServerMemberAction(serverActionMemberNotification, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (notificationsStr != null) {
                    if (!TextUtils.isEmpty(notificationsStr)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubNotification>> responseNotifications = mMapper.readValue(notificationsStr, new TypeReference<ClubServerResponse<List<ClubNotification>>>() {});
                            if (!responseNotifications.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseNotifications.message);
                            }else
                                response = responseNotifications.data;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Same POST flow as sendPostHotelResAction, but the data part is read as a single
     * PayReservationRes rather than a list.
     */
    public ClubServerResponse sendPostPayAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<PayReservationRes> response = null;

        try {

            String tokenID = TokenHelper.getToken(ClubServiceClient.this);

            ClubApplication appData = (ClubApplication) context.getApplicationContext();
            ClubContext model = appData.getContext();

            // These fields are appended for every post, so reusing a params map across calls would
            // send each key more than once.
            params.add("IDClub", model.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, model.getUserType());
            params.add("TokenID", tokenID);
            params.add("LANG",model.getCurrentLocaleLanguage());
            params.add("TokenSesion",model.getSessionToken());

            String responseStr = proxy.setServerPost(params);

            if (responseStr != null) {
                if (!TextUtils.isEmpty(responseStr)) {
                    if (mMapper != null) {
                        response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<PayReservationRes>>() {});

                        if (!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }

                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

    /**
     * Fetches the classified categories of the given type for the current member. The member id
     * comes from the club context, not from the caller. Returns null when there is no context, the
     * reply is empty, the mapper is unset or the JSON cannot be parsed. Throws ServerDataException
     * when the server reports failure or sends no data.
     */
    public List<ClassifiedCategory> getCategoriesClassified(String type_category) throws IOException, TimeOutException, ServerDataException {

        List<ClassifiedCategory> categories = null;

        // Nothing is sent when gContext is null and the method returns null. The caller cannot
        // tell this apart from an unparsable reply.
        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // getMemberInfo is called with null, so the member must already be known to the
            // context. Otherwise the field access fails and surfaces as TimeOutException.
            String id_user = clubContext.getMemberInfo(null).idMember;

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getServerMemberUserActionModuleID(serverActionCategoryClassifieds, type_category, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), id_user, "75", serverDeviceValue, clubContext.getUserType(),token);

                // An empty or null reply leaves categories as null rather than raising an error.
                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // Without a mapper the reply is dropped and null is returned.
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClassifiedCategory>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClassifiedCategory>>>() {});
                        if (result.status) {
                            if (result.data != null) {
                                categories = result.data;
                            } else {
                                // there are no results
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            }
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return categories;
    }

    /**
     * Lists the classifieds that match the sector, category, subcategory, search term and order.
     * The null and exception rules are the same as in getCategoriesClassified. Failure messages
     * carry only the server text, with no prefix.
     */
    public List<Classified> getClassifieds(String id_sector, String id_category, String id_subcategory, String search_term, String id_order) throws IOException, TimeOutException, ServerDataException {

        List<Classified> classifieds = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getClassified(serverActionClassifieds, id_order, clubContext.getCurrentIdClub(),
                        id_category, id_sector, id_subcategory,
                        clubContext.getKeyParamWSUserId(), search_term, "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<Classified>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<Classified>>>() {});

                        if (result.status) {

                            if (result.data != null) {

                                classifieds = result.data;
                            } else {
                                // there are no results
                                throw new ServerDataException(result.message);
                            }
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return classifieds;
    }

    /**
     * Closes the session on the server for the club and user held by the activity's application
     * context. A null activity skips the call and returns null. A successful reply is returned
     * whole. A reply with a false status becomes ServerDataException.
     */
    public ClubServerResponse closeSession(Activity activity, String value) throws IOException, TimeOutException, ServerDataException {

        ClubServerResponse closeSession = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getServerMemberUserAction(serverActionCloseSession, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), value, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                        if(result.status)
                            closeSession = result;
                        else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return closeSession;
    }

    /**
     * Sends the reservation payment check. value2 goes first and value1 fourth, so the two strings
     * must not be swapped. The parsed reply is returned whatever its status, so the caller must
     * read status itself. This method never throws ServerDataException.
     */
    public ClubServerResponse validatePayReservation(Activity activity, String value1, String value2) throws IOException, TimeOutException {

        ClubServerResponse reservationPay = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.validatePayReservation(value2, serverActionValidatePayRes, context.getCurrentIdClub(),
                        value1, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                            // There is no status check here. A failed validation reaches the
                            // caller as a normal response.
                            reservationPay = result;

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return reservationPay;
    }

    /**
     * Validates a delivery payment for the given order. The argument order passed to the proxy
     * differs from this method's parameter order. The reply is returned without a status check,
     * and null is returned when gContext is null.
     */
    public ClubServerResponse validatePayDelivery(String order_number_pay, String mem_number, String time_delivery, String order) throws IOException, TimeOutException {

        ClubServerResponse deliveryPay = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.validatePayDelivery(time_delivery, order_number_pay, order, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), mem_number, "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null){
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() {});
                        deliveryPay = result;
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return deliveryPay;
    }

    /** para los eventos**/
    public ClubServerResponse validatePayEvent(String id_user, String id_event_category, String id_event, String qty_asistants, String qty, String total_pay) throws IOException, TimeOutException {

        ClubServerResponse eventPay = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.validatePayEvent(id_event, id_user, qty_asistants, qty, total_pay,
                        clubContext.getCurrentIdClub(),
                        id_event_category, "75", serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null){
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() {});
                        eventPay = result;
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return eventPay;
    }

    /**
     * This is the same flow as validatePayReservation, but against the hotel action. value2 is
     * sent first and value1 fourth. The caller must check the status of the returned response.
     */
    public ClubServerResponse validatePayHotel(Activity activity, String value1, String value2) throws IOException, TimeOutException {

        ClubServerResponse reservationPay = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.validatePayHotel(value2, serverActionValidatePayHotel, context.getCurrentIdClub(),
                        value1, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                        reservationPay = result;

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return reservationPay;
    }

    /**
     * Fetches the comments for a contact. When the status is true, data is returned as is and may
     * be null. Unlike the classifieds calls, a missing list does not raise ServerDataException.
     */
    public List<ClubContactComment> getContactComments(String idCategory, String idSection, String contactId, String actionType) throws IOException, TimeOutException, ServerDataException {
        List<ClubContactComment> contacts = null;


        if(gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getContactComments(contactId, actionType, idCategory, idSection,clubContext.getCurrentIdClub(), "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubContactComment>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubContactComment>>>() {});
                        if (result.status) {
                            contacts = result.data;
                        } else
                            throw new ServerDataException(result.message);
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return contacts;
    }

    /**
     * Fetches the submodules of a module for the given member. A true status with null data
     * returns null, with no exception.
     */
    public List<ClubSubmodule> getSubModules(String member_id, String module_id) throws IOException, TimeOutException, ServerDataException {

        List<ClubSubmodule> submodules = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.getSubmodules(member_id, clubContext.getKeyParamWSUserId(), module_id, serverGetSubmodules, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubSubmodule>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubSubmodule>>>() {});

                        if (result.status) {
                            submodules = result.data;
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;

            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return submodules;
    }

    /**
     * Returns only the first web view entry of the reply. An empty or missing list gives null. The
     * status flag is ignored, and this method never throws ServerDataException.
     */
    public ClubWebView getWebViewModuleInfo(Activity activity, String member_id, String module_id) throws IOException, TimeOutException {

        ClubWebView webViewModuleMemberInfo = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try
            {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getModuleMemberInfo(module_id, serverActionWebModule, member_id, context.getCurrentIdClub(), "75", serverDeviceValue,context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubWebView>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubWebView>>>() { });

                        // Entries after index 0 are discarded.
                        if((result.data != null) && (result.data.size() > 0))
                            webViewModuleMemberInfo = result.data.get(0);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return webViewModuleMemberInfo;
    }

    /**
     * Fetches guest entry and exit history through the V1 action. Both a false status and a true
     * status with null data raise ServerDataException. That way an empty result is reported with
     * the server's message rather than as null.
     */
    public List<ClubHistoryGuest> getHistoryGuestV1(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryGuestv1(idMember, serverActionHistoryGuestV1, mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {
                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else
                            //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return historyGuest;
    }

    /**
     * Fetches the guest invitation types through the V1 action. It follows the same rules as
     * getHistoryGuestV1: missing data counts as a server error.
     */
    public List<ClubAccessGuestType> getGuestTypeListV1(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getAccessGuestTypeListV1(idMember, serverActionGetAccessGuestTypeListV1,
                        mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                        if(result.status){
                            if(result.data != null)
                                types = result.data;
                            else // result is invalid
                                throw new ServerDataException(result.message);
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return types;
    }

    /**
     * V2 APIS services for retrieving in-outs history guest and access types
     */

    public List<ClubHistoryGuest> getHistoryGuestV2(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {


                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryGuestv2(idMember, serverActionHistoryGuestV2, mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {
                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return historyGuest;
    }

    /**
     * Posts the caller's request map after adding the general parameters to it. The map passed in
     * is changed by putAll, so it should not be reused as an untouched request. The activity
     * parameter is not read and no context check is made. A null map fails inside the try block
     * and surfaces as TimeOutException.
     */
    public List<ClubAccessGuestType> getGuestTypeListAccessV2(Activity activity, MultiValueMap req) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        try {

            // The general parameters are added after the caller's entries. With a MultiValueMap, a
            // key present in both ends up with several values rather than being replaced.
            req.putAll(getPostGeneralParams());
            // No token is fetched here. Any authentication must come from the general parameters
            // or from the map itself.
            String serverReturn = proxy.setServerPost(req);

            if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                // mapper from JSON to object
                if (this.mMapper != null) {
                    ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                    if(result.status){
                        if(result.data != null)
                            types = result.data;
                        else // result is invalid
                            throw new ServerDataException(result.message);
                    } else
                        throw new ServerDataException(serverErrorResponse + " " + result.message);

                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return types;
    }


    /**
     * Fetches contractor entry and exit history. It returns ClubHistoryGuest items and follows the
     * same rules as the guest history calls.
     */
    public List<ClubHistoryGuest> getHistoryContractor(Activity activity, String id_mem, String idMember) throws IOException, TimeOutException, ServerDataException{

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null){
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try{

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryContractors(idMember, serverActionHistoryContractors, id_mem, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {

                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return historyGuest;
    }

    /**
     * Fetches the contractor invitation types. A false status or null data raises
     * ServerDataException with the server message.
     */
    public List<ClubAccessGuestType> getGuestTypeListContractor(Activity activity, String id_mem, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getAccessGuestTypeListContractor(idMember, serverActionContractorsGuestTypeList,
                        id_mem, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                        if(result.status){
                            if(result.data != null)
                                types = result.data;
                            else // result is invalid
                                throw new ServerDataException(result.message);
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return types;
    }

	// Employee Modulo
	public ClubAccessResponse verifyDocument(Activity act, String docNumber) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// The literal "75" fills the same argument slot in every call here. getToken sends
				// it under the AppVersion key.
				String response = proxy.getGuestDocument(serverActionVerifyDocument,docNumber, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						// The anonymous TypeReference keeps the generic type at runtime, so
						// Jackson builds the inner data as the listed type instead of as maps.
						ClubServerResponse<ClubAccessResponse> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	/**
	 * Same envelope and error handling as verifyDocument. The list is returned as sent and may be
	 * null when status is true.
	 */
	public List<ClubPQRState> getPQRStates(Activity act) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverActionGetPQRStates, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubPQRState>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Forwards startDate and endDate as given, with no parsing or ordering check.
	 */
	public List<ClubSchedule> getSchedule(Activity act, String startDate, String endDate) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerDateMemberAction(serverActionSchedule, context.getCurrentIdClub(), context.getKeyParamWSUserId(), startDate, endDate, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubSchedule>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSchedule>>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The server returns a list, and only its first entry is used. A true status with a null or
	 * empty list is reported as a ServerDataException with the server's message.
	 */
	public ClubMyReservation getReservationEmployeeById(Activity act, String idMember, String memberName, String idReservation) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerEmployeeMemberActionIdReservation(serverActionMemberReservations,context.getCurrentIdClub(),  idMember, memberName, "75", serverDeviceValue, idReservation, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMyReservation>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * getMails picks one of two queries.
	 */
	public ClubMailResponse getMails(Activity activity, String userName, String idMail) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// This starts empty so that a null from either proxy call leads to the null
				// return.
				String response = "";
				// A non-empty idMail fetches that single mail by id. Otherwise the mails are
				// looked up by the member key and userName.
				if (!TextUtils.isEmpty(idMail)) {
					response = proxy.getServerQueryAction(serverGetMail, context.getCurrentIdClub(), idMail, "75", serverDeviceValue, context.getUserType(), token);
				} else {
					response = proxy.getServerMemberUserAction(serverGetMail, context.getCurrentIdClub(), context.getKeyParamWSUserId(), userName, "75", serverDeviceValue, context.getUserType(), token);
				}

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailResponse>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	public List<ClubMailType> getMailTypes(Activity act) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetMailTypes, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailType>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailType>>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The caller supplies the action, so this method and getPollOtpConfig share one proxy call and
	 * differ only in the type they decode.
	 */
	public List<ClubPollResponse> getPollsUser(Activity activity, String userName, String campus, String action) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getPollsVotings(action, context.getKeyParamWSUserId(), userName, campus, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubPollResponse>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPollResponse>>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Decodes data as a single object rather than a list, unlike getPollsUser with the same
	 * request shape.
	 */
	public ClubPollOtpConfig getPollOtpConfig(Activity activity, String userName, String campus, String action) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getPollsVotings(action, context.getKeyParamWSUserId(), userName, campus, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ClubPollOtpConfig> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubPollOtpConfig>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Gets a session token with fixed credentials posted as form fields. It uses the ClubContext
	 * passed in rather than an Activity and takes no token itself.
	 */
	public ClubToken getToken(ClubContext context) throws IOException, ServerDataException, TimeOutException {
		try {
			// LinkedMultiValueMap keeps insertion order, so the fields are posted in the order
			// added.
			MultiValueMap<String, Object> values = new LinkedMultiValueMap<>();
			values.add("Usuario", userToken);
			values.add("Clave", pwdToken);
			values.add("action", actionGetToken);
			values.add("IDClub",context.getCurrentIdClub());
			values.add(serverAppVersion, "75");
			values.add(serverDevice, serverDeviceValue);
			values.add(serverTypeApp, context.getUserType());
			values.add("LANG", context.getCurrentLocaleLanguage());
			String response = proxy.setServerPost(values);

			// Unlike the other calls, there is no separate null check here; TextUtils.isEmpty
			// already treats null as empty.
			if (!TextUtils.isEmpty(response)) {
				if (mMapper != null) {
					ClubServerResponse<List<ClubToken>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubToken>>>() {
					});
					// Only the first token is used. An empty data list makes get(0) throw, which
					// the catch-all turns into TimeOutException rather than ServerDataException.
					if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.get(0) != null) {
						return wrappedResponse.data.get(0);
					} else {
						// A fixed message is used here instead of the server's message, whatever
						// the server returned.
						throw new ServerDataException("Unathorized");
					}
				}
			}
		} catch (JsonProcessingException e){
			Log.d("json_Error",e.toString());
		} catch(ServerDataException e) {
			throw e;
		} catch (IOException ex) {
			throw ex;
		} catch(Exception e) {
			throw new TimeOutException();
		}

		return null;
	}

	// Mails

	public ClubMailConfig getMailConfig(Activity activity) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetMailConfig, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	// Configuracion de las noticias
	public ClubNewsConfig getConfigNews(String idClub) throws IOException, ServerDataException, TimeOutException {
		return getConfigNews(idClub, "", "");
	}

	public ClubNewsConfig getConfigNews(String idClub, String action, String idMuroAviso) throws IOException, ServerDataException, TimeOutException {
		// This and the methods below read the club context from gContext rather than from an
		// Activity. They return null when gContext is not set.
		if (gContext != null) {
			// This assumes the application context is a ClubApplication; any other type throws
			// ClassCastException.
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				// An empty or null action falls back to the news configuration action, so callers
				// can reuse this method for other actions.
				if (TextUtils.isEmpty(action))
					action = serverActionGetNewsConfig;

				String token = TokenHelper.getToken(this);
				// idClub fills the slot that other module calls use for the member id.
				String response = proxy.getServerMemberUserActionModuleID(action, idMuroAviso, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubNewsConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	public ClassifiedConfig getClasifiedConfiguration(String moduleId) throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();
			// This is resolved outside the try block, so any exception from getMemberInfo reaches
			// the caller unwrapped instead of as TimeOutException.
			String idMember = context.getMemberInfo(null).idMember;

			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerMemberUserActionModuleID(serverClassifiedConfig, moduleId, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClassifiedConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {
						});
						// A true status with no entries falls through to return null, not to
						// ServerDataException as in getMailConfig.
						if (wrappedResponse.status) {
							if (wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
								return wrappedResponse.data.get(0);
							}
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The fixed search action is sent first and the caller's action goes in a separate parameter.
	 */
	public ClubAccessResponse searchGuest(Activity act, String tagId, String action) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerQueryActionUser(serverActionSearchTag, context.getCurrentIdClub(), tagId, action, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ClubAccessResponse> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
						});
						if (wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}



	/**
	 * Decodes data as a single object; it may be null when status is true.
	 */
	public ConfigGuestV1 getConfigGuestV1() throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetCofigGuest, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ConfigGuestV1> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ConfigGuestV1>>() {});
						if(wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	public List<ClubField> getGuestDynamicFields() throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				// Inside the try block, unlike getClasifiedConfiguration, so a failure in
				// getMemberInfo is reported as TimeOutException.
				String idMember = context.getMemberInfo(null).idMember;
				String token = TokenHelper.getToken(this);
				// The member id is sent in the user slot of this member-user action.
				String response = proxy.getServerMemberUserAction(serverGetGuestDynamic, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubField>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubField>>>() {});
						if(wrappedResponse.status) {
							return wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

    /**
     * Fetches the dynamic contractor fields for the current club. Returns null when gContext is
     * null, when the reply is null or empty, when mMapper is null, or when the JSON cannot be
     * parsed. A successful status returns data as it is, which may be null.
     */
    public List<ClubField> getContractorDynamicFields() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The token is read before the request on every call, so each request carries the
                // value current at that moment.
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverGetContractorDynamic, gClubSession.getCurrentIdClub(), "75", serverDeviceValue, gClubSession.getUserType(), token);
                // TextUtils.isEmpty already treats null as empty, so both checks reject a null
                // reply and a zero-length one.
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubField>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    });
                    // A false status becomes a ServerDataException that carries the server's
                    // message.
                    if (serverRes.status)
                        return serverRes.data;
                    else
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this catch has to come
                // before the IOException one. A reply that cannot be parsed is only logged, and
                // the method then returns null instead of throwing.
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Rethrown unchanged, so network failures stay separate from the generic
                // TimeOutException.
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception, including runtime ones such as a ClassCastException from
                // the application cast, reaches the caller as a TimeOutException.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches benefit categories for a benefit area and member. A successful status with null data
     * is still reported as a ServerDataException, so a non-null return is always a list.
     */
    public List<BenefitCategory> getCategoriesBenefit(String action, String idBenefitArea, String idMember) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The session supplies the club id, user key and user type. The area, member and
                // action come from the caller.
                String response = proxy.getServerUserActionModuleID(action, idBenefitArea, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<BenefitCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<BenefitCategory>>>() {
                    });
                    if (serverRes.status) {
                        // A null list is treated as a failure even when status is true. An empty
                        // list is still returned.
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches benefits filtered by area, category, type, period and search text. The null and
     * failure rules match getCategoriesBenefit.
     */
    public List<Benefit> getBenefits(String action, String idBenefitArea, String idCategory, String idType, String idPeriod, String textToSearch) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Arguments are passed in the order getBenefit expects, which differs from this
                // method's own parameter order. Type comes before category here.
                String response = proxy.getBenefit(action, idBenefitArea, gClubSession.getCurrentIdClub(), idType, idCategory, idPeriod, gClubSession.getKeyParamWSUserId(), textToSearch, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<Benefit>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<Benefit>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the ad data for a benefit area and ad placement. A successful status with null data
     * throws rather than returning null.
     */
    public ClubAdResponse getBenefitsAds(String action, String idBenefitArea, String placeAd, String idPeriod) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getBenefitAds(action, idBenefitArea, gClubSession.getCurrentIdClub(), placeAd, gClubSession.getKeyParamWSUserId(), idPeriod, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<ClubAdResponse> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAdResponse>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Unlike the methods above, this one reads the session from the given Activity, so a null
     * Activity returns null without a request.
     */
    public MissingObjConfig getMissingObjConfiguration(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverMissingObjConfig, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    // The server sends a list, but only its first element is used as the
                    // configuration.
                    ClubServerResponse<List<MissingObjConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() {
                    });
                    if (serverRes.status) {
                        // A successful status with a null or empty list falls through and returns
                        // null, without throwing. getParkingConfig throws in the same case.
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches missing-object categories for the current club and user, filtered by filter. Null
     * data on a successful status throws.
     */
    public List<MissingObjCategory> getCategoriesMissingObj(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionCategoryMissing, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObjCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObjCategory>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Searches missing objects by category, name, status and filter. The proxy takes name before
     * category, the reverse of this method's parameters.
     */
    public List<MissingObj> getMissingObj(Activity activity, String category, String name, String statu, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getMissingObj(serverActionMissingObj, gClubSession.getCurrentIdClub(), name, category, statu, gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObj>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the current user's own missing-object requests. It uses the same request shape as
     * the configuration call but a different action.
     */
    public List<MissingObj> getMemberMissingRequests(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionMissingUserObj, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObj>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches personal document categories for idMember. The logged-in user's key is still sent
     * alongside the member id.
     */
    public List<ClubPersonalFileCategory> getPersonalDocuments(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionPersonalDocumentsV2, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubPersonalFileCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPersonalFileCategory>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads job vacancy configuration for the action the caller supplies. As in
     * getMissingObjConfiguration, only the first list element is returned, and an empty list
     * yields null.
     */
    public JobVacancyConfig getJobObjConfiguration(String action, String filter) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The action is a parameter here, not one of the fixed action fields, so the
                // caller decides which endpoint is queried.
                String response = proxy.getServerMemberUserAction(action, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<JobVacancyConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the user's job vacancies. A successful status returns data as it is, so the result
     * may be null even without an error.
     */
    public List<JobVacancy> getJobsUser(String action, String filter) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(action, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<JobVacancy>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<JobVacancy>>>() {
                    });
                    if (serverRes.status) {
                        return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends the removal of a hotel guest from a reservation and returns the whole server response.
     * Only a true status returns it. A false status throws with the server's message.
     */
    public ClubServerResponse removeHotelGuest(Activity activity, String idHotel, String filter, String idRoom, String idReserve, String obs) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The hotel, room, reservation and observation values come before the session
                // values in the proxy's argument order.
                String response = proxy.removeHotelGuest(serverRemoveHotelGuest, idHotel, idRoom, idReserve, obs, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    // The raw ClubServerResponse type is used, so only the status and message are
                    // read here.
                    ClubServerResponse serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                    });
                    if (serverRes.status) {
                        return serverRes;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the doors of a club section through the query-style proxy call. Null data on success
     * throws.
     */
    public List<ClubSectionDoor> getDoors(Activity activity, String idClubSection) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerQueryAction(serverActionDoors, gClubSession.getCurrentIdClub(), idClubSection, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubSectionDoor>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSectionDoor>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches vehicle delivery requests in the given status for the current club. The user key is
     * not sent, only the club and user type.
     */
    public List<ClubReqVehicle> getVehicles(Activity activity, String status) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerPlateAction(serverActionGetReqVehicles, gClubSession.getCurrentIdClub(), status, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubReqVehicle>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads the valet parking configuration from the first list element. A null or empty list
     * throws a ServerDataException even when status is true, so a non-null result is guaranteed
     * unless the early-null cases apply.
     */
    public ClubParkingConfig getParkingConfig(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverGetParkingConfig, gClubSession.getCurrentIdClub(), "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubParkingConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                        else
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the vehicles the server lists for idMember. It returns null when the activity is
     * null, the response is empty, the JSON cannot be parsed, or the server sends status true with
     * no data.
     */
    public List<ClubMemberVehicle> getVehiclesMember(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverGetVehicles, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMemberVehicle>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>() {
                                });

                        // A false status carries the server's own message up to the caller as
                        // ServerDataException.
                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Fetches the voting configuration. The server wraps it in a list, and only the first element
     * is returned.
     */
    public ClubVotingConfig getConfigVoting(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionVotingConfig, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubVotingConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>() {
                                });


                        // If the list is empty or null, or the status is false, the result is a
                        // ServerDataException rather than null. This way callers never get a
                        // missing config from a successful call.
                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Like getConfigVoting, but this goes through getPollsVotings, which also takes amId. Note the
     * argument order there: the action name comes after the member id.
     */
    public ClubPollConfig getConfigPoll(Activity activity, String idMember, String amId) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getPollsVotings(amId, context.getKeyParamWSUserId(), idMember, serverActionPollConfig,
                        context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubPollConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubPollConfig>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Needs no member id. getServerAction sends only the club, user type and token.
     */
    public List<ClubField> getFieldsEntryEmployee(Activity activity) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerAction(serverActionFieldsAccess, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubField>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubField>>>() {
                                });

                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the diagnosis fields for the member. A true status with null data returns null.
     */
    public List<ClubDiagnosic> getDiagnosic(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubDiagnosic>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Uses the gContext field instead of a parameter. It returns null until gContext has been set.
     */
    public ClubContactRegConfig getConfigContactRegister(String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(gContext != null) {
            // The application context is cast to ClubApplication. A different Application class
            // would throw ClassCastException, which is reported as TimeOutException.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetContactRegConfig, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubContactRegConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>() {
                                });


                        // Only the first contact-register config is used. An empty list counts as
                        // a server error.
                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubWorkingToolResponse> getWorkingTools(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(actionWorkingTools, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubWorkingToolResponse>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the first scoring-poll config. An empty or missing list throws, the same way as the
     * other single-config getters.
     */
    public ClubScorePollConfig getConfigScoringPoll(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubScorePollConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the scoring polls as sent. A true status with null data returns null.
     */
    public List<ClubScorePollResponse> getScorePoll(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetScorePoll, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubScorePollResponse>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The tag is passed through getServerMemberUserActionTag with no change.
     */
    public List<ClubRoute> getRoutes(Activity activity, String idMember, String tag) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserActionTag(serverActionGetRoutes, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, tag, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                });


                        // Unlike the plain list getters, null data here is treated as a server
                        // error even when the status is true. An empty list is still returned as
                        // is.
                        if (serverResponse.status && serverResponse.data != null) {
                            return serverResponse.data;

                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The persons on a route are parsed into ClubRoute items, the same type getRoutes uses.
     */
    public List<ClubRoute> getPersonsRoute(Activity activity, String idMember, String idRoute) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, idRoute, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null) {
                            return serverResponse.data;

                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Takes any Context and reads the club context through its application context. This means it
     * can also be called without an Activity.
     */
    public List<ClubLocalNotification> getLocalNotification(Context context, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(context != null) {
            ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetLocalNotification, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubLocalNotification>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);

                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Sends the given notifications' values in one form POST and returns the flags the server
     * answers with. Unlike the getters, context is not null-checked. A null context or values list
     * ends as TimeOutException through the catch-all.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context context, List<ClubLocalNotification> values) throws IOException, TimeOutException, ServerDataException {
        try {
            String token = TokenHelper.getToken(this);
            ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            String response;
            params.add("action", setFlagsAction);
            // Builds a JSON-style array of the notification values
            String values_ = "[";
            // For values "3" and "7" this builds "[3,7]". An empty list gives "[]". Values are
            // joined raw, not quoted or escaped.
            for (ClubLocalNotification ln : values) {
                if (!values_.equals("[")) {
                    values_ += ",";
                }
                values_ +=ln.getNotificationValue();

            }
            values_ += "]";
            // The member id is posted under the key name that the club context supplies, not under
            // a fixed key.
            params.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            params.add("IDNotificacion", values_);
            params.add("IDClub", clubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, clubContext.getUserType());
            params.add("TokenID", token);
            params.add("LANG", clubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", clubContext.getSessionToken());
            // The LinkedMultiValueMap keeps insertion order, so the fields are sent in the order
            // they were added.
            response = proxy.setServerPost(params);

           if(!TextUtils.isEmpty(response)) {
               if (mMapper != null) {
                   ClubServerResponse<ClubResponseFlagNotification> serverResponse = mMapper.readValue(response,
                           new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {
                           });

                   // A false status or null data does not throw here. It falls through to return
                   // null.
                   if (serverResponse.status && serverResponse.data != null) {
                       return serverResponse.data.respNot;
                   }
               }
           }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw new ServerDataException("La respuesta est\u00e1 mal formateada");
        } catch (ServerDataException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Downloads the app labels and stores the raw response text through LabelManager. This method
     * declares no exceptions: every failure, including a false status, is caught and logged. It
     * returns null on every path.
     */
    public ClubServerResponse getLabelsApp(Activity activity) {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerAction(serverActionLabels, context.getCurrentIdClub(),
                        "75", serverDeviceValue, context.getUserType(), token);

                if (!TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        // The raw TypeReference parses data without a concrete type. Only status,
                        // data and message are checked before saving.
                        ClubServerResponse serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse>() {
                                });


                        if (serverResponse.status && serverResponse.data != null) {
                            // The unparsed response string is saved, not the parsed object, so
                            // LabelManager gets the full envelope.
                            LabelManager.getInstance().saveFile(activity, response);

                        } else {
                            // This is caught by the generic handler below and only logged. It
                            // never reaches the caller.
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {

            } catch (Exception ex) {
                Log.d("EXCEPTION", ex.toString());
            }
        }

        return null;
    }

    /**
     * Returns the first configuration the server lists. Returns null when there is no context, the
     * body is empty, no mapper is set or the body cannot be parsed. Throws ServerDataException
     * with the server message when status is false or the list is null or empty.
     */
    public ClubFaqConfig getConfigFaqs(String idClub)
        throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        // The application context is cast to ClubApplication to reach the shared ClubContext. The
        // request fields and the token come from that state on every call.
        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqConfig>> content;
        try	{

            // The token is fetched on every call, so each request carries the value current at
            // that moment.
            String cookie = TokenHelper.getToken(this);
            // "75" and serverDeviceValue are sent unchanged on every request in this class.
            String result = proxy.getServerMemberUserAction( serverActionGetFaqConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            // An empty body skips parsing and falls through to the null return, not to an
            // exception.
            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>(){});
                // A successful response with no items counts as a server error here. For example,
                // status true with data [] throws with whatever message came back.
                if(content.status && content.data != null && content.data.size() > 0){
                    return content.data.get(0);
                }
                else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

return null;
    }

    /**
     * Unlike getConfigFaqs, an empty list is returned as-is. Only a false status or a null list
     * raises ServerDataException.
     */
    public List<ClubFaqCategory> getCategoriesFaq(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqCategory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionCategoryFaq, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {});
                if(content.status){
                    if(content.data != null)
                        return content.data;
                    else
                        throw new ServerDataException(content.message);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Same contract as getCategoriesFaq. The proxy takes the category and configuration ids in its
     * own argument order, which differs from this method's parameter order.
     */
    public List<ClubFaqQuestion> getFaqQuestions(String idClub, String idFaqCategory, String idConfigFaq)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqQuestion>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getFaqQuestion( serverActionGetQuestionsFaq, clubContext.getCurrentIdClub(), idFaqCategory, idClub, clubContext.getKeyParamWSUserId(), idConfigFaq, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {});
                if(content.status){
                    if(content.data != null)
                        return content.data;
                    else
                        throw new ServerDataException(content.message);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The member id is read outside the try block, so a failure while reading it reaches the
     * caller directly, not as TimeOutException.
     */
    public List<ClubMovility> getMovility(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<List<ClubMovility>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserActionModuleID( serverActionGetMovilityFields, idClub, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubMovility>>>() {});
                if(content.status){
                    // A null list is returned when status is true, so callers must handle both
                    // null and empty.
                    return content.data;
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The data is a single object, not a list. It may be null even when status is true.
     */
    public MovilityConfig getConfigMovility(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<MovilityConfig> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserActionModuleID( serverActionGetMovilityConfig, idClub, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<MovilityConfig>>() {});
                if(content.status){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The proxy receives the end date before the configuration id and the start date, which is the
     * reverse of this method's parameter order.
     */
    public List<MovilityHistory> getMovilityHistory(String idMovilidadConf, String startDate, String endDate)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<List<MovilityHistory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            // Dates are passed through as given. Any format rules come from the server.
            String result = proxy.getHistoryMovility( serverActionGetMovilityHistory, endDate, idMovilidadConf, startDate, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MovilityHistory>>>() {});
                if(content.status){

                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Same contract as getConfigFaqs: only the first listed configuration is used, and an empty
     * list throws.
     */
    public ClubAcknowledgeConfig getAcknowledge(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeConfig>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverGetAknowledge, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {});
                if(content.status && content.data != null && content.data.size() > 0){
                    return content.data.get(0);
                }
                else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * An empty list is returned. A null list or a false status throws with the server message.
     */
    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String idClub, String idAcknowledge)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeCategory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberAknowledgeAction( serverGetCategoryAknowledge, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, idAcknowledge, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The member id is read inside the try block here, so a runtime failure while reading it
     * becomes TimeOutException. The configuration id is sent through the tag-style proxy call.
     */
    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String idConfigAcknowledge)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeGroup>> content;

        try {

            String cookie = TokenHelper.getToken(this);

            String idmember = clubContext.getMemberInfo(null).idMember;
            String result = proxy.getServerMemberUserActionTag(serverGetAknowledgeGroup, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, idConfigAcknowledge, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Returns the sent history. An empty list passes through, and a null list or a false status
     * throws.
     */
    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeHistory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionAcknowledgeHistory, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else{
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * status true with null data returns null rather than throwing.
     */
    public List<ClubResTurnType> getReservationsTurn(String idClub, String resDate, String idStore, String idConfigReserve)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubResTurnType>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            // The configuration id goes right after the current club id in the proxy call, ahead
            // of the user key and idClub.
            String result = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes, clubContext.getCurrentIdClub(), idConfigReserve, clubContext.getKeyParamWSUserId(), idClub, resDate, idStore, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {});
                if(content.status){
                    return content.data;
                }else{
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Returns nothing. On success the list is stored through clubContext.writeDiagnosic, and
     * callers read it from there.
     */
    public void getDiagnosicHistory(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubHistoryDiagnosic>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionGetDiagnosicHistory, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            // TextUtils.isEmpty is true for null, so this single check also covers a null body.
            if(!TextUtils.isEmpty(result)  && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>() {});
                if(content.status) {
                    if (content.data != null) {
                        // Only a non-null list is written. An empty list still overwrites what was
                        // stored before.
                        clubContext.writeDiagnosic(content.data);
                    }else
                        throw new ServerDataException(serverErrorData);
                }else
                    throw new ServerDataException(content.message);

            }

        } catch (JsonProcessingException e) {
            // an unparseable response is ignored
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

    }

    /**
     * Uses only the current club id, with no user key, and returns the first configuration listed.
     */
    public PayPaGoConfig getPGConfig()
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<PayPaGoConfig>> content;

        try
        {
            String cookie = TokenHelper.getToken(this);
            String idClub = clubContext.getCurrentIdClub();
            String result = proxy.getServerAction( serverActionGetPaGoConfig,
                    idClub,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    cookie);

            if(!TextUtils.isEmpty(result)  && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>() {});

                if(content.status) {
                    // An empty list is treated like a missing one and throws with serverErrorData.
                    if (content.data != null && content.data.size() != 0) {
                        return content.data.get(0);
                    }else
                        throw new ServerDataException(serverErrorData);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            // an unparseable response is ignored
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Declares no ServerDataException. The status flag is never checked, so an unsuccessful
     * response that still carries data returns its first item, and one without data returns null.
     */
    public PasalapaginaInfo getPasalapaginaIngo(String idClub)
            throws IOException, TimeOutException
    {
        // Without a context the method returns null, the same as every other method in this class.
        if(gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();

            ClubServerResponse<List<PasalapaginaInfo>> content;
            try {

                String cookie = TokenHelper.getToken(this);
                String currentidclub = clubContext.getCurrentIdClub();
                String result = proxy.getServerMemberUserAction( serverActionGetPasalapaginaInfo,
                        currentidclub,
                        clubContext.getKeyParamWSUserId(),
                        idClub,
                        "75",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        cookie );

                if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                    content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>() {});
                    // A null or empty list returns null, not an exception.
                    if(content.data != null && content.data.size() > 0){
                        return content.data.get(0);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ioexception){
                throw ioexception;
            }catch (Exception gexception){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Getting service reservation characteristics

    /**
     * Returns the additional services for a reservation. A null return means there was no
     * gContext, the response was empty or the JSON was malformed. A status of false, or a true
     * status with null data, throws ServerDataException, so a successful call never returns null
     * because of missing data.
     */
    public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String guestReservation, String fullDate,
                                                                             String currentDayParam, String additionalParam, String currentServiceCode,
                                                                             String currentReservationDateValue) throws IOException, TimeOutException, ServerDataException {
        List<ServiceCharacteristics> characteristicsList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServiceElementAction(servergetActionServicesReservation, currentClub.getCurrentIdClub(),
                                currentServiceCode, guestReservation, fullDate, currentDayParam, currentReservationDateValue, "75", serverDeviceValue, currentClub.getUserType(),
                                token, currentClub.getKeyParamWSUserId(), additionalParam);
                // An empty or null response, or a missing mapper, skips parsing and leaves the
                // result null without throwing.
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    // The TypeReference subclass keeps the generic type so Jackson builds
                    // ServiceCharacteristics elements instead of plain maps.
                    ClubServerResponse<List<ServiceCharacteristics>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            characteristicsList = serverResponse.data;
                        } else
                            throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                characteristicsList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return characteristicsList;
    }

    //Getting candidates configuration

    /**
     * The server returns the configuration as a list. Only the first element is used, and an empty
     * or null list yields null rather than an error.
     */
    public CandidateConfig getCandidatesConfig() throws IOException, ClubServiceClient.TimeOutException, ServerDataException {
        CandidateConfig candidatetConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverActionCandidatesConfig, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<CandidateConfig>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CandidateConfig>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            candidatetConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                candidatetConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return candidatetConfig;
    }

    //Getting candidates to current district

    /**
     * Unlike the characteristics call, the ServerDataException thrown here carries only the server
     * message, with no serverErrorResponse prefix. A true status with null data also throws.
     */
    public List<ClubCandidate> getCandidates(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        List<ClubCandidate> candidatesList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The member-user variant of the proxy call also sends the WS user id key and the
                // caller's user model.
                String response = proxy.getServerMemberUserAction(serverActionGetCandidates, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubCandidate>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubCandidate>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            candidatesList = serverResponse.data;
                        } else
                            throw new ServerDataException(serverResponse.message);
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                candidatesList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return candidatesList;
    }

    //Getting contacts register history and storing it in the club context.

    /**
     * Returns nothing. On success, the fetched history is stored through
     * currentClub.writeContactsRegister, so callers read it from the club context afterwards. An
     * empty response or a malformed JSON body leaves the stored history untouched.
     */
    public void getContactsRegisterHistory(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        List<ClubHistoryContactRegister> contactsRegisterCollection;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetContactsRegisterHistory, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                // Only TextUtils.isEmpty is checked here, which covers both null and "".
                if (!TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubHistoryContactRegister>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            contactsRegisterCollection = serverResponse.data;
                            // This write happens only when status is true and data is non-null. An
                            // empty list is still written, which replaces the earlier contents.
                            currentClub.writeContactsRegister(contactsRegisterCollection);
                        } else
                            throw new ServerDataException(this.serverErrorData);
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                // Malformed response is ignored.
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new TimeOutException();
            }
        }
    }

    //Vaccine module

    /**
     * Returns the first configuration entry, or null when the list is null or empty. Only a false
     * status throws.
     */
    public ClubVaccineConfiguration getConfigVaccine(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubVaccineConfiguration vaccineConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigVaccine, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineConfiguration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineConfig;
    }

    /**
     * An empty list from the server is returned as null, not as an empty list, so callers must
     * handle null even when the call succeeds.
     */
    public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException {
        List<ClubVaccineBrand> vaccineBrands = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // This uses the club-level action without user parameters, so the brands do not
                // depend on the current user.
                String response = proxy.getServerAction(serverActionGetVaccines, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineBrand>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineBrands = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineBrands = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineBrands;
    }

    /**
     * Returns the first vaccination-information entry for the user, or null when there is none.
     */
    public ClubVaccineUserInformation getInfoUserVaccine(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubVaccineUserInformation vaccineUserInformation = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetInfoUserVaccine, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineUserInformation>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineUserInformation = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineUserInformation = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineUserInformation;
    }

    //Labor module.

    /**
     * Returns the first labor configuration entry, or null when the list is null or empty.
     */
    public ClubLaborConfiguration getConfigLabor(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubLaborConfiguration laborConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubLaborConfiguration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            laborConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                laborConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return laborConfig;
    }

    //Getting labor vacation end date.

    /**
     * The server computes the end date from the start date, day count, type and hour range, and
     * all of these are sent as strings exactly as given. The response data is a single
     * VacationDate, not a list.
     */
    public VacationDate getLaborEndDate(String laborStartDate, String laborDays, String laborType,
                                        String laborHourStart, String laborHourEnd) throws IOException, TimeOutException, ServerDataException {
        VacationDate vacationDate = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getLaborEndDate(serverActionGetEndDateLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), laborStartDate, laborDays, laborType, laborHourStart,
                        laborHourEnd, "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    // This is mapped as a single object, so a JSON array in data would fail
                    // parsing and lead to a null return.
                    ClubServerResponse<VacationDate> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<VacationDate>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            vacationDate = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vacationDate = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vacationDate;
    }

    /**
     * Only the first element of the returned list is used. A true status with an empty list yields
     * null.
     */
    public ClubLaborMyPermissions getLaborMyPermissions(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubLaborMyPermissions clubLaborMyPermissions = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetMyPermissionsLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubLaborMyPermissions>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            clubLaborMyPermissions = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                clubLaborMyPermissions = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return clubLaborMyPermissions;
    }

    //Delivery men module.

    /**
     * The data is mapped as a single object, unlike most configuration calls here, which expect a
     * one-element list.
     */
    public DeliveryMenConfiguration getDeliveryMenConfiguration(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        DeliveryMenConfiguration deliveryMenConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigDeliveryMen, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<DeliveryMenConfiguration> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<DeliveryMenConfiguration>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            deliveryMenConfig = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                deliveryMenConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return deliveryMenConfig;
    }

    /**
     * The server action is supplied by the caller, so this one method serves several delivery-men
     * listings. pendingOpers is sent as the extra tag parameter.
     */
    public List<DeliveryMen> getDeliveryMenList(String serverAction,
                                                String currentUserModel, String pendingOpers) throws IOException, TimeOutException, ServerDataException {
        List<DeliveryMen> deliveryMenList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The Tag variant adds pendingOpers between the user model and the fixed "75"
                // argument.
                String response = proxy.getServerMemberUserActionTag(serverAction, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, pendingOpers, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<DeliveryMen>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DeliveryMen>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            // An empty list is reported as null, just as in getVaccineBrands.
                            deliveryMenList = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                deliveryMenList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return deliveryMenList;
    }

    //ACCESS2 MODULE

    /**
     * Club-level action: returns the first authorization configuration, or null when the list is
     * null or empty.
     */
    public ClubAccess2Configuration getConfigAccess2() throws IOException, TimeOutException, ServerDataException {
        ClubAccess2Configuration access2Config = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverActionGetConfigAccess2, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubAccess2Configuration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccess2Configuration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            access2Config = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                access2Config = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return access2Config;
    }

    /**
     * Looks up a guest by document number and type. A null documentType, or one with a null id, is
     * sent as an empty type string rather than being rejected.
     */
    public ClubAccess2Guest verifyDocumentAccess2(String documentNumber,
                                                  ClubAccess2FilterType documentType) throws IOException, TimeOutException, ServerDataException {
        ClubAccess2Guest clubAccess2Guest = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            // The document type is resolved before the try block, so this null handling cannot
            // raise TimeOutException.
            String docType = "";
            if (documentType != null && documentType.id != null) {
                docType = documentType.id;
            }
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getGuestDocumentAcces2(serverActionVerifyDocument2, documentNumber, docType, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<ClubAccess2Guest> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccess2Guest>>() {
                    });
                    if (serverResponse.status) {
                        // With a true status, the data is returned as-is, so a null here means the
                        // server found no guest and no exception is thrown.
                        clubAccess2Guest = serverResponse.data;
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                clubAccess2Guest = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return clubAccess2Guest;
    }

    /**
     * Fetches the guest objects suggested for the current club, filtered by text and date range.
     * Returns null when no context is set, the body is empty, the mapper is missing or the JSON
     * cannot be parsed. A response with status false throws ServerDataException carrying the
     * server message.
     */
    public List<ClubAccess2Object> getObjectsAccess2Guest(String filter, String dateInit, String dateEnd ) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            try {

                String token = TokenHelper.getToken(this);

                // The same proxy call serves several guest actions. The action name picks the
                // endpoint, and the three positional filters are read differently for each action.
                String content = proxy.getGuestAccess2Action(serverActionGetObjectsAccess2,
                        filter, dateInit, dateEnd, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), token);
                // An empty body is not an error here; it falls through to the null return.
                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubAccess2Object>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubAccess2Object>>>() {
                            });

                    if (serverResponse.status) {

                        // With status true, data is returned as is and may be null.
                        return serverResponse.data;
                    }

                    else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this handler must stay ahead of
                // the IOException one. A malformed body is only logged, and the method then
                // returns null instead of throwing.
                Log.d("json_Error", e.toString());
            } catch (ServerDataException exception) {
                throw exception;
            }catch (IOException ioException) {
                throw ioException;
            } catch (Exception exception) {
                // Any other exception, including runtime ones from the token lookup or the proxy,
                // reaches the caller as TimeOutException. Callers cannot tell a real timeout from
                // other failures.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches guest access history by name, last name and number. It follows the same null and
     * exception rules as getObjectsAccess2Guest.
     */
    public List<ClubLogGuest> getStoryGuest2(String name, String lastname, String number ) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            try {

                String token = TokenHelper.getToken(this);

                // Reuses getGuestAccess2Action; here the three filter slots carry name, last name
                // and number instead of filter and dates.
                String content = proxy.getGuestAccess2Action(serverActionGetStoryAccess2,
                        name, lastname, number, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), token);
                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubLogGuest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubLogGuest>>>() {
                            });

                    if (serverResponse.status) {

                        return serverResponse.data;
                    }

                    else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                // Logged and swallowed like the other parse errors, so the caller gets null.
                Log.d("json_Error", e.toString());
            } catch (ServerDataException exception) {
                throw exception;
            }catch (IOException ioException) {
                throw ioException;
            } catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Posts a form for creating an object. It uses the passed context, not gContext, so it works
     * even when gContext is null. The session and device fields are added to the caller's map, so
     * the map is changed after the call. Because MultiValueMap.add appends, reusing the same map
     * sends each of these keys twice.
     */
    public ClubServerResponse<ClubAccess2Object> sendCreateObject( Context context, MultiValueMap data) throws IOException,JsonProcessingException, TimeOutException,ServerDataException {
        try {

            String token = TokenHelper.getToken(this);
            ClubApplication clubApplication = (ClubApplication) context.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // These keys are appended after the caller's own entries. Any value the caller already
            // put under the same key stays first in the list.
            data.add("IDClub",clubContext.getCurrentIdClub());
            data.add(serverAppVersion,"75");
            data.add(serverDevice,serverDeviceValue);
            data.add(serverTypeApp,clubContext.getUserType());
            data.add("TokenID",token);
            data.add("LANG",clubContext.getCurrentLocaleLanguage());
            data.add("TokenSesion",clubContext.getSessionToken());

            // A null or empty reply leads to the null return, not an exception.
            String content = proxy.setServerPost(data);

            if(!TextUtils.isEmpty(content) && mMapper!=null)
            {

                ClubServerResponse<ClubAccess2Object> serverResponse = mMapper.readValue(content,
                        new TypeReference<ClubServerResponse<ClubAccess2Object>>() {
                        });

                if(serverResponse.status){

                    // Unlike the other methods, this returns the whole response wrapper, so the
                    // caller can read both message and data.
                    return serverResponse;

                }

                else{
                    // The message is prefixed with serverErrorResponse and a space before it
                    // reaches the exception.
                    throw new ServerDataException(serverErrorResponse+" "+serverResponse.message);

                }

            }

        } catch (JsonProcessingException e) {
            // The parse failure is logged only; the method then returns null even though the
            // signature declares JsonProcessingException.
            Log.d("json_Error", e.toString());
        }catch (ServerDataException ex){
            throw ex;
        } catch (IOException e) {
            throw e;
        }catch (Exception exception) {
            // Wraps any remaining runtime failure as TimeOutException, as the other calls do.
            throw new TimeOutException();
        }
        return null;
    }


    /**
     * Returns only the first entry of the config list. It returns null when the list is null or
     * empty, with no exception in that case.
     */
    public StoreConfig getConfigBag(String actionConfig) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // This lookup runs outside the try block. A failure here is not turned into
            // TimeOutException; it reaches the caller unchanged.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(actionConfig,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<StoreConfig>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<StoreConfig>>>() {
                            });

                    if (serverResponse.status) {
                        List<StoreConfig> configs = serverResponse.data;
                        // An empty list with status true counts the same as no config at all.
                        if(configs!=null && configs.size()>0){
                            return configs.get(0);
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the bag places list from the given action, or null if data is missing. An empty list
     * is returned unchanged.
     */
    public List<BagPlace> getPlacesBag(String actionConfig) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // Runs before the try block, so it is not covered by the exception mapping below.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(actionConfig,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<BagPlace>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<BagPlace>>>() {
                            });

                    if (serverResponse.status) {
                        List<BagPlace> places = serverResponse.data;
                        if(places!=null ){
                            return places;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Looks up bags by number and last name. A null last name is sent as an empty string so the
     * proxy always gets a value in that slot.
     */
    public List<BagUser> getUserBags(String actionBag, String numberBag, String lastname) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            if(lastname==null)
                lastname = "";
            try {

                String token = TokenHelper.getToken(this);
                // The user id key comes from the club context, not from member info. This method
                // never reads idMember.
                String content = proxy.getServerBagsAction(actionBag,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        numberBag,
                        lastname,
                        "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<BagUser>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<BagUser>>>() {
                            });

                    if (serverResponse.status) {
                        List<BagUser> bagUsers = serverResponse.data;
                        if(bagUsers!=null ){
                            return bagUsers;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * The action argument is passed as an extra parameter. The endpoint itself is always
     * serverActionGetVacationsApproval.
     */
    public List<VacationAppovalRequest> getVacationsRequest(String action) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // Member info is read before the try block, so a failure here bypasses the
            // TimeOutException mapping.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getLaborApprovalVacations(serverActionGetVacationsApproval,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, action,
                        "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<VacationAppovalRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<VacationAppovalRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<VacationAppovalRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    /**
     * Loads the filter options for the vacation approval list through the shared member-user
     * action call.
     */
    public List<ClubFilter> getVacationsFilters() throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(serverActionGetVacationsApprovalFilter,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubFilter>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubFilter>>>() {
                            });

                    if (serverResponse.status) {
                        List<ClubFilter> filter = serverResponse.data;
                        if(filter!=null){
                            return filter;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * The module id is sent alongside the action. Only the first config in the returned list is
     * used, and null is returned when the list is empty.
     */
    public WorkingAidConfig getConfigWorkingAid(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                // getServerMemberUserActionModuleID is shared by the working-aid methods. The
                // action and id supplied by the caller decide what comes back.
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidConfig>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidConfig>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidConfig> config = serverResponse.data;
                        // A status of true with no entries gives null, the same as a failed parse.
                        if(config!=null && config.size()>0){
                            return config.get(0);
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the working aids list for the given action and module id, or null under the same
     * conditions as the other list calls.
     */
    public List<WorkingAid> getWorkingAids(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAid>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAid>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAid> workingAids = serverResponse.data;
                        if(workingAids!=null){
                            return workingAids;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Fetches the working-aid requests awaiting approval. The list is returned unchanged,
     * including when it is empty.
     */
    public List<WorkingAidAppovalRequest> getWorkingAidRequest(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidAppovalRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidAppovalRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidAppovalRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * value is sent in the slot right after the club id. It is passed through without being
     * checked.
     */
    public List<WorkingAidRejectType> getWorkingAidRejectTypes(String action, String id, String value) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                // Only this method uses the reject-types proxy call, so its argument order differs
                // from the shared module-id call.
                String content = proxy.getWorkAidRejectedTypesUserAction(action, id,
                        clubContext.getCurrentIdClub(), value,
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidRejectType>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidRejectType>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidRejectType> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Fetches the current member's own working-aid requests through the module-id call.
     */
    public List<WorkingAidsMyRequest> getMyWorkingAidsRequest(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidsMyRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidsMyRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidsMyRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the road-safety cars through the fixed serverActionGetSecurityCars action. Its null
     * and exception rules match the other list calls.
     */
    public List<ClubSecurityCar> getSecurityCars() throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(serverActionGetSecurityCars,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubSecurityCar>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubSecurityCar>>>() {
                            });

                    if (serverResponse.status) {
                        List<ClubSecurityCar> cars = serverResponse.data;
                        if(cars!=null ){
                            return cars;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // region Security Vial

    public ClubSecurityMovilityConfig getSecurityVialConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubSecurityMovilityConfig> response;
        // With no context there is no club, member or user to send, so the method returns null
        // without any network call.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            // This dereferences the member info directly, so a call before a member is known fails
            // here. That happens outside the try block and is not turned into TimeOutException.
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                // The token is fetched inside the try block, so any non-IO failure while getting
                // it is reported as TimeOutException.
                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetSecurityMovilityConfig,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                // An empty reply is treated like a missing payload and ends in a null return, not
                // an error.
                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        // The anonymous TypeReference subclass keeps the full generic type at
                        // runtime. Without it, Jackson could not build ClubSecurityMovilityConfig
                        // inside the envelope.
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubSecurityMovilityConfig>>() {
                        });
                        // The status flag is checked before data. A false status always becomes
                        // ServerDataException, even if data was sent.
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Network and IO failures are rethrown unchanged, so callers can tell them apart
                // from the TimeOutException produced below.
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // The catch-all wraps every remaining exception, including runtime ones, and drops
                // the original cause.
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * The plate is passed through to the request as given, with no check here for null or empty
     * values.
     */
    public ClubSecurityMovilityFormsResponse getSecurityVialForms(String plate) throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubSecurityMovilityFormsResponse> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getFormCarSecurityMovility(serverActionGetSecurityMovility, plate,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubSecurityMovilityFormsResponse>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * A null list means no data. An empty list is returned as is, so callers should handle both
     * cases.
     */
    public List<ClubSecurityHistory> getSecurityHistory() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubSecurityHistory>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetSecurityMovilityHistory,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubSecurityHistory>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    // endregion

    // region Fedegolf

    public ClubFedegolfConfiguration getConfigFedegolf() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubFedegolfConfiguration>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigFedegolf,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubFedegolfConfiguration>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            // The size check prevents get(0) from throwing on an empty list. Such
                            // an exception would otherwise reach the catch-all and appear as
                            // TimeOutException.
                            if (response.data != null && response.data.size() > 0) {
                                return response.data.get(0);
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    // endregion

    // region Tickets Services Reservation

    public ClubTicketsReservationsConfig getConfigServicesTickets() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubTicketsReservationsConfig>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigServicesTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubTicketsReservationsConfig>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null && response.data.size() > 0) {
                                return response.data.get(0);
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Returns the ticket services list exactly as parsed, with no filtering or ordering.
     */
    public List<ClubServiceTicket> getServicesTickets() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubServiceTicket>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetServicesTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubServiceTicket>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Uses the same envelope and null rules as getServicesTickets, but with the state-account
     * action.
     */
    public List<ClubServiceBuyTicket> getServicesTicketsStateAccount() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubServiceBuyTicket>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetStateAccountTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubServiceBuyTicket>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Unlike the other methods, this one returns the whole envelope without checking status. The
     * caller must read status and message itself. ServerDataException is not declared because it
     * is never thrown here.
     */
    public ClubServerResponse validateTicketBuy(String clubTicketBuyId) throws IOException, TimeOutException {
        String clubEmployeeId = "75";
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.validateTicketBuy(serverActionValidateTicketBuy,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubTicketBuyId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        // The raw ClubServerResponse type leaves data untyped, so Jackson fills it
                        // with generic maps or lists.
                        return mMapper.readValue(response_str, new TypeReference<ClubServerResponse>() {
                        });
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * This request carries no member id. The caddie query is keyed by club, site, date, time
     * range, course, hole, reserved caddie and category, and all of these are passed through
     * unchanged.
     */
    public List<ServiceCaddie> getCadiesServiceReservation(String reservationDate, String startTime, String endTime, String idCourse,
                                                           String idHole, String idCaddieReserved, String category, String siteId)
            throws IOException, TimeOutException, ServerDataException {

        String clubEmployeeId = "75";
        ClubServerResponse<List<ServiceCaddie>> response;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);

                // The order of arguments must match the proxy method's parameter order exactly.
                // Swapping two of the String arguments would still compile but would send the
                // wrong values.
                String response_str = proxy.getCaddieServiceAction(servergetActionCaddiesReservation,
                        cContext.getCurrentIdClub(), siteId, reservationDate, startTime, endTime,
                        idCourse, idHole, idCaddieReserved,
                        clubEmployeeId, serverDeviceValue, cContext.getUserType(),
                        token, cContext.getKeyParamWSUserId(), category);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {

                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ServiceCaddie>>>() {
                        });
                        // The message is prefixed with serverErrorResponse and a space, so the
                        // caller sees that field followed by the server text.
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(serverErrorResponse + " " + response.message);

                        } else {
                            if (response.data != null) {
                                return response.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * The argument order differs from this method's own parameters: the date comes before course
     * and hole, and the category comes after the user key.
     */
    public List<ServiceCategoryCaddie> getCategoriesCadies(String courseId, String holeId, String categoryId, String reservationDate)
            throws IOException, TimeOutException, ServerDataException {

        String clubEmployeeId = "75";
        ClubServerResponse<List<ServiceCategoryCaddie>> response;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);

                // As with the caddie list, no member id is sent for this request.
                String response_str = proxy.getCategoryCaddieServiceAction(servergetActionCategoryCaddiesReservation,
                        cContext.getCurrentIdClub(), reservationDate, courseId, holeId, clubEmployeeId, serverDeviceValue, cContext.getUserType(),
                        token, cContext.getKeyParamWSUserId(), categoryId);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {

                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ServiceCategoryCaddie>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // endregion
    // region Bags

    /**
     * The caller chooses the server action, so one method serves any date-scoped member query that
     * returns a BagHistory list.
     */
    public List<BagHistory> getBagHistory(String action, String date) throws IOException, TimeOutException, ServerDataException {

        // This uses an early return instead of wrapping the body, but the outcome with no context
        // is the same null.
        if (gContext == null) {
            return null;
        }
        ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext cContext = clubApplication.getContext();

        String memberId = cContext.getMemberInfo(null).idMember;
        ClubServerResponse<List<BagHistory>> response;
        String clubEmployeeId = "75";
        String response_str;

        try {
            String token = TokenHelper.getToken(this);
            String currentIdClub = cContext.getCurrentIdClub();
            response_str = proxy.getServerDateMemberAction(action, currentIdClub, cContext.getKeyParamWSUserId(),
                    memberId, date, clubEmployeeId, serverDeviceValue, cContext.getUserType(), token);
            // TextUtils.isEmpty already covers null, so no separate null check is needed here.
            if (!TextUtils.isEmpty(response_str)) {
                if (mMapper != null) {
                    response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<BagHistory>>>() {
                    });
                    if (!response.status) {
                        // Server error:
                        throw new ServerDataException(response.message);
                    } else {
                        // A missing payload raises ServerDataException instead of returning null,
                        // so callers see that case as a server error.
                        if (response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(serverErrorData);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    // endregion

    // region CheckingLabor

    public ClubCheckingLaborConfig getCheckingLaborConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubCheckingLaborConfig> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigCheckinLabor,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubCheckingLaborConfig>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Returns the current member's checking-labor record, using the member id taken from the
     * context.
     */
    public ClubCheckingMember getCheckingLaborUser() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubCheckingMember> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetMyCheckingLabor,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubCheckingMember>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    // endregion
    // region PQR

    public ClubPQRConfig getPQRConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubPQRConfig> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigPQR,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubPQRConfig>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }



    // endregion


    /**
     * Returns the self-diagnosis validation object for the current member. Returns null when the
     * server reports success but sends no data.
     */
    public ClubDiagnosicValidation validateUserFillDiagnosic() throws IOException, TimeOutException, ServerDataException
    {
       if (gContext != null)
        {
            // This cast holds only while the application object is a ClubApplication.
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
          // This lookup sits outside the try, so exceptions raised here reach the caller unchanged
          // and are not turned into TimeOutException.
          String memberId = context.getMemberInfo(null).idMember;
            try
            {
                // The token is fetched before the proxy call on every request. Any non-IO
                // exception thrown here surfaces as TimeOutException.
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionValidateFillDiagnosic, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                // TextUtils.isEmpty already covers null, so the explicit null check is redundant
                // but harmless. With a null mapper the method silently returns null rather than
                // failing.
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    // The envelope's data here is a single object, not a list.
                    ClubServerResponse<ClubDiagnosicValidation> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubDiagnosicValidation>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null)
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                // Jackson's JsonProcessingException extends IOException. It must be caught before
                // IOException, both because the compiler requires it and so that a malformed body
                // is logged and yields null instead of being rethrown as an I/O error.
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                // Runtime failures such as a NullPointerException or a ClassCastException also end
                // up here.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The server sends the directory configuration as a list, and only its first element is
     * returned. Status true with a null or empty list yields null.
     */
    public ClubContactsConfig getConfigDirectory(String serverAction, String moduleId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
           String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                // Unlike the other calls, this one also sends the module id, so the same action
                // can serve several directory modules.
                String response = proxy.getServerMemberUserActionModuleID(serverAction, moduleId, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubContactsConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubContactsConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }
    
    /**
     * Employees use actionEmployee, and everyone else uses action. The match on "Empleado" ignores
     * case. Only the first GalleryConfig in the list is returned.
     */
    public GalleryConfig getConfigGallery(String action, String actionEmployee) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String serverAction = action;
                // getUserType() must not return null, otherwise the resulting NullPointerException
                // is reported as TimeOutException.
                if (context.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = actionEmployee;

                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<GalleryConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<GalleryConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Stricter than the other single-config getters: status true with a missing or empty list
     * throws instead of returning null.
     */
    public ClubReservationConfig getReservationConfig() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
          String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetReservationConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubReservationConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationConfig>>>() {});

                    // An empty configuration is reported as a server error
                    if (sr.status && sr.data != null && sr.data.size() > 0)
                        return sr.data.get(0);
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the list exactly as sent. With status true the list may be null or empty, so callers
     * must handle both as well as a null return.
     */
    public List<ClubSection> getSectionsReservations() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {    ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetReservationsCategories, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubSection>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        // With the empty serverErrorResponse, a server message "x" becomes " x".
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same contract as getSectionsReservations: data passes through unchecked when status is true.
     */
    public List<ClubAssociatedReservation> getClubesAssociatedReservations() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
           String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetClubesAsociatedReservations, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubAssociatedReservation>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAssociatedReservation>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Generic filter fetch for any server action. Callers choose the action, and the result may be
     * null or empty.
     */
    public List<ClubGeneralFilter> getFilter(String serverAction) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubGeneralFilter>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubGeneralFilter>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the first ClubExchangesConfig. Null covers an empty list, no context and an
     * unparseable body alike.
     */
    public ClubExchangesConfig getExchangesConfig(String action) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(action, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangesConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangesConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Does not send the member id or the WS user id. With no country id it calls the plain member
     * action; with one it calls the cities endpoint using the same action name.
     */
    public List<ClubExchangeCountry> getCountriesClubExchanges(String action, String clubExchangeId, String countryId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();

            // Maps null to "" so that TextUtils.isEmpty can route null and empty country ids the
            // same way.
            String countryIdParam = (countryId == null) ? "" : countryId;

            try
            {
                String token = TokenHelper.getToken(this);
                String response = "";

                if (TextUtils.isEmpty(countryIdParam))
                    response = proxy.getServerMemberAction(action, context.getCurrentIdClub(), clubExchangeId, "75", serverDeviceValue, context.getUserType(), token);
                else
                    response = proxy.getServerExchangesCitiesAction(action, context.getCurrentIdClub(), clubExchangeId, countryIdParam, "75", serverDeviceValue, context.getUserType(), token);


                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangeCountry>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangeCountry>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same routing as getCountriesClubExchanges, only the element type differs. Callers pick the
     * action that matches the type, because the JSON is mapped to whatever the caller asks for.
     */
    public List<ClubExchangeCity> getCitiesClubExchanges(String action, String clubExchangeId, String countryId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();

            String countryIdParam = (countryId == null) ? "" : countryId;

            try
            {
                String token = TokenHelper.getToken(this);
                String response = "";

                if (TextUtils.isEmpty(countryIdParam))
                    response = proxy.getServerMemberAction(action, context.getCurrentIdClub(), clubExchangeId, "75", serverDeviceValue, context.getUserType(), token);
                else
                    response = proxy.getServerExchangesCitiesAction(action, context.getCurrentIdClub(), clubExchangeId, countryIdParam, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangeCity>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangeCity>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The envelope data is one object here. Status true with no data returns null.
     */
    public CaddiesRequestConfig getCaddiesConfig() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigRequestCaddies, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<CaddiesRequestConfig> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<CaddiesRequestConfig>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Employees get the agenda club list and other users get the request list. The choice is made
     * inside the try, so a null user type becomes TimeOutException.
     */
    public List<CaddiesRequestClubes> getClubesCaddies() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
           try
            {
                String token = TokenHelper.getToken(this);
                String serverAction = serverActionGetClubesRequestCaddies;
                if (context.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = serverActionGetEmployeeClubesRequestCaddies;

                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<CaddiesRequestClubes>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CaddiesRequestClubes>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * clubId is the target club and travels separately from getCurrentIdClub(), which is still
     * sent as the current club. A null data list returns null.
     */
    public List<CaddiesRequestServices> getServicesCaddies(String clubId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
           try
            {
                String token = TokenHelper.getToken(this);
                // Goes through getServiceCaddie rather than getServerMemberUserAction, because
                // this endpoint also takes the target club id.
                String response = proxy.getServiceCaddie(serverActionGetServicesRequestCaddies, context.getCurrentIdClub(), clubId, context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<CaddiesRequestServices>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CaddiesRequestServices>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the dates that can be booked for caddies in the given month and year. On a false
     * status it throws ServerDataException with the server message. On empty or unparsable JSON it
     * returns null.
     */
    public List<CaddiesRequestDates> getDatesCaddies(String currentMonth, String currentYear)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestDates> datesCaddies = null;
        // With no context there is no club or member to send, so the method returns before any
        // network work.
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        // This runs outside the try, so anything thrown while reading member info reaches the
        // caller as it is and is not turned into TimeOutException.
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getDatesCaddie(serverActionGetDatesRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentMonth,
                    currentYear,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),token);
            // The null test comes first. TextUtils.isEmpty also accepts null, so either check
            // alone would cover both cases.
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return datesCaddies;

            if(this.mMapper == null)
                return datesCaddies;

            // The anonymous TypeReference keeps the generic List element type, which Jackson needs
            // in order to build CaddiesRequestDates objects instead of maps.
            ClubServerResponse<List<CaddiesRequestDates>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestDates>>>(){});

            // A false status becomes an exception, so callers can tell a server refusal apart from
            // a null "no data" result.
            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                datesCaddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return datesCaddies;
    }

    /**
     * Returns availability by hour for a date. firstHour and numberHours are passed through as
     * strings without any checks. Errors are handled the same way as in getDatesCaddies.
     */
    public List<CaddiesRequestHourElement> getHourElementsCaddies(String currentDate, String firstHour, String numberHours)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestHourElement> hourCaddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getHoursElementCaddies(serverActionGetHourElementsRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentDate,
                    firstHour,
                    numberHours,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return hourCaddies;

            if(this.mMapper == null)
                return hourCaddies;

            ClubServerResponse<List<CaddiesRequestHourElement>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestHourElement>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                hourCaddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return hourCaddies;
    }

    /**
     * Returns the caddies free for the chosen date, hour window, course, hole and service time.
     * All filters are forwarded unchanged.
     */
    public List<CaddiesRequestCaddies> getCaddiesRequest(String currentDate, String firstHour, String numberHours, String idCourse, String idHole, String idServiceTime)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestCaddies> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getCaddiesRequest(serverActionGetCaddiesRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentDate,
                    firstHour,
                    numberHours,
                    idCourse,
                    idHole,
                    idServiceTime,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<List<CaddiesRequestCaddies>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestCaddies>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Get the state of the caddie requests
     */

    public ClubServerResponse<List<CaddiesStatusRequest>> getStateCaddiesRequest()
            throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse<List<CaddiesStatusRequest>> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetStatusRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            // The parsed envelope is kept even though status is checked afterward. On a false
            // status the exception is thrown instead of returning it.
            caddies =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesStatusRequest>>>(){});

            if(!caddies.status) {
                throw new ServerDataException(caddies.message);
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Returns the reservations for the month, as a member or as an employee.
     */
    public List<CaddiesReservationRequest> getCaddiesMemberReservation(String currentMonth)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesReservationRequest> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            String serviceId = serverActionGetMemberRequestCaddies;
            // A user type equal to "Empleado", ignoring case, switches to the employee action. Any
            // other value, including other casing variants of other types, uses the member action.
            // A null user type would throw here and surface as TimeOutException.
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serviceId = serverActionGetEmployeeRequestCaddies;
            jsonResponse = this.proxy.getCaddiesMemberRequest(serviceId,
                    clubContext.getCurrentIdClub(),
                    currentMonth,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<List<CaddiesReservationRequest>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesReservationRequest>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Returns a single schedule object, not a list. It is null when data is missing.
     */
    public CaddiesScheduleCaddie getCaddiesSchedule()
            throws IOException, TimeOutException,ServerDataException {
        CaddiesScheduleCaddie caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetScheduleCaddies,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<CaddiesScheduleCaddie> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<CaddiesScheduleCaddie>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Get polls history
     */

    public List<PollHistory> getPollsHistory(final String actionUserLogged, final String DATE, final String clubId)
            throws IOException, TimeOutException, ServerDataException {
        List<PollHistory> pollHistories = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            // DATE is forwarded unchanged. Its format is whatever the server expects.
            jsonResponse = this.proxy.getServerPollsDateMemberAction(actionUserLogged,
                    clubContext.getCurrentIdClub(),
                    clubId,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    DATE,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return pollHistories;

            if (this.mMapper == null)
                return pollHistories;

            ClubServerResponse<List<PollHistory>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<PollHistory>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            // Null data is treated as an error here, while the caddie methods return null instead.
            if (serverResponse.data != null) {
                pollHistories = serverResponse.data;
            } else {
                throw new ServerDataException(serverErrorData);
            }

        } catch (JsonProcessingException e) {
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return pollHistories;
    }

    /**
     * Get voting history
     *
     * @param votingDate
     */
    public List<VotingHistory> getVotingHistory(final String serviceName, final String votingDate)
            throws IOException, TimeOutException, ServerDataException {
        List<VotingHistory> votingHistories = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerDateMemberAction(serviceName,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    votingDate,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return votingHistories;

            if (this.mMapper == null)
                return votingHistories;

            ClubServerResponse<List<VotingHistory>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<VotingHistory>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if (serverResponse.data != null) {
                votingHistories = serverResponse.data;
            } else {
                throw new ServerDataException(serverErrorData);
            }

        } catch (JsonProcessingException e) {
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return votingHistories;
    }

    /**
     * Get raffle services
     */

    public List<ClubRaffleService> getRaffleServices()
            throws IOException, TimeOutException, ServerDataException {
        List<ClubRaffleService> clubRaffleServices = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionRaffleServices,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return clubRaffleServices;

            if (this.mMapper == null)
                return clubRaffleServices;

            ClubServerResponse<List<ClubRaffleService>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleService>>>() {
            });

            if (!serverResponse.status) {
                // The message is the prefix, a space, and the server text. With an empty prefix it
                // begins with a single space.
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            clubRaffleServices = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return clubRaffleServices;
    }

    /**
     * Returns the raffle dates for idService. Null data gives a null result, not an error.
     */
    public List<ClubRaffleDate> getDatesRaffle(String idService)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubRaffleDate> dates = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getDateRaffle(serverActionRaffleDates,
                    clubContext.getCurrentIdClub(),
                    idService,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return dates;

            if(this.mMapper == null)
                return dates;

            ClubServerResponse<List<ClubRaffleDate>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleDate>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            dates = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return dates;
    }

    /**
     * Searches club members for a raffle by filterText, restricted to the given service and date.
     */
    public List<ClubMember> getClubMembersRaffleFilter(String filterText, String idService, String idDate)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubMember> members = null;
        // Returns the still-null list, which is the same as returning null directly.
        if(this.gContext == null)
            return members;

        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {

            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getSearchMemberRaffleQuery(serverActionRaffleMembers,
                    clubContext.getCurrentIdClub(),
                    filterText,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    idService,
                    idDate,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);

            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return members;

            if(this.mMapper == null)
                return members;

            ClubServerResponse<List<ClubMember>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubMember>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            // Missing data is an error here. The message repeats the server text, even though
            // status was true.
            if(serverResponse.data == null){
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            members = serverResponse.data;


        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return members;

    }

    /**
     * The server wraps the list in a ClubRaffleElementsResponse. Only its elements field is
     * returned.
     */
    public List<ClubRaffleElement> getElementsRaffle(String idDate, String idService)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubRaffleElement> elements = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            // The argument order differs from getDatesRaffle: here the date and service ids come
            // after the user id.
            jsonResponse = this.proxy.getRaffleElements(serverActionRaffleElements,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    idDate,
                    idService,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return elements;

            if(this.mMapper == null)
                return elements;

            ClubServerResponse<ClubRaffleElementsResponse> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<ClubRaffleElementsResponse>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            // Both a missing wrapper and a missing list are errors, so a successful return is
            // never null.
            if(serverResponse.data == null || serverResponse.data.elements==null){
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            elements = serverResponse.data.elements;


        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return elements;
    }

    /**
     * Returns the current user's raffle reservations. Null data with status true is passed through
     * as null.
     */
    public List<ClubRaffleMyReservation> getRaffleReservationsUser()
            throws IOException, TimeOutException, ServerDataException {
        List<ClubRaffleMyReservation> clubRaffleMyReservations = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetUserRaffleServices,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return clubRaffleMyReservations;

            if (this.mMapper == null)
                return clubRaffleMyReservations;

            ClubServerResponse<List<ClubRaffleMyReservation>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleMyReservation>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            clubRaffleMyReservations = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return clubRaffleMyReservations;
    }


    /**
     * Returns the labor reject types for the given accident option and labor id. Returns null on
     * empty JSON, a JSON parse error or a missing data field. Throws ServerDataException when the
     * server reports status false.
     */
    public List<LaborRejectType> getLaborRejectTypes(String accidentOption, String laborId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        // This runs outside the try block, so any exception from getMemberInfo reaches the caller
        // as is and is not wrapped in TimeOutException.
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getLaborRejectedTypesUserAction(accidentOption, context.getCurrentIdClub(),
                laborId, context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<LaborRejectType>> resp = null;
            // An empty or null body is treated as "no result" rather than as an error.
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            // The anonymous TypeReference subclass keeps the full generic type at runtime. A plain
            // class literal would lose the element type to erasure, and Jackson would build maps
            // instead of LaborRejectType objects.
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<LaborRejectType>>>() {
                });
            // A well-formed envelope with status false becomes a ServerDataException carrying the
            // server's message.
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Fetches the carpool configuration for the current club and member. Null and exception
     * behavior is the same as in getLaborRejectTypes.
     */
    public CarpoolConfig getCarpoolConfig()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetConfigCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<CarpoolConfig> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<CarpoolConfig>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Lists available carpool trips between the two locations. Both locations are passed to the
     * proxy unchanged, with no check here.
     */
    public List<CarpoolResponse> getCarpoolAvalaibles(String startLocation, String endLocation)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getCarpoolAvalaiblesAction(serverActionGetCarpoolAvalaibles, startLocation, endLocation,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<CarpoolResponse>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolResponse>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }


    /*PROMESA SERVER IMPLEMENTACIÓN PARA EL TIPO DE ver mis transportes publicados**/
    public List<CarpoolResponse> getCarpoolMyPublications()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetMyPublicationsCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<List<CarpoolResponse>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolResponse>>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /*PROMESA SERVER IMPLEMENTACIÓN PARA VER LOS transportes QUE YO HE SOLICITADO**/
    public List<CarpoolMyRequest> getCarpoolMyRequests()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetMyRequestCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<List<CarpoolMyRequest>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolMyRequest>>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET ENTIDAD PARA LAS RESERVAS EN HORARIO*/
    public ReservationsTimeTableConfig getReservationsTimeTableConfig(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableConfig,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<ReservationsTimeTableConfig> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<ReservationsTimeTableConfig>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ClubReservationsTimeTableService> getReservationsTimeTableServices(String idModule, String idChild)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationsTimeTableServices( serverActionReservationsTimeTableServices,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token, idChild );
            ClubServerResponse<List<ClubReservationsTimeTableService>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ClubReservationsTimeTableService>>>() {
                });
            // The message is prefixed with serverErrorResponse, so the text differs from the other
            // methods that pass resp.message alone.
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA DE HIJOS DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ReservationsTimeTableChild> getReservationsTimeTableChild(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableChildList,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<ReservationsTimeTableChild>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableChild>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA MY RESERVATIONS DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ReservationsTimeTableMyReservations> getReservationsTimeTableMyReservations(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableMyReservations,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<ReservationsTimeTableMyReservations>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableMyReservations>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO HORAS ELEMENTOS RESERVA EN HORARIO*/
    public List<ReservationsTimeTableElements> getReservationsTimeTableElements(String idModule, String idActivityGroup, String idChild)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationsTimeTableElements( serverActionReservationsTimeTableElements,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token, idChild, idActivityGroup);
            ClubServerResponse<List<ReservationsTimeTableElements>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableElements>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO INVITADO RESERVA EN HORARIO*/
    public ArrayList<ReservationsTimeTableGuest> getReservationsTimeTableGuestList(String idModule, String dateReservation)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerReservationTimeTableGuest( serverActionReservationsTimeTableGuestList,dateReservation,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token  );
            ClubServerResponse<ArrayList<ReservationsTimeTableGuest>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<ArrayList<ReservationsTimeTableGuest>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO DE PARAMETROS DE CONFIGURACIÓN BENEFITS**/
    public BenefitConfiguration getConfigBenefit(String action, String idModule, String userId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerUserActionModuleID( action,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), userId, "75",
                serverDeviceValue, context.getUserType(), token  );
            ClubServerResponse<BenefitConfiguration> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<BenefitConfiguration>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return  resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO PARAMETROS DE PAGO EN LA RESERVA*/
    public ClubServerResponse<PayReservationLaterReservation> getDataPayReservation(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationPayParams( serverActionPayReservationParameters,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<PayReservationLaterReservation> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<PayReservationLaterReservation>>() {
                });
            return  resp;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /***** promesa obtención de tikets descuento*/
    public List<TicketDiscount> getTicketsServiceReservation(String idmember, String movementCode, String serviceId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerServiceMemberAction( servergetActionTicketDiscountReservation,context.getCurrentIdClub(),serviceId,movementCode,
                idmember, "75", serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<TicketDiscount>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<TicketDiscount>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            // Unlike the other list methods, a missing data field here raises ServerDataException
            // with the server message instead of returning null. A non-null result is guaranteed
            // on success.
            if(resp.data == null)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }


    /**
     * Returns the form fields for an external guest. The proxy receives emailGuest, areaService
     * and dateSelected in the opposite order to this method's parameters. A successful reply with
     * no data throws ServerDataException rather than returning null.
     */
    public List<ClubField> getExternalGuestFieldsService(String dateSelected, String areaService, String emailGuest) throws IOException, TimeOutException, ServerDataException {


        String result = "";
        List<ClubField> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                // The same literal is assigned in every method and passed in the app-version slot
                // of each proxy call.
                String payMethod = "75";
                // Despite its name, this variable holds getUserType(), and the proxy receives it
                // as the user type.
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerServiceMemberAction(servergetActionExternalGuestReservation, idClub, emailGuest, areaService, dateSelected, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubField>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * Only the first element of the data list is returned. A successful reply whose list is null
     * or empty throws ServerDataException.
     */
    public ClubPublicNewsConfig getPublicNewsConfig() throws IOException, TimeOutException, ServerDataException {
        String result = "";
        ClubPublicNewsConfig responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerAction(servergetActionPublicConfigNews, idClub, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubPublicNewsConfig>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubPublicNewsConfig>>>() {
                    });
                    if (response.status) {
                        if (response.data != null && response.data.size() > 0) {
                            responseService = response.data.get(0);
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * A successful reply with null data throws ServerDataException. An empty list is returned as
     * it is.
     */
    public List<ClubPublicNews> getNewsPublic() throws IOException, TimeOutException, ServerDataException {

        String result = "";
        List<ClubPublicNews> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerAction(servergetActionPublicNews, idClub, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubPublicNews>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubPublicNews>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * Builds a form post instead of calling a named proxy action.
     */
    public List<PayWompiFont> getWompiPaysFonts(PayWompiConfig config) throws IOException, TimeOutException, ServerDataException {

        String result = "";
        List<PayWompiFont> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // This lookup sits outside the try block. If getMemberInfo fails, the exception
            // reaches the caller as it is, without being turned into TimeOutException. The value
            // read here is not used; the member id is read again below.
            String member_id = clubContext.getMemberInfo(null).idMember;
            try {


                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                // LinkedMultiValueMap keeps the order in which keys are added. If a key is added
                // twice, it keeps both values, so an extra param with the same name as a general
                // key is sent twice.
                MultiValueMap<String, Object> mvm = new LinkedMultiValueMap<String, Object>();
                mvm.add("action", "getfuentespagowompi");
                mvm.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
                // Extra params from the config go in before the general ones. A null config or a
                // null list adds nothing.
                if (config != null && config.extraParams != null) {
                    for (PayWompiExtraParams param : config.extraParams) {
                        mvm.add(param.key, param.value);
                    }
                }
                mvm.add("IDClub", clubContext.getCurrentIdClub());
                // The app-version key carries the same literal that the other methods pass as
                // payMethod.
                mvm.add(serverAppVersion, payMethod);
                mvm.add(serverDevice, serverDeviceValue);
                mvm.add(serverTypeApp, clubContext.getUserType());
                mvm.add("TokenID", token);
                mvm.add("LANG", clubContext.getCurrentLocaleLanguage());
                mvm.add("TokenSesion", clubContext.getSessionToken());

                result = proxy.setServerPost(mvm);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<PayWompiFont>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PayWompiFont>>>() {
                    });
                    if (response.status) {
                        // Unlike most methods here, a successful reply with null data is returned
                        // as null without throwing.
                        responseService = response.data;

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * dateFilter is passed in the value slot of getServerMemberUserAction, next to the user-id key
     * name. A successful reply with null data throws ServerDataException.
     */
    public List<ClubCheckingLaborExtraHour> getCheckingLaborExtraHours(String dateFilter) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        List<ClubCheckingLaborExtraHour> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionGetMyExtraHoursChekingLabor, idClub, clubContext.getKeyParamWSUserId(), dateFilter, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubCheckingLaborExtraHour>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubCheckingLaborExtraHour>>>() {
                    });
                    ;
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * The member id is read inside the try block here, so a failure in getMemberInfo becomes
     * TimeOutException. A successful reply with null data returns null.
     */
    public ClubPhotoValidation validateUserChangePhoto() throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubPhotoValidation responseService = null;
        if (gContext != null) {
            try {
                ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String member_id = clubContext.getMemberInfo(null).idMember;
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionValidateChangePhoto, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubPhotoValidation> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubPhotoValidation>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        }
                    } else {
                        // This message is the server text alone, without the serverErrorResponse
                        // prefix used in other methods.
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * elementId goes last in the proxy call even though it is the third parameter here. Only
     * data.hours is returned; a successful reply with a null body or null hours returns null.
     */
    public List<ClubResDateHours> getReservationDateHoursFilters(String serviceId, String dateSelected, String elementId, String filterType, String filterValue) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        List<ClubResDateHours> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getReservationHoursAction(serviceId, dateSelected, idClub, filterType, filterValue, payMethod, serverDeviceValue, member_login_email, token, elementId);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubResDateHour> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubResDateHour>>() {
                    });
                    if (response.status) {
                        if (response.data != null && response.data.hours != null) {
                            responseService = response.data.hours;
                        }
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * A successful reply is returned as-is, so its data may be null.
     */
    public ClubMyResRecord getMyReservationRecords() throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubMyResRecord responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // This lookup is outside the try block, so an exception here is not turned into
            // TimeOutException.
            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionGetReservationRecords, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubMyResRecord> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubMyResRecord>>() {
                    });


                    if (response.status) {
                        responseService = response.data;
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * action is supplied by the caller instead of a fixed field, so one method serves several
     * billing queries.
     */
    public ClubBillingResponse getUserBillings(String action, String dateInit, String dateEnd, String typeFilter, String valueFilter, String moduleId) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubBillingResponse responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getDateInitEndMemberAction(action, moduleId, idClub, clubContext.getKeyParamWSUserId(), member_id, dateInit, dateEnd, typeFilter, valueFilter, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubBillingResponse>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                    });


                    if (response.status) {
                        if (response.data != null) {
                            // Only the first list element is used. An empty list throws
                            // IndexOutOfBoundsException, which the catch-all reports as
                            // TimeOutException. A null first element throws ServerDataException,
                            // while a null list returns null.
                            responseService = response.data.get(0);
                            if (responseService == null) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * A successful reply is returned as-is, so its data may be null.
     */
    public ClubBillingConfig getConfigBilling(String moduleId) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubBillingConfig responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // This lookup is outside the try block, so an exception here reaches the caller
            // without being turned into TimeOutException.
            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserActionModuleID(serverActionGetConfigBilling, moduleId, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubBillingConfig> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubBillingConfig>>() {
                    });


                    if (response.status) {
                        responseService = response.data;
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * The proxy receives dateSelected and idService after the token. A successful reply with null
     * data throws ServerDataException.
     */
    public List<ClubResGuestPrev> getPreviusExternalGuestReservation(String areaId, String dateSelected, String emailGuest, String idService) throws IOException, TimeOutException, ServerDataException {


        String result = "";
        List<ClubResGuestPrev> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServicePrevGuest(servergetActionPrevExternalGuest, idClub, emailGuest, areaId, payMethod, serverDeviceValue, member_login_email, token, dateSelected, idService);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubResGuestPrev>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubResGuestPrev>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * A successful reply may return null data. A failure in getMemberInfo is outside the try
     * block, so it is not turned into TimeOutException.
     */
    public ClubGalleryPhoto getInfoPhotoDetail(String idPhoto, String idGallery) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubGalleryPhoto responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String member_id = clubContext.getMemberInfo(null).idMember;
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getGalleryDetailPhoto(idPhoto, idGallery, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubGalleryPhoto> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubGalleryPhoto>>() {
                    });
                    if (response.status) {
                        responseService = response.data;

                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * This method does not check gContext. It adds the general user params to the caller's map, so
     * the caller's map is changed.
     */
    public ClubServerResponse sendAnalyticApp(MultiValueMap mvm) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        ClubServerResponse response;
        String result = "";
        try {
            // putAll replaces the whole value list for any key that also appears in the general
            // params. The caller's value for that key is lost.
            mvm.putAll(getPostGeneralUserParams());
            result = proxy.setServerPost(mvm);

            // A null result passes TextUtils.isEmpty as empty, so no separate null check is needed
            // here.
            if (!TextUtils.isEmpty(result) && mMapper != null) {
                response = mMapper.readValue(result, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (response.status) {
                    return response;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + response.message);
                }
            }


        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());
        } catch (ServerDataException sde) {
            throw sde;
        } catch (IOException e) {

            throw e;
        } catch (Exception e2) {

            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Returns the parsed reply whatever its status, so the caller must check status and message
     * itself. ServerDataException is declared but is never thrown inside this method.
     */
    public ClubServerResponse validateCodeReservationExternalGuest(String codeValidate, String nombreInvi,
                                                                   String numdocInvi, String telfInvi, String email, String serviceId, String tipoinvi, String pickerIdInvitado) throws IOException, TimeOutException, ServerDataException {          //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubServerResponse response;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.validateCodeReservationExternalGuest(serverActionGetValidateExternalCode, codeValidate, idClub, pickerIdInvitado, nombreInvi, numdocInvi, telfInvi, email, payMethod, serverDeviceValue, member_login_email, token, tipoinvi, serviceId);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    // The raw type means data is deserialized without a target type, so Jackson
                    // builds generic maps and lists.
                    response = mMapper.readValue(result, new TypeReference<ClubServerResponse>() {
                    });
                    return response;
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //Reservas
    public List<ClubResField> getFieldsEditionReservation(String idReservation, String fieldCode,
                                                          String keyValue) throws IOException,TimeOutException,ServerDataException {
        // Stays null when there is no context, no usable body, unparsable JSON or null data, so
        // callers must handle null as well as the declared exceptions.
        List<ClubResField> editReservationData = null;
        if (gContext != null) {
            // Assumes the application context is a ClubApplication; any other type causes a
            // ClassCastException outside the try, which propagates uncaught.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // Resolved inside the try, so a failure while reading the member id is reported as
                // a TimeOutException.
                String idMember = clubContext.getMemberInfo(null).idMember;
                String serverRes = proxy.getFieldsReservationForEdit("getcamposreservaparaeditar",
                        clubContext.getCurrentIdClub(), idReservation, fieldCode, keyValue,
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor
                );

                // An empty or null body, or a missing mapper, is not an error here: the method
                // returns null without contacting the caller.
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<List<ClubResField>> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<List<ClubResField>>>() {
                    });
                    // A response with status false is turned into a ServerDataException carrying
                    // the server message, and a parsed body with null data still returns null.
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    if (responseData.data != null)
                        editReservationData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return editReservationData;
    }
    //Invoice payment
    public ClubServerResponse<PayBillingRes> sendBillingPay(MultiValueMap postParams) throws IOException, JsonProcessingException,TimeOutException,ServerDataException {
        ClubServerResponse<PayBillingRes> response = null;
        try {
            if (gContext != null) {
                postParams.putAll(getPostGeneralUserParams());
                String serverRes = proxy.setServerPost(postParams);
                if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PayBillingRes> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayBillingRes>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    response = responseData;
                }
            }
        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }
    //Invoice Detail
    public ClubBillingDetailPay getBillingDetailItems(String idInvoice, String keyParam1, String keyparam2) throws IOException,TimeOutException,ServerDataException {
        ClubBillingDetailPay invoiceDetailData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // Resolved before the try, so a failure here escapes as a raw runtime exception rather
            // than a TimeOutException.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String serverRes = proxy.getBillingDetailItems("getdetallefacturadetallado", keyParam1,keyparam2,idInvoice,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubBillingDetailPay> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubBillingDetailPay>>() {
                    });
                    // Unlike most methods, the message is used alone without the
                    // serverErrorResponse prefix.
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    invoiceDetailData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return invoiceDetailData;
    }

    //PAYMENT METHODS ==============================================================================================
    public ClubServerResponse<PayResponse> setGuestPay(MultiValueMap postParams) throws IOException,TimeOutException,ServerDataException {
        ClubServerResponse<PayResponse> response = null;
        try {
            // The general parameters are added without a context check, and the caller's map is
            // modified in place.
            postParams.putAll(getPostGeneralParams());
            String serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                ClubServerResponse<PayResponse> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayResponse>>() {
                });
                if (!responseData.status)
                    throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                response = responseData;
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        } catch (ServerDataException e) {
            throw e;
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * Returns the raw response with its status unchecked, so the caller must inspect status and
     * message itself. A false status never throws here.
     */
    public ClubServerResponse validatePayGuest(MultiValueMap postParams) throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse response = null;
        String serverRes;
        try {
            postParams.putAll(getPostGeneralParams());
            serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                response = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse>() {
                });
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }

    public  ReservationDetailEvent getReservationEventDetail(String keyTypeCategory, String idElement) throws IOException, TimeOutException,ServerDataException {
        ReservationDetailEvent eventDetail = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String idMember = clubContext.getMemberInfo(null).idMember;
                String serverRes = proxy.getReservationEventDetail(
                        "getinformaciondetalleservicio",clubContext.getCurrentIdClub(), idElement
                        , keyTypeCategory, "75", serverDeviceValue
                        , clubContext.getUserType(), tokenInterceptor, clubContext.getKeyParamWSUserId(), idMember);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ReservationDetailEvent> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ReservationDetailEvent>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Null data is treated as a failure here, so a successful call always returns
                    // a non-null value or throws.
                    if (responseData.data != null)
                        eventDetail = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return eventDetail;
    }

    public PartnersInfo getPartnersInfoServiceReservation(String keyIdActionSearch, String keyIdSearch, String keyValue,
                                                          String idMemberSearch, String keyIdType, String keyNameSearch) throws IOException, TimeOutException,ServerDataException {
        PartnersInfo partnersInfoRes = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String serverRes = proxy.getServiceElementAction(
                        "getinfohabilitarsolicitudpartner", clubContext.getCurrentIdClub(),
                        keyIdType, keyIdActionSearch,
                        keyIdSearch, keyValue, keyNameSearch,
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor,clubContext.getKeyParamWSUserId(), idMemberSearch);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PartnersInfo> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PartnersInfo>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Null data with a true status is still reported as a ServerDataException, so
                    // callers never receive null from a parsed response.
                    if (responseData.data != null)
                        partnersInfoRes = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersInfoRes;
    }

    public PartnersReservationInfo getPartnersInfoReservation(String keyParam1, String keyParam2,
                                                              String keyParam3, String keyParam4) throws IOException, TimeOutException,ServerDataException {
        PartnersReservationInfo partnersInfoRes = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // The key parameters are passed in a different order from the method's own
                // parameter order; the proxy signature fixes which argument goes where.
                String serverRes = proxy.getReservationPartnerInfo(
                        "getinfoelementoreservadosolicitudpartner", clubContext.getCurrentIdClub()
                        ,keyParam4, keyParam1,
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor,clubContext.getKeyParamWSUserId(), keyParam3, keyParam2);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PartnersReservationInfo> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PartnersReservationInfo>>() {

                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Same rule as the status check: a response without data is raised as a server
                    // error.
                    if (responseData.data != null)
                        partnersInfoRes = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersInfoRes;
    }

    public List<PartnersReservationMember> getMyPartnerReservationApplications() throws IOException, TimeOutException,ServerDataException {
        String res;
        List<PartnersReservationMember> partnerReservationUserApplicationList = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getServerMemberUserAction("getpostulacionesreservasocio", clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<List<PartnersReservationMember>> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<List<PartnersReservationMember>>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    // Data is taken as is, so a successful response may still return a null list.
                    partnerReservationUserApplicationList = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnerReservationUserApplicationList;
    }

    public PartnersMyReservationRequest getMyReservationPartnerRequest(String idReservation) throws IOException, TimeOutException,ServerDataException {
        String res;
        PartnersMyReservationRequest partnersMyReservationRequest = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getReservationUserAction("getsolicitudespartnerreservasocio", idReservation, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<PartnersMyReservationRequest> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<PartnersMyReservationRequest>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    // A true status with no data returns null rather than throwing.
                    partnersMyReservationRequest = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersMyReservationRequest;
    }

    /**
     * The caller supplies the server action name. The whole response is returned and its status is
     * not checked, so a false status reaches the caller without an exception.
     */
    public ClubServerResponse<PayEventLaterReservation> getDataPayEvent(String typeKey, String action, String idParam) throws IOException, TimeOutException,
           ServerDataException {
        ClubServerResponse<PayEventLaterReservation> responseData = null;
        String serverRes;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                serverRes = proxy.getEventPayParams(action, typeKey, idParam, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                // A missing or empty body leaves the result null, the same outcome as having no
                // context.
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayEventLaterReservation>>() {
                    });
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return responseData;
    }

    //SYSTEM CONFIG ENDPOINT======================================================================================================================
    public ClubAccessConfiguration getConfigAccess() throws IOException,TimeOutException,ServerDataException {

        // Null data is accepted and returned as null, unlike the partner lookups, which throw on
        // null data.
        ClubAccessConfiguration accessData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // Uses the action name held in serverActionGetConfigAccess instead of a literal,
                // and sends neither the member nor the user key.
                String serverRes = proxy.getServerAction(serverActionGetConfigAccess, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubAccessConfiguration> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubAccessConfiguration>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    if (responseData.data != null)
                        accessData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return accessData;
    }

    /**
     * Returns the whole parsed response without checking its status, so verification failures are
     * read by the caller from status and message.
     */
    public ClubServerResponse<ClubResSelfloopVerification> verifiySelfLoops(String idSL, String typeKey, String dateRes,
                                                                            String dateEnd) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<ClubResSelfloopVerification> selfLoopVerification = null;

        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            // Read here but not sent in the request; a failure to obtain it still escapes outside
            // the try.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
               // The end date is passed before the start date; the proxy signature decides which
               // slot each value fills.
               String serverRes = proxy.getActionSelfLoopsReservation("verificainformacionselfloops", clubContext.getCurrentIdClub(),
                       typeKey, idSL, dateEnd, dateRes,
                       "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    selfLoopVerification = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubResSelfloopVerification>>() {
                    });
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return selfLoopVerification;
    }

    public ClubInfoSelfloop getSelfLoopData(String keyIdActionSearch, String typeKey,
                                            String idSelfloop, String dateSelfloop) throws IOException, TimeOutException,ServerDataException {

        ClubInfoSelfloop selfloopData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // The action key and selfloop id are passed in a different order from the method's
                // own parameters.
                String serverRes = proxy.getActionSelfLoopsReservation("getinformacionselfloops", clubContext.getCurrentIdClub(),
                        typeKey, keyIdActionSearch, dateSelfloop, idSelfloop,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubInfoSelfloop> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubInfoSelfloop>>() {
                    });
                    // Status is not checked here: data is returned even when status is false, and
                    // may be null.
                    selfloopData = responseData.data;
                }
            }  catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return selfloopData;
    }

    public ClubEditProfileValidation validateUserEditProfile()  throws IOException,TimeOutException,ServerDataException {
        String res;
        ClubEditProfileValidation clubEditProfileValidation = null;
        if (gContext != null) {
            // The context lookup sits inside the try, so a failed cast or missing member is
            // reported as a TimeOutException here.
            try {
                ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                        getContext();
                String idMember = clubContext.getMemberInfo(null).idMember;
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getServerMemberUserAction("validareditarperfilusuario", clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<ClubEditProfileValidation> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<ClubEditProfileValidation>>() {
                    });
                    // A false status raises the server message alone; a true status with null data
                    // returns null.
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    if (responseData.data != null)
                        clubEditProfileValidation = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubEditProfileValidation;
    }

    /**
     * Same handling as validatePayGuest: status is not checked and any non-JSON failure becomes a
     * TimeOutException.
     */
    public ClubServerResponse validatePayDigitalWallet(MultiValueMap postParams) throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse response = null;
        String serverRes;
        try {
            postParams.putAll(getPostGeneralParams());
            serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                response = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse>() {
                });
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }
}//class
