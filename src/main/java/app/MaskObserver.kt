package app

import androidx.lifecycle.Observer

internal class MaskObserver<T>(
    private val owner: InputViewFragment,
    private val holder: InputFragmentViewHolder,
) : Observer<T> {
    
    override fun onChanged(t: T) {
        // A null value is accepted, because the cast is to a nullable type.
        val value: Int? = t as Int?
        applyValue(value)
    }
    
    // The observed value itself is not used; it only triggers the refresh.
    fun applyValue(value: Int?) {
        // The refresh is skipped if any container or the grid is missing.
        holder.displayContainer?.layoutContainer?.primaryGrid?.candidateGrid?.let { grid ->
            grid.notifyInputDataChanged(536870912L, owner.viewModel.inputMode_)
        }
    }
}
