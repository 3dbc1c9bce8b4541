package app;

/**
 * Told to ClipboardCommitter.CommitCallback when clipboard text goes to a friend-mode editor: the
 * friend plan in force and the caller's commit source.
 */
public class CommitResult {

    final int plan;
    final int from;

    CommitResult(int plan, int from) {
        this.plan = plan;
        this.from = from;
    }
}
