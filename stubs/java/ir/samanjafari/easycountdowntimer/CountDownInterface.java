// Stand-in for EasyCountDownTimer's CountDownInterface (ir.samanjafari:easycountdowntimer, which no registry
// serves): told by EasyCountDownTextview on every tick and when the time is up.
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {
    void onTick(long time);

    void onFinish();
}
