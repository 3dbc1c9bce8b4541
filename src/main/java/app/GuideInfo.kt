package app

/**
 * Identifies a guide: its type id and the name its show records are kept under. A legacy-only
 * guide is shown only on old systems.
 */
class GuideInfo(val id: Int, val name: String) {
    var isLegacyOnly: Boolean = false
}
