/*
 * Subclasses pass in their layout and view model class. onCreateView sets up the binding and the
 * view model, then onViewCreated calls initialize, so both are ready by the time initialize runs.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import databinding.BaseBinding

import kotlin.reflect.KClass

/**
 * Inflates its layout through DataBindingUtil, binds itself as the layout's handler
 * (BaseBinding.HANDLER), creates its view model and then hands over to initialize.
 */
abstract class BaseFragment<B : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
    private val viewModelClass: KClass<out ViewModel>
) : Fragment() {

    var binding: B? = null

    var viewModel: ViewModel? = null

    private var initialized = false

    abstract fun initialize(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding?.setVariable(BaseBinding.HANDLER, this)
        // Runs the binding at once, so the handler's click listeners are attached before the view
        // is returned.
        binding?.executePendingBindings()
        viewModel = ViewModelProvider(this).get(viewModelClass.java)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(savedInstanceState)
    }

    /**
     * The flag starts false and changes only through setInitialized.
     */
    fun isInitialized(): Boolean = initialized

    fun setInitialized(value: Boolean) {
        initialized = value
    }
}
