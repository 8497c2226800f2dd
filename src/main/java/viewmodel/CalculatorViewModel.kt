package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The calculator screen's view model; the screen keeps its state in CalculationData.
 */
class CalculatorViewModel : ViewModel()
