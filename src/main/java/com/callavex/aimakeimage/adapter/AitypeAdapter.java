/*
 * Binds a list of Aiitementity to grid cells showing each entity's icon and name, and marks the
 * cell at index positions as selected. The caller sets the list with setDatas, moves the selection
 * with setPositions and receives taps through the listener. The adapter never moves the selection
 * on its own, so highlighting a tapped cell takes a setPositions call from the listener.
 */
package com.callavex.aimakeimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.entity.Aiitementity;

import java.util.ArrayList;
import java.util.List;

/**
 * The style and artist grid: an icon and a name per item, the item at setPositions selected.
 */
public class AitypeAdapter extends RecyclerView.Adapter<AitypeAdapter.ViewHolder> {
    private Context context;
    private List<Aiitementity> datas = new ArrayList<>();
    /**
     * Index of the selected cell, 0 at start; a value outside the list selects no cell.
     */
    private int positions = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(Aiitementity entity, int position);
    }

    public AitypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every cell.
     */
    public void setDatas(List<Aiitementity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aitype, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Aiitementity entity = datas.get(position);
        holder.icon.setImageResource(entity.getIcon());
        holder.name.setText(entity.getText());
        holder.itemView.setSelected(position == positions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, so it is current after
                // rows shift; a listener must be set before any tap.
                onItemClickListener.onClick(entity, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
