/*
 * Feeds a RecyclerView with news rows from a list it shares by reference with HomeNewsView, so
 * items that view appends appear after notifyDataSetChanged. When the list is empty, getItemCount
 * reports one row, and that row is built as an empty-state holder showing an icon and the text
 * passed to the constructor. Otherwise each row is a white rounded box wrapping a NewsItem.
 * Binding copies the item's name, time and image into that NewsItem and fills its data map with a
 * title and a detail URL for the "web" tag.
 */
package viewModel.home.home;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.List;

import kernel.tool.GlideApp;
import kernel.ui.UiImage;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;
import kernel.widget.NewsItem;

import ptool.tool.ParamsInstance;
import ptool.tool.ScreenAutoInstance;

public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This is the same list instance the owning view fills, not a copy, so changes made there show
     * on the next bind.
     */
    private List<HomeNewsData.ListItem> messages;

    // 两个视图的类型
    private int EMPTY_ITEM = 0;//EmptyHolder中的布局
    private int DEFAULT_ITEM = 1;//MessageHolder的布局
    private HomeNewsView evView;

    /**
     * Text shown under the icon in the empty-state row.
     */
    private String noneText;

    public HomeNewsAdapter(HomeNewsView evView, List<HomeNewsData.ListItem> messages, Context context, String none) {
        this.messages = messages;
        this.context = context;
        this.evView = evView;
        this.noneText = none;

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position. With no items, the
        // single row that getItemCount reports is the empty row.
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
        if(viewType == EMPTY_ITEM){
            UiLinearLayout empty = new UiLinearLayout(context);
            empty.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -2));
            return new EmptyHolder(empty);
        }else{
            UiView box = new UiView(context, 10, Config.colorBai);
            // The 30-unit padding on each side leaves 690 - 60 = 630 for the NewsItem that
            // MessageHolder creates.
            box.setLayoutParams(ParamsInstance.getInstance.linearParam(690, 210, 30, 30));
            int bt = ScreenAutoInstance.getInstance.comp(30);
            box.setPadding(bt, bt, bt, bt);
            return new MessageHolder(box);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EmptyHolder){
            EmptyHolder uiHolder = (EmptyHolder)holder;
        }else if(holder instanceof MessageHolder){
            MessageHolder uiHolder = (MessageHolder)holder;
            // The name goes to the title line and show_time to the second text line.
            uiHolder.uiNew.titleView.setText(messages.get(position).name);
            uiHolder.uiNew.con.setText(messages.get(position).show_time);
            GlideApp.with(uiHolder.uiNew.imageView).load(messages.get(position).img).placeholder(-1).error(-1).fallback(-1).into(uiHolder.uiNew.imageView);

            // The title and the detail URL with the item id appended are the values a "web" tap
            // carries. HomeNewsView.onClickCall forwards the data map to ComWeb for that tag.
            uiHolder.uiNew.data.put("title", "新闻公告");
            uiHolder.uiNew.data.put("url", "http://portal.example/index.php?ctl=AppWeb&act=newsInfo&id=" + messages.get(position).id);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-state holder appears instead of a blank
        // list.
        if(messages.size() > 0){
            return messages.size();
        }else {
            return 1;//空布局
        }
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        private NewsItem uiNew;
        public MessageHolder(@NonNull UiView itemView) {
            super(itemView);
            // Each holder creates its NewsItem once with an empty image, name and time, which
            // onBindViewHolder fills per item. Width 690 - 60 matches the box width minus its
            // padding.
            uiNew = new NewsItem(context, 690 - 60, evView, "web", "", 150, 150, "", "");
            itemView.addView(uiNew);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(UiLinearLayout ll) {
            super(ll);
            // The icon and the noneText label are fixed when the holder is built, so binding sets
            // nothing for this type.
            ImageView ivIcon = new UiImage(context, R.mipmap.com_list_none);
            ivIcon.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 200, 275));
            ll.addView(ivIcon);

            TextView tvTip = new TextView(context);
            tvTip.setTextColor(Config.color999);
            tvTip.setGravity(Gravity.CENTER);
            tvTip.setText(noneText);
            tvTip.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 100, 20, 0));
            ll.addView(tvTip);

        }

    }

}
