/*
 * Full-screen guide activity that picks its guide fragments from the integer "type" intent extra
 * and shows them in a ViewPager through GuidePagerAdapter. For the multi-page types it also keeps
 * the dot indicator and the previous and next buttons in step with the current page. onCreate sets
 * the layout, binds the views with ButterKnife, reads the type and then runs initView, which needs
 * the bound views. Page changes come from swipes or from onViewClicked, and they reach
 * onPageSelected, which updates the buttons and calls setSelctView.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.BaseFragment;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip2.call.guideview.GuideFragment1;
import com.ellevan.jegotrip2.call.guideview.GuideFragment2;
import com.ellevan.jegotrip2.call.guideview.GuideFragment3;
import com.ellevan.jegotrip2.call.guideview.GuideFragment4;
import com.ellevan.jegotrip2.call.guideview.GuidePagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends BaseActionBarActivity {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.previous_page)
    TextView previousPage;
    @Bind(R.id.selectview_1)
    ImageView selectview1;
    @Bind(R.id.selectview_2)
    ImageView selectview2;
    @Bind(R.id.selectview_3)
    ImageView selectview3;
    @Bind(R.id.next_page)
    TextView nextPage;
    @Bind(R.id.phone_guide_view)
    ViewPager phoneGuideView;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private List<BaseFragment> list;
    private FragmentManager fm;
    private Context mContext;
    /**
     * Guide variant read from the intent; it is 0 when the extra is absent.
     */
    private int type;
    /**
     * One dot view per page, set only for types 0 and 1.
     */
    private ImageView[] dotList;

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dialog);
        mContext = GuideViewActivity.this;
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        this.getWindow().setLayout(-1, -1);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        list = new ArrayList<BaseFragment>();
        // Type 0 gives three pages (fragments 1, 3 and 4) with three dots, and type 1 gives two
        // pages (fragments 1 and 2) with two dots. Types 2 and 3 give one page each with the
        // bottom bar hidden, and any other type leaves the list empty.
        switch (type) {
            case 0:
                GuideFragment1 guideFragment1 = new GuideFragment1();
                GuideFragment3 guideFragment3 = new GuideFragment3();
                GuideFragment4 guideFragment4 = new GuideFragment4();
                list.add(guideFragment1);
                list.add(guideFragment3);
                list.add(guideFragment4);

                dotList = new ImageView[]{selectview1, selectview2, selectview3};
                rlBottom.setVisibility(View.VISIBLE);
                // This runs after the fragments are added because setSelctView reads list.size()
                // to decide whether the third dot shows.
                setSelctView(0);
                phoneGuideView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Previous is hidden only on the first page, and on the last page the next
                        // button shows the finish label instead of the next-page label; for
                        // example, with three pages, position 2 shows finish.
                        if (position == 0) {
                            previousPage.setVisibility(View.GONE);
                        } else {
                            previousPage.setVisibility(View.VISIBLE);
                        }

                        if (position == list.size() - 1) {
                            nextPage.setText("完成");
                        } else {
                            nextPage.setText("下一页");
                        }
                        setSelctView(position);
                    }
                });
                break;
            case 1:
                guideFragment1 = new GuideFragment1();
                GuideFragment2 guideFragment2 = new GuideFragment2();
                list.add(guideFragment1);
                list.add(guideFragment2);

                dotList = new ImageView[]{selectview1, selectview2};
                rlBottom.setVisibility(View.VISIBLE);
                setSelctView(0);
                phoneGuideView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Same button logic as type 0, except that with two pages, position 1 is
                        // the last page.
                        if (position == 0) {
                            previousPage.setVisibility(View.GONE);
                        } else {
                            previousPage.setVisibility(View.VISIBLE);
                        }

                        if (position == list.size() - 1) {
                            nextPage.setText("完成");
                        } else {
                            nextPage.setText("下一页");
                        }
                        setSelctView(position);
                    }
                });
                break;
            case 2:
                guideFragment2 = new GuideFragment2();
                list.add(guideFragment2);
                // Single-page variants hide the bottom bar, so no dots or buttons are set up and
                // no page listener is added.
                rlBottom.setVisibility(View.GONE);
                break;
            case 3:
                guideFragment4 = new GuideFragment4();
                list.add(guideFragment4);
                rlBottom.setVisibility(View.GONE);
                break;
        }
        fm = getSupportFragmentManager();
        GuidePagerAdapter adapter = new GuidePagerAdapter(fm, list, mContext);
        phoneGuideView.setAdapter(adapter);
        phoneGuideView.setVisibility(View.VISIBLE);
        // Starts on the first page; the adapter receives the same list that the listeners and
        // click handler read.
        phoneGuideView.setCurrentItem(0);

    }

    /**
     * 设置选中的dot
     */
    private void setSelctView(int index) {
        // Hides the third dot for two-page guides, then marks only the dot at index as selected.
        // For example, with two pages and index 1, dot 0 is unselected, dot 1 is selected and the
        // third dot is gone.
        if (list.size() == 2) {
            selectview3.setVisibility(View.GONE);
        } else {
            selectview3.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < dotList.length; i++) {
            if (i == index) {
                dotList[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_selected));
            } else {
                dotList[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_unselected));
            }
        }

    }

    /**
     * The annotation lists the same three ids whose click handlers the ViewBinder attaches.
     */
    @OnClick({R.id.iv_close, R.id.next_page, R.id.previous_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.previous_page:
                // Guarding index 0 keeps previous from targeting page -1.
                if (phoneGuideView.getCurrentItem() == 0) {
                    return;
                }
                phoneGuideView.setCurrentItem(phoneGuideView.getCurrentItem() - 1);
                break;
            case R.id.next_page:
                // On the last page, next closes the guide; with three pages, a tap at index 2
                // finishes the activity instead of moving to index 3.
                if (phoneGuideView.getCurrentItem() == list.size() - 1) {
                    finish();
                    return;
                }
                phoneGuideView.setCurrentItem(phoneGuideView.getCurrentItem() + 1);
                break;
        }
    }
}
