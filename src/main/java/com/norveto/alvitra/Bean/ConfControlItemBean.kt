/*
 * Describes one selectable control item with drawable resource ids and a name.
 */
package com.norveto.alvitra.Bean

class ConfControlItemBean : BaseBean {
    var iconDrawable: Int = 0
    var bgDrawable: Int = 0
    var name: String = ""
    var isSelected = false
}
