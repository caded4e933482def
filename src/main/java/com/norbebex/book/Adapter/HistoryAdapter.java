package com.norbebex.book.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norbebex.book.Model.History;
import com.norbebex.book.R;

import java.util.List;

/**
 * Shared row adapter: binds list_item (image, name, optional detail) for each History item and
 * hands a row tap to onItemClick. Subclasses only say what a row shows and where a tap goes.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    protected Context context;
    protected List<History> list;

    public HistoryAdapter(Context context, List<History> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract void onItemClick(History item);

    /** A tap on the image; the same as a row tap unless overridden. */
    protected void onImageClick(History item) {
        onItemClick(item);
    }

    protected String name(History item) {
        return item.getName();
    }

    /** Second row text, or null for none. */
    protected String detail(History item) {
        return null;
    }

    /** Image URL, or null or empty for none. */
    protected String image(History item) {
        return item.getImage();
    }

    /** Starts a screen with extras given as key, value pairs. */
    protected void open(Class<?> screen, String... extras) {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.startActivity(intent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final History item = list.get(position);
        holder.name.setText(name(item));
        String detail = detail(item);
        holder.detail.setText(detail);
        holder.detail.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        String url = image(item);
        if (url == null || url.equals("")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).crossFade().into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, detail;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            name = itemView.findViewById(R.id.item_name);
            detail = itemView.findViewById(R.id.item_detail);
        }
    }
}
