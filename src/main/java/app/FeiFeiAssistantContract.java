package app;

/**
 * The assistant view at the right end of the smart line and the presenter that drives it.
 */
public interface FeiFeiAssistantContract {

    interface AssistantView {

        void setPresent(Presenter presenter);

        /** 0: hidden, 1: idle, 2: busy, 3: refreshed after input. */
        void setState(int state);
    }

    interface Presenter {

        void bindView(AssistantView view);
    }
}
