/*
 * Wraps a list of PricingPhase objects so the list can sit inside OfferDetails and travel through
 * JSON or a Parcel.
 */
package com.meldatro.apps.vatcalculator.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true) //정의되지 않은 속성이 있으면 무시
@JsonInclude(JsonInclude.Include.NON_NULL) //null값은 포함 하지 않음
public final class PricingPhases implements Parcelable {
    @JsonProperty("pricingPhaseList") private ArrayList<PricingPhase> pricingPhaseList = new ArrayList<>();

    public PricingPhases() {
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this object.
     */
    public ArrayList<PricingPhase> getPricingPhaseList() {
        return pricingPhaseList;
    }

    public void setPricingPhaseList(ArrayList<PricingPhase> pricingPhaseList) {
        this.pricingPhaseList = pricingPhaseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList writes the element count, or -1 for a null list, then each phase through
        // its own writeToParcel. Two phases become a count of 2 followed by two blocks of four
        // values.
        parcel.writeTypedList(this.pricingPhaseList);
    }

    public static final PricingPhasesCreator CREATOR = new PricingPhasesCreator();

    public static final class PricingPhasesCreator implements Creator {
        public PricingPhasesCreator() {
        }

        @Override
        public PricingPhases createFromParcel(Parcel parcel) {
            return new PricingPhases(parcel);
        }

        @Override
        public PricingPhases[] newArray(int size) {
            return new PricingPhases[size];
        }
    }

    public PricingPhases(Parcel parcel) {
        pricingPhaseList = parcel.createTypedArrayList(PricingPhase.CREATOR);
        // createTypedArrayList returns null for a list written as null, and that null is swapped
        // for an empty list.
        pricingPhaseList = pricingPhaseList == null ? new ArrayList<>() : pricingPhaseList;

    }

}
