/*
 * Identifies a descriptor by id, orientation and optional string, with equality over all three
 * fields. The companion shares one portrait and one landscape instance, both with id -1.
 */
package app

class SimpleDescriptor constructor(
    private val id: Int,
    val landscape: Boolean,
    private val idStr: String? = null
) {

    /**
     * Mirrors landscape under a second name.
     */
    val isLandscape: Boolean
        get() = landscape

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleDescriptor) return false

        if (id != other.id) return false
        if (landscape != other.landscape) return false
        // Two null idStr values count as equal.
        if (idStr != other.idStr) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (if (landscape) 1 else 0)
        // Example: id 5, landscape true and null idStr give (5·31+1)·31 = 4836.
        result = 31 * result + (idStr?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimpleDescriptor(id=$id, landscape=$landscape, idStr=$idStr)"
    }

    companion object {
        /**
         * These have a null idStr, so they equal any other descriptor with id -1, the same
         * orientation and no idStr.
         */
        private val PORTRAIT = SimpleDescriptor(-1, false)
        private val LANDSCAPE = SimpleDescriptor(-1, true)

        fun getPortrait() = PORTRAIT

        fun getLandscape() = LANDSCAPE

        fun select(landscape: Boolean): SimpleDescriptor {
            // Returns one of the two shared instances, never a new object.
            return if (!landscape) getPortrait() else getLandscape()
        }
    }
}
