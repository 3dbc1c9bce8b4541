/*
 * Recycler item whose type is fixed at construction (0 from the no-argument constructor), with
 * mutable label and text fields that start as null.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class SuggestItem : IRecyclerItemType{
    private val type: Int
    var label: String? = null
    var text: CharSequence? = null

    constructor(){
        type = 0
    }

    constructor(type:Int){
        this.type = type
    }

    override fun getType(): Int {
        return type
    }
}
