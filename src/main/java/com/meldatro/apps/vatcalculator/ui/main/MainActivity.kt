/*
 * Hosts CalculatorFragment in the content view and waits for CalculationResultActivity's result
 * through an activity-result launcher.
 */
package com.meldatro.apps.vatcalculator.ui.main

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.meldatro.apps.vatcalculator.data.CalculationData

/**
 * The launcher: shows the calculator, opens the saved results after a save and loads the result
 * picked there back into the calculator.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Registered as a property because launchers must be registered before the activity is
     * started. A cancel, or a result without a CalculationData, changes nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.getSerializableExtra(CalculationResultActivity.EXTRA_CALCULATION_DATA)
            if (result.resultCode == RESULT_OK && data is CalculationData) {
                calculatorFragment()?.setCalculationData(data)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CalculatorFragment.newInstance())
                .commit()
        }
    }

    /**
     * Null when the content view holds no fragment.
     */
    fun calculatorFragment(): CalculatorFragment? =
        supportFragmentManager.findFragmentById(android.R.id.content) as CalculatorFragment?

    fun onCalculationResultSaved() {
        resultLauncher.launch(Intent(this, CalculationResultActivity::class.java))
    }
}
