/*
 * Plain holder for five figures of a deposit and interest calculation, with JSON names matching
 * the Java field names, and Serializable. Nothing here computes, rounds or checks these values.
 * Each setter stores what it is given and each getter returns it unchanged.
 */
package com.meldatro.apps.vatcalculator.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true) //정의되지 않은 속성이 있으면 무시
@JsonInclude(JsonInclude.Include.NON_NULL) //null값은 포함 하지 않음
public final class MonthlyAmountData implements Serializable {
    @JsonProperty("depositAmount") private double depositAmount; //납입 금액
    @JsonProperty("beforeInterestAmount") private double beforeInterestAmount; //총 납입 금액
    @JsonProperty("afterInterestAmount") private double afterInterestAmount; //이자가 붙은 총 금액
    @JsonProperty("interestTaxAmount") private double interestTaxAmount; //이자 소득세
    @JsonProperty("amountAfterTax") private double amountAfterTax; //찾을 금액

    /**
     * Every figure starts at 0.0, so a new object, or one read from JSON that omits a field,
     * reports zero for that field rather than failing.
     */
    public MonthlyAmountData() {
        this.depositAmount = 0.0;
        this.beforeInterestAmount = 0.0;
        this.afterInterestAmount = 0.0;
        this.interestTaxAmount = 0.0;
        this.amountAfterTax = 0.0;
    }
    /**
     * amountAfterTax is not derived from the other fields here; it is whatever was last set.
     */
    public double getAfterInterestAmount() {
        return afterInterestAmount;
    }

    public double getAmountAfterTax() {
        return amountAfterTax;
    }

    public double getBeforeInterestAmount() {
        return beforeInterestAmount;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public double getInterestTaxAmount() {
        return interestTaxAmount;
    }


    public void setAfterInterestAmount(double afterInterestAmount) {
        this.afterInterestAmount = afterInterestAmount;
    }

    public void setAmountAfterTax(double amountAfterTax) {
        this.amountAfterTax = amountAfterTax;
    }

    public void setBeforeInterestAmount(double beforeInterestAmount) {
        this.beforeInterestAmount = beforeInterestAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setInterestTaxAmount(double interestTaxAmount) {
        this.interestTaxAmount = interestTaxAmount;
    }

    /**
     * Doubles print through Double.toString, so 1500.0 shows as "1500.0" while 12000000.0 shows as
     * "1.2E7".
     */
    @Override
    public String toString() {
        return "MonthlyAmountData(" +
                "depositAmount=" + depositAmount +
                ", beforeInterestAmount=" + beforeInterestAmount +
                ", afterInterestAmount=" + afterInterestAmount +
                ", interestTaxAmount=" + interestTaxAmount +
                ", amountAfterTax=" + amountAfterTax +
                ')';
    }
}
