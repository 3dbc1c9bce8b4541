/*
 * Appends one line made of a newline, the timestamp, a separator and the text to the monitor's
 * repeatLog. It runs on the monitor's handler thread.
 */
package app;

class SessionLogTask implements Runnable {
	final long timestamp;
	final String text;
	final SpeechCommitMonitor owner;

	SessionLogTask(SpeechCommitMonitor speechCommitMonitor, long currentTimeMillis, String text) {
		this.owner = speechCommitMonitor;
		this.timestamp = currentTimeMillis;
		this.text = text;
	}


	@Override
	public void run() {
		owner.repeatLog.append("\n" );
		owner.repeatLog.append(timestamp);
		owner.repeatLog.append(" --- ");
		owner.repeatLog.append(text);
	}
}
