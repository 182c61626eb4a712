/*
 * Lists car brands in pinyin order, with an alphabet side bar for jumping to a letter. initData
 * links the SideBar to the letter TextView and to the list, and binds the adapter to an empty
 * list. onResume then fetches the brands each time the screen comes to the front, sorts them with
 * PinyinComparator and passes them, together with the CharacterParser, to the adapter. Like the
 * model screen, it closes itself when a FinishActivityEvent arrives over EventBus while it is
 * registered.
 */
package com.pridatia.user.activity.personal.usercenter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.adapter.CarBrandAdapter;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseActivity;
import com.pridatia.user.event.FinishActivityEvent;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.pojo.CarBrandListModel;
import com.pridatia.user.utils.CharacterParser;
import com.pridatia.user.utils.ErrorCode;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.PinyinComparator;
import com.pridatia.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBrandActivity extends BaseActivity {

    @BindView(R.id.car_list)
    ListView mLvCarList;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.sidrbar)
    SideBar sidebar;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * Obtained once in initData and passed to the adapter again on every list update.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Shared with carBrandAdapter and refilled in place on each successful fetch.
     */
    private List<CarBrandListModel.BrandBean> brandBeenList = new ArrayList<>();

    private CarBrandAdapter carBrandAdapter;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_choose_brand;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("选择品牌");
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFinish(FinishActivityEvent finishActivityEvent) {
        finish();
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Gives the side bar the TextView it uses to show the letter currently being touched.
        sidebar.setTextView(tvLetter);
        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = carBrandAdapter.getPositionForSection(s.charAt(0));
                // -1 means no brand falls under that letter, and the list then keeps its current
                // scroll position.
                if (position != -1) {
                    mLvCarList.setSelection(position);
                }

            }
        });
        // The touch listener above only reads carBrandAdapter once a touch happens, and by then
        // this assignment has already run.
        carBrandAdapter = new CarBrandAdapter(this, brandBeenList);
        mLvCarList.setAdapter(carBrandAdapter);
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar_left:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initSomething reloads the brands every time the user
        // comes back to this screen, for example after backing out of the model list.
        getCarBrandListRequest();
    }

    private void getCarBrandListRequest() {

        showLoadingDialog();
        HttpUtil.get(ApiConfig.BRAND_LIST, new JsonCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) throws JSONException {
                dismissLoadingDialog();
                // The reply object is parsed whole, and only its brand array, read through
                // getBrand, replaces the list contents.
                final CarBrandListModel carBrandListModel = JSONUtils.parseJSON(data.toString(), CarBrandListModel.class);
                brandBeenList.clear();
                brandBeenList.addAll(carBrandListModel.getBrand());
                //排序
                Collections.sort(brandBeenList, pinyinComparator);
                carBrandAdapter.updateListView(brandBeenList, characterParser);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
                // onError shows the message for the code; onFail only closes the dialog.
                showToast(ErrorCode.parseCode(errCode));

            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }
        });
    }
}
