/*
 * Task that delivers one plan update, a mode and its plan list, to each listener in a captured
 * list, in iteration order. Each call is wrapped, so a listener that throws is skipped and the
 * rest still get the update.
 */
package app;

import com.iflytek.inputmethod.depend.search.ISearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanUpdateListenerBinder;

import java.util.Iterator;
import java.util.List;

public class SearchPlanUpdateNotifier implements Runnable {
   final SearchPlanUpdateListenerBinder binder;
   final List listeners;
   final String susMode;
   final List searchPlans;

   public SearchPlanUpdateNotifier(SearchPlanUpdateListenerBinder binder, List listeners, String susMode, List searchPlans) {
      this.binder = binder;
      this.listeners = listeners;
      this.susMode = susMode;
      this.searchPlans = searchPlans;
   }

   public void run() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ISearchPlanUpdateListener listener = (ISearchPlanUpdateListener)iterator.next();

         try {
            // Every listener receives the same list instance.
            listener.onSearchPlanUpdate(this.susMode, this.searchPlans);
         } catch (Throwable e) {
            // a failing listener must not stop the others
         }
      }

   }
}
