// Stand-in for EasyCountDownTimer's EasyCountDownTextview (ir.samanjafari:easycountdowntimer, which no registry
// serves): a text view that counts down, a tick a second, from the time given to setTime, showing the time
// left as dd:hh:mm:ss and telling its CountDownInterface on every tick and at the end.
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class EasyCountDownTextview extends TextView {
    private long millis;
    private CountDownTimer timer;
    private CountDownInterface listener;

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int days, int hours, int minutes, int seconds) {
        millis = (((days * 24L + hours) * 60 + minutes) * 60 + seconds) * 1000;
        show(millis);
    }

    /** Starts counting down from the time set; a running count is replaced. */
    public void startTimer() {
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void setOnTick(CountDownInterface listener) {
        this.listener = listener;
    }

    private void show(long millisLeft) {
        long s = Math.max(0, (millisLeft + 999) / 1000); // whole seconds left, rounded up
        setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
