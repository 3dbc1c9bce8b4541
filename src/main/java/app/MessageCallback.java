/*
 * Forwards the MessageData of a message with what 0 to CandidatePresenter.handleMessageData, and
 * returns false for any other code so the Handler's own handleMessage runs.
 */
package app;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback
{

    final CandidatePresenter owner;

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return false;

        case 0:
            owner.handleMessageData((CandidatePresenter.MessageData)message.obj);
            break;
        }
        return true;
    }

    MessageCallback(CandidatePresenter presenter)
    {
        owner = presenter;
    }
}
