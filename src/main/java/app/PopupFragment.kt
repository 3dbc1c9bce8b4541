/*
 * Shows the popup container as this fragment's view. onCreate gets and initializes the view model,
 * and onCreateView sets the popup context and then returns the container. Configuration changes go
 * to the container service, and onResume registers the input mode listener. onCreate must run
 * first because the other callbacks read the lateinit view model.
 */
package app

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.iflytek.inputmethod.kms.ViewModelGetter

class PopupFragment : DelegatingFragment() {
    private lateinit var viewModel: PopupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelGetter.getViewModel(this, PopupViewModel::class.java).apply {
            initialize()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.setupPopupContext()
        // setupPopupContext runs first, so the context is set before the container is returned; a
        // null container yields no view.
        return viewModel.getPopupContainerService().container as View?
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.getPopupContainerService().onConfigureChanged()
    }

    override fun onResume() {
        super.onResume()
        viewModel.attachInputModeListener()
    }

    companion object {
    }
}
