package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

/**
 * The area above the keyboard (top_extended_container). Its view is the container that one
 * TopExtentViewManager fills: the smart assistant's views and the keyboard strip's views are both
 * shown there, so the same manager is handed to both view models.
 */
class SmartAssistantFragment : Fragment() {

    private lateinit var viewModel: SmartAssistantViewModel
    private lateinit var bxViewModel: BxInputViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the keyboard, so these are the instances the keyboard service initialised.
        viewModel = ViewModelGetter.getViewModel(getKeyboard()!!, SmartAssistantViewModel::class.java)
        bxViewModel = ViewModelGetter.getViewModel(getKeyboard()!!, BxInputViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val extentContainer = FrameLayout(requireContext())
        val manager = TopExtentViewManager(extentContainer)
        viewModel.attachManager(manager)
        bxViewModel.setKbViewManager(manager)
        return extentContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onAttached()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onDetached()
    }
}
