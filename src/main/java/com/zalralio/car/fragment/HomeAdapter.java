/*
 * Builds the home list from two data sets pushed in by the request listeners: the index (banner
 * headers and hot cars) and the configuration (brand and price filter lists). Rows run in this
 * order: an optional banner, a tab row, a list title, then one row for each pair of hot cars.
 * getCount and getItemViewType both shift by one depending on hasShowBanner, and setListItemView
 * undoes that shift to map a row to car indices. Row views keep their child references in holder
 * objects recognised through the view tag. Every clickable view gets a MyClickListener, which
 * routes by view id.
 */
package com.zalralio.car.fragment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.activity.CalculatorActivity;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.ConfigData;
import com.zalralio.car.data.HomeData;
import com.zalralio.car.widget.FlowLayout;

public class HomeAdapter extends BaseAdapter {
   

  
    private Context mContext;

    /**
     * Filter configuration. It stays null until a listener calls setCarHome, and while it is null
     * setFlowLayout adds no chips.
     */
    private ConfigData mCarInfo;

    /**
     * Index data. While it is null getCount returns 0, so getView never reads it.
     */
    private HomeData mHomeIndex;

    private String errorMsg;

    /**
     * Set to true by setCarIndex when the header list is non-empty. It inserts the banner as row 0
     * and moves every other row down by one.
     */
    private boolean hasShowBanner = false;
    final HomeFragment fragment;
    public HomeAdapter(HomeFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }

    /**
     * Refills the tab row's chip layout for fragment.mTabSelectIndex. Tab 0 adds one chip per
     * brand name and tab 1 one chip per price entry value. Every chip shares the single margin
     * params object built here and gets id home_flowlayout_item, so MyClickListener routes it. Its
     * tag is the source list entry, which lets the click tell a brand from a price. Uses
     * deprecated APIs, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private void setFlowLayout(FlowLayout flowLayout) {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float and the cast truncates, so 7.5 px becomes 7.
        int padValue = (int) fragment.getResources().getDimension(R.dimen.flowlayout_item_padding);
        marginLayoutParams.setMargins(padValue, padValue, padValue, padValue);

        switch (fragment.mTabSelectIndex) {
            case 0:
                if (mCarInfo != null) {
                    for (int i = 0; i < mCarInfo.brandconfList.size(); i++) {
                        TextView textView = (TextView) View.inflate(fragment.getActivity(),
                                R.layout.item_home_flow_textview, null);
                        textView.setId(R.id.home_flowlayout_item);
                        textView.setText(mCarInfo.brandconfList.get(i).brandname);
                        textView.setLayoutParams(marginLayoutParams);
                        textView.setOnClickListener(new MyClickListener(fragment));
                        // The whole brand entry travels in the tag, and MyClickListener passes it
                        // on to open a brand-filtered car list.
                        textView.setTag(mCarInfo.brandconfList.get(i));
                        flowLayout.addView(textView);
                    }
                }
                break;
            case 1:
                if (mCarInfo != null) {
                    for (int i = 0; i < mCarInfo.priceconfList.size(); i++) {
                        TextView textView = (TextView) View.inflate(fragment.getActivity(),
                                R.layout.item_home_flow_textview, null);
                        textView.setId(R.id.home_flowlayout_item);
                        textView.setText(mCarInfo.priceconfList.get(i).value);
                        textView.setLayoutParams(marginLayoutParams);
                        textView.setOnClickListener(new MyClickListener(fragment));
                        // Price entries are tagged the same way; MyClickListener recognises them
                        // when they are KeyValueItem instances.
                        textView.setTag(mCarInfo.priceconfList.get(i));
                        flowLayout.addView(textView);
                    }
                }
                break;
            // Index 3 starts the calculator screen during binding instead of adding chips. Index 2
            // and -1 fall to default and leave the layout empty.
            case 3:
                CalculatorActivity.start(fragment.getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Binds one two-column hot-car row. The position is moved back past the header rows (3 with a
     * banner, 2 without) and doubled to get the left and right car indices. Example: with a
     * banner, position 4 gives row 1 and cars 2 and 3. With 5 cars, position 5 gives cars 4 and 5;
     * index 5 is out of range, so that right cell is hidden.
     */
    private void setListItemView(ListItemHolder holder, int position) {
        int realPostion = -1;

        if (hasShowBanner) {
            realPostion = position - 3;
        } else {
            realPostion = position - 2;
        }
        int index1 = realPostion * 2;
        int index2 = realPostion * 2 + 1;
        // Each cell is fully rebound or fully hidden, because a recycled holder still carries the
        // previous row's content.
        if (index1 < mHomeIndex.hotCar.size()) {
            final CarInfo carInfo1 = mHomeIndex.hotCar.get(index1);
            holder.listItem1Group.setVisibility(View.VISIBLE);
            holder.listItem1Group.setTag(carInfo1);
            // The height ratio is applied on every bind, so a reused view always ends up at 0.6.
            holder.imageView1.setHeightRatio(0.6);
            // Glide shows the default drawable while loading and the error drawable on failure.
            // ALL keeps both source and transformed images in the disk cache, and dontAnimate
            // drops the crossfade.
            Glide.with(fragment.getActivity()).load(carInfo1.image)
                    .placeholder(R.drawable.img_car_detail_default)
                    .error(R.drawable.img_home_error).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(holder.imageView1);
            holder.nameText1.setText(carInfo1.name);
            holder.jiageText1.setText("上牌价格: " + carInfo1.price + "万");
            // Only the use price sits inside the font tag, so Html.fromHtml renders just that
            // figure in red (#cd3326), followed by the per-year suffix.
            String content = "用车价格: <font color='" + "#cd3326" + "'>¥" + carInfo1.price_use
                    + "万</font>" + "/年起";
            holder.yearText1.setText(Html.fromHtml(content));
            holder.listItem1Group.setOnClickListener(new MyClickListener(fragment));
        } else {
            // INVISIBLE keeps the cell's space in the row. Removing the listener stops a click on
            // the empty cell from opening the previous car held in the tag.
            holder.listItem1Group.setVisibility(View.INVISIBLE);
            holder.listItem1Group.setOnClickListener(null);
        }

        if (index2 < mHomeIndex.hotCar.size()) {
            final CarInfo carInfo2 = mHomeIndex.hotCar.get(index2);
            holder.listItem2Group.setVisibility(View.VISIBLE);
            holder.listItem2Group.setTag(carInfo2);
            holder.imageView2.setHeightRatio(0.6);
            Glide.with(fragment.getActivity()).load(carInfo2.image)
                    .placeholder(R.drawable.img_car_detail_default)
                    .error(R.drawable.img_home_error).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(holder.imageView2);
            holder.nameText2.setText(carInfo2.name);
            holder.jiageText2.setText("上牌价格: " + carInfo2.price + "万");
            String content = "用车价格: <font color='" + "#cd3326" + "'>¥" + carInfo2.price_use
                    + "万</font>" + "/年起";

            holder.yearText2.setText(Html.fromHtml(content));
            holder.listItem2Group.setOnClickListener(new MyClickListener(fragment));
        } else {
            holder.listItem2Group.setVisibility(View.INVISIBLE);
            holder.listItem2Group.setOnClickListener(null);
        }

    }

    @Override
    public int getCount() {
        if (mHomeIndex != null) {
            // Two hot cars per row, plus the header rows
            int count = mHomeIndex.hotCar.size() / 2;
            // Rounds up for an odd count. For example, 5 cars give 2 full rows plus 1 partial row,
            // so 3 car rows: 6 rows in total with a banner, 5 without.
            int numYu = mHomeIndex.hotCar.size() % 2;
            if (numYu > 0) {
                count++;
            }
            if (hasShowBanner) {
                return 3 + count;
            } else {
                return 2 + count;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows read directly from the adapter's own fields, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With a banner, positions 0, 1 and 2 map straight to types 0 (banner), 1 (tabs) and 2
        // (title). Without one, positions 0 and 1 become types 1 and 2, so type 0 never appears.
        // Every later position is type 3, a car row.
        if (hasShowBanner) {
            if (position >= 3) {
                return 3;
            } else {
                return position;
            }
        } else {
            if (position < 2) {
                return position + 1;
            } else {
                return 3;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every type from getItemViewType to lie in 0 to count-1, so this must
        // cover types 0 to 3.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Starts from the recycled view; a branch inflates a new one when the tag shows the view
        // was built for another kind of row.
        View view = convertView;
        int type = getItemViewType(position);
        if (type == 0) {
            // A reused banner keeps its ViewFlow and receives the current header list through the
            // fragment's ViewflowAdapter.
            if (convertView != null && convertView.getTag() instanceof ViewFlowHolder) {
                view = convertView;
                ViewFlowHolder holertag = (ViewFlowHolder) view.getTag();
                fragment.mViewFLowAdapter.setData(mHomeIndex.header);
            } else {

                ViewFlowHolder headholder = new ViewFlowHolder(fragment);
                view = View.inflate(fragment.getActivity(), R.layout.item_home_flow, null);

                headholder.viewflow = fragment.findView(view, R.id.home_viewflow);
                headholder.viewflow.setHeightRatio(0.35);

                // The fragment keeps this ViewFlow so onPause and onResume can stop and restart
                // its auto-scroll.
                fragment.mViewFlow = headholder.viewflow;
                headholder.circleIndicator = fragment.findView(view, R.id.home_indicator);
                headholder.circleIndicator.setViewFlow(fragment.mViewFlow);
                headholder.tipGroup = fragment.findView(view, R.id.home_item1_tip_group);
                headholder.tipGroup.setOnClickListener(new MyClickListener(fragment));
                // Replaces the fragment's adapter with one seeded from the header list. The reuse
                // branch above later updates this same instance through setData.
                fragment.mViewFLowAdapter = new ViewflowAdapter(fragment, fragment.getActivity(), mHomeIndex.header);
                headholder.viewflow.setAdapter(fragment.mViewFLowAdapter);

                headholder.viewflow.setFlowIndicator(headholder.circleIndicator);
                view.setTag(headholder);
            }
        } else if (type == 1) {
            TabHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof TabHolder) {
                holder = (TabHolder) convertView.getTag();
            } else {
                holder = new TabHolder(fragment);
                view = View.inflate(fragment.getActivity(), R.layout.item_home_tab, null);

                holder.tabGroup1 = fragment.findView(view, R.id.home_tab1_group);
                holder.tabGroup2 = fragment.findView(view, R.id.home_tab2_group);
                holder.tabGroup3 = fragment.findView(view, R.id.home_tab3_group);
                holder.tabGroup4 = fragment.findView(view, R.id.home_tab4_group);

                holder.arrow1 = fragment.findView(view, R.id.home_item_tab1_arrow);
                holder.arrow2 = fragment.findView(view, R.id.home_item_tab2_arrow);
                holder.arrow3 = fragment.findView(view, R.id.home_item_tab3_arrow);
                holder.arrow4 = fragment.findView(view, R.id.home_item_tab4_arrow);

                holder.flowLayout = fragment.findView(view, R.id.home_item_flowlayout);

                holder.tabGroup1.setOnClickListener(new MyClickListener(fragment));
                holder.tabGroup2.setOnClickListener(new MyClickListener(fragment));
                holder.tabGroup3.setOnClickListener(new MyClickListener(fragment));
                holder.tabGroup4.setOnClickListener(new MyClickListener(fragment));
                view.setTag(holder);
            }

            // Chips are rebuilt on every bind, so the old ones go first; otherwise each
            // notifyDataSetChanged after a tab toggle would append another set.
            holder.flowLayout.removeAllViews();

            // Shows only the arrow of the selected tab, or none for -1. An index outside -1 to 3
            // leaves the arrows as the recycled view had them.
            if (fragment.mTabSelectIndex == -1) {
                holder.arrow1.setVisibility(View.INVISIBLE);
                holder.arrow2.setVisibility(View.INVISIBLE);
                holder.arrow3.setVisibility(View.INVISIBLE);
                holder.arrow4.setVisibility(View.INVISIBLE);
            } else if (fragment.mTabSelectIndex == 0) {
                holder.arrow1.setVisibility(View.VISIBLE);
                holder.arrow2.setVisibility(View.INVISIBLE);
                holder.arrow3.setVisibility(View.INVISIBLE);
                holder.arrow4.setVisibility(View.INVISIBLE);
            } else if (fragment.mTabSelectIndex == 1) {
                holder.arrow1.setVisibility(View.INVISIBLE);
                holder.arrow2.setVisibility(View.VISIBLE);
                holder.arrow3.setVisibility(View.INVISIBLE);
                holder.arrow4.setVisibility(View.INVISIBLE);
            } else if (fragment.mTabSelectIndex == 2) {
                holder.arrow1.setVisibility(View.INVISIBLE);
                holder.arrow2.setVisibility(View.INVISIBLE);
                holder.arrow3.setVisibility(View.VISIBLE);
                holder.arrow4.setVisibility(View.INVISIBLE);
            } else if (fragment.mTabSelectIndex == 3) {
                holder.arrow1.setVisibility(View.INVISIBLE);
                holder.arrow2.setVisibility(View.INVISIBLE);
                holder.arrow3.setVisibility(View.INVISIBLE);
                holder.arrow4.setVisibility(View.VISIBLE);
            }

            setFlowLayout(holder.flowLayout);

        } else if (type == 2) {
            ListTitleHolder holder;
            if (convertView != null && convertView.getTag() instanceof ListTitleHolder) {
                holder = (ListTitleHolder) convertView.getTag();
            } else {
                holder = new ListTitleHolder(fragment);
                view = View.inflate(fragment.getActivity(), R.layout.item_home_listtitle, null);
                // The title row's more group opens the more-cars screen through MyClickListener.
                holder.listGroup = fragment.findView(view, R.id.home_list_more_group);
                holder.listGroup.setOnClickListener(new MyClickListener(fragment));
            }

        } else if (type == 3) {
           ListItemHolder holder;
            if (convertView != null && convertView.getTag() instanceof ListItemHolder) {
                holder = (ListItemHolder) convertView.getTag();
            } else {
                holder = new ListItemHolder(fragment);
                view = View.inflate(fragment.getActivity(), R.layout.item_home_list, null);
                holder.listItem1Group = fragment.findView(view, R.id.home_item_list_group1);
                holder.imageView1 = fragment.findView(view, R.id.home_item_list_img1);
                holder.nameText1 = fragment.findView(view, R.id.home_item_list_name1);
                holder.jiageText1 = fragment.findView(view, R.id.home_item_list_jiage1);
                holder.yearText1 = fragment.findView(view, R.id.home_item_list_year1);

                holder.listItem2Group = fragment.findView(view, R.id.home_item_list_group2);
                holder.imageView2 = fragment.findView(view, R.id.home_item_list_img2);
                holder.nameText2 = fragment.findView(view, R.id.home_item_list_name2);
                holder.jiageText2 = fragment.findView(view, R.id.home_item_list_jiage2);
                holder.yearText2 = fragment.findView(view, R.id.home_item_list_year2);
                holder.listItem1Group.setOnClickListener(new MyClickListener(fragment));
                holder.listItem2Group.setOnClickListener(new MyClickListener(fragment));
                view.setTag(holder);
            }
            // Runs for fresh and recycled rows alike, so both cells are always rebound for this
            // position.
            setListItemView(holder, position);

        }else {
            view = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_listviewfilter_normal, null);
        }
        return view;
    }

    /**
     * Only stores the configuration and does not notify the list. Both listeners call setCarIndex
     * right after, and that call triggers the refresh.
     */
    public void setCarHome(ConfigData carInfo) {
        mCarInfo = carInfo;
    }

    /**
     * Stores the index, turns the banner row on when headers exist, then notifies so ListView
     * re-queries count, types and views.
     */
    public void setCarIndex(HomeData index) {
        mHomeIndex = index;
        if (mHomeIndex != null) {
            if (mHomeIndex.header != null && mHomeIndex.header.size() > 0) {
                hasShowBanner = true;
            }
        }
        notifyDataSetChanged();
    }
   
}
