/*
 * Runs a battery replenishment screen whose mode comes from the "audit_status" extra: 0 shows the
 * request form and loads the current and replenishable battery config, while 1 to 3 show an audit
 * result, where 2 also loads the approved batteries and 3 lets the user request again. The user
 * changes per-battery counts in the replenishment list, and submitting gathers the nonzero counts,
 * shows a confirmation dialog, then posts them. If the server returns one specific error code, a
 * deposit dialog opens instead, and it can create a deposit order and open
 * SharingForegiftOrderActivity. The SPUtil sharing-foregift flag makes onResume reload the config
 * without resetting the counts the user entered. Each request rebuilds the shared mParams map and
 * sends the Des3-encoded member id.
 */
package com.pridatia.user.activity.shareservice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.adapter.BatteryApplySuccessAdapter;
import com.pridatia.user.adapter.BatteryPresentInventoryAdapter;
import com.pridatia.user.adapter.BatteryPresentReplenishmentAdapter;
import com.pridatia.user.adapter.BatteryReplenishmentManifestAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.BatteryApplySuccessModel;
import com.pridatia.user.pojo.BatteryConfigModel;
import com.pridatia.user.pojo.BatteryReplenishmentManifestModel;
import com.pridatia.user.pojo.ServiceBatteryConfigModel;
import com.pridatia.user.pojo.SharingForegiftOrderModel;
import com.pridatia.user.utils.Des3;
import com.pridatia.user.utils.DialogUtil;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;
import com.pridatia.user.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补货申请
 */

public class ReplenishmentApplyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
	@BindView(R.id.ll_apply_success)
	LinearLayout mLlApplySuccess;
	@BindView(R.id.btn_replenishment_again)
	Button mBtnReplenishmentAgain;
	@BindView(R.id.ll_replenishment_apply)
	LinearLayout mLlReplenishmentApply;
	@BindView(R.id.cl_apply_result)
	ConstraintLayout mClApplyResult;
	@BindView(R.id.btn_bar_right)
	RelativeLayout mBtnBarRight;
	@BindView(R.id.tv_service_sharing_foregift)
	TextView mTvServiceSharingForegift;
	@BindView(R.id.rv_battery_present_inventory)
	RecyclerView mRvBatteryPresentInventory;
	@BindView(R.id.rv_battery_present_replenishment)
	RecyclerView mRvBatteryPresentRelenishment;
	@BindView(R.id.tv_bar_right)
	TextView mTvBarRight;
	@BindView(R.id.rv_replenishment_battery)
	RecyclerView mRvReplenishmentBattery;
	@BindView(R.id.tv_reason)
	TextView mTvReason;
	@BindView(R.id.tv_bar_title)
	TextView mTvBarTitle;
	/**
	 * Kept as a field so the dialog's own cancel and affirm listeners can dismiss it.
	 */
	private Dialog mReplenishmentManifestDialog;
	private BatteryPresentInventoryAdapter mBatteryPresentInventoryAdapter;
	private BatteryPresentReplenishmentAdapter mBatteryPresentReplenishmentAdapter;
	/**
	 * Shared by all requests; each request method replaces it with a fresh map before posting.
	 */
	private Map<String, Object> mParams;
	/**
	 * Built by addReplenishmentBattery and read later by serviceReplenishment, so a submit must
	 * follow a fresh build of this list.
	 */
	private List<BatteryConfigModel> mBatteryConfigModelList;
	private List<BatteryReplenishmentManifestModel> mBatteryReplenishmentManifestModelList;
	/**
	 * Backs the replenishment adapter, and the plus and minus clicks change counts in place on
	 * these same objects.
	 */
	private List<ServiceBatteryConfigModel.BatteryListBean> mBatteryListBeansist;
	private int mAudit_status;
	private String mReason;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_replenishment_apply;
	}

	@Override
	protected void initSomething() {
		// A missing extra gives 0, which opens the request form.
		mAudit_status = getIntent().getIntExtra("audit_status", 0);
		mReason = getIntent().getStringExtra("reason");
		mBtnBarRight.setVisibility(View.VISIBLE);
		mTvBarRight.setText("补货记录");
		mTvBarRight.setTextSize(13f);
		// Any status other than 0 to 3 matches no case, so the title and panels keep their layout
		// defaults and no request starts; the adapters are still set up.
		switch (mAudit_status) {
			case 0:
				mTvBarTitle.setText("补货申请");
				mLlReplenishmentApply.setVisibility(View.VISIBLE);
				mClApplyResult.setVisibility(View.GONE);
				serviceBatteryConfig();
				break;
			case 1:
			case 2:
			case 3:
				mTvBarTitle.setText("审核结果");
				mLlReplenishmentApply.setVisibility(View.GONE);
				mClApplyResult.setVisibility(View.VISIBLE);
				mLlApplySuccess.setVisibility(mAudit_status == 2 ? View.VISIBLE : View.GONE);
				mBtnReplenishmentAgain.setVisibility(mAudit_status == 3 ? View.VISIBLE : View.GONE);
				mTvReason.setText(mAudit_status == 3 ? "审核未通过\n" + mReason : mAudit_status == 1 ? "审核中，请等待..." :
						"审核成功\n请将补货电池入库,才能继续补货！");

				// Picks the icon by status: 1 gives the audit icon, 2 the success icon, and any
				// other value here (only 3 reaches this line) the refuse icon.
				setDrawable(mAudit_status == 1 ? R.drawable.icon_audit : mAudit_status == 2 ? R.drawable.icon_success :
						R.drawable.icon_refuse);
				if (mAudit_status == 2) {
					currentBatteryConfig();
				}
				break;
		}
		// serviceBatteryConfig may already have been started above; its success callback writes to
		// the two adapters created here.
		initAdapter();
	}

	private void setDrawable(int audit) {
		Drawable drawable = getResources().getDrawable(audit);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size, placing the icon above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTvReason.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set outside this class; when it is true, returning to this screen refreshes
		// the deposit and inventory figures.
		if (SPUtil.getIsSharingForegift()) {
			serviceBatteryConfig();
		}
	}

	private void initAdapter() {
		mRvBatteryPresentInventory.setLayoutManager(new LinearLayoutManager(this));
		mBatteryPresentInventoryAdapter = new BatteryPresentInventoryAdapter();
		mRvBatteryPresentInventory.setAdapter(mBatteryPresentInventoryAdapter);

		mRvBatteryPresentRelenishment.setLayoutManager(new LinearLayoutManager(this));
		mBatteryPresentReplenishmentAdapter = new BatteryPresentReplenishmentAdapter();
		mRvBatteryPresentRelenishment.setAdapter(mBatteryPresentReplenishmentAdapter);
		// Child clicks inside the replenishment rows, the plus and minus buttons, go to
		// onItemChildClick.
		mBatteryPresentReplenishmentAdapter.setOnItemChildClickListener(this);
	}

	@OnClick({R.id.btn_bar_left, R.id.btn_sure_replenishment, R.id.btn_replenishment_again, R.id.btn_bar_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_bar_left:
				finish();
				break;
			case R.id.btn_sure_replenishment:
				addReplenishmentBattery();
				break;
			case R.id.btn_replenishment_again:
				// Reloads the config from the server and switches from the result panel back to
				// the request form.
				serviceBatteryConfig();
				mTvBarTitle.setText("补货申请");
				mLlReplenishmentApply.setVisibility(View.VISIBLE);
				mClApplyResult.setVisibility(View.GONE);
				break;
			case R.id.btn_bar_right:
				startActivity(new Intent(this, ReplenishmentRecordActivity.class));
				break;
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes mBatteryListBeansist directly, because the same list was given to the
		// adapter. For example, a count of 2 goes to 1 on minus, while minus at 0 returns early
		// with no redraw, so counts never go negative.
		switch (view.getId()) {
			case R.id.iv_add:
				mBatteryListBeansist.get(position).setNumber(mBatteryListBeansist.get(position).getNumber() + 1);
				break;
			case R.id.iv_reduce:
				if (mBatteryListBeansist.get(position).getNumber() != 0) {
					mBatteryListBeansist.get(position).setNumber(mBatteryListBeansist.get(position).getNumber() - 1);
				} else {
					return;
				}
				break;
		}
		// The whole list is redrawn, because the changed count is held only in the model object.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 添加补货
	 */
	private void addReplenishmentBattery() {
		// Both lists are rebuilt on every tap, so entries from an earlier submit do not carry
		// over.
		mBatteryConfigModelList = new ArrayList<>();
		mBatteryReplenishmentManifestModelList = new ArrayList<>();
		for (int i = 0; mBatteryListBeansist != null && i < mBatteryListBeansist.size(); i++) {
			// Only rows with a positive count are included. For example, counts [2, 0, 1] give two
			// entries; a null or all-zero list leaves both lists empty and shows the toast
			// instead.
			if (mBatteryListBeansist.get(i).getNumber() > 0) {
				mBatteryConfigModelList.add(new BatteryConfigModel(mBatteryListBeansist.get(i).getBattery_datum_id(),
						mBatteryListBeansist.get(i).getNumber()));
				mBatteryReplenishmentManifestModelList.add(new BatteryReplenishmentManifestModel(mBatteryListBeansist.get(i)
						.getNumber(), mBatteryListBeansist.get(i).getBattery_name()));
			}
		}
		if (mBatteryReplenishmentManifestModelList.size() == 0) {
			showToast("请添加补货电池！");
		} else {
			getReplenishmentManifestDialog();
		}
	}

	/**
	 * 补货清单
	 */
	private void getReplenishmentManifestDialog() {
		View view = View.inflate(this, R.layout.dialog_replenishment_manifest, null);
		// The confirmation dialog is sized to 90% of the screen width in pixels.
		mReplenishmentManifestDialog = DialogUtil.getDialog(this, false, view, ScreenUtil.getScreenWidthPix
				(this) * 0.9);
		RecyclerView rvReplenishmentManifest = (RecyclerView) view.findViewById(R.id.rv_replenishment_manifest);
		rvReplenishmentManifest.setLayoutManager(new LinearLayoutManager(this));
		rvReplenishmentManifest.setAdapter(new BatteryReplenishmentManifestAdapter(mBatteryReplenishmentManifestModelList));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mReplenishmentManifestDialog.dismiss();
			}
		});
		view.findViewById(R.id.btn_affirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts the mBatteryConfigModelList that the preceding addReplenishmentBattery
				// call built.
				serviceReplenishment();
				mReplenishmentManifestDialog.dismiss();
			}
		});
	}

	/**
	 * 冲充保证金
	 */
	private void getPledgeCashDialog() {
		View view = View.inflate(this, R.layout.dialog_pledge_cash_insufficient, null);
		// The dialog is a final local because only its own buttons need to dismiss it; it is 70%
		// of the screen width.
		final Dialog dialog = DialogUtil.getDialog(this, false, view, ScreenUtil.getScreenWidthPix(this) * 0.7);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharingForegiftOrder();
				dialog.dismiss();
			}
		});
	}

	/**
	 * 共享服务商现有电池配置及可补货信息
	 */
	private void serviceBatteryConfig() {
		showLoadingDialog();
		mParams = new HashMap<>();
		// The numeric member id is turned into a string and Des3-encoded, the same way in every
		// request here.
		mParams.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
		HttpUtil.post(ApiConfig.SERVICE_BATTERY_CONFIG, mParams, new JsonCallback<JSONObject>() {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				dismissLoadingDialog();
				ServiceBatteryConfigModel serviceBatteryConfigModel = JSONUtils.parseJSON(data.toString(),
						ServiceBatteryConfigModel.class);
				// The deposit amount from the response is formatted into the
				// service_sharing_foregift string resource.
				mTvServiceSharingForegift.setText(String.format(getResources().getString(R.string.service_sharing_foregift),
						serviceBatteryConfigModel.getSharing_foregift()));
				mBatteryPresentInventoryAdapter.setNewData(serviceBatteryConfigModel.getNow_battery_config());
				// After a return from the deposit flow, the flag is cleared and the replenishment
				// list is left untouched, so counts entered before leaving are kept. Otherwise the
				// server's list replaces it, resetting every count to the server's values.
				if (SPUtil.getIsSharingForegift()) {
					SPUtil.putIsSharingForegift(false);
				} else {
					mBatteryListBeansist = serviceBatteryConfigModel.getBattery_list();
					mBatteryPresentReplenishmentAdapter.setNewData(mBatteryListBeansist);
				}
			}

			@Override
			protected void onError(int errCode) {
				dismissLoadingDialog();
				showToast(ErrorCode.parseCode(errCode));
			}

			// Every callback dismisses the loading dialog, and onFail shows no message.
			@Override
			protected void onFail() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 提交申请补货
	 */
	private void serviceReplenishment() {
		showLoadingDialog();
		mParams = new HashMap<>();
		mParams.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
		// battery_config is sent as a JSON array of BatteryConfigModel entries, each built from a
		// battery_datum_id and a count.
		mParams.put("battery_config", JSONUtils.toJson(mBatteryConfigModelList));
		HttpUtil.post(ApiConfig.SERVICE_REPLENISHS, mParams, new JsonCallback<JSONArray>() {
			@Override
			protected void onSuccess(JSONArray data) throws JSONException {
				// On success the screen closes; there is no success message.
				finish();
				dismissLoadingDialog();
			}

			@Override
			protected void onError(int errCode) {
				dismissLoadingDialog();
				// This error code opens the deposit dialog; every other code shows its parsed
				// message as a toast.
				if (errCode == 460105) {
					getPledgeCashDialog();
				} else {
					showToast(ErrorCode.parseCode(errCode));
				}
			}

			@Override
			protected void onFail() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 成功后当前电池上货
	 */
	private void currentBatteryConfig() {
		showLoadingDialog();
		mParams = new HashMap<>();
		mParams.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
		HttpUtil.post(ApiConfig.CURRENT_BATTERY_CONFIG, mParams, new JsonCallback<JSONArray>() {
			@Override
			protected void onSuccess(JSONArray data) throws JSONException {
				dismissLoadingDialog();
				// The TypeToken keeps the element type that generics erase, so Gson can build
				// BatteryApplySuccessModel objects.
				ArrayList<BatteryApplySuccessModel> batteryApplySuccessModelList = JSONUtils.parseJsonArray(data
						.toString(), new TypeToken<ArrayList<BatteryApplySuccessModel>>() {
				}.getType());
				// This list gets its layout manager and adapter here rather than in initAdapter,
				// because it is only shown for status 2.
				mRvReplenishmentBattery.setLayoutManager(new LinearLayoutManager(ReplenishmentApplyActivity.this));
				mRvReplenishmentBattery.setAdapter(new BatteryApplySuccessAdapter(batteryApplySuccessModelList));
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

	/**
	 * 补交共享押金
	 */
	private void sharingForegiftOrder() {
		showLoadingDialog();
		mParams = new HashMap<>();
		mParams.put("member_id", Des3.encode("" + SPUtil.getMemberId()));
		// "source" and "type" are sent as fixed values alongside the encoded member id.
		mParams.put("source", "android");
		mParams.put("type", 1);
		HttpUtil.post(ApiConfig.SHARING_FOREGIFT_ORDER, mParams, new JsonCallback<JSONObject>() {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				dismissLoadingDialog();
				SharingForegiftOrderModel sharingForegiftOrderModel = JSONUtils.parseJSON(data.toString(),
						SharingForegiftOrderModel.class);
				// The parsed order is passed to the order screen as the "create_order" extra.
				startActivity(new Intent(ReplenishmentApplyActivity.this, SharingForegiftOrderActivity.class)
						.putExtra("create_order", sharingForegiftOrderModel));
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

}
