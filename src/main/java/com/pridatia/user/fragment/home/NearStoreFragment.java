/*
 * Shows the stores near a map location and lets the user open a store's detail page. A
 * MapDragEvent received on the main thread over EventBus sets the address text, reads the saved
 * drag coordinates and posts longitude, latitude and a fixed zoom to the store list API. A
 * non-empty result replaces both the adapter data and the local stores list that item clicks look
 * up. The buttons post LocationEvent or ChangeFragmentEvent(2) for other components to handle, and
 * the bus registration made in initSomething is removed in onDestroy.
 */
package com.pridatia.user.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.activity.store.StoreDetailActivity;
import com.pridatia.user.adapter.NearStoreAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.event.ChangeFragmentEvent;
import com.pridatia.user.event.LocationEvent;
import com.pridatia.user.event.MapDragEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.NearbyStoreModel;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 附近店铺
 */
public class NearStoreFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    private NearStoreAdapter mAdater;
    /**
     * Holds the same stores last given to the adapter, so a clicked position can be matched to a
     * store id; it stays empty until the first non-empty response.
     */
    private List<NearbyStoreModel> stores;
    private HomeActivity homeActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_store;
    }

    @Override
    protected void initSomething() {
        stores = new ArrayList<>();
        homeActivity = (HomeActivity) getActivity();
        EventBus.getDefault().register(this);
        listView.setAdapter(mAdater = new NearStoreAdapter(homeActivity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFromMapFragment(MapDragEvent event) {
        tvLocation.setText(event.getAddress());
        // The event supplies only the address text; the coordinates for the query are read from
        // SPUtil.
        LatLng l = SPUtil.getDragLatLon();
        getNearbyStore(l);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen opened with request code 200 that returns result code 200 leads to the
        // same ChangeFragmentEvent(2) the change-view button posts.
        if (resultCode == 200) {
            EventBus.getDefault().post(new ChangeFragmentEvent(2));
        }
    }

    private void getNearbyStore(LatLng l) {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", l.longitude);
        params.put("lat", l.latitude);
        params.put("zoom", 15);
        JsonCallback<JSONArray> callback = new JsonCallback<JSONArray>() {
            @Override
            protected void onSuccess(JSONArray json) {
                homeActivity.dismissLoadingDialog();
                List<NearbyStoreModel> stores = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<NearbyStoreModel>>() {
                }.getType());
                // An empty result leaves the adapter and stores unchanged, so the stores from the
                // previous location stay on screen.
                if (stores.size() != 0) {
                    // Cleared and refilled from the same parsed list given to the adapter, so
                    // stores keeps matching the adapter's data for onItemClick.
                    NearStoreFragment.this.stores.clear();
                    mAdater.setData(stores);
                    NearStoreFragment.this.stores.addAll(stores);
                }
            }

            @Override
            protected void onError(int errCode) {
                homeActivity.showToast(ErrorCode.parseCode(errCode));
            }

            @Override
            protected void onFail() {
            }
        };
        HttpUtil.post(ApiConfig.INDEX_GET_DATA_LIST, params, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initSomething; without it the bus would keep sending events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_change_view, R.id.btn_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                homeActivity.showToast("重新定位中...");
                EventBus.getDefault().post(new LocationEvent());
                break;
            case R.id.btn_change_view:
                EventBus.getDefault().post(new ChangeFragmentEvent(2));
                break;
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(View v, int pos) {
        // 进入店铺详情界面
        Intent intent = new Intent(homeActivity, StoreDetailActivity.class);
        // pos is used directly as an index into stores, so it depends on stores matching the
        // adapter's data.
        intent.putExtra("repair_id", stores.get(pos).getId());
        startActivityForResult(intent, 200);
    }
}
