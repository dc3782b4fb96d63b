/*
 * Runs the home screen: initView inflates the layout and stores many views in static fields,
 * ButterKnife fills the @Bind fields, and setupViews adds the tab strip, starts the presenter's
 * loads and wires the clicks. The presenter is held statically and reads views back through the
 * IndexHomeFragmentView getters. Other classes reach the static views through static getters.
 * categoryState (0 closed, 1 open) tracks the category pop-up, which setCategoryPopVisible toggles
 * together with background layers, the float button and the drag float ad. Visibility changes
 * pause or resume the search word loop and notify an optional listener.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.core.state.HomeTabState;
import com.valnonex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valnonex.shoppingguide.page.personal.login.UserLoginActivity;
import com.valnonex.shoppingguide.page.personal.msg.MessageActivity;
import com.valnonex.shoppingguide.page.point.SignInActivity;
import com.valnonex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.MyGridView;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnonex.shoppingguide.util.common.DensityUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.common.LoginUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.stat.event.route.EventRecorder;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页 Fragment
 */
public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeFragmentView, View.OnClickListener {
    /********************************************************************/
    /*首页背景层*/
    public static View bannerBackground;
    /**
     * These background layers are static, so they point at the views of the most recently created
     * layout and can be read without an instance. nor1 follows page selection and nor2 follows the
     * category pop-up.
     */
    public static View norBackground;
    public static View nor1Background;
    public static View nor2Background;
    /********************************************************************/
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;//搜索LL
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;//搜索推荐词
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//签到-布局
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//未签到布局
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未签到图标
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//未签到文案
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//已签到布局
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//已签到图标
    @Bind(R.id.v_p_holder)
    View v_p_holder;//屏幕顶端占位
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//消息按钮LL
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//消息红点
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;//策略布局
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//策略按钮
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;//导航帧布局
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;//精选
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;//精选
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;//精选
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;//精选帧布局
    /**
     * Bases 3 and 4 are faded in step with the nor1 and nor2 layers. Bases 1 and 2 are only
     * exposed through static getters.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;//更多分类
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//浮层关闭
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;//浮层广告图
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Returns whatever initView last stored; before the first initView this is null.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * Stores the tag under the key "tag" in the arguments bundle, so it is still available when
     * the system recreates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    /**
     * Called with true from onVisible and with false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Stays null unless something assigns it; both visibility hooks check for null before calling
     * it.
     */
    private VisibilityListener visibilityListener;

    /**
     * Holds the last loaded show or dismiss animation, so a dismiss listener is attached only to
     * the animation that was just started.
     */
    private static Animation categoryAnimation;
    private static RelativeLayout floatBtn; //悬浮按钮
    /**
     * Reset to false in onDestroyView.
     */
    public static boolean homeReady = false; //页面初始化完毕标志位
    static LinearLayout dragFloatView; //可拖动浮层广告

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;

    /**
     * Static, so reloadData can reach it without an instance; initPresenter replaces it for each
     * new fragment.
     */
    private static HomePresenter presenter;

    /**
     * Needs initPresenter to have run at least once, otherwise presenter is still null.
     */
    public static void reloadData() {
        presenter.loadTabs();
    }

    /**
     * Public and static, so other classes can switch pages directly; initView rebinds it on each
     * inflate.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout strategyBase;
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;
    private static LinearLayout categoryPickRemind;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    private static ImageView categoryPickPic;
    private static View lineSnapTop;
    private static View lineSnapBottom;

    /**
     * 0 means the category pop-up is closed and 1 means it is open; the category button click
     * reads this value to decide whether to open or close.
     */
    private static int categoryState;
    /**
     * Set on every call to setCategoryPopVisible, even when closing finds the pop-up already
     * hidden.
     */
    public static boolean categoryOpen = false;

    /**
     * 返回键-监听处理
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Starts as true, so any key other than back is reported as handled. Only a back press
        // with the pop-up hidden returns false.
        boolean isKeyAction = true;
        // A back press while the category pop-up is showing closes it and consumes the key, so the
        // host does not also act on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
            } else {
                isKeyAction = false;
            }
        }
        return isKeyAction;
    }

    /**
     * 分页切换时,设置背景层透明度
     *
     * @param alpha
     */
    private static void setNor1Alpha(float alpha) {
        try {
            // Alpha 1 shows the layer and alpha 0 hides it with GONE. A value in between, such as
            // 0.5, keeps the current visibility and only changes the transparency. Any exception,
            // for example from views not yet assigned, is swallowed.
            if (alpha == 1) {
                nor1Background.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                nor1Background.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            nor1Background.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 更多分类打开/关闭时,设置背景层透明度
     *
     * @param alpha
     */
    private static void setNor2Alpha(float alpha) {
        // Same rules as setNor1Alpha, applied to the nor2 layer and pick fixation base 4 that sit
        // behind the category pop-up.
        try {
            if (alpha == 1) {
                nor2Background.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                nor2Background.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            nor2Background.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    private static void setCategoryPopVisible(boolean visible) {
        categoryOpen = visible;
        // Opening shows the nor2 layer, switches the icon to its close state, shows the pop-up and
        // animates the grid in. It also hides the float button (INVISIBLE, still taking space) and
        // the drag float ad (GONE).
        if (visible) {//开启
            setNor2Alpha(1f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // The animation is loaded from mActivity, which the base class provides; it must be
            // non-null by the time the pop-up opens.
            categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);

        } else {//关闭
            // The icon goes back to its open state even when the pop-up is already hidden.
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // Only a pop-up that is showing runs the close sequence. An already closed pop-up
            // leaves categoryState, the layers and the drag float view unchanged.
            if (categoryPopBase.isShown()) {
                setNor2Alpha(0f);

                dragFloatView.setVisibility(View.VISIBLE);

                // The pop-up container stays visible while the dismiss animation runs; it is
                // hidden only in onAnimationEnd.
                categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The listener is set after startAnimation, so whether onAnimationStart fires for
                // this run depends on when the animation first draws.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the close area clickable again and hides the container once the
                        // grid has finished animating out.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Set as soon as the dismiss animation starts, so a button click during the
                // animation already takes the open path.
                categoryState = 0;
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Statically held views are looked up here, so each new inflate replaces the references
        // left by an earlier view.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // Pads the top base by the status bar height so its content starts below the status bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        nor1Background = rootView.findViewById(R.id.v_home_all_bac_nor1);
        nor2Background = rootView.findViewById(R.id.v_home_all_bac_nor2);//分类时
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both fade layers start hidden (alpha 0, GONE) until page selection or the category
        // pop-up shows them.
        setNor1Alpha(0);
        setNor2Alpha(0);

        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);//首页策略

        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);//弹出-容器
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category); //弹出-分类网格
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);//弹出-关闭区域
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);//分类提示帧布局
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);//分类icon
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void setupViews() {
        // Inflates the tab strip into the tab frame and then looks up the custom tab layout inside
        // it. Both steps use @Bind fields, so they must run after ButterKnife has bound the view.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));//添加tab布局
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // A negative offset of 28 dp, for example -84 px at a density of 3, is handed to the tab
        // layout's setScrollOffset.
        int tabScrollOffset = -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(tabScrollOffset);

        // Uses the presenter that initPresenter assigns.
        presenter.loadTabs();
        presenter.startSearchWordLoop();
        presenter.loadIconGrid();
        presenter.loadStrategy();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        //更多分类
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);//更多分类-按钮
        // Resets the pop-up state, so the first tap on the category button opens it.
        categoryState = 0;

        //更多分类-关闭区域-点击
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        //更多分类-全部分类区域-点击
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        //更多分类-开启/关闭
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 reloads the grid and re-attaches its item listener before each opening;
                // state 1 closes the pop-up.
                if (categoryState == 0) {
                    setupCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryState == 1) {
                    setCategoryPopVisible(false);
                    // Clears the view pager's focusable flag after the pop-up is closed from this
                    // button.
                    viewPager.setFocusable(false);
                }
            }
        });


        //分类页面-监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the pick label in full white with the nor1 layer hidden; any other
                // page dims the label to the 70% white color and shows the layer at full opacity.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNor1Alpha(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNor1Alpha(1f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //固定精选-点击
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before selecting the first page, so the
                // first tab is in view.
                tabLayout.scrollTo(0, 0);//头部第一个位置归零
                selectPage(0);
            }
        });

        // Sets the GIF resource shown when the user has already signed in.
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setupNetSettingClick();
    }

    /**
     * Opens the device network settings from the net-error layout.
     */
    public void setupNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Passes the context and an empty route to JumpUtil.handle each time the page becomes
        // visible.
        JumpUtil.handle(getContext(), "");

        // Each time the page becomes visible it resumes the search word loop and reloads the
        // sign-in state. Exceptions are swallowed so the listener below is still notified.
        try {
            presenter.resumeSearchWordLoop();
            presenter.loadSignInfo();
        } catch (Exception e) {
        }
        // The listener is told before the search loop stops in onInvisible, and after the
        // presenter calls in onVisible.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // Stops the rotating search words while the page is hidden; any failure is ignored.
        try {
            presenter.stopSearchWordLoop();
        } catch (Exception e) {
        }

        // The log line is written only when isPrepared, a flag of the base class, is true.
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the view, and the @Bind fields are bound to it here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Gives the float container a right margin of 10 dp without changing its other existing
        // margins.
        linearFloatBase = view.findViewById(R.id.linear_float_base);
        ViewGroup.LayoutParams layoutParams = linearFloatBase.getLayoutParams();
        // A view with no layout params gets wrap-content params, so the margin below still has
        // something to attach to.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Params that already support margins are changed in place. Other params are wrapped in
        // new MarginLayoutParams, which keep the width and height and set only the right margin.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = DensityUtil.dp2px(10.0);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(10.0), 0);
        }
        linearFloatBase.setLayoutParams(marginLayoutParams);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @Bind field, so presenter calls after this must not use those
        // getters. The static views set in initView are left as they are.
        ButterKnife.unbind(this);
        // Sets the home tab state's current id to "-1" and then clears homeReady.
        HomeTabState.setCurrentId("-1");

        //首页-初始化完毕标志位-复位
        homeReady = false;
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter with one bound to this fragment.
        presenter = new HomePresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Acts only when both the INTENT_FROM_TYPE extra and the intentBean extra are present;
        // otherwise the intent is only logged.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            // Type 6 closes the category pop-up and then passes the bean's URL to the presenter to
            // open.
            if (type == 6) {//打开分类链接
                String categoryUrl = intentDataBean.getUrl();
                setCategoryPopVisible(false);
                presenter.openCategoryUrl(categoryUrl);
            } else if (type == 13) {//切换到第一页并转交 Intent
                // Type 13 jumps to page 0 without animation and hands the same intent to the
                // presenter's page fragment at index 0.
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 页面切换
     */
    private void selectPage(int position) {
        // Closes the category pop-up before the animated switch, so picking from the grid or the
        // fixed pick tab always ends with the pop-up dismissed.
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    private void setupCategoryGrid() {
        // The grid is loaded through the presenter, and each item position is taken as the
        // matching view pager page index.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Runs after selectPage, so the float button ends up INVISIBLE even though the
                // close path does not change it.
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the search, sign-in and message views register this fragment as their click
        // listener, so ids not listed here never reach this method.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
        }
    }

    /**
     * 搜索
     */
    private void onSearchClick() {
        // The category pop-up is closed before the presenter starts the search.
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    /**
     * 消息
     */
    private void onMsgClick() {
        setCategoryPopVisible(false);
        // Records a click event, builds a route from it, and passes that route to MessageActivity
        // inside the intentBean extra.
        EventRecorder eventRecorder = new EventRecorder();
        eventRecorder.setEventType("click");
        eventRecorder.setEventName("");
        eventRecorder.setEventId("");
        eventRecorder.setEventMode("normal");

        StatRouteHelper.recordEvent(getActivity().getApplicationContext(), eventRecorder.getEventType(), eventRecorder.getEventName(), eventRecorder.getEventId(), eventRecorder.getEventMode(), eventRecorder.getEventExtra());
        String jumpRoute = StatRouteHelper.buildRoute(false, eventRecorder.getEventId(), eventRecorder.getEventName());

        // A logged-out user is sent to the login screen instead, and no route is passed along.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(jumpRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 签到
     */
    private void onSignClick() {
        setCategoryPopVisible(false);
        EventRecorder eventRecorder = new EventRecorder();
        eventRecorder.setEventType("click");
        eventRecorder.setEventName("");
        eventRecorder.setEventId("");
        eventRecorder.setEventMode("normal");

        StatRouteHelper.recordEvent(getActivity().getApplicationContext(), eventRecorder.getEventType(), eventRecorder.getEventName(), eventRecorder.getEventId(), eventRecorder.getEventMode(), eventRecorder.getEventExtra());
        // The route is built here as in onMsgClick, but SignInActivity is started without extras.
        StatRouteHelper.buildRoute(false, eventRecorder.getEventId(), eventRecorder.getEventName());
        // A logged-out user is sent to UserLoginActivity.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            mActivity.startActivity(intent);

        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }




/*页面View-接口*/

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPHolder() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Gives the presenter the fragment itself.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * Static, and assigned only in onCreateView; getFloatLayout returns whichever view was
     * assigned most recently.
     */
    public static LinearLayout linearFloatBase;

    @Override
    public LinearLayout getFloatLayout() {
        return linearFloatBase;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }
}
