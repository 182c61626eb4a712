/*
 * Lets a host Fragment or Activity get a photo from the camera or the gallery, then crops it with
 * UCrop and turns the crop output into a File. Each constructor sets only one of mFragment and
 * mActivity, so each launch method starts its intent on just that host. takePhoto and choosePhoto
 * first check the runtime permission. The Uri from the camera (held in imageUri) or from the
 * gallery result feeds startCropActivity. The Intent UCrop returns then goes to handleCropResult
 * or handleCropError.
 */
package com.pridatia.user.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.pridatia.user.R;
import com.pridatia.user.callback.IPickPhotoDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PickPhotoUtils implements IPickPhotoDialog {
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Set by openCamera to the place where the camera app should write the photo. After a
     * PICK_PHOTO_FROM_CAMERA result, read the image from here, because the camera writes to this
     * Uri rather than returning the image in the result Intent.
     */
    public Uri imageUri;
    private PermissionSetUtils mInstance;

    /**
     * For a Fragment host, the context is the fragment's Activity, which is what getActivity
     * returns at construction time.
     */
    public PickPhotoUtils(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getActivity();

        mInstance = PermissionSetUtils.getInstance(mContext);
    }
    public PickPhotoUtils(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
        mInstance = PermissionSetUtils.getInstance(mContext);
    }

    /**
     * If CAMERA is not granted, this only requests it with request code 2 and returns. The camera
     * opens here only when the permission was already granted, so after a later grant nothing in
     * this class calls openCamera on its own.
     */
    @Override
    public void takePhoto() {
        //动态申请权限
        if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            if (mFragment!=null)
                mFragment.requestPermissions(new String[]{Manifest.permission.CAMERA},2);
            if (mActivity!=null)
                ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.CAMERA},2);
        }else{
            openCamera();
        }

    }

    /**
     * Same pattern as takePhoto, but for READ_EXTERNAL_STORAGE with request code 1. The gallery
     * opens only if the permission is already held.
     */
    @Override
    public void choosePhoto() {
        //动态申请权限
        if(ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            if (mFragment!=null)
                mFragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
            if (mActivity!=null)
                ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
        }else{
            pickPhotoFromAlbum();
        }
    }

    /*
    * 打开相机拍照
    * */

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < 24) {
            // The file name is fixed inside the external cache dir, so each capture overwrites the
            // previous photo.
            imageUri = Uri.fromFile(new File(mContext.getExternalCacheDir(), "i.png"));
        } else {
            // 如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(mContext.getExternalCacheDir(), "i.png"));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (mFragment!=null)
            mFragment.startActivityForResult(intent, ConstantsUtils.PICK_PHOTO_FROM_CAMERA);
        if (mActivity!=null)
            mActivity.startActivityForResult(intent, ConstantsUtils.PICK_PHOTO_FROM_CAMERA);
    }


    /**
     * 打开相册选取图片
     */

    public void pickPhotoFromAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (mFragment!=null)
            mFragment.startActivityForResult(intent, ConstantsUtils.PICK_PHOTO_FROM_ALBUM);
        if (mActivity!=null)
            mActivity.startActivityForResult(intent, ConstantsUtils.PICK_PHOTO_FROM_ALBUM);
    }

    /**
     * Crops uri at a fixed x:y ratio, for example 1,1 for a square or 16,9 for a wide frame.
     * Free-style cropping is off so the frame keeps that ratio. The output is written as JPEG at
     * quality 80 to a fixed file in the app cache dir, overwritten on each crop.
     */
    public void startCropActivity(Activity activity,float x ,float y,Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "111.jpg")));
        //设置宽高比
        uCrop = uCrop.withAspectRatio(x, y);        //x代表width，y代表height
        UCrop.Options options = new UCrop.Options();
        //工具条颜色
        options.setToolbarColor(activity.getResources().getColor(R.color.colorPrimary));
        //状态栏颜色
        options.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        //裁剪图片质量
        options.setCompressionQuality(80);
        //底部控制按扭
        options.setHideBottomControls(true);
        //裁剪框否可以拖动
        options.setFreeStyleCropEnabled(false);
        //图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCrop.withOptions(options);
        // With a fragment host, the crop result is delivered to the fragment's onActivityResult;
        // otherwise it goes to the activity's.
        if (mFragment!=null)
            uCrop.start(activity, mFragment);
        if (mActivity!=null)
            uCrop.start(activity);

    }

    /**
     * Returns null, after showing a toast, when UCrop put no output Uri in the result. Otherwise
     * it converts the Uri to a File, passes that through FileUtil.scal and returns what scal
     * gives.
     */
    public File handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        File temp = null;
        if (resultUri != null) {
            temp = FileUtil.scal(FileUtil.uri2file(resultUri));
        } else {
            showToast("切图失败");
        }
        return temp;
    }

    /**
     * Logs the Throwable that UCrop attached to the error Intent. The user sees a generic toast
     * only when no Throwable is present.
     */
    public void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("sss", "handleCropError: ", cropError);
        } else {
            showToast("未知错误");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A Fragment host asks the fragment. An Activity host asks the activity on API 23 and up,
     * where runtime permissions exist, and gets false below that.
     */
    public boolean shouldShowRequestPermissionRationale(String permission){
        if (mFragment!=null)
            return mFragment.shouldShowRequestPermissionRationale(permission);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            return mActivity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    //被拒绝而且勾选了不再询问

    public void gotoPermissionsSet() {
        // 提示用户打开权限
        new AlertDialog.Builder(mContext).setTitle("权限申请设置").setMessage("我们需要您开启权限，是否开启？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm closes the dialog and then hands off to PermissionSetUtils.getBrand.
                mInstance.getBrand();
            }
        }).create().show();
    }

}
