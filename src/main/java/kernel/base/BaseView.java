/*
 * Builds the view tree of one page for either an activity or a fragment and routes its refresh,
 * load-more and click events back to that owner. The root RelativeLayout holds a vertical content
 * container and a hidden dialog layer. The container holds an optional title bar and an optional
 * SmartRefreshLayout, then one content view chosen by the pageType string: "webView",
 * "scrollView", "listViewLinear" or "pagerView". After the owner fills the content it calls
 * showPage, which ends a running pull refresh and, for pager pages, wires the pager. Clicks on Ui
 * views arrive at onClick and go on by eventTag to onClickCall, which this class leaves empty.
 */
package kernel.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.ArrayList;
import java.util.Map;

import kernel.ui.PageUi;
import kernel.ui.UiDialog;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiScrollView;
import kernel.ui.UiView;
import kernel.ui.UiViewPager;

import ptool.tool.ColorInstance;
import ptool.tool.DialogInstance;
import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class BaseView implements View.OnClickListener {

    /**
     * Exactly one of activity and fragment is set, depending on the constructor used; the other
     * stays null, and later code tests fragment for null to pick the owner.
     */
    public BaseActivity activity;
    public BaseFragment fragment;
    private RelativeLayout activityUseView;
    /**
     * Taken from the fragment's getContext() in the fragment case, so the fragment should be
     * attached when this view is built.
     */
    public Context context;
    public PageUi pageConfig;
    public DialogInstance pageDialog;
    public UiView pageUiRootView;

    /**
     * Compared with equals on every branch, so a value matching none of the names gets no content
     * view; only "hengScreen" also skips registering the root view.
     */
    public String pageType = "";
    public boolean pageRefrash = true; // 页面是否需要wrap刷新
    /**
     * Stays false until the first showPage, so the first showing never calls finishRefresh and
     * later ones do.
     */
    public Boolean pageIsShow = false;
    /**
     * Read only by the load-more listener, which asks for curPage+1; nothing here advances it.
     */
    public int curPage = 0;

    public UiDialog pageConView;
    public RecyclerView pageListView;
    public SmartRefreshLayout pageRefreshLayout;
    public WebView pageWebView;
    public UiScrollView pageScrollView;
    public UiLinearLayout pageTitleView;

    public UiViewPager pagePagerView;
    public HorizontalScrollView pagePagerViewBar;
    public UiLinearLayout pagePagerViewBarCon;
    public View pagePagerViewLine;
    public ArrayList<UiLabel> pagePagerViewButtons;
    public ArrayList<UiView> pagePagerViewList;


    public BaseView(BaseActivity activity, String mPageType, boolean mPageRefrash, String titleString, int titleType) {
        this.activity = activity;
        this.context = activity;
        this.init(mPageType,mPageRefrash,titleString,titleType);
    }

    public BaseView(BaseFragment fragment, String mPageType, boolean mPageRefrash, String titleString, int titleType) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        init(mPageType,mPageRefrash,titleString,titleType);
    }

    private void init(String mPageType, boolean mPageRefrash, String titleString, int titleType) {

        // Resets the application-wide dialogOpen flag each time a page is built.
        BaseApplication.getInstance().dialogOpen=false;

        pageConfig = new PageUi();
        pageType = mPageType;
        pageRefrash = mPageRefrash;

        //页面总体背景
        pageUiRootView = new UiView(context);

        LinearLayout.LayoutParams proportionParams;

        //使用界面
        activityUseView = new RelativeLayout(context);
        activityUseView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        //显示界面根布局
        pageConView = new UiDialog(context);
        pageConView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        pageConView.setOrientation(LinearLayout.VERTICAL);
        activityUseView.setBackgroundColor(Config.colorBai);
        activityUseView.addView(pageConView);

        //弹出界面根布局
        UiDialog dialogRootUsed = new UiDialog(context);
        dialogRootUsed.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden layer above the content container; for an activity page it becomes the host of
        // pageDialog below.
        dialogRootUsed.setVisibility(LinearLayout.GONE);
        activityUseView.addView(dialogRootUsed);

        // Fragment pages share the static DialogInstance.dialogView instead of their own layer;
        // getInstance is called first, ahead of reading that static field.
        if (this.fragment != null) {
            DialogInstance.getInstance();
            this.pageDialog = new DialogInstance(context, DialogInstance.dialogView);
        } else {
            this.pageDialog = new DialogInstance(context, dialogRootUsed);
        }

        //title区域
        if(titleType!=0) {
            pageTitleView = new UiLinearLayout(context);
            pageTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Config.sizeTitleBarHeight,0));
            pageTitleView.setBackgroundColor(Config.colorBai);
            pageTitleView.setBorderBottom(Config.colorPageTitleLineColor,1);
            pageConView.addView(pageTitleView);
            // Height 0 with weight 1 makes the content take whatever height the fixed title bar
            // leaves.
            proportionParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
            this.setTitleCon(titleString,titleType);
        }else{
            proportionParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        //刷新容器
        if(pageRefrash==true){
            // With both a title and refresh, the refresh layout gets full-size params instead of
            // the weighted ones, and the same params object then goes to the content view inside
            // it.
            if(titleType!=0){
                proportionParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            pageRefreshLayout = new SmartRefreshLayout(context);
            pageRefreshLayout.setLayoutParams(proportionParams);

            // 设置下拉刷新的Header和上拉加载 Footer
            pageRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
            pageRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
            pageConView.addView(pageRefreshLayout);

            // Pull-up load more and auto load more start disabled; only pull-down refresh is on by
            // default.
            pageRefreshLayout.setEnableLoadMore(false);
            pageRefreshLayout.setEnableAutoLoadMore(false);

            pageRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // 刷新数据
                    if(fragment==null){
                        activity.refreshActivity();
                    }else{
                        fragment.refreshActivity();
                    }
                }
            });
        }

        //显示控件
        if(pageType.equals("webView")){
            pageWebView = new WebView(context);
            pageWebView.setLayoutParams(proportionParams);
            if(pageRefrash==true) {
                pageRefreshLayout.addView(pageWebView);
            }else{
                pageConView.addView(pageWebView);
            }
        }else if(pageType.equals("scrollView")){
            pageScrollView = new UiScrollView(context);
            pageScrollView.setVerticalScrollBarEnabled(false);
            pageScrollView.setLayoutParams(proportionParams);
            if(pageRefrash==true) {
                pageRefreshLayout.addView(pageScrollView);
            }else{
                pageConView.addView(pageScrollView);
            }
        }else if(pageType.equals("listViewLinear")){

            // Only this branch creates pageListView; the owner still has to set an adapter on it.
            pageListView = new RecyclerView(context);
            pageListView.setLayoutParams(proportionParams);
            LinearLayoutManager pageListViewLayoutManager=new LinearLayoutManager(context);
            pageListViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pageListView.setLayoutManager(pageListViewLayoutManager);
            if(pageRefrash==true) {
                pageRefreshLayout.addView(pageListView);
            }else{
                pageConView.addView(pageListView);
            }

            // Load more needs the refresh layout, so a page built without it has none. Like the
            // refresh listener it goes to whichever owner built this page, asks for curPage+1 and
            // leaves curPage unchanged.
            if(pageRefrash==true) pageRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                public void onLoadMore(RefreshLayout refreshLayout) {
                    //加载
                    if(fragment==null){
                        activity.refreshActivity(curPage+1);
                    }else{
                        fragment.refreshActivity(curPage+1);
                    }
                }
            });
        }else if(pageType.equals("pagerView")){
            // Both lists start empty; the owner must fill them, with one button label per page,
            // before showPage, since pagerViewStart and the page listener index into them.
            this.pagePagerViewList=new ArrayList<>();
            this.pagePagerViewButtons=new ArrayList<>();

            UiLinearLayout pagePagerViewConView = new UiLinearLayout(context);
            pagePagerViewConView.setOrientation(LinearLayout.VERTICAL);
            pagePagerViewConView.setLayoutParams(proportionParams);
            if(pageRefrash==true) {
                pageRefreshLayout.addView(pagePagerViewConView);
            } else{
                pageConView.addView(pagePagerViewConView);
            }

            //上方按钮 根节点
            UiLinearLayout pagePagerViewBarConView = new UiLinearLayout(context);
            pagePagerViewBarConView.setOrientation(LinearLayout.VERTICAL);
            // Height is the button row's title-bar height plus comp(5) for the indicator line,
            // plus one further comp unit beyond the scroll bar's own height.
            pagePagerViewBarConView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Config.sizeTitleBarHeight+ScreenAutoInstance.getInstance.comp(6),0));
            pagePagerViewBarConView.setBorderBottom(Config.colorPageViewBarLine,1);
            pagePagerViewConView.addView(pagePagerViewBarConView);

            //按钮
            pagePagerViewBar = new HorizontalScrollView(context);
            pagePagerViewBar.setHorizontalScrollBarEnabled(false);
            pagePagerViewBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Config.sizeTitleBarHeight+ScreenAutoInstance.getInstance.comp(5)));
            pagePagerViewBarConView.addView(pagePagerViewBar);

            //按钮父控件
            UiLinearLayout pagePagerViewBarParent = new UiLinearLayout(context);
            pagePagerViewBarParent.setOrientation(LinearLayout.VERTICAL);
            pagePagerViewBarParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            pagePagerViewBar.addView(pagePagerViewBarParent);

            //按钮视图
            this.pagePagerViewBarCon = new UiLinearLayout(context);
            this.pagePagerViewBarCon.setOrientation(LinearLayout.HORIZONTAL);
            this.pagePagerViewBarCon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,Config.sizeTitleBarHeight));
            pagePagerViewBarParent.addView(this.pagePagerViewBarCon);

            //pagePagerView line
            pagePagerViewLine = new View(context);
            pagePagerViewLine.setBackgroundColor(Config.colorPageViewBarCur);
            pagePagerViewBarParent.addView(pagePagerViewLine);

            // Fills the space below the tab bar and scrolls vertically; the page listener sets the
            // pager height from the current page's data, so a tall page scrolls here.
            UiScrollView pagePagerViewScrollView = new UiScrollView(context);
            pagePagerViewScrollView.setVerticalScrollBarEnabled(true);
            pagePagerViewScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,1));
            pagePagerViewScrollView.setFillViewport(true);
            pagePagerViewConView.addView(pagePagerViewScrollView);

            //ui显示界面根布局
            LinearLayout pagePagerViewScrollViewView = new LinearLayout(context);
            pagePagerViewScrollViewView.setOrientation(LinearLayout.VERTICAL);
            pagePagerViewScrollViewView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pagePagerViewScrollView.addView(pagePagerViewScrollViewView);

            //ui显示界面根布局
            this.pagePagerView = new UiViewPager(context);
            this.pagePagerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pagePagerViewScrollViewView.addView(this.pagePagerView);
        }

        // Registers the root UiView in pageConfig at the design width; clearPage registers its
        // replacement at screenWidth instead.
        if(!pageType.equals("hengScreen")) pageConfig.addView(pageConfig.pageUiBoundRoot, pageUiRootView, ScreenAutoInstance.getInstance.designWidth,0,0,0,new float[]{0,0,0,0});
    }

    /**
     * The first showing only marks the page shown. Later showings end the pull refresh of a page
     * built with one. Each pagerView call sets a fresh adapter and page-change listener.
     */
    public void showPage(){
        if(this.pageType.equals("pagerView")){
            // Pager wiring runs on every showing, so pages added to the lists since the last
            // showing are picked up.
            this.pagerViewStart();
            if(pageIsShow==true && pageRefrash==true) pageRefreshLayout.finishRefresh();
            pageIsShow=true;
        }else if(this.pageType.equals("scrollView")){
            // The scroll view is handed to pageConfig on each showing, not only the first.
            this.pageConfig.setPageView(this.pageScrollView);
            //刷新控件 刷新成功
            if(pageIsShow==true) pageRefreshLayout.finishRefresh();
            pageIsShow=true;
        }else if(this.pageType.equals("listViewLinear") || this.pageType.equals("webView")){
            //刷新控件 刷新成功
            if(pageIsShow==true && pageRefrash==true) pageRefreshLayout.finishRefresh();
            pageIsShow=true;
        }
    }

    /**
     * Pager pages are left as they are. For other types, a page never shown has nothing to clear.
     * After a showing it empties pageScrollView, which init creates only for "scrollView" pages,
     * clears pageConfig and swaps in a fresh root UiView.
     */
    public void clearPage(){
        if(this.pageType.equals("pagerView")){

        }else{
            if(pageIsShow==true) {
                this.pageScrollView.removeAllViews();
                this.pageScrollView.invalidate();
                this.pageConfig.clearData();
                pageUiRootView = new UiView(context);
                pageConfig.addView(pageConfig.pageUiBoundRoot, pageUiRootView, ScreenAutoInstance.getInstance.screenWidth,0,0,0,new float[]{0,0,0,0});
            }
        }
    }

    /**
     * The first matching instanceof branch wins, and a view of any other class is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view instanceof UiImage) {
            UiImage tempView = (UiImage)view;
            // The == test compares references. It matches the back image because setTitleCon
            // assigns this same interned literal, so a tag built at runtime with the text
            // "pageBack" would go to onClickCall instead.
            if(tempView.eventTag=="pageBack"){
                if(fragment==null){
                    activity.finish();
                }else{
                    // From a fragment page the back image finishes the host activity, not only the
                    // fragment.
                    fragment.getActivity().finish();
                }
            }else{
                onClickCall(tempView.eventTag,tempView.data);
            }
        }else if(view instanceof UiLabel){
            UiLabel tempView = (UiLabel)view;
            onClickCall(tempView.eventTag,tempView.data);
        }else if(view instanceof UiView){
            UiView tempView = (UiView)view;
            onClickCall(tempView.eventTag,tempView.data);
        }else if(view instanceof UiLinearLayout){
            UiLinearLayout tempView = (UiLinearLayout)view;
            onClickCall(tempView.eventTag,tempView.data);
        }
    }

    /**
     * Empty here; every click that onClick passes on ends in this call with the view's eventTag
     * and data.
     */
    public void onClickCall(String eventTag, Map<String,String> data){

    }

    public void activitOnPause(){

    }

    public void activitOnBack(){

    }

    /**
     * Negative titleType adds a back image whose click finishes the owner. Type 1 adds no left
     * view and widens the title to 520 with a 30 left margin. Any other value adds a 200-wide
     * placeholder tagged "left". The title is centred for negative types and type 2, otherwise
     * left-aligned. For example, -1 gives back image and centred title, 2 gives placeholder and
     * centred title, and 3 gives placeholder and left-aligned title. A container tagged "right"
     * always closes the row.
     */
    public void setTitleCon(String titleString,int titleType){
        pageTitleView.setOrientation(UiLinearLayout.HORIZONTAL);

        if(titleType<0){
            UiImage backActiv = new UiImage(context);
            backActiv.setLayoutParams(ParamsInstance.getInstance.linearParam(130, 36, 34, 0, 0, 70));
            backActiv.setImageResource(R.mipmap.page_back);
            backActiv.eventTag="pageBack";
            backActiv.setOnClickListener(this);
            pageTitleView.addView(backActiv);
        }else if(titleType!=1){
            UiView uiLeftView = new UiView(context);
            uiLeftView.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 40, 20, 0));
            uiLeftView.setTag("left");
            pageTitleView.addView(uiLeftView);
        }

        UiLabel titleLabel = new UiLabel(context);
        titleLabel.setTag("title");
        titleLabel.setText(titleString);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        titleLabel.setTextColor(ColorInstance.getInstance.getUiColor("#000000"));
        titleLabel.getPaint().setFakeBoldText(true);
        if(titleType>=0 && titleType!=2){
            titleLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else{
            titleLabel.setGravity(Gravity.CENTER);
        }
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ScreenAutoInstance.getInstance.comp((titleType==1)?520:350), Config.sizeTitleBarHeight);
        if(titleType==1)titleParams.leftMargin= ScreenAutoInstance.getInstance.comp(30);
        titleLabel.setLayoutParams(titleParams);
        pageTitleView.addView(titleLabel);

        UiLinearLayout uiRightView = new UiLinearLayout(context);
        uiRightView.setTag("right");
        uiRightView.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 60, 20, 0));
        pageTitleView.addView(uiRightView);
    }

    /**
     * Works only when the page was built with a nonzero titleType; otherwise pageTitleView is
     * null.
     */
    public void setTitleText(String titleString){
        ((UiLabel)pageTitleView.findViewWithTag("title")).setText(titleString);
    }


    /**
     * Empty here; API responses for this page are meant to arrive through this call.
     */
    public void apiCallBack(BaseResponse response){

    }

    public void pagerViewStart(){

        // 创建一个PagerAdapter
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount(){
                return pagePagerViewList.size();
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the page view itself as its key
                // object.
                return (view == object);
            }

            // 销毁一个page
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes by position from the live list, so the list must not be reordered while
                // its pages are attached.
                container.removeView(pagePagerViewList.get(position));
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pagePagerViewList.get(position));

                return pagePagerViewList.get(position);
            }
        };

        pagePagerView.setAdapter(mPagerAdapter);
        pagePagerView.setCurrentItem(0);
        // The listener's constructor places the indicator for index 0, matching setCurrentItem(0)
        // above. It replaces the one an earlier showing added.
        pagePagerView.clearOnPageChangeListeners();
        pagePagerView.addOnPageChangeListener(new BaseViewPagerListener(pagePagerViewButtons,pagePagerViewLine,pagePagerViewBar,pagePagerViewList,pagePagerView));
    }

    /**
     * Root of the whole page; the owner attaches this view to show the page.
     */
    public RelativeLayout getActivityView(){
        return this.activityUseView;
    }

}
