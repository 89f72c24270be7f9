/*
 * Gives a RecyclerView one placeholder row when the messages list is empty and one row per message
 * otherwise, each row an unfilled 500 by 200 pixel RelativeLayout. The context and messages fields
 * are protected and not assigned here, and binding does nothing.
 */
package kernel.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	protected Context context;
	
	protected int EMPTY_ITEM=0;
	protected int DEFAULT_ITEM=1;
	
	/**
	 * Must be non-null before the RecyclerView asks for a count or a view type, because both read
	 * its size.
	 */
	protected List<Map<String,Object>> messages;
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		
		// The type depends only on whether the list is empty, never on position, so every row of a
		// non-empty list gets the same holder class.
		if(messages.size()==0) return(EMPTY_ITEM);
		if(messages.size()>0) return(DEFAULT_ITEM);
		
		return super.getItemViewType(position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
		
		RecyclerView.ViewHolder holder;
		RelativeLayout relativeLayout;

		if(viewType==EMPTY_ITEM){
			relativeLayout = new RelativeLayout(context);
			// Width and height are raw pixels, not passed through ScreenAutoInstance scaling.
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(500,200));
			holder = new EmptyHolder(relativeLayout);
		}else {
			relativeLayout = new RelativeLayout(context);
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(500,200));
			holder = new MessageHolder(relativeLayout);
		}
        return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		
	}

	@Override
	public int getItemCount() {
		// An empty list still reports one item, so position 0 gets EMPTY_ITEM and an EmptyHolder
		// placeholder.
		if(messages.size()>0) return messages.size();
		return 1;
	}
	
	public  class MessageHolder extends RecyclerView.ViewHolder {
		
		public MessageHolder(RelativeLayout v) {
			super(v);
		}
	}
	
	public  class EmptyHolder extends RecyclerView.ViewHolder {
		
		public EmptyHolder(RelativeLayout v) {
			super(v);
		}
	}

}
