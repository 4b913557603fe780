/*
 * Shows a two-type list: type 0 rows show only a title, and other rows show a title and content
 * whose alignment, content colour and padding come from the item. The constructor maps each type
 * to its layout, convert picks the binder by the holder's view type, and two pixel sizes are
 * worked out once from dp and reused.
 */
package com.syravel.weex.adapter;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syravel.weex.R;
import com.syravel.weex.beans.HomeLianSuoItem;
import com.syravel.weex.utils.Tools;

/**
 * 首页的联系我们 adapter
 */
public class ShopHomeLianSuoAdapter extends BaseMultiItemQuickAdapter<HomeLianSuoItem, BaseViewHolder> {


    public ShopHomeLianSuoAdapter() {
        // Starts with no data; the items are supplied later.
        super(null);
        addItemType(0, R.layout.item_home_liansuo_title);
        addItemType(1, R.layout.item_home_liansuo_content);

    }

    /**
     * Pixel sizes of 15dp and 4dp; they stay 0 until the first content row is bound.
     */
    private int dp_15;
    private int dp_4;

    @Override
    protected void convert(BaseViewHolder helper, HomeLianSuoItem item) {

        if (0 == helper.getItemViewType()) {
            setTitleView(helper, item);

        } else {
            setContentView(helper, item);
        }


    }

    /**
     * 显示的是标题栏
     *
     * @param helper
     * @param item
     */
    private void setTitleView(BaseViewHolder helper, HomeLianSuoItem item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());

    }


    /**
     * 显示的是联系方式
     */
    private void setContentView(BaseViewHolder helper, HomeLianSuoItem item) {

        // Zero means not yet computed, so both are filled on the first content row.
        if (0 == dp_4 || 0 == dp_15) {
            dp_15 = Tools.dp2px(mContext, 15);
            dp_4 = Tools.dp2px(mContext, 4);
        }

        LinearLayout ll_view1 = helper.getView(R.id.ll_view);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);

        tv_title.setText(item.getTitle());
        tv_content.setText(item.getContent());
        tv_title.setGravity(item.getGravity());
        tv_content.setGravity(item.getGravity());

        // getContentColor supplies a colour resource id, which is resolved here.
        tv_content.setTextColor(ContextCompat.getColor(mContext, item.getContentColor()));

        // The 15dp side padding goes on the side the text leans to: left-aligned rows pad on the
        // left, right-aligned rows on the right, and any other gravity gets none; the top is
        // always 4dp and the bottom 15dp.
        if (item.getGravity() == Gravity.LEFT) {
            ll_view1.setPadding(dp_15, dp_4, 0, dp_15);
        } else if (item.getGravity() == Gravity.RIGHT) {
            ll_view1.setPadding(0, dp_4, dp_15, dp_15);
        } else {
            ll_view1.setPadding(0, dp_4, 0, dp_15);
        }

    }

}
