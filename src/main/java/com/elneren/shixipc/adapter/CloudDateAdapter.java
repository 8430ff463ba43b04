package com.elneren.shixipc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneren.shixipc.R;
import com.elneren.shixipc.bean.OsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud storage days of a camera, one row a day. It keeps a copy of the list it is given; the caller
 * sets a new adapter each time its list grows.
 */
public class CloudDateAdapter extends BaseAdapter {

    private List<OsMode> list;
    private LayoutInflater mInflater;

    public CloudDateAdapter(Context context, List<OsMode> list) {
        this.list = new ArrayList<>(list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cloud_date, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_cloud_date)).setText(list.get(position).getOsDate());
        return convertView;
    }
}
