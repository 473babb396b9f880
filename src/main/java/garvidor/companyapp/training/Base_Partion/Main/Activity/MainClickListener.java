package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

/**
 * A single click listener class serves many views. The position given at construction selects
 * which static Act_Main handler runs.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int position;
    public final Act_Main activity;


    public MainClickListener(Act_Main activity, int position) {
        this.position = position;
        this.activity = activity;

    }

    /**
     * Positions 0 to 10 each map to their own handler. Any other value, including a negative one,
     * falls through to the default handler.
     */
    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0: {
                Act_Main.i(activity, view);
                break;
            }
            case 1: {
                Act_Main.e(activity, view);
                break;
            }
            case 2: {
                Act_Main.o(activity, view);
                break;
            }
            case 3: {
                Act_Main.l(activity, view);
                break;
            }
            case 4: {
                Act_Main.f(activity, view);
                break;
            }
            case 5: {
                Act_Main.t(activity, view);
                break;
            }
            case 6: {
                Act_Main.g(activity, view);
                break;
            }
            case 7: {
                Act_Main.j(activity, view);
                break;
            }
            case 8: {
                Act_Main.u(activity, view);
                break;
            }
            case 9: {
                Act_Main.n(activity, view);
                break;
            }
            case 10: {
                Act_Main.h(activity, view);
                break;
            }
            default: {
                Act_Main.s(activity, view);
                break;
            }
        }
    }
}
