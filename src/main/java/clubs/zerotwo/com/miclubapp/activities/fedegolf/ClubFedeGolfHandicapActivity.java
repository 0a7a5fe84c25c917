/*
 * Restores the last saved club, course and tee with its handicap from mContext, shows them, and
 * loads the player's games. Choosing is a chain: each level's list is fetched on a background
 * thread, offered in a single-choice dialog on the main thread, and a choice clears the levels
 * below it and the handicap. showSelection reveals each next field only after the one before is
 * chosen. calculateHandicap needs all three choices and saves them with the result for the next
 * visit.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Handicap of a federation player (extra ARG_PAR_FEDEGOLF_USER): choose the club, course and tee,
 * work out the handicap, and the games it comes from. The last choice and handicap are kept on the
 * device and shown again next time.
 */
@EActivity
public class ClubFedeGolfHandicapActivity extends ClubesActivity {

    @Extra("ARG_PAR_FEDEGOLF_USER")
    ClubFedegolfUser user;

    @Bean
    ClubServiceClient service;

    @ViewById
    ViewGroup parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    TextView userName, userCode, clubText, fieldText, brandText, handicapText;
    @ViewById
    Button calculateButton;
    @ViewById
    ListView gamesList;

    /**
     * These three form the chain, and a level is set only after the one above it. The restored
     * copies carry just an id and a name.
     */
    ClubFedegolfClub selectedClub;
    ClubFedegolfField selectedField;
    ClubFedegolfBrand selectedBrand;
    /**
     * This is shown as-is in handicapText; null or empty shows blank.
     */
    String handicap;
    List<ClubFedegolfClub> clubList;
    List<ClubFedegolfField> fieldList;
    List<ClubFedegolfBrand> brandList;
    List<ClubFedegolfHandicapGame> games;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        if (user == null) return;
        userName.setText(user.name + " " + user.lastName);
        userCode.setText(user.codePlayer);

        // The saved ids come from DataCalculateHandicap, and the names come from separately stored
        // strings. So the restored choice shows without any request.
        DataCalculateHandicap data = mContext.getDataHandicap();
        if (data != null) {
            selectedClub = new ClubFedegolfClub();
            selectedClub.id = data.clubId;
            selectedClub.name = mContext.getFedegolfClub();
            selectedField = new ClubFedegolfField();
            selectedField.id = data.fieldId;
            selectedField.name = mContext.getFedegolfField();
            selectedBrand = new ClubFedegolfBrand();
            selectedBrand.id = data.brandId;
            selectedBrand.name = mContext.getFedegolfBrand();
            handicap = mContext.getHandicap();
        }
        showSelection();
        // The games load at once, whatever the selection.
        getGames();
    }

    @Click
    void clubText() {
        getClubs();
    }

    @Click
    void fieldText() {
        // The guards keep the order: a course needs a club, and a tee needs a club and course.
        if (selectedClub != null) getFields();
    }

    @Click
    void brandText() {
        if (selectedClub != null && selectedField != null) getBrands();
    }

    @Click
    void calculateButton() {
        if (selectedClub != null && selectedField != null && selectedBrand != null) calculateHandicap();
    }

    @Background(id = "fedegolf")
    public void getClubs() {
        showProgressDialog(true);
        try {
            clubList = service.getFedegolfClub(user.codePlayer);
            // A null list opens no dialog. The user sees a message only when an exception is
            // thrown.
            if (clubList != null) showClubs();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background(id = "fedegolf")
    public void getFields() {
        showProgressDialog(true);
        try {
            // Courses are asked for by the chosen club, so clubText must have succeeded first.
            fieldList = service.getFedegolfField(selectedClub.id, user.codePlayer);
            if (fieldList != null) showFields();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background(id = "fedegolf")
    public void getBrands() {
        showProgressDialog(true);
        try {
            // Tees need both the club and the course ids.
            brandList = service.getFedegolfBrand(selectedClub.id, selectedField.id, user.codePlayer);
            if (brandList != null) showBrands();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * The handicap for the chosen club, course and tee; it is kept with the choice.
     */
    @Background(id = "fedegolf")
    public void calculateHandicap() {
        showProgressDialog(true);
        try {
            // The service result is turned into text with String.valueOf. Saving happens before
            // the refresh, so the stored values match what is shown and init reads them back next
            // time.
            handicap = String.valueOf(service.getHandicap(mContext.getMemberInfo(null).idMember, selectedClub.id,
                    user.codePlayer, selectedField.id, selectedBrand.id));
            mContext.writeFedolfDefaultValues(selectedClub, selectedBrand, selectedField, handicap);
            showSelection();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Background(id = "fedegolf")
    public void getGames() {
        showProgressDialog(true);
        try {
            // showGames runs even when games is null and then shows an empty list.
            games = service.getHandicapGames(mContext.getMemberInfo(null).idMember, user.codePlayer);
            showGames();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showClubs() {
        // The names array runs parallel to clubList, so the dialog position indexes the list. The
        // first item is preselected.
        String[] names = new String[clubList.size()];
        for (int i = 0; i < clubList.size(); i++) names[i] = clubList.get(i).name;
        showListChoiceDialog(names, 0, getString(R.string.activity_handicap_club_hint), new Chosen() {
            @Override
            void onChosen(int position) {
                // A new club invalidates the course, tee and handicap, so they are cleared. For
                // example, after choosing a club, only the club and course fields show and the
                // handicap is blank.
                selectedClub = clubList.get(position);
                selectedField = null;
                selectedBrand = null;
                handicap = null;
                showSelection();
            }
        });
    }

    @UiThread
    public void showFields() {
        String[] names = new String[fieldList.size()];
        for (int i = 0; i < fieldList.size(); i++) names[i] = fieldList.get(i).name;
        showListChoiceDialog(names, 0, getString(R.string.activity_handicap_field_hint), new Chosen() {
            @Override
            void onChosen(int position) {
                // A new course keeps the club but clears the tee and handicap.
                selectedField = fieldList.get(position);
                selectedBrand = null;
                handicap = null;
                showSelection();
            }
        });
    }

    @UiThread
    public void showBrands() {
        String[] names = new String[brandList.size()];
        for (int i = 0; i < brandList.size(); i++) names[i] = brandList.get(i).name;
        showListChoiceDialog(names, 0, getString(R.string.activity_handicap_brand_hint), new Chosen() {
            @Override
            void onChosen(int position) {
                // A new tee clears only the handicap, so calculate must run again.
                selectedBrand = brandList.get(position);
                handicap = null;
                showSelection();
            }
        });
    }

    @UiThread
    public void showSelection() {
        // Each field shows its name or falls back to its hint. Visibility cascades: the course
        // shows once a club is set, the tee once a course is set, and calculate once a tee is set.
        // A fully restored choice shows all three fields plus the button.
        clubText.setText(selectedClub != null ? selectedClub.name : getString(R.string.activity_handicap_club_hint));
        fieldText.setText(selectedField != null ? selectedField.name : getString(R.string.activity_handicap_field_hint));
        brandText.setText(selectedBrand != null ? selectedBrand.name : getString(R.string.activity_handicap_brand_hint));
        fieldText.setVisibility(selectedClub != null ? View.VISIBLE : View.GONE);
        brandText.setVisibility(selectedField != null ? View.VISIBLE : View.GONE);
        calculateButton.setVisibility(selectedBrand != null ? View.VISIBLE : View.GONE);
        handicapText.setText(TextUtils.isEmpty(handicap) ? "" : handicap);
    }

    @UiThread
    public void showGames() {
        List<String> rows = new ArrayList<>();
        if (games != null) {
            for (ClubFedegolfHandicapGame game : games) {
                // The arguments are, in order, date, club, course, record, score adjust,
                // difference and the two patterns. The placeholders in the string resource must
                // follow this order.
                rows.add(String.format(getString(R.string.activity_handicap_cell_game), game.date, game.club, game.course,
                        game.record, game.scoreAdjust, game.diff, game.curvePattern, game.fieldPattern));
            }
        }
        // Plain text rows use the platform's one-line item layout.
        gamesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * A single choice that reacts only to a real position.
     */
    abstract static class Chosen implements SingleChoiceDialogFragment.SingleChoiceFragmentListener {
        abstract void onChosen(int position);

        @Override
        public void onChoicesSelected(String choice, int position) {
            // Negative positions are ignored, so no choice leaves the selection unchanged; cancel
            // does nothing as well.
            if (position >= 0) onChosen(position);
        }

        @Override
        public void onCancel() {
        }
    }
}
