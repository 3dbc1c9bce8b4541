package app;

/**
 * The assistant view at the right end of the smart line (FeiFeiAssistantView) and the presenter
 * that drives it.
 */
public interface FeiFeiAssistantContract {

    interface AssistantView {

        void setPresent(Presenter presenter);

        /** Shows the cover animation of the given type (AssistantAnimFactory 1 to 4). */
        void playCoverAnim(int type);

        void showHalo();

        /** Shows the background animation of the given type (AssistantAnimFactory 101 to 105, 999). */
        void playBgAnim(int type);

        void stopAnims();
    }

    interface Presenter {

        void bindView(AssistantView view);

        void onAiButtonClick();
    }
}
