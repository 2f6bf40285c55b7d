// Stand-in for cn.pedant.SweetAlert.SweetAlertDialog from a fork of the sweet-alert dialog library (type 6, setCancelBtnBackground, setConfirmBtnBackground, setFrameImage) that no served version has; only the members DialogUtil calls.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with an optional frame image, title, content and confirm/cancel buttons, built in code.
 * A button without a click listener dismisses the dialog. The alert type only selects the look in
 * the library; here every type uses the same layout.
 */
public class SweetAlertDialog extends Dialog {

    public static final int WARNING_TYPE = 3;

    private final ImageView frameImage;
    private final TextView titleText;
    private final TextView contentText;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        frameImage = new ImageView(context);
        frameImage.setId(android.R.id.icon);
        frameImage.setVisibility(View.GONE);
        root.addView(frameImage);

        titleText = new TextView(context);
        titleText.setId(android.R.id.title);
        titleText.setTextSize(19);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);

        contentText = new TextView(context);
        contentText.setId(android.R.id.message);
        contentText.setTextSize(15);
        contentText.setGravity(Gravity.CENTER);
        contentText.setPadding(0, pad / 2, 0, pad);
        root.addView(contentText);

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setVisibility(View.GONE);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setTextColor(Color.WHITE);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For both buttons, with no listener set this stub closes at once through
                // dismiss(). The library's dialog instead calls dismissWithAnimation, which plays
                // its closing animation before dismissing.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelBtnBackground(int resId) {
        cancelButton.setBackgroundResource(resId);
        return this;
    }

    public SweetAlertDialog setConfirmBtnBackground(int resId) {
        confirmButton.setBackgroundResource(resId);
        return this;
    }

    public SweetAlertDialog setFrameImage(int resId) {
        frameImage.setImageResource(resId);
        frameImage.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
