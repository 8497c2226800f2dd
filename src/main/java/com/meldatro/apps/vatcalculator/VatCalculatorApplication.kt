/*
 * Feeds StringResources its context before any activity is created.
 */
package com.meldatro.apps.vatcalculator

import android.app.Application

import resources.StringResources

class VatCalculatorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        StringResources.init(this)
    }
}
