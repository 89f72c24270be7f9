/*
 * Feeds a RecyclerView with registration entries from a list that the caller owns and keeps
 * filling. When the list is empty, it reports one item of one view type, so a single placeholder
 * row with an image and the given none text appears. Otherwise each position gets a MessageHolder,
 * whose view tree is built once in its constructor and refilled in onBindViewHolder. The list is
 * shared by reference, so the caller must notify the adapter after changing it.
 */
package viewModel.my.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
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
import kernel.widget.HangLeftRightItemView;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class MyBengQiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyBengQiData.ListItem> messages;
    private String noneText;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder: EMPTY_ITEM
     * selects the placeholder holder and DEFAULT_ITEM the entry holder.
     */
    private int EMPTY_ITEM = 0;
    private int DEFAULT_ITEM=1;

    public MyBengQiAdapter(List<MyBengQiData.ListItem> messages, Context context, String noneText) {
        this.messages = messages;
        this.context = context;
        this.noneText = noneText;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so all rows share
        // one type at a time. With an empty list getItemCount still reports 1, and that single row
        // gets EMPTY_ITEM.
        if(messages.size()==0){
            return EMPTY_ITEM;
        }else if(messages.size()>0){
            return DEFAULT_ITEM;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.EMPTY_ITEM){
            // The placeholder root is a linear layout so that EmptyHolder can stack its image and
            // text inside it.
            UiLinearLayout itemView=new UiLinearLayout(context);
            itemView.setLayoutParams(ParamsInstance.getInstance.linearParam(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MyBengQiAdapter.EmptyHolder(itemView);
        }else{
            // Entry rows use a UiView root, into which MessageHolder adds a vertical container and
            // the round icon.
            UiView itemView=new UiView(context);
            itemView.setLayoutParams(ParamsInstance.getInstance.linearParam(720,ViewGroup.LayoutParams.WRAP_CONTENT,30,30));
            return new MyBengQiAdapter.MessageHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder's contents are fixed at construction, so nothing is bound for it.
        if (holder instanceof MyBengQiAdapter.EmptyHolder){
            MyBengQiAdapter.EmptyHolder scenicHolder = (MyBengQiAdapter.EmptyHolder) holder;
        }else if(holder instanceof MyBengQiAdapter.MessageHolder){
            MyBengQiAdapter.MessageHolder messageHolder = (MyBengQiAdapter.MessageHolder) holder;
            //data

            messageHolder.nameLabel.setText(messages.get(position).name);
            // Each row view keeps the caption it was given at construction; only its rightLabel is
            // replaced per item.
            messageHolder.wangDianView.rightLabel.setText(messages.get(position).wangdian);
            messageHolder.moneyView.rightLabel.setText(messages.get(position).money);
            messageHolder.payView.rightLabel.setText(messages.get(position).pay_status);
            messageHolder.havedLvView.rightLabel.setText(messages.get(position).haved_lv);
            messageHolder.addtimeView.rightLabel.setText(messages.get(position).addtime);
            // An empty room hides both the room row and the address row, so the address row's
            // visibility follows room, not addr. Visibility is set in both branches because
            // holders are recycled: a row hidden for one item would otherwise stay hidden when the
            // holder is reused for an item that has a room.
            if(messages.get(position).room.equals("")){
                messageHolder.roomView.setVisibility(View.GONE);
                messageHolder.addrView.setVisibility(View.GONE);
            }else{
                messageHolder.roomView.setVisibility(View.VISIBLE);
                messageHolder.roomView.rightLabel.setText(messages.get(position).room);
                messageHolder.addrView.setVisibility(View.VISIBLE);
                messageHolder.addrView.rightLabel.setText(messages.get(position).addr);
            }
            // Same pattern for the exam time: an empty start_time hides the row, and any other
            // value fills the row and shows it.
            if(messages.get(position).start_time.equals("")){
                messageHolder.startTimeView.setVisibility(View.GONE);
            }else{
                messageHolder.startTimeView.rightLabel.setText(messages.get(position).start_time);
                messageHolder.startTimeView.setVisibility(View.VISIBLE);
            }
            // Loads the item's img value into the circular icon through Glide. Calling into on the
            // same view replaces any load started for the holder's previous item.
            GlideApp.with(messageHolder.imgIcon).load(messages.get(position).img)
                    .placeholder(-1)
                    .error(-1)
                    .fallback(-1)
                    .into(messageHolder.imgIcon);
        }
    }

    @Override
    public int getItemCount() {
        // At least one row is always reported: an empty list gives 1 (the placeholder), and a list
        // of 3 gives 3.
        return this.messages.size()>0 ?messages.size():1;
    }

    /**
     * Inner class, so it reads the adapter's context and noneText. It builds an image and a
     * centred text line showing noneText in Config.color999.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(UiLinearLayout itemView){
            super(itemView);
            ImageView scenicImg = new UiImage(context, R.mipmap.com_list_none);
            scenicImg.setLayoutParams(ParamsInstance.getInstance.linearParam(200,200,200,275));
            itemView.addView(scenicImg);
            TextView scenicName = new TextView(context);
            scenicName.setTextColor(Config.color999);
            scenicName.setGravity(Gravity.CENTER);
            scenicName.setText(noneText);
            scenicName.setLayoutParams(ParamsInstance.getInstance.linearParam(ViewGroup.LayoutParams.MATCH_PARENT,100,20,0));
            itemView.addView(scenicName);
        }
    }

    /**
     * Builds one entry card: a vertical container holding a header strip with the name, then
     * labelled rows and a bottom border, plus the circular icon added to itemView. It keeps
     * references to the rows so that onBindViewHolder can refill them without lookups.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private UiImage imgIcon;
        private UiLabel nameLabel;
        private HangLeftRightItemView wangDianView;
        private HangLeftRightItemView moneyView;
        private HangLeftRightItemView payView;
        private HangLeftRightItemView havedLvView;
        private HangLeftRightItemView startTimeView;
        private HangLeftRightItemView roomView;
        private HangLeftRightItemView addrView;
        private HangLeftRightItemView addtimeView;

        public MessageHolder(UiView itemView) {
            super(itemView);
            UiLinearLayout container = new UiLinearLayout(context);
            container.setOrientation(UiLinearLayout.VERTICAL);
            container.setLayoutParams(ParamsInstance.getInstance.recParam(720,ViewGroup.LayoutParams.WRAP_CONTENT,0,0));
            itemView.addView(container);

            //product img
            imgIcon = new UiImage(context, "", 0f, 90f, 90f);
            imgIcon.isCircle(true);
            imgIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(90,90,0,0));
            // The icon goes into itemView, not the container, so it is positioned apart from the
            // stacked rows.
            itemView.addView(imgIcon);

            UiLinearLayout lay=new UiLinearLayout(context);
            lay.bgColors = new int[]{Color.parseColor("#ffc48b"), Config.colorBai,0};
            lay.setLayoutParams(ParamsInstance.getInstance.linearParam(UiLinearLayout.LayoutParams.MATCH_PARENT,60,15,75,40,0));
            container.addView(lay);

            nameLabel = new UiLabel(context, "", 16,1,true);
            // The left padding goes through ScreenAutoInstance.comp so that it scales with the
            // screen like the other sizes.
            nameLabel.setPadding(ScreenAutoInstance.getInstance.comp(45f), 0, 0, 0);
            nameLabel.setLayoutParams(ParamsInstance.getInstance.linearParam(UiLinearLayout.LayoutParams.MATCH_PARENT,60));
            lay.addView(nameLabel);

            // One LayoutParams instance is shared by all eight row views below, so changing it for
            // one row changes it for all of them.
            LinearLayout.LayoutParams layoutParams = ParamsInstance.getInstance.linearParam(UiLinearLayout.LayoutParams.WRAP_CONTENT,UiLinearLayout.LayoutParams.WRAP_CONTENT,0,30);
            wangDianView=new HangLeftRightItemView(context,"报考网点",Config.color666,140,"",Config.color333,500);
            wangDianView.setLayoutParams(layoutParams);
            container.addView(wangDianView);
            moneyView=new HangLeftRightItemView(context,"报考费用",Config.color666,140,"",Config.color333,500);
            moneyView.setLayoutParams(layoutParams);
            container.addView(moneyView);
            payView=new HangLeftRightItemView(context,"支付状态",Config.color666,140,"",Config.color333,500);
            payView.setLayoutParams(layoutParams);
            container.addView(payView);
            havedLvView=new HangLeftRightItemView(context,"已考等级",Config.color666,140,"",Config.color333,500);
            havedLvView.setLayoutParams(layoutParams);
            container.addView(havedLvView);
            // The exam-time, room and address rows start GONE; onBindViewHolder shows them only
            // when the item has a start_time or a room.
            startTimeView=new HangLeftRightItemView(context,"考试时间",Config.color666,140,"",Config.color333,500);
            startTimeView.setLayoutParams(layoutParams);
            startTimeView.setVisibility(View.GONE);
            container.addView(startTimeView);
            roomView=new HangLeftRightItemView(context,"考场名称",Config.color666,140,"",Config.color333,500);
            roomView.setLayoutParams(layoutParams);
            roomView.setVisibility(View.GONE);
            container.addView(roomView);
            addrView=new HangLeftRightItemView(context,"考场在址",Config.color666,140,"",Config.color333,500);
            addrView.setLayoutParams(layoutParams);
            addrView.setVisibility(View.GONE);
            container.addView(addrView);
            addtimeView=new HangLeftRightItemView(context,"报考时间",Config.color666,140,"",Config.color333,500);
            addtimeView.setLayoutParams(layoutParams);
            container.addView(addtimeView);

            //border
            UiLinearLayout border=new UiLinearLayout(context);
            border.setBorderBottom(Config.colorLine,1);
            border.setLayoutParams(ParamsInstance.getInstance.linearParam(690,30));
            container.addView(border);
        }
    }
}
