/*
 * Hosts the game keyboard's visible content by inflating game_keyboard_parent_view with the bundle
 * context and forwarding lifecycle events to a GameKeyboardPresenter. The presenter is created on
 * resume from the keyboard's GameKeyboardViewModel and stored there as its listener, so the view
 * model decides whether a new one is built.
 */
package app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

class GameKeyboardFragment(private val bundleAppContext: Context) : Fragment() {
    private val tag = GameKeyboardFragment::class.java.simpleName
    private var rootView: View? = null

    private var presenter: GameKeyboardPresenter? = null

    /**
     * Lazy, so the view model is looked up on the first resume; keyboard!! throws if the fragment
     * has no keyboard by then.
     */
    private val viewModelLazy = lazy {
        ViewModelGetter.getViewModel(keyboard!!, GameKeyboardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(bundleAppContext).inflate(R.layout.game_keyboard_parent_view, null, false)
        return rootView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter?.onConfigurationChanged()
    }

    /**
     * A presenter is built only when the view model has no listener yet. Otherwise this fragment's
     * own presenter field stays as it was, which can be null, and the onResume call below then
     * does nothing.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = getGameViewModel()
        if (viewModel.getListener() == null) {
            presenter = GameKeyboardPresenter(bundleAppContext, rootView, viewModel.getCallback())
            viewModel.setListener(presenter)
        }

        presenter?.onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    private fun getGameViewModel() : GameKeyboardViewModel {
        return viewModelLazy.value
    }
}
