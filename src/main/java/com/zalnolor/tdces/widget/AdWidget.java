/*
 * Builds a banner carousel by inflating widget_ad into this RelativeLayout, then filling its
 * ViewPager with one image page and one indicator dot per advertising entry. initViewPageData
 * creates the pages and dots in the same loop, hands the pages to FindPagerViewAdapter and
 * attaches MyPageChangeListener. From then on the listener keeps the dots in step with the pager
 * by disabling the last enabled dot and enabling the new one. oldtItem and currentItem are the
 * state shared by the fill step and the listener, and every constructor runs init so the views
 * exist before any data arrives.
 */
package com.zalnolor.tdces.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.adapters.FindPagerViewAdapter;
import com.zalnolor.tdces.bean.AdvertisingBean;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdWidget extends RelativeLayout {
    private Context context;
    private View view_Parent;//根布局
    private LinearLayout dotLayout;//点
    public ViewPager viewPager;
    private List<ImageView> coverImgList;
    public ArrayList<View> topView = new ArrayList<>();
    public int currentItem = 0;
    /**
     * Index of the dot the listener enabled last, so it can be disabled on the next selection;
     * reset to 0 on each non-empty fill.
     */
    private int oldtItem = 0;
    public Boolean sqlite_HasData = false;
    public AdWidget(Context context) {
        super(context);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and then added to this layout; the findViewById calls below
        // search this inflated tree.
        view_Parent = LayoutInflater.from(this.context).inflate(R.layout.widget_ad, null);
        this.addView(view_Parent);
        dotLayout = (LinearLayout) view_Parent.findViewById(R.id.detail_dot_linear);
        // The cast requires detail_viewpager_top in widget_ad to be a MyViewPager, or construction
        // throws ClassCastException.
        viewPager = (MyViewPager) view_Parent.findViewById(R.id.detail_viewpager_top);
        coverImgList = new ArrayList<>();
    }
    /**
     * 填充顶部viewPager
     */
    public void initViewPageData(List<AdvertisingBean> advertisingBeans) {
        try {
            // An empty list leaves the previous pages, dots and adapter in place; a null list
            // throws inside the try and is only logged.
            if (!advertisingBeans.isEmpty()) {
                dotLayout.removeAllViews();
                oldtItem = 0;
                topView = new ArrayList<>();
                // Page i and dot i are created together, so a page position can be used directly
                // as a dot index; the bean fields are not read, and each page shows the icon_v1
                // mipmap.
                for (int i = 0; i < advertisingBeans.size(); i++) {
                    ImageView imgView = new ImageView(view_Parent.getContext());
                    imgView.setAdjustViewBounds(true);
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context).load(R.mipmap.icon_v1).into(imgView);
                    topView.add(imgView);
                    coverImgList.add(imgView);
                    // 下面该轮播图的小圆点
                    View view = new View(view_Parent.getContext());
                    view.setBackgroundResource(R.drawable.point_background);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 5);
                    layoutParams.leftMargin = DisplayUtil.dip2px(TApplication.context, 10);
                    layoutParams.bottomMargin = 24;
                    view.setLayoutParams(layoutParams);
                    // Every dot starts disabled; only the listener enables one.
                    view.setEnabled(false);// 全部设为未选中
                    dotLayout.addView(view);
                }
                // 先定义一个适配器
                FindPagerViewAdapter findPagerViewAdapter = new FindPagerViewAdapter(topView);
                viewPager.setAdapter(findPagerViewAdapter);
                viewPager.setOnPageChangeListener(new MyPageChangeListener());
                // After setAdapter the pager is on item 0, so moving to item 1 fires
                // onPageSelected on the listener just attached; with three ads, dot 1 is enabled
                // and oldtItem becomes 1.
                viewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (null != coverImgList && !coverImgList.isEmpty() && coverImgList.size() > 0) {
                // Disabling before enabling means that when position equals oldtItem the same dot
                // still ends up enabled.
                dotLayout.getChildAt(oldtItem).setEnabled(false);
                dotLayout.getChildAt(position).setEnabled(true);
                oldtItem = position;
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
