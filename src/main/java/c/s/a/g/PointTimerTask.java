package c.s.a.g;

import com.module.tools.util.TimeUtils;
import com.ixtabex.roadtrip.fragment.RecordFragment;

import c.s.a.a.b.NavConfig;

/**
 * One tick of RecordFragment's timer: a second of recording is counted and shown; paused seconds
 * are not.
 */
public class PointTimerTask implements Runnable {
    public final RecordFragment fragment;
    public final long tick;

    public PointTimerTask(RecordFragment fragment, long tick) {
        this.fragment = fragment;
        this.tick = tick;
    }

    @Override
    public void run() {
        if (fragment.recordState == NavConfig.STATE_RECORDING && fragment.tvTime != null) {
            fragment.timerTicks++;
            fragment.setTime(TimeUtils.secToTime(fragment.timerTicks));
        }
    }
}
