package app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The assistant button at the right end of the smart line: hidden in state 0, shown otherwise,
 * marked active while busy (state 2). A tap goes to the click listener set on the line.
 */
public class NewLineAssistantView extends TextView implements FeiFeiAssistantContract.AssistantView,
        View.OnClickListener {

    private FeiFeiAssistantContract.Presenter presenter;
    private ClickListener clickListener;
    private int state;

    public NewLineAssistantView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.quotation_new_line_assistant);
        setVisibility(View.GONE);
        setOnClickListener(this);
    }

    @Override
    public void setPresent(FeiFeiAssistantContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        setActivated(state == 2);
    }

    public int getState() {
        return state;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }
}
