/*
 * Turns a click into a reload of one section of Act_Main. Each instance holds a fixed index and
 * the owning activity, and onClick passes both the activity and the clicked view to the static
 * Act_Main reload method that the index selects.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Set at construction and never changed, so a given listener always triggers the same reload;
     * the values 0 to 10 each select a specific section.
     */
    public final int position;
    public final Act_Main activity;


    public MainClickListener(Act_Main activity, int position) {
        this.position = position;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0: {
                Act_Main.reloadAd(activity, view);
                break;
            }
            case 1: {
                Act_Main.reloadBanner(activity, view);
                break;
            }
            case 2: {
                Act_Main.reloadBlogs(activity, view);
                break;
            }
            case 3: {
                Act_Main.reloadCategories(activity, view);
                break;
            }
            case 4: {
                Act_Main.reloadFreeFiles(activity, view);
                break;
            }
            case 5: {
                Act_Main.reloadHashtags(activity, view);
                break;
            }
            case 6: {
                Act_Main.reloadShopProducts(activity, view);
                break;
            }
            case 7: {
                Act_Main.reloadSliders(activity, view);
                break;
            }
            case 8: {
                Act_Main.reloadSpecialOffer(activity, view);
                break;
            }
            case 9: {
                Act_Main.reloadStories(activity, view);
                break;
            }
            case 10: {
                Act_Main.reloadTeachers(activity, view);
                break;
            }
            // Any index outside 0 to 10, including negative ones, lands here, so position 11 and
            // position -1 both reload trains.
            default: {
                Act_Main.reloadTrains(activity, view);
                break;
            }
        }
    }
}
