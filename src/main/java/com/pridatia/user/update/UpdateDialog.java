/*
 * Shows an update prompt with the given message and, when the user accepts, starts UpdateService
 * with the download URL and shows a notice that cannot be dismissed. show() picks between an
 * optional prompt with a cancel button and a forced one without it, based on the force flag and
 * the installed version code. On API 26 and above the accept button first checks the
 * install-unknown-apps permission through isAndroidO; without it the prompt is shown again and the
 * system settings screen opened instead of downloading. The context given to the constructor is
 * used for every dialog, the settings intent and starting the service.
 */
package com.pridatia.user.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.pridatia.user.App;
import com.pridatia.user.callback.CancelListener;
import com.pridatia.user.utils.AppVersonUtils;

public class UpdateDialog {
    private Context context;
    /**
     * Optional; called only from the cancel button of the optional prompt, and read at click time,
     * so it may be set before or after show.
     */
    private CancelListener cancelListener;

    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public UpdateDialog(Context context) {
        this.context = context;
    }

    /**
     * The prompt is optional only when force_status is 0 and force_version_code is at most the
     * installed version code; otherwise it is forced. With force_status 0 and force_version_code
     * 5, installed version 7 gives the cancelable prompt and installed version 3 gives the one
     * without cancel; any nonzero force_status is forced. Both prompts ignore back presses and
     * outside touches.
     */
    public void show(final String downloadUrl, String content, int force_status, int force_version_code) {
        final AlertDialog.Builder builder;
        if (force_status == 0 && force_version_code <= AppVersonUtils
                .getVersionCode(context)) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle("发现新版本");
            builder.setMessage(content)
                    .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // When the install permission is missing, isAndroidO re-shows the
                            // prompt and opens settings; the download is skipped, so the user has
                            // to tap again after granting.
                            if (!isAndroidO(builder)) {
                                dialog.dismiss();
                                goToDownload(downloadUrl);
                                AlertDialog alertDialog = new AlertDialog.
                                        Builder(context).create();
                                alertDialog.setTitle("提示");
                                alertDialog.setMessage("正在升级，请稍候...");
                                alertDialog.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            builder = new AlertDialog.Builder(context);
            builder.setTitle("发现新版本");
            builder.setMessage(content)
                    .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (!isAndroidO(builder)) {
                                dialog.dismiss();
                                goToDownload(downloadUrl);
                                AlertDialog alertDialog = new AlertDialog.
                                        Builder(context).create();
                                alertDialog.setTitle("提示");
                                alertDialog.setMessage("正在升级，请稍候...");
                                alertDialog.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Returns true only on API 26 and above when package installs cannot be requested. A fresh
     * dialog is built from the same builder because a button click closes the original one.
     */
    private boolean isAndroidO(AlertDialog.Builder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                builder.create().show();
                //后去未知应用安装权限
                startInstallPermissionSettingActivity(context);
                return true;
            }
        }
        return false;
    }

    /**
     * ACTION_MANAGE_UNKNOWN_APP_SOURCES exists from API 26, which isAndroidO checks before calling
     * this. FLAG_ACTIVITY_NEW_TASK lets the context be a non-activity one.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "请将《开摩邦网》设置为允许", Toast.LENGTH_LONG).show();
    }

    /**
     * The service class is addressed through the application context but started through the
     * stored context; the URL travels as the "apkurl" extra.
     */
    private void goToDownload(String downloadUrl) {
        Intent intent = new Intent(App.applicationContext, UpdateService.class);
        intent.putExtra("apkurl", downloadUrl);
        context.startService(intent);
    }
}
