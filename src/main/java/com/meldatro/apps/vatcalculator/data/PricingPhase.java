/*
 * Describes one pricing phase: a display price string, a currency code, an amount held as a long
 * and a billing period string. It moves through JSON via Jackson or through a Parcel.
 * PricingPhases writes a list of these with writeTypedList, which calls writeToParcel for each
 * entry and rebuilds each one through CREATOR.
 */
package com.meldatro.apps.vatcalculator.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true) //정의되지 않은 속성이 있으면 무시
@JsonInclude(JsonInclude.Include.NON_NULL) //null값은 포함 하지 않음
public final class PricingPhase implements Parcelable {
    @JsonProperty("formattedPrice") private String formattedPrice = "";
    @JsonProperty("priceCurrencyCode") private String priceCurrencyCode = "";
    /**
     * Kept as a whole long; nothing in this class converts it to a decimal price.
     */
    @JsonProperty("priceAmountMicros") private long priceAmountMicros = 0;
    @JsonProperty("billingPeriod") private String billingPeriod = "";

    public PricingPhase() {
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes four values in fixed order: string, string, long, string. The Parcel constructor
        // reads them back in that same order, so any change must be made to both.
        parcel.writeString(formattedPrice);
        parcel.writeString(priceCurrencyCode);
        parcel.writeLong(priceAmountMicros);
        parcel.writeString(billingPeriod);
    }

    /**
     * Android finds the creator through this public static field named CREATOR, and PricingPhases
     * passes it to createTypedArrayList.
     */
    public static final PricingPhaseCreator CREATOR = new PricingPhaseCreator();

    public static final class PricingPhaseCreator implements Creator {
        public PricingPhaseCreator() {
        }

        @Override
        public PricingPhase createFromParcel(Parcel parcel) {
            return new PricingPhase(parcel);
        }

        @Override
        public PricingPhase[] newArray(int size) {
            return new PricingPhase[size];
        }
    }

    public PricingPhase(Parcel parcel) {
        // Strings are taken as read, so a null written for one comes back as null rather than as
        // the empty default.
        formattedPrice = parcel.readString();
        priceCurrencyCode = parcel.readString();
        priceAmountMicros = parcel.readLong();
        billingPeriod = parcel.readString();
    }

}
