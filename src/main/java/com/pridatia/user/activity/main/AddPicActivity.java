/*
 * Lets the user review the picture paths passed in the "pics" extra, add more by picking or
 * shooting a photo, and delete by long press. The item handlers treat position pics.size() as an
 * add slot while fewer than five pictures are held. Adding goes through PickPhotoDialog and
 * PickPhotoUtils, then a 1:1 crop, then an upload, and the server's host_path is appended to pics.
 * The same pics list is given to the adapter, refreshed after each change, and posted as an
 * AddPicsEvent on confirm.
 */
package com.pridatia.user.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.pridatia.user.R;
import com.pridatia.user.adapter.AddPicAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.AddPicsEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.utils.ConstantsUtils;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.PickPhotoUtils;
import com.pridatia.user.widget.PickPhotoDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPicActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.gridview_add_pic)
    GridView gridviewAddPic;
    /**
     * Picture paths in grid order. Both the adapter and the confirm event receive this list, and
     * it must be non-null because every item handler calls size() on it.
     */
    private ArrayList<String> pics;
    private AddPicAdapter mAdapter;
    private PickPhotoDialog pickPhotoDialog;
    private PickPhotoUtils mPickPhotoUtils;
    /**
     * Cropped file from the latest crop result, set just before uploadPic reads it.
     */
    private File headFile;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_pic;
    }

    @Override
    protected void initSomething() {
        Intent intent = getIntent();
        //        获取图片
        pics = intent.getStringArrayListExtra("pics");
        tvBarTitle.setText("添加图片");

        pickPhotoDialog = new PickPhotoDialog(this);
        mPickPhotoUtils = new PickPhotoUtils(this);
        // PickPhotoUtils handles the dialog's choices, so album and camera launches and cropping
        // all run through the same instance that onActivityResult later reads.
        pickPhotoDialog.setOnPickPhotoDialogItemClickListener(mPickPhotoUtils);
        mAdapter = new AddPicAdapter(this, pics);
        gridviewAddPic.setAdapter(mAdapter);
    }

    @OnClick({R.id.btn_bar_left, R.id.btn_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
            // Confirm sends the current list to subscribers through EventBus before closing; the
            // back button closes without sending anything.
            case R.id.btn_add_pic:
                AddPicsEvent addPicsEvent = new AddPicsEvent(pics);
                EventBus.getDefault().post(addPicsEvent);
                finish();
                break;
        }
    }

    @OnItemClick(R.id.gridview_add_pic)
    public void onItemClick(View view, int position) {
        // Only the add slot opens the picker. With 3 pictures, positions 0 to 2 are images and
        // position 3 opens it; with 5 there is no add slot, so nothing opens.
        if (pics.size() == 0 || (pics.size() != 5 && position == pics.size())) {
            pickPhotoDialog.show();
        }
    }

    @OnItemLongClick(R.id.gridview_add_pic)
    public boolean onItemLongClick(View view, final int position) {
        // Any picture can be deleted, but the add slot is excluded. Returning true consumes the
        // long press even when no dialog is shown, so no item click follows it.
        if (pics.size() == 5 || position != pics.size()) {
            AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
            mAlertDialog.setTitle("提示");
            mAlertDialog.setMessage("是否删除图片?");
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // position is captured when the dialog opens. Removing by index shifts the
                    // later pictures down before the adapter is refreshed.
                    pics.remove(position);
                    mAdapter.setData(pics);
                    showToast("图片已删除");
                }
            });
            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mAlertDialog.show();

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results both go to a square crop. The album uses the returned data URI,
        // and the camera uses the URI PickPhotoUtils prepared before launch. A successful crop
        // stores the file and starts the upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_ALBUM && data != null) {
                mPickPhotoUtils.startCropActivity(this, 1, 1, data.getData());
            } else if (requestCode == ConstantsUtils.PICK_PHOTO_FROM_CAMERA) {
                mPickPhotoUtils.startCropActivity(this, 1, 1, mPickPhotoUtils.imageUri);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                headFile = mPickPhotoUtils.handleCropResult(data);
                uploadPic();
            }
        }
        // Crop errors arrive with RESULT_ERROR rather than RESULT_OK, so they are checked
        // separately.
        if (resultCode == UCrop.RESULT_ERROR) {
            mPickPhotoUtils.handleCropError(data);
        }
    }


    /**
     * Uploads the file with type=order; on success the returned host_path is appended and the grid
     * refreshed. Every outcome dismisses the loading dialog, but only onError shows a message.
     */
    private void uploadPic() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("type","order");
        HttpUtil.upLoadFile(ApiConfig.UPLOAD_IMAGE, headFile,params, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject content) {
                dismissLoadingDialog();
                try {
                    pics.add(content.getString("host_path"));
                    mAdapter.setData(pics);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 resumes picking from the album and 2 resumes the camera once the first
        // permission is granted. An empty grant array counts as denied.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.pickPhotoFromAlbum();
            } else {
                showToast("您已禁止经访问相册权限");
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPickPhotoUtils.openCamera();
            } else {
                showToast("您已禁止经访问拍照权限");
            }
        }
    }
}
