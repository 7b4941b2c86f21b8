/*
 * Shows balance history as three swipeable pages, all inflated from one list layout and bound to
 * the ALL, IN and OUT balance statuses. Tapping a tab header only moves the ViewPager, and the
 * page change listener then switches underlines, text colours and the data binding. All three
 * header pieces share the page indexes in the POSITION constants, which must match the order the
 * list views are added to mAllViews.
 */
package module.user.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import java.util.ArrayList;

import module.user.adapter.BalanceDetailPageAdapter;
import module.user.view.BalanceDetailListView;

import brarilia.protocol.ENUM_BALANCE_STATUS;

import uikit.component.BaseActivity;

public class BalanceDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mBack;
    private TextView mTitle;
    private View mAllView;
    private TextView mAllText;
    private View mAllLine;
    private View mIncomeView;
    private TextView mIncomeText;
    private View mIncomeLine;
    private View mExpenditureView;
    private TextView mExpenditureText;
    private View mExpenditureLine;
    private ViewPager mViewPager;
    private ArrayList<BalanceDetailListView> mAllViews;
    private BalanceDetailPageAdapter balanceDetailPageAdapter;
    /**
     * Page indexes into mAllViews and the ViewPager; 0 is all, 1 is income, 2 is expenditure.
     */
    public static final int POSITION_ZERO=0;
    public static final int POSITION_ONE=1;
    public static final int POSITION_TWO=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        init();
        // init must run first, since initViewPage uses the views it looks up.
        initViewPage();
    }

   /**
    * Looks up the title bar and the three tab headers, then routes back and tab clicks to onClick.
    */
   private void init(){
       mBack=(ImageView)findViewById(R.id.user_top_view_back);
       mTitle=(TextView)findViewById(R.id.user_top_view_title);
       mAllView=findViewById(R.id.balance_detail_all_view);
       mAllText=(TextView)findViewById(R.id.balance_detail_all_text);
       mAllLine=findViewById(R.id.balance_detail_all_line);
       mIncomeView=findViewById(R.id.balance_detail_income_view);
       mIncomeText=(TextView)findViewById(R.id.balance_detail_income_text);
       mIncomeLine=findViewById(R.id.balance_detail_income_line);
       mExpenditureView=findViewById(R.id.balance_detail_expenditure_view);
       mExpenditureText=(TextView)findViewById(R.id.balance_detail_expenditure_text);
       mExpenditureLine=findViewById(R.id. balance_detail_expenditure_line);
       mViewPager=(ViewPager)findViewById(R.id.balance_detail_viewpager);

       mTitle.setText(R.string.balance_detail);
       mBack.setOnClickListener(this);
       mAllView.setOnClickListener(this);
       mIncomeView.setOnClickListener(this);
       mExpenditureView.setOnClickListener(this);
   }

    /**加载viewpage**/
   private void initViewPage(){
       LayoutInflater layoutInflater=LayoutInflater.from(this);
       // Inflated with a null parent because the ViewPager adapter attaches each page itself.
       BalanceDetailListView balanceAllListView=(BalanceDetailListView)layoutInflater.inflate(R.layout.balance_detail_list_view,null);
       BalanceDetailListView balanceIncomeListView=(BalanceDetailListView)layoutInflater.inflate(R.layout.balance_detail_list_view,null);
       BalanceDetailListView balanceExpenditureListView=(BalanceDetailListView)layoutInflater.inflate(R.layout.balance_detail_list_view,null);
       mAllViews=new ArrayList<BalanceDetailListView>();
       mAllViews.add(balanceAllListView);
       mAllViews.add(balanceIncomeListView);
       mAllViews.add(balanceExpenditureListView);
       balanceDetailPageAdapter=new BalanceDetailPageAdapter(this,mAllViews);
       mViewPager.setAdapter(balanceDetailPageAdapter);
       // A ViewPager starts on page 0, so this does not fire onPageSelected; the listener is also
       // set later. Page 0 is therefore bound by hand on the next line.
       mViewPager.setCurrentItem(POSITION_ZERO);
       mAllViews.get(POSITION_ZERO).bindData(ENUM_BALANCE_STATUS.ALL.value());
       mAllText.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
       // All three underlines get the primary colour; visibility alone shows which tab is active.
       mAllLine.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());
       mIncomeLine.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());
       mExpenditureLine.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());
       mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {
               switch (position){
                   case POSITION_ZERO:
                       mAllLine.setVisibility(View.VISIBLE);
                       mIncomeLine.setVisibility(View.GONE);
                       mExpenditureLine.setVisibility(View.GONE);
                       mAllViews.get(position).bindData(ENUM_BALANCE_STATUS.ALL.value());
                       mAllText.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
                       mIncomeText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       mExpenditureText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       break;
                   case POSITION_ONE:
                       mAllLine.setVisibility(View.GONE);
                       mIncomeLine.setVisibility(View.VISIBLE);
                       mExpenditureLine.setVisibility(View.GONE);
                       mAllViews.get(position).bindData(ENUM_BALANCE_STATUS.IN.value());
                       mAllText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       mIncomeText.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
                       mExpenditureText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       break;
                   case POSITION_TWO:
                       mAllLine.setVisibility(View.GONE);
                       mIncomeLine.setVisibility(View.GONE);
                       mExpenditureLine.setVisibility(View.VISIBLE);
                       mAllViews.get(position).bindData(ENUM_BALANCE_STATUS.OUT.value());
                       mAllText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       mIncomeText.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
                       mExpenditureText.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
                       break;

               }
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_top_view_back:
                finish();
                break;
            case R.id.balance_detail_all_view:
                mViewPager.setCurrentItem(POSITION_ZERO);
                break;
            case R.id.balance_detail_income_view:
                mViewPager.setCurrentItem(POSITION_ONE);
                break;
            case R.id.balance_detail_expenditure_view:
                mViewPager.setCurrentItem(POSITION_TWO);
                break;
        }
    }
}
