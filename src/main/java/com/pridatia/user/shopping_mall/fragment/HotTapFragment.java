/*
 * Hot-tab shop page: a NestedScrollView holding a carousel banner, a limited-activity list and a
 * recommended-goods list. initSomething posts the carousel request and then calls setAdapter,
 * which posts the activity and recommendation requests and installs their adapters. Each success
 * handler parses its JSON array and hands the list to the banner or to one adapter. Scrolling past
 * two screen heights reveals a return-to-top label that jumps back to the start.
 */
package com.pridatia.user.shopping_mall.fragment;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatia.user.R;
import com.pridatia.user.api.ApiConfig;
import com.pridatia.user.base.BaseFragment;
import com.pridatia.user.http.HttpUtil;
import com.pridatia.user.http.JsonCallback;
import com.pridatia.user.shopping_mall.activity.ShoppingGoodsDetailActivity;
import com.pridatia.user.shopping_mall.adpter.LimitActivityAdapter;
import com.pridatia.user.shopping_mall.adpter.RecommendGoodsAdapter;
import com.pridatia.user.shopping_mall.model.GoodsCarouselModel;
import com.pridatia.user.shopping_mall.model.LimitActivityModel;
import com.pridatia.user.shopping_mall.model.RecommendGoodsModel;
import com.pridatia.user.utils.JSONUtils;
import com.pridatia.user.utils.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class HotTapFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, OnBannerListener {

    @BindView(R.id.nsv_hot_tap)
    NestedScrollView mNsvHotTap;
    @BindView(R.id.shopping_banner)
    Banner mShoppingBanner;
    @BindView(R.id.rv_limit_activity)
    RecyclerView mRvLimitActivity;
    @BindView(R.id.tv_activity_tag)
    TextView mTvActivityTag;
    @BindView(R.id.tv_return_top)
    TextView mTvReturnTop;
    @BindView(R.id.rv_shopping_guide)
    RecyclerView mRvShoppingGuide;
    private LimitActivityAdapter mLimitActivityAdapter;
    private List<LimitActivityModel> mLimitActivityModelList = new ArrayList<>();
    /**
     * Set by setBanner to the same list given to the banner, so a click position indexes straight
     * into it. It stays null until the carousel request succeeds.
     */
    private List<GoodsCarouselModel> mGoodsCarouselModelList;
    private RecommendGoodsAdapter mRecommendGoodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_tap;
    }

    @Override
    protected void initSomething() {
        getCarousel();
        setAdapter();
        mNsvHotTap.setOnScrollChangeListener(this);
    }

    /**
     * 设置轮播图
     */
    private void setBanner(List<GoodsCarouselModel> goodsCarouselModelList) {
        this.mGoodsCarouselModelList = goodsCarouselModelList;
        //设置图片加载器
        mShoppingBanner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        mShoppingBanner.setImages(goodsCarouselModelList);
        //设置自动轮播，默认为true
        mShoppingBanner.isAutoPlay(true);
        //设置轮播时间
        mShoppingBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mShoppingBanner.setIndicatorGravity(BannerConfig.CENTER);
        mShoppingBanner.start();
        // Clicks go to OnBannerClick, which reads mGoodsCarouselModelList as assigned at the top
        // of this method.
        mShoppingBanner.setOnBannerListener(this);
    }


    private void setAdapter() {

        // The request is posted before mLimitActivityAdapter is created. Its success handler calls
        // setNewData on that field, which is assigned just below.
        getGoodsActivity();
        mRvLimitActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLimitActivityAdapter = new LimitActivityAdapter();
        mRvLimitActivity.setAdapter(mLimitActivityAdapter);
        mLimitActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingGoodsDetailActivity.startToGoodsDetail(getActivity());
            }
        });

        getRecommendGoods();
        mRvShoppingGuide.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecommendGoodsAdapter = new RecommendGoodsAdapter();
        mRvShoppingGuide.setAdapter(mRecommendGoodsAdapter);
        mRecommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingGoodsDetailActivity.startToGoodsDetail(getActivity());
            }
        });
    }

    @OnClick(R.id.tv_return_top)
    public void onViewClicked() {
        // Jumps to the top without smooth scrolling, after which onScrollChange hides the label
        // again.
        mNsvHotTap.scrollTo(0, 0);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The label appears once the content has scrolled two screen heights. On a 1920 px tall
        // screen it shows from scrollY 3840 and hides below that.
        if (scrollY >= ScreenUtil.getScreenHeightPix(getActivity()) * 2) {
            mTvReturnTop.setVisibility(View.VISIBLE);
        } else {
            mTvReturnTop.setVisibility(View.GONE);
        }
    }

    private void getCarousel() {
        // Each of the three requests shows the loading dialog, and every outcome (success, error
        // or fail) dismisses it.
        showLoadingDialog();
        // The carousel, recommendation and activity requests all post an empty parameter map.
        Map<String, Object> params = new HashMap<>();

        HttpUtil.post(ApiConfig.GET_CAROUSEL, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                // This local list shadows the field of the same name; setBanner is what stores it
                // in the field.
                List<GoodsCarouselModel> mGoodsCarouselModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<GoodsCarouselModel>>() {
                }.getType());
                setBanner(mGoodsCarouselModelList);
            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }


        });
    }

    @Override
    public void OnBannerClick(int position) {
        // Type 0 toasts the goods id and type 1 the carousel URL; any other type does nothing.
        switch (mGoodsCarouselModelList.get(position).getType()) {
            case 0:
                showToast(mGoodsCarouselModelList.get(position).getGoods_id() + "");
                break;
            case 1:
                showToast(mGoodsCarouselModelList.get(position).getCarousel_url() + "");
                break;
            default:
                break;
        }

    }

    /**
     * Banner image loader that loads each slide's carousel_img through Glide.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner passes back each element of the list given to setImages as path. The cast
            // holds because setBanner passes GoodsCarouselModel items.
            Glide.with(context).load(((GoodsCarouselModel) path).getCarousel_img()).into(imageView);
        }
    }

    private void getRecommendGoods() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();

        HttpUtil.post(ApiConfig.GET_RECOMMEND_GOODS, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                List<RecommendGoodsModel> mGoodsCarouselModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<RecommendGoodsModel>>() {
                }.getType());
                // Replaces the whole recommendation list with the parsed array.
                mRecommendGoodsAdapter.setNewData(mGoodsCarouselModelList);

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }


        });
    }

    private void getGoodsActivity() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();

        HttpUtil.post(ApiConfig.GET_GOODS_ACTIVITY, params, new JsonCallback<JSONArray>() {

            @Override
            protected void onSuccess(JSONArray json) throws JSONException {
                dismissLoadingDialog();
                List<LimitActivityModel> mGoodsActivityModelList = JSONUtils.parseJsonArray(json.toString(), new TypeToken<ArrayList<LimitActivityModel>>() {
                }.getType());
                // Replaces the limited-activity list; as in the other handlers, the dialog is
                // dismissed first.
                mLimitActivityAdapter.setNewData(mGoodsActivityModelList);

            }

            @Override
            protected void onError(int errCode) {
                dismissLoadingDialog();
            }

            @Override
            protected void onFail() {
                dismissLoadingDialog();
            }


        });
    }

}
