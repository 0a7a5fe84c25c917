/*
 * Shows one delivery product's details and lets the member choose a quantity and the product's
 * characteristic options before adding it to the current purchase. init reads the product and
 * module id from the intent, looks up that module's DeliveryManager through DeliveryModuleContext,
 * and calls showProducts. showProducts fills the header views, image and clock, then calls
 * repaintFields to build one option row per characteristic. Each option container is tagged with
 * its characteristic id and kept in mResultViews, so checkEmptyField can find it again through
 * getFieldViewById and copy the checked choices back into the characteristic. addProduct validates
 * those choices, hands the product to the manager and returns the chosen count to the caller as
 * the activity result.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are assigned, the click handlers attached and init called by
 * ClubProductDetailActivity_ once the layout is set, so none of them is usable before init runs.
 */
public class ClubProductDetailActivity extends ClubesActivity {

    /**
     * Keys shared by the launching intent and the saved-state bundle; PARAM_COUNT is also put on
     * the result intent that addProduct returns.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
    public static final String PARAM_COUNT = "PARAM_COUNT";

    RelativeLayout parentLayout;

    View mServiceProgressView;

    LinearLayout parentFieldsLayout;

    Button title1;

    TextView title2;

    Button title3;

    TextView title4;

    EditText editText;

    LinearLayout quantityParent;

    CardView parentTextCard;

    TextView tag;

    ImageView image;

    ProgressBar progress;

    Product product;

    /**
     * Created on the thread that builds the activity; the clock runnable posts itself here again
     * every 500 ms while time remains.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    TextView mTurnTimerTextView;

    int idModule;

    /**
     * One container per SELECT, RADIO or CHECKBOX characteristic, each tagged with the
     * characteristic id. It is replaced on every repaintFields, so lookups never reach rows from
     * an earlier pass.
     */
    List<View> mResultViews;

    DelConfig config;
    DeliveryManager deliveryManager;
    DeliveryModuleContext deliveryContext;

    /**
     * countProduct starts at 1, and plus and minus keep it within MIN_COUNT..MAX_COUNT, that is 1
     * to 100.
     */
    static final int MAX_COUNT = 100;
    static final int MIN_COUNT = 1;

    int countProduct = 1;

    ClubMember mMember;

    /**
     * Replaced in init by the module config's moneySimbol when that value is non-empty.
     */
    String formatMoneySymbol = "$";

    /**
     * Products already in the module's current purchase; showProducts shows the countdown clock
     * only when this list is non-empty.
     */
    List<ProductOrder> orderUser;

    View clockContainerLayout;

    /**
     * The base class's layout and progress fields are set first, so its progress and club-info
     * helpers act on this screen's views. idModule falls back to 0 when the intent has no module
     * id.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        product = getIntent().getParcelableExtra(PARAM_PRODUCT);
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        mMember = mContext.getMemberInfo(null);

        deliveryContext = DeliveryModuleContext.getInstance();

        if( deliveryContext != null) {
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            config = deliveryManager.config;
            if (config != null && !TextUtils.isEmpty(config.moneySimbol)) {
                formatMoneySymbol = config.moneySimbol;
            }
        }

        orderUser = deliveryManager.getCurrentPurchase();

        setupClubInfo(true, null);

        showProducts();
    }

    /**
     * Clears the old rows and starts a new mResultViews before building, so repeated calls neither
     * stack duplicate rows nor leave stale lookups. With no characteristics it returns before
     * clearing anything. Types that createView doesn't handle give null and get no row.
     */
    public void repaintFields() {

        if (product.characteristics == null) {
            return;
        }

        parentFieldsLayout.removeAllViews();

        mResultViews = new ArrayList<>();


        for (int i = 0; i < product.characteristics.size(); i++) {
            View view = createView(product.characteristics.get(i));
            if (view != null) {
                parentFieldsLayout.addView(view);
            }
        }
    }

    /**
     * SELECT and RADIO, matched ignoring case, become a RadioGroup with one button per value;
     * CHECKBOX becomes a LinearLayout of check boxes; any other type gives null. Each option's
     * view id is its index in field.values, which checkEmptyField relies on to map checked views
     * back to values.
     */
    private View createView(final ProductCharacteristics field) {

        LayoutInflater inflater;
        inflater = getLayoutInflater();
        if (inflater == null)
            return null;

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                (field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString()))) {

            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_single_choice_cell, null);

            setColor(row);

            RadioGroup rdbGroup = row.findViewById(R.id.myRadioGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ProductCharacteristicValue fieldVal = field.values.get(i);

                    RadioButton rdb = new RadioButton(this);

                    // The price suffix is added only when Utils.checkShowServiceField(hidePrice)
                    // is false; for example, value Cheese with symbol $ gives a label of the form
                    // "Cheese  +$" followed by the number from Utils.getPriceValue.
                    if (!Utils.checkShowServiceField(fieldVal.hidePrice)) {
                        rdb.setText(fieldVal.name + "  +" + formatMoneySymbol + Utils.getPriceValue(fieldVal.valuecost, deliveryManager.config.isAllowDecimal()));
                    } else {
                        rdb.setText(fieldVal.name);
                    }

                    rdb.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    rdb.setTextColor(Color.parseColor("#565656"));

                    // Because the id is the index, getCheckedRadioButtonId returns that index;
                    // with nothing selected RadioGroup returns -1, which matches no value.
                    rdb.setId(i);

                    rdbGroup.addView(rdb);
                }
            }

            TextView title = row.findViewById(R.id.name);
            title.setText(field.getHeaderName(getString(R.string.max_delivery_products)));

            // The tag is what getFieldViewById compares against the characteristic id.
            rdbGroup.setTag(field.id);

            mResultViews.add(rdbGroup);

            return row;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);

            setColor(row);

            LinearLayout rdbGroup =  row.findViewById(R.id.myCheckGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ProductCharacteristicValue fieldVal = field.values.get(i);

                    final CheckBox rdb = new CheckBox(this);

                    if (!Utils.checkShowServiceField(fieldVal.hidePrice)) {
                        rdb.setText(fieldVal.name + "  +" + formatMoneySymbol + Utils.getPriceValue(fieldVal.valuecost, deliveryManager.config.isAllowDecimal()));
                    } else {
                        rdb.setText(fieldVal.name);
                    }

                    rdb.setId(i);

                    rdb.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    rdb.setTextColor(Color.parseColor("#565656"));

                    rdbGroup.addView(rdb);

                    // After each tap, field.valueSelected is refreshed from all the boxes first;
                    // then a box that has just been checked is unchecked again when
                    // maximunAllowedFields() returns false for that refreshed selection.
                    rdb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkEmptyField(field, false);
                            if (!field.maximunAllowedFields() && rdb.isChecked()) {
                                rdb.setChecked(false);
                            }
                        }
                    });
                }
            }

            TextView title = row.findViewById(R.id.name);
            title.setText(field.getHeaderName(getString(R.string.max_delivery_products)));

            rdbGroup.setTag(field.id);

            mResultViews.add(rdbGroup);

            return row;
        }


        return null;
    }

    /**
     * Checks the characteristics in order and stops at the first failure, so with showError set at
     * most one toast appears. A product with no characteristics passes.
     */
    private boolean checkFields(boolean showError) {
        if (product.characteristics == null) {
            return true;
        }

        for (int i = 0; i < product.characteristics.size(); i++) {

            if (!checkEmptyField(product.characteristics.get(i), showError))
                return false;
        }

        return true;
    }

    /**
     * Copies the current on-screen choices into field.valueSelected and valueSelectedString, then
     * rejects a required field left empty, but only when showError is true. A CHECKBOX field whose
     * container can't be found fails at once, while a missing radio group leaves the earlier
     * selection in place.
     */
    private boolean checkEmptyField(final ProductCharacteristics field, boolean showError) {

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            RadioGroup rdbGroup = (RadioGroup) getFieldViewById(field.id);
            if (rdbGroup != null) {
                int radioButtonID = rdbGroup.getCheckedRadioButtonId();

                field.valueSelected = new ArrayList<ProductCharacteristicValue>();
                for (int i = 0; i < field.values.size(); i++) {

                    // For example, checking the third button gives id 2, so values.get(2) becomes
                    // the only selected value and its name the selected string.
                    if (i == radioButtonID) {

                        ProductCharacteristicValue fieldVal = field.values.get(i);
                        field.valueSelected.add(fieldVal);

                        field.valueSelectedString = fieldVal.name;

                        break;
                    }
                }

            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout rdbGroup = (LinearLayout) getFieldViewById(field.id);

            if (rdbGroup == null)
                return false;

            field.valueSelected = new ArrayList<ProductCharacteristicValue>();

            String optionsSelectedStr = "";

            // Children follow the order of field.values, so child i maps to value i. Labels are
            // joined with commas and keep any price suffix; checking "Ham" and "Egg" gives
            // "Ham,Egg".
            for (int i = 0; i < rdbGroup.getChildCount(); i++) {

                CheckBox check = (CheckBox) rdbGroup.getChildAt(i);

                if (check.isChecked()) {

                    ProductCharacteristicValue fieldVal = field.values.get(i);
                    field.valueSelected.add(fieldVal);

                    if (!TextUtils.isEmpty(optionsSelectedStr)) {
                        optionsSelectedStr += ",";
                    }
                    optionsSelectedStr += check.getText().toString();
                }
            }

            field.valueSelectedString = optionsSelectedStr;
        }


        // Reaching this point, a field that is not required, or any call with showError false,
        // returns true.
        if (showError && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            return false;
        }

        return true;
    }

    /**
     * Linear search of mResultViews for the container whose tag equals id; it returns null before
     * repaintFields has run or when no tag matches. RadioGroup extends LinearLayout, so either of
     * the last two branches can match it.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object obj = mResultViews.get(i);

                if (obj instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) obj;

                    if (edit.getTag().equals(id)) {
                        return obj;
                    }
                } else if (obj instanceof RadioGroup) {
                    RadioGroup edit = (RadioGroup) obj;

                    if (edit.getTag().equals(id)) {
                        return obj;
                    }
                } else if (obj instanceof LinearLayout) {
                    LinearLayout edit = (LinearLayout) obj;

                    if (edit.getTag().equals(id)) {
                        return obj;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Keeps the module id and product so onRestoreInstanceState can put them back after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_ID_MODULE, idModule);
        outState.putParcelable(PARAM_PRODUCT, product);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
        product = savedInstanceState.getParcelable(PARAM_PRODUCT);
    }

    /**
     * Hides the progress first and stops there when product is null. Otherwise it picks clock or
     * no clock from orderUser, hides the price button when the config hides prices, and shows or
     * hides the comment box and quantity controls from product flags. It rebuilds the option rows
     * last.
     */
    public void showProducts() {
        showProgressDialog(false);

        if (product == null)
            return;

        if (orderUser.size() > 0) {
            painClock();
        } else {
            removeClock();
        }

        title1.setText(product.name);
        title2.setText(product.description);

        if (deliveryContext != null) {
            if (deliveryManager.config.isHidingPrices()) {
                title3.setVisibility(View.GONE);
            } else {
                title3.setVisibility(View.VISIBLE);
                title3.setText(product.getText3());
            }
        } else {
            title3.setText(product.getText3());
        }

        editText.setVisibility(product.isAllowComments() ? View.VISIBLE : View.GONE);
        quantityParent.setVisibility(product.hideQuantityControls() ? View.GONE : View.VISIBLE);

        // Without an image URL the card is hidden, and the else branch still sets the placeholder
        // and hides the spinner.
        parentTextCard.setVisibility(TextUtils.isEmpty(product.getImage()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(product.getImage())) {
            ImageLoader.getInstance().displayImage(product.getImage(), image, options, new ClubSimpleImageLoadingListener(progress));
            tag.setText(product.getTag());
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        repaintFields();
    }

    /**
     * The delivery_count string is a format whose first argument takes the count as text.
     */
    private void setCount() {
        String text = String.format(getString(R.string.delivery_count), "" + countProduct);
        title4.setText(text);
    }

    /**
     * At the lower bound, 1 - 1 = 0 is below MIN_COUNT, so the count stays 1 and the label is not
     * redrawn.
     */
    public void minus() {

        if (countProduct - 1 < MIN_COUNT) {
            return;
        }

        countProduct--;

        setCount();

    }

    /**
     * At the upper bound, 100 + 1 = 101 exceeds MAX_COUNT, so the count stays 100.
     */
    public void plus() {

        if (countProduct + 1 > MAX_COUNT) {
            return;
        }

        countProduct++;

        setCount();
    }

    public void parentText() {
        showPhotos();
    }

    /**
     * Reads config.confirmTime as whole minutes; for example "15" gives 15 * 60 * 1000 = 900000 ms
     * passed to the manager. It returns without starting when the manager, config or value is
     * missing, can't be parsed, or is zero.
     */
    public void startTimer() {
        if (deliveryManager == null) {
            return;
        }

        if (deliveryManager.config == null) {
            return;
        }

        if (TextUtils.isEmpty(deliveryManager.config.confirmTime)) {
            return;
        }

        int time = 0;
        try {
            time = Integer.parseInt(deliveryManager.config.confirmTime);
        } catch (Exception e) {
            return;
        }

        if (time == 0) {
            return;
        }

        deliveryManager.startTimer(this, time * 60 * 1000);

        painClock();
    }

    /**
     * The countdown starts before validation, so the first attempt starts it even if validation
     * then fails. On success the count is stored on the launching intent as PARAM_COUNT and sent
     * back with RESULT_OK.
     */
    public void addProduct() {

        if (countProduct == 0) {
            return;
        }


        //verifico si es el primer pedido, para comenzar el tiempo
        if (deliveryManager.getCountPurchase() == 0) {
            startTimer();
        }


        boolean result = checkFields(true);

        if (result) {

            String observation = editText.getText().toString();
            deliveryManager.addProduct(countProduct, product, observation, deliveryManager.config.isHidingPrices());

            Intent intent = getIntent();
            intent.putExtra(PARAM_COUNT, countProduct);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Polls deliveryManager.getCurrentTime() every 500 ms and shows the remaining milliseconds as
     * m:ss; for example 125000 ms is 125 s, shown as 2:05. At zero or below it shows 0:00 and
     * stops posting itself. The container becomes visible even when the manager is null.
     */
    protected void painClock() {

        clockContainerLayout.setVisibility(View.VISIBLE);


        if (deliveryManager == null) return;


        timerRunnable = new Runnable() {

            @Override
            public void run() {
                long currentTime = ClubProductDetailActivity.this.deliveryManager.getCurrentTime();

                if (currentTime > 0) {
                    int timeInSeconds = (int) (currentTime / 1000);
                    int minutes = timeInSeconds / 60;
                    int seconds = timeInSeconds % 60;

                    if (mTurnTimerTextView != null)
                        mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));

                    timerHandler.postDelayed(this, 500);
                } else {
                    if (mTurnTimerTextView != null)
                        mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));

                    timerHandler.removeCallbacks(timerRunnable);
                }
            }
        };


        timerHandler.postDelayed(timerRunnable, 0);
    }

    /**
     * Hides the clock and drops this activity's reference to the clock runnable.
     */
    protected void removeClock() {
        clockContainerLayout.setVisibility(View.GONE);
        if (timerRunnable != null) {
            timerRunnable = null;
        }
    }

    /**
     * Opens the gallery with every product photo URL, an empty caption for each, and index 0 as
     * the starting page; it does nothing when the product has no photos.
     */
    private void showPhotos() {
        if (product == null)
            return;

        if (product.photos == null)
            return;

        if (product.photos.size() == 0)
            return;


        String currentPhoto[] = new String[product.photos.size()];
        String description[] = new String[product.photos.size()];
        for (int i = 0; i < product.photos.size(); i++) {
            currentPhoto[i] = product.photos.get(i).photo;
            description[i] = "";
        }

        Intent intent = new Intent(ClubProductDetailActivity.this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", currentPhoto);
        intent.putExtra("TEXTS_PARAMETER", description);
        intent.putExtra("INDEX_PARAMETER", 0);

        startActivity(intent);

    }
}
