package app

/**
 * One tab of the meme panel: its group type ("10" recent and favourites, "2" hot, "1" a tag or a
 * collection), its id, its title and what it shows (a TagItem, a DoutuCollection or the group id).
 */
class DoutuTab(val type: String, val id: String?, val name: String?, val data: Any?)
