/*
 * Pairs a view callback that shows or hides, by type or by default, with a presenter that attaches
 * to and detaches from it.
 */
package app;

public interface AssistantContract {
    interface ViewCallback {
        void show(int type);

        void show();

        void hide(int type);

        void hide();

        void setPresent(PresenterModel presenter);
    }

    interface PresenterModel {
        void attach(ViewCallback callback);

        void detach();
    }
}
