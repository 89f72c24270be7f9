/*
 * Feeds a RecyclerView with order cards, or one placeholder row when the order list is empty. It
 * reads the list the caller passes in without copying it, so the owning view refreshes rows by
 * changing that list and notifying. View type is decided by list size alone. An empty list gives
 * one EMPTY_ITEM row built by EmptyHolder; otherwise each position gets a MessageHolder whose
 * fixed views are created once. onBindViewHolder then fills those views and rebuilds the card's
 * course rows for the bound order.
 */
package viewModel.my.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.List;

import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;

import ptool.tool.ButtonInstance;
import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; the two must differ.
     */
    private int EMPTY_ITEM = 0;
    private int DEFAULT_ITEM = 1;

    private Context context;
    private String noneText;
    private List<MyOrderData.ListItem> messages;

    public MyOrderAdapter( List<MyOrderData.ListItem> messages, Context context,String noneText) {

        this.messages = messages;
        this.context = context;
        this.noneText=noneText;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type for a given list size; the empty case pairs with
        // getItemCount reporting 1.
        if (messages.size() == 0) {
            return EMPTY_ITEM;
        } else if (messages.size() > 0) {
            return DEFAULT_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == EMPTY_ITEM) {
            UiLinearLayout layout = new UiLinearLayout(context);
            layout.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -2));
            return new EmptyHolder(layout);
        } else {
            // The card is a vertical column padded equally on all four sides by the value comp
            // returns for 30.
            UiLinearLayout frame = new UiLinearLayout(context,10, Config.colorBai);
            int padding=ScreenAutoInstance.getInstance.comp(30);
            frame.setPadding(padding,padding,padding,padding);

            frame.setLayoutParams(ParamsInstance.getInstance.linearParam(690, -2, 30, 30));
            frame.setOrientation(LinearLayout.VERTICAL);


            return new MessageHolder(frame);
        }

    }


    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder instanceof MessageHolder) {
            MessageHolder holder = (MessageHolder) viewHolder;
            holder.textWangDian.setText(messages.get(position).getWangDian());
            holder.textStatus.setText(messages.get(position).getStatus());
            // statusColor must be a color string that Color.parseColor accepts, such as "#FF6600";
            // anything else throws IllegalArgumentException during binding.
            holder.textStatus.setTextColor(Color.parseColor(messages.get(position).getStatusColor()));
            holder.textTime.setText(messages.get(position).getAddtime());

            // Holders are recycled, so course rows from the order last bound here are removed
            // first; without this, rows from several orders would pile up in one card.
            holder.courseList.removeAllViews();

            // One row per course, name on the left and price on the right, each with a bottom
            // border; an empty course list leaves the section blank, and getCourseList must not be
            // null for this loop.
            for (MyOrderData.courseList list : messages.get(position).getCourseList()) {

                UiLinearLayout itemLayout = new UiLinearLayout(context);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(630, 90));
                itemLayout.setBorderBottom(Config.colorLine,1);
                holder.courseList.addView(itemLayout);

                TextView textName = new TextView(context);
                textName.setText(list.getName());
                textName.setLayoutParams(ParamsInstance.getInstance.linearParam(500, -1));
                textName.setTextColor(Config.color666);
                textName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                itemLayout.addView(textName);

                TextView textMoney = new TextView(context);
                textMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textMoney.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                textMoney.setText(list.getMoney());
                textMoney.setTextColor(Config.color333);
                textMoney.setLayoutParams(ParamsInstance.getInstance.linearParam(130, -1, 0, 0));
                itemLayout.addView(textMoney);

            }



            // Money strings are shown as received; nothing here parses or sums them, so this total
            // is independent of the course prices above.
            holder.textMoney.setText(messages.get(position).getMoney());

            // The pay button shows for any pay_status other than "1": "0" shows it, "1" hides it.
            // It is set on every bind because a recycled holder keeps its last visibility.
            // pay_status must not be null, since equals is called on it.
            if(!messages.get(position).getPay_status().equals("1")) {
                holder.payButton.show();
            }else{
                holder.payButton.setHide();
            }


        }else if (viewHolder instanceof EmptyHolder) {
            // Nothing to bind; the placeholder's icon and noneText were fixed when EmptyHolder was
            // built.
            EmptyHolder holder = (EmptyHolder) viewHolder;
        }
    }

    @Override
    public int getItemCount() {
        // One row is reported for an empty list so the placeholder appears: 0 orders give 1, 5
        // give 5.
        if (messages.size() > 0) {
            return messages.size();
        } else {
            return 1;
        }
    }


    /**
     * Inner class, so it can read the adapter's context and noneText; it is built once and never
     * rebound.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(UiLinearLayout emptyView) {
            super(emptyView);

            ImageView noneIcon= new UiImage(context, R.mipmap.com_list_none);
            noneIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 200, 275));
            emptyView.addView(noneIcon);

            TextView textView = new TextView(context);
            textView.setTextColor(Config.color999);
            textView.setGravity(Gravity.CENTER);
            textView.setText(noneText);
            textView.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 100, 20, 0));
            emptyView.addView(textView);
        }
    }

    /**
     * Lays out one order card top to bottom: a row with textWangDian and the status, then time,
     * the course-list container, the total row and the pay button. Only texts, the status color,
     * course rows and button visibility change on bind.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {


        /**
         * Field initialisers run after super(frame) returns and use the enclosing adapter's
         * context.
         */
        private TextView textWangDian = new TextView(context);
        private TextView textStatus = new TextView(context);
        private UiLinearLayout courseList =new UiLinearLayout(context);
        private TextView textTime = new TextView(context);
        private TextView textMoney = new TextView(context);
        private UiLabel payButton= ButtonInstance.getInstance.bgButton(context,"去支付",Config.dColorHuang);


        public MessageHolder(UiLinearLayout frame) {
            super(frame);



            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            frame.addView(layout);


            textWangDian.setLayoutParams(ParamsInstance.getInstance.linearParam(530, -1));
            textWangDian.setTextColor(Config.color333);
            textWangDian.setEllipsize(TextUtils.TruncateAt.END);
            textWangDian.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            textWangDian.setMaxLines(1);
            textWangDian.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            layout.addView(textWangDian);


            textStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textStatus.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            textStatus.getPaint().setFakeBoldText(true);
            textStatus.setLayoutParams(ParamsInstance.getInstance.linearParam(100, -1, 0, 0));
            layout.addView(textStatus);


            textTime.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            textTime.setTextColor(Config.color999);
            textTime.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 40, 0, 0));
            frame.addView(textTime);


            courseList.setLayoutParams(ParamsInstance.getInstance.linearParam(-2, -2));
            frame.addView(courseList);

            // The total row is right-aligned: the "共计:" label, a red "¥" sign and the bold amount
            // set in onBindViewHolder.
            LinearLayout moneyLayout = new LinearLayout(context);
            moneyLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 60,15,0));
            moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
            moneyLayout.setGravity(Gravity.RIGHT);
            frame.addView(moneyLayout);

            TextView textMoneyLabel = new TextView(context);
            textMoneyLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            textMoneyLabel.setTextColor(Config.color333);
            textMoneyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textMoneyLabel.setText("共计:");
            textMoneyLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(-2, -1, 0, 5));
            moneyLayout.addView(textMoneyLabel);

            TextView textMoneyIcon = new TextView(context);
            textMoneyIcon.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            textMoneyIcon.setTextColor(Config.dColorRed1);
            textMoneyIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textMoneyIcon.setText("¥");
            textMoneyIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(-2, 50, 0, 15));
            moneyLayout.addView(textMoneyIcon);


            textMoney.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            textMoney.setTextColor(Config.dColorRed1);
            textMoney.getPaint().setFakeBoldText(true);
            textMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textMoney.setLayoutParams(ParamsInstance.getInstance.linearParam(-2, 50, 0, 5));
            moneyLayout.addView(textMoney);


            payButton.setLayoutParams(ParamsInstance.getInstance.linearParam(180, 60, 20, 450));
            // Hidden at creation; onBindViewHolder decides visibility for each order.
            payButton.setHide();
            frame.addView(payButton);

        }


    }


}
