package viewModel.msg.home;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbezo.kaojishanghai.R;

import config.Config;

import java.util.List;

import kernel.ui.UiImage;
import kernel.ui.UiLinearLayout;
import kernel.ui.UiView;

import ptool.tool.ParamsInstance;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MsgData.ListItem> messages;
    private Context context;
    private String noneText;

    private int EMPTY_ITEM = 0;
    private int DEFAULT_ITEM = 1;

    public MsgAdapter(List<MsgData.ListItem> messages, Context context, String noneText) {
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
        if (messages.size() == 0)
            return EMPTY_ITEM;
        if (messages.size() > 0)
            return DEFAULT_ITEM;

        return super.getItemViewType(position);
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_ITEM) {
            UiLinearLayout uiLinearLayout = new UiLinearLayout(context);
            uiLinearLayout.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, -2));

            return new EmptyHolder(uiLinearLayout);
        } else {
            UiView uiCon = new UiView(context, 10, Config.colorBai);
            uiCon.setLayoutParams(ParamsInstance.getInstance.linearParam(690, 150, 30, 30));

            return new MessageHolder(uiCon);
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgAdapter.EmptyHolder) {
            MsgAdapter.EmptyHolder emptyHolder = (MsgAdapter.EmptyHolder) holder;

        } else if (holder instanceof MsgAdapter.MessageHolder) {
            MsgAdapter.MessageHolder messageHolder = (MsgAdapter.MessageHolder) holder;

        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if (messages.size() > 0)
            return messages.size();

        return 1;
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(UiLinearLayout uiLinearLayout) {
            super(uiLinearLayout);

            UiImage uiNone = new UiImage(context, R.mipmap.com_list_none);
            uiNone.setLayoutParams(ParamsInstance.getInstance.linearParam(200, 200, 200, 275));
            uiLinearLayout.addView(uiNone);

            TextView uiText = new TextView(context);
            uiText.setTextColor(Config.color999);
            uiText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            uiText.setText(noneText);
            uiText.setLayoutParams(ParamsInstance.getInstance.linearParam(-1, 100, 20, 0));
            uiLinearLayout.addView(uiText);
        }
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        private UiImage chengji;
        private UiImage imgIcon;
        private TextView textTime = new TextView(context);


        public MessageHolder(UiView uiView) {
            super(uiView);

        }
    }
}
