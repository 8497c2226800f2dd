/*
 * Round-trips OfferDetails, PricingPhases, CalculationData and MonthlyAmountData through Parcel
 * and through JsonMapper. It also checks which code isCalculationCheck returns for each tax type,
 * and checks NumberTextFormatter.clean on shown amounts. Robolectric supplies the Android Parcel.
 * offer builds one fixed OfferDetails with a single pricing phase, and assertOffer checks each of
 * its fields, so both round trips reuse the same expectations.
 */
package com.meldatro.apps.vatcalculator.data

import android.os.Parcel
import android.os.Parcelable

import common.utils.JsonMapper

import format.NumberTextFormatter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataModelsTest {
    private fun <T> parcel(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start before reading; otherwise the creator would read from where writing
        // ended. The parcel is recycled after the read.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun offer(): OfferDetails {
        val phase = PricingPhase()
        phase.formattedPrice = "₩1,200"
        phase.priceCurrencyCode = "KRW"
        phase.priceAmountMicros = 1200000000L
        phase.billingPeriod = "P1M"
        val offer = OfferDetails()
        offer.basePlanId = "monthly"
        offer.offerIdToken = "token"
        offer.pricingPhases.pricingPhaseList.add(phase)
        return offer
    }

    private fun assertOffer(offer: OfferDetails) {
        assertEquals("monthly", offer.basePlanId)
        assertEquals("token", offer.offerIdToken)
        val phase = offer.pricingPhases.pricingPhaseList.single()
        assertEquals("₩1,200", phase.formattedPrice)
        assertEquals("KRW", phase.priceCurrencyCode)
        assertEquals(1200000000L, phase.priceAmountMicros)
        assertEquals("P1M", phase.billingPeriod)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun parcelRoundTripKeepsFieldsAndReadsNullsAsEmpty() {
        assertOffer(parcel(offer(), OfferDetails.CREATOR as Parcelable.Creator<OfferDetails>))

        // A null pricingPhases, and a null phase list, must come back as empty lists rather than
        // null.
        val noPhases = OfferDetails()
        noPhases.pricingPhases = null
        assertTrue(parcel(noPhases, OfferDetails.CREATOR as Parcelable.Creator<OfferDetails>).pricingPhases.pricingPhaseList.isEmpty())

        val noList = PricingPhases()
        noList.pricingPhaseList = null
        assertTrue(parcel(noList, PricingPhases.CREATOR as Parcelable.Creator<PricingPhases>).pricingPhaseList.isEmpty())
    }

    @Test
    fun jsonRoundTrip() {
        val mapper = JsonMapper.mapper
        assertOffer(mapper.fromJson(mapper.toJson(offer()), OfferDetails::class.java))

        val data = CalculationData()
        data.taxType = 2
        data.vatRate = 5.0
        data.totalAmount = 10500.0
        data.startCalculationResult()
        val read = mapper.fromJson(data.toJsonString(), CalculationData::class.java)
        // Comparing toString output requires every field that toString shows to survive the JSON
        // round trip, including anything startCalculationResult set.
        assertEquals(data.toString(), read.toString())

        val monthly = MonthlyAmountData()
        monthly.depositAmount = 100.0
        monthly.amountAfterTax = 1234.5
        assertEquals(monthly.toString(), mapper.fromJson(mapper.toJson(monthly), MonthlyAmountData::class.java).toString())
    }

    @Test
    fun calculationCheckNamesTheEmptyInputOfItsType() {
        val data = CalculationData()
        // With the default tax type only supplyAmount counts: the result is 1 while it is unset
        // and 0 once it is set. Tax types 1 and 2 give 2 and 3 while their own amount is unset,
        // and type 2 gives 0 once totalAmount is set.
        assertEquals(1, data.isCalculationCheck())
        data.supplyAmount = 1.0
        assertEquals(0, data.isCalculationCheck())
        data.taxType = 1
        assertEquals(2, data.isCalculationCheck())
        data.taxType = 2
        assertEquals(3, data.isCalculationCheck())
        data.totalAmount = 1.0
        assertEquals(0, data.isCalculationCheck())
    }

    @Test
    fun cleanTurnsShownAmountsBackIntoNumbers() {
        // The expected strings assume a default locale that groups with ',' and marks decimals
        // with '.'. Text with no digit left, such as " 원", gives null, and so does null.
        assertEquals("10000", NumberTextFormatter.clean("10,000 원"))
        assertEquals("19090.91", NumberTextFormatter.clean("19,090.91 원"))
        assertEquals("5", NumberTextFormatter.clean("5"))
        assertNull(NumberTextFormatter.clean(" 원"))
        assertNull(NumberTextFormatter.clean(null))
    }
}
