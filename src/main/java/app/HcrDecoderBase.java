/*
 * Base class holding the context, a shared CandidateList and an optional CandidateListener for
 * subclasses. Subclasses supply the result flag; setDecodeCallback does nothing here, and
 * restartRecognizer reports success unless overridden.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

public abstract class HcrDecoderBase {

  public void setListener(CandidateListener listener) {
    this.candidateListener = listener;
  }

  protected CandidateListener candidateListener;

  protected Context context;
  protected CandidateList inputState;

  public HcrDecoderBase(Context context, CandidateList inputState) {
    this.context = context;
    this.inputState = inputState;
  }

  public void setDecodeCallback(SmartDecodeCallback proxy) {
  }

  abstract protected int getHcrFlag();

  public boolean restartRecognizer() {
    return true;
  }
}
