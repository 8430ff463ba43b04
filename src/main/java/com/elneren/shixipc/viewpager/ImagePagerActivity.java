/*
 * Shows the images of the GridItem list passed in the intent full screen, one per page, starting
 * at the passed position (0 if absent), with an "n/total" counter and a back button that finishes.
 * The adapter builds an ImageView for a page on demand, decoding its file through decodeImage, and
 * removes the view when the pager releases the page. The list is read once in onCreate and backs
 * both the page count and the counter.
 */
package com.elneren.shixipc.viewpager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;
import com.elneren.shixipc.activity.FragmentFile;
import com.elneren.shixipc.gridview.GridItem;

import java.util.ArrayList;

/**
 * Pages through the local snapshots that FragmentFile hands over (EXTRA_GRIDLIST), starting at
 * the tapped one (EXTRA_POSITION). The title shows "n/total".
 */
public class ImagePagerActivity extends BaseActivity {

    private ArrayList<GridItem> mList;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mList = getIntent().getParcelableArrayListExtra(FragmentFile.EXTRA_GRIDLIST);
        int position = getIntent().getIntExtra(FragmentFile.EXTRA_POSITION, 0);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // The listener only hears page changes, so the starting page's counter is set by hand
        // right after the jump.
        pager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int position) {
        // Positions are zero-based: the third of five pages reads "3/5".
        tvTitle.setText((position + 1) + "/" + mList.size());
    }

    /**
     * Decodes a picture scaled down by a power of two to about the screen width.
     */
    private Bitmap decodeImage(String path) {
        int size = getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Doubles while halving once more still leaves at least the screen width: a 4000 px wide
        // image on a 1080 px screen stops at 2, since 4000/4 = 1000 < 1080, giving a 2000 px
        // bitmap.
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= size) {
            sample *= 2;
        }
        // Cleared again, or the second decode would also return no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem hands back the view itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ImagePagerActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageBitmap(decodeImage(mList.get(position).getPath()));
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page scrolled away is dropped with its view; instantiateItem decodes the file
            // again when it is needed.
            container.removeView((View) object);
        }
    }
}
