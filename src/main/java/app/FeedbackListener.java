package app;

/**
 * Told of the problem the user picked in the keyboard's feedback panel (its row in
 * R.array.feedback_items).
 */
public interface FeedbackListener {

    void onFeedback(int item);
}
