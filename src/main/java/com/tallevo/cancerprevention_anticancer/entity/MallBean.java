/*
 * Describes one cart or order line: a ProductsBean, quantity, unit price, unit credit, a deduction
 * amount, encrypted cards and two selection flags. It is both Serializable and Parcelable. Java
 * serialization covers all of its instance fields, while the Parcelable path rebuilds only part of
 * the bean through CREATOR.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.EncryptedCards;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;

import java.io.Serializable;
import java.util.List;

public class MallBean implements Parcelable, Serializable {

    /**
     * selected starts true and is set true again in the constructor; it is independent of
     * selectedMode.
     */
    private boolean selected = true;

    @FieldAlias(name = "unit_price")
    private double unit_price;
    /***抵扣的金额*/
    @FieldAlias(name = "unit_sharing_deduct_amount")
    private double unit_sharing_deduct_amount;

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A second selection flag, read and written through isSelectedUnderMode and
     * setSelectedUnderMode rather than accessors named after the field.
     */
    private boolean selectedMode = false;

    public boolean isSelectedUnderMode() {
        return selectedMode;
    }

    public void setSelectedUnderMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
    }


    @FieldAlias(name = "quantity")
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @FieldAlias(name = "product")
    private ProductsBean product;

    public ProductsBean getProduct() {
        return product;
    }

    /**
     * Package-private with a getter but no setter, and after unparcelling it is null.
     */
    @FieldAlias(name = "encrypted_cards")
    List<EncryptedCards> encryptedCardses;


    @FieldAlias(name = "unit_credit")
    private int unit_credit;


    public int getUnit_credit() {
        return unit_credit;
    }

    public void setUnit_credit(int unit_credit) {
        this.unit_credit = unit_credit;
    }

    /**
     * Gives a fresh bean a non-null empty ProductsBean, so getProduct is non-null until setProduct
     * replaces it, possibly with null.
     */
    public MallBean() {
        this.selected = true;
        this.selectedMode = false;
        this.product = new ProductsBean();
    }

    public List<EncryptedCards> getEncryptedCardses() {
        return encryptedCardses;
    }

    public void setProduct(ProductsBean product) {
        this.product = product;
    }

    @Override
    public String toString() {
        // The text omits unit price, credit, deduction amount and cards, so two beans can print
        // the same while differing in those fields.
        return "MallBean{" +
                "selected=" + selected +
                ", selectedMode=" + selectedMode +
                ", quantity=" + quantity +
                ", product=" + product +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }


    // Only quantity and product are parcelled
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quantity);
        dest.writeParcelable(this.product, flags);
    }

    /**
     * Builds the bean through the constructor, so selected comes back true, selectedMode false,
     * unit_price, unit_credit and unit_sharing_deduct_amount 0, and encryptedCardses null,
     * whatever the sender held.
     */
    public static final Parcelable.Creator<MallBean> CREATOR = new Parcelable.Creator() {

        @Override
        public MallBean createFromParcel(Parcel in) {
            // Reads the int first and then the parcelable, matching the order writeToParcel wrote
            // them in; swapping either side breaks the read.
            int quantity = in.readInt();
            // A null product written by writeParcelable reads back as null, which then replaces
            // the constructor's default ProductsBean.
            ProductsBean bean = in.readParcelable(ProductsBean.class.getClassLoader());
            MallBean mallBean = new MallBean();
            mallBean.setQuantity(quantity);
            mallBean.setProduct(bean);
            return mallBean;
        }


        @Override
        public MallBean[] newArray(int size) {
            return new MallBean[size];
        }
    };

    public double getUnit_sharing_deduct_amount() {
        return unit_sharing_deduct_amount;
    }

    public void setUnit_sharing_deduct_amount(double unit_sharing_deduct_amount) {
        this.unit_sharing_deduct_amount = unit_sharing_deduct_amount;
    }
}
