/*
 * Holds loaded layout objects in memory: maps of layout areas and drawables keyed by descriptor,
 * plus one slot per orientation for each kind of special grid. Getters return null until the
 * matching put or set has run. Each put or set replaces the earlier value for the same key or
 * slot, and no method here removes anything. For the grid slots the descriptor only matters
 * through its isLandscape flag, and each get/set pair tests that flag the same way, so a pair
 * always agrees on which field it uses.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

class LayoutCache {

    private var primaryBalloonGrid: BalloonGrid? = null
    private var secondaryBalloonGrid: BalloonGrid? = null

    private var composingGrid: ComposingGrid? = null
    private var landscapeComposingGrid: ComposingGrid? = null
    private var secondComposingGrid: ComposingGrid? = null
    private var landscapeSecondComposingGrid: ComposingGrid? = null
    private var keyboardNewLineGrid: DataLayout? = null
    private var landscapeKeyboardNewLineGrid: DataLayout? = null
    private var newLineComposingGrid: ComposingGrid? = null
    private var landscapeNewLineComposingGrid: ComposingGrid? = null
    private var searchCandidateGrid: DrawableGrid? = null
    private var landscapeSearchCandidateGrid: DrawableGrid? = null

    /**
     * Public, so callers can read or change areas directly; lookups go by LayoutDescriptor
     * equality, so an equal descriptor built elsewhere finds the same area.
     */
    val layoutAreas = mutableMapOf<LayoutDescriptor, LayoutArea>()
    private val drawables = mutableMapOf<SimpleDescriptor, AbsDrawable>()
    /**
     * Kept apart from layoutAreas: an area stored under a SimpleDescriptor is not found by
     * getLayoutArea, nor the reverse.
     */
    private val typeLayoutAreas = mutableMapOf<SimpleDescriptor, LayoutArea>()

    /**
     * These read the same two fields that getBalloonGrid chooses between: primary for a landscape
     * descriptor, secondary otherwise.
     */
    fun getPrimaryBalloonGrid(): BalloonGrid? = primaryBalloonGrid
    fun getSecondaryBalloonGrid(): BalloonGrid? = secondaryBalloonGrid

    fun getLayoutArea(descriptor: LayoutDescriptor): LayoutArea? = layoutAreas[descriptor]

    fun putLayoutArea(descriptor: LayoutDescriptor, layoutArea: LayoutArea) {
        layoutAreas[descriptor] = layoutArea
    }

    fun getTypeLayoutArea(descriptor: SimpleDescriptor): LayoutArea? = typeLayoutAreas[descriptor]

    fun putTypeLayoutArea(descriptor: SimpleDescriptor, layoutArea: LayoutArea) {
        typeLayoutAreas[descriptor] = layoutArea
    }

    // --- ComposingGrid ---

    fun getComposingGrid(descriptor: SimpleDescriptor): ComposingGrid? =
        if (!descriptor.isLandscape) landscapeComposingGrid else composingGrid

    /**
     * Setting a grid for one descriptor makes it the result for every descriptor with the same
     * isLandscape value; the descriptor's other fields are ignored.
     */
    fun setComposingGrid(descriptor: SimpleDescriptor, grid: ComposingGrid) {
        if (!descriptor.isLandscape) landscapeComposingGrid = grid else composingGrid = grid
    }

    // --- SecondComposingGrid ---

    fun getSecondComposingGrid(descriptor: SimpleDescriptor): ComposingGrid? =
        if (!descriptor.isLandscape) landscapeSecondComposingGrid else secondComposingGrid

    fun setSecondComposingGrid(descriptor: SimpleDescriptor, grid: ComposingGrid) {
        if (!descriptor.isLandscape) landscapeSecondComposingGrid = grid else secondComposingGrid = grid
    }

    // --- KeyboardNewLineGrid ---

    fun getKeyboardNewLineGrid(descriptor: SimpleDescriptor): DataLayout? =
        if (!descriptor.isLandscape) landscapeKeyboardNewLineGrid else keyboardNewLineGrid

    fun setKeyboardNewLineGrid(descriptor: SimpleDescriptor, grid: DataLayout) {
        if (!descriptor.isLandscape) landscapeKeyboardNewLineGrid = grid else keyboardNewLineGrid = grid
    }

    // --- NewLineComposingGrid ---

    fun getNewLineComposingGrid(descriptor: SimpleDescriptor): ComposingGrid? =
        if (!descriptor.isLandscape) landscapeNewLineComposingGrid else newLineComposingGrid

    fun setNewLineComposingGrid(descriptor: SimpleDescriptor, grid: ComposingGrid) {
        if (!descriptor.isLandscape) landscapeNewLineComposingGrid = grid else newLineComposingGrid = grid
    }

    // --- SearchCandidateGrid ---

    fun getSearchCandidateGrid(descriptor: SimpleDescriptor): DrawableGrid? =
        if (!descriptor.isLandscape) landscapeSearchCandidateGrid else searchCandidateGrid

    fun setSearchCandidateGrid(descriptor: SimpleDescriptor, grid: DrawableGrid) {
        if (!descriptor.isLandscape) landscapeSearchCandidateGrid = grid else searchCandidateGrid = grid
    }

    // --- BalloonGrid ---

    fun getBalloonGrid(descriptor: SimpleDescriptor): BalloonGrid? =
        if (!descriptor.isLandscape) secondaryBalloonGrid else primaryBalloonGrid

    fun setBalloonGrid(descriptor: SimpleDescriptor, grid: BalloonGrid) {
        // A second call with the same orientation replaces the stored balloon grid, whichever
        // descriptor it comes from.
        if (!descriptor.isLandscape) secondaryBalloonGrid = grid else primaryBalloonGrid = grid
    }

    // --- Drawables ---

    fun getDrawable(descriptor: SimpleDescriptor): AbsDrawable? = drawables[descriptor]

    /**
     * A later put for an equal descriptor replaces the stored drawable.
     */
    fun putDrawable(descriptor: SimpleDescriptor, drawable: AbsDrawable) {
        drawables[descriptor] = drawable
    }
}
