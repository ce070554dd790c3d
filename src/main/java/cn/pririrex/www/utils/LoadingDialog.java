/*
 * A Dialog that sets the given layout in its constructor and wires the layout's optional confirm
 * and cancel views. Because the content is already set, the text setters can find their views
 * right away; they skip ids that are missing or are not TextViews. A button click dismisses the
 * dialog first and then calls whatever listener is set at that moment, so setListener may be
 * called after construction.
 */
package cn.pririrex.www.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * A dialog on a given layout. Where the layout has them, dialog_title and dialog_message show the
 * texts set here, and dialog_confirm / dialog_cancel close the dialog and tell the listener.
 */
public class LoadingDialog extends Dialog {
    private ActionListener listener;

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    public LoadingDialog(Context context, int layoutId, int theme) {
        super(context, theme);
        setContentView(layoutId);
        bindButton(R.id.dialog_confirm, true);
        bindButton(R.id.dialog_cancel, false);
    }

    private void bindButton(int id, final boolean confirm) {
        View button = findViewById(id);
        // A layout without this button is allowed and simply gets no handler.
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener == null) return;
                if (confirm) listener.onConfirm();
                else listener.onCancel();
            }
        });
    }

    private void setText(int id, CharSequence text) {
        View view = findViewById(id);
        // instanceof is false for null, so an id the layout lacks is skipped.
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        setText(R.id.dialog_title, title);
    }

    public void setMessage(CharSequence message) {
        setText(R.id.dialog_message, message);
    }

    public void setPositiveText(CharSequence text) {
        setText(R.id.dialog_confirm, text);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
