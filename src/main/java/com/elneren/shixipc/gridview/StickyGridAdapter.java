package com.elneren.shixipc.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.shixipc.R;

import java.util.Arrays;
import java.util.List;

/**
 * Thumbnails of local snapshots or video heads, grouped by day. The first cell of each section
 * shows the day; the others keep the same room for it so that the rows stay aligned. In delete
 * mode each cell shows its check box, whose state is kept by position in checks.
 */
public class StickyGridAdapter extends BaseAdapter {

    private static final int DEFAULT_THUMB_SIZE = 240;

    public boolean[] checks;
    private List<GridItem> list;
    private LayoutInflater mInflater;
    private GridView mGridView;
    private boolean isVideo;
    private int delMode = 0;

    public StickyGridAdapter(Context context, List<GridItem> list, GridView gridView, boolean isVideo) {
        this.list = list;
        this.mGridView = gridView;
        this.isVideo = isVideo;
        mInflater = LayoutInflater.from(context);
        checks = new boolean[list.size()];
    }

    /**
     * 1 shows the check boxes, 0 hides them. Each switch starts with nothing checked, as the
     * caller clears its selection on every switch.
     */
    public void setDelMode(int mode) {
        delMode = mode;
        Arrays.fill(checks, false);
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);
            holder = new ViewHolder();
            holder.tvDay = (TextView) convertView.findViewById(R.id.grid_day);
            holder.img = (ImageView) convertView.findViewById(R.id.grid_img);
            holder.play = (ImageView) convertView.findViewById(R.id.grid_play);
            holder.cb = (CheckBox) convertView.findViewById(R.id.grid_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridItem item = list.get(position);
        boolean first = position == 0 || list.get(position - 1).getSection() != item.getSection();
        holder.tvDay.setText(item.getTime());
        holder.tvDay.setVisibility(first ? View.VISIBLE : View.INVISIBLE);
        holder.img.setImageBitmap(decodeThumb(item.getPath()));
        holder.play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.cb.setVisibility(delMode == 1 ? View.VISIBLE : View.GONE);
        holder.cb.setChecked(position < checks.length && checks[position]);
        return convertView;
    }

    /**
     * Both tabs list .jpg files (a video's head picture sits in videohead), so both decode the
     * file itself, scaled down by a power of two to about the column width.
     */
    private Bitmap decodeThumb(String path) {
        int size = mGridView.getColumnWidth() > 0 ? mGridView.getColumnWidth() : DEFAULT_THUMB_SIZE;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    static class ViewHolder {
        TextView tvDay;
        ImageView img;
        ImageView play;
        CheckBox cb;
    }
}
