/*
 * Lists subscriptions as selectable rows, each showing its name, its price and an info icon.
 * Tapping the icon opens an InfoDialog for that subscription. Tapping the row records it as the
 * single selected position, redraws every row so only that one shows as selected, and reports it
 * to the selectListner if one is set. The type value chooses the info icon colour, and pid is
 * passed through to each InfoDialog.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public class ServiceRecylceAdapter extends RecyclerView.Adapter {
    private ArrayList<SubscriptionModel> list = new ArrayList<>();
    private Context context;
    /**
     * -1 means no row is selected yet, so every row starts unselected.
     */
    private int selected = -1;
    /**
     * 0 picks the yellow info icon; any other value picks the blue one.
     */
    private int type = 0;
    private selectListner selectListner;
    private String pid;

    public interface selectListner {
        public void selected(int position, SubscriptionModel bean);
    }

    public void setSelectListener(selectListner selectListener) {
        this.selectListner = selectListener;
    }

    public ServiceRecylceAdapter(String pid, int type, ArrayList<SubscriptionModel> list, Context context) {
        // The caller's list is kept as given, not copied, and it must be non-null because
        // getItemCount reads its size.
        this.list = list;
        this.type = type;
        this.context = context;
        this.pid = pid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubscriptionModel bean = list.get(position);
        // Rows are filled only for a non-null subscription; the price text is the currency, a
        // space, then the price, e.g. USD and 9.99 give "USD 9.99".
        if (bean!=null&&holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).price.setText(bean.getCurrency() + " " + bean.getPrice());
            ((MyViewHolder) holder).title.setText(bean.getName());
            ((MyViewHolder) holder).info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog for this row's subscription and the adapter's
                    // pid.
                    InfoDialog infoDialog = new InfoDialog(context, bean, pid);
                    infoDialog.setCanceledOnTouchOutside(true);
                    infoDialog.show();
                }
            });
            // The selected state is set on every bind, on or off, so a recycled view does not
            // carry another row's highlight.
            if (selected == position) {
                ((MyViewHolder) holder).root.setSelected(true);
            } else {
                ((MyViewHolder) holder).root.setSelected(false);

            }
            if (type == 0) {
                ((MyViewHolder) holder).info.setImageDrawable(context.getResources().getDrawable(R.drawable.info_ye));
            } else {
                ((MyViewHolder) holder).info.setImageDrawable(context.getResources().getDrawable(R.drawable.info_blue));
            }

            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping row 2 sets selected to 2, and notifyDataSetChanged rebinds all rows,
                    // which turns row 2 on and the previous row off; the listener then gets 2 and
                    // that row's subscription.
                    selected = position;
                    notifyDataSetChanged();
                    if (selectListner != null) {
                        selectListner.selected(position, bean);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row views once; the title and info ids come from the com.joker.api resource
     * class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        ImageView info;
        View root;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            info = (ImageView) itemView.findViewById(com.joker.api.R.id.info);

        }
    }


}
