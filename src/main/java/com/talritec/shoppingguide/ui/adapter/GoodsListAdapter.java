package com.talritec.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of every goods list: picture, title, price after coupon, original price, coupon, sales.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

    private final List<Goods> goodsList = new ArrayList<>();

    public GoodsListAdapter(List<Goods> goodsList) {
        this.goodsList.addAll(goodsList);
    }

    public void setData(List<Goods> list) {
        goodsList.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public List<Goods> getData() {
        return goodsList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Goods goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText("券后 ¥" + goods.getPrice());
        holder.orgPrice.setText("原价 ¥" + goods.getOrgPrice());
        holder.coupon.setText(goods.getCoupon() + "元券");
        holder.sales.setText("已售 " + goods.getSales());
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView orgPrice;
        final TextView coupon;
        final TextView sales;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_goods_title);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            orgPrice = (TextView) view.findViewById(R.id.tv_goods_org_price);
            coupon = (TextView) view.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) view.findViewById(R.id.tv_goods_sales);
        }
    }
}
