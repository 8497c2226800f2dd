/*
 * Holds one VAT calculation: the rate, a taxType code choosing which of the three amounts is
 * checked, the three amounts, and two text slots. Callers set the amounts, check them with
 * isCalculationCheck, then call startCalculationResult, which writes a labelled summary of the
 * amounts into input. getCalculationResultShareText puts that input under a bracketed heading, and
 * toJsonString serialises the annotated fields.
 */
package com.meldatro.apps.vatcalculator.data;

import resources.StringResources;

import com.meldatro.apps.vatcalculator.R;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.utils.AppUtils;
import common.utils.JsonMapper;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true) //정의되지 않은 속성이 있으면 무시
@JsonInclude(JsonInclude.Include.NON_NULL) //null값은 포함 하지 않음
public final class CalculationData implements Serializable {
    @JsonProperty("vatRate") private double vatRate;
    @JsonProperty("taxType") private int taxType;
    @JsonProperty("supplyAmount") private double supplyAmount;
    @JsonProperty("vatAmount") private double vatAmount;
    @JsonProperty("totalAmount") private double totalAmount;
    @JsonProperty("input") private String input;
    @JsonProperty("result") private String result;

    /**
     * Defaults are a 10.0 rate, taxType 0, zero amounts and empty strings; fields absent from the
     * JSON keep these values.
     */
    public CalculationData() {
        this.vatRate = 10.0;
        this.taxType = 0; // 0:공급가액, 1:부가세, 2:합계금액
        this.supplyAmount = 0.0;
        this.vatAmount = 0.0;
        this.totalAmount = 0.0;
        this.input = "";
        this.result = "";
    }

    // 입출력 계산 결과 공유 양식
    @JsonIgnore
    public String getCalculationResultShareText() {
        // Builds the heading in square brackets, a newline, then input as it stands. After
        // startCalculationResult, that input is the four-line summary.
        StringBuffer sb = new StringBuffer();
        sb.append("[")
                .append(StringResources.INSTANCE.getString(R.string.calculation_result))
                .append("]")
                .append("\n")
                .append(getMainResultContents());
        return sb.toString();
    }

    public String getInput() {
        return input;
    }

    // 입력 정보 값
    @JsonIgnore
    public String getInputText() {
        // Builds four 'label : value' lines for rate, supply, VAT and total, with no newline after
        // the last. The rate uses format_tax and the three amounts use format_tax_won.
        StringBuffer sb = new StringBuffer();
        sb
                .append(StringResources.INSTANCE.getString(R.string.tax))
                .append(" : ")
                .append(StringResources.INSTANCE.format(R.string.format_tax, AppUtils.Companion.formatNumber(this.vatRate)))
                .append("\n")
                .append(StringResources.INSTANCE.getString(R.string.str_supply_amount))
                .append(" : ")
                .append(StringResources.INSTANCE.format(R.string.format_tax_won, AppUtils.Companion.formatNumber(this.supplyAmount)))
                .append("\n")
                .append(StringResources.INSTANCE.getString(R.string.vat_amount))
                .append(" : ")
                .append(StringResources.INSTANCE.format(R.string.format_tax_won, AppUtils.Companion.formatNumber(this.vatAmount)))
                .append("\n")
                .append(StringResources.INSTANCE.getString(R.string.total_amount))
                .append(" : ")
                .append(StringResources.INSTANCE.format(R.string.format_tax_won, AppUtils.Companion.formatNumber(this.totalAmount)));
        return sb.toString();
    }

    // 메인 계산결과 값
    @JsonIgnore
    public String getMainResultContents() {
        // String.valueOf turns a null input into the text "null" rather than failing.
        return String.valueOf(this.input);
    }

    public String getResult() {
        return result;
    }

    public double getSupplyAmount() {
        return supplyAmount;
    }

    public int getTaxType() {
        return taxType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public double getVatRate() {
        return vatRate;
    }

    // 계산이 가능한지 체크
    @JsonIgnore
    public int isCalculationCheck() {
        // Returns 0 when the amount selected by taxType is set; otherwise 1, 2 or 3 names the zero
        // amount for taxType 0, 1 or 2. Example: taxType 1 with vatAmount 0.0 gives 2 even if
        // supplyAmount is 500, because only the selected amount is checked. Any other taxType
        // value gives 0. The test is exact equality, so -0.0 counts as zero and 0.001 does not.
        if(this.taxType == 0) {
            return this.supplyAmount == 0.0 ? 1 : 0;
        } else if(this.taxType == 1) {
            return this.vatAmount == 0.0 ? 2 : 0;
        } else if(this.taxType == 2) {
            return this.totalAmount == 0.0 ? 3 : 0;
        }
        return 0;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSupplyAmount(double supplyAmount) {
        this.supplyAmount = supplyAmount;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setVatRate(double vatRate) {
        this.vatRate = vatRate;
    }

    // 계산결과 값 설정
    @JsonIgnore
    public void startCalculationResult() {
        // Replaces input with the labelled summary and clears result.
        this.input = getInputText();
        // input now holds a snapshot of the amounts at this call; later setter calls leave it
        // unchanged until this method runs again.
        this.result = "";
    }

    // CalculationData 객체를 Json 문자열로 변환
    public String toJsonString() {
        // Serialisation is handed to JsonMapper's shared mapper; this class supplies only the
        // annotated fields.
        return JsonMapper.Companion.getMapper().toJson(this);
    }

    @Override
    public String toString() {
        // Debug text listing all seven fields, with the two strings in single quotes.
        return "CalculationData(" +
                "vatRate=" + vatRate +
                ", taxType=" + taxType +
                ", supplyAmount=" + supplyAmount +
                ", vatAmount=" + vatAmount +
                ", totalAmount=" + totalAmount +
                ", input='" + input + '\'' +
                ", result='" + result + '\'' +
                ')';
    }

}
