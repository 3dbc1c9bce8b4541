package app

/**
 * 面板页中按类别分组的信息
 */

class GroupItem(val groupType: String, val id: String, val name: String, val data: Any)
