/*
 * Shows card items as rows with a thumbnail and an HTML-formatted title. Picasso loads the
 * thumbnail from whatever getThumbnail returns and shows a placeholder while loading and on
 * failure. Tapping the image or the title forwards that row's item to onItemClickListener. That
 * listener is only assigned through its setter, so it must be set before any row is tapped.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.CardAble;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeViewAdapter extends RecyclerView.Adapter<HomeViewAdapter.CustomViewHolder> {
    private List<CardAble> cardItemList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public List<CardAble> getCardItemList() {
        return this.cardItemList;
    }

    public void setCardItemList(List<CardAble> cardItemList) {
        this.cardItemList = cardItemList;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeViewAdapter(Context context, List<CardAble> cardItemList) {
        this.cardItemList = cardItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_card_fragment, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        final CardAble cardItem = this.cardItemList.get(position);
        // The same placeholder serves for both loading and error. Picasso's into() also replaces
        // any pending load on a recycled ImageView.
        Picasso.get().load(cardItem.getThumbnail()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(customViewHolder.imageView);
        // Writes every bound title to the log under the tag "err".
        Log.e("err", cardItem.getTitle());
        // fromHtml lets markup in titles render rather than show as raw tags.
        customViewHolder.textView.setText(Html.fromHtml(cardItem.getTitle()));
        // Created per bind, so the click reports the item at this position and not one from a
        // recycled row.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(cardItem);
            }
        };
        customViewHolder.imageView.setOnClickListener(listener);
        customViewHolder.textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (this.cardItemList != null) ? this.cardItemList.size() : 0;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            this.textView = (TextView) view.findViewById(R.id.title);
        }
    }
}
