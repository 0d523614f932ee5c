/*
 * Loads a template ad from the Xiaomi mediation SDK into a banner that is inflated at the bottom
 * centre of an activity, then shows the first ad returned. doInit must run first: it stores the
 * activity, inflates the layout, finds the container and calls initAdTemplate. initAdTemplate
 * builds an MMAdTemplate for the chosen ID, sets the padding and calls requestAd. The load
 * callback publishes the ad or an error through two MutableLiveData fields. Destroy removes the
 * banner and destroys the last loaded ad.
 */
package main.org.cocos2dx.javascript.ad.ui.template;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.ajian.hyy.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Arrays;
import java.util.List;

public class TemplateAdViewModel {

    // 模板 1
    private static String TEMPLATE_AD_1 = "YOUR_TEMPLATE_AD_ID_1";
    // 模板 2
    private static String TEMPLATE_AD_2 = "";
    // 模板 3
    private static String TEMPLATE_AD_3 = "";
    // 模板 4
    private static String TEMPLATE_AD_4 = "YOUR_TEMPLATE_AD_ID_2";
    // 模板 5
    private static String TEMPLATE_AD_5 = "";
    //模板 6
    private static String TEMPLATE_AD_6 = "YOUR_TEMPLATE_AD_ID_1";
    // 模板 广告窗口
    private MMAdTemplate mAdTemplate;
    // Activity 上下文
    private Activity mActivity;
    // ViewGroup 窗口
    private ViewGroup mContainer;
    // View
    private View view;

    // 边距 px，大
    private int AD_PADDING_SIZE_BIG = 0;
    // 边距 px，中
    private int AD_PADDING_SIZE_MIDDLE = 0;
    // 边距 px，小
    private int AD_PADDING_SIZE_SMALL = 0;

    // 模板 ID
    private List<String> templateIdList = Arrays.asList(
            TEMPLATE_AD_1,
            TEMPLATE_AD_2,
            TEMPLATE_AD_3,
            TEMPLATE_AD_4,
            TEMPLATE_AD_5,
            TEMPLATE_AD_6
    );

    //广告位边距
    private List<Integer> adSizeList = Arrays.asList(
            AD_PADDING_SIZE_BIG,
            AD_PADDING_SIZE_MIDDLE,
            AD_PADDING_SIZE_SMALL
    );
    // 边界宽度
    private int mSize = 0;

    //模板广告对象
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    //广告加载错误信息
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private int mIndex = 1;
    private int mCount = 0;

    /**
     * With init true the ID at index 3 is loaded. With init false, Destroy first tears down the
     * earlier banner and the ID at index 0 is loaded. On a first call with init false, view is
     * still null, so Destroy only destroys an ad if one was loaded.
     */
    public void doInit(Activity activity, Boolean init) {
        Log.d("LJJ", "模板广告");
        mActivity = activity;
        if(!init){
            // 清空上次窗口
            Destroy();
        }
        // Inflating with a null root drops the XML root's layout params, so the params built below
        // decide the banner's size and placement.
        view = mActivity.getLayoutInflater().inflate(R.layout.fragment_template, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // addContentView layers the banner over the activity's existing content instead of
        // replacing it.
        mActivity.addContentView(view, params);
        // Each call re-reads the container from the new view, overriding any container passed to
        // setContainer.
        mContainer = view.findViewById(R.id.template_container);
        if(init){
            // 初始化模板序号 4
            initAdTemplate(3);
        }else{
            // 初始化模板序号 1
            initAdTemplate(0);
        }
    }
    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }
    /**
     * The container given here is the one requestAd pads and loads into, until the next doInit
     * replaces it.
     */
    public void setContainer(ViewGroup container) {
        mContainer = container;
    }
    public void initAdTemplate(int id) {
        // id indexes templateIdList, so only 0 to 5 are valid; any other value throws
        // IndexOutOfBoundsException. onCreate runs before setAdSize and requestAd load anything.
        mAdTemplate = new MMAdTemplate(mActivity, templateIdList.get(id));
        mAdTemplate.onCreate();
        // 设置尺寸
        setAdSize(1);               // 中
        // 请求模板资源
        requestAd();
    }

    // 设置广告边距
    public void setAdSize(int pos){
        // pos 0, 1 and 2 pick the big, middle and small padding. The list boxed the field values
        // when it was built, so later changes to those fields do not reach mSize.
        mSize = adSizeList.get(pos);
    }
    // 请求广告资源
    public void requestAd(){
        // 初始化 MMAdConfig 并设置资源宽高
        MMAdConfig adConfig = new MMAdConfig();
        // These values ask the SDK for 1080 by 1920 pixel assets.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // 设置广告挂载容器
        mContainer.setPadding(mSize, mSize, mSize, mSize);
        // Padding is set before the container is handed to the config, so the ad renders inside
        // the padded area.
        adConfig.setTemplateContainer(mContainer);
        // 请求广告资源
        Log.d("LJJ", "request");
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                //当模板广告返回后，可将其放入集合，用于展示，此处我们仅拿索引为0的广告
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is kept and shown; any further ads in the list are
                    // dropped.
                    mAd.setValue(ads.get(0));
                    Log.d("LJJ", "onTemplateAdLoaded");
                    mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onError(MMAdError mmAdError) {
                            MLog.e("TemplateAdFragment", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissed() {

                        }

                        @Override
                        public void onAdShow() {
                            Log.d("LJJ", "onadshow" );
                            // The container becomes visible only once the ad is actually shown.
                            // Destroy sets it back to GONE.
                            mContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdRenderFailed() {

                        }
                    });
                } else {
                    // A null or empty list still reaches observers of getAdError, as code -100.
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // SDK load failures are forwarded unchanged to the same LiveData.
                mAdError.setValue(mmAdError);
            }
        });
    }

    public void Destroy(){
        // The ad is read before the view is torn down, so it is destroyed even when no banner view
        // is held.
        MMTemplateAd ad = mAd.getValue();
        // The container is cleared and its banner taken off the activity only while a view from
        // doInit is held. Nulling view makes a repeat call skip this block.
        if(view != null){
            mContainer.setVisibility(View.GONE);
            mContainer.removeAllViews();
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
        // 销毁模板广告
        if(ad != null){
            ad.destroy();
        }
    }
}
