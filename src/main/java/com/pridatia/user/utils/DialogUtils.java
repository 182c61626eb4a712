/*
 * Builds and shows modal dialogs for a sign-in reward, an already-signed-in notice, a
 * share-channel picker, an arrears warning and a refund confirmation. Each dialog reports the
 * user's button choice to an OnDialogListener and then dismisses itself. All five methods share
 * the one dialog field and inflate a layout only while that field is null. After that, every call
 * on the same instance just shows the existing dialog again, with its first text and listener,
 * whichever method is called. A different dialog kind, or updated values, therefore needs a
 * separate instance.
 */
package com.pridatia.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.callback.OnDialogListener;

public class DialogUtils {

    /**
     * Holds the single dialog this instance has built; the click handlers below read it when
     * dismissing, and by then it has been assigned.
     */
    public Dialog dialog;

    public void SignInDialog(final Activity mContext, final OnDialogListener onDialogListener, int day, int num, int tomorrow_num) {
        if (dialog == null) {
            // Inflating with a null parent means the layout root's own layout_ parameters are not
            // applied; the methods that pass LayoutParams to setContentView supply them there
            // instead.
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in, null);
            TextView tv_dialog_sign_day = (TextView) v.findViewById(R.id.tv_dialog_sign_day);
            TextView tv_add_bean = (TextView) v.findViewById(R.id.tv_add_bean);
            TextView tv_tomorrow_num = (TextView) v.findViewById(R.id.tv_tomorrow_num);
            Button btn_sign_in = (Button) v.findViewById(R.id.btn_sign_in);
            // The three numbers go into fixed Chinese sentences; for example, day 3 gives
            // "连续签到3天".
            tv_dialog_sign_day.setText("连续签到" + day + "天");
            tv_add_bean.setText("摩豆+" + num);
            tv_tomorrow_num.setText("明天继续签到可以获得+" + tomorrow_num + "魔豆");

            btn_sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called with an empty string before the dialog is dismissed,
                    // since this dialog has only one action.
                    onDialogListener.onCommit("");
                    dialog.dismiss();
                }
            });

            dialog = new Dialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(true);
            // The Back key does not cancel this dialog; the sign-in button dismisses it after
            // notifying the listener.
            dialog.setCancelable(false);
            dialog.setContentView(v);
        }
        dialog.show();
    }

    public void AlReadySignInDialog(final Activity mContext, final OnDialogListener onDialogListener) {
        if (dialog == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_already_sign_in, null);
            Button btn_already_sign_in = (Button) v.findViewById(R.id.btn_already_sign_in);
            btn_already_sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in SignInDialog, the single button sends an empty string to onCommit and
                    // then dismisses.
                    onDialogListener.onCommit("");
                    dialog.dismiss();
                }
            });
            dialog = new Dialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            // The width fills the window and the height wraps the content.
            dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    /**选择分享渠道*/
    public void selectShareDialog(final Activity mContext,final OnDialogListener onDialogListener)
    {
        if (dialog == null)
        {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_share, null);
            // The minimum width is set to the default display's width so the panel spans the whole
            // screen.
            v.setMinimumWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());
            LinearLayout ll_wx_circle = (LinearLayout)v.findViewById(R.id.ll_wx_circle);
            LinearLayout ll_wx_friend = (LinearLayout)v.findViewById(R.id.ll_wx_friend);
            LinearLayout ll_qq_friend = (LinearLayout)v.findViewById(R.id.ll_qq_friend);
            LinearLayout ll_qq_zone = (LinearLayout)v.findViewById(R.id.ll_qq_zone);
            LinearLayout ll_wb_xinlang = (LinearLayout)v.findViewById(R.id.ll_wb_xinlang);
            LinearLayout ll_copy_link = (LinearLayout)v.findViewById(R.id.ll_copy_link);
            RelativeLayout rl_share_cancle = (RelativeLayout)v.findViewById(R.id.rl_share_cancle);

            ll_wx_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label string is the only thing that tells the listener which of the six
                    // channels was picked, so these exact strings act as the channel identifiers.
                    onDialogListener.onCommit("朋友圈");
                    dialog.dismiss();
                }
            });

            ll_wx_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogListener.onCommit("微信好友");
                    dialog.dismiss();
                }
            });

            ll_qq_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogListener.onCommit("QQ好友");
                    dialog.dismiss();
                }
            });

            ll_qq_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogListener.onCommit("QQ空间");
                    dialog.dismiss();
                }
            });

            ll_wb_xinlang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogListener.onCommit("新浪微博");
                    dialog.dismiss();
                }
            });

            ll_copy_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogListener.onCommit("复制链接");
                    dialog.dismiss();
                }
            });

            rl_share_cancle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the dialog; the listener gets neither onCommit nor
                    // onCancel.
                    dialog.dismiss();
                }
            });

            dialog = new Dialog(mContext, R.style.Dialog);
            // Bottom gravity anchors the panel to the lower edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(true);
            // Unlike the other dialogs here, this one can be closed with the Back key.
            dialog.setCancelable(true);
            // Both dimensions are MATCH_PARENT, so the content view fills the dialog window.
            dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        dialog.show();
    }

        /**
         * 欠费
         * @param mContext
         * @param onDialogListener
         */

    public void oweDialog(final Activity mContext, final OnDialogListener onDialogListener, double need_pay) {
        if (dialog == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_owe, null);
            LinearLayout ll_cancle = (LinearLayout) v.findViewById(R.id.ll_cancle);
            LinearLayout ll_topup = (LinearLayout) v.findViewById(R.id.ll_topup);
            TextView tv_submit = (TextView) v.findViewById(R.id.tv_submit);
            // need_pay is a double, so it prints in Java's default form: 12.5 shows as "12.5" and
            // 12 shows as "12.0".
            tv_submit.setText("已欠费"+need_pay+"元，请充值后继续使用");
            ll_topup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Top-up reports onCommit with an empty string, while the cancel action below
                    // reports onCancel, so the listener can tell the two apart.
                    onDialogListener.onCommit("");
                    dialog.dismiss();
                }
            });

            // 取消
            ll_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取消
                    onDialogListener.onCancel();
                    dialog.dismiss();
                }
            });


            dialog = new Dialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }


    public void refundForgiftDialog(final Activity mContext, final OnDialogListener onDialogListener, String refundMoney) {
        if (dialog == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_refund_forgift, null);
            LinearLayout ll_cancle = (LinearLayout) v.findViewById(R.id.ll_cancle);
            LinearLayout ll_confirm = (LinearLayout) v.findViewById(R.id.ll_confirm);
            TextView tv_refund = (TextView) v.findViewById(R.id.tv_refund);
            // refundMoney is inserted exactly as given, so any formatting of the amount is up to
            // the caller.
            tv_refund.setText("是否退还押金" + refundMoney + "元");
            ll_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm maps to onCommit and cancel maps to onCancel, as in oweDialog.
                    onDialogListener.onCommit("");
                    dialog.dismiss();
                }
            });

            // 取消
            ll_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取消
                    onDialogListener.onCancel();
                    dialog.dismiss();
                }
            });


            dialog = new Dialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }
}
