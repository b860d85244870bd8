/*
 * Static factories that build the app's dialogs: a titled dialog wrapping a given view through
 * DialogBuilder, and LoadingDialog instances whose layout is given and whose text comes from a
 * string resource or a plain string.
 */
package com.mivaro.mm.callshow.util;

import android.content.Context;
import android.view.View;

import com.mivaro.mm.callshow.util.dialog.CommonDialog;
import com.mivaro.mm.callshow.util.dialog.DialogBuilder;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;

public class DialogFactory {
    public static CommonDialog createViewDialog(Context context, int titleId, View view){
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(context.getResources().getString(titleId));
        builder.setView(view);
        return builder.create();
    }
    
    public static LoadingDialog createLayoutDialog(Context context,int layoutId,int titleId){
        LoadingDialog dialog = new LoadingDialog(context);
        // Both loading dialogs can be closed with the back key or by a touch outside them.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layoutId);
        dialog.setText(titleId);
        return dialog;       
    }
    
    public static LoadingDialog createTextDialog(Context context,int layoutId,String text){
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layoutId);
        dialog.setText(text);
        return dialog;       
    }
}
