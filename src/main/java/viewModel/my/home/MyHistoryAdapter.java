/*
 * Feeds a RecyclerView with history rows, or with a single placeholder row when the list is empty.
 * The adapter keeps the caller's list reference, so the owning view fills that list and then
 * notifies the adapter for rows to change. getItemCount and getItemViewType work as a pair. An
 * empty list reports one item of the empty type, so onCreateViewHolder builds the icon-and-text
 * EmptyHolder. Otherwise every position gets a MessageHolder whose views are created once and
 * refilled in onBindViewHolder.
 */
package viewModel.my.home;

import android.content.Context;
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

import kernel.tool.GlideApp;
import kernel.ui.UiImage;
import kernel.ui.UiLabel;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;

import ptool.tool.ParamsInstance;

public class MyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private int EMPTY_ITEM = 0;
    private int DEFAULT_ITEM = 1;

    private Context context;
    private String noneText;
    /**
     * Shared with the caller, not copied; items added or cleared there are what the next bind
     * reads.
     */
    private List<MyHistoryData.ListItem> messages;

    public MyHistoryAdapter( List<MyHistoryData.ListItem> messages, Context context,String noneText) {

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
        // The type depends only on list size, not on position, so every row has the same type at a
        // given moment; with an empty list the one position that getItemCount reports becomes the
        // placeholder.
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
            UiView linear = new UiView(context, 10, Config.colorBai);
            linear.setLayoutParams(ParamsInstance.getInstance.linearParam(690, 150, 30, 30));

            return new MessageHolder(linear);
        }

    }


    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder instanceof MessageHolder) {
            MessageHolder holder = (MessageHolder) viewHolder;
            holder.textName.setText(messages.get(position).getName());
            holder.textTime.setText(messages.get(position).getFengpei_time());
            GlideApp.with(holder.imgIcon).load(messages.get(position).getIcon()).placeholder(-1).error(-1).fallback(-1).into(holder.imgIcon);

            // The chengji string is parsed as an integer: "85" shows the my_history_over image,
            // "0" or "-5" shows my_history_fail, and a non-integer such as "85.5", or null, makes
            // Integer.valueOf throw NumberFormatException.
            if(Integer.valueOf(messages.get(position).getChengji())>0) {
                holder.chengji.setImageResource(R.mipmap.my_history_over);
            }else{
                holder.chengji.setImageResource(R.mipmap.my_history_fail);
            }

        }else if (viewHolder instanceof EmptyHolder) {
            // Placeholder rows need no binding; their icon and noneText were set when EmptyHolder
            // was built.
            EmptyHolder holder = (EmptyHolder) viewHolder;
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder still shows: 0 items give 1, 7
        // items give 7.
        if (messages.size() > 0) {
            return messages.size();
        } else {
            return 1;
        }
    }


    /**
     * Inner, not static, so it reads the adapter's context and noneText; its content is fixed at
     * construction and never rebound.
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
     * Builds one history card: a horizontal row with the icon and a column holding name above
     * time, plus the chengji image added straight to the root rather than into that row.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        private UiImage imgIcon;
        /**
         * These initialisers run after super(linear) returns and before the constructor body,
         * using the enclosing adapter's context.
         */
        private UiLabel textName = new UiLabel(context);
        private TextView textTime = new TextView(context);
        private UiImage chengji;

        public MessageHolder(UiView linear) {
            super(linear);

            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(ParamsInstance.getInstance.recParam(-1, 150));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            linear.addView(layout);


            //图片信息
            chengji=new UiImage(context);
            chengji.setLayoutParams(ParamsInstance.getInstance.recParam(100, 100,0,590));
            linear.addView(chengji);

            //图片信息
            imgIcon = new UiImage(context);
            imgIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(90, 90, 30, 30));
            layout.addView(imgIcon);

            UiLinearLayout frame = new UiLinearLayout(context);
            frame.setLayoutParams(ParamsInstance.getInstance.linearParam(500, -2, 30, 0));
            layout.addView(frame);


            textName.setTextColor(Config.color333);
            textName.setGravity(Gravity.TOP | Gravity.LEFT);
            textName.setWeight(true);
            textName.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 50, 0, 20));
            frame.addView(textName);

            textTime.setGravity(Gravity.TOP | Gravity.LEFT);
            textTime.setTextColor(Config.color999);
            textTime.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 40, 0, 20));
            frame.addView(textTime);


        }

    }


}
