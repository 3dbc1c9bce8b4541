/*
 * Wraps the owner's checkSearchSugAvailable as a Callable, so a FutureTask posted to the main
 * thread can run it and return the Boolean.
 */
package app;

import java.util.concurrent.Callable;

class SearchSugCallable implements Callable<Boolean> {

    final SearchSugChecker owner;

    SearchSugCallable(SearchSugChecker owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call() throws Exception {
        return isAvailable();
    }

    public Boolean isAvailable() {
        return owner.checkSearchSugAvailable();
    }
}
