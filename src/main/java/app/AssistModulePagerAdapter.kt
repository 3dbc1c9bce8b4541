/*
 * Pages through AssistItem modules, using each module's own view both as the page and as the key
 * object compared in isViewFromObject. setModules copies the list and notifies the pager.
 * instantiateItem enables the module, moves its view into the container and may fire its click,
 * while destroyItem only removes the view.
 */
package app

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class AssistModulePagerAdapter(private val assistContext: AssistContext) : PagerAdapter() {
    private val modules = mutableListOf<AssistItem>()

    fun setModules(modules: List<AssistItem>) {
        this.modules.clear()
        this.modules.addAll(modules)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = modules.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val module = modules[position]
        val view = module.getView()
        
        module.setEnabled(true)

        // Module views are reused, so detach them from a previous container first
        if (view.parent != null && view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }

        container.addView(view)

        // A checked module that is not removable gets onClick each time its page is instantiated.
        if (module.isChecked() && !module.isRemovable()) {
            module.onClick()
        }

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Detach the page view from the container
        container.removeView(obj as View)
    }
}
