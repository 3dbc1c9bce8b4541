/*
 * Commits a chosen clipboard text into the editor through the owning callback's service, then adds
 * one to a persisted weekly clipboard-commit counter kept in RunConfig.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class ClipboardCommitHandler implements ClipboardCommitter.CommitCallback {

    final ClipboardViewCallback owner;

    ClipboardCommitHandler(ClipboardViewCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCommit(String text)
    {
        owner.service.commitText(0,text,0);
        RunConfig.setLong("commit_clipboard_count_one_week_new",
                RunConfig.getLong("commit_clipboard_count_one_week_new",0L)+1L);
    }

    @Override
    public void onCommitWithResult(CommitResult result, String text)
    {
        // Does the same commit and counter step as onCommit; the result value does not change what
        // happens.
        owner.service.commitText(0,text,0);
        RunConfig.setLong("commit_clipboard_count_one_week_new",
                RunConfig.getLong("commit_clipboard_count_one_week_new",0L)+1L);
    }
}
