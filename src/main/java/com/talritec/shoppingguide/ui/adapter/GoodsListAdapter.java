/*
 * Binds a list of goods to item_goods rows and can tick goods in manage mode. The adapter keeps
 * its own list, a set of ticked goods and the manage flag. setData and setManage both clear the
 * ticked set before redrawing, so it only holds goods chosen since the last change. Each bind
 * fills a row's texts from its goods, then sets the invalid label and the check box from the
 * current state.
 */
package com.talritec.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.Goods;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of every goods list: picture, title, price after coupon, original price, coupon, sales.
 * Goods that are not valid are marked; in manage mode each row has a check box.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

    /**
     * Its own list: the constructor and setData copy entries into it rather than keeping the
     * caller's list.
     */
    private final List<Goods> goodsList = new ArrayList<>();
    /**
     * Ticked goods. It is emptied whenever the data or the mode changes.
     */
    private final Set<Goods> checked = new HashSet<>();
    private boolean manage;

    public GoodsListAdapter() {
    }

    public GoodsListAdapter(List<Goods> goodsList) {
        this.goodsList.addAll(goodsList);
    }

    public void setData(List<Goods> list) {
        goodsList.clear();
        goodsList.addAll(list);
        checked.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list. Changes made through it are not announced with notify.
     */
    public List<Goods> getData() {
        return goodsList;
    }

    /** Shows or hides the rows' check boxes, none ticked. */
    public void setManage(boolean manage) {
        this.manage = manage;
        checked.clear();
        notifyDataSetChanged();
    }

    /** The goods ticked in manage mode. */
    public Set<Goods> getChecked() {
        return checked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Goods goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // Each text is a prefix plus the raw value. For example, a price of 9.9 shows as "券后
        // ¥9.9".
        holder.price.setText("券后 ¥" + goods.getPrice());
        holder.orgPrice.setText("原价 ¥" + goods.getOrgPrice());
        holder.coupon.setText(goods.getCoupon() + "元券");
        holder.sales.setText("已售 " + goods.getSales());
        holder.invalid.setVisibility(goods.isValid() ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Rows are recycled, so every bind sets both visibility and ticked state. Otherwise a
        // reused row would keep the previous goods' state.
        holder.check.setChecked(checked.contains(goods));
        // A new listener is set on each bind and holds this row's goods.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns false when the goods was absent, so a single call toggles it.
                // Ticked goods are removed; unticked goods are added.
                if (!checked.remove(goods)) {
                    checked.add(goods);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so later binds reuse them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView orgPrice;
        final TextView coupon;
        final TextView sales;
        final TextView invalid;
        final CheckBox check;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_goods_title);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            orgPrice = (TextView) view.findViewById(R.id.tv_goods_org_price);
            coupon = (TextView) view.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) view.findViewById(R.id.tv_goods_sales);
            invalid = (TextView) view.findViewById(R.id.tv_goods_invalid);
            check = (CheckBox) view.findViewById(R.id.checkbox_goods);
        }
    }
}
