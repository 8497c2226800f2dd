/*
 * Carries one offer, made of a base plan id, an offer token and its pricing phases, readable from
 * JSON through Jackson and passable through an Android Parcel. writeToParcel and the Parcel
 * constructor must use the same order, the two strings and then the nested PricingPhases, or
 * values land in the wrong fields. The JSON key pricingPhaseList holds a PricingPhases object,
 * which in turn has its own pricingPhaseList array.
 */
package com.meldatro.apps.vatcalculator.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true) //정의되지 않은 속성이 있으면 무시
@JsonInclude(JsonInclude.Include.NON_NULL) //null값은 포함 하지 않음
public final class OfferDetails implements Parcelable {
    /**
     * A default-constructed instance starts with empty strings and an empty phase set instead of
     * nulls.
     */
    @JsonProperty("pricingPhaseList") private PricingPhases pricingPhases = new PricingPhases();
    @JsonProperty("basePlanId") private String basePlanId = "";
    @JsonProperty("offerIdToken") private String offerIdToken = "";

    public OfferDetails() {
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public PricingPhases getPricingPhases() {
        return pricingPhases;
    }

    public void setBasePlanId(String basePlanId) {
        this.basePlanId = basePlanId;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setPricingPhases(PricingPhases pricingPhases) {
        this.pricingPhases = pricingPhases;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.basePlanId);
        parcel.writeString(this.offerIdToken);
        parcel.writeParcelable(this.pricingPhases, i);
    }

    /**
     * Android locates the creator through this public static field named CREATOR, so renaming it
     * breaks unparcelling.
     */
    public static final OfferDetailsCreator CREATOR = new OfferDetailsCreator();

    public static final class OfferDetailsCreator implements Creator {
        public OfferDetailsCreator() {
        }

        @Override
        public OfferDetails createFromParcel(Parcel parcel) {
            return new OfferDetails(parcel);
        }

        @Override
        public OfferDetails[] newArray(int size) {
            return new OfferDetails[size];
        }
    }

    public OfferDetails(Parcel parcel) {
        this.basePlanId = parcel.readString();
        this.offerIdToken = parcel.readString();

        // API 33 added the typed readParcelable overload. Older versions need the untyped call.
        pricingPhases = (Build.VERSION.SDK_INT >= 33) ? parcel.readParcelable(PricingPhases.class.getClassLoader(), PricingPhases.class) : parcel.readParcelable(PricingPhases.class.getClassLoader());
        // writeParcelable stores a null marker when pricingPhases was null, so the read can return
        // null. An empty PricingPhases replaces it so the getter hands back an object.
        pricingPhases = pricingPhases == null ? new PricingPhases() : pricingPhases;

    }

}
