package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import org.json.JSONObject;

/**
 * Wrapper que define los meta datos para un artículo anexado a una orden con características y que desea ser enviado con un pedido de domicilio.
 */
public class ProductOrder implements ClubListable {

    /**
     * A product in the cart being built, with its quantity and comment, before the order is sent.
     */
    public Product product;

    public int count;

    public String comment;

    public Boolean hidePrice;

    public String formatMoneySymbol;


    /**
     * The currency symbol is copied from the product at creation, so product must not be null.
     */
    public ProductOrder(Product product, int count, String comment, Boolean hidePrice) {
        this.product = product;
        this.count = count;
        this.comment = comment;
        this.hidePrice = hidePrice;
        formatMoneySymbol = product.formatMoneySymbol;
    }

    @Override
    public String getText1() {
        return comment;
    }

    @Override
    public String getText2() {
        return product.name;
    }

    /**
     * Line price is (unit value + selected characteristics total) × count; for example, value 10,
     * characteristics 2 and count 3 give 36. If parsing fails, total stays 0 and "0" is shown, not
     * an error. hidePrice must not be null, since it is unboxed here.
     */
    @Override
    public String getText3() {
        if (hidePrice)
            return "";
        double total = 0;
        try {
            double value = Double.parseDouble(product.value);
            double totalCaracteristics = product.getTotalCharacteristics();
            total = (value + totalCaracteristics) * count;
        } catch (Exception ex) {

        }
        return formatMoneySymbol + Utils.getPriceValue(total, product.allowDecimal);
    }

    @Override
    public void setText3(String value) {

    }

    @Override
    public String getText4() {
        return count + "";
    }

    @Override
    public String getTag() {
        return product.getselectedCharacteristics();
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String value) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int value) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    /**
     * Serializes the line as JSON for the order request. Total here is unit value × count only,
     * without the characteristics amount that getText3 adds. Comment is escaped as a JSON string,
     * and a null comment appears as the text "null".
     */
    @Override
    public String toString() {
        try {
            double value = Double.parseDouble(product.value) * count;
            return "{" +
                    "\"IDProducto\":\"" + product.id + "\","
                    + "\"Caracteristicas\":" + product.getJsonFormatCharacterists() + ","
                    + "\"Cantidad\":\"" + count + "\","
                    + "\"ValorUnitario\":\"" + product.value + "\","
                    + "\"Comentario\":" + JSONObject.quote(String.valueOf(comment)) + ","
                    + "\"Total\":\"" + (value) + "\""
                    + "}";
        } catch (Exception ex) {
            // Returned when the unit value cannot be parsed as a number.
            return "{}";
        }
    }
}
