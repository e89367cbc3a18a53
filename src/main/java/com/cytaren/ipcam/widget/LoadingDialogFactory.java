/*
 * Builds the styled modal used while loading. It inflates loading_progress_dialog, puts the
 * message into loading_textview, and sets the loading_view layout as the content of a new Dialog
 * with the Template_Loading_Dialog style, stretched to match the parent in both directions. The
 * instance constructor only forwards to Dialog; callers use the static method, which returns the
 * dialog without showing it.
 */
package com.cytaren.ipcam.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

public class LoadingDialogFactory extends Dialog {

    public LoadingDialogFactory(Context context) {
        super(context);
    }

    /**
     * Creates a loading dialog showing the given message.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no root, so the view's own layout parameters are only applied when
        // setContentView supplies new ones.
        View v = inflater.inflate(R.layout.loading_progress_dialog, null);// 加载布局文件

        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.loading_view);

        // Loading dialog 上的文字
        TextView tipTextView = (TextView) v.findViewById(R.id.loading_textview);// 提示文字

        tipTextView.setText(message);

        // 創建自定義樣式的Dialog
        Dialog loadingDialog = new Dialog(context, R.style.Template_Loading_Dialog);// 创建自定义样式dialog

        loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局

        return loadingDialog;

    }
}
