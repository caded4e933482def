// Stand-in for the third-party "colordialog" prompt dialog library (not served for this app).
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_WRONG = 2;
    public static final int DIALOG_TYPE_SUCCESS = 3;

    public int dialogType;
    private final TextView titleView;
    private final Button positiveButton;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setId(android.R.id.message);
        positiveButton = new Button(context);
        positiveButton.setId(android.R.id.button1);
        layout.addView(titleView);
        layout.addView(positiveButton);
        setContentView(layout);
    }

    public PromptDialog setDialogType(int type) {
        dialogType = type;
        return this;
    }

    /**
     * The flag is ignored here, so the dialog always shows without animation, while the library's
     * PromptDialog animates its appearance when it is enabled.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public PromptDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this);
                }
            }
        });
        return this;
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
