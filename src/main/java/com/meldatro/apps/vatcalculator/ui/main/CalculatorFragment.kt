/*
 * Runs a VAT calculator screen where a radio choice of tax type decides which single amount field
 * the user types into: supply, VAT or total. A text watcher on each field parses its text into the
 * shared CalculationData and fills in the other fields. Each calculate method only writes other
 * fields when its own field is the input for the current type, so text set in code stops after one
 * hop instead of recursing. On a valid result the data is serialized to JSON and inserted into the
 * database off the main thread, and the host activity is then notified on the main thread. A
 * keyboard-height presenter is created in initViews, detached in onPause, reattached in onResume
 * and closed in onDestroy.
 */
package com.meldatro.apps.vatcalculator.ui.main

import base.BaseFragment

import viewmodel.CalculatorViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView

import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.vatcalculator.R
import com.meldatro.apps.vatcalculator.data.CalculationData
import com.meldatro.apps.vatcalculator.room.database.DatabaseManager

import common.utils.AppUtils

import keyboard.KeyboardHeightListener
import keyboard.CalculatorPresenter

import format.NumberTextFormatter
import format.EditableTextFormatter

import databinding.CalculatorBinding

import entity.ResultEntity

import log.AppLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 메인 계산기 Fragment 입니다.
 * 1. 과세 유형, 공급가액, 세액, 합계, 세율을 입력받아 계산을 수행합니다.
 * 2. 계산 결과를 저장합니다.
 */
class CalculatorFragment :
    BaseFragment<CalculatorBinding>(R.layout.fragment_calculator, CalculatorViewModel::class),
    RadioGroup.OnCheckedChangeListener,
    KeyboardHeightListener {

    /**
     * 키보드 높이 변화를 감지하는 객체입니다.
     * 생명주기에 맞춰 리스너 연결과 해제를 함께 관리합니다.
     */
    var presenter: CalculatorPresenter? = null

    /**
     * 현재 계산 입력 상태와 계산 결과 상태를 보관하는 데이터 모델입니다.
     * 사용자가 선택한 과세 유형과 입력값을 저장합니다.
     */
    @set:JvmName("replaceCalculationData")
    var calculationData = CalculationData()

    /**
     * Registering in a property initializer runs while the fragment is constructed, which the
     * Activity Result API requires to happen before the fragment reaches the created state; each
     * result is handed to handleActivityResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    companion object {
        private fun handleActivityResult(result: ActivityResult) {
            result.resultCode
        }

        private fun onDialogConfirmed(it: MaterialDialog) {

        }

        /**
         * The arguments Bundle is empty, and initArguments reads nothing from it.
         */
        fun newInstance(): CalculatorFragment {
            val fragment = CalculatorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * The order matters: the radio listener is bound before initViews, so the radio checks made by
     * resetCalculator reach onCheckedChanged and set the tax type, hints and enabled fields before
     * the watchers recompute.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        initArguments()

        bindRadioGroup()

        initData()

        initViews()
    }

    /**
     * 전달 인자는 현재 별도 사용 없이 유지합니다.
     */
    fun initArguments() {}

    /**
     * 초기 데이터 구성 단계입니다.
     */
    fun initData() {}

    override fun onPause() {
        super.onPause()

        // Stops keyboard-height callbacks; onResume registers this fragment again.
        presenter?.setKeyboardHeightListener(null)
    }


    /**
     * onPause only detaches the listener; close is called here, once, when the fragment itself is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter?.close()
    }

    override fun onResume() {
        super.onResume()

        // The listener is reattached only when userVisibleHint is true. ensureVisible sets the initialized
        // flag at most once.
        if (userVisibleHint) {
            ensureVisible()

            presenter?.setKeyboardHeightListener(this)
        }
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        // Reruns onResume when the fragment becomes visible and isResumed is true, so keyboard callbacks
        // resume.
        if (visible && isResumed) {
            onResume()
        }
    }

    fun ensureVisible() {
        if (!isInitialized()) {
            setInitialized(true)
        }
    }

    /**
     * 세율, 공급가액, 세액, 합계 순서로 계산 결과를 다시 반영합니다.
     */
    fun recalculateAll() {
        // The rate goes first so that vatRate is current before any amount is derived from it.
        // After that, only the method whose field matches calculationData.taxType writes other
        // fields; the other three just parse their own text and refresh their helper text.
        calculateFromVatRate()
        calculateFromSupplyAmount()
        calculateFromVatAmount()
        calculateFromTotalAmount()
    }

    /**
     * Each watcher fires on every change, including text set in code by the calculate methods, so
     * writing one field re-enters the watcher of that field. No loop forms because the target
     * field's method has an empty branch for the current tax type.
     */
    fun bindTextWatchers() {
        // 세율 입력 변화
        binding?.etVatRate?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                // beforeTextChanged and afterTextChanged are left empty; the rate is parsed again
                // on every keystroke.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    // 세율 계산
                    calculateFromVatRate()
                }
            })

            // When the field gains focus it only requests a new layout pass; when it loses focus
            // it calls clearFocus, which is also reached when onKeyboardHeightChanged clears
            // focus.
            it.setOnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    binding?.etVatRate?.requestLayout()
                } else {
                    binding?.etVatRate?.clearFocus()
                }
            }
        }

        // 공급가액 입력 변화
        binding?.etSupplyAmount?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    calculateFromSupplyAmount()
                }
            })

            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding?.etSupplyAmount?.requestLayout()
                } else {
                    binding?.etSupplyAmount?.clearFocus()
                }
            }
        }

        // 세액 입력 변화
        binding?.etVatAmount?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    calculateFromVatAmount()
                }
            })

            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding?.etVatAmount?.requestLayout()
                } else {
                    binding?.etVatAmount?.clearFocus()
                }
            }
        }

        // 합계 입력 변화
        binding?.etTotalAmount?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    calculateFromTotalAmount()
                }
            })

            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding?.etTotalAmount?.requestLayout()
                } else {
                    binding?.etTotalAmount?.clearFocus()
                }
            }
        }


    }

    /**
     * 공급가액 기준으로 세액과 합계를 다시 계산합니다.
     */
    private fun calculateFromSupplyAmount() {
        // "공급가액 : 0 원"형태로 설정
        val supplyAmountText = binding?.etSupplyAmount?.text.toString()
        // The helper text under the field is built as the label, then " : ", then the formatted
        // amount, for example label " : " and the formatted 10000.
        val sb = StringBuffer(getString(R.string.str_supply_amount))
        sb.append(" : ")

        if (!TextUtils.isEmpty(supplyAmountText)) {
            calculationData.supplyAmount = binding?.etSupplyAmount?.text?.let {
                EditableTextFormatter.clean(it)?.let { text ->
                    text.toDoubleOrNull() ?: 0.0
                }
            } ?: 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.supplyAmount)))

            binding?.tilSupplyAmount?.helperText = sb.toString()
        } else {
            calculationData.supplyAmount = 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.supplyAmount)))

            binding?.tilSupplyAmount?.helperText = sb.toString()
        }

        // Only type 0 treats supply as the input here. For types 1 and 2, supply is itself written
        // by another method, so this method must not write back into the VAT or total fields.
        when (calculationData.taxType) {
            0 -> { //공급가액으로 세액 구하기
                // "세액 : 0 원"형태로 설정
                // Type 0 takes supply as input. Supply 10000 at rate 10 gives vat 10000 × 0.1 =
                // 1000 and total 10000 + 1000 = 11000.
                calculationData.vatAmount = calculationData.supplyAmount * (calculationData.vatRate * 0.01)
                // This setText fires the VAT watcher, and calculateFromVatAmount re-reads the
                // formatted text into vatAmount. Its type 0 branch is empty, so the chain ends
                // there, and the total setText below ends the same way.
                binding?.etVatAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.vatAmount)))

                // "합계 : 0 원"형태로 설정
                calculationData.totalAmount = calculationData.supplyAmount + calculationData.vatAmount
                binding?.etTotalAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.totalAmount)))
            }
            1 -> {

            }
            2 -> {

            }
        }
    }

    /**
     * 합계 기준으로 공급가액과 세액을 다시 계산합니다.
     */
    private fun calculateFromTotalAmount() {
        // "합계 : 0 원"형태로 설정
        val totalAmountText = binding?.etTotalAmount?.text.toString()
        // Same pattern as the supply method: the helper text shows the label followed by the
        // parsed total, or 0 when the field is empty.
        val sb = StringBuffer(getString(R.string.str_total_amount))
        sb.append(" : ")

        if (!TextUtils.isEmpty(totalAmountText)) {
            calculationData.totalAmount = binding?.etTotalAmount?.text?.let {
                EditableTextFormatter.clean(it)?.let { text ->
                    text.toDoubleOrNull() ?: 0.0
                }
            } ?: 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.totalAmount)))

            binding?.tilTotalAmount?.helperText = sb.toString()
        } else {
            calculationData.totalAmount = 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.totalAmount)))

            binding?.tilTotalAmount?.helperText = sb.toString()
        }

        // Only type 2 treats the total as the input. Types 0 and 1 write this field themselves, so
        // their branches here leave the other fields alone.
        when (calculationData.taxType) {
            0 -> {

            }
            1 -> {

            }
            2 -> {
                //합계로 공급가액 구하기
                // "공급가액 : 0 원"형태로 설정
                // Type 2 takes the total as gross. Total 11000 at rate 10 gives supply 11000 / 1.1
                // = 10000, then vat 10000 × 0.1 = 1000. Vat is derived from the computed supply,
                // not as total minus supply.
                calculationData.supplyAmount = calculationData.totalAmount / (1 + (calculationData.vatRate * 0.01))
                // With rate 0 the divisor is 1 + 0 = 1, so supply equals the total and the VAT
                // below is 0. The supply watcher then runs calculateFromSupplyAmount, whose type 2
                // branch is empty.
                binding?.etSupplyAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.supplyAmount)))

                //합계로 세액 구하기
                // "세액 : 0 원"형태로 설정
                calculationData.vatAmount = calculationData.supplyAmount * (calculationData.vatRate * 0.01)
                binding?.etVatAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.vatAmount)))
            }
        }
    }

    /**
     * 세액 기준으로 공급가액과 합계를 다시 계산합니다.
     */
    private fun calculateFromVatAmount() {
        // "세액 : 0 원"형태로 설정
        val vatAmountText = binding?.etVatAmount?.text.toString()
        // The helper text shows the label followed by the parsed VAT, or 0 when the field is
        // empty.
        val sb = StringBuffer(getString(R.string.str_vat_amount))
        sb.append(" : ")

        // Parsing follows the same rules as the other amounts: no readable number gives 0.0.
        if (!TextUtils.isEmpty(vatAmountText)) {
            calculationData.vatAmount = binding?.etVatAmount?.text?.let {
                EditableTextFormatter.clean(it)?.let { text ->
                    text.toDoubleOrNull() ?: 0.0
                }
            } ?: 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.vatAmount)))

            binding?.tilVatAmount?.helperText = sb.toString()
        } else {
            calculationData.vatAmount = 0.0

            sb.append(getString(R.string.strFormatAmount,
                AppUtils.formatNumber(calculationData.vatAmount)))

            binding?.tilVatAmount?.helperText = sb.toString()
        }

        // Only type 1 treats VAT as the input. For types 0 and 2 this field is written by other
        // methods, so those branches stay empty to avoid writing back.
        when (calculationData.taxType) {
            0 -> {

            }
            // A rate of 0 would divide by zero, so supply is forced to 0.0 and the total then
            // equals the VAT alone. For example, VAT 500 at rate 0 gives supply 0 and total 500.
            1 -> { //세액으로 공급가액 구하기
                // "공급가액 : 0 원"형태로 설정
                // Type 1 takes vat as input. Vat 1000 at rate 10 gives supply 1000 / 0.1 = 10000
                // and total 11000.
                calculationData.supplyAmount = if (calculationData.vatRate == 0.0) 0.0 else calculationData.vatAmount / (calculationData.vatRate * 0.01)
                binding?.etSupplyAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.supplyAmount)))

                // "합계 : 0 원"형태로 설정
                calculationData.totalAmount = calculationData.supplyAmount + calculationData.vatAmount
                binding?.etTotalAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.totalAmount)))
            }
            2 -> {

            }
        }
    }

    /**
     * 세율 기준으로 필요한 금액 항목을 다시 계산합니다.
     */
    private fun calculateFromVatRate() {
        // "세율 : 10%"형태로 설정
        val vatRateText = binding?.etVatRate?.text.toString()

        // The helper text shows the raw typed rate, while the stored vatRate comes from the
        // cleaned text. An empty field shows 0 percent and stores 0.0.
        if (!TextUtils.isEmpty(vatRateText)) {
            binding?.tilVatRate?.helperText = String.format("%s : %s%%", getString(R.string.str_vat_rate), vatRateText)

            // If clean returns null, or its result is not a valid double, the rate falls back to
            // 0.0.
            calculationData.vatRate = NumberTextFormatter.clean(vatRateText).let {
                if (it != null) {
                    it.toDoubleOrNull() ?: 0.0
                } else {
                    0.0
                }
            }
        } else {
            binding?.tilVatRate?.helperText = getString(R.string.str_vat_rate) + " : " + getString(R.string.strPercent, "0")
            calculationData.vatRate = 0.0
        }

        // A rate change recomputes from whichever amount is the input for the current type, using
        // the amount already stored in calculationData rather than reading the field again.
        when (calculationData.taxType) {
            0 -> { //공급가액으로 세액 및 합계 구하기
                // "세액 : 0 원"형태로 설정
                calculationData.vatAmount = calculationData.supplyAmount * (calculationData.vatRate * 0.01)
                binding?.etVatAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.vatAmount)))

                // "합계 : 0 원"형태로 설정
                calculationData.totalAmount = calculationData.supplyAmount + calculationData.vatAmount
                binding?.etTotalAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.totalAmount)))
            }
            // Rate 0 again takes the guard: supply becomes 0 and the total becomes the VAT alone.
            1 -> { //세액으로 공급가액 및 합계 구하기
                // "공급가액 : 0 원"형태로 설정
                calculationData.supplyAmount = if (calculationData.vatRate == 0.0) 0.0 else calculationData.vatAmount / (calculationData.vatRate * 0.01)
                binding?.etSupplyAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.supplyAmount)))

                // "합계 : 0 원"형태로 설정
                calculationData.totalAmount = calculationData.supplyAmount + calculationData.vatAmount
                binding?.etTotalAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.totalAmount)))
            }
            // With rate 5, a total of 10500 gives supply 10500 / 1.05 = 10000 and VAT 500.
            2 -> { //합계로 공급가액 및 세액 구하기
                // "공급가액 : 0 원"형태로 설정
                calculationData.supplyAmount = calculationData.totalAmount / (1 + (calculationData.vatRate * 0.01))
                binding?.etSupplyAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.supplyAmount)))

                // "세액 : 0 원"형태로 설정
                calculationData.vatAmount = calculationData.supplyAmount * (calculationData.vatRate * 0.01)
                binding?.etVatAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.vatAmount)))
            }
        }
    }

    /**
     * 뷰 초기화를 수행합니다.
     */
    fun initViews() {
        // The watchers must exist before resetCalculator writes initial text, so that the initial
        // text also updates calculationData and the helper texts. The !! means initViews needs
        // both binding and layoutContent to be non-null.
        bindTextWatchers()

        createPresenter()

        setupScrollListener()

        resetCalculator(binding?.layoutContent!!)
    }

    fun setupScrollListener() {
        binding?.nestedScrollView?.let {
            // The arrow is shown only past 300 scroll units. For example, scrollY 301 shows it and
            // scrollY 300 hides it, on every scroll change.
            it.setOnScrollChangeListener (NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > 300) {
                    binding?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
                } else {
                    binding?.scrollArrowView?.setVisibleArrow(View.GONE)
                }

            })
        }
    }

    fun createPresenter() {
        // A new presenter replaces any earlier reference each time initViews runs.
        presenter = CalculatorPresenter(activity)

        // Posting to the main looper runs start and the listener registration in a later
        // main-thread message, after initialize has returned.
        Handler(Looper.getMainLooper()).post {
            presenter?.start()
            presenter?.setKeyboardHeightListener(this)
        }
    }

    fun scrollToTop() {
        binding?.nestedScrollView?.smoothScrollTo(0, 0)
    }

    fun bindRadioGroup() {
        binding?.rgTaxType?.setOnCheckedChangeListener(this)
    }

    /**
     * The checked radio button sets taxType to 0, 1 or 2 and enables only the matching input
     * field. An id that matches none of the three buttons changes nothing except clearing the
     * errors below.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == binding?.rbSupplyAmount?.id) {
            calculationData.taxType = 0

            binding?.tilSupplyAmount?.hint = getString(R.string.str_supply_amount)

            binding?.tilVatAmount?.hint = getString(R.string.strVatAmount)

            binding?.tilTotalAmount?.hint = getString(R.string.str_total_amount_2)

            binding?.tilSupplyAmount?.isEnabled = true
            binding?.tilVatAmount?.isEnabled = false
            binding?.tilTotalAmount?.isEnabled = false

            // Moving focus down from the rate field goes to whichever amount field is enabled for
            // this type.
            binding?.etVatRate?.nextFocusDownId = R.id.etSupplyAmount
        } else if (checkedId == binding?.rbVatAmount?.id) {
            calculationData.taxType = 1

            binding?.tilSupplyAmount?.isEnabled = false
            binding?.tilVatAmount?.isEnabled = true
            binding?.tilTotalAmount?.isEnabled = false


            binding?.tilSupplyAmount?.hint = getString(R.string.str_supply_amount_2)

            binding?.tilVatAmount?.hint = getString(R.string.str_vat_amount)

            binding?.tilTotalAmount?.hint = getString(R.string.str_total_amount_2)

            // With VAT as the input, focus moves from the rate field to the VAT field.
            binding?.etVatRate?.nextFocusDownId = R.id.etVatAmount
        } else if (checkedId == binding?.rbTotalAmount?.id) {
            calculationData.taxType = 2

            binding?.tilSupplyAmount?.isEnabled = false
            binding?.tilVatAmount?.isEnabled = false
            binding?.tilTotalAmount?.isEnabled = true


            binding?.tilSupplyAmount?.hint = getString(R.string.str_supply_amount_2)

            binding?.tilVatAmount?.hint = getString(R.string.strVatAmount)

            binding?.tilTotalAmount?.hint = getString(R.string.str_total_amount)

            // With the total as the input, focus moves from the rate field to the total field.
            binding?.etVatRate?.nextFocusDownId = R.id.etTotalAmount
        }

        // These clear any errors left by onCalculateClick, since they may have been set on a field
        // that is now disabled.
        binding?.tilSupplyAmount?.error = null
        binding?.tilVatAmount?.error = null
        binding?.tilTotalAmount?.error = null
    }

    // 결과보기 버튼
    fun onCalculateClick(view: View) {
        // A return value of 0 from isCalculationCheck means the check passed. Nothing happens at
        // all while the fragment has no context.
        context?.let {
            // 검사를 통과하면 계산 결과를 저장합니다.
            if (calculationData.isCalculationCheck() == 0) {
                saveCalculationResult()
            } else {  // 입력값이 없으면 해당 입력란을 흔들고 오류를 표시합니다.
                AppUtils.vibrate(it, 10)

                val shake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)

                // A field is shaken and marked only when its stored value is exactly 0.0. A failed
                // check with a non-zero input vibrates but marks no field.
                when (calculationData.taxType) {
                    0 -> { // 공급가액으로 세액 및 합계 구하기
                        if(calculationData.supplyAmount == 0.0) {
                            binding?.tilSupplyAmount?.startAnimation(shake)

                            binding?.tilSupplyAmount?.error = getString(R.string.strInputSupplyAmount)
                        }
                    }
                    1 -> { // 세액으로 공급가액 및 합계 구하기
                        if(calculationData.vatAmount == 0.0) {
                            binding?.tilVatAmount?.startAnimation(shake)

                            binding?.tilVatAmount?.error = getString(R.string.strInputVatAmount)
                        }
                    }
                    2 -> { // 합계로 공급가액 및 세액 구하기
                        if(calculationData.totalAmount == 0.0) {
                            binding?.tilTotalAmount?.startAnimation(shake)

                            binding?.tilTotalAmount?.error = getString(R.string.strInputTotalAmount)
                        }
                    }
                }
            }
        }
    }

    private fun saveCalculationResult() {
        // This runs on the main thread before the coroutine starts, so the JSON built on the IO
        // thread reflects its result.
        calculationData.startCalculationResult()

        // 코루틴 스코프 생성
        val scope = CoroutineScope(Dispatchers.IO)

        // Serialization and the insert run on Dispatchers.IO, and the switch back to Main happens
        // after the insert call returns.
        scope.launch {
            val resultEntity = ResultEntity()
            val resultJson = calculationData.toJsonString()

            AppLog.d("resultJson : $resultJson")

            resultEntity.setResultJson(resultJson)

            // If getInstance or resultDao gives null, the insert is skipped but the Main callback
            // below still runs. The safe cast means the callback runs only when the host is a
            // MainActivity.
            DatabaseManager.getInstance(context)?.resultDao()?.insert(resultEntity)

            // DB 저장이 완료된 후 실행됨
            withContext(Dispatchers.Main) {
                (activity as? MainActivity)?.onCalculationResultSaved()
            }
        }
    }

    // 키보드 높이 변화 감지 리스너
    override fun onKeyboardHeightChanged(height: Int, heightDelta: Int) {
        // Every change in keyboard height is logged.
        AppLog.d("onKeyboardHeightChanged height : $height")

        // A height of 0 or less clears focus from all four inputs; each focus listener then sees
        // hasFocus false.
        if(height <= 0) {
            binding?.etVatRate?.clearFocus()
            binding?.etSupplyAmount?.clearFocus()
            binding?.etVatAmount?.clearFocus()
            binding?.etTotalAmount?.clearFocus()
        }
    }

    /**
     * The rate text is set first, which fires the rate watcher and recomputes the derived fields
     * from the restored data. Then the input field for the stored type is written and the matching
     * radio button is checked, which goes through onCheckedChanged.
     */
    private fun restoreCalculationUi() {
        binding?.etVatRate?.setText(AppUtils.formatNumber(calculationData.vatRate))

        // The listener is set again here, so the radio checks below update the hints and enabled
        // fields.
        binding?.rgTaxType?.setOnCheckedChangeListener(this)  // 라디오 버튼 리스너 설정

        if (calculationData.taxType == 0) {
            binding?.etSupplyAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.supplyAmount)))

            binding?.rbSupplyAmount?.isChecked = true
            binding?.rbVatAmount?.isChecked = false
            binding?.rbTotalAmount?.isChecked = false
        } else if (calculationData.taxType == 1) {
            binding?.etVatAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.vatAmount)))

            binding?.rbSupplyAmount?.isChecked = false
            binding?.rbVatAmount?.isChecked = true
            binding?.rbTotalAmount?.isChecked = false
        } else if (calculationData.taxType == 2) {
            binding?.etTotalAmount?.setText(getString(R.string.strFormatAmount, AppUtils.formatNumber(calculationData.totalAmount)))

            binding?.rbSupplyAmount?.isChecked = false
            binding?.rbVatAmount?.isChecked = false
            binding?.rbTotalAmount?.isChecked = true
        }
    }

    /**
     * The keyboard is hidden first. The data is then replaced by a fresh CalculationData, whose
     * defaults decide the initial rate and tax type.
     */
    fun resetCalculator(view: View) {
        AppUtils.hideKeyboard(requireActivity())

        //초기데이터 설정
        calculationData = CalculationData()

        // Each setText fires its watcher, and the rate goes first so the amount watchers see the
        // default rate. The supply field is cleared to empty, which stores 0.0, while the VAT and
        // total fields show "0".
        binding?.etVatRate?.setText(AppUtils.formatNumber(calculationData.vatRate))
        binding?.etSupplyAmount?.setText("")
        binding?.etVatAmount?.setText("0")
        binding?.etTotalAmount?.setText("0")


        // 과세 유형에 맞게 라디오 버튼 선택
        if (calculationData.taxType == 0) {
            binding?.rbSupplyAmount?.isChecked = true
            binding?.rbVatAmount?.isChecked = false
            binding?.rbTotalAmount?.isChecked = false
        } else if (calculationData.taxType == 1) {
            binding?.rbSupplyAmount?.isChecked = false
            binding?.rbVatAmount?.isChecked = true
            binding?.rbTotalAmount?.isChecked = false
        } else if (calculationData.taxType == 2) {
            binding?.rbSupplyAmount?.isChecked = false
            binding?.rbVatAmount?.isChecked = false
            binding?.rbTotalAmount?.isChecked = true
        }

        // 전체 재계산
        recalculateAll()
    }

    // 도움말 다이얼로그
    fun showInfoDialog(view: View) {
        context?.let {
            val dialog = MaterialDialog(it)
            dialog.title(R.string.str_menu_hint)
            dialog.message(R.string.str_hint)
            // The lambda passes the MaterialDialog to onDialogConfirmed when the positive button
            // is pressed.
            dialog.positiveButton(android.R.string.ok, null) { onDialogConfirmed(it) }
            dialog.show()
        }
    }

    fun setCalculationData(receivedData: CalculationData?) {
        calculationData = receivedData!!

        AppLog.d("calculatorDataSetting : $calculationData")

        // A zero delay still defers restoreCalculationUi to a later main-thread message, so the
        // fields are rewritten after this call returns rather than during it.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                restoreCalculationUi()
            }, 0)
    }
}
