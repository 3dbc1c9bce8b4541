/*
 * A RecyclerView adapter over a mutable item list that maps each view type to either a layout
 * resource to inflate or a prebuilt view. A layout id passed to the constructor becomes type 0.
 * onCreateViewHolder resolves the view for the type, and onBindViewHolder passes the item at that
 * position to the subclass's bindHolder. The add and remove methods change the list first and then
 * send the matching insert, remove or full-change notification.
 */
package com.iflytek.inputmethod.common.view.recycler.multi

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IntRange
import androidx.annotation.NonNull

abstract class BaseRecyclerAdapter<T> @JvmOverloads constructor(@LayoutRes private val layoutResId: Int = 0, data: MutableList<T>? = null) : RecyclerView.Adapter<BaseViewHolder>() {

    internal var data : MutableList<T> = data ?: ArrayList()


    /**
     * 用于暂存的layout布局id
     */
    private val layouts =  SparseIntArray()
    /**
     * 用于暂存的view
     */
    private val views = SparseArray<View>()
    /**
     * 布局解释器
     */
    private var layoutInflater : LayoutInflater? = null

    init {
        // A zero id means none was given, so type 0 stays free for addItemType.
        if (layoutResId != 0){
            layouts.put(0,layoutResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The inflater is created once from the first parent's context and then reused;
        // getItemView depends on it being set here.
        if (layoutInflater == null){
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val itemView : View?
        if (layouts.get(viewType) != 0){
            itemView = getItemView(layouts.get(viewType),parent)
        }else {
            // The same View instance is handed to every holder created for this type.
            itemView = views.get(viewType)
        }
        itemView?: throw IllegalStateException("itemView can not be null")
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindHolder(holder,data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 绑定item数据到holder
     */
    protected abstract fun bindHolder(holder: BaseViewHolder, item: T)
    /**
     *添加多布局支持
     */
    protected open fun addItemType(type : Int,@LayoutRes layoutResId: Int){
        layouts.put(type,layoutResId)
    }
    /**
     *添加多布局支持
     */
    protected open fun addItemType(type : Int,itemView: View){
        views.put(type,itemView)
    }

    /**
     * 刷新数据
     */
    open fun setNewData(newData : MutableList<T>?){
        // A null list becomes an empty one. A given list is stored as is, not copied, so later
        // changes to it show up in the adapter.
        this.data = newData ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * 添加数据(单条)
     * @param data item数据
     * @param notifyAll 是否将整个数据更新
     */
    @JvmOverloads
    open fun addData(@NonNull data: T,notifyAll : Boolean = false) {
        this.data.add(data)
        if (notifyAll){
            notifyDataSetChanged()
        }else{
            // The new item is last: after adding, a size of 5 means index 4.
            notifyItemInserted(this.data.size - 1)
        }
    }

    /**
     * 在指定位置新增对应item(单条)
     * @param position item位置
     * @param data item数据
     */
    open fun addData(@IntRange(from = 0) position: Int, data: T) {
        this.data.add(position,data)
        notifyItemInserted(position)
    }

    /**
     * 添加数据（多条）
     * @param newData item数据
     * @param notifyAll 是否将整个数据更新
     */
    @JvmOverloads
    open fun addData(@NonNull newData: Collection<T>,notifyAll: Boolean = false) {
        data.addAll(newData)
        if (notifyAll){
            notifyDataSetChanged()
        }else{
            // The start is computed after addAll. For example, 3 items plus 2 new gives a size of
            // 5, so the range starts at 3 with a count of 2.
            notifyItemRangeInserted(data.size - newData.size, newData.size)
        }
    }

    /**
     * 在指定位置新增对应item（多条）
     * @param position item位置
     * @param newData item数据
     */
    open fun addData(@IntRange(from = 0) position: Int, newData: Collection<T>) {
        data.addAll(position,newData)
        notifyItemRangeInserted(position, newData.size)
    }

    /**
     * 删除item(单条)
     * @param data item数据
     */
    open fun remove(data: T) {
        val indexOf = this.data.indexOf(data)
        // indexOf matches by equals, and an item that is not in the list is ignored.
        if (indexOf == -1){
            return
        }
        removeAt(indexOf)
    }

    /**
     * 删除指定位置的item
     * @param position item位置
     */
    open fun removeAt(@IntRange(from = 0) position: Int) {
        // Positions at or past the end are ignored rather than throwing.
        if (position >= data.size){
            return
        }
        data.removeAt(position)
        notifyItemRemoved(position)
        // This rebinds the items that shifted up. Removing index 2 from 6 items leaves 5, so
        // positions 2 to 4 (a count of 3) are refreshed.
        notifyItemRangeChanged(position,data.size - position)
    }


    /**
     * 根据布局id创建item的view
     */
    private fun getItemView(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        if (layoutInflater == null){
            throw IllegalStateException("LayoutInflater can not be null")
        }
        return layoutInflater!!.inflate(layoutResId,parent,false)
    }
}
