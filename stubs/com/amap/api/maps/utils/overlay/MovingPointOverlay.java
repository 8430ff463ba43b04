// Stand-in for the AMap MovingPointOverlay: steps a marker through its points, one point a step,
// over the total duration (each step takes its share by distance), on the main looper. After each
// step it calls the listener's move(remaining distance in metres), which is 0 at the last point.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {

    public interface MoveListener {
        void move(double distance);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int index;
    private int totalDuration;
    private MoveListener moveListener;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            index++;
            marker.setPosition(points.get(index));
            // The next step is queued first, so a listener that restarts or stops the move replaces it.
            if (index < points.size() - 1) {
                handler.postDelayed(step, stepDelay());
            }
            if (moveListener != null) {
                moveListener.move(distance(index, points.size() - 1));
            }
        }
    };

    public MovingPointOverlay(AMap aMap, Marker marker) {
        this.marker = marker;
    }

    // Seconds for the whole list of points.
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setPosition(LatLng position) {
        marker.setPosition(position);
    }

    public void resetIndex() {
        index = 0;
    }

    // Goes on from the point reached; nothing to do at the last point.
    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (index < points.size() - 1) {
            handler.postDelayed(step, stepDelay());
        }
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    private long stepDelay() {
        double total = distance(0, points.size() - 1);
        if (total == 0) {
            return totalDuration * 1000L / (points.size() - 1);
        }
        return (long) (totalDuration * 1000L * distance(index, index + 1) / total);
    }

    private double distance(int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return sum;
    }
}
