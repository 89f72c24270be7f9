package viewModel.home.home;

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

/**
 * Feeds HomeCanKaoInfoView's RecyclerView from the messages list it shares with that view. An
 * empty list still yields one row of the empty type, which EmptyHolder draws as a fixed image
 * above the noneText message. Otherwise each entry gets a MessageHolder, with an image loaded by
 * GlideApp from img and a label set from lv.
 */
public class HomeCanKaoInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor stores the caller's list reference, so the view's clear() and add() calls
     * appear here after notifyDataSetChanged().
     */
    private List<HomeCanKaoInfoData.ListItem> messages;
    private Context context;
    private HomeCanKaoInfoView evView;
    private String noneText;


    public HomeCanKaoInfoAdapter(HomeCanKaoInfoView _evView, List<HomeCanKaoInfoData.ListItem> messages, Context context, String _noneText) {
        this.messages = messages;
        this.context = context;
        evView = _evView;
        noneText = _noneText;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int EMPTY_ITEM = 0;
    private int DEFAULT_ITEM = 1;


    @Override
    public int getItemViewType(int position) {
        if(messages.size()==0){
            return EMPTY_ITEM;
        }else if(messages.size()>0){
            return this.DEFAULT_ITEM;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty row starts as a bare linear layout, and EmptyHolder's constructor fills it
        // with the image and the text.
        if(viewType==EMPTY_ITEM){
            //没数据的时候
            UiLinearLayout detEmpty = new UiLinearLayout(context);
            detEmpty.setLayoutParams(ParamsInstance.getInstance.linearParam(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new EmptyHolder(detEmpty);
        }else{
            UiView uiView = new UiView(context);
            uiView.setBackgroundColor(Config.colorBai);
            uiView.setLayoutParams(ParamsInstance.getInstance.linearParam(690, RecyclerView.LayoutParams.WRAP_CONTENT, 30, 30));
            //正常情况下
            return new MessageHolder(uiView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only MessageHolder rows change per position; the empty row's content is fixed when
        // EmptyHolder is built.
        if (holder instanceof EmptyHolder) {
            //此处写没item的时候业务代码
            EmptyHolder emptyHolder = (EmptyHolder)holder;
        }else if(holder instanceof MessageHolder) {
            //此处写有item时的业务逻辑
            MessageHolder messageHolder = (MessageHolder)holder;
            // position can index messages directly: MessageHolder rows exist only when the list is
            // non-empty, and getItemCount then equals its size.
            messageHolder.textName.setText(messages.get(position).lv);

            GlideApp.with(messageHolder.imgIcon)
                    .load(messages.get(position).img)//加载的图片地址
                    .placeholder(-1)//占位符,加载中的图片
                    .error(-1)//出错时显示的图片
                    .fallback(-1)//url为空的时候,显示的图片
                    .into(messageHolder.imgIcon);//需要显示到的imageview

        }

    }

    @Override
    public int getItemCount() {
        if(messages.size()>0){
            return messages.size();
        }else{
            //没有数据时只显示一个空视图
            return 1;
        }
    }

    /**
     * Builds the row once per holder: a vertical column with the image on top and the label below,
     * added to the UiView that onCreateViewHolder supplies.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        private UiLabel textName;
        private UiImage imgIcon;

        public MessageHolder(@NonNull UiView itemView) {
            super(itemView);
            UiLinearLayout detContent = new UiLinearLayout(context);
            detContent.setOrientation(LinearLayout.VERTICAL);
            detContent.setLayoutParams(ParamsInstance.getInstance.recParam(720, RecyclerView.LayoutParams.MATCH_PARENT, 0, 0));

            imgIcon = new UiImage(context,"");
            imgIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(RecyclerView.LayoutParams.WRAP_CONTENT,800));
            detContent.addView(imgIcon);

            textName = new UiLabel(context);
            textName.setWeight(true);
            textName.setTextColor(Config.color333);
            textName.setGravity(Gravity.CENTER_VERTICAL);
            textName.setLayoutParams(ParamsInstance.getInstance.linearParam(500,80,0,30));
            detContent.addView(textName);

            itemView.addView(detContent);
        }
    }

    /**
     * Reads the adapter's noneText at construction, so the message stays fixed for the life of the
     * holder.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(UiLinearLayout detError) {
            super(detError);

            ImageView errorImg = new UiImage(context, R.mipmap.com_list_none);
            errorImg.setLayoutParams(ParamsInstance.getInstance.linearParam(200,200,200,275));
            detError.addView(errorImg);

            TextView errorText = new TextView(context);
            errorText.setTextColor(Config.color999);
            errorText.setGravity(Gravity.CENTER);
            errorText.setText(noneText);
            errorText.setLayoutParams(ParamsInstance.getInstance.linearParam(RecyclerView.LayoutParams.MATCH_PARENT,100, 0,0));
            detError.addView(errorText);
        }

    }
}
