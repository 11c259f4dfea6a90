/*
 * Builds and shows the app's confirm and input dialogs. DialogBuilder collects settings in public
 * fields, through its setters or, for inputMode, inputType, maxLength, hint, confirmText and
 * cancelText, by direct assignment; create turns them into a Dialog whose two buttons share one
 * click listener that routes to an InputCallback. showDialog and showSimpleDialog build a
 * non-input dialog and show it at once.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennerel.lib_common.R;

/**
 * 统一Dialog弹窗
 */
public class DialogUtils {

    /**
     * 输入callback
     */
    public interface InputCallback {
        /**
         * 点击确定按钮回调
         *
         * @param dialog 当前对话框
         * @param input  输入内容
         */
        void onConfirm(Dialog dialog, String input);
    }

    /**
     * 弹窗点击监听回调，在确定按钮回调之外还可接收取消按钮回调
     */
    public interface ConfirmListener extends InputCallback {
        /**
         * 点击取消按钮回调
         */
        void onCancel();
    }

    /**
     * 弹窗构造类
     */
    public static class DialogBuilder {
        public InputCallback callback;
        public Context context;
        public String title;
        public String content;
        /**
         * Codes read by create: 1 number, 2 numeric password, 3 text password; any other value
         * keeps the layout's own input type.
         */
        public int inputType;
        /**
         * Applied only when above zero and the content view is an EditText.
         */
        public int maxLength;
        /**
         * Selects the input layout and makes confirm hand over the typed text without closing the
         * dialog.
         */
        public boolean inputMode;
        public boolean useDefaultStyle;
        public boolean cancelable;
        public String confirmText;
        public String cancelText;
        public String hint;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setUseDefaultStyle(boolean useDefaultStyle) {
            this.useDefaultStyle = useDefaultStyle;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCallback(InputCallback callback) {
            this.callback = callback;
            return this;
        }

        public Dialog create() {
            // useDefaultStyle true picks R.style.dialog, false picks R.style.dialog2.
            Dialog dialog = new Dialog(context, useDefaultStyle ?
                    R.style.dialog : R.style.dialog2);

            dialog.setContentView(inputMode ?
                    R.layout.dialog_input : R.layout.dialog_simple);

            // cancelable governs both the back key and a touch outside; closing the dialog that
            // way does not call onCancel, which only the cancel button triggers.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);


            // Title, hint, content and button labels are applied only when non-empty, so null or
            // "" leaves whatever the layout defines.
            TextView txt_title = dialog.findViewById(R.id.title);
            if (!TextUtils.isEmpty(title))
                txt_title.setText(title);

            // The same R.id.content view shows the message in the simple layout and takes input in
            // the input layout, so it is typed as TextView.
            TextView content = dialog.findViewById(R.id.content);
            if (!TextUtils.isEmpty(hint))
                content.setHint(hint);
            if (!TextUtils.isEmpty(this.content))
                content.setText(this.content);


            if (inputType == 1) { // 1:number
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (inputType == 2) { // 2:number password
                content.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else if (inputType == 3) { // 3:password
                content.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }


            if (maxLength > 0 && content instanceof EditText) {
                content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            TextView confirm = dialog.findViewById(R.id.btn_confirm);
            if (!TextUtils.isEmpty(confirmText))
                confirm.setText(confirmText);

            TextView cancel = dialog.findViewById(R.id.btn_cancel);
            if (!TextUtils.isEmpty(cancelText))
                cancel.setText(cancelText);


            View.OnClickListener btnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any click that is not on the confirm button is handled as cancel.
                    if (v.getId() == R.id.btn_confirm) {
                        if (callback != null) {
                            // In input mode the dialog stays open; the callback receives the
                            // dialog so it can check the text and dismiss it itself.
                            if (inputMode) {
                                callback.onConfirm(dialog, content.getText().toString());
                            } else {
                                // Without input mode the dialog closes first and the callback
                                // receives "" as input.
                                dialog.dismiss();
                                callback.onConfirm(dialog, "");
                            }

                        } else {
                            dialog.dismiss();
                        }

                    } else {
                        dialog.dismiss();
                        // onCancel runs only when the callback is a ConfirmListener; a plain
                        // InputCallback gets nothing on cancel.
                        if (callback instanceof ConfirmListener) {
                            ((ConfirmListener) callback).onCancel();
                        }


                    }
                }
            };

            confirm.setOnClickListener(btnListener);
            cancel.setOnClickListener(btnListener);

            return dialog;
        }
    }

    /**
     * 简单提示弹窗(只有一个标题的弹窗)
     *
     * @param context         上下文
     * @param title           输入框的hint或提示标题内容
     * @param useDefaultStyle true:使用系统默认样式, false:使用自定义样式
     * @param cancelable      是否可点击外层关闭弹窗
     * @param callback        输入回调
     */
    public static void showSimpleDialog(Context context, String title, boolean useDefaultStyle,
                                        boolean cancelable, InputCallback callback) {
        // The given title is passed as content with a null title, so it appears in the content
        // view and the layout's own title text stays.
        showDialog(context, null, title, useDefaultStyle, cancelable, callback);
    }

    public static void showDialog(Context context, String title, String tips, boolean useDefaultStyle,
                                  boolean cancelable, InputCallback callback) {
        // inputMode stays false here, so confirm always dismisses and passes "".
        new DialogBuilder(context)
                .setTitle(title)
                .setContent(tips)
                .setCancelable(cancelable)
                .setUseDefaultStyle(useDefaultStyle)
                .setCallback(callback)
                .create()
                .show();
    }

}
