/*
 * Progress dialog that swaps the stock layout for an inflated view whose label shows a loading
 * message from the caller, with the window sized to wrap its content.
 */
package com.evvarix.lishui.zhinengguanjia.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvarix.lishui.zhinengguanjia.R;

public class RoundProgressDialog extends ProgressDialog {

    private TextView text;
    private String loadText = "";

    public RoundProgressDialog(Context context) {
        super(context);
    }

    public RoundProgressDialog(Context context, int theme,String loadText) {
        super(context, theme);
        this.loadText = loadText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    /**
     * This runs from onCreate, so the label field stays null until the dialog is first created,
     * and setLoadText must not be called before that.
     */
    private void init(Context context) {
        // Neither the back key nor a touch outside closes the dialog; it has to be dismissed in
        // code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Passing the decor view as parent without attaching lets the root view's layout
        // attributes resolve.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_progress, (ViewGroup) getWindow().getDecorView(), false);
        text = view.findViewById(R.id.tv_load_dialog);
        text.setText(loadText);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setLoadText(String text){
        this.text.setText(text);
    }
}
